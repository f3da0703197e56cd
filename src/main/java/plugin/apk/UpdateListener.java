/*
 * Callbacks that report the progress, success or failure of one plugin update, identified by appId
 * and versionCode.
 */
package plugin.apk;

public interface UpdateListener {

    @Deprecated
    void onStart(String appId, int versionCode);

    void onSuccess(String appId, int versionCode);

    void onFail(String appId, int versionCode, String errorCode, String errorMsg);

    void onProgress(String appId, int versionCode, long downloaded, long totalSize);
}
