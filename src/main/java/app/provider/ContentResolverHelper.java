/*
 * Wraps ContentResolver insert, query and update so that any Throwable, errors included, is
 * printed, logged and sent to the crash reporter instead of propagating. On failure each wrapper
 * returns a neutral value: null for insert and query, 0 for update.
 */
package app.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.solnorix.utils.LogUtil;

import app.bugly.CrashReporter;

public class ContentResolverHelper {

    public static final String TAG = "ContentResolverOperator";

    public static Uri insert(ContentResolver resolver, Uri uri, ContentValues values) {
        try {
            return resolver.insert(uri, values);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, e);
            CrashReporter.reportException(e);
        }
        return null;
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, e);
            CrashReporter.reportException(e);
        }
        return null;
    }

    /**
     * A result of 0 means either that no row matched or that the update failed; callers cannot
     * tell these apart from the return value.
     */
    public static int update(ContentResolver resolver, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            return resolver.update(uri, values, selection, selectionArgs);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e(TAG, e);
            CrashReporter.reportException(e);
        }
        return 0;
    }
}
