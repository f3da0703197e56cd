/*
 * Prints a queue of install tasks one at a time, handing the head item to the device's
 * PrintDispatcher on a new thread. Each add enqueues into PrintQueue; if the head changed,
 * MSG_PRINT_NEXT is scheduled a second later, and printHead reports the start and launches a
 * PrintWorker. The dispatcher's listener posts MSG_PRINT_ITEM back to mMainHandler. onPrintResult
 * then either removes the head and schedules the next item, or keeps the head and retries later
 * when paper is out. Items with enabled options get their listener calls on the worker
 * HandlerThread instead.
 */
package printing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.bugly.crashreport.CrashReport;
import com.solnorix.posmanager.exception.PrintQueueException;
import com.solnorix.posmanager.printer.ErrorCode;
import plugin.install.InstallOptions;
import plugin.install.InstallRequest;
import plugin.install.InstallResult;
import app.resources4.AppLogger;

import java.util.List;

public class PrintScheduler implements Handler.Callback {
    public final static int MSG_ON_PRINT_START = 10;
    public final static int MSG_ON_PRINT_DONE = 11;

    private final static int MSG_PRINT_NEXT = 100;
    private final static int MSG_CHECK_PAPER = 101;
    private final static int MSG_PRINT_ITEM = 1002;
    private final static int MSG_STOP_PRINT = 1003;
    private final static int POLL_INTERVAL_MS = 1000;
    private final static int PAPER_CHECK_DELAY_MS = 20_000;
    /**
     * True from printHead until onPrintResult; scheduleNext queues no print while it is set.
     */
    private volatile boolean printerBusy;
    private final PrintQueue mQueue = new PrintQueue();
    /**
     * Created without a Looper, so it runs on the thread that initializes this class;
     * handleMessage below processes its messages.
     */
    private final Handler mMainHandler = new Handler(this);

    /**
     * Set by stop and cleared by each add call; while it is set, scheduling turns into cancelling
     * the head.
     */
    boolean stopped;

    private static final PrintScheduler INSTANCE = new PrintScheduler();

    private HandlerThread worker;
    private Handler workerHandler;
    /**
     * When false, a no-paper result is completed and removed like any other result.
     */
    private boolean retryOnNoPaper = true;

    public PrintScheduler() {
    }

    public static PrintScheduler getInstance() {
        return INSTANCE;
    }

    private void startWorker() {
        // The worker is created once and kept until stopWorker quits it; the next add creates a
        // new one.
        if (worker != null) {
            return;
        }

        worker = new HandlerThread("callback-thread");
        worker.start();
        workerHandler = new Handler(worker.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both senders put the InstallResult item in msg.obj.
                InstallResult result = (InstallResult) msg.obj;
                switch (msg.what) {
                    case MSG_ON_PRINT_START:
                        result.task.getListener().onItemStarted(result);
                        break;
                    case MSG_ON_PRINT_DONE:
                        onPrintResult(result);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private boolean isAsync(InstallResult result) {
        InstallOptions options = result.request.options;
        // An item is async when its request has options with enabled set; its listener calls then
        // go through workerHandler.
        return options != null && options.enabled;
    }

    public synchronized void addTask(InstallRequest item, PrintListener listener) {
        InstallResult head = mQueue.peek();
        mQueue.enqueue(item, listener);
        AppLogger.log("addTask mQueue size : " + mQueue.size());
        startWorker();
        stopped = false;
        // The head changes only when the queue was empty. On a busy queue, the running chain of
        // prints reaches the new items through onPrintResult, so nothing extra is scheduled.
        if (head != mQueue.peek()) {
            AppLogger.log("addTask printNext");
            scheduleNext();
        }
    }

    public synchronized void addTasks(List<InstallRequest> items, PrintListener listener) {
        InstallResult head = mQueue.peek();
        mQueue.enqueueAll(items, listener);
        AppLogger.log("addTasks mQueue size : " + mQueue.size());
        startWorker();
        stopped = false;
        if (head != mQueue.peek()) {
            AppLogger.log("addTasks printNext");
            scheduleNext();
        }
    }

    public synchronized void insertTask(InstallRequest item, PrintListener listener) {
        InstallResult head = mQueue.peek();
        mQueue.insertNext(item, listener);
        AppLogger.log("insertTask mQueue size : " + mQueue.size());
        startWorker();
        stopped = false;
        if (head != mQueue.peek()) {
            AppLogger.log("insertTask printNext");
            scheduleNext();
        }
    }

    private void printHead() {
        InstallResult printItem = mQueue.peek();
        if (printItem == null) {
            printerBusy = false;
            AppLogger.log("print but printItem is null mQueue.size=" + mQueue.size());
            return;
        }
        printerBusy = true;
        if (isAsync(printItem)) {
            workerHandler.sendMessage(workerHandler.obtainMessage(MSG_ON_PRINT_START, printItem));
        } else {
            printItem.task.getListener().onItemStarted(printItem);
        }
        // The dispatch runs on a fresh thread for each item, off the handler's thread.
        new Thread(new PrintWorker(printItem)).start();
    }

    private void dispatchResult(InstallResult result) {
        if (isAsync(result)) {
            workerHandler.sendMessage(workerHandler.obtainMessage(MSG_ON_PRINT_DONE, result));
        } else {
            onPrintResult(result);
        }
    }

    private static void dispatchItem(PrintScheduler scheduler, InstallResult item) {
        scheduler.sendToPrinter(item);
    }

    //不在主线程
    private void sendToPrinter(InstallResult item) {
        PrinterProvider.getInstance().getDispatcher().printItem(item, new PrintErrorListener() {
            @Override
            public void onError(ErrorCode error, InstallResult result) {
                // The listener's arguments are not read. The same item is posted back to
                // mMainHandler, and onPrintResult then reads the item's own error field.
                mMainHandler.sendMessage(mMainHandler.obtainMessage(MSG_PRINT_ITEM, item));
            }
        });
    }

    //主线程；异步任务在worker线程
    private synchronized void onPrintResult(InstallResult result) {
        // Runs on mMainHandler's thread or on the worker thread, depending on isAsync.
        printerBusy = false;
        // On no paper, the head stays queued and the listener still gets onItemPrinted with the
        // error. A paper check is scheduled 20 seconds later instead of the next item.
        if (result.error == ErrorCode.ERROR_NO_PAPER && retryOnNoPaper) {
            scheduleNoPaperRetry();
            result.task.getListener().onItemPrinted(result);
            AppLogger.log("no paper for " + result.request.pluginName + " mQueue size : " + mQueue.size());
            return;
        }

        int preQueueSize = mQueue.size();
        mQueue.removeHead();
        AppLogger.log("print complete " + result.request.pluginName + " mQueue size : " + mQueue.size());

        int afterQueueSize = mQueue.size();
        // A removal that left the size unchanged is reported to CrashReport, and processing
        // continues.
        if (afterQueueSize == preQueueSize) {
            CrashReport.postCatchedException(new PrintQueueException("Queue remove exception size " + preQueueSize));
        }

        // The group counter is decremented before the listener calls, so isFinished is already up
        // to date for onGroupComplete.
        result.task.countDown();

        result.task.getListener().onItemPrinted(result);
        if (result.task.isFinished()) {
            AppLogger.log("group complete mQueue size : " + mQueue.size());
            result.task.getListener().onGroupComplete(result.task.getResults());
        }
        // The worker thread is quit before onQueueComplete, and nothing more is scheduled.
        if (mQueue.isEmpty()) {
            AppLogger.log("queue complete");
            stopWorker();
            result.task.getListener().onQueueComplete();
            return;
        }
        scheduleNext();
    }

    //主线程
    private void scheduleNoPaperRetry() {
        // While stopped, the retry becomes an immediate cancel of the head.
        if (stopped) {
            mMainHandler.sendEmptyMessage(MSG_STOP_PRINT);
            AppLogger.log("noPaper isStop=" + stopped);
            return;
        }
        mMainHandler.sendEmptyMessageDelayed(MSG_CHECK_PAPER, PAPER_CHECK_DELAY_MS);
    }

    // 主线程
    //每次打印都是队列头的任务
    private void scheduleNext() {
        if (stopped) {
            mMainHandler.sendEmptyMessage(MSG_STOP_PRINT);
            AppLogger.log("printNext isStop=" + stopped);
            return;
        }
        // The pending-message check and printerBusy keep at most one MSG_PRINT_NEXT queued, and
        // none while a print runs.
        if (!mMainHandler.hasMessages(MSG_PRINT_NEXT) && !printerBusy) {
            mMainHandler.sendEmptyMessageDelayed(MSG_PRINT_NEXT, POLL_INTERVAL_MS);
            return;
        }
        AppLogger.log("printNext printerBusy=" + printerBusy);
    }

    /**
     * 任务处理结束，停止worker线程
     */
    private void stopWorker() {
        if (worker == null) {
            return;
        }
        worker.quit();
        worker = null;
    }

    //取消队列头的任务
    private synchronized void cancelHead(){
        // Marks the head ERROR_USER_CANCEL and passes it through the normal start and result path.
        // onPrintResult removes it and calls scheduleNext, which, while still stopped, cancels the
        // next head. For example, stopping with three items queued gives three cancelled items and
        // then onQueueComplete.
        InstallResult result = mQueue.peek();
        // An empty queue only clears the busy flag and quits the worker.
        if (result == null) {
            printerBusy = false;
            stopWorker();
            AppLogger.log("print but printItem is null mQueue.size=" + mQueue.size());
            return;
        }

        result.error = ErrorCode.ERROR_USER_CANCEL;
        if (isAsync(result)) {
            // Start and done are posted in order to the same looper, so the listener sees
            // onItemStarted before the result.
            workerHandler.sendMessage(workerHandler.obtainMessage(MSG_ON_PRINT_START, result));
            workerHandler.sendMessage(workerHandler.obtainMessage(MSG_ON_PRINT_DONE, result));
        } else {
            result.task.getListener().onItemStarted(result);
            onPrintResult(result);
        }
    }

    public class PrintWorker implements Runnable {

        private final InstallResult item;

        public PrintWorker(InstallResult item) {
            this.item = item;
        }

        @Override
        public void run() {
            dispatchItem(PrintScheduler.this, item);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_PAPER:
                // When recovery is needed, only recover() runs: the dispatcher reports the head's
                // result again through its listener, and that result reschedules.
                if (PrinterProvider.getInstance().getDispatcher().needsRecovery()) {
                    PrinterProvider.getInstance().getDispatcher().recover();
                } else {
                    printHead();
                }

                break;
            case MSG_PRINT_NEXT:
                printHead();
                break;
            case MSG_PRINT_ITEM:
                dispatchResult((InstallResult) msg.obj);
                break;
            case MSG_STOP_PRINT:
                cancelHead();
                break;
            default:
                break;
        }
        // Returning false lets Handler's own handleMessage run afterwards.
        return false;
    }

    public void setRetryOnNoPaper(boolean retryOnNoPaper) {
        this.retryOnNoPaper = retryOnNoPaper;
    }

    public void stop() {
        // Only sets the flag: a print already running finishes, and the stop takes effect at the
        // next scheduling point.
        stopped = true;
    }
}
