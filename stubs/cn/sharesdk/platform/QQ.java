// Stand-in for the share SDK's QQ platform: see Platform.
package cn.sharesdk.platform;

import android.app.Activity;

public class QQ extends Platform {
    public QQ(Activity activity) {
        super(activity);
    }
}
