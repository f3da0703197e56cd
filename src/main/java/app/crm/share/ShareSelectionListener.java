/*
 * Receives the share picker's outcome: the platform chosen, or cancel when the picker closes
 * without a choice.
 */
package app.crm.share;

import cn.ixvetec.SharePlatform;

public interface ShareSelectionListener {
    void platformSelected(SharePlatform platform);
    void cancel();
}
