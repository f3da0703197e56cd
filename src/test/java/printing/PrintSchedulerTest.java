/*
 * Runs PrintScheduler's queue on a terminal whose printer is reached by binding a service, with
 * Robolectric's shadow application handing back a FakeWoyouService. Each test queues a receipt of
 * three lines as an InstallRequest and records each listener callback as a short string. It then
 * checks the order of events, the raw command bytes and the text the service received.
 * Out-of-paper and normal status arrive as broadcasts, and the tests expect the queue to hold on
 * the first and go on after the second.
 */
package printing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.solnorix.posmanager.printer.ErrorCode;
import com.solnorix.utils.AppContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import plugin.install.InstallRequest;
import plugin.install.InstallResult;
import printer2.FakeWoyouService;
import printer2.SunmiPrinter;
import printer2.SunmiStatusReceiver;

/** The print queue on a terminal with the bound printer service: a queued receipt is printed and the queue drains; the printer's out-of-paper status holds it. */
@RunWith(RobolectricTestRunner.class)
public class PrintSchedulerTest {

    final Application app = RuntimeEnvironment.getApplication();
    final FakeWoyouService service = new FakeWoyouService();
    final List<String> events = new ArrayList<>();

    @Before
    public void sunmiTerminal() {
        AppContext.init(app);
        PrinterProvider.getInstance().setDispatcher(null); // each test's terminal picks its printer afresh
        // BRAND + MODEL names a device of the list while MODEL alone does not: the service-bound backend
        ShadowBuild.setBrand("SQ");
        ShadowBuild.setModel("27");
        // The intent must match the action and package the backend binds with, or Robolectric will
        // not hand back the service.
        Intent intent = new Intent(SunmiPrinter.SERVICE_INTERFACE).setPackage(SunmiPrinter.SERVICE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(SunmiPrinter.SERVICE_PACKAGE, "PrinterService"), service);
    }

    /**
     * One group holding three lines; pluginName and dependencyGroups carry the receipt's name and
     * lines.
     */
    private void printReceipt() {
        InstallRequest receipt = new InstallRequest();
        receipt.pluginName = "receipt";
        receipt.dependencyGroups = Collections.singletonList(Arrays.asList("客户存根", "订单号：W20261216001", "金额：25.00"));
        PrintScheduler.getInstance().addTask(receipt, new PrintListener() {
            @Override public void onItemStarted(InstallResult result) { events.add("started"); }
            @Override public void onItemPrinted(InstallResult result) { events.add("printed " + result.error); }
            @Override public void onGroupComplete(List<InstallResult> results) { events.add("group " + results.size()); }
            @Override public void onQueueComplete() { events.add("done"); }
        });
    }

    /**
     * Polls up to 100 times, 20 ms apart, and advances the main looper's clock by 500 ms each
     * round so that delayed posts run too. It returns as soon as the event is seen.
     */
    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void printsQueuedReceiptThroughPrinterService() throws Exception {
        printReceipt();
        awaitEvent("done");

        assertTrue(PrinterProvider.getInstance().getDispatcher() instanceof SunmiPrinter);
        // The printer is initialised once for the whole receipt.
        assertEquals(1, service.inits);
        assertArrayEquals(new byte[] {0x1b, 'E', 0, 0x1b, '-', 0}, service.commands.toByteArray()); // ESC/POS: bold, underline off
        // A blank line follows the title and three newlines close the receipt, each printed line
        // ending in a newline.
        assertEquals("客户存根\n\n订单号：W20261216001\n金额：25.00\n\n\n", service.printed.toString());
        assertEquals(Arrays.asList("started", "printed " + ErrorCode.CODE_SUCCESS, "group 1", "done"), events);
    }

    @Test
    public void printerServiceLostAfterTheReceiptAddsNoResult() throws Exception {
        printReceipt();
        awaitEvent("done");
        // Each connection bound so far is told the service went away, after the queue has already
        // finished.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName(SunmiPrinter.SERVICE_PACKAGE, "PrinterService"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The event list is unchanged, so the disconnect added no callback.
        assertEquals(Arrays.asList("started", "printed " + ErrorCode.CODE_SUCCESS, "group 1", "done"), events);
    }

    @Test
    public void outOfPaperIsReportedAndTheReceiptWaitsForPaper() throws Exception {
        // The order matters: the printer attaches before the status broadcast is sent.
        PrinterProvider.getInstance().getDispatcher(); // the terminal's printer attaches
        app.sendBroadcast(new Intent(SunmiStatusReceiver.ACTION_OUT_OF_PAPER)); // then the printer service reports no paper
        printReceipt();
        awaitEvent("printed " + ErrorCode.ERROR_NO_PAPER);
        // With no paper, the receipt starts and reports the error, but no group or done event
        // follows.
        assertEquals(Arrays.asList("started", "printed " + ErrorCode.ERROR_NO_PAPER), events);

        app.sendBroadcast(new Intent(SunmiStatusReceiver.ACTION_NORMAL)); // paper back: the next check lets the queue go on
        awaitEvent("done");
        // Once paper is back the queue finishes, so done is the last event.
        assertEquals("done", events.get(events.size() - 1));
    }
}
