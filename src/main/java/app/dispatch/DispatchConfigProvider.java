package app.dispatch;

import app.crypto3.BaseDesDecryptor;
import app.crypto3.BaseDesEncryptor;
import app.crypto3.LegacySsoDesDecryptor;
import app.crypto3.LegacySsoDesEncryptor;
import app.dispatchconfig.DispatchConfig;
import app.host.HostProvider;

/**
 * Every method ignores hostType, so all hosts get the same settings.
 */
public class DispatchConfigProvider implements DispatchConfig {
    @Override
    public BaseDesDecryptor createRequestHandler(HostProvider.HostType hostType) {
        return new LegacySsoDesDecryptor();
    }

    @Override
    public BaseDesEncryptor createResponseParser(HostProvider.HostType hostType) {
        return new LegacySsoDesEncryptor();
    }

    @Override
    public boolean isEncrypted(HostProvider.HostType hostType) {
        // Returns false for every host type. The handler objects above are still created when
        // asked for.
        return false;
    }

    @Override
    public String getDispatchPath(HostProvider.HostType hostType) {
        // The same dispatch path is used for all hosts.
        return "/v3/mobile/dispatch";
    }
}
