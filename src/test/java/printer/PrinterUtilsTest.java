/*
 * Prints a sale slip through PrinterUtils, with the printer reached through a FakeDeviceService
 * that the test logs in and logs out. The template loader first fills the "sale" template from a
 * JSON sale so the text lines can be checked. printWithDefaults then renders the slip and sends it
 * to the printer. The printer subclass keeps the bitmap it receives and reports result 0 to the
 * listener. The page size is checked against the loader's paper width and line height.
 */
package printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import app.printer.ipc.PrinterStub;
import deviceservice.FakeDeviceService;
import template.TemplateLoader;

import com.ums.upos.sdk.printer.template.TemplateFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A sale slip from the app's template: filled with the sale, drawn to a page and printed by the device printer across Binder. */
@RunWith(RobolectricTestRunner.class)
public class PrinterUtilsTest {

    /**
     * Each method returns 0 or does nothing; only the bitmap passed to printBitmap is kept.
     */
    static class DevicePrinter extends PrinterStub {
        Bitmap printed;
        /**
         * Returning null from queryLocalInterface makes the stub's asInterface return a proxy, so
         * the calls go through Binder marshalling.
         */
        @Override public IInterface queryLocalInterface(String d) { return null; }
        @Override public void printBundle(Bundle param) { }
        @Override public int getStatus() { return 0; }
        @Override public int setConfig(String key, String value) { return 0; }
        @Override public int queryParam(String key) { return 0; }
        @Override public int printBitmap(Bitmap bitmap) { printed = bitmap; return 0; }
        @Override public void setPosition(int x, int y) { }
        /**
         * Reports 0 to the listener as soon as it is registered; that is the code the test expects
         * to reach PrinterListener.
         */
        @Override public int registerListener(app.printer.ipc.PrinterListener listener) throws RemoteException {
            listener.onPrint(0);
            return 0;
        }
        @Override public int printText(String content, int style, boolean align) { return 0; }
        @Override public void feedPaper() { }
        @Override public int getPrinterState() { return 0; }
    }

    @After
    public void logOut() {
        // Logging out in @After clears the fake device even when an assertion fails.
        FakeDeviceService.logOut();
    }

    @Test
    public void printsTheFilledTemplateAsAPage() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        DevicePrinter printer = new DevicePrinter();
        device.printer = printer;
        device.logIn();
        JSONObject sale = new JSONObject().put("merchantName", "测试商户").put("merchantId", "898310048990001")
                .put("terminalId", "T0000001").put("cardNo", "622202******0123").put("amount", "25.00");

        List<String> lines = TemplateLoader.getInstance(TemplateFactory.TemplateClass.NATIVE,
                RuntimeEnvironment.getApplication()).fill("sale", sale);
        // The amount is the seventh line, index 6, with the currency in front.
        assertEquals("金额：RMB 25.00", lines.get(6));
        // The sale gives no date, so this line has a label and no value, but it still counts,
        // making 8 lines.
        assertEquals("日期时间：", lines.get(7));

        final List<Integer> results = new ArrayList<>();
        new PrinterUtils().printWithDefaults(RuntimeEnvironment.getApplication(), sale, "sale",
                new PrinterListener() {
                    @Override public void onResult(int code) { results.add(code); }
                });
        // The result reaches the listener only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[0]", results.toString());
        assertNotNull(printer.printed);
        assertEquals(TemplateLoader.PAPER_WIDTH, printer.printed.getWidth());
        // Eight lines, each LINE_HEIGHT tall, give the page height, so a template with a different
        // line count would change it.
        assertEquals(8 * TemplateLoader.LINE_HEIGHT, printer.printed.getHeight());
    }
}
