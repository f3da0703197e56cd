/*
 * Receives the end of a share attempt; onCancel may get a null platform.
 */
package share;

import cn.ixvetec.SharePlatform;

public interface ShareListener {
    public void onComplete(SharePlatform platform);

    public void onError(SharePlatform platform, Throwable error);

    public void onCancel(SharePlatform platform);
}
