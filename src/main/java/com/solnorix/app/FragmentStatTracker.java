package com.solnorix.app;

import android.text.TextUtils;

import com.solnorix.stat.StatPage;
import com.solnorix.stat.StatPoint;

import java.util.HashMap;
import java.util.Map;

import app.stat.PageInfo;
import app.stat.StatSink;
import app.stat.StatSinkManager;

/**
 * Page views of fragments, which ActivityManager doesn't see: a fragment's page is begun on the
 * StatSink that StatSinkManager holds when it resumes or becomes visible, and ended when it pauses
 * or is hidden, under "module/alias?class" as AppStatImpl names activity pages, with the page's
 * values as parameters. With no sink set, nothing is recorded.
 */
public final class FragmentStatTracker {

    public static final String DEFAULT_PLACEHOLDER = "default";

    private static final FragmentStatTracker INSTANCE = new FragmentStatTracker();

    private FragmentStatTracker() {
    }

    public static FragmentStatTracker getInstance() {
        return INSTANCE;
    }

    public void onPageResume(PageInfo page) {
        begin(page, page.getModuleName(), page.getAlias(), page.getValues());
    }

    public void onPageVisible(PageInfo page) {
        onPageResume(page);
    }

    public void onPagePause(PageInfo page) {
        end(page, page.getModuleName(), page.getAlias());
    }

    public void onPageInvisible(PageInfo page) {
        onPagePause(page);
    }

    public <T extends StatPage & StatPoint> void onPageResume(T page) {
        begin(page, page.getModuleName(), page.getAlias(), page.getValues());
    }

    public <T extends StatPage & StatPoint> void onPageVisible(T page) {
        onPageResume(page);
    }

    public <T extends StatPage & StatPoint> void onPagePause(T page) {
        end(page, page.getModuleName(), page.getAlias());
    }

    public <T extends StatPage & StatPoint> void onPageInvisible(T page) {
        onPagePause(page);
    }

    private void begin(Object page, String module, String alias, Map<String, String> values) {
        StatSink sink = StatSinkManager.getInstance().getSink();
        if (sink != null) {
            Map<String, String> params = values == null ? new HashMap<String, String>() : new HashMap<>(values);
            params.put("module", module);
            sink.beginPage(buildKey(page, module, alias), params);
        }
    }

    private void end(Object page, String module, String alias) {
        StatSink sink = StatSinkManager.getInstance().getSink();
        if (sink != null) {
            sink.endPage(buildKey(page, module, alias));
        }
    }

    private static String buildKey(Object page, String module, String alias) {
        return (TextUtils.isEmpty(module) ? DEFAULT_PLACEHOLDER : module) + "/"
                + (TextUtils.isEmpty(alias) ? DEFAULT_PLACEHOLDER : alias) + "?" + page.getClass().getName();
    }
}
