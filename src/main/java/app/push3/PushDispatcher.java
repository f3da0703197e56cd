package app.push3;

import android.content.Intent;

import app.push.processor.PushAppProcessor;
import app.push7.PushAckListener;

import com.solnorix.commons.push.processor.ClassifyPushProcessor;

/**
 * Holds the current push dispatcher and the listener that registers push processors.
 */
public abstract class PushDispatcher {

    /**
     * Starts as a DefaultDispatcher carrying a NoOpListener, so getInstance never returns null
     * before install is called.
     */
    public static PushDispatcher instance = new DefaultDispatcher();

    public PushAppProcessor listener = new NoOpListener();

    public long time;

    public static synchronized PushDispatcher getInstance() {
        return instance;
    }

    /**
     * Use the specified dispatcher and listener for handling push messages
     * with instructions or business.
     *
     * @param dispatcher the specified dispatcher
     * @param listener   the specified listener to handle push instructions and business
     */
    public static synchronized void install(PushDispatcher dispatcher, PushAppProcessor listener) {
        // The instance is replaced first and the listener is then set on the new dispatcher, all
        // under the class lock. A null dispatcher throws NullPointerException here, and the old
        // dispatcher keeps its own listener.
        instance = dispatcher;
        instance.setListener(listener);
    }

    private synchronized void setListener(PushAppProcessor listener) {
        this.listener = listener;
    }

    public synchronized PushAppProcessor getListener() {
        return listener;
    }

    public abstract int getMode();

    public abstract PushAckListener getConfig();

    public abstract Intent buildIntent();

    public abstract boolean isActive();

    public boolean isSupported() {
        return false;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Placeholder used until install. It reports mode 0, has no config or intent, and is never
     * active, so callers must accept the null returns.
     */
    public static class DefaultDispatcher extends PushDispatcher {

        @Override
        public int getMode() {
            return 0;
        }

        @Override
        public PushAckListener getConfig() {
            return null;
        }

        @Override
        public Intent buildIntent() {
            return null;
        }

        @Override
        public boolean isActive() {
            return false;
        }
    }

    /**
     * A mock listener to handle push instructions and business.
     */
    public static class NoOpListener extends PushAppProcessor {
        @Override
        public void registerInstructionProcessors(ClassifyPushProcessor classifyPushProcessor) {
            // do nothing
        }

        @Override
        public void registerBizProcessors(ClassifyPushProcessor classifyPushProcessor) {
            // do nothing
        }
    }
}
