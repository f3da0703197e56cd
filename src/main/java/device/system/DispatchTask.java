/*
 * Runnable that, when run, passes its stored result code to the callback that the given
 * MainThreadCallback wraps.
 */
package device.system;

public class DispatchTask implements Runnable{

    public final int code;
    public final MainThreadCallback owner;

    public DispatchTask(MainThreadCallback owner, int code) {
        this.owner = owner;
        this.code =code;
    }

    @Override
    public void run() {
        MainThreadCallback.getDelegate(owner).onResult(code);
    }
}
