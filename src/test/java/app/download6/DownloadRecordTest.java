/*
 * Robolectric tests of download records kept by DownloadProvider, which is registered under
 * Downloads.ProviderInfo.AUTHORITY so the content resolver reaches it. A record is inserted
 * through the resolver from DownloadInfo2.toContentValues, and the row id taken from the returned
 * URI is set back on the info. Later changes are read back with a full-table query. Reporting is
 * observed through a Tracker2 replacement that records "catalog/action" strings. The notification
 * test drives DownloadNotificationCenter on SingleHandlerThread's looper and checks the actions of
 * each posted notification.
 */
package app.download6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solnorix.downloader.provider.DownloadProvider;
import com.solnorix.downloader1.Downloads;
import com.solnorix.utils.AppContext;

import net.jalvovia.tracking.Tracker2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.download3.ContextHolder;
import app.download3.DownloadPool;
import app.notify.DownloadNotificationCenter;
import app.stats.DownloadReporter;
import util.asynctask.SingleHandlerThread;

/**
 * A download record: its changes reach the record provider, and a record left unreported is reported once; a paused
 * download that is stopped is recorded as stopped. Two downloads shown at once: each notification's stop and pause
 * buttons name its own download.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordTest {

    @Test
    public void changesArePersistedAndPendingRecordsReportedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // ContextHolder is set alongside AppContext, and both are set before the provider is
        // registered.
        ContextHolder.setContext(app);
        Robolectric.setupContentProvider(DownloadProvider.class, Downloads.ProviderInfo.AUTHORITY);
        final List<String> events = new ArrayList<>();
        // The replacement Tracker2 keeps every trackEvent as "catalog/action". Its other overrides
        // do nothing, so no event is sent to a server.
        Tracker2.setInstance(new Tracker2() {
            @Override public void init(Context cxt) { }
            @Override public void trackEvent(String catalog, String action, HashMap<String, Object> params) {
                events.add(catalog + "/" + action);
            }
            @Override public void sendEventToServer(String c, String a, HashMap<String, Object> p) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
        });

        DownloadInfo2 info = new DownloadInfo2();
        info.url = "http://localhost/a.apk";
        ContentValues values = info.toContentValues(null);
        // "id" is removed so the provider assigns the row id, which is then parsed from the URI's
        // last path segment.
        values.remove("id");
        Uri row = app.getContentResolver().insert(Downloads.ProviderInfo.CONTENT_URI, values);
        info.setId(Long.parseLong(row.getLastPathSegment()));
        // A forced start that ends FAILED is the case the report below turns into the
        // download_module_force/killed_fail event.
        info.setForceStart(true);
        info.setState(Downloads.State.FAILED);

        try (Cursor c = query(app)) {
            assertTrue(c.moveToFirst());
            assertEquals(Downloads.State.FAILED.id, c.getInt(c.getColumnIndex("state")));
            // Right after the state change, reported is still 0, so the record counts as pending.
            assertEquals(0, c.getInt(c.getColumnIndex("reported")));
        }

        DownloadReporter.reportPendingRecords();
        // The report is called twice on purpose: exactly one event and reported=1 afterwards show
        // that the second pass skips a row already reported.
        DownloadReporter.reportPendingRecords();

        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("download_module_force/killed_fail"));
        try (Cursor c = query(app)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(c.getColumnIndex("reported")));
        }
        // a record the provider does not hold is not written
        DownloadInfo2 missing = new DownloadInfo2();
        missing.setId(9999);
        // Id 9999 was never inserted, so updateField returns false instead of creating a row.
        assertFalse(missing.updateField("state", Downloads.State.SUCCESS.id));
    }

    @Test
    public void aPausedDownloadThatIsStoppedIsRecordedAsStopped() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextHolder.setContext(app);
        Robolectric.setupContentProvider(DownloadProvider.class, Downloads.ProviderInfo.AUTHORITY);
        DownloadInfo2 info = new DownloadInfo2();
        info.url = "http://localhost/a.apk";
        info.control = Downloads.Control.PAUSE;
        ContentValues values = info.toContentValues(null);
        values.remove("id");
        Uri row = app.getContentResolver().insert(Downloads.ProviderInfo.CONTENT_URI, values);
        // Clearing the singleton makes getInstance below build a new pool rather than reuse one
        // left by another test.
        DownloadPool.instance = null;

        ContentValues stop = new ContentValues();
        stop.put("id", Long.parseLong(row.getLastPathSegment()));
        // stop is given only the id. The row was inserted with control PAUSE, and afterwards its
        // control column must read STOP.
        DownloadPool.getInstance().stop(stop);

        try (Cursor c = query(app)) {
            assertTrue(c.moveToFirst());
            assertEquals(Downloads.Control.STOP.id, c.getInt(c.getColumnIndex("control")));
        }
    }

    @Test
    public void eachNotificationsButtonsActOnItsOwnDownload() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        DownloadNotificationCenter center = new DownloadNotificationCenter(app);
        // Two ids are used so the check can tell one notification's buttons from the other's.
        long[] ids = {21, 22};
        for (long id : ids) {
            DownloadInfo2 info = new DownloadInfo2();
            info.setId(id);
            info.showProgress = true;
            info.state = Downloads.State.RUNNING;
            // scheduleUpdate posts its work with a delay, so nothing is shown until the looper is
            // advanced.
            center.scheduleUpdate(info, true);
        }
        // Advancing SingleHandlerThread's looper by UPDATE_DELAY_MS runs the scheduled updates for
        // both ids.
        shadowOf(SingleHandlerThread.getInstance().getLooper()).idleFor(Duration.ofMillis(DownloadNotificationCenter.UPDATE_DELAY_MS));
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        for (long id : ids) {
            // Each notification is looked up by the hash of its id's decimal string; for example,
            // id 21 is posted under "21".hashCode().
            Notification shown = shadowOf(manager).getNotification(String.valueOf(id).hashCode());
            assertEquals(2, shown.actions.length); // pause, stop
            for (Notification.Action action : shown.actions) {
                // The PendingIntent of every action must carry its own download's "id" extra; -1
                // would mean the extra is missing.
                assertEquals(id, shadowOf(action.actionIntent).getSavedIntent().getLongExtra("id", -1));
            }
        }
    }

    private static Cursor query(Application app) {
        // With no projection or selection this returns every column of every row, which here is
        // the one inserted record.
        return app.getContentResolver().query(Downloads.ProviderInfo.CONTENT_URI, null, null, null, null);
    }
}
