/*
 * Uploads one object per putObject call and blocks until the server answers. The call picks the
 * content type, builds the URL from endpoint, bucket and key, signs a string made of the same
 * values it sends as headers, and runs the PUT through OkHttp, trying again after an I/O failure.
 * A success becomes a PutObjectResult with status, request id, unquoted ETag and the response
 * headers. An error answer becomes a ServiceException filled from the XML body, and repeated I/O
 * failure a ClientException.
 */
package ossclient;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import oss.OssProgressCallback;
import osscredential.CredentialProvider;
import osslog.OssLogger;
import ossmodel.ObjectMetadata;
import ossmodel.PutObjectRequest;
import ossmodel.PutObjectResult;

/**
 * A blocking client of an object storage service that speaks the OSS REST protocol: each put is
 * an HTTP PUT of the object to bucket.endpoint/key (bucket in the path when the endpoint is an IP
 * address or localhost), signed with the STS credentials ("OSS id:signature", HMAC-SHA1 over the
 * verb, Content-MD5, Content-Type, Date, the x-oss headers and /bucket/key).
 */
public class OssClient {

    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";
    /**
     * Matches four dot-separated groups of one to three digits; such hosts, like localhost, cannot
     * take the bucket as a subdomain, so putObject puts the bucket in the path.
     */
    private static final Pattern IP_HOST = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");

    private final Context context;
    private final String endpoint;
    private final CredentialProvider credentialProvider;
    private final ClientConfig config;
    private final OkHttpClient httpClient;

    public OssClient(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfig config) {
        this.context = context;
        // An endpoint without a scheme gets https, so Uri.parse below finds a host.
        this.endpoint = endpoint.contains("://") ? endpoint : "https://" + endpoint;
        this.credentialProvider = credentialProvider;
        this.config = config == null ? new ClientConfig() : config;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(this.config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(this.config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(this.config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        this.httpClient.dispatcher().setMaxRequests(this.config.getMaxConcurrentRequest());
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        ObjectMetadata meta = request.getMetadata() == null ? new ObjectMetadata() : request.getMetadata();
        String contentType = meta.getContentType();
        if (TextUtils.isEmpty(contentType)) {
            // Falls back to a type guessed from the key's extension, for example image/png for a
            // key ending in .png, then to application/octet-stream, so the signed and sent
            // Content-Type is never empty.
            contentType = URLConnection.guessContentTypeFromName(request.getObjectKey());
        }
        if (TextUtils.isEmpty(contentType)) {
            contentType = DEFAULT_CONTENT_TYPE;
        }
        // A missing digest becomes an empty string: its line in the string to sign stays empty and
        // no Content-MD5 header is sent.
        String md5 = meta.getContentDigest() == null ? "" : meta.getContentDigest();
        String token = credentialProvider.getSecurityToken();

        Uri base = Uri.parse(endpoint);
        String host = base.getHost();
        boolean pathStyle = host != null && (IP_HOST.matcher(host).matches() || "localhost".equals(host));
        // Slashes stay and other reserved characters are percent-encoded, so "a b/c.jpg" becomes
        // "a%20b/c.jpg"; the string to sign uses the raw key.
        String encodedKey = Uri.encode(request.getObjectKey(), "/");
        String url;
        if (pathStyle) {
            url = base.getScheme() + "://" + base.getEncodedAuthority() + "/" + request.getBucketName() + "/" + encodedKey;
        } else {
            url = base.getScheme() + "://" + request.getBucketName() + "." + base.getEncodedAuthority() + "/" + encodedKey;
        }

        // One Date value goes into both the signature and the header, in GMT with US English day
        // and month names.
        String date = httpDate();
        StringBuilder toSign = new StringBuilder();
        // Lines are verb, Content-MD5, Content-Type and Date, then the token as the only x-oss
        // header when present, then /bucket/key; the MD5 and token headers below use the same
        // non-empty tests so the request matches what was signed.
        toSign.append("PUT\n").append(md5).append('\n').append(contentType).append('\n').append(date).append('\n');
        if (!TextUtils.isEmpty(token)) {
            toSign.append("x-oss-security-token:").append(token).append('\n');
        }
        toSign.append('/').append(request.getBucketName()).append('/').append(request.getObjectKey());
        String authorization = "OSS " + credentialProvider.getAccessKeyId() + ":"
                + hmacSha1(credentialProvider.getSecretKeyId(), toSign.toString());

        Request.Builder builder = new Request.Builder()
                .url(url)
                .put(body(request, MediaType.parse(contentType)))
                .header("Date", date)
                .header("Content-Type", contentType)
                .header("Authorization", authorization);
        if (!TextUtils.isEmpty(md5)) {
            builder.header("Content-MD5", md5);
        }
        if (!TextUtils.isEmpty(token)) {
            builder.header("x-oss-security-token", token);
        }
        // Built once and reused by every attempt; the body reopens its source on each write, so a
        // retry resends from the first byte.
        Request httpRequest = builder.build();
        OssLogger.logDebug("put " + url);

        IOException last = null;
        // An error answer throws ServiceException out of the loop at once; an IOException is kept
        // and the next attempt starts.
        for (int attempt = 0; attempt <= config.getMaxErrorRetry(); attempt++) {
            try (Response response = httpClient.newCall(httpRequest).execute()) {
                String requestId = response.header("x-oss-request-id");
                if (response.isSuccessful()) {
                    PutObjectResult result = new PutObjectResult();
                    result.setStatusCode(response.code());
                    result.setRequestId(requestId);
                    result.setETag(trimQuotes(response.header("ETag")));
                    Map<String, String> headers = new HashMap<>();
                    for (String name : response.headers().names()) {
                        headers.put(name, response.header(name));
                    }
                    result.setResponseHeader(headers);
                    return result;
                }
                String raw = response.body() == null ? "" : response.body().string();
                OssLogger.logError("put failed " + response.code() + " " + raw);
                // The request id header wins over the one in the body when present.
                throw new ServiceException(response.code(), xmlValue(raw, "Message"), xmlValue(raw, "Code"),
                        requestId != null ? requestId : xmlValue(raw, "RequestId"), xmlValue(raw, "HostId"), raw);
            } catch (IOException e) {
                last = e;
            }
        }
        throw new ClientException(last.getMessage(), last);
    }

    private static RequestBody body(final PutObjectRequest request, final MediaType type) throws ClientException {
        // A file path takes precedence over the byte array; a path naming no regular file fails
        // before any network call.
        final File file = request.getUploadFilePath() == null ? null : new File(request.getUploadFilePath());
        if (file != null && !file.isFile()) {
            throw new ClientException("file not found: " + request.getUploadFilePath());
        }
        final long length = file != null ? file.length() : request.getUploadData().length;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                OssProgressCallback<PutObjectRequest> callback = request.getProgressCallback();
                // Without a file or callback the bytes go in one write; otherwise data is copied
                // in 8192-byte reads with a flush each, and the callback gets the running total,
                // such as 8192, 16384, then 20000 of 20000.
                if (file == null && callback == null) {
                    sink.write(request.getUploadData());
                    return;
                }
                try (Source source = file != null ? Okio.source(file)
                        : Okio.source(new java.io.ByteArrayInputStream(request.getUploadData()))) {
                    long written = 0;
                    long n;
                    while ((n = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        written += n;
                        if (callback != null) {
                            callback.onProgress(request, written, length);
                        }
                    }
                }
            }
        };
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String hmacSha1(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps the Base64 signature on one line for the Authorization header.
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String trimQuotes(String value) {
        // Strips one pair of surrounding double quotes, so an ETag sent as "abc" is stored as abc;
        // null and unquoted values pass unchanged.
        if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    private static String xmlValue(String xml, String tag) {
        // Takes the first element with this tag, non-greedy and across lines, and gives null when
        // there is none.
        Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
