/*
 * Lets page JavaScript append lines to an in-memory debug log. printLog hands the JSON to a
 * DebugLogTask, which adds the log text to the shared LogStore, and readers call getLogs for a
 * snapshot. The holder class creates the single store when it is first reached through
 * getInstance.
 */
package com.solnorix.websupport.jsapi.webdebug;

import android.webkit.JavascriptInterface;

import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.weblog.LogEntry;

public class DebugLogApi extends JavascriptApi {

    public static final String NAME = "DebugLog";

    @Override
    public String getName() {
        return NAME;
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void printLog(String json) {
        new DebugLogTask(this, LogParam.class).execute(json);
    }

    public static class LogParam extends BaseParam {
        public String log;
    }

    /** 单例模式 */
    public static class LogStore {

        /**
         * Entries stay in insertion order, which is what makes getLogs oldest-first.
         */
        public List<LogEntry> logs = Collections.synchronizedList(new ArrayList<LogEntry>());

        public static LogStore getInstance() {
            return LogStoreHolder.INSTANCE;
        }

        public void addLog(String log) {
            long timeStamp = System.currentTimeMillis();
            Date date = new Date(timeStamp);
            // Only the time of day is recorded, for example 14:05:09, so entries from different
            // days carry no date to tell them apart.
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss");
            String time = fmt.format(date);
            logs.add(LogEntry.create(time, log));
        }

        public void clear() {
            logs.clear();
        }

        /**
         * Get all logs in time increasing order
         *
         * @return Older logs to newer logs.
         */
        public List<LogEntry> getLogs() {
            // Returns a new list, so later addLog or clear calls do not change what the caller
            // holds.
            return new ArrayList<LogEntry>(logs);
        }

        public LogStore() {
        }

        public static class LogStoreHolder {
            public static final LogStore INSTANCE = new LogStore();
        }

    }
}
