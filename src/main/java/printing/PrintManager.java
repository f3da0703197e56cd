/*
 * Runs PrintRequests one after another on a single background thread, sending each request's items
 * to one shared Printer2 chosen at construction from the device type. A PrintJob prints its first
 * item, and each success callback prints the next one. Meanwhile the job thread waits on a
 * CountDownLatch until every item has succeeded or one has failed, so the next job cannot start
 * early. The request's own callback is posted to the UI thread: onSuccess after the last item, or
 * onFailed at a failure.
 */
package printing;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.UI_Utils;
import app.device.DeviceUtils2;
import printer.pos.ThermalPrinter;
import app.printer.VerifonePrinter;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintManager {
    private static final int MAX_QUEUE_SIZE = 1000;
    /**
     * Shared instance; jobs submitted through it run in submission order on its single executor
     * thread.
     */
    private static final PrintManager INSTANCE = new PrintManager();
    private ExecutorService executor;
    private Printer2 printer;

    public PrintManager() {
        executor = Executors.newSingleThreadExecutor();

        // The device checks run in this order; a device that matches neither check leaves printer
        // null.
        if (DeviceUtils2.isSupportedModel(AppContext.getContext())) {
            this.printer = new ThermalPrinter(AppContext.getContext());
        } else if (DeviceUtils2.isVerifoneDevice(AppContext.getContext())) {
            this.printer = new VerifonePrinter(AppContext.getContext());
        }
    }

    public static PrintManager getInstance() {
        return INSTANCE;
    }

    public void print(PrintRequest request) {
        if (request == null) {
            return;
        }
        executor.execute(new PrintJob(printer, request));
    }

    public void printAll(List<PrintRequest> requests) {
        if (requests == null || requests.isEmpty()) {
            return;
        }
        // Each request becomes a separate job with its own callback, so a failure in one request
        // does not stop later requests.
        for (PrintRequest request : requests) {
            executor.execute(new PrintJob(printer, request));
        }
    }

    public static class PrintJob implements Runnable {
        private Printer2 printer;
        private PrintRequest request;
        private Queue<PrintContent> pending;
        private CountDownLatch latch;

        public PrintJob(Printer2 printer, PrintRequest request) {
            this.printer = printer;
            this.request = request;
            // The items are copied into a queue that the callbacks drain, and the latch starts
            // with one count per item.
            this.pending = new LinkedList<>(request.getItems());
            this.latch = new CountDownLatch(pending.size());
        }

        @Override
        public void run() {
            if (pending == null || pending.isEmpty()) {
                return;
            }

            // The callback is set on the shared printer each time a job runs, replacing the
            // previous job's callback. The chain of prints continues only if the printer calls
            // this callback after each print.
            printer.setCallback(new PrintCallback() {
                @Override
                public void onFailed(final String msg) {
                    if (request.getCallback() != null) {
                        //回调给调用者
                        UI_Utils.postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                request.getCallback().onFailed(msg);
                            }
                        });
                    }
                    // Counts down once for each unprinted item plus once for the failed one, which
                    // brings the latch to zero. For example, with three items and the first one
                    // failing, the latch is 3, pending is 2, and the loop runs three times.
                    for (int i = 0; i <= pending.size(); i++) {
                        latch.countDown();
                    }
                }

                @Override
                public void onSuccess() {
                    if (!pending.isEmpty()) {
                        // The next item is printed from inside the callback, on whatever thread
                        // the printer reports from.
                        printer.print(pending.poll());
                    } else {
                        //只有所有都成功了才回调
                        if (request.getCallback() != null) {
                            UI_Utils.postToUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    request.getCallback().onSuccess();
                                }
                            });
                        }
                    }
                    // One count per successful item; with n items, the n-th success reaches zero
                    // and releases run.
                    latch.countDown();
                }
            });
            printer.print(pending.poll());
            try {
                // Blocks the executor thread, so the next job waits until this job's items are
                // done.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
