// Stand-in for the share SDK's Qzone platform: see Platform.
package cn.sharesdk.platform;

import android.app.Activity;

public class Qzone extends Platform {
    public Qzone(Activity activity) {
        super(activity);
    }
}
