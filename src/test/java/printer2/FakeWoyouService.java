package printer2;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Test stand-in for the printer service SunmiPrinter binds to: keeps the ESC/POS bytes and the text it is asked to print
 * and answers each print with success. It hides its local interface, so every call crosses Binder.
 */
public class FakeWoyouService extends xp.b_2.a {
    public final StringBuilder printed = new StringBuilder();
    public final java.io.ByteArrayOutputStream commands = new java.io.ByteArrayOutputStream();
    public int inits;

    @Override public void I(xp.a callback) { inits++; }

    @Override public void o1(byte[] data, xp.a callback) { commands.write(data, 0, data.length); }

    @Override public void a2(String text, String typeface, float fontSize, xp.a callback) throws RemoteException {
        printed.append(text);
        callback.u0(true);
    }

    @Override public IInterface queryLocalInterface(String descriptor) { return null; }
}
