/*
 * Drives InnerScanner without a real camera. It starts a scan, invokes the surface callback by
 * hand, encodes a QR code into the luminance plane of an NV21 frame and feeds it through
 * Robolectric's camera shadow. It then polls until the callback reports status 0 with the decoded
 * text, and checks that the scanner is no longer running.
 */
package ui.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import camera.CameraManager;
import scanner.ScanCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera scanner: a preview frame holding a QR code is decoded with ZXing and reported, then the scan stops. */
@RunWith(RobolectricTestRunner.class)
public class InnerScannerTest {

    @Test
    public void decodesAQrCodeFromThePreview() throws Exception {
        final List<String> results = new ArrayList<>();
        InnerScanner scanner = new InnerScanner();
        scanner.initContext(RuntimeEnvironment.getApplication());
        scanner.startScan(30, new ScanCallback() {
            @Override public void onData(int status, byte[] data) { results.add(status + ":" + new String(data)); }
        });
        // Runs anything queued on the main looper by startScan first, since Robolectric never
        // creates a real surface.
        shadowOf(Looper.getMainLooper()).idle();
        scanner.surfaceCallback.surfaceCreated(scanner.surfaceHolder);

        int w = 240, h = 240;
        BitMatrix qr = new QRCodeWriter().encode("ORDER-20261216-0001", BarcodeFormat.QR_CODE, w, h);
        // An NV21 frame is a full Y plane of w*h bytes followed by interleaved chroma at quarter
        // resolution. For 240x240 that is 57600 + 28800 = 86400 bytes, and only the Y plane
        // carries the code.
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Dark modules become luminance 0 and light modules become 255.
                nv21[y * w + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        Camera camera = CameraManager.get().getCamera();
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(w, h);
        camera.setParameters(params);
        shadowOf(camera).invokePreviewCallback(nv21);

        // The result arrives later, so the test polls up to 100 times at 20 ms (about 2 s), idling
        // the main looper each time so the callback can be delivered.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[0:ORDER-20261216-0001]", results.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.running);
    }
}
