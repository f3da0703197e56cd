// Stand-in for android-async-http's TextHttpResponseHandler under obfuscated names (d4.d0_2; B onStart, J onSuccess, I onFailure, w onCancel, z onProgress, D onUserException): hands on to the served handler.
package d4;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class d0_2 extends TextHttpResponseHandler {
    public d0_2(String encoding) {
        super(encoding);
    }

    /** onSuccess(statusCode, headers, responseString). */
    public abstract void J(int statusCode, Header[] headers, String responseString);

    /** onFailure(statusCode, headers, responseString, throwable). */
    public abstract void I(int statusCode, Header[] headers, String responseString, Throwable throwable);

    /** onStart(). */
    public void B() {
    }

    /** onCancel(). */
    public void w() {
    }

    /** onProgress(bytesWritten, totalSize). */
    public void z(long bytesWritten, long totalSize) {
    }

    /** onUserException(error): as the served handler, logs and rethrows. */
    public void D(Throwable error) {
        super.onUserException(error);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        J(statusCode, headers, responseString);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        I(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onStart() {
        B();
    }

    @Override
    public final void onCancel() {
        w();
    }

    @Override
    public final void onProgress(long bytesWritten, long totalSize) {
        z(bytesWritten, totalSize);
    }

    @Override
    public final void onUserException(Throwable error) {
        D(error);
    }
}
