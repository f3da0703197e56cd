package printer2;

import android.os.IInterface;
import android.os.RemoteException;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Test stand-in for the printer service SunmiPrinter binds to: keeps the ESC/POS bytes and the text it is asked to print
 * and answers each print with success. It hides its local interface, so every call crosses Binder.
 */
public class FakeWoyouService extends IWoyouService.Stub {
    public final StringBuilder printed = new StringBuilder();
    public final java.io.ByteArrayOutputStream commands = new java.io.ByteArrayOutputStream();
    public int inits;

    @Override public void printerInit(ICallback callback) { inits++; }

    @Override public void sendRAWData(byte[] data, ICallback callback) { commands.write(data, 0, data.length); }

    @Override public void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException {
        printed.append(text);
        callback.onRunResult(true);
    }

    @Override public IInterface queryLocalInterface(String descriptor) { return null; }
}
