/*
 * Adapts WebView chrome callbacks to app listeners: page progress goes to a WebLoadListener,
 * titles to a TitleListener, and file chooser requests to a FileChooserListener. Each listener is
 * optional, and for progress and titles the base behavior runs first.
 */
package web2;

import android.net.Uri;

import app.web.listener.WebLoadListener;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebChromeHandler extends WebChromeClient {
    public static final String TAG = "WLWeb.WLChromeClient";

    public WebLoadListener progressCallback;
    public TitleListener titleListener;
    public FileChooserListener fileChooser;

    public WebChromeHandler(WebLoadListener progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Setters may be called at any time: the field is read at each callback, and null turns that
     * forwarding off.
     */
    public void setFileChooser(FileChooserListener fileChooser) {
        this.fileChooser = fileChooser;
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (progressCallback != null) {
            // The progress callback is reused, with null as its second argument and newProgress
            // running from 0 to 100.
            progressCallback.update(webView, null, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);

        if (titleListener != null) {
            titleListener.updateTitle(title);
        }
    }

    /**
     * Always returns true, so this handler takes over the chooser. The listener's return value is
     * ignored, and the listener must complete valueCallback; without a listener the page receives
     * null at once.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        if (fileChooser != null) {
            fileChooser.onFileChooser(webView, valueCallback, fileChooserParams);
        } else if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }

        return true;
    }

    public interface FileChooserListener {
        /**
         * Implementations must call onReceiveValue once, with null when the user cancels.
         */
        boolean onFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    public interface TitleListener {
        void updateTitle(String title);
    }
}
