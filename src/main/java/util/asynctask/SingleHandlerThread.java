/*
 * Provides one shared background HandlerThread, named after the class. The holder class creates
 * and starts it the first time getInstance is called.
 */
package util.asynctask;

import android.os.HandlerThread;

/**
 * 提供一个全局线程，防止每次都去新建线程。
 */
@Deprecated
public final class SingleHandlerThread extends HandlerThread {

    public static final String TAG = SingleHandlerThread.class.getSimpleName();

    /**
     * The thread starts as soon as it is constructed. Because the constructor is public, each
     * direct call creates and starts another thread besides the shared one.
     */
    public SingleHandlerThread() {
        super(TAG);
        start();
    }

    public static SingleHandlerThread getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The nested holder is initialized only on first access, which makes creating the shared
     * instance lazy and thread-safe under JVM class-initialization rules.
     */
    public static class InstanceHolder {
        public static final SingleHandlerThread INSTANCE = new SingleHandlerThread();
    }

}
