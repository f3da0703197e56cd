/*
 * Uploads queued QoS entries as one batch. sendAll reads every entry from the log store and, when
 * DataReportHelper.shouldSend accepts the count, drops empty ones and posts the rest with up to
 * three retries. Each attempt wraps the entries with app and user fields, gzips the JSON, encrypts
 * it with DES using a key from online config, and posts it as an octet stream. Entries are deleted
 * only after the server accepts the batch, apart from empty ones, which are always deleted, so
 * failed entries remain for a later call. Retries sleep on the calling thread.
 */
package qos.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.bugly.CrashReporter;
import app.host.HostProvider;
import app.net3.HttpClientFactory;
import app.net3.HttpPostFactory;
import app.onlineconfig.OnlineConfigManager;
import com.solnorix.encrypt.DESUtils;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;
import com.solnorix.utils.DeviceUtils;
import com.solnorix.utils.GZipUtils;
import com.solnorix.utils.HttpUtils;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.thirdparty.ApacheIoUtil;
import com.solnorix.utils.network.NetworkUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QosUploader {
  public static final String TAG = "f";
  public static final class Holder {
    public static final QosUploader INSTANCE = new QosUploader();
  }

  public static QosUploader getInstance() {
    return Holder.INSTANCE;
  }

  public QosUploader() {
  }

  public static final int MAX_RETRIES = 3;

  public static final long RETRY_DELAY_MS = 10000L;

  public static final String ENCODE_FRIENDS_KEY = "encode_friends";

  /**
   * 数据被减半分片的次数，用来解决一次性发送JSON数据OOM的问题
   */
  public int splitCount = 0;

  /**
   * Returns true only when the server answers 200 and checkResponse accepts the body; any
   * exception or other status gives false. The entity is consumed in finally, even when
   * checkResponse returns early. buildPayload may shrink the list in place, and the caller later
   * deletes exactly the entries left in it.
   */
  private boolean sendBatch(ArrayList<QosLogStore.LogEntry> batch) {
    HttpClient client =
        HttpClientFactory.getClient();
    HashMap<String, Object> mapParam = new HashMap<String, Object>();
    try {
      String dataStr = buildPayload(batch);
      LogUtil.d(TAG, "qos original data-->" + dataStr);

      byte[] gzipBytes = GZipUtils.compressToByte(dataStr);

      byte[] encryptBytes = DESUtils.encryptBytes(gzipBytes, getEncodeKey());

      ByteArrayEntity bae = new ByteArrayEntity(encryptBytes);
      bae.setContentType("application/octet-stream");

      String[] ept = getEndpoint();
      HttpPost post = HttpPostFactory.buildPostRequest(ept[0], mapParam, null);
      post.setEntity(bae);
      // The fr header carries the bare host name from getReportHost, which may be null.
      post.addHeader("fr", ept[1]);

      HttpResponse response = client.execute(post);

      if (response != null) {
        HttpEntity respEntity = response.getEntity();
        try {
          int statusCode = response.getStatusLine().getStatusCode();

          if (statusCode == 200 ) {
            // 判断服务端返回的结果
            return checkResponse(response);
          }
        } finally {
          if (respEntity != null) {
            respEntity.consumeContent();
          }
        }
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }

    return false;
  }

  /**
   * Puts device, app version, fingerprint and stored user fields around the entries under datas.
   * On OutOfMemoryError the list keeps its first half and the build recurses: 50 entries become
   * 25, then 12, and so on, and each step increments splitCount, which is never reset. The dropped
   * entries stay in the store. With one entry left, or on any other failure, the method returns
   * null.
   */
  private String buildPayload(ArrayList<QosLogStore.LogEntry> batch) {
    try {
      JSONObject payloadObj = new JSONObject();
      Context context = AppContext.getContext();
      PackageInfo pi =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      payloadObj.put("mdl", android.os.Build.MODEL);
      payloadObj.put("pn", pi.packageName);
      payloadObj.put("vn", pi.versionName);
      payloadObj.put("vc", String.valueOf(pi.versionCode));
      payloadObj.put("fgp", DeviceUtils.getDeviceFingerprint());
      payloadObj.put("dfv", "1");
      ReportStore store = ReportStore.getInstance();
      payloadObj.put("uid", store.getUserId());
      payloadObj.put("un", store.getUserName());
      payloadObj.put("did", store.getDeviceId());

      payloadObj.put("datas", toJsonArray(batch));
      return payloadObj.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError error) {
      // 数据过大时只保留前一半，再重新组装
      int size = batch.size();
      if (size >= 2) {
        List<QosLogStore.LogEntry> sub =
            new ArrayList<QosLogStore.LogEntry>(batch.subList(0, size / 2));
        batch.clear();
        batch.addAll(sub);
        splitCount++;
        LogUtil.d(TAG, String.format("split qos log [%s] times", splitCount));
        return buildPayload(batch);
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return null;
  }

  private JSONArray toJsonArray(ArrayList<QosLogStore.LogEntry> batch) {
    JSONArray jarr = new JSONArray();
    for (QosLogStore.LogEntry e : batch) {
      jarr.put(e.body);
    }
    return jarr;
  }

  /**
   * The key read before any refresh is returned, so an empty value still comes back from this
   * call.
   */
  public static String getEncodeKey() {
    // 加密key
    AppContext.getContext();
    String key = OnlineConfigManager.getInstance().getString(ENCODE_FRIENDS_KEY);
    if(TextUtils.isEmpty(key)){
      OnlineConfigManager.getInstance().checkAndUpdate();
    }
    return key;
  }

  /**
   * Index 0 is the upload URL, built from the QoS host plus ACCESS_LOG_PATH; outside production
   * the host is replaced by a fixed address. An empty host leaves the URL empty, without the path.
   * Index 1 is the header host from getReportHost.
   */
  public static String[] getEndpoint() {
    String[] ept = new String[2];

    String host = HostProvider.getHost(HostProvider.HostType.QOS);
    if (AppEnvironment.getEnvironment() != AppEnvironment.Environment.PRODUCTION) {
      host = "http://203.0.113.10:9820";
    }

    String url = host;
    if (!TextUtils.isEmpty(host)) {
      url = host + ReportPaths.ACCESS_LOG_PATH;
    }

    ept[0] = url;
    ept[1] = getReportHost();
    return ept;
  }

  public static String getReportHost() {
    String realHost = null;
    String host = HostProvider.getDefaultHost(HostProvider.HostType.QOS);
    if (TextUtils.isEmpty(host)) {
      return null;
    }
    try {
      URI uri = URI.create(host);
      uri = uri.normalize();
      realHost = uri.getHost();
    } catch (Exception e) {
      e.printStackTrace();
      realHost = stripScheme(host);
    }

    return realHost;
  }

  /**
   * Reads the body as gzip when the response says so, decoding with the entity charset or the
   * platform default. A JSON status of OK, in any case, means success; any other status logs msg
   * and fails. A body that is not JSON or has no status counts as success, so the batch is then
   * deleted.
   */
  private boolean checkResponse(HttpResponse response) throws IOException {
    HttpEntity entity = response.getEntity();
    String content = null;
    // 判断是否使用了gzip进行传输
    if (HttpUtils.isSupportGzip(response)) {
      GZIPInputStream gzipStream = new GZIPInputStream(entity.getContent());
      String charset = EntityUtils.getContentCharSet(entity);
      Reader reader = new InputStreamReader(gzipStream, charset != null ? charset : Charset.defaultCharset().name());
      CharArrayBuffer buffer = new CharArrayBuffer(1);
      final char[] tmp = new char[1024];
      try {
        int l;
        while ((l = reader.read(tmp)) != -1) {
          buffer.append(tmp, 0, l);
        }
      } finally {
        reader.close();
      }
      content = buffer.toString();
    } else {
      content = ApacheIoUtil.toString(entity.getContent(), Charset.defaultCharset());
    }

    try {
      JSONObject jo = new JSONObject(content);
      String status = jo.getString("status");
      if ("OK".equalsIgnoreCase(status)) {
        return true;
      } else {
        String msg = jo.optString("msg");
        LogUtil.d(TAG, String.format("report qos error msg is [%s]", msg));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      return true;
    }
    return false;
  }

  /**
   * Any exception from the send path goes to the crash reporter instead of reaching the caller.
   */
  public void sendAll() {
    try {
      LogUtil.d(TAG, "start send data");
      sendPending();
    } catch (Exception e) {
      CrashReporter.reportException(e);
    }
  }

  /**
   * Below the threshold nothing is sent or removed, not even empty entries. Entries with no JSON
   * fields, such as unparseable ones stored as empty objects, are removed without being sent. The
   * others are removed only when the whole batch is accepted.
   */
  private void sendPending() throws Exception {
    // get the entries if there are enough, otherwise bail
    QosLogStore qls = QosLogStore.getInstance();
    ArrayList<QosLogStore.LogEntry> pending = qls.getPendingEntries();

    int pendingSize = pending == null ? 0 : pending.size();
    if (!DataReportHelper.shouldSend(pendingSize)) {
      LogUtil.d(TAG,
          String.format("found %s data item",
              String.valueOf(pendingSize)));
      return;
    }
    LogUtil.d(TAG, String.format("found [%s] data item(s)", String.valueOf(pendingSize)));

    ArrayList<QosLogStore.LogEntry> toRemove = new ArrayList<QosLogStore.LogEntry>();
    ArrayList<QosLogStore.LogEntry> validEntries = new ArrayList<QosLogStore.LogEntry>();
    for (QosLogStore.LogEntry entry : pending) {
      if (entry.body == null || entry.body.length() <= 0) {
        toRemove.add(entry);
      } else {
        validEntries.add(entry);
      }
    }

    if (validEntries.size() > 0
        && sendWithRetry(validEntries, 0)) {
      LogUtil.d(TAG, String.format("send [%s] data item(s)",
          String.valueOf(validEntries.size())));
      toRemove.addAll(validEntries);
    }

    if (!toRemove.isEmpty()) {
      LogUtil.d(TAG, String.format("remove [%s] data item(s)",
          String.valueOf(toRemove.size())));
      qls.removeAll(toRemove);
    }
  }

  /**
   * Tries once, then retries while the network is connected, up to MAX_RETRIES more times. That
   * makes four attempts at most, with 10 s sleeps between them and about 30 s of blocking in all.
   * An interrupt during a sleep is printed and the retry still happens.
   */
  private boolean sendWithRetry(ArrayList<QosLogStore.LogEntry> entries, int retry) {
    if (sendBatch(entries)) {
      return true;
    }
    if (!NetworkUtil.isConnected(AppContext.getContext()) || retry >= MAX_RETRIES) {
      return false;
    }
    final int retryCount = retry + 1;
    try {
      LogUtil.d(TAG, String
          .format("retry after %ss", String.valueOf(RETRY_DELAY_MS / 1000)));
      Thread.sleep(RETRY_DELAY_MS);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return sendWithRetry(entries, retryCount);
  }

  public static String stripScheme(String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    int pos = url.indexOf("://");
    if (pos >= 0) {
      url = url.substring(pos + 3);
    }
    return url;
  }
}
