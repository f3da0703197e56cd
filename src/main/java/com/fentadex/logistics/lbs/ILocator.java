/*
 * Contract for a location client that is configured through FentaDexLocOptions and reports to
 * registered OnLocationResultListener instances between start and stop.
 */
package com.fentadex.logistics.lbs;

public interface ILocator {

    FentaDexLocOptions getLocationOptions();

    void setLocationOptions(FentaDexLocOptions option);

    void registerLocationListener(OnLocationResultListener listener);

    void unregisterLocationListener(OnLocationResultListener listener);

    void requestLocation();

    void start();

    void stop();

}
