/*
 * Request paths for login, driver login and logout, plus the RSA public key that CredentialManager
 * uses to encrypt migrated passwords.
 */
package auth;

public class LoginUrls {
    public static final String LOGIN_PATH = "/common/login.do";
    public static final String DRIVER_LOGIN_PATH = "/common/driver/login.do";
    public static final String LOGOUT_PATH = "/common/auth/logout.do";
    public static final String RSA_PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKBAshUy3g7pqU45nNW/fWtlMKfbWGZnCfTiGXt7WES6OJYbTNv1BPZUqksH12PVM+5kBoeyu2Ma5Jg3ZJgCOVECAwEAAQ==";
}
