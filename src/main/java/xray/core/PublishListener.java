/*
 * Callback that receives the outcome of a publish as three strings.
 */
package xray.core;

public interface PublishListener {

    public void onPublishResult(String result, String updateInfo, String errorMsg);
}
