/*
 * Drives a remote update. startUpdate stores the context and callback and binds to the
 * master-control update action, and UpdateServiceConnection reports back through changeState. Each
 * state change records the code and, if a callback is set, sends the code with a fixed message;
 * reaching CODE_FINISHED also unbinds the service.
 */
package update;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

public class UpdateHelper {
    //绑定服务连接失败
    public static final int CODE_BIND_FAILED = -1;
    //服务连接失败
    public static final int CODE_SERVICE_FAILED = -2;
    //不支持的操作
    public static final int CODE_UNSUPPORTED = -3;
    //连接断开
    public static final int CODE_DISCONNECTED = -4;

    //开始
    public static final int CODE_START = 3;
    public static final int CODE_FINISHED = 4;
    //服务连接
    public ServiceConnection serviceConnection;
    public UpdateCallback callback;
    public int state;
    public Context context;

    public UpdateHelper() {
        // -1 matches no state case, so it marks that nothing has been reported yet. It equals
        // CODE_BIND_FAILED, but that code is sent directly and never stored.
        state = -1;
        serviceConnection = new UpdateServiceConnection(this);
    }

    public static int getState(UpdateHelper helper) {
        return helper.state;
    }

    /**
     * State is stored even when no callback is set, so onServiceDisconnected can still tell
     * whether the update finished.
     */
    private void applyState(int st) {
        state = st;
        if (callback != null) {
            String msg;
            switch (st) {
                case CODE_SERVICE_FAILED:
                    msg = "服务连接失败!";
                    break;
                case CODE_UNSUPPORTED:
                    msg = "暂不支持此接口";
                    break;
                case CODE_DISCONNECTED:
                    msg = "连接断开";
                    break;
                case CODE_START:
                    msg = "开始更新";
                    break;
                case CODE_FINISHED:
                    msg = "更新完成";
                    // Uses the context saved by startUpdate, so startUpdate must run before the
                    // finished state arrives.
                    if (serviceConnection != null) {
                        context.unbindService(serviceConnection);
                    }
                    break;
                // Any code not listed here, such as CODE_BIND_FAILED, gets the generic message,
                // and the raw code is still passed on.
                default:
                    msg = "未知错误";
                    break;
            }
            callback.onResult(st, msg);
        }
    }

    public static void changeState(UpdateHelper helper, int st) {
        helper.applyState(st);
    }

    public void startUpdate(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
        Log.d("UpdateHelper", "update");
        Intent intent = new Intent("com.ums.tss.mastercontrol.do_update");
        intent.setPackage("com.ums.tss.mastercontrol");
        boolean ret = context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        Log.d("UpdateHelper", "ret = " + ret);
        if (!ret) {
            // A bind failure goes straight to the callback without touching state, so state keeps
            // its previous value.
            callback.onResult(CODE_BIND_FAILED, "服务连接失败!");
        }
    }
}
