/*
 * Relays browser-chrome events from the web view to optional listeners. Load progress goes to the
 * WebLoadListener given at construction, page titles go to a TitleListener, and file-chooser
 * requests go to a FileChooserListener. A null listener is skipped, and the setters can replace a
 * listener at any time.
 */
package web.client;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.web.listener.WebLoadListener;

public class WLChromeClient extends WebChromeClient {
    public static final String TAG = "WLWeb.WLChromeClient";

    public WebLoadListener progressListener;

    public FileChooserListener chooserListener;

    public TitleListener titleListener;

    public interface FileChooserListener {
        boolean onFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                              FileChooserParams fileChooserParams);
    }

    public interface TitleListener {
        void updateTitle(String title);
    }

    public WLChromeClient(WebLoadListener listener) {
        progressListener = listener;
    }

    public void setChooserListener(FileChooserListener listener) {
        this.chooserListener = listener;
    }

    public void setTitleListener(TitleListener listener) {
        this.titleListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            // The second argument is always null here; only the view and the 0–100 progress value
            // are forwarded.
            progressListener.update(view, null, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (titleListener != null) {
            titleListener.updateTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (chooserListener != null) {
            return chooserListener.onFileChooser(webView, filePathCallback, fileChooserParams);
        }
        // A listener's own result is passed through above (under the WebChromeClient contract, true
        // means it will invoke filePathCallback later); with no listener, false says the request
        // is not handled.
        return false;
    }
}
