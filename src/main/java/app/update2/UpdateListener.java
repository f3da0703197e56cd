package app.update2;

/**
 * 更新回调，默认不处理任何事件。若需要监听各种事件，请继承该类并覆写相关方法。
 */
public abstract class UpdateListener {
	/**
	 * Report the result of an update check
	 *
	 * @param code 结果码
	 * @param appInfo AppInfo:update infomation
	 */
	public void onCheckResult(int code, AppInfo appInfo) {
	} 

	/**
	 * Report download progress
	 * @param percent download percent
	 */
	public void onProgress(int percent) {
	}

	/**
	 * Report status
	 * @param status 更新状态码
	 */
	public void onStatusChanged(int status) {
	}

}
