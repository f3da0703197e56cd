// Stand-in for android-gif-drawable's GifDrawable: plays a GIF's frames with their delays, decoded by glide's gifdecoder.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements Animatable, Runnable {
    private final StandardGifDecoder decoder;
    /**
     * Frames are decoded on the main thread when the handler runs them, whereas the library
     * decodes on its own background executor.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private int loopCount;
    private int loop;
    private boolean running;

    public GifDrawable(Resources res, int id) throws IOException {
        byte[] data;
        try (InputStream in = res.openRawResource(id)) {
            data = in.readAllBytes();
        }
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        // The library throws GifIOException, a subclass of IOException, for data it cannot decode;
        // here a plain IOException names the resource.
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() == 0) {
            throw new IOException("not a GIF: " + res.getResourceName(id));
        }
        decoder = new StandardGifDecoder(new Frames(), header, ByteBuffer.wrap(data));
        // 0 plays for ever; a GIF without a loop count plays once
        loopCount = decoder.getNetscapeLoopCount() == GifHeader.NETSCAPE_LOOP_COUNT_DOES_NOT_EXIST ? 1 : decoder.getNetscapeLoopCount();
        decoder.advance();
        frame = decoder.getNextFrame();
        start();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(this, decoder.getNextDelay());
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** The shown frame's delay is over: the loop ends after the last frame, else the next frame shows. */
    @Override
    public void run() {
        if (decoder.getCurrentFrameIndex() == decoder.getFrameCount() - 1) {
            int completed = loop++;
            for (AnimationListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationCompleted(completed);
            }
            if (loopCount != 0 && loop >= loopCount) {
                stop();
            }
            if (!running) {
                return;
            }
        }
        decoder.advance();
        frame = decoder.getNextFrame();
        invalidateSelf();
        handler.postDelayed(this, decoder.getNextDelay());
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT here, whereas the library answers OPAQUE for an opaque GIF drawn at
        // full alpha.
        return PixelFormat.TRANSLUCENT;
    }

    /** Fresh bitmaps and arrays for the decoder; nothing is pooled. */
    private static final class Frames implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
