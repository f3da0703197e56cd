package device;

import android.content.Context;

/** Binds the POS device service at start, so the printer is ready by the time a screen asks for it. */
public class DeviceInitializer {
    public static void init(Context context) {
        DeviceEngineManager.getInstance().connect();
    }
}
