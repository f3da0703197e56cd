/*
 * Sends a file and its type label to an API path on a host given by the caller, with encryption
 * and secured-action handling switched off and a progress dialog shown. The forward route host is
 * derived from the url when the task is built.
 */
package app.upload;

import android.app.Activity;
import android.text.TextUtils;

import com.solnorix.utils.LogUtil;
import com.solnorix.websupport.uploadfile.bean.UploadFileBean;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import app.host.HostProvider;
import app.task.BaseWlqqTask;
import app.task.RequestParams2;

public class WebUploadPhotoTask extends BaseWlqqTask<UploadFileBean> {
    public static final String TAG = "WebUploadPhotoTask";
    public String url;
    public String apiUrl;

    public WebUploadPhotoTask(Activity activity, String url, String apiUrl) {
        super(activity);
        this.url = url;
        this.apiUrl = apiUrl;
        // Runs after url is assigned, because getForwardRouteHost reads it.
        mHttpReportData.fr = getForwardRouteHost();
    }

    public void uploadFile(File file, String fileType) {
        Map<String, Object> params = new HashMap<>();
        params.put("file", file);
        params.put("fileType", fileType);

        execute(new RequestParams2(params));
    }

    @Override
    public HostProvider.HostType getHostType() {
        // The host type is built directly from the url passed in.
        return new HostProvider.HostType(url);
    }

    @Override
    public Type getResultType() {
        return UploadFileBean.class;
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return apiUrl;
    }

    @Override
    public boolean isEncrypt() {
        return false;
    }

    @Override
    public boolean isNewEncrypt(String resultStr) {
        return false;
    }

    @Override
    public boolean isSecuredAction() {
        return false;
    }

    @Override
    public boolean isShowProgressDialog() {
        return true;
    }

    @Override
    public String getForwardRouteHost() {
        // An empty url gives no route host.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // URI gives the host without scheme, port or path. An unparseable url makes URI.create
            // throw, and splitDomainHost is tried instead.
            URI uri = URI.create(url).normalize();
            LogUtil.d(TAG, "forward route host-->" + uri.getHost());
            return uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
            return splitDomainHost(url);
        }
    }

    @Override
    public String getHost() {
        String host = super.getHost();
        // When the base class yields no host, the full url is used in its place.
        if (TextUtils.isEmpty(host)) {
            host = url;
        }
        return host;
    }
}
