/*
 * Decides whether a report should be sent and resolves the user identity attached to reports.
 * shouldReportOnce and shouldReportChanged take a comparable value from a BizVersion or
 * PribeRex and compare it with what PrefsStore holds under the key. Whenever they return true
 * they also store the new state, so the check and the record happen in one call. getLoginUserId
 * combines the login check with an app-specific source of the user ID.
 */
package app.text;

import android.text.TextUtils;

import com.lorvonix.lib.account.AccountService;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import com.lorvonix.lib.componentcore.ApiManager;

import app.priberex.PribeRex;
import app.version.BizVersion;
import app.base.AppContext2;

import java.io.File;

public class ReportUtils {
    public static final String PREFIX_EXCEPTION = "report_exception-";
    public static final String PREFIX_COMB_PUBLISH = "report_comb_publish-";
    public static final String PREFIX_BIZ_VERSION = "report_biz_version-";

    public static String getUserId() {
        AccountService service = ApiManager.getImpl(AccountService.class);
        if (service == null) {
            return "0";
        }
        return service.getUserId();
    }

    /**
     * Returns "0" when logged out. When AppPackageChecker.isTmsMerchant matches, the ID comes from
     * the "login_cookies" shared preference (0 if unset) instead of the account service.
     */
    public static String getLoginUserId() {
        if (!isLoggedIn()) {
            return "0";
        }
        if (AppPackageChecker.isTmsMerchant()) {
            return String.valueOf(SharedPreferenceUtil.get(AppContext2.get(), "login_cookies", "userId", 0L));
        }
        return getUserId();
    }


    // True if the file or any of its ancestors is hidden.
    public static boolean isHiddenPath(File file) {
        // Recurses up getParentFile until it finds a hidden entry or reaches the root, whose null
        // parent ends the walk; a null file counts as hidden.
        if (file == null) {
            return true;
        }
        File parent = null;
        if (file.isHidden() || ((parent = file.getParentFile()) != null && isHiddenPath(parent))) {
            return true;
        }
        return false;
    }

    public static boolean isLoggedIn() {
        AccountService service = ApiManager.getImpl(AccountService.class);
        return service != null && service.isLogin(AppContext2.get());
    }

    /**
     * Suppresses a repeat only when the value matches the stored one and AppRestarter.isExpired
     * says the saved time is still today and under 24 hours old; the entry is stored as
     * "<millis>#@#<value>". For example, storing v1 at 09:00 and calling again with v1 at 15:00
     * returns false, while v2 or the next day returns true and rewrites the entry. An invalid
     * BizVersion, an empty combId or any other type returns false without writing.
     */
    public static boolean shouldReportOnce(String key, Object extraInfo) {
        if (TextUtils.isEmpty(key) || extraInfo == null) {
            return false;
        }
        String value = "";
        long millis = 0L;
        if (extraInfo instanceof BizVersion) {
            BizVersion bizVersion = ((BizVersion) extraInfo);
            if (bizVersion.isValid()) {
                value = bizVersion.getVersion();
            } else {
                return false;
            }
        } else if (extraInfo instanceof PribeRex) {
            PribeRex pribeRex = ((PribeRex) extraInfo);
            if (!TextUtils.isEmpty(pribeRex.combId)) {
                value = pribeRex.combId;
            } else {
                return false;
            }
        } else {
            return false;
        }
        String lastValue = PrefsStore.getInstance().getString(key, "");
        if (!TextUtils.isEmpty(lastValue)) {
            // An entry that does not split into exactly two parts, such as one whose value itself
            // contains the separator, is treated as absent and overwritten.
            String[] lastValueItems = lastValue.split("#@#");
            if (lastValueItems.length == 2) {
                millis = Long.valueOf(lastValueItems[0]);
                lastValue = lastValueItems[1];
                if (!TextUtils.isEmpty(value) && value.equals(lastValue) && !AppRestarter.isExpired(millis)) {
                    return false;
                }
            }
        }
        StringBuilder postValue = new StringBuilder(8);
        postValue.append(System.currentTimeMillis());
        postValue.append("#@#");
        postValue.append(value);
        PrefsStore.getInstance().putString(key, postValue.toString());
        return true;
    }

    /**
     * Works like shouldReportOnce but with no time window: only the plain value is stored, and
     * true is returned whenever it differs from the stored one, including on the first call.
     */
    public static boolean shouldReportChanged(String key, Object extraInfo) {
        if (TextUtils.isEmpty(key) || extraInfo == null) {
            return false;
        }
        String value = "";
        if (extraInfo instanceof BizVersion) {
            BizVersion bizVersion = ((BizVersion) extraInfo);
            if (bizVersion.isValid()) {
                value = bizVersion.getVersion();
            } else {
                return false;
            }
        } else if (extraInfo instanceof PribeRex) {
            PribeRex pribeRex = ((PribeRex) extraInfo);
            if (!TextUtils.isEmpty(pribeRex.combId)) {
                value = pribeRex.combId;
            } else {
                return false;
            }
        } else {
            return false;
        }
        String lastValue = PrefsStore.getInstance().getString(key, "");
        if (!TextUtils.isEmpty(lastValue) && lastValue.equals(value)) {
            return false;
        }
        PrefsStore.getInstance().putString(key, value);
        return true;
    }
}
