/*
 * Declares four getters, each annotated non-null. SdkConfig hands an implementation out through
 * getCommonInfoProvider once initProviders has registered one.
 */
package provider;

import androidx.annotation.NonNull;

import app.model.AddressInfo;
import app.model.LatLng2;
import app.model.NameInfo;
import app.model.TaskInfo;

/**
 * Provider of common infos.
 *
 */
public interface CommonInfoProvider {

    @NonNull
    NameInfo getDeviceInfo();

    @NonNull
    LatLng2 getNetworkInfo();

    @NonNull
    TaskInfo getAppInfo();

    @NonNull
    AddressInfo getUserInfo();
}
