/*
 * Resolves the app's channel string from an asset file named "channel" and keeps it in a static
 * field. getChannel reads the asset only while the field is null. setChannel can replace the
 * value, or set null so the next getChannel reads the asset again.
 */
package app.common;

import android.content.Context;

import com.solnorix.utils.AppContext;

import java.io.IOException;
import java.io.InputStream;

import app.util.StreamUtils;

public class ChannelUtil2 {

    public static final String KEY_CHANNEL = "channel";
    public static final String INVALID_CHANNEL = "invalidate";
    public static final String DEFAULT_CHANNEL = "ymm";

    public static final int MIN_CHANNEL_LENGTH = 30;

    public static String channel;

    public static String getChannel() {
        if (channel == null) {
            readChannelFromAssets(AppContext.getContext());
        }

        return channel;
    }

    /**
     * 从 assets 中读取渠道号
     *
     * @param context
     */
    public static void readChannelFromAssets(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open(KEY_CHANNEL);
            // The buffer is sized from available(). A read of fewer than 30 bytes, for example 12,
            // is kept as the channel, while 30 or more bytes stores "invalidate".
            byte[] buffer = new byte[is.available()];
            int count = is.read(buffer);
            if (count < MIN_CHANNEL_LENGTH) {
                channel = new String(buffer);
            } else {
                channel = INVALID_CHANNEL;
            }
        } catch (IOException e) {
            // Any IOException, such as the asset being absent, falls back to "ymm"; the finally
            // block closes the stream on every path.
            channel = DEFAULT_CHANNEL;
        } finally {
            StreamUtils.closeQuietly(is);
        }
    }

    public static void setChannel(String channel) {
        ChannelUtil2.channel = channel;
    }


}
