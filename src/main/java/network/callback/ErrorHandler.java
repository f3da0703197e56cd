/*
 * Strategy that receives each reported ErrorInfo; the callers shown ignore its boolean result.
 */
package network.callback;

import com.mb.lib.network.error.ErrorInfo;

public interface ErrorHandler {

    boolean handle(ErrorInfo info);

    String MESSAGE = "系统繁忙";
}
