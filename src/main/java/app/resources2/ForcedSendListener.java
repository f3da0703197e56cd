/*
 * Callback that, when the registry invokes sendNow, asks ReportService to send pending data right
 * away.
 */
package app.resources2;

import app.callback.CallbackRegistry;
import com.solnorix.ulreporter.ReportService;

public class ForcedSendListener implements CallbackRegistry.Callback {

    @Override
    public void sendNow() {
        ReportService.sendDataForcedly();
    }
}
