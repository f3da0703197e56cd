/*
 * Sends monitoring events off the caller's thread. log packs a model, a scenario and optional
 * key-value pairs into an Intent and starts this service. onHandleIntent unpacks them on the
 * IntentService worker thread, one intent at a time, and passes them to an INFO monitor tracker.
 * KeyValue is the Parcelable carrier that lets the pairs travel in the Intent extras.
 */
package com.solnorix.plugin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.BaseTracker;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import java.util.ArrayList;

public class LogService extends IntentService {
    /**
     * These extra keys are shared by log and onHandleIntent; if the names differ, the fields
     * arrive as null.
     */
    public static final String KEY_MODEL = "model";
    public static final String KEY_SCENARIO = "scenario";
    public static final String KEY_EXTRA = "extra";

    public LogService() {
        super(LogService.class.getName());
    }

    /**
     * An Exception thrown while building or starting the Intent is printed and swallowed, so it
     * never reaches the caller.
     */
    public static void log(Context context, String model, String scenario, KeyValue ...params) {
        try {
            Intent intent = new Intent(context, LogService.class);
            intent.putExtra(KEY_MODEL, model);
            intent.putExtra(KEY_SCENARIO, scenario);
            if (params != null && params.length > 0) {
                // The pairs are copied into an ArrayList because putParcelableArrayListExtra
                // accepts only that type; a null or empty varargs array leaves KEY_EXTRA unset.
                ArrayList<KeyValue> temp = new ArrayList<>();
                for (KeyValue kv : params) {
                    temp.add(kv);
                }
                intent.putParcelableArrayListExtra(KEY_EXTRA, temp);
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            String model = intent.getStringExtra(KEY_MODEL);
            String scenario = intent.getStringExtra(KEY_SCENARIO);
            // This is null when log was called without params, and the size check below handles
            // that case.
            ArrayList<KeyValue> params = intent.getParcelableArrayListExtra(KEY_EXTRA);
            // Both model and scenario must be non-empty; an event missing either is silently
            // discarded.
            if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(scenario)) {
                BaseTracker tracker = MBTracker.create(TrackerModuleInfo.APP_MODULE)
                        .monitor(model, scenario, MonitorEvent.INFO)
                        ;
                if (params != null && params.size() > 0) {
                    for (KeyValue kv : params) {
                        tracker.param(kv.key, kv.value);
                    }
                }

                tracker.track();
            }

        }

    }

    public static class KeyValue implements Parcelable {
        public String key;
        public String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return key + ":" + value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes key and then value; the Parcel constructor must read them in the same order, or
         * the two fields swap.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
        }

        public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
            @Override
            public KeyValue createFromParcel(Parcel in) {
                return new KeyValue(in);
            }

            @Override
            public KeyValue[] newArray(int size) {
                return new KeyValue[size];
            }
        };

        public KeyValue(Parcel in) {
            key = in.readString();
            value = in.readString();
        }
    }
}
