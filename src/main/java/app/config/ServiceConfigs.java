/*
 * Static lookups of each host type's dispatch settings, all delegated to one shared
 * DispatchConfigProvider that is created when the class loads.
 */
package app.config;

import app.crypto3.BaseDesDecryptor;
import app.crypto3.BaseDesEncryptor;
import app.dispatch.DispatchConfigProvider;
import app.dispatchconfig.DispatchConfig;
import app.host.HostProvider;

/**
 * The dispatch settings of each host type, read from one DispatchConfig (DispatchConfigProvider).
 */
public class ServiceConfigs {

    private static final DispatchConfig config = new DispatchConfigProvider();

    public static String getServicePath(HostProvider.HostType hostType) {
        // getServicePath and getDispatchApi both return this same dispatch path.
        return config.getDispatchPath(hostType);
    }

    public static String getDispatchApi(HostProvider.HostType hostType) {
        return config.getDispatchPath(hostType);
    }

    public static boolean isNewEncrypt(HostProvider.HostType hostType) {
        return config.isEncrypted(hostType);
    }

    public static BaseDesEncryptor getEncryptor(HostProvider.HostType hostType) {
        // The encryptor is whatever the config's createResponseParser returns for that host type.
        return config.createResponseParser(hostType);
    }

    public static BaseDesDecryptor getDecryptor(HostProvider.HostType hostType) {
        // The decryptor is whatever the config's createRequestHandler returns for that host type.
        return config.createRequestHandler(hostType);
    }
}
