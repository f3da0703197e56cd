/*
 * Encryptor for the UOMS channel, served through one shared instance. Its id, token and outer DES
 * key come from DesKeyInfoManager's UOMS getters, which fall back to the SSO values when absent
 * from config.
 */
package app.crypto3;

/**
 * uoms 登录接口
 */
public class UomsDesEncryptor extends BaseDesEncryptor {
    public static final UomsDesEncryptor INSTANCE7 = new UomsDesEncryptor();

    public static UomsDesEncryptor getInstance() {
        return INSTANCE7;
    }

    @Override
    public long loadSessionId() {
        return DesKeyInfoManager.getInstance().getUomsSid();
    }

    @Override
    public String loadSessionToken() {
        return DesKeyInfoManager.getInstance().getUomsNoSessionToken();
    }

    @Override
    public String getCipherKey() {
        return DesKeyInfoManager.getInstance().getUomsPublicKey();
    }
}
