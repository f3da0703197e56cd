/*
 * Checks that the cash-box manager hands a caller's listener to the drawer driver of a fake device
 * service and that the driver's outcome reaches the caller. Each test installs an anonymous driver
 * stub before logIn: one calls the listener back with event 0, the other throws a
 * DeadObjectException. The listeners are wrapped in CashBoxListenerImpl. The first test reads both
 * how often the driver was called and which events the inner listener heard. The @After step logs
 * the fake service out between tests.
 */
package cashbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.RemoteException;

import app.cashbox.CashBoxDriverStub;
import app.cashbox.CashBoxListener;
import cashbox2.CashBoxListenerImpl;
import com.ums.upos.sdk.exception.CallServiceException;
import deviceservice.FakeDeviceService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening the cash box: the drawer's answer comes back to the caller's listener across Binder. */
@RunWith(RobolectricTestRunner.class)
public class CashBoxManagerTest {

    @After
    public void logOut() {
        FakeDeviceService.logOut();
    }

    @Test
    public void opensTheDrawerAndHearsItsAnswer() throws Exception {
        // Counts setListener calls on the driver; -1 is only a marker, and the list size is what
        // gets checked.
        final List<Integer> opened = new ArrayList<>();
        FakeDeviceService device = new FakeDeviceService();
        device.cashBox = new CashBoxDriverStub() {
            // A null local interface makes Binder lookups fall back to a proxy, so both the call
            // and the callback go through transact.
            @Override public IInterface queryLocalInterface(String d) { return null; }
            @Override public void setListener(app.cashbox.CashBoxListener listener) throws RemoteException {
                opened.add(-1);
                // Answers synchronously inside setListener, so the event is recorded before
                // openCashBox returns and the assertion needs no waiting.
                listener.onEvent(0);
            }
        };
        device.logIn();
        final List<Integer> events = new ArrayList<>();
        new CashBoxManager().openCashBox(new CashBoxListenerImpl(new CashBoxListener() {
            @Override public void onEvent(int event) { events.add(event); }
            @Override public android.os.IBinder asBinder() { return null; }
        }));
        assertEquals(1, opened.size());
        assertEquals("[0]", events.toString());
    }

    @Test
    public void aDrawerCallThatFailsReachesTheCaller() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        device.cashBox = new CashBoxDriverStub() {
            @Override public IInterface queryLocalInterface(String d) { return null; }
            @Override public void setListener(app.cashbox.CashBoxListener listener) throws RemoteException {
                // DeadObjectException signals a remote object that is gone; the manager must
                // surface it to the caller as CallServiceException.
                throw new DeadObjectException();
            }
        };
        device.logIn();
        try {
            new CashBoxManager().openCashBox(new CashBoxListenerImpl(new CashBoxListener() {
                @Override public void onEvent(int event) { }
                @Override public android.os.IBinder asBinder() { return null; }
            }));
            fail("the drawer was not opened, yet the caller heard no failure");
        } catch (CallServiceException expected) {
        }
    }
}
