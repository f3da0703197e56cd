/*
 * Is told an item's error code together with the item it belongs to.
 */
package printing;

import com.solnorix.posmanager.printer.ErrorCode;
import plugin.install.InstallResult;

public interface PrintErrorListener {
    void onError(ErrorCode error, InstallResult item);
}
