/*
 * Encryptor for the SSO channel, served through one shared instance. Its id, token and outer DES
 * key come from DesKeyInfoManager's SSO getters, which fall back to the plain values when unset.
 */
package app.crypto3;

/**
 * 登录接口
 */
public class SsoDesEncryptor extends BaseDesEncryptor {
    public static final SsoDesEncryptor INSTANCE5 = new SsoDesEncryptor();

    public static SsoDesEncryptor getInstance() {
        return INSTANCE5;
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
