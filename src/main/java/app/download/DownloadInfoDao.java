/*
 * Writes changed column values for one download record through the app's ContentResolver, matching
 * the row by the record id. update returns true only when at least one row changed; on failure it
 * logs and reports instead of throwing.
 */
package app.download;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.solnorix.downloader1.Downloads;
import com.solnorix.utils.LogUtil;

import app.download6.DownloadInfo2;
import app.download3.ContextHolder;
import app.report.ErrorReporter;

public class DownloadInfoDao {

    public static final String TAG = "DownloadInfoDAO";

    public ContentResolver resolver;
    public DownloadInfo2 info;

    public DownloadInfoDao(DownloadInfo2 info) {
        this.info = info;
    }

    public boolean update(ContentValues values) {
        // The resolver is looked up on the first call and reused afterwards; if the lookup gives
        // none, the next call tries again.
        if (resolver == null) {
            resolver = ContextHolder.getContext().getContentResolver();
            if (resolver == null) {
                ErrorReporter.report(String.format("%s fail, no db", "update"));
                LogUtil.e(TAG, info.getLogPrefix() + ", unable to update, " +
                        "content resolver is null, " + values.toString());
                return false;
            }
        }

        String[] param = {String.valueOf(info.getId())};
        int n = resolver.update(Downloads.ProviderInfo.CONTENT_URI, values, "id=?", param);
        // A count of zero means no row in the provider matched this record's id.
        if (n < 1) {
            LogUtil.e(TAG, info.getLogPrefix() + ", unable to update, did not update, " + values.toString());
            ErrorReporter.report("update fail");
            return false;
        }
        LogUtil.d(TAG, info.getLogPrefix() + ", update success, " + values.toString());
        return true;
    }
}
