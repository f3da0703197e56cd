package osscredential;

/**
 * Temporary (STS) credentials for object storage: an access id, its secret key and the security
 * token that goes with them.
 */
public class CredentialProvider {

    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public CredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretKeyId() {
        return secretKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
