/*
 * Turns a successful decode into a scan result: it reports code 0 with the bytes of the decoded
 * text, then stops the session.
 */
package ui.scanner;

import android.util.Log;

import com.google.zxing.Result;

import decoding.DecodeListener;

// 图像解码回调
public class DecodeCallback implements DecodeListener {
    public final InnerScanner mScanner;

    public DecodeCallback(InnerScanner scanner) {
        this.mScanner = scanner;
    }

    @Override
    public void onDecodeSuccess(Result rawResult) {
        Log.d(InnerScanner.TAG, "decodeSuccess result text:" + rawResult.getText());
        final int successCode = 0;
        // getBytes uses the platform default charset.
        mScanner.getResultListener().onData(successCode, rawResult.getText().getBytes());
        mScanner.stopFromCallback();
    }
}
