/*
 * Carries one scan result, its status code and bytes, so that it can be posted and later delivered
 * to the callback wrapped by a MainThreadScanCallback.
 */
package scanner;

public class CallbackRunnable implements Runnable {
    public final MainThreadScanCallback owner;
    public final int resultCode;
    public final byte[] data;

    public CallbackRunnable(MainThreadScanCallback owner, int resultCode, byte[] data) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        MainThreadScanCallback.getCallback(this.owner).onData(this.resultCode, this.data);
    }
}
