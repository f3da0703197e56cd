/*
 * Logs in to the device service through FakeDeviceService, then checks that the serial number from
 * its device info, a beep and an LED switch reach the drivers set on it. It also checks that
 * logout clears the current action's status. The calls list holds the driver calls in order. The
 * second test expects login to throw for the serial "1234-678". The @After step logs out of the
 * process-wide MainActionHolder so no test starts logged in.
 */
package device.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.IInterface;

import com.ums.upos.sdk.action.a.j_2;

import app.action.BeepAction;
import beeper.BeeperStub;
import device.led.ipc.LedDriverStub;
import deviceservice.FakeDeviceService;
import service.MainActionHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login to the device service, the beeper and the LEDs, each call crossing Binder through the proxies. */
@RunWith(RobolectricTestRunner.class)
public class BaseSystemManagerTest {

    @After
    public void logOut() {
        FakeDeviceService.logOut();
    }

    @Test
    public void logsInThenBeepsAndSwitchesLedsThroughTheProxies() throws Exception {
        final List<String> calls = new ArrayList<>();
        FakeDeviceService device = new FakeDeviceService();
        // readSerialNumber later reads the "SN" entry of this bundle.
        device.deviceInfo.putString("SN", "A1B2C3D4");
        device.beeper = new BeeperStub() {
            // With no local interface, the AIDL asInterface lookup wraps the stub in its proxy, so
            // the beep is marshalled across Binder.
            @Override public IInterface queryLocalInterface(String d) { return null; }
            @Override public void beep(int duration) { calls.add("beep " + duration); }
        };
        device.led = new LedDriverStub() {
            @Override public IInterface queryLocalInterface(String d) { return null; }
            @Override public void setLedState(int led, boolean on) { calls.add("led " + led + " " + on); }
        };

        // logIn returns the callback's answer; index 0 holds LOGIN_OK, which
        // FakeDeviceService.login returns by default.
        assertEquals(MainActionHolder.LOGIN_OK, device.logIn()[0]);
        assertSame(j_2.LOGINED, MainActionHolder.getCurrentAction().getStatus());
        assertEquals("A1B2C3D4", BaseSystemManager.getInstance().readSerialNumber());

        // No duration is given, so the 100 recorded comes from BeepAction itself.
        new BeepAction(null).execute(null);
        // Switches LED 2 on through the holder's device service, whose getLed returns the driver
        // set above.
        MainActionHolder.getInstance().getDeviceService().getLed().setLedState(2, true);
        assertEquals("[beep 100, led 2 true]", calls.toString());

        BaseSystemManager.getInstance().logout();
        // After logout the current action reports no status at all.
        assertNull(MainActionHolder.getCurrentAction().getStatus());
    }

    /**
     * login must throw SdkException for this serial; no service is registered in this test, and
     * the callback is never expected to run.
     */
    @Test(expected = com.ums.upos.sdk.exception.SdkException.class)
    public void refusesASerialNumberThatIsNotEightLettersOrDigits() throws Exception {
        BaseSystemManager.getInstance().login(org.robolectric.RuntimeEnvironment.getApplication(),
                null, "1234-678", new SystemCallback() {
                    @Override public void onResult(int response) { }
                });
    }
}
