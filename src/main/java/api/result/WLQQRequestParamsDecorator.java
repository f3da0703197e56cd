/*
 * Builds the final URL, headers and parameters of one API request from its ApiRequest config, the
 * caller's parameters and a session cipher. Parameters pass through a decorator chain: device and
 * session fields for secured APIs, then, for encrypted APIs, joining into a single content string
 * followed by session encryption. It records the pre-encryption content for later reading and
 * gives each instance a random request id that is sent as a header. setSession must come before
 * getHeaders or getParams, since both read the session when they run.
 */
package api.result;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.crypto.ApiRequest;
import app.crypto.SecureSession;
import app.crypto.SessionEncryptor;
import net.jalvovia.request.MapParamsRequest;
import net.jalvovia.request.Request2;
import net.jalvovia.request.RequestDecorator;

/**
 * 对请求参数的装饰类<p/>
 */
@SuppressWarnings("unchecked")
public class WLQQRequestParamsDecorator implements Request2 {
    public static final String TAG = "WLQQRequestParamsDecorator";
    public static final String HEADER_UUID = "uuid";
    public static final String HEADER_SID = "sid";
    public static final String HEADER_CLIENT = "client";
    public static final String HEADER_PAGE_DESC = "page_desc";
    //forward route
    public static final String HEADER_FR = "fr";
    public String content;
    public ApiRequest config;
    public Map<String, Object> params;
    public SessionEncryptor cipher;
    public SecureSession session;
    /**
     * Shared by all instances and filled by the first constructor call. If building it fails it
     * stays null, and a later construction retries.
     */
    public static String clientInfo;// 终端类型
    public final String requestId; // 每个请求的 唯一请求ID

    /**
     * @param config 服务接口描述对象
     * @param params 接口需要请求参数
     * @param cipher 提供了session相关数据，以及加密算法
     */
    public WLQQRequestParamsDecorator(ApiRequest config, Map<String, Object> params, @NonNull SessionEncryptor cipher) {
        this.config = config;
        this.params = params;
        this.cipher = cipher;
        requestId = UUID.randomUUID().toString();
        if(TextUtils.isEmpty(clientInfo)){
            clientInfo = WLQQRequestParamsDecorator.buildClientInfo();
        }
    }

    private String buildUrl() {
        String api = remoteApiUrl();
        String host = config == null ? "" : config.getHost();
        if (host == null) {
            host = "";
        }
        //加密时实际请求的接口为配置里的转发接口
        String requestApi = config == null ? api : config.getDispatchApi();

        LogUtil.d(TAG, String.format("buildUrl host-->%s || api-->%s", host, api));
        String url;
        // For example, host "H", dispatch API "/d" and service API "/s" give "H/d" when encrypted
        // and "H/s" otherwise. A null host counts as empty.
        if (isEncrypted()) {
            url = new StringBuilder(host).append(requestApi).toString();
        } else {
            url = new StringBuilder(host).append(api).toString();
        }
        LogUtil.d(TAG, "buildUrl-->url:" + url);
        return url;
    }

    @Override
    public String getUrl() {
        return buildUrl();
    }

    public static String buildClientInfo() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("android", AppContext.getContext().getPackageName());
            jo.put("version", "v".concat(VersionUtils.getCurrentVersion(AppContext.getContext())));
            return jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String remoteApiUrl() {
        return config == null ? null : config.getRemoteServiceAPIUrl();
    }

    private boolean isEncrypted() {
        // A null config is treated as encrypted but not new-protocol, the same defaults
        // ResponseSuccessDecryptProcessor applies to responses.
        return config == null || config.isEncrypt();
    }

    private boolean isNewEncrypted() {
        return config != null && config.isNewEncrypt(config.getRemoteServiceAPIUrl());
    }

    private boolean isSecured() {
        return config == null || config.isSecuredAction();
    }

    private void setContent(Map<String, Object> map) {
        if (map == null) {
            this.content = null;
            return;
        }
        // params 实际被替换为 ParamEncryptDecorator#transformParams 的 params
        Object contentObject = map.get("content");
        // A missing content entry is stored as an empty string, unlike the null kept for a null
        // map.
        this.content = contentObject == null ? "" : contentObject.toString();
    }

    public SecureSession getSession() {
        return session;
    }

    public void setSession(SecureSession session) {
        this.session = session;
    }

    public String getContent() {
        return content;
    }

    /**
     * 每个请求的唯一 ID
     *
     * @return not null
     */
    public String getRequestId() {
        return requestId;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> builtinHeaderMap = new HashMap<>(5);
        // 每个请求的唯一请求ID
        builtinHeaderMap.put(HEADER_UUID, requestId);
        // Without a session the sid header is "-1". The fr header is null when there is no config.
        builtinHeaderMap.put(HEADER_SID, session == null ? "-1" : String.valueOf(session.getSessionId()));
        builtinHeaderMap.put(HEADER_CLIENT, clientInfo);
        builtinHeaderMap.put(HEADER_FR, config == null ? null : config.getForwardRouteHost());

        LogUtil.d(TAG, "http request headers-->" + builtinHeaderMap);

        // The page description header is optional. It is added only if the tracker service exists
        // and returns a String, and any error from that lookup is swallowed so the headers are
        // still returned.
        try {
            IService iBuriedService = CommunicationServiceManager.getService("DynamicTrackerService");
            if (iBuriedService != null) {
                Object info = iBuriedService.call("getPageBtnInfo");
                LogUtil.d(TAG, "track page&btn info-->" + info);
                if (info instanceof String) {
                    builtinHeaderMap.put(HEADER_PAGE_DESC, (String) info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.d(TAG, "http common headers-->" + builtinHeaderMap.toString());
        return builtinHeaderMap;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> transformedParams = buildParams();
        if (transformedParams == null) {
            transformedParams = new HashMap<>();
        }
        // Always present, and true only for encrypted new-protocol requests, which
        // SessionEncryptDecorator encrypts as binary. A null result from buildParams is replaced
        // by an empty map first.
        transformedParams.put("is_bytes_data", isEncrypted() && isNewEncrypted());
        return transformedParams;
    }

    public Map<String, Object> buildParams() {
        String api = remoteApiUrl();
        Request2 request = new MapParamsRequest(params);
        LogUtil.d(TAG, "user pass request params-->" + request.getParams());

        // Device fields are added before joining, so sid, st and dfp end up inside the joined and
        // encrypted content.
        RequestDecorator dfp = null;
        if (isSecured()) {
            // 1. 添加公共参数
            dfp = DeviceParamDecorator.create();
            ((DeviceParamDecorator) dfp).setSession(getSession());
            dfp.setWrapped(request);
        }

        if (isEncrypted()) {
            // 2. 用户输入的业务参数加密, 加密前，先得构造完整的 api地址的.
            ParamEncryptDecorator e = new ParamEncryptDecorator(api);
            e.setWrapped(dfp == null ? request : dfp);
            // Reads the joined plaintext before session encryption replaces it, and getContent
            // later returns this value.
            setContent(e.getParams()); // 保存加密前的业务内容
            // 3. 会话加密
            SessionEncryptDecorator se = new SessionEncryptDecorator(cipher, config);
            se.setWrapped(e);
            return se.getParams();
        } else {
            // Unencrypted requests keep their parameters as they are, but content is still built
            // in the same api?key=value&... form for getContent. It is left unchanged when there
            // are no parameters.
            Request2 targetRequest = dfp == null ? request : dfp;
            Map<String, Object> reqParams = targetRequest.getParams();
            // 保存业务内容
            if (reqParams != null && !reqParams.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append(api).append("?");
                for (Map.Entry<String, Object> entry : reqParams.entrySet()) {
                    sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                }
                this.content = sb.substring(0, sb.length() - 1);
            }
            return reqParams;
        }
    }
}
