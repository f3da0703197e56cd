/*
 * Uploads cached report items to a remote endpoint in one batch, one upload at a time under a
 * lock. sendPending takes the lock and calls sendData, which reads all items from the cache, sets
 * aside those with empty payloads and passes the rest to sendWithRetry. send serializes them
 * through LogPayload and LogBatch into JSON grouped by item key, gzips and DES-encrypts it, and
 * posts it to the address from getUploadTargets. parseResponse judges the reply, and sent items
 * leave the cache only after success. reportSendStart and reportSendRate track events only in
 * production.
 */
package app.resources2;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.BuglyLog;
import com.solnorix.encrypt.DESUtils;
import com.solnorix.ulreporter.cache.CacheCreator;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;
import com.solnorix.utils.GZipUtils;
import com.solnorix.utils.HttpUtils;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.thirdparty.ApacheIoUtil;
import com.solnorix.utils.network.NetworkUtil;

import app.bugly.CrashReporter;
import app.cache.Cache;
import app.host.HostProvider;
import app.net3.HttpClientFactory;
import app.net3.HttpPostFactory;
import app.onlineconfig.OnlineConfigManager;
import keys.PayloadKey;
import net.jalvovia.tracking.Tracker2;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSender {
    public static final String TAG = "e";
    /**
     * Extra attempts after the first failed send; with the initial try, one sendData call makes at
     * most four posts (time 0, 1, 2 and 3).
     */
    public static final int MAX_RETRY = 3;//最大次数
    /**
     * Slept on the calling thread between attempts, so a fully failing run blocks about 30 seconds
     * plus request time while holding the lock.
     */
    public static final long RETRY_DELAY_MS = 10 * 1000;//间隔
    public static final String HOST_KEY = "ul_reporter_host";
    public static final String CHARSET_UTF8 = "utf-8";
    public static final String RATE_EVENT_NAME = "ul_data_send_successful_rate";
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAILURE = "failure";
    public static final String START_LABEL = "start";

    /**
     * Counts the halvings done by serialize after OutOfMemoryError; nothing here resets it, so it
     * accumulates for the life of the instance.
     */
    public int splitCount = 0;
    public final Cache cache;
    /**
     * Lets only one sendPending call at a time read and remove cache items.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, with thread safety from JVM
     * class initialization.
     */
    public static final class Holder {
        public static final DataSender INSTANCE = new DataSender();
    }

    public static DataSender getInstance() {
        return Holder.INSTANCE;
    }

    public DataSender() {
        // Uses the cache obtained with index 2, the same argument LogCounter passes.
        cache = CacheCreator.DEFAULT.getCache(2);
    }

    public void sendPending() {
        try {
            // Exceptions from sendData are printed and swallowed; items not removed simply stay
            // cached for the next call.
            lock.lock();
            LogUtil.d(TAG, "start send data");
            sendData();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            lock.unlock();
        }
    }

    private void sendData() throws Exception {
        List<PayloadKey> logs = cache.getAll();
        // A null list means nothing to do; an empty list falls through and removes nothing.
        if (logs == null) {
            return;
        }

        int size = logs.size();
        LogUtil.d(TAG, String.format("found [%s] data item(s)", String.valueOf(size)));

        // items without payload are dropped unsent
        ArrayList<PayloadKey> toRemove = new ArrayList<>();
        ArrayList<PayloadKey> toSend = new ArrayList<>();
        for (PayloadKey item : logs) {
            JSONObject payload = item.payload;
            // Only a non-null payload with at least one key is sendable; an empty {} payload is
            // dropped unsent.
            if (payload != null && payload.length() > 0) {
                toSend.add(item);
                continue;
            }
            toRemove.add(item);
        }

        // serialize may have shrunk toSend in place to its first half, so only the items actually
        // sent are removed; on failure they stay cached while empty ones are still removed.
        if (toSend.size() > 0 && sendWithRetry(toSend, 0)) {
            LogUtil.d(TAG, String.format("send [%s] data item(s)", String.valueOf(toSend.size())));
            toRemove.addAll(toSend);
        }

        if (!toRemove.isEmpty()) {
            LogUtil.d(TAG, String.format("remove [%s] data item(s)", String.valueOf(toRemove.size())));
            cache.removeAll(toRemove);
        }
    }

    private boolean send(ArrayList<PayloadKey> logs) {
        HttpClient httpClient = HttpClientFactory.getClient();
        Map<String, Object> params = new HashMap<>();
        HttpPost httpPost;
        try {

            // A null or empty result aborts with no request and counts as failure, which
            // sendWithRetry retries while the network is up.
            String payload = serialize(logs);

            if (TextUtils.isEmpty(payload)) {
                return false;
            }

            LogUtil.d(TAG, "original data-->" + payload);
            // Order is compress, then encrypt, with the key from getEncryptKey.
            byte[] bytes = DESUtils.encryptBytes(GZipUtils.compressToByte(payload), getEncryptKey());
            ByteArrayEntity bae = new ByteArrayEntity(bytes);
            bae.setContentType("application/octet-stream");
            // Index 0 is the full upload URL and index 1 the bare host sent in the fr header;
            // either may be null when no host is configured.
            String[] uploadTargets = getUploadTargets();
            httpPost = HttpPostFactory.buildPostRequest(uploadTargets[0], params, null);
            httpPost.setEntity(bae);
            httpPost.addHeader("fr", uploadTargets[1]);
            // Tracked for each attempt that reaches the network call, normally followed by one
            // reportSendRate below.
            reportSendStart();
            HttpResponse httpResponse = httpClient.execute(httpPost);

            if (null == httpResponse) {
                reportSendRate(false, 0, new Exception("HttpResponse is null"));
                return false;
            }

            // Only HTTP 200 goes to parseResponse; any other code is a failure, and its body is
            // consumed to release the connection.
            int status = httpResponse.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_OK) {
                reportSendRate(true, status, null);
                return parseResponse(httpResponse);
            } else {
                reportSendRate(false, status, null);
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Throwable e) {
            // Any throwable, such as an encryption or I/O error, is recorded with code 0 and
            // forwarded to the crash reporter, and the method returns false.
            reportSendRate(false, 0, e);
            CrashReporter.reportException(e);
        }
        return false;
    }

    /**
     * Builds the JSON text, halving on OutOfMemoryError and editing logs in place, which is how
     * the caller learns what was included. E.g. 10 items failing become the first 5, then 2, then
     * 1; a single item that still fails gives null.
     */
    private String serialize(ArrayList<PayloadKey> logs) {
        LogPayload payload = new LogPayload();
        payload.addAll(logs);
        try {
            return payload.toString();
        } catch (OutOfMemoryError error) {
            // too large: keep the first half of the items and try again
            int size = logs.size();
            if (size < 2) {
                return null;
            }

            int half = size / 2;
            List<PayloadKey> subList = new ArrayList<>(logs.subList(0, half));
            logs.clear();
            logs.addAll(subList);
            ++splitCount;
            LogUtil.d(TAG, String.format("split ul log [%s] times", splitCount));
            return serialize(logs);
        }
    }

    /**
     * Recursive retry where time counts earlier attempts; when the device is offline it returns
     * false at once, so retries happen only while connected.
     */
    private boolean sendWithRetry(ArrayList<PayloadKey> logs, int time) {
        if (send(logs)) {
            return true;
        }

        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            return false;
        }

        if (time < MAX_RETRY) {
            int nextRetryTime = time + 1;
            try {
                LogUtil.d(TAG, String.format("retry after %ss", RETRY_DELAY_MS / 1000));
                // An interruption is only printed and the retry still proceeds.
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return sendWithRetry(logs, nextRetryTime);
        }

        return false;
    }

    /**
     * Returns false only when the body parses as JSON with a status other than OK, ignoring case;
     * parse errors, a missing status or I/O failures are reported and still return true, so the
     * items count as delivered.
     */
    private boolean parseResponse(HttpResponse response) {
        HttpEntity httpEntity = null;
        try {
            httpEntity = response.getEntity();
            boolean isGzip = HttpUtils.isSupportGzip(response);
            String content;
            if (isGzip) {
                // The buffer starts at capacity 1 and grows with each appended chunk; a gzip reply
                // with no entity counts as success.
                CharArrayBuffer buffer = new CharArrayBuffer(1);
                if (null == httpEntity) {
                    return true;
                }
                Reader in = null;
                GZIPInputStream gzip = null;
                try {
                    gzip = new GZIPInputStream(httpEntity.getContent());
                    // Charset comes from the entity's Content-Type, falling back to utf-8 when
                    // absent.
                    String contentCharSet = EntityUtils.getContentCharSet(httpEntity);
                    String charset;
                    if (!TextUtils.isEmpty(contentCharSet)) {
                        charset = contentCharSet;
                    } else {
                        charset = CHARSET_UTF8;
                    }
                    in = new InputStreamReader(gzip, charset);
                    char[] tmp = new char[1024];
                    int l;
                    while ((l = in.read(tmp)) != -1) {
                        buffer.append(tmp, 0, l);
                    }
                    gzip.close();
                    in.close();
                } finally {
                    if (gzip != null) {
                        gzip.close();
                    }

                    if (in != null) {
                        in.close();
                    }
                }

                content = buffer.toString();
            } else {
                content = ApacheIoUtil.toString(httpEntity.getContent(), CHARSET_UTF8);
            }
            JSONObject resultJson = new JSONObject(content);
            if ("OK".equalsIgnoreCase(resultJson.getString("status"))) {
                // Records the time of this successful upload through DataReportHelper.
                DataReportHelper.saveLastUpdateTime();
            } else {
                LogUtil.d(TAG, String.format("report error msg is [%s]", resultJson.optString("msg")));
                Tracker2.getInstance().track("event_universal_report_json_error", "label_report_json_error");
                return false;
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            BuglyLog.d("DataSender", "receive response success, but parse data error");
            e.printStackTrace();
        } finally {
            // Consumed in finally so the connection is released on every path, including early
            // returns.
            if (httpEntity != null) {
                try {
                    httpEntity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public static String getEncryptKey() {
        return "REPLACE_WITH_KEY";
    }

    /**
     * Groups items by key; null items or items with an empty key are skipped, so they never reach
     * the server, yet sendData still removes them after a successful send.
     */
    public static class LogPayload {
        public final HashMap<String, LogBatch> batches = new HashMap<>();

        public void add(PayloadKey item) {
            if (item == null) {
                return;
            }

            String key = item.key;
            if (TextUtils.isEmpty(key)) {
                return;
            }

            if (batches.containsKey(key)) {
                LogBatch batch = batches.get(key);
                if (batch != null) {
                    batch.add(item);
                }
            } else {
                LogBatch batch = new LogBatch(key);
                batch.add(item);
                batches.put(key, batch);
            }
        }

        public void addAll(ArrayList<PayloadKey> logs) {
            for (PayloadKey log : logs) {
                add(log);
            }
        }

        /**
         * Produces {"logs":{key:[payload,...]}}; e.g. keys a, a, b give
         * {"logs":{"a":[p1,p2],"b":[p3]}}, with key order following HashMap iteration. An empty
         * string comes back only if building the outer object fails.
         */
        @Override
        public String toString() {
            JSONObject json = new JSONObject();
            Set<Map.Entry<String, LogBatch>> entries = batches.entrySet();

            for (Map.Entry<String, LogBatch> entry : entries) {
                try {
                    json.put(entry.getKey(), entry.getValue().items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {
                JSONObject payload = new JSONObject();
                payload.put("logs", json);
                return payload.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return "";
        }
    }

    /**
     * Payloads sharing one key, kept in insertion order.
     */
    public static class LogBatch {
        public final String key;
        public final JSONArray items;

        public LogBatch(String key) {
            this.key = key;
            this.items = new JSONArray();
        }

        public void add(PayloadKey item) {
            items.put(item.payload);
        }
    }

    public static String getHost2() {
        String host = OnlineConfigManager.getInstance().getString("ul_reporter_host");
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(host.trim())) {
            host = HostProvider.getDefaultHost(HostProvider.HostType.UL_LOG);
        }

        if (TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            URI uri = URI.create(host).normalize();
            return uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
            return stripScheme(host);
        }
    }

    /**
     * The upload URL is the UL_LOG host plus a fixed path; an empty host is left as it is in index
     * 0.
     */
    public static String[] getUploadTargets() {
        String[] result = new String[2];
        String host = HostProvider.getHost(HostProvider.HostType.UL_LOG);
        if (!TextUtils.isEmpty(host)) {
            host = host + "/android/clientlog/save.do";
        }
        result[0] = host;
        result[1] = getHost2();
        return result;
    }

    public static String stripScheme(String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }

        int pos = url.indexOf("://");
        if(pos >= 0){
            return url.substring(pos+"://".length());
        }

        return url;
    }



    /**
     * Outside production nothing is tracked; code 0 marks failures with no HTTP status, and the
     * message is the literal Null when there is no error.
     */
    public static void reportSendRate(boolean success, int code, Throwable error) {
        if(AppEnvironment.Environment.PRODUCTION != AppEnvironment.getEnvironment()){
            return;
        }

        HashMap<String, Object> params = new HashMap<>(2);
        params.put("http_code", String.valueOf(code));
        String message = error == null ? "Null" : error.getMessage();
        params.put("throwable", message);

        Tracker2.getInstance().trackEvent(RATE_EVENT_NAME, success ? RESULT_SUCCESS : RESULT_FAILURE, params);
    }

    /**
     * Uses the same event name as reportSendRate with the start label, so starts and outcomes land
     * under one event.
     */
    public static void reportSendStart() {
        if(AppEnvironment.Environment.PRODUCTION != AppEnvironment.getEnvironment()){
            return;
        }

        Tracker2.getInstance().track(RATE_EVENT_NAME, START_LABEL);
    }
}
