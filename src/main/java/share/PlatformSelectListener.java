/*
 * Receives the platform chosen in the share dialog, or its cancellation.
 */
package share;

import cn.ixvetec.SharePlatform;

public interface PlatformSelectListener {
    public void platformSelected(SharePlatform platform);
    public void cancel();
}
