/*
 * Three outcomes for a share on a SharePlatform: completion, an error with its Throwable, or
 * cancellation.
 */
package app.crm.share;

import cn.ixvetec.SharePlatform;

public interface ShareResultListener {
    void onComplete(SharePlatform platform);
    void onError(SharePlatform platform, Throwable throwable);
    void onCancel(SharePlatform platform);
}
