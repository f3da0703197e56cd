package support;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the local ringback tone of a gateway call while the other side is not yet ringing, and
 * switches the speaker. The call screen starts it with the tone's raw resource; the call screen
 * and the call service stop it (the service once the other side rings or answers).
 */
public class TiphoneSdkClient {

    public interface PlaybackCallback {
        void onStart();

        void onComplete();
    }

    private static final TiphoneSdkClient INSTANCE = new TiphoneSdkClient();

    private MediaPlayer mPlayer;

    public static TiphoneSdkClient getInstance() {
        return INSTANCE;
    }

    /** Plays the tone in a loop until stop; a tone already playing is replaced. */
    public synchronized void playRingback(Context context, AssetFileDescriptor afd, final PlaybackCallback callback) {
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setLooping(true);
            player.setOnCompletionListener(mp -> {
                if (callback != null) {
                    callback.onComplete();
                }
            });
            player.prepare();
            player.start();
            mPlayer = player;
            if (callback != null) {
                callback.onStart();
            }
        } catch (IOException | RuntimeException e) {
            player.release();
            try {
                afd.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setSpeakerOn(Context context, boolean on) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
