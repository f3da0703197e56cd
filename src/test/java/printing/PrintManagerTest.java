/*
 * Prints receipt requests through PrintManager, with the device model set through Robolectric to
 * choose the printer backend. For the first model, the built-in PrinterManager records pages and
 * can be told it has no paper. For the second, a dynamic proxy printer is placed in
 * DeviceEngineManager's service and throws DeadObjectException from its second printText. A
 * tracker installed before each test records event actions and the callback records outcomes. The
 * after hook restores paper and clears pages so no state leaks into the next test.
 */
package printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.device.PrinterManager;
import android.os.DeadObjectException;
import android.os.Looper;

import com.solnorix.utils.AppContext;

import android.app.Activity;
import android.content.Context;

import net.jalvovia.tracking.Tracker2;

import app.printer.ipc.Printer2;
import device.DeviceEngineManager;
import deviceservice.DeviceService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * Receipts on a terminal with the built-in thermal printer: every page of a request is printed and the request reports once, no paper stops it;
 * on a Verifone terminal a printer service lost midway fails the request without holding up the next.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintManagerTest {

    /**
     * Holds "ok" or the failure message, one entry per callback call.
     */
    final List<String> outcome = new ArrayList<>();
    /**
     * Tracked actions such as print_success, in the order they were tracked.
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void tracker() {
        // the tracker the app installs at start
        Tracker2.setInstance(new Tracker2() {
            @Override public void init(Context cxt) { }
            @Override public void trackEvent(String catalog, String action, HashMap<String, Object> params) {
                events.add(action);
            }
            @Override public void sendEventToServer(String catalog, String action, HashMap<String, Object> params) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
        });
    }

    @After
    public void paperBack() {
        PrinterManager.setPaperOut(false);
        PrinterManager.clearPrintedPages();
    }

    /**
     * Builds one request with one item per title; the items share the order number, amount,
     * barcode and footer, and the request has one callback.
     */
    private PrintRequest receipts(String... titles) {
        PrintRequest.PrintRequestBuilder builder = new PrintRequest.PrintRequestBuilder();
        for (String title : titles) {
            builder.addItem(new SimplePrintContent.SimplePrintContentBuilder()
                    .title(title).entry("订单号：", "W20261216001").entry("金额：", "25.00")
                    .barcode("W20261216001").footer("谢谢惠顾").build());
        }
        return builder.setCallback(new PrintCallback() {
            @Override public void onSuccess() { outcome.add("ok"); }
            @Override public void onFailed(String msg) { outcome.add(msg); }
        }).build();
    }

    /**
     * Waits up to about 2 s, idling the main looper every 10 ms, but only until the first outcome
     * appears; later outcomes are not awaited.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && outcome.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void printsEachReceiptOfTheRequestAndReportsOnce() throws Exception {
        ShadowBuild.setModel("i9000S");
        AppContext.init(RuntimeEnvironment.getApplication());
        new PrintManager().print(receipts("商户存根", "客户存根", "财务存根"));
        await();
        // A further pause and idle lets a second, unwanted callback appear before the single
        // outcome is checked.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ok]", outcome.toString());
        // One tracking event is sent per receipt, while the callback fires only once.
        assertEquals("[print_success, print_success, print_success]", events.toString());
        List<List<String>> pages = PrinterManager.getPrintedPages();
        assertEquals(3, pages.size());
        // Pages keep request order, so the third page's first line holds the third title.
        assertTrue(pages.get(2).toString(), pages.get(2).get(0).contains("财务存根"));
        assertTrue(pages.get(0).toString(), pages.get(0).toString().contains("W20261216001"));
    }

    @Test
    public void reportsNoPaper() throws Exception {
        ShadowBuild.setModel("i9000S");
        AppContext.init(RuntimeEnvironment.getApplication());
        PrinterManager.setPaperOut(true);
        new PrintManager().print(receipts("商户存根", "客户存根"));
        await();

        assertEquals("[No Paper]", outcome.toString());
        // With no paper, nothing reaches the printer and the whole request fails with "No Paper".
        assertEquals(0, PrinterManager.getPrintedPages().size());
    }

    @Test
    public void verifoneReportsAPrinterServiceLostMidwayAndTheQueueGoesOn() throws Exception {
        ShadowBuild.setModel("X990");
        AppContext.init(RuntimeEnvironment.getApplication());
        List<String> printed = new ArrayList<>();
        // the terminal's printer service, which dies after the receipt's title
        Printer2 device = (Printer2) Proxy.newProxyInstance(Printer2.class.getClassLoader(), new Class<?>[]{Printer2.class}, (proxy, method, args) -> {
            if ("printText".equals(method.getName())) {
                // The first printText call records its text and every later call throws, so the
                // receipt dies after its title.
                if (!printed.isEmpty()) throw new DeadObjectException("printer service died");
                printed.add((String) args[0]);
            }
            // Int methods must return 0 rather than null, because a proxy returning null for a
            // primitive return type throws NullPointerException.
            return method.getReturnType() == int.class ? 0 : null;
        });
        DeviceEngineManager.getInstance().service = (DeviceService) Proxy.newProxyInstance(DeviceService.class.getClassLoader(),
                new Class<?>[]{DeviceService.class}, (proxy, method, args) -> "getPrinter".equals(method.getName()) ? device : null);
        try {
            PrintManager manager = new PrintManager();
            manager.print(receipts("商户存根"));
            await();
            assertEquals("[printer service died]", outcome.toString());
            assertEquals("[print_failed]", events.toString());

            outcome.clear();
            manager.print(receipts("客户存根")); // the next request is not held behind the failed one
            await();
            // The proxy still throws because something has already been printed, so the second
            // request fails too, but it gets its own outcome instead of waiting behind the first.
            assertEquals("[printer service died]", outcome.toString());
        } finally {
            // Cleared in finally because the engine manager is a singleton that later tests would
            // otherwise see holding the proxy.
            DeviceEngineManager.getInstance().service = null;
        }
    }
}
