package app.modem;

import base.ModemCallback;

/**
 * 拔号监听
 */
public interface ModemListener extends ModemCallback {

    /**
     * 拔号过程
     * @param connectStatus 拔号过程标识
     */
    void onProgress(int connectStatus);

}
