package app.dispatchconfig;

import app.crypto3.BaseDesDecryptor;
import app.crypto3.BaseDesEncryptor;
import app.host.HostProvider;

/**
 * How requests to one kind of host are sent through the dispatch API: its path, whether the body
 * is encrypted, and the ciphers used for it.
 */
public interface DispatchConfig {

    BaseDesDecryptor createRequestHandler(HostProvider.HostType hostType);

    BaseDesEncryptor createResponseParser(HostProvider.HostType hostType);

    boolean isEncrypted(HostProvider.HostType hostType);

    String getDispatchPath(HostProvider.HostType hostType);
}
