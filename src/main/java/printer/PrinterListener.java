package printer;

import base.ModemCallback;

public interface PrinterListener extends ModemCallback {
    /**
     * 回调结果
     * @param msg 结果码, -1 打印机初始化失败, -2 打印失败
     */
    void onResult(int msg);
}
