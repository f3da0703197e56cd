/*
 * Turns activity lifecycle callbacks into tracker events. init stores the provider and registers
 * callbacks: creation stamps each activity with elapsedRealtime in a weak map, resume goes to
 * onResumed, and destruction drops the stamp. onResumed resolves the real page through the
 * provider and sends a "pageview" event unless the page's class name is excluded. It then takes
 * the creation stamp out and, if render timing is on and the page is not render-excluded, sends a
 * "page_render" event with the elapsed milliseconds. The settings methods only set flags or add
 * names, so each affects only resumes that come after it.
 */
package com.lorvonix.lib.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.lorvonix.lib.tracker.pv.IOriginalActivityProvider;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Page tracking: a page view event for each activity shown (except excluded ones), and, once
 * initPageRenderTracker has run, the time from an activity's creation to its first resume.
 */
public final class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();
    /**
     * Set by init; when it is null, each activity is tracked as itself.
     */
    private IOriginalActivityProvider provider;
    private boolean logEnabled;
    private boolean pageRender;
    private boolean renderToast;
    /**
     * Copy-on-write sets let exclusion lists grow from any thread while resumes read them without
     * locking; entries are matched against the page class's canonical name.
     */
    private final Set<String> excluded = new CopyOnWriteArraySet<>();
    private final Set<String> renderExcluded = new CopyOnWriteArraySet<>();
    /**
     * Creation times keyed weakly by activity, so an activity collected without a destroy callback
     * does not stay here; every access synchronizes on the map because WeakHashMap is not
     * thread-safe.
     */
    private final Map<Activity, Long> created = new WeakHashMap<>();

    private TrackerManager() {
    }

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public static void init(Application application, IOriginalActivityProvider provider) {
        INSTANCE.provider = provider;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                synchronized (INSTANCE.created) {
                    // Stamps are recorded whether or not render timing is on, so an activity
                    // created before initPageRenderTracker and resumed after it is still timed.
                    INSTANCE.created.put(a, SystemClock.elapsedRealtime());
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                INSTANCE.onResumed(a);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                synchronized (INSTANCE.created) {
                    INSTANCE.created.remove(a);
                }
            }
        });
    }

    void onResumed(Activity activity) {
        // Falls back to the activity itself when there is no provider or the provider returns
        // null.
        Activity page = provider == null ? activity : provider.getOriginalActivity(activity);
        if (page == null) {
            page = activity;
        }
        String name = page.getClass().getCanonicalName();
        if (!excluded.contains(name)) {
            MBTracker.create(TrackerModuleInfo.APP_MODULE).param("event", "pageview").param("page", name).track();
            if (logEnabled) {
                Log.d("TrackerManager", "pageview " + name);
            }
        }
        Long start;
        synchronized (created) {
            // Removing the stamp limits render timing to the first resume: later resumes of the
            // same activity find no stamp and send no page_render. The stamp is keyed by the
            // resumed activity, not by the resolved page.
            start = created.remove(activity);
        }
        if (pageRender && start != null && !renderExcluded.contains(name)) {
            // Example: an activity created at elapsedRealtime 10,000 and first resumed at 10,450
            // gives a cost of 450 ms; this clock is not moved by wall-clock changes.
            long cost = SystemClock.elapsedRealtime() - start;
            MBTracker.create(TrackerModuleInfo.APP_MODULE).param("event", "page_render").param("page", name).param("cost", cost).track();
            if (renderToast) {
                // The toast uses the resumed activity as its context and shows text such as
                // "<name> 450ms".
                Toast.makeText(activity, name + " " + cost + "ms", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void excludeActivities(Collection<String> names) {
        if (names != null) {
            excluded.addAll(names);
        }
    }

    public void initPageRenderTracker() {
        pageRender = true;
    }

    public void showPageRenderToast(boolean show) {
        renderToast = show;
    }

    public void excludePageRenderActivities(Collection<String> names) {
        if (names != null) {
            renderExcluded.addAll(names);
        }
    }
}
