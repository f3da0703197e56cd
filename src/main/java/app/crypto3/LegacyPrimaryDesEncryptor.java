/*
 * Encryptor bound to the plain no-session config. Its session id, token and outer DES key all come
 * from DesKeyInfoManager's non-SSO getters, and it is served through one shared instance.
 */
package app.crypto3;

public class LegacyPrimaryDesEncryptor extends BaseDesEncryptor {
    public static final LegacyPrimaryDesEncryptor INSTANCE9 = new LegacyPrimaryDesEncryptor();

    public static LegacyPrimaryDesEncryptor getInstance() {
        return INSTANCE9;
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
