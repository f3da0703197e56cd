/*
 * Decryptor for the SSO channel, served through one shared instance. Its id, token and outer DES
 * key come from DesKeyInfoManager's SSO getters, which fall back to the plain values when unset.
 */
package app.crypto3;

/**
 * 登录接口
 */
public class SsoDesDecryptor extends BaseDesDecryptor {
    public static final SsoDesDecryptor INSTANCE4 = new SsoDesDecryptor();

    public static SsoDesDecryptor getInstance() {
        return INSTANCE4;
    }

    @Override
    public long loadSessionId() {
        return DesKeyInfoManager.getInstance().getSsoSid();
    }

    @Override
    public String loadSessionToken() {
        return DesKeyInfoManager.getInstance().getSsoNoSessionToken();
    }

    @Override
    public String getCipherKey() {
        return DesKeyInfoManager.getInstance().getSsoPublicKey();
    }
}
