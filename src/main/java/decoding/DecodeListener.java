package decoding;

import com.google.zxing.Result;

/**
 * Hears the code the scanner decoded, on the main thread.
 */
public interface DecodeListener {
    void onDecodeSuccess(Result rawResult);
}
