/*
 * Callbacks for how a share ended: cancelled, completed or failed. QQReceiveActivity passes null
 * as the platform.
 */
package cn.sharesdk;

import cn.sharesdk.platform.Platform;

public interface InnerShareListener {

    void onCancel(Platform platform);


    void onComplete(Platform platform);


    void onError(Platform platform, Throwable throwable);
}
