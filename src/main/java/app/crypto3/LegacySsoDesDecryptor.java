/*
 * Decryptor bound to the SSO config set in DesKeyInfoManager. It has no shared instance, so
 * callers construct their own.
 */
package app.crypto3;

public class LegacySsoDesDecryptor extends BaseDesDecryptor {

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
