/*
 * Holds the server paths for login, driver login and logout, and the public key that
 * CredentialManager passes to RsaUrlEncoder when it encrypts saved passwords.
 */
package app.auth;

@SuppressWarnings("SpellCheckingInspection")
public class ApiPaths {
    public static final String LOGIN_PATH = "/common/login.do";
    public static final String DRIVER_LOGIN_PATH = "/common/driver/login.do";
    public static final String LOGOUT_PATH = "/common/auth/logout.do";
    public static final String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKBAshUy3g7pqU45nNW/fWtlMKfbWGZnCfTiGXt7WES6OJYbTNv1BPZUqksH12PVM+5kBoeyu2Ma5Jg3ZJgCOVECAwEAAQ==";
}
