package decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ums.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderView;

import camera.CameraManager;
import zxing.ResultPointCallbackAdapter;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the camera preview with ZXing: starts the preview, takes one frame at a time on a
 * decoder thread, and hands the first code found to the listener on the main thread (candidate
 * points go to the viewfinder). formats and characterSet may be null: all formats, default
 * charset.
 */
public class ScanDecoder {
    static final int FRAME = 1;

    private final DecodeListener listener;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread thread = new HandlerThread("ScanDecoder");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler decodeHandler;
    private volatile boolean running = true;

    public ScanDecoder(ViewfinderView viewfinder, DecodeListener listener,
                       Collection<BarcodeFormat> formats, String characterSet) {
        this.listener = listener;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (viewfinder != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallbackAdapter(viewfinder));
        }
        reader.setHints(hints);
        thread.start();
        decodeHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FRAME && running) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeHandler, FRAME);
    }

    /** Decodes one frame; asks for the next one when it holds no code. */
    void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    CameraManager.buildLuminanceSource(data, width, height))));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            if (running) {
                CameraManager.get().requestPreviewFrame(decodeHandler, FRAME);
            }
            return;
        }
        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    listener.onDecodeSuccess(found);
                }
            }
        });
    }

    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        thread.quit();
    }
}
