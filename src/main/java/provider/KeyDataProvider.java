package provider;

import androidx.annotation.NonNull;

/**
 * Provider of key data like appKey and sessionToken.
 *
 */
public interface KeyDataProvider {

    @NonNull
    String getAppKey();

    long getTimestamp();

    @NonNull
    String getSignature();

    @NonNull
    String getSessionToken();
}
