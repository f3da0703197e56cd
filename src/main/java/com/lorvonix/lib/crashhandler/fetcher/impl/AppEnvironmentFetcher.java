/*
 * Supplies app-level crash report values from the context held by the shared Environment: package
 * name, files directory, version code and name, start time, app id, and BuildConfig fields. The
 * constructor fails unless Environment is already initialized, and it captures the context once.
 * fetch branches on the item type and caches the PackageInfo in a field on the first version
 * request. BUILD_CONFIG is read by reflection into a JSON object. Unmatched types and failed
 * lookups return empty strings rather than throwing.
 */
package com.lorvonix.lib.crashhandler.fetcher.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.fetcher.Fetch;
import com.lorvonix.lib.crashhandler.fetcher.Fetcher;
import com.lorvonix.lib.crashhandler.fetcher.IReportItemFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

@Fetcher
public class AppEnvironmentFetcher implements IReportItemFetcher {
    public Context ctx;
    public PackageInfo info;

    /**
     * Construction must come after Environment is initialized; otherwise it throws before any
     * field is set.
     */
    public AppEnvironmentFetcher() throws Exception{
        if(Environment.get() == null){
            throw new Exception("Environ not inited!");
        }
        this.ctx = Environment.get().getCtx();
    }

    @Fetch({
            ReportItemType.APPLICATION_ID,
            ReportItemType.APP_START_DATE,
            ReportItemType.APP_VERSION_CODE,
            ReportItemType.BUILD_CONFIG,
            ReportItemType.FILE_PATH,
            ReportItemType.PACKAGE_NAME,
            ReportItemType.APP_VERSION_NAME
    })
    @Override
    public Object fetch(ReportItemType itemType) {

        // ctx is public and can be cleared from outside, so it is re-read from Environment before
        // use.
        if(this.ctx == null) {
            this.ctx = Environment.get().getCtx();
        }

        if(ReportItemType.APP_VERSION_CODE.equals(itemType)){
            // The PackageInfo is looked up once for this app's own package and reused by both
            // version branches. If the lookup fails, info stays null and the next request retries
            // it.
            if(this.info == null){
                try {
                    this.info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // versionCode is an int turned into text, for example 42 becomes "42"; a failed lookup
            // gives "".
            return this.info != null ? info.versionCode + "" : "";
        }
        else if(ReportItemType.APP_VERSION_NAME.equals(itemType)){
            if(this.info == null){
                try {
                    this.info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return this.info != null ? info.versionName : "";
        }
        else if(ReportItemType.APP_START_DATE.equals(itemType)){
            // The start time is rendered as text, or "" if Environment is no longer available.
            return Environment.get() == null ? "" : Environment.get().getAppStartTime() + "";
        }
        else if(ReportItemType.APPLICATION_ID.equals(itemType)){
            return Environment.get().getAppId();
        }
        else if(ReportItemType.USER_ID.equals(itemType)){
            return Environment.get().getUserId();
        }
        else if(ReportItemType.FILE_PATH.equals(itemType)){
            return ctx.getFilesDir().getAbsolutePath();
        }
        else if(ReportItemType.PACKAGE_NAME.equals(itemType)){
            return ctx.getPackageName();
        }
        else if(ReportItemType.BUILD_CONFIG.equals(itemType)){

            JSONObject o = new JSONObject();
            // These public static field names are read one by one; a field that is missing or
            // unreadable is stored as "".
            String[] fields = new String[]{
                    "DEBUG", "APPLICATION_ID","BUILD_TYPE","FLAVOR","VERSION_CODE","VERSION_NAME"
            };

            for (String field : fields){
                try {
                    o.put(field, getBuildConfigValue(field));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return o;
        }

        return "";
    }

    /**
     * Builds the class name from the runtime package name, for example "com.example.app" gives
     * "com.example.app.BuildConfig". It reads the public static field with get(null) because no
     * instance is needed. Any reflection failure is printed and "" is returned.
     */
    public Object getBuildConfigValue(String filed) {
        try {
            Class<?> clazz = Class.forName(ctx.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(filed);
            return field.get(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {

            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return "";

    }
}
