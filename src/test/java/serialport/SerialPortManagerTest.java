/*
 * Each test logs in through FakeDeviceService, whose port 1 is a LoopbackPort, so bytes sent come
 * back on the next read. It then drives SerialPortManager against it. The @After method logs out
 * through MainActionHolder when a holder exists, so login state does not carry into the next test.
 * The second test makes the login fail and expects init to throw SdkException.
 */
package serialport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ums.upos.sdk.exception.SdkException;

import deviceservice.FakeDeviceService;
import serialport.manager.SerialPortManager;
import service.MainActionHolder;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The serial port through the device service: connect, send, receive what came back, clear, disconnect. */
@RunWith(RobolectricTestRunner.class)
public class SerialPortManagerTest {

    /** A port whose far end echoes what was written. */
    static class LoopbackPort extends SerialPortDriverStub {
        /**
         * Bytes written and not yet read; read empties it and close clears it.
         */
        final ByteArrayOutputStream line = new ByteArrayOutputStream();
        String openedWith;
        boolean closed;

        @Override public int open(String config) { openedWith = config; return 0; }
        @Override public int write(byte[] buff, int size) { line.write(buff, 0, size); return size; }
        /**
         * Returns at most max bytes, ignores the timeout and discards the whole buffer, including
         * bytes beyond max. Example: 5 bytes written and a read with max 3 gives 3, and the other
         * 2 are lost.
         */
        @Override public int read(byte[] buff, int max, long timeout) {
            byte[] b = line.toByteArray();
            int n = Math.min(max, b.length);
            System.arraycopy(b, 0, buff, 0, n);
            line.reset();
            return n;
        }
        @Override public int disconnect() { return 0; }
        @Override public void close() { closed = true; line.reset(); }
    }

    @After
    public void logOut() {
        // getInstance can be null here, so a test that never logged in is not broken by the
        // cleanup.
        if (MainActionHolder.getInstance() != null) {
            MainActionHolder.getInstance().execute("logout");
        }
    }

    @Test
    public void sendsReceivesAndClearsThroughTheLoggedInService() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        LoopbackPort driver = new LoopbackPort();
        device.serialPorts.put(1, driver);
        // Element 0 of logIn's answer is its result code.
        assertEquals(MainActionHolder.LOGIN_OK, device.logIn()[0]);

        SerialPortManager manager = new SerialPortManager();
        manager.portId = 1; // what init(port) sets: the SDK stand-in's SerialPortEnum names no port yet
        assertEquals(0, manager.connect("115200,8,N,1"));
        assertEquals("115200,8,N,1", driver.openedWith);
        assertEquals(3, manager.send(new byte[]{1, 2, 3}, 3));
        byte[] in = new byte[8];
        assertEquals(3, manager.recv(in, 8, 1000));
        assertArrayEquals(new byte[]{1, 2, 3}, Arrays.copyOf(in, 3));
        // A zero-length send reports 0 bytes written.
        assertEquals(0, manager.send(new byte[0], 0));

        // One byte is left unread. The read after clearBuffer returning 0 shows that the clear
        // reached the port's buffer.
        manager.send(new byte[]{9}, 1);
        manager.clearBuffer();
        assertEquals(0, manager.recv(in, 8, 1000));
        assertEquals(0, manager.disconnect());
    }

    @Test
    public void refusesWhileNotLoggedIn() throws Exception {
        FakeDeviceService device = new FakeDeviceService();
        // A non-zero login answer leaves the holder with no status, the state in which init must
        // refuse.
        device.loginAnswer = 1;
        assertEquals(1, device.logIn()[0]);
        assertNull(MainActionHolder.getInstance().getStatus());
        try {
            // init must throw SdkException while no login status is held; reaching fail() means it
            // did not.
            new SerialPortManager().init(null);
            fail();
        } catch (SdkException expected) {
        }
    }
}
