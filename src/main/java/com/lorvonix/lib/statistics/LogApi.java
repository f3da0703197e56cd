/*
 * Keeps a single in-memory queue of log records, guarded by the instance lock. enqueue fills each
 * record's common fields, appends it and calls flush when a send is due. flush moves the whole
 * queue into one batch and posts it on a background thread, putting the batch back at the head if
 * the post fails. Nothing is sent until init supplies a config with a server URL; records queued
 * before that wait for the first later flush.
 */
package com.lorvonix.lib.statistics;

import android.content.Context;
import android.util.Log;

import com.lorvonix.lib.statistics.factory.AppDataAssembler;
import com.lorvonix.lib.statistics.factory.LogData;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Collects the logs that LogBuilder enqueues, adds the common fields and posts them as a JSON
 * array to the configured server, in batches (or one by one when uploadImmediate is set, or for
 * high-priority logs). Logs that fail to send are kept for the next batch.
 */
public final class LogApi {
    private static final LogApi INSTANCE = new LogApi();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private LogConfig config;
    private AppDataAssembler assembler;
    private boolean loggable;
    private final List<LogData> queue = new ArrayList<>();
    /**
     * One thread, so batches are posted in order and never two at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private OkHttpClient client;

    private LogApi() {
    }

    public static LogApi get() {
        return INSTANCE;
    }

    public synchronized void init(Context context, LogConfig config, AppDataAssembler assembler) {
        this.config = config;
        this.assembler = assembler;
    }

    public void setLoggable(boolean loggable) {
        this.loggable = loggable;
    }

    public synchronized boolean isInited() {
        return config != null;
    }

    /** Builds the record for the given fields and queues it. */
    public void enqueue(LogData data, boolean highPriority) {
        boolean send;
        synchronized (this) {
            if (assembler != null) {
                assembler.assemble(data);
            }
            if (loggable) {
                Log.d("LogApi", data.toString());
            }
            queue.add(data);
            // With the default batch size of 20, the 20th queued record triggers a send; without a
            // config nothing triggers one here.
            send = config != null && (highPriority || config.isUploadImmediate() || queue.size() >= config.getBatchSize());
        }
        if (send) {
            flush();
        }
    }

    public synchronized List<LogData> getQueued() {
        return new ArrayList<>(queue);
    }

    /** Sends what is queued now, on the log thread. */
    public void flush() {
        final List<LogData> batch;
        final String url;
        synchronized (this) {
            if (config == null || config.getServerUrl() == null || queue.isEmpty()) {
                return;
            }
            // Snapshot and clear under the lock, so records enqueued while the post runs start a
            // fresh queue.
            batch = new ArrayList<>(queue);
            queue.clear();
            url = config.getServerUrl();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!post(url, batch)) {
                    synchronized (LogApi.this) {
                        // Put back at index 0, so the failed records stay ahead of ones queued
                        // meanwhile and go out with the next flush.
                        queue.addAll(0, batch);
                    }
                }
            }
        });
    }

    private boolean post(String url, List<LogData> batch) {
        JSONArray array = new JSONArray();
        for (LogData d : batch) {
            array.put(d.toJson());
        }
        try {
            // Created lazily on the log thread, the only thread that calls post.
            if (client == null) {
                client = new OkHttpClient();
            }
            Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, array.toString())).build();
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (IOException | IllegalArgumentException e) {
            if (loggable) {
                Log.w("LogApi", "upload failed: " + e.getMessage());
            }
            return false;
        }
    }
}
