/*
 * Wraps the default BluetoothAdapter and a BluetoothService to connect to a remote device, send to
 * it and receive from it, turning the service's handler messages into listener callbacks. init()
 * must run before any connect, send or reset call, because those use service directly. The service
 * reports through handler: state changes as what 1, received bytes as 2, a connected device as 4
 * and toast text as 5. handler keeps connected, the device name and address, and the retry flag in
 * step with these messages. connectByName adds an auto-connect mode that installs its own
 * ConnectionCallback and moves through matching paired devices on each failure.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

@SuppressLint("NewApi")
public class BluetoothManager {
    public Context context = null;

    // 回调
    public StateListener stateListener = null;
    public DataListener dataListener = null;
    public ConnectionCallback connectionListener = null;
    public ConnectionCallback connectCallback;
    public ConnectListener connectListener = null;
    public BluetoothAdapter adapter = null;

    public BluetoothService service = null;

    public String deviceName = null;
    public String deviceAddress = null;

    public boolean connecting = false;
    public boolean nameSearching = false;
    public boolean connected = false;
    public boolean waitingRetry = false;
    public boolean ready = false;

    public String targetName = "";

    public boolean secureMode = true;

    public int retryIndex = 0;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds this manager, and
     * that thread must have a Looper. All listener callbacks run on that thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // service state changed
                    if (stateListener != null) {
                        stateListener.onStateChanged(message.arg1);
                    }
                    // State 3 is the connected state, the only one in which send writes. Leaving
                    // it after a connection calls onDisconnected and clears the device fields. If
                    // a name search is running, it also starts that search again for targetName.
                    if (connected && message.arg1 != 3) {
                        if (connectionListener != null) {
                            connectionListener.onDisconnected();
                        }
                        if (nameSearching) {
                            nameSearching = false;
                            connectByName(targetName);
                        }
                        connected = false;
                        deviceName = null;
                        deviceAddress = null;
                    }
                    // waitingRetry tracks one attempt: a state-2 report starts it, and the next
                    // state report ends it, calling onConnectionFailed unless that state is 3.
                    // Example: 2 then 1 reports a failure, while 2 then 3 does not.
                    if (!waitingRetry && message.arg1 == 2) {
                        waitingRetry = true;
                    } else if (waitingRetry) {
                        if (message.arg1 != 3 && connectionListener != null) {
                            connectionListener.onConnectionFailed();
                        }
                        waitingRetry = false;
                    }
                    break;
                case 2:
                    // data received
                    byte[] readBuffer = (byte[]) message.obj;
                    String readMessage = new String(readBuffer);
                    if (readBuffer != null && readBuffer.length > 0 && dataListener != null) {
                        dataListener.onDataReceived(readBuffer, readMessage);
                    }
                    break;
                // The only place where connected becomes true; the name and address come from the
                // message's Bundle.
                case 4:
                    // device connected
                    deviceName = message.getData().getString("device_name");
                    deviceAddress = message.getData().getString("device_address");
                    if (connectionListener != null) {
                        connectionListener.onConnected(deviceName, deviceAddress);
                    }
                    connected = true;
                    break;
                case 5:
                    Toast.makeText(context, message.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public interface ConnectionCallback {
        void onConnectionFailed();

        void onDisconnected();

        void onConnected(String name, String address);
    }

    public interface DataListener {
        void onDataReceived(byte[] data, String message);
    }

    public interface StateListener {
        void onStateChanged(int state);
    }

    public interface ConnectListener {
        void onAutoConnectStarted();

        void onNewConnection(String name, String address);
    }

    /**
     * adapter is null on devices without Bluetooth, and isBtAvailable is the only method here that
     * checks for that.
     */
    public BluetoothManager(Context context) {
        this.context = context;
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Reads the address from the result's extras under BluetoothExtras.EXTRA_DEVICE_ADDRESS and
     * connects the same way connectByAddress does.
     */
    public void connect(Intent data) {
        String address = data.getExtras().getString(BluetoothExtras.EXTRA_DEVICE_ADDRESS);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        service.connect(device);
    }

    public void connectByAddress(String address) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        service.connect(device);
    }

    /**
     * Stops the service, then restarts it with the last secureMode only if the stop left it in
     * state 0. ready reflects whether a start was issued.
     */
    public void resetService() {
        BluetoothService current = service;
        if (current != null) {
            ready = false;
            current.stop();
            if (service.getState() == 0) {
                ready = true;
                service.start(secureMode);
            }
        }
    }

    public void enable() {
        adapter.enable();
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * connectByName pairs this array with getPairedDeviceNames index by index.
     */
    public String[] getPairedDeviceAddresses() {
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        String[] addresses = new String[bondedDevices.size()];
        Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            addresses[i] = iterator.next().getAddress();
            i++;
        }
        return addresses;
    }

    public String[] getPairedDeviceNames() {
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        String[] names = new String[bondedDevices.size()];
        Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            names[i] = iterator.next().getName();
            i++;
        }
        return names;
    }

    /**
     * Returns -1 when init() has not yet created the service.
     */
    public int getServiceState() {
        BluetoothService current = service;
        if (current != null) {
            return current.getState();
        }
        return -1;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isBtAvailable() {
        boolean available = false;
        try {
            if (adapter != null && !adapter.getAddress().equals(null)) {
                available = true;
            }
        } catch (NullPointerException e) {
        }
        return available;
    }

    public boolean isBtOpen() {
        return adapter.isEnabled();
    }

    public boolean isDiscovering() {
        return adapter.isDiscovering();
    }

    public boolean isServiceAvailable() {
        return service != null;
    }

    /**
     * Writes only in state 3 and otherwise drops the message without notice. With crlf, \r\n is
     * appended before the text is encoded with the platform default charset.
     */
    public void send(String message, boolean crlf) {
        if (service.getState() == 3) {
            String text = crlf ? message + "\r\n" : message;
            service.send(text.getBytes());
        }
    }

    /**
     * Follows the same state-3 rule. With crlf the data is copied into a buffer two bytes longer,
     * and bytes 10 and 13 fill the last two slots, so 3 bytes become 5.
     */
    public void send(byte[] data, boolean crlf) {
        if (service.getState() == 3) {
            if (crlf) {
                int length = data.length + 2;
                byte[] buffer = new byte[length];
                for (int i = 0; i < data.length; i++) {
                    buffer[i] = data[i];
                }
                buffer[length - 2] = 10;
                buffer[length - 1] = 13;
                service.send(buffer);
            } else {
                service.send(data);
            }
        }
    }

    public void setConnectListener(ConnectListener listener) {
        this.connectListener = listener;
    }

    public void setConnectionListener(ConnectionCallback listener) {
        this.connectionListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void restartService(boolean secure) {
        if (service != null) {
            ready = false;
            service.stop();
        }
        startService(secure);
        this.secureMode = secure;
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    public void init() {
        service = new BluetoothService(context, handler);
    }

    public boolean startDiscovery() {
        return adapter.startDiscovery();
    }

    /**
     * Starts only from state 0, so a running or connecting service is left as it is. ready and
     * secureMode change only when the start is issued.
     */
    public void startService(boolean secure) {
        BluetoothService current = service;
        if (current != null && current.getState() == 0) {
            ready = true;
            service.start(secure);
            this.secureMode = secure;
        }
    }

    /**
     * Clears only the search flag. An attempt already under way continues, and later failures just
     * end connecting without retrying.
     */
    public void stopConnectByName() {
        nameSearching = false;
    }

    /**
     * A second stop is posted 500 ms later on a new Handler bound to the calling thread, which
     * therefore needs a Looper.
     */
    public void stopService() {
        BluetoothService current = service;
        if (current != null) {
            ready = false;
            current.stop();
        }
        // stop again after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (service != null) {
                    ready = false;
                    service.stop();
                }
            }
        }, 500L);
    }

    // connects to paired devices whose name contains the given name, trying them in turn
    public void connectByName(String name) {
        // Ignored while a search is running. Matching is a case-sensitive substring test on paired
        // names, so "Printer" matches "Printer-01" but not "printer". The callback it installs
        // replaces any connectionListener set earlier and stays installed after the search ends.
        if (!nameSearching) {
            targetName = name;
            nameSearching = true;
            connecting = true;
            if (connectListener != null) {
                connectListener.onAutoConnectStarted();
            }
            final ArrayList<String> addresses = new ArrayList<>();
            final ArrayList<String> names = new ArrayList<>();
            String[] pairedNames = getPairedDeviceNames();
            String[] pairedAddresses = getPairedDeviceAddresses();
            for (int i = 0; i < pairedNames.length; i++) {
                if (pairedNames[i] != null && pairedNames[i].contains(name)) {
                    addresses.add(pairedAddresses[i]);
                    names.add(pairedNames[i]);
                }
            }
            // On each failure while ready and searching, retryIndex advances and wraps to 0 at the
            // end of the match list, so with three matches the attempts go 0, 1, 2, 0. Once the
            // search is stopped, a failure just ends connecting.
            setConnectionListener(connectCallback = new ConnectionCallback() {
                @Override
                public void onConnectionFailed() {
                    Log.e("CHeck", "Failed");
                    if (ready) {
                        if (nameSearching && !addresses.isEmpty()) {
                            retryIndex++;
                            if (retryIndex >= addresses.size()) {
                                retryIndex = 0;
                            }
                            connectByAddress(addresses.get(retryIndex));
                            Log.e("CHeck", "Connect");
                            if (connectListener != null) {
                                connectListener.onNewConnection(names.get(retryIndex), addresses.get(retryIndex));
                            }
                        } else {
                            connectCallback = null;
                            connecting = false;
                        }
                    }
                }

                @Override
                public void onConnected(String name, String address) {
                    connectCallback = null;
                    connecting = false;
                }

                @Override
                public void onDisconnected() {
                }
            });
            // Reset before the first attempt, so each search starts the cycle at the first
            // matching device.
            retryIndex = 0;
            if (connectListener != null && addresses.size() > 0) {
                connectListener.onNewConnection(names.get(retryIndex), addresses.get(retryIndex));
            }
            if (addresses.size() > 0) {
                connectByAddress(addresses.get(retryIndex));
            } else {
                // With no match, only a toast is shown. nameSearching stays true, so later
                // connectByName calls are ignored until stopConnectByName runs.
                Toast.makeText(context, "Device name mismatch", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean cancelDiscovery() {
        return adapter.cancelDiscovery();
    }
}
