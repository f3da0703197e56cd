/*
 * Opens a bundled SQLite database of region data that is copied from the app assets into the
 * database directory. The static block runs when the class loads: isDbReady checks a preference
 * flag, the file and the last update time, and copyDatabase replaces the file when any check
 * fails. onCreate and onUpgrade are empty, so the schema comes wholly from the copied file.
 * getInstance hands out one shared helper.
 */
package region;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnorix.region.RegionUpdateHelper;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.bugly.CrashReporter;
import app.region.RegionTracker;

public class RegionDbHelper extends SQLiteOpenHelper {
    public static final String PREF_NAME = "region_pref";
    /**
     * True only after a copy has finished. It is cleared before and after a failed copy, and wiped
     * with the whole preference file on a forced upgrade.
     */
    public static final String KEY_DB_COPIED = "db_is_copied";

    public static final String DB_FILE_NAME = "libseed_data.db.so";
    /**
     * Version passed to SQLiteOpenHelper; because onUpgrade is empty, raising it changes no
     * tables.
     */
    public static final int DB_VERSION = 3;

    static {
        // Runs before any instance exists, so the first getInstance call already opens the copied
        // file.
        if (!isDbReady()) {
            copyDatabase();
        }
    }

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built helper.
     */
    public static volatile RegionDbHelper instance;

    public RegionDbHelper() {
        super(AppContext.getContext(), getDbPath(), null, DB_VERSION);
    }

    public static RegionDbHelper getInstance() {
        if (null == instance) {
            synchronized (RegionDbHelper.class) {
                if (null == instance) {
                    instance = new RegionDbHelper();
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static String getDbPath() {
        File libSeedFile = AppContext.getContext().getDatabasePath(DB_FILE_NAME);
        return libSeedFile.getAbsolutePath();
    }

    public static void copyDatabase() {
        PreferenceUtil.PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREF_NAME);
        InputStream in = null;
        try {
            in = AppContext.getContext().getAssets().open(DB_FILE_NAME);
            // Cleared before copying, so a crash mid-copy leaves the flag false and the next class
            // load copies again.
            action.putBoolean(KEY_DB_COPIED, false).flush();
            // Overwrites any existing file at the database path.
            ApacheFileUtil.copyToFile(in, new File(getDbPath()));
            action.putBoolean(KEY_DB_COPIED, true).flush();
            RegionTracker.trackCopyOriginDbResult(true);
        } catch (Exception e) {
            e.printStackTrace();
            action.putBoolean(KEY_DB_COPIED, false).flush();
            RegionTracker.trackCopyOriginDbResult(false);
            CrashReporter.reportException(e);
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isDbReady() {
        PreferenceUtil.PreferencesAction action = PreferenceUtil.open(AppContext.getContext(), PREF_NAME);
        //判断有无复制过原始数据
        boolean isCopied = action.getBoolean(KEY_DB_COPIED, false);
        if (isCopied) {
            try {
                File libSeedFile = new File(getDbPath());
                if (libSeedFile.exists() && libSeedFile.isFile()) {
                    long lastUpdateTimestamp = RegionUpdateHelper.getDbLastUpdateTimestamp();
                    // A stored timestamp of 0 or less means no recorded update and does not force
                    // an upgrade. Any positive value below the threshold does; for example, a
                    // timestamp of 1000 deletes the file.
                    boolean needUpgrade = lastUpdateTimestamp > 0 && lastUpdateTimestamp < 1554277850L;
                    if (needUpgrade) {
                        // Deletes only this database and its journal files. The next
                        // line clears every key in region_pref.
                        SQLiteDatabase.deleteDatabase(libSeedFile);
                        action.clear().flush();
                        return false;
                    } else {
                        return true;
                    }
                }
            } catch (Exception e) {
                CrashReporter.reportException(e);
                e.printStackTrace();
            }
        }

        // Reached when the flag is false, the file is missing or not a regular file, or a check
        // threw; the static block then copies again.
        return false;
    }

}
