/*
 * Sends one POST request to a backend service and turns the JSON reply into a tagged, parsed value
 * or an exception. In secret mode the method name and arguments are joined into a query string and
 * encrypted with a session id and token. The reply is then decrypted with a token chosen by an
 * 8-byte prefix and gunzipped. Otherwise the URL is the base plus the method name, and the body is
 * the caller's "content" argument. Every network failure and every server answer is sent to the
 * report store with timing, location and status before the method returns or throws.
 */
package app.net;

import android.text.TextUtils;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.exception.ServerInternalException;
import com.solnorix.httptask.exception.BelteTiaException;
import com.solnorix.login.model.Session;
import com.solnorix.remotereporter.ReportData;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.GZipUtils;
import com.solnorix.utils.LocationStoreUtil;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.VersionUtils;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.io.thirdparty.ApacheIoUtil;

import auth.SessionStore;
import app.config.ServiceConfigs;
import app.crypto3.BaseDesDecryptor;
import app.crypto3.BaseDesEncryptor;
import app.host.HostProvider;
import app.net3.HttpClientFactory;
import app.net3.ProgressMultipartEntity;
import json.TaggedValue;
import json2.Parser;
import qos.report.ReportStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInvoker {

    public static final String TAG = "ServiceInvoker";

    private static final String TYPE_UNCOMPRESS_TO_STRING = "UTF-8";

    /**
     * Synchronized on the class, so only one request runs at a time. It returns only when the
     * reply status is OK. A transport failure rethrows the IOException and an ERROR status throws
     * BelteTiaException. An HTTP status of 400 or more, an "error" body in secret mode, or any
     * other status string ends in ServerInternalException.
     */
    public static synchronized <T> TaggedValue<T> invokeService(HostProvider.HostType hostType, String url, String frontUrl
            , String methodName, Map<String, Object> arguments, Parser<T> parser
            , ProgressMultipartEntity.ProgressListener progressListener, boolean secret)
            throws IOException, ServerInternalException, JSONException, BelteTiaException {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        StringBuilder paramBuilder = null;
        String uuidString = UUID.randomUUID().toString();

        HttpClient httpClient = HttpClientFactory.getClient();

        //构造url
        if (secret) {
            boolean login = isLoginRequest(methodName);
            // In secret mode the method name is not added to the URL; it travels inside the
            // encrypted payload, and the URL ends at the service path for the host type.
            url = new StringBuilder(url).append(ServiceConfigs.getServicePath(hostType)).toString();
            StringBuilder builder = new StringBuilder();
            builder.append(methodName).append("?");
            for (String key : arguments.keySet()) {
                builder.append(key).append("=").append(arguments.get(key)).append("&");
            }
            // Drops the last character, which is the trailing "&" or, with no arguments, the "?".
            // For example, "/a.do" with {x=1} builds "/a.do?x=1&" and sends "/a.do?x=1", while an
            // empty map sends "/a.do". Values are appended as they are, without URL encoding.
            int trimmed = builder.length() - 1;
            String param = builder.substring(0, trimmed);
            // 登录类请求的参数含有密码，不写入日志
            if (!login) {
                LogUtil.i(TAG, "remote send data is" + builder.substring(0, trimmed));
            }
            paramBuilder = new StringBuilder(param);
            LogUtil.i(TAG, "url is " + url);
            LogUtil.i(TAG, "proxyHost is " + frontUrl);
            try {
                Session session = SessionStore.getInstance().getSession();
                BaseDesEncryptor d = ServiceConfigs.getEncryptor(hostType);
                // Login-type requests use the id and token that the encryptor loads itself. Other
                // requests use the stored session. With no session the content stays null, so the
                // request is refused below.
                paramMap.put("content", login
                        ? d.encryptWithSession(param, d.loadSessionId(), d.loadSessionToken())
                        : (session != null
                        ? d.encryptWithSession(param, session.getId(), session.getToken()) : null));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, e.toString());
                // Any encryption failure, unchecked ones included, is rethrown as IOException.
                throw new IOException(e.toString(), e);
            }
        } else {
            url = new StringBuilder(url).append(methodName).toString();
        }

        long time = System.currentTimeMillis();
        Map<String, Object> requestParams = secret ? paramMap : arguments;
        Object content = requestParams == null ? null : requestParams.get("content");
        if (secret && content == null) {
            throw new IOException("No session available for request " + methodName);
        }
        // A byte[] body is sent unchanged; any other object is sent as its string in the platform
        // default charset.
        ByteArrayEntity byteArrayEntity = new ByteArrayEntity(
                content instanceof byte[] ? (byte[]) content : (content == null ? null : content.toString().getBytes()));
        byteArrayEntity.setContentType("application/octet-stream");

        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(byteArrayEntity);
        httpPost.addHeader("uuid", uuidString);
        Session session = SessionStore.getInstance().getSession();
        // Without a stored session the sid header is "-1". This same session snapshot later
        // decides which token decrypts the reply.
        httpPost.addHeader("sid", session == null ? "-1" : String.valueOf(session.getId()));
        httpPost.addHeader("client", buildClientInfo());
        String frontProxyHost = null;
        if (StringUtil.isNotBlank(frontUrl)) {
            try {
                // Only the host of the front proxy URL is sent. If parsing fails, the URL minus
                // its scheme is used, path included. A blank frontUrl leaves the fr header null.
                frontProxyHost = URI.create(frontUrl).normalize().getHost();
            } catch (Exception e) {
                e.printStackTrace();
                frontProxyHost = stripScheme(frontUrl);
            }
        }
        httpPost.addHeader("fr", frontProxyHost);

        ReportData reportData = new ReportData(methodName, frontProxyHost);
        reportData.url = url;
        reportData.uuid = uuidString;
        double[] location = LocationStoreUtil.obtainUserLocation();
        reportData.lat = location[0];
        reportData.lng = location[1];

        HttpResponse httpResponse=null;
        try {
            httpResponse = httpClient.execute(httpPost);
        }catch (IOException ex){
            reportData.errorCode = "0";
            reportData.param = paramBuilder != null ? paramBuilder.toString() : "";
            reportData.httpStatusCode = 0;
            reportData.errorMsg = "";
            reportData.throwable = ex;
            reportData.time =  0;
            ReportStore.getInstance().report(reportData);
            throw ex;
        }

        int statusCode = httpResponse.getStatusLine().getStatusCode();
        // Measured from just before the body is built, so it includes building the body and
        // headers as well as the network call.
        long cost = System.currentTimeMillis() - time;

        LogUtil.i(TAG, "statusCode = " + statusCode);
        if (statusCode < 400) {
            HttpEntity httpEntity = httpResponse.getEntity();
            String result = "";
            String body;
            if (isGzipEncoded(httpResponse)) {
                InputStream in = httpEntity.getContent();
                Reader r = null;
                try {
                    GZIPInputStream gIn = new GZIPInputStream(in);
                    String charset = EntityUtils.getContentCharSet(httpEntity);
                    r = new InputStreamReader(gIn,
                            charset != null ? charset : Charset.defaultCharset().name());
                } finally {
                    // The raw stream is closed here only when building the gzip reader failed.
                    // Once the reader exists, closing it below closes the whole chain.
                    if (r == null) {
                        in.close();
                    }
                }
                CharArrayBuffer buf = new CharArrayBuffer(1);
                try {
                    char[] tmp = new char[1024];
                    int l;
                    while ((l = r.read(tmp)) != -1) {
                        buf.append(tmp, 0, l);
                    }
                } finally {
                    r.close();
                }
                body = buf.toString();
            } else {
                // Uncompressed bodies are read in the platform default charset, whatever charset
                // the entity declares.
                body = ApacheIoUtil.toString(httpResponse.getEntity().getContent(), Charset.defaultCharset());
            }

            if (secret) {
                if (body.equals("error")) throw new ServerInternalException();
                try {
                    BaseDesDecryptor d = ServiceConfigs.getDecryptor(hostType);
                    // The outer layer is decrypted with the host's cipher key. The plaintext
                    // starts with an 8-byte big-endian long, and the rest is an inner ciphertext.
                    byte[] data = d.decryptBytes(
                            (body).getBytes(TYPE_UNCOMPRESS_TO_STRING), d.getCipherKey());
                    ByteBuffer byteBuffer=ByteBuffer.wrap(data);
                    byte[] sessionBytes = new byte[Long.SIZE/Byte.SIZE];
                    byteBuffer.get(sessionBytes, 0, sessionBytes.length);
                    String sessionToken = null;
                    // A prefix of -1 selects the encryptor's loaded token. Any other value selects
                    // the stored session's token, or the loaded token if no session was stored
                    // when the request was sent.
                    if (ByteBuffer.wrap(sessionBytes).getLong() == -1) {
                        sessionToken = d.loadSessionToken();
                    } else {
                        sessionToken= session == null ? d.loadSessionToken() : session.getToken();
                    }
                    // Everything after the prefix: a 40-byte plaintext leaves 32 bytes, which are
                    // decrypted with the chosen token and gunzipped as UTF-8. A plaintext shorter
                    // than 8 bytes fails above and surfaces as IOException.
                    byte[] contentBytes = new byte[data.length - byteBuffer.position()];
                    byteBuffer.get(contentBytes, 0, contentBytes.length);
                    result = GZipUtils.uncompressToString(d.decryptBytes(contentBytes, sessionToken), TYPE_UNCOMPRESS_TO_STRING);
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                    throw new IOException(e.toString(), e);
                }
            } else {
                result = body;
            }
            JSONObject jsonObject = new JSONObject(result);
            LogUtil.i(TAG, String.format("remote service response: %s",
                    result));
            // getString throws JSONException when status is missing. optString turns a missing
            // errorMsg, errorCode or content into an empty string.
            String status = jsonObject.getString("status");
            String errorMsg= jsonObject.optString("errorMsg");
            LogUtil.i("status", status);
            reportData.errorCode = jsonObject.optString("errorCode");
            reportData.param = null;
            reportData.httpStatusCode = statusCode;
            reportData.errorMsg = errorMsg;
            reportData.throwable = null;
            reportData.time = cost;
            // The report is sent before the status is interpreted, so OK and ERROR replies are
            // both recorded, with the measured cost and no parameters.
            ReportStore.getInstance().report(reportData);
            if ("OK".equalsIgnoreCase(status)) {
                return new TaggedValue<T>(status, parser.parse(
                        jsonObject.optString("content")));
            }else if ("ERROR".equalsIgnoreCase(status)) {
                String errorCode=jsonObject.optString("errorCode");
                // Without an errorCode, the error is looked up from the content field instead.
                if(!StringUtil.isNotBlank(errorCode)){
                    throw new BelteTiaException(
                            ErrorCode.fromCode(jsonObject.optString("content")));
                }else {
                    // UNKNOWN_ERROR is a static shared value, so these setters change it for every
                    // later user as well. With an errorMsg, the code and message are stored on it
                    // and the thrown error is fromCode(errorCode). Without one, its code is reset
                    // to "-1" and its message is copied from the looked-up error before
                    // UNKNOWN_ERROR itself is thrown.
                    ErrorCode.UNKNOWN_ERROR.setCode(errorCode);
                    if(StringUtil.isNotBlank(errorMsg = jsonObject.optString("errorMsg"))){
                        ErrorCode.UNKNOWN_ERROR.setMessage(errorMsg);
                        throw new BelteTiaException(ErrorCode.fromCode(errorCode));
                    }else{
                        ErrorCode.UNKNOWN_ERROR.setCode("-1");
                        ErrorCode.UNKNOWN_ERROR.setMessage(ErrorCode.fromCode(errorCode).getMessage());
                        throw new BelteTiaException(ErrorCode.UNKNOWN_ERROR);
                    }
                }
            }
        }else{
            reportData.errorCode = "0";
            reportData.param = paramBuilder != null ? paramBuilder.toString() : "";
            reportData.httpStatusCode = statusCode;
            reportData.errorMsg = "";
            reportData.throwable =  null;
            reportData.time =  cost;
            ReportStore.getInstance().report(reportData);
            // Drains the error body before the exception below.
            HttpEntity errorEntity = httpResponse.getEntity();
            if (errorEntity != null) {
                errorEntity.consumeContent();
            }
        }
        throw new ServerInternalException();
    }

    public static boolean isLoginRequest(String methodName) {
        // Checks the same three paths that ApiUrlRegistry starts with as no-auth, but through its
        // own fixed list, so run-time registry changes do not affect it.
        return "/common/login.do".equals(methodName)
                || "/mobile/profile/get-reset-pwd-sms.do".equals(methodName)
                || "/mobile/profile/reset-pwd.do".equals(methodName);
    }

    /**
     * Only the first Content-Encoding header is checked. A combined value such as "gzip, br" does
     * not count as gzip.
     */
    public static boolean isGzipEncoded(final HttpResponse response) {
        final Header header = response.getFirstHeader("Content-Encoding");
        return header != null && header.getValue().equalsIgnoreCase("gzip");
    }

    public static String stripScheme(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        String host = url;
        int index = host.indexOf("://");
        if (index >= 0) {
            host = host.substring(index + 3);
        }
        return host;
    }

    /**
     * Builds JSON such as {"android":"<package>","version":"v1.2"}. If reading the package name or
     * version throws, it returns null.
     */
    public static String buildClientInfo() {
        String clientInfo = null;
        try {
            JSONObject json = new JSONObject();
            json.put("android", AppContext.getContext().getPackageName());
            json.put("version", "v".concat(VersionUtils.getCurrentVersion(AppContext.getContext())));
            clientInfo = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientInfo;
    }
}
