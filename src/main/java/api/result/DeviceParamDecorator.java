/*
 * Request decorator that adds session and device identity to outgoing parameters: the session id
 * goes under "sid", the session token under "st" and the device fingerprint under "dfp", while the
 * URL and headers pass through unchanged. Callers attach a session with setSession before the
 * params are transformed. Without one, a fresh DefaultSession supplies the values.
 */
package api.result;

import com.solnorix.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import app.crypto.DefaultSession;
import app.crypto.SecureSession;
import app.crypto.SessionSource;
import net.jalvovia.request.RequestDecorator;

public class DeviceParamDecorator extends RequestDecorator {

    public SecureSession session;

    public static DeviceParamDecorator create() {
        return new DeviceParamDecorator();
    }

    @Override
    public Map<String, Object> transformParams(Map<String, Object> params) {
        Map<String, Object> _params = params;
        // A null map is replaced by a new one so the three keys can still be added. A non-null map
        // is written in place, overwriting any existing sid, st or dfp.
        if (params == null) {
            // 先空出3个位置：sessionId、sessionToken 和设备指纹
            _params = new HashMap<>(3);
        }
        SessionSource current = this.session;
        if (current != null) {
            _params.put("sid", current.getSessionId());
            _params.put("st", this.session.getSessionToken());
        } else {
            // 未设置会话时使用默认会话
            SessionSource defaultSession = new DefaultSession();
            _params.put("sid", defaultSession.getSessionId());
            _params.put("st", defaultSession.getSessionToken());
        }
        _params.put("dfp", DeviceUtils.getDeviceFingerprint());
        return _params;
    }

    @Override
    public String transformUrl(String url) {
        return url;
    }

    @Override
    public Map<String, String> transformHeaders(Map<String, String> headers) {
        return headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        // 不需要
        return null;
    }

    public void setSession(SecureSession session) {
        this.session = session;
    }
}
