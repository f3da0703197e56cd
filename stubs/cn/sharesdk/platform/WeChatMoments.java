// Stand-in for the share SDK's WeChatMoments platform: see Platform.
package cn.sharesdk.platform;

import android.app.Activity;

public class WeChatMoments extends Platform {
    public WeChatMoments(Activity activity) {
        super(activity);
    }
}
