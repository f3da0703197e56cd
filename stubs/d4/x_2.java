// Stand-in for android-async-http's RequestHandle under an obfuscated name (d4.x_2; a = cancel, c = isFinished, d = isCancelled): wraps the served RequestHandle.
package d4;

import com.loopj.android.http.RequestHandle;

public class x_2 {
    private final RequestHandle handle;

    public x_2(RequestHandle handle) {
        this.handle = handle;
    }

    /** cancel(mayInterruptIfRunning). */
    public boolean a(boolean mayInterruptIfRunning) {
        return handle.cancel(mayInterruptIfRunning);
    }

    /** isFinished(). */
    public boolean c() {
        return handle.isFinished();
    }

    /** isCancelled(). */
    public boolean d() {
        return handle.isCancelled();
    }
}
