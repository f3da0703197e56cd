package app.crypto3;

/**
 * The DES key config that DesKeyInfoManager parses: the session-less ids, tokens and public keys
 * of the plain, SSO and UOMS services, and the download hosts.
 */
public class ServiceNames {
    public int noSid = -1;
    public String noSessionToken;
    public String downloadHosts;
    public String publicKey;

    public String ssoPublicKey;
    public String ssoNoSessionToken;
    public int ssoSid = -1;

    public String uomsPublicKey;
    public String uomsNoSessionToken;
    public int uomsSid = -1;
}
