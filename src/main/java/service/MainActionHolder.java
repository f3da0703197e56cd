package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.action.a.j_2;

import app.listener.StatusListener;
import cardreader.ipc.ICardSlotReader;
import cardslot.CardSlot;
import deviceservice.DeviceService;
import deviceservice.DeviceServiceStub;
import device.system.SystemCallback;

/**
 * The main action of the device SDK: the one session with the UPOS device service, which every
 * device manager and action reaches through getInstance (also named getMainAction and
 * getCurrentAction). login makes it, execute("login") binds the service and logs in,
 * execute("logout") ends the session.
 */
public class MainActionHolder {
    public static final String TAG = "MainActionHolder";
    public static final String SERVICE_ACTION = "com.ums.upos.uservice";
    public static final String SERVICE_PACKAGE = "com.ums.upos.uapi";
    /** The service's login answers: 0 logged in with the EMV file, 2 without it, anything else refused. */
    public static final int LOGIN_OK = 0;
    public static final int LOGIN_OK_NO_EMV = 2;
    /** Sent to the callback when the service can't be bound or is lost. */
    public static final int SERVICE_UNAVAILABLE = -1;

    private static MainActionHolder current;

    private final Context context;
    private final Bundle authorization;
    private final String serialNumber;
    private final SystemCallback callback;
    private final boolean reportDisconnect;

    private volatile j_2 status;
    private volatile DeviceService service;
    private ServiceConnection connection;
    private ICardSlotReader currentReader;
    private StatusListener statusListener;

    private MainActionHolder(Context context, Bundle authorization, String serialNumber,
                             SystemCallback callback, boolean reportDisconnect) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.authorization = authorization;
        this.serialNumber = serialNumber;
        this.callback = callback;
        this.reportDisconnect = reportDisconnect;
    }

    public static synchronized MainActionHolder getInstance() {
        return current;
    }

    public static MainActionHolder getMainAction() {
        return getInstance();
    }

    public static MainActionHolder getCurrentAction() {
        return getInstance();
    }

    /** Makes the main action for this device; reportDisconnect also tells the callback when the service is lost. */
    public static synchronized void login(Context context, Bundle authorization, String serialNumber,
                                          SystemCallback callback, boolean reportDisconnect) {
        if (current != null) {
            current.execute("logout");
        }
        current = new MainActionHolder(context, authorization, serialNumber, callback, reportDisconnect);
    }

    public static void loginWithCallback(Context context, Bundle authorization, String serialNumber,
                                         SystemCallback callback) {
        login(context, authorization, serialNumber, callback, true);
    }

    /** "login" binds the device service and logs in; "logout" logs out and unbinds. */
    public void execute(String command) {
        if ("login".equals(command)) {
            bind();
        } else if ("logout".equals(command)) {
            logout();
        }
    }

    private void bind() {
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                onConnected(DeviceServiceStub.asInterface(binder));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                setStatus(null);
                if (reportDisconnect && callback != null) {
                    callback.onResult(SERVICE_UNAVAILABLE);
                }
            }
        };
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.e(TAG, "bind device service", e);
        }
        if (!bound) {
            connection = null;
            if (callback != null) {
                callback.onResult(SERVICE_UNAVAILABLE);
            }
        }
    }

    private void onConnected(DeviceService deviceService) {
        service = deviceService;
        int ret;
        try {
            Bundle args = authorization != null ? new Bundle(authorization) : new Bundle();
            ret = deviceService.login(args, serialNumber);
        } catch (RemoteException e) {
            Log.e(TAG, "login with remote exception", e);
            ret = SERVICE_UNAVAILABLE;
        }
        setStatus(ret == LOGIN_OK || ret == LOGIN_OK_NO_EMV ? j_2.LOGINED : null);
        if (callback != null) {
            callback.onResult(ret);
        }
    }

    private void logout() {
        DeviceService s = service;
        if (s != null) {
            try {
                s.logout();
            } catch (RemoteException e) {
                Log.e(TAG, "logout with remote exception", e);
            }
        }
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
        currentReader = null;
        setStatus(null);
    }

    private void setStatus(j_2 newStatus) {
        boolean changed = status != newStatus;
        status = newStatus;
        StatusListener l = statusListener;
        if (changed && l != null) {
            l.onStatusChanged(newStatus == j_2.LOGINED);
        }
    }

    /** LOGINED while logged in to the device service, else null. */
    public j_2 getStatus() {
        return status;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public DeviceService getDeviceService() {
        return service;
    }

    public DeviceService getService() {
        return service;
    }

    /** The service hands out the card readers (getCardSlotReader, getMagCardReader). */
    public DeviceService getCardReaders() {
        return service;
    }

    /** The reader of the slot a card was last found in, or null. */
    public ICardSlotReader getReader() {
        return currentReader;
    }

    public void setCurrentReader(ICardSlotReader reader) {
        currentReader = reader;
    }

    public CardSlot getCardSlot() {
        return currentReader;
    }

    public void setCardSlot(CardSlot slot) {
        currentReader = (ICardSlotReader) slot;
    }
}
