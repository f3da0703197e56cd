/*
 * Supplies values describing the crash itself from the CrashScene given at construction: fetch
 * time, user id, exception text, thread details and printed stack trace. Each call reads the scene
 * again and nothing is cached. Unmatched types, and CUSTOM_DATA, return an empty string.
 */
package com.lorvonix.lib.crashhandler.fetcher.impl;

import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.fetcher.Fetch;
import com.lorvonix.lib.crashhandler.fetcher.Fetcher;
import com.lorvonix.lib.crashhandler.fetcher.IReportItemFetcher;
import com.lorvonix.lib.crashhandler.model.CrashScene;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * crash本身的信息获取器
 */
@Fetcher
public class CrashInfoFetcher implements IReportItemFetcher {
    /**
     * THREAD_DETAILS and STACK_TRACE need this to be non-null, with a current thread and a
     * throwable; EXCEPTION alone checks for null.
     */
    public CrashScene scene;

    public CrashInfoFetcher(CrashScene scene){
        this.scene = scene;
    }

    @Fetch({
            ReportItemType.APP_CRASH_DATE,
            ReportItemType.USER_ID,
            ReportItemType.CUSTOM_DATA,
            ReportItemType.EXCEPTION,
            ReportItemType.THREAD_DETAILS,
            ReportItemType.STACK_TRACE
    })
    @Override
    public Object fetch(ReportItemType itemType) {

        if(ReportItemType.APP_CRASH_DATE.equals(itemType)){
            // Gives the time of this call in epoch milliseconds as text, not a time stored in the
            // scene.
            return System.currentTimeMillis() + "";
        }
        else if(ReportItemType.USER_ID.equals(itemType)){
            return Environment.get().getUserId();
        }
        else if(ReportItemType.CUSTOM_DATA.equals(itemType)){
            // Custom data is always empty here.
            return "";
        }
        else if(ReportItemType.THREAD_DETAILS.equals(itemType)){
            JSONObject o = new JSONObject();
            try {
                o.put("name", scene.getCurrentThread().getName());
                o.put("id", scene.getCurrentThread().getId());
                o.put("priority", scene.getCurrentThread().getPriority());

                // getThreadGroup returns null once a thread has terminated, so "" is stored in
                // that case.
                o.put("groupName", scene.getCurrentThread().getThreadGroup() == null ? "" : scene.getCurrentThread().getThreadGroup().getName());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return o;
        }
        else if(ReportItemType.STACK_TRACE.equals(itemType)){
            // The trace is printed through a buffered stream into a byte array. Closing os flushes
            // the buffer into baos; without it, the end of the trace could be missing from the
            // text read below.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BufferedOutputStream os = new BufferedOutputStream(baos);
            PrintStream ps = new PrintStream(os);
            scene.getThrowable().printStackTrace(ps);
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Decodes with the default charset, the same one the PrintStream used to encode
                // the trace.
                return baos.toString(Charset.defaultCharset().name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Reached only if the default charset name is rejected.
            return "";
        }
        else if(ReportItemType.EXCEPTION.equals(itemType)){
            if(scene != null && scene.getThrowable() != null){
                return scene.getThrowable().toString();
            }
            else {
                return "";
            }
        }

        return "";
    }
}
