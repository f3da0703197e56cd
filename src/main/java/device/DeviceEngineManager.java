/*
 * Binds to an external device service, logs into it once the binder arrives, and hands out its
 * printer on request. connect() starts the bind. DeviceServiceConnection fills the shared service
 * field when the service connects and clears it when it disconnects, and getPosDevice() reads that
 * field. Binding is asynchronous, so getPosDevice() returns null until onServiceConnected has run.
 * While the field is null, getPosDevice() starts at most one rebind over the singleton's lifetime,
 * counted by retryCount.
 */
package device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import app.bugly.CrashReporter;
import deviceservice.DeviceService;
import deviceservice.DeviceServiceStub;
import app.printer.ipc.Printer2;
import net.jalvovia.tracking.Tracker2;

/**
 * 绑定 UPOS 设备服务并获取打印设备
 */
public class DeviceEngineManager {

    public static final String TAG = "DeviceEngineManager";

    /**
     * Set only by the connection callbacks; null means the service is not bound yet or has
     * disconnected.
     */
    public DeviceService service;
    /**
     * Counts rebinds started from getPosDevice and is never lowered here, so only the first null
     * lookup retries.
     */
    public int retryCount = 0;
    public DeviceServiceConnection connection;
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * 登录模式
     */
    public static final int WORK_MODE = 1;
    /**
     * Eager singleton; every caller shares the same service, connection and retry count.
     */
    public static final DeviceEngineManager INSTANCE = new DeviceEngineManager();

    public static DeviceEngineManager getInstance() {
        return INSTANCE;
    }

    public class DeviceServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The raw binder is turned into the service interface before login, because
            // callWorkMode calls service.login on this field.
            DeviceEngineManager.this.service = DeviceServiceStub.asInterface(service);
            int workMode = callWorkMode();
            LogUtil.d(TAG, "device service engine onServiceConnected");

            StringBuilder infoBulder = new StringBuilder();
            infoBulder.append("连接成功\n");
            // Result codes from callWorkMode: 0 and 2 are successful logins that differ in whether
            // the service holds EMV files, and 1 is a failed login. A -1 from a thrown login adds
            // nothing after the connected line.
            if (workMode == 0) {
                infoBulder.append("登录成功  服务层存在EMV文件\n");
            } else if (workMode == 1) {
                infoBulder.append("登录失败\n");
            } else if (workMode == 2) {
                infoBulder.append("登陆成功 服务层不存在EMV文件\n");
            }
            String message = infoBulder.toString();
            LogUtil.d(TAG, message);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d(TAG, "device service engine onServiceDisconnected");
            Tracker2.getInstance().track("pos_vf_printer", "print_err_service_disconnected");
            // After this, getPosDevice sees null and may start its single rebind.
            DeviceEngineManager.this.service = null;
        }
    }

    /**
     * 以指定模式登录设备服务，返回服务端结果码，失败为 -1
     */
    private int callWorkMode() {
        Bundle args = new Bundle();
        args.putInt("workMode", WORK_MODE);
        // Stays -1 when login throws, for example on a RemoteException.
        int ret = -1;
        try {
            ret = service.login(args, APP_KEY);
            LogUtil.i(TAG, "ret:" + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public Printer2 getPosDevice() {
        if (service == null) {
            LogUtil.e(TAG, "PosManager is not init, please init first!");
            RuntimeException exception = new RuntimeException("PosManager is not init, please init first!");
            CrashReporter.reportException(exception);
            // retryCount starts at 0, so only the first null lookup rebinds; later ones just log,
            // report and return null.
            if (retryCount < 1) {
                retryCount++;
                // The binding from the first connect is released before binding again.
                if (connection != null) {
                    AppContext.getContext().unbindService(connection);
                }
                connect();
            }
            // Returns null even when a rebind has started, because the service field is filled
            // later by onServiceConnected.
            return null;
        }
        try {
            return service.getPrinter();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A remote failure is reported and also yields null, so callers cannot tell it apart
            // from the unbound case.
            CrashReporter.reportException(e);
        }
        return null;
    }

    public void connect() {
        // Does nothing while a service is held. A new connection object replaces the field, and
        // getPosDevice unbinds the old one first on retry.
        if (service == null) {
            connection = new DeviceServiceConnection();
            Intent intent = new Intent();
            intent.setAction("com.ums.upos.uservice");
            intent.setPackage("com.ums.upos.uapi");
            boolean flag = AppContext.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            // True only means the bind request was accepted; the service field is set later in
            // onServiceConnected.
            if (flag) {
                LogUtil.d(TAG, "connect upos deviceservice engine succeed");
            } else {
                LogUtil.d(TAG, "connect upos deviceservice engine failed");
            }
        }
    }
}
