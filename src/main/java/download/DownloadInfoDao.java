/*
 * Writes changed column values for one download back through the app's content provider, matching
 * the row whose id equals the download's id. The content resolver is fetched on the first update
 * and kept for later calls. Failures are logged and sent to the stats reporter rather than thrown.
 */
package download;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.solnorix.downloader1.Downloads;
import com.solnorix.utils.LogUtil;

import app.download3.ContextHolder;
import app.download6.DownloadInfo2;
import app.stats.DownloadReporter;

public class DownloadInfoDao {
    public static final String TAG = "DownloadInfoDAO";
    public ContentResolver resolver;
    public DownloadInfo2 info;

    public DownloadInfoDao(DownloadInfo2 info) {
        this.info = info;
    }

    /**
     * Returns true only when at least one row matched; a missing resolver or zero matched rows
     * both give false.
     */
    public boolean update(ContentValues values) {
        // A resolver that comes back null is not kept, so the next call tries to fetch it again.
        if (this.resolver == null) {
            this.resolver = ContextHolder.getContext().getContentResolver();
            if (this.resolver == null) {
                DownloadReporter.reportFailure(String.format("%s fail, no db", "update"));
                LogUtil.e(TAG, this.info.getName2() + ", unable to update, content resolver is null, " + values.toString());
                return false;
            }
        }
        String[] params = {String.valueOf(this.info.getId())};
        int n = this.resolver.update(Downloads.ProviderInfo.CONTENT_URI, values, "id=?", params);
        if (n < 1) {
            LogUtil.e(TAG, this.info.getName2() + ", unable to update, did not update, " + values.toString());
            DownloadReporter.reportFailure("update fail");
            return false;
        }
        LogUtil.d(TAG, this.info.getName2() + ", update success, " + values.toString());
        return true;
    }
}
