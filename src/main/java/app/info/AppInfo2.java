/*
 * Mutable holder for details of one application build and its runtime context: package and version
 * identifiers, key and digest strings, numeric ids, device model, channel, coordinates and a local
 * APK path. Every field is public and also has a plain getter and setter, so reading or writing a
 * field directly has the same effect as going through its accessor. Nothing is validated,
 * converted or derived from other fields. toString writes all sixteen values on one line for
 * logging.
 */
package app.info;

public class AppInfo2 {

    /**
     * String fields start as null and numeric fields start as 0 until a setter or a direct
     * assignment changes them, and toString prints them that way.
     */
    public String packageName;
    public String versionName;
    /**
     * The int version fields are stored independently of the name fields, and of each other; no
     * code keeps versionCode and buildVersionCode, or a code and its name, consistent.
     */
    public int versionCode;
    public String appKey;
    public String keyStore;
    public String md5;
    public int buildVersionCode;
    public String buildVersionName;
    public long domainId;
    public long regionId;
    public long uid;
    public String model;
    public String channel;
    /**
     * Coordinates are kept as text exactly as given, with no parsing or range check, so any string
     * is accepted and returned unchanged.
     */
    public String longitude;
    public String latitude;
    public String localApkPath;

    public String getAppKey() {
        return appKey;
    }

    public int getBuildVersionCode() {
        return buildVersionCode;
    }

    public String getBuildVersionName() {
        return buildVersionName;
    }

    public String getChannel() {
        return channel;
    }

    public long getDomainId() {
        return domainId;
    }

    public String getKeyStore() {
        return keyStore;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocalApkPath() {
        return localApkPath;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMd5() {
        return md5;
    }

    public String getModel() {
        return model;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getRegionId() {
        return regionId;
    }

    public long getUid() {
        return uid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBuildVersionCode(int buildVersionCode) {
        this.buildVersionCode = buildVersionCode;
    }

    public void setBuildVersionName(String buildVersionName) {
        this.buildVersionName = buildVersionName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public void setKeyStore(String keyStore) {
        this.keyStore = keyStore;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocalApkPath(String localApkPath) {
        this.localApkPath = localApkPath;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // The output begins with AppInfo{, and each label carries an m prefix that differs from
        // the field name, so packageName is logged as mPackageName. String values are wrapped in
        // single quotes and numbers are not, and StringBuffer prints a null string as null. For
        // example, packageName "a.b", versionCode 3 and nothing else set gives
        // AppInfo{mPackageName='a.b', mVersionName='null', mVersionCode=3, mAppKey='null', ...}.
        final StringBuffer sb = new StringBuffer("AppInfo{");
        sb.append("mPackageName='").append(packageName).append('\'');
        sb.append(", mVersionName='").append(versionName).append('\'');
        sb.append(", mVersionCode=").append(versionCode);
        sb.append(", mAppKey='").append(appKey).append('\'');
        sb.append(", mKeyStore='").append(keyStore).append('\'');
        sb.append(", mMd5='").append(md5).append('\'');
        sb.append(", mBuildVersionCode=").append(buildVersionCode);
        sb.append(", mBuildVersionName='").append(buildVersionName).append('\'');
        sb.append(", mDomainId=").append(domainId);
        sb.append(", mRegionId=").append(regionId);
        sb.append(", mUid=").append(uid);
        sb.append(", mModel='").append(model).append('\'');
        sb.append(", mChannel='").append(channel).append('\'');
        sb.append(", mLongitude='").append(longitude).append('\'');
        sb.append(", mLatitude='").append(latitude).append('\'');
        sb.append(", mLocalApkPath='").append(localApkPath).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
