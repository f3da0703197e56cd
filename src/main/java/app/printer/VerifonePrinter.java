/*
 * Prints a titled receipt of key-value lines on a POS printer obtained from DeviceEngineManager.
 * print fetches the device on first use, writes the title in bold, each entry as key then value,
 * the footer with blank spacer lines, and finally registers a result listener. The returned
 * PrintResult only says the commands were accepted; the later outcome reaches the PrintCallback
 * given to setCallback through ListenerPrintResultCallback. A tracking event is recorded on each
 * failure path and on acceptance.
 */
package app.printer;

import android.content.Context;
import android.os.RemoteException;

import app.printer.ipc.Printer2;
import app.printer.ipc.PrinterListenerStub;
import com.ums.upos.uapi.device.printer.PrinterErrorCode;
import com.solnorix.posmanager.printer.PrintResult;
import com.solnorix.utils.LogUtil;

import app.resources4.ResourceIds;
import device.DeviceEngineManager;
import net.jalvovia.tracking.Tracker2;
import printing.PrintCallback;
import printing.PrintContent;

import java.util.LinkedHashMap;
import java.util.Map;

public class VerifonePrinter implements printing.Printer2 {

    public static final String TAG = "VerifonePrinterManager";

    public static final int FONT_SIZE = 24;

    public Printer2 printer;
    public PrintCallback listener;
    public Context context;

    public VerifonePrinter(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(PrintCallback callback) {
        this.listener = callback;
    }

    @Override
    public PrintResult print(PrintContent printContent) {
        if (printer == null) {
            initPrinter();
            // initPrinter swallows errors, so a null device here means acquisition failed; the
            // callback, if set, gets the localized not-initialized message.
            if (printer == null) {
                Tracker2.getInstance().track("pos_vf_printer", "print_err_no_printer");
                if(listener != null) {
                    listener.onFailed(context.getString(ResourceIds.StringRes2.printer_not_init));
                }

                return PrintResult.FAILED;
            }
        }

        // Unlike the missing-printer case, no callback is notified here.
        if (printContent == null) {
            Tracker2.getInstance().track("pos_vf_printer", "print_no_object_failed");
            return PrintResult.FAILED;
        }
        // LinkedHashMap keeps insertion order, so entries print in the order they were added.
        LinkedHashMap<String, String> maps = printContent.getEntries();
        try {
            // print content
            // head
            String title = printContent.getTitle();
            printer.printText(title, FONT_SIZE, true);

            //body
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                // Key and value are joined with no separator, so any label punctuation must be
                // part of the key.
                printer.printText(entry.getKey() + entry.getValue(), FONT_SIZE, false);
            }

            printer.printText(" ", FONT_SIZE, false);

            // footer
            String footer = printContent.getFooter();
            printer.printText(footer, FONT_SIZE, false);

            printer.printText(" ", FONT_SIZE, false);
            printer.printText(" ", FONT_SIZE, false);
            // Registered only after all text is sent; its return code is what reaches the
            // PrintCallback.
            printer.registerListener(new ListenerPrintResultCallback());
        } catch (RemoteException e) {
            Tracker2.getInstance().track("pos_vf_printer", "print_failed");
            e.printStackTrace();
            if(listener != null) {
                listener.onFailed(e.getMessage());
            }
            return PrintResult.FAILED;
        }
        Tracker2.getInstance().track("pos_vf_printer", "print_success");

        return PrintResult.SUCCESS;
    }

    @Override
    public int getStatus() {
        // Reports 0 whatever the device state.
        return 0;
    }

    public class ListenerPrintResultCallback extends PrinterListenerStub {
        @Override
        public void onPrint(int retcode) throws RemoteException {
            LogUtil.d(TAG, "retcode====" + retcode);
            // Code 0 means success; any other code is turned into a description through
            // PrinterErrorCode.
            if(retcode == 0){
                if(listener != null) {
                    listener.onSuccess();
                }
            }else{
                PrinterErrorCode errorCode = PrinterErrorCode.getPrinterErrorCode(retcode);
                if(listener != null) {
                    listener.onFailed(errorCode.getDes());
                }
            }
        }
    }

    private void initPrinter() {
        try {
            printer = DeviceEngineManager.getInstance().getPosDevice();
            // If this query throws, printer still holds the device returned above; only a null or
            // failing getPosDevice leaves it null.
            printer.getPrinterState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
