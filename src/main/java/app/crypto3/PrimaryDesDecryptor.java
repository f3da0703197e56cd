/*
 * Decryptor for the no-session channel. Its id, token and outer DES key come from
 * DesKeyInfoManager's plain getters, and each getter call triggers the manager's lazy config load.
 */
package app.crypto3;

/**
 * 不登录接口
 */
public class PrimaryDesDecryptor extends BaseDesDecryptor {
    public static final PrimaryDesDecryptor INSTANCE2 = new PrimaryDesDecryptor();

    public static PrimaryDesDecryptor getInstance() {
        return INSTANCE2;
    }

    @Override
    public long loadSessionId() {
        return DesKeyInfoManager.getInstance().getNoSid();
    }

    @Override
    public String loadSessionToken() {
        return DesKeyInfoManager.getInstance().getNoSessionToken();
    }

    @Override
    public String getCipherKey() {
        return DesKeyInfoManager.getInstance().getPublicKey();
    }
}
