/*
 * Runs print jobs given as InstallResult items on a POS device, printing each group of lines in
 * item.request.dependencyGroups. printItem stores the item and listener as the current task,
 * fetches the device on first use, sends every line in bold with spacer lines, and registers
 * PrintResultCallback for the outcome. notifyListener writes the code onto the current task and
 * passes it to the listener, or posts a crash report when none is set. On an out-of-paper code the
 * listener is kept, so a later recover call can register a new result callback that reports on the
 * same task.
 */
package app.printer;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.printer.ipc.PrinterListenerStub;
import app.printer.ipc.Printer2;
import app.resources4.AppLogger;
import com.tencent.bugly.crashreport.CrashReport;
import com.solnorix.posmanager.exception.PrinterException;
import com.solnorix.posmanager.printer.ErrorCode;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collections.CollectionsUtil;

import device.DeviceEngineManager;
import net.jalvovia.tracking.Tracker2;
import plugin.install.InstallResult;
import printing.PrintDispatcher;
import printing.PrintErrorListener;

import java.util.List;

public class VerifonePrinterManager implements PrintDispatcher {

    public static final String TAG = "VerifonePrinterManager";

    public static final int FONT_SIZE = 24;

    public Printer2 printer;
    public PrintErrorListener listener;

    // 当前正在执行的打印任务
    public InstallResult printTask;

    @Override
    public void recover() {
        try {
            // Relies on printer set by an earlier printItem; it re-registers for a result without
            // sending any text again.
            printer.registerListener(new PrintResultCallback());
        } catch (RemoteException e) {
            Tracker2.getInstance().track("pos_vf_printer", "print_failed");
            e.printStackTrace();
            CrashReport.postCatchedException(new PrinterException("printer no paper retry exception", e));
            notifyListener(ErrorCode.ERROR_UNKNOWN);
        }
    }

    @Override
    public boolean needsRecovery() {
        return true;
    }

    @Override
    public void printItem(@NonNull InstallResult item, @NonNull PrintErrorListener listener) {
        // Stored before any check so that notifyListener can report early failures against this
        // item.
        this.listener = listener;
        this.printTask = item;
        if (printer == null) {
            initPrinter();
            if (printer == null) {
                Tracker2.getInstance().track("pos_vf_printer", "print_err_no_printer");
                AppLogger.log("printer is null");
                CrashReport.postCatchedException(new PrinterException("printer is null, init fault"));
                notifyListener(ErrorCode.ERROR_INIT);
                return;
            }
        }
        // A missing request or an empty group list both count as no content.
        if (item.request == null || CollectionsUtil.isEmpty(item.request.dependencyGroups)) {
            Tracker2.getInstance().track("pos_vf_printer", "print_no_object_failed");
            notifyListener(ErrorCode.ERROR_NO_CONTENT);
            AppLogger.log("no print content");
            CrashReport.postCatchedException(new PrinterException("no print content"));
            return;
        }
        try {

            for (List<String> texts : item.request.dependencyGroups) {
                for (int j = 0; j < texts.size(); j++) {
                    String text = texts.get(j);
                    // Every line is bold, and the first line of a group is followed by a blank;
                    // e.g. group ["Title","A","B"] prints Title, blank, A, B, then two blanks.
                    if (j == 0) {
                        printer.printText(text, FONT_SIZE, true);

                        printer.printText(" ", FONT_SIZE, false);
                    } else {
                        printer.printText(text, FONT_SIZE, true);
                    }
                }

                printer.printText(" ", FONT_SIZE, false);
                printer.printText(" ", FONT_SIZE, false);
            }

            printer.registerListener(new PrintResultCallback());
        } catch (Exception e) {
            Tracker2.getInstance().track("pos_vf_printer", "print_failed");
            e.printStackTrace();
            AppLogger.log("exception:" + e.getMessage());

            CrashReport.postCatchedException(new PrinterException("printer exception", e));
            notifyListener(ErrorCode.ERROR_UNKNOWN);
        }
    }

    public class PrintResultCallback extends PrinterListenerStub {
        @Override
        public void onPrint(int retcode) throws RemoteException {
            LogUtil.d(TAG, "retcode====" + retcode);
            AppLogger.log("print result: " + retcode);
            // The success event is tracked for every return code, failures included.
            Tracker2.getInstance().track("pos_vf_printer", "print_success");
            if (retcode != 0) {
                CrashReport.postCatchedException(new PrinterException("print fault result is " + retcode));
            }
            // 0 marks the task done and drops the listener; -1005 keeps the listener for recovery;
            // any other code drops it after reporting.
            if (retcode == 0) {
                printTask.success = true;
                notifyListener(ErrorCode.CODE_SUCCESS);
                // After this, any further result for the job finds no listener and is posted as a
                // crash report.
                listener = null;
            } else if (retcode == -1005) {
                //无纸
                notifyListener(ErrorCode.ERROR_NO_PAPER);
            } else {
                notifyListener(ErrorCode.ERROR_UNKNOWN);
                listener = null;
            }
        }
    }

    private void initPrinter() {
        try {
            printer = DeviceEngineManager.getInstance().getPosDevice();
            printer.getPrinterState();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new PrinterException("printer is null, init fault", e));
        }
    }

    private void notifyListener(ErrorCode code) {
        // printTask must already be set by printItem; the code is stored on the task even when no
        // listener receives it.
        printTask.error = code;
        if (listener != null) {
            listener.onError(code, printTask);
        } else {
            AppLogger.log("PosPrinterListener is null");
            CrashReport.postCatchedException(new PrinterException("printer PosPrinterListener is null"));
        }

    }
}
