/*
 * Decryptor for the UOMS channel, served through one shared instance. Its id, token and outer DES
 * key come from DesKeyInfoManager's UOMS getters, which fall back to the SSO values when unset.
 */
package app.crypto3;

public class UomsDesDecryptor extends BaseDesDecryptor {
    public static final UomsDesDecryptor INSTANCE6 = new UomsDesDecryptor();

    public static UomsDesDecryptor getInstance() {
        return INSTANCE6;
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
