// Stand-in for the share SDK's platform base (cn.sharesdk.platform.Platform): no QQ or WeChat app here, so a share goes nowhere.
package cn.sharesdk.platform;

import android.app.Activity;

import cn.sharesdk.ActionShare;
import cn.sharesdk.params.ShareParams;

public abstract class Platform implements ActionShare {
    protected final Activity activity;

    protected Platform(Activity activity) {
        this.activity = activity;
    }

    /** Callers share only after finding the platform's app installed, which it never is here. */
    @Override
    public void share(ShareParams shareParams) {
    }
}
