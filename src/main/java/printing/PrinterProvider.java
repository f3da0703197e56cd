package printing;

import com.solnorix.utils.AppContext;
import app.device.DeviceUtils2;
import printer.pos.PosPrinter;
import printer2.SunmiPrinter;
import app.printer.VerifonePrinterManager;

/**
 * Supplies one shared PrintDispatcher, created on first request according to the device type, and
 * lets callers replace it.
 */
public class PrinterProvider {
    private static final PrinterProvider INSTANCE = new PrinterProvider();

    public static PrinterProvider getInstance() {
        return INSTANCE;
    }

    private PrintDispatcher dispatcher;

    public PrintDispatcher getDispatcher() {
        if (dispatcher == null) {
            // The checks run in this order and the first match wins. When none matches, null is
            // returned and detection runs again on the next call.
            if (DeviceUtils2.isSupportedModel(AppContext.getContext())) {
                dispatcher = new PosPrinter(AppContext.getContext());
            } else if (DeviceUtils2.isVerifoneDevice(AppContext.getContext())) {
                dispatcher = new VerifonePrinterManager();
            } else if (DeviceUtils2.isSupportedBrandModel(AppContext.getContext())) {
                dispatcher = new SunmiPrinter(AppContext.getContext());
            }
        }

        return dispatcher;
    }

    public void setDispatcher(PrintDispatcher dispatcher) {
        // Replaces any detected dispatcher; passing null makes the next getDispatcher call detect
        // again.
        this.dispatcher = dispatcher;
    }
}
