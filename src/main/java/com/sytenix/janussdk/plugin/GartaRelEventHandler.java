/*
 * A lazily created main-looper Handler singleton that passes each message's what code, and a value
 * built from arg1 and arg2, to the listener as strings.
 */
package com.sytenix.janussdk.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class GartaRelEventHandler extends Handler {
    public static GartaRelEventHandler gInst = null;
    public OnEventListener listener = null;

    public GartaRelEventHandler(Looper loop) {
        super(loop);
    }

    public static synchronized  GartaRelEventHandler getInst() {
        if (gInst == null)
        {
            Looper loop = Looper.getMainLooper();
            gInst = new GartaRelEventHandler(loop);
        }

        return gInst;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null)
        {
            // arg1 supplies the high 32 bits and arg2, a signed int, is added without masking, so
            // arg1 1 with arg2 -1 gives 4294967295.
            long value = ((long)msg.arg1 << 32) + msg.arg2;
            listener.onEventChange(""+msg.what, ""+value);
        }
    }

    public void setEventListener(OnEventListener listener) {
        this.listener = listener;
    }
}
