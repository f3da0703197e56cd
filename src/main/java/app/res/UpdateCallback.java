/*
 * Base callback the update flow can extend: the hooks do nothing, update info passes through
 * unchanged, and updates are refused unless overridden.
 */
package app.res;

import com.solnorix.clientupdate.bean.UpdateInfo;

public abstract class UpdateCallback {

    @Deprecated
    public abstract void onFinish();

    public void onUpdateEvent(String uiName, String from, String type) throws Exception {

    }

    public UpdateInfo filterUpdateInfo(UpdateInfo info) {
        return info;
    }

    public boolean isUpdateAllowed() {
        return false;
    }
}
