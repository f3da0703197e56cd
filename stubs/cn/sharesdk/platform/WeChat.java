// Stand-in for the share SDK's WeChat platform: see Platform.
package cn.sharesdk.platform;

import android.app.Activity;

public class WeChat extends Platform {
    public WeChat(Activity activity) {
        super(activity);
    }
}
