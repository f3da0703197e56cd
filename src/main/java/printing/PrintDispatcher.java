/*
 * Prints one queue item, reports errors to a listener, and recovers the printer when it needs
 * recovery.
 */
package printing;

import plugin.install.InstallResult;

public interface PrintDispatcher {
    boolean needsRecovery();
    void recover();
    void printItem(InstallResult item, PrintErrorListener errorListener);
}
