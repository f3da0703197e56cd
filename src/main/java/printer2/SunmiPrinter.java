/*
 * Prints the text groups of an InstallResult's request through a bound remote printer service and
 * reports one outcome per job to a PrintErrorListener. The first printItem call only stores the
 * job and starts binding; onServiceConnected initializes the printer and calls printItem again,
 * which now finds the service and sends the formatted text. Outcomes go through notifyResult,
 * which clears resultPending. After the service accepts the text, the callback thread waits five
 * seconds and then picks no-paper or success from the StatusCallback, normally the shared
 * SunmiStatusReceiver.
 */
package printer2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.resources4.AppLogger;

import com.tencent.bugly.crashreport.CrashReport;
import com.solnorix.posmanager.exception.PrinterException;
import com.solnorix.posmanager.printer.ErrorCode;
import com.solnorix.utils.collections.CollectionsUtil;

import java.util.List;

import net.jalvovia.tracking.Tracker2;

import plugin.install.InstallRequest;
import plugin.install.InstallResult;

import printing.PrintDispatcher;
import printing.PrintErrorListener;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 *
 * sunmi的打印机，同带商米打印机的设备配合使用
 *
 */

public class SunmiPrinter implements PrintDispatcher {

    /**
     * Supplies the latest printer status string; only a match with
     * SunmiStatusReceiver.ACTION_OUT_OF_PAPER changes the reported result.
     */
    public interface StatusCallback {
        String getStatus();
    }

    public static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    public static final String SERVICE_INTERFACE = "woyou.aidlservice.jiuiv5.IWoyouService";

    /**
     * How long checkPrintResult blocks after the service reports success before it reads the
     * status.
     */
    public static final long CALLBACK_TIMEOUT_MS = 5000;


    public static final float FONT_SIZE = 24f;

    private StatusCallback statusCallback;
    private Context context;
    private IWoyouService service;

    /**
     * Job and listener are kept so onServiceConnected can replay the call once binding completes;
     * a later job replaces both.
     */
    private InstallResult printItem;
    private PrintErrorListener printerListener;
    /**
     * True from printItem until notifyResult; volatile because it may be read on a binder thread
     * other than the one that set it.
     */
    private volatile boolean resultPending;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            SunmiPrinter.this.service = IWoyouService.Stub.asInterface(service);
            try {
                // The printer is initialized and bold and underline turned off before the pending
                // job runs, so earlier formatting does not carry into it.
                SunmiPrinter.this.service.printerInit(null);
                SunmiPrinter.this.service.sendRAWData(EscPosCommands.boldOff(), null); // 取消加粗
                SunmiPrinter.this.service.sendRAWData(EscPosCommands.underlineOff(), null);  // 取消下划线
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyResult(ErrorCode.ERROR_INIT);
                AppLogger.log("connect IWoyouService exception: " + e.getMessage());
                CrashReport.postCatchedException(e);
                Tracker2.getInstance().track("pos_sunmi_printer", "print_init_error");
                return;
            }

            // service is now set, so this second printItem call skips binding and goes on to
            // print.
            if (printItem != null && printerListener != null) {
                printItem(printItem, printerListener);
            } else {
                AppLogger.log("after printer init mPrintItem null " + (printItem == null) + "--printerLister null " + (printerListener == null));
                CrashReport.postCatchedException(new PrinterException("mPrintItem or mPrinterListener is null"));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing service makes the next printItem bind again.
            service = null;
            // A job still waiting gets ERROR_UNKNOWN so its listener is not left without a result.
            if (resultPending) {
                notifyResult(ErrorCode.ERROR_UNKNOWN);
            }
            AppLogger.log("onServiceDisConnected");
            CrashReport.postCatchedException(new PrinterException("onServiceDisConnected"));
            Tracker2.getInstance().track("pos_sunmi_printer", "print_err_service_disconnected");
        }
    };

    /**
     * 打印机构造器。
     * 传入activity或application实例。
     *
     * @param context 用于startService, bindService的上下文
     */
    public SunmiPrinter(Context context) {
        this.context = context;

        // Links the shared status receiver and registers it, so it hears the printer service's status broadcasts.
        SunmiStatusReceiver.getInstance().register(context.getApplicationContext());
        SunmiStatusReceiver.getInstance().attachTo(this);
    }

    private void checkPrintResult() {
        try {
            // 等待打印回应反馈
            Thread.sleep(CALLBACK_TIMEOUT_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A result already given meanwhile (the service was lost) is not followed by another.
        if (!resultPending) {
            return;
        }

        // A missing callback counts as an empty status and therefore as success.
        String status = statusCallback == null ? "" : statusCallback.getStatus();
        if (SunmiStatusReceiver.ACTION_OUT_OF_PAPER.equals(status)) {
            notifyResult(ErrorCode.ERROR_NO_PAPER);
        } else {
            notifyResult(ErrorCode.CODE_SUCCESS);
        }
        AppLogger.log("pos result : " + status + "--mStatusCallback is null : " + (statusCallback == null));
    }

    private boolean bindPrinterService() {
        if (service != null) {
            // false means the service is already bound and printing can go on now; true means
            // printing waits for onServiceConnected.
            return false;
        }

        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_INTERFACE);
        // Both calls use the application context, so the connection does not depend on the
        // lifetime of the context passed in.
        context.getApplicationContext().startService(intent);
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return true;
    }

    private void notifyResult(ErrorCode code) {

        // Cleared first so a delayed checkPrintResult or a disconnect does not report the same job
        // a second time.
        resultPending = false;
        // The code is stored on the job and passed to onError for every outcome, CODE_SUCCESS
        // included; printItem must already have been set by printItem().
        printItem.error = code;

        if (printerListener != null) {
            printerListener.onError(code, printItem);
        } else {
            AppLogger.log("PosPrinterListener is null");
            CrashReport.postCatchedException(new PrinterException("printer PosPrinterListener is null"));
        }
    }

    @Override
    public void recover() {
        // Repeats checkPrintResult's status test at once, without the wait or the resultPending
        // check.
        if (SunmiStatusReceiver.ACTION_OUT_OF_PAPER.equals(statusCallback == null ? "" : statusCallback.getStatus())) {
            notifyResult(ErrorCode.ERROR_NO_PAPER);
        } else {
            notifyResult(ErrorCode.CODE_SUCCESS);
        }
    }

    @Override
    public void printItem(final InstallResult printItem, final PrintErrorListener printerListener) {
        this.printItem = printItem;
        this.printerListener = printerListener;
        // Stored before binding so the replay from onServiceConnected sees this job.
        resultPending = true;

        if (bindPrinterService()) {
            return;
        }

        InstallRequest item = printItem.request;
        // A missing request or no groups ends the job with ERROR_NO_CONTENT without contacting the
        // service.
        if (item == null || CollectionsUtil.isEmpty(item.dependencyGroups)) {
            Tracker2.getInstance().track("pos_printer", "print_no_object_failed");
            notifyResult(ErrorCode.ERROR_NO_CONTENT);
            AppLogger.log("no print content");
            CrashReport.postCatchedException(new PrinterException("no print content"));
            return;
        }

        // Each group's first entry is followed by a blank line, later entries by one newline, and
        // each group by two more; a group of "A" and "b" becomes "A\n\nb\n\n\n".
        StringBuilder builder = new StringBuilder();
        for (List<String> group : printItem.request.dependencyGroups) {
            for (int i = 0; i < group.size(); i++) {
                String item1 = group.get(i);
                if (i == 0) {
                    builder.append(item1);
                    builder.append("\n\n");
                } else {
                    builder.append(item1);
                    builder.append('\n');
                }
            }
            builder.append("\n\n");
        }

        try {
            service.printTextWithFont(builder.toString(), null, FONT_SIZE, new ICallback.Stub() {
                @Override
                public void onRunResult(boolean isSuccess) throws RemoteException {
                    if (isSuccess) {
                        // Success here only means the text was accepted; the reported outcome
                        // comes from the status check after the wait, run on this callback thread.
                        checkPrintResult();
                    } else {
                        notifyResult(ErrorCode.ERROR_UNKNOWN);
                        AppLogger.log("printTextWithFont return false");
                        CrashReport.postCatchedException(new PrinterException("printTextWithFont fault"));
                        Tracker2.getInstance().track("pos_sunmi_printer", "print_printTextWithFont_failed");
                    }
                }

                @Override
                public void onRaiseException(int i, String s) throws RemoteException {
                    // do nothing
                }

                @Override
                public void onReturnString(String s) throws RemoteException {
                    // do nothing
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();

            // A failed remote call ends the job with ERROR_UNKNOWN.
            notifyResult(ErrorCode.ERROR_UNKNOWN);
            AppLogger.log("printTextWithFont remoteException: " + e.getMessage());
            CrashReport.postCatchedException(new PrinterException("printTextWithFont Exception", e));
            Tracker2.getInstance().track("pos_sunmi_printer", "print_failed");
        }
    }

    @Override
    public boolean needsRecovery() {
        return true;
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }
}
