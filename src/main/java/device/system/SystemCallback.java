package device.system;

import base.ModemCallback;

/**
 * This is the result callback. MainThreadCallback wraps one to deliver onResult on the main
 * thread.
 */
public interface SystemCallback extends ModemCallback {
    /**
     * 返回结果<br>
     * 
     * @param response 返回结果
     */
    public void onResult(int response);
}
