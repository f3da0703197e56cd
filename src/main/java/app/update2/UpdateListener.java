package app.update2;

import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.downloader.provider.DownloadInfo;

/**
 * 更新回调，默认不处理任何事件。若需要监听各种事件，请继承该类并覆写相关方法。
 * The app-store steps (check, progress, status) have empty defaults; the self-update steps below must be implemented.
 */
public interface UpdateListener {
	/**
	 * Report the result of an update check
	 *
	 * @param code 结果码
	 * @param appInfo AppInfo:update infomation
	 */
	default void onCheckResult(int code, AppInfo appInfo) {
	} 

	/**
	 * Report download progress
	 * @param percent download percent
	 */
	default void onProgress(int percent) {
	}

	/**
	 * Report status
	 * @param status 更新状态码
	 */
	default void onStatusChanged(int status) {
	}


	// The client self-update (FileUpdater, UpdateManager, UpdateDialog, UpdateNotifier) reports
	// each step of the new package's download and patch combining through these.

	void onStart(UpdateInfo info, DownloadInfo downloadInfo);

	void onProgress(UpdateInfo info, long current, long total, DownloadInfo downloadInfo);

	void onPause(UpdateInfo info, DownloadInfo downloadInfo);

	void onDelete(UpdateInfo info, DownloadInfo downloadInfo);

	void onComplete(UpdateInfo info, DownloadInfo downloadInfo);

	void onFailure(UpdateInfo info, String message, Throwable throwable, DownloadInfo downloadInfo);

	void onCombineStart(UpdateInfo info, DownloadInfo downloadInfo);

	void onCombined(UpdateInfo info, DownloadInfo downloadInfo);

	void onCombineFailed(UpdateInfo info, DownloadInfo downloadInfo);
}
