/*
 * Decryptor bound to the plain no-session config. Its session id, token and outer DES key all come
 * from DesKeyInfoManager's non-SSO getters, and it is served through one shared instance.
 */
package app.crypto3;

public class LegacyPrimaryDesDecryptor extends BaseDesDecryptor {
    public static final LegacyPrimaryDesDecryptor INSTANCE8 = new LegacyPrimaryDesDecryptor();

    public static LegacyPrimaryDesDecryptor getInstance() {
        return INSTANCE8;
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
