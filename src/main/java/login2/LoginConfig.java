/*
 * Settings a login request reads: ids, encryption, progress dialog and endpoint.
 */
package login2;

public interface LoginConfig {

    int getDomainId();

    int getClientId();

    boolean isShowProgressDialog();

    boolean isSecured();

    boolean isEncrypted();

    String getApiUrl();
}
