// Stand-in for the Bluetooth SDK of the gate's access-control device (the device and its protocol are not in this tree): asks Android to switch Bluetooth on when it is off, takes the link as made once Bluetooth is on, and tells its listeners each change of state.
package bluetouch;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlueTouchManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;

    public static final int REQUEST_ENABLE_BT = 0x4254;

    public interface StateListener {
        void onConnected();

        void onClosed();

        void onFailed();
    }

    private static final BlueTouchManager INSTANCE = new BlueTouchManager();

    private final List<StateListener> listeners = new CopyOnWriteArrayList<StateListener>();
    private int state = STATE_NONE;

    public static BlueTouchManager getInstance() {
        return INSTANCE;
    }

    /** Connects, first asking the user to switch Bluetooth on if it is off. */
    public static void open(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            INSTANCE.fail();
        } else if (!adapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        } else {
            INSTANCE.connect();
        }
    }

    /** The answer to the request to switch Bluetooth on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ENABLE_BT) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            connect();
        } else {
            fail();
        }
    }

    public void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    public int getState() {
        return state;
    }

    public void disconnect() {
        if (state == STATE_CONNECTED) {
            state = STATE_NONE;
            for (StateListener listener : listeners) {
                listener.onClosed();
            }
        }
    }

    private void connect() {
        state = STATE_CONNECTED;
        for (StateListener listener : listeners) {
            listener.onConnected();
        }
    }

    private void fail() {
        state = STATE_NONE;
        for (StateListener listener : listeners) {
            listener.onFailed();
        }
    }
}
