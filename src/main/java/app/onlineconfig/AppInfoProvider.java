/*
 * Supplies the device, user, location and app identity values that the config manager sends and
 * compares.
 */
package app.onlineconfig;

public interface AppInfoProvider {

    Integer getDomainId();

    String getLatitude();

    String getLongitude();

    String getChannel();

    long getRegionId();

    String getVersionName();

    Long getUid();

    String getAppKey();

    int getVersionCode();
}
