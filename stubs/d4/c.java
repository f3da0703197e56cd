// Stand-in for android-async-http's AsyncHttpResponseHandler under obfuscated names (d4.c; B onStart, C onSuccess, x onFailure, w onCancel, z onProgress, D onUserException): hands on to the served handler.
package d4;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class c extends AsyncHttpResponseHandler {
    /** onSuccess(statusCode, headers, responseBody). */
    public abstract void C(int statusCode, Header[] headers, byte[] responseBody);

    /** onFailure(statusCode, headers, responseBody, error). */
    public abstract void x(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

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
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        C(statusCode, headers, responseBody);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        x(statusCode, headers, responseBody, error);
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
