/*
 * Follows queue progress: each item starting and being printed, each batch finishing, and the
 * whole queue emptying.
 */
package printing;

import plugin.install.InstallResult;

import java.util.List;

public interface PrintListener {
    void onItemStarted(InstallResult result);

    void onItemPrinted(InstallResult result);

    void onGroupComplete(List<InstallResult> results);

    void onQueueComplete();
}
