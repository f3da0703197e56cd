/*
 * Tests ModemManager against a Modem driver stub plugged into FakeDeviceService. The stub records
 * the settings and the last bytes sent, and it answers each receive with one byte. The test calls
 * initModem, connect, send, receive and disconnect in that order and checks each step against the
 * stub. logOut after each test detaches the fake service.
 */
package app.modem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.ums.upos.uapi.device.modem.DialParam;

import deviceservice.FakeDeviceService;
import modem.DialListener;
import modem.ModemDriverStub;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Modem dial: settings, the dial with its progress reported on the main thread, then data both ways. */
@RunWith(RobolectricTestRunner.class)
public class ModemManagerTest {

    static class Modem extends ModemDriverStub {
        Bundle settings;
        boolean up;
        byte[] sent;

        @Override public IInterface queryLocalInterface(String d) { return null; }
        @Override public void setParams(Bundle b) { settings = b; }
        /**
         * The stub reports status 1, marks the link up and then reports status 2, all before it
         * returns 0.
         */
        @Override public int dial(DialParam p, DialListener l) throws RemoteException {
            l.onStatus(1);
            up = true;
            l.onStatus(2);
            return 0;
        }
        @Override public boolean isConnected() { return up; }
        @Override public void disconnect() { up = false; }
        @Override public int send(byte[] b) { sent = b; return b.length; }
        /**
         * It writes 0x06 into the first slot and reports one byte received.
         */
        @Override public int receive(byte[] b) { b[0] = 0x06; return 1; }
        @Override public void reset() { }
    }

    @After
    public void logOut() {
        FakeDeviceService.logOut();
    }

    @Test
    public void dialsReportsProgressAndExchangesData() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        Modem modem = new Modem();
        device.modem = modem;
        // The modem is assigned before logIn, so it is in place when the manager uses the service.
        device.logIn();

        ModemManager manager = new ModemManager();
        Bundle settings = new Bundle();
        settings.putInt("baud", 1200);
        manager.initModem(settings);
        assertEquals(1200, modem.settings.getInt("baud"));

        DialParams params = new DialParams();
        params.setPhoneNumber1("95588");
        final List<Integer> progress = new ArrayList<>();
        manager.connect(params, new ModemListener() {
            @Override public void onProgress(int status) { progress.add(status); }
        });
        // Progress reaches the listener through the main looper, so the list reads [1, 2] only
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1, 2]", progress.toString());
        assertTrue(manager.isConnected());
        // send returns the driver's count, which is 3 for three bytes.
        assertEquals(3, manager.send(new byte[]{2, 0, 3}));
        byte[] in = new byte[4];
        // The buffer holds 4 bytes, but only 1 is filled, and the count says so.
        assertEquals(1, manager.receive(in));
        assertEquals(0x06, in[0]);
        manager.disconnect();
        assertEquals(false, manager.isConnected());
    }
}
