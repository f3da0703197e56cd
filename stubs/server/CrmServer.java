// Stands in for the app's backend (SSO, portal, permission, upgrade, push and log hosts): one loopback HTTP server.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app picks every host from its environment ({@code common.url.EnvManager}); pointing all of them at
 * {@link #url()} sends its calls here. Requests are routed by path alone, whatever host they were built with.
 * SSO answers use the {@code net.melsatia.BizResponse} envelope ({"result": data} or {"error": {code, message}});
 * portal answers use the {@code BaseResponse} one ({"result": 1, "errorMsg": ...} beside the data fields).
 */
public class CrmServer {

    static final Gson GSON = new Gson();

    /**
     * SSO error codes (ResponseError.code). LoginActivity claims "CAPTCHA" itself; every other code reaches the app's
     * ErrorMessages.responseAdapter, which reads it as a number (a non-numeric one as -1), so those are numeric.
     */
    public static final String E_CAPTCHA = "CAPTCHA", E_PASSWORD = "1001", E_CAPTCHA_WRONG = "1002", E_NO_USER = "1003",
            E_TEL_MISMATCH = "1004", E_TOO_FREQUENT = "1005", E_WEAK_PASSWORD = "1006", E_VERSION_LOW = "1010",
            E_PASSPORT_INVALID = "401", E_PASSPORT_EXPIRED = "4011", E_KICKED_OUT = "4012", E_NOT_FOUND = "404", E_SERVER = "500";

    public final Store store;
    final Portal portal;
    final Beltetia beltetia;
    final Oss oss;
    private final NanoHTTPD http;

    public CrmServer(int port, Store store) {
        this.store = store;
        this.portal = new Portal(this);
        this.beltetia = new Beltetia(this);
        this.oss = new Oss(store);
        this.http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return CrmServer.this.serve(session);
            }
        };
    }

    /** Starts a server on loopback; port 0 picks a free port. */
    public static CrmServer start(int port) throws IOException {
        return start(port, new Store());
    }

    public static CrmServer start(int port, Store store) throws IOException {
        CrmServer server = new CrmServer(port, store);
        server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public int port() {
        return http.getListeningPort();
    }

    public void stop() {
        http.stop();
    }

    /** The base address to put in every host of the app's environment, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Standalone: {@code server.CrmServer [port]}; prints the SMS codes it sends. */
    public static void main(String[] args) throws Exception {
        Store store = new Store();
        CrmServer server = new CrmServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, store);
        server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("CRM server on " + server.url() + "  demo user " + Store.DEMO_JOB_NUMBER + " / " + Store.DEMO_PASSWORD
                + " (telephone " + Store.DEMO_TELEPHONE + ")");
        int printed = 0;
        while (server.http.isAlive()) {
            Thread.sleep(500);
            synchronized (store.outbox) {
                for (; printed < store.outbox.size(); printed++) System.out.println("SMS " + store.outbox.get(printed));
            }
        }
    }

    // ---- request

    /** One parsed request: path without leading slash, query, JSON body, uploaded files and headers. */
    static class Req {
        String method, path, host, ip;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers;
        JsonObject body = new JsonObject();
        JsonArray batch;
        Map<String, byte[]> uploads = new LinkedHashMap<>();

        String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.getAsString();
            return query.get(key);
        }

        int num(String key, int def) {
            String s = str(key);
            try {
                return s == null ? def : Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    Response serve(IHTTPSession session) {
        try {
            Req r = new Req();
            r.method = session.getMethod().name();
            r.path = session.getUri().replaceAll("/+", "/").replaceFirst("^/", "");
            r.headers = session.getHeaders();
            r.host = r.headers.getOrDefault("host", "127.0.0.1:" + port());
            r.ip = r.headers.getOrDefault("remote-addr", "127.0.0.1");
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == NanoHTTPD.Method.POST || session.getMethod() == NanoHTTPD.Method.PUT) {
                // multipart text parts come as UTF-8 (OkHttp's form parts), not NanoHTTPD's US-ASCII default
                r.headers.computeIfPresent("content-type", (k, v) -> v.startsWith("multipart/") && !v.contains("charset") ? v + "; charset=UTF-8" : v);
                session.parseBody(files);
            }
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                if (!e.getValue().isEmpty()) r.query.put(e.getKey(), e.getValue().get(0));
            }
            String post = files.remove("postData");
            if (post != null && post.trim().startsWith("{")) r.body = JsonParser.parseString(post).getAsJsonObject();
            if (post != null && post.trim().startsWith("[")) r.batch = JsonParser.parseString(post).getAsJsonArray();
            for (Map.Entry<String, String> f : files.entrySet()) {
                r.uploads.put(f.getKey(), Files.readAllBytes(Paths.get(f.getValue())));
            }
            return route(r);
        } catch (Exception e) {
            return json(Response.Status.INTERNAL_ERROR, error(E_SERVER, String.valueOf(e)));
        }
    }

    Response route(Req r) throws Exception {
        if ("PUT".equals(r.method)) return oss.put(r);
        if (r.path.startsWith("sso/")) return sso(r);
        if (r.path.startsWith("crm-personal")) return page();
        if (r.path.startsWith("files/")) {
            byte[] data = store.files.get(r.path.substring(6));
            if (data == null) return json(Response.Status.NOT_FOUND, base(0, "no such file"));
            if ("HEAD".equals(r.method)) { // headers only, the file's length over an empty stream: NanoHTTPD would send a body, which spoils the reused connection
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(new byte[0]), data.length);
            }
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(data), data.length);
        }
        if (beltetia.handles(r.path)) return beltetia.route(r);
        return portal.route(r);
    }

    // ---- SSO: captcha, password and SMS login, passport verify/exchange, ping, logout, reset and change password

    Response sso(Req r) {
        String op = r.path.substring(4);
        switch (op) {
            case "ping": {
                Store.User u = store.userByJobNumber(String.valueOf(r.str("username")));
                Map<String, Object> ping = new LinkedHashMap<>();
                ping.put("captchaRequired", u != null && u.failedLogins >= Store.CAPTCHA_AFTER_FAILURES);
                ping.put("ip", r.ip);
                ping.put("captchaLiveTime", Store.CAPTCHA_LIVE_SECONDS);
                ping.put("captchaRetryInterval", Store.CAPTCHA_RETRY_SECONDS);
                ping.put("captchaVoiceInterval", Store.CAPTCHA_VOICE_SECONDS);
                return ok(biz(ping));
            }
            case "captcha":
            case "smsCaptcha":
            case "voice":
            case "smsVoice": {
                String username = r.str("username"), telephone = r.str("telephone");
                Store.User u = username != null && !username.isEmpty() ? store.userByJobNumber(username) : store.userByTelephone(String.valueOf(telephone));
                if (u == null) return ok(error(E_NO_USER, "用户不存在"));
                if (telephone != null && !telephone.isEmpty() && !telephone.equals(u.telephone)) return ok(error(E_TEL_MISMATCH, "手机号与工号不匹配"));
                boolean voice = op.equals("voice") || op.equals("smsVoice");
                // The SMS login always needs a code; the password login only after the failures (else none is sent)
                boolean required = username == null || username.isEmpty() || u.failedLogins >= Store.CAPTCHA_AFTER_FAILURES;
                if (required && !store.sendCode(u.telephone, voice ? "voice" : "sms")) return ok(error(E_TOO_FREQUENT, "操作过于频繁，请稍后再试"));
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("captchaRequired", required);
                c.put("telephone", u.telephone.substring(0, 3) + "****" + u.telephone.substring(7));
                c.put("captchaSent", required);
                c.put("captchaVoiceInterval", Store.CAPTCHA_VOICE_SECONDS);
                return ok(biz(c));
            }
            case "login":
            case "smslogin": {
                String version = r.str("version");
                if (version != null && !version.isEmpty() && Store.compareVersions(version, store.minVersionName) < 0) {
                    return ok(error(E_VERSION_LOW, "客户端版本过低，请升级到" + store.minVersionName + "或以上"));
                }
                Store.User u;
                if (op.equals("login")) {
                    u = store.userByJobNumber(String.valueOf(r.str("username")));
                    if (u == null) return ok(error(E_PASSWORD, "工号或密码错误"));
                    String captcha = r.str("captcha");
                    if (captcha == null || captcha.isEmpty()) {
                        if (u.failedLogins >= Store.CAPTCHA_AFTER_FAILURES) return ok(error(E_CAPTCHA, "请输入验证码"));
                    } else if (!store.checkCode(u.telephone, captcha)) {
                        return ok(error(E_CAPTCHA_WRONG, "验证码错误或已过期"));
                    }
                    if (!u.password.equals(r.str("password"))) {
                        u.failedLogins++;
                        return ok(error(E_PASSWORD, "工号或密码错误"));
                    }
                } else {
                    u = store.userByTelephone(String.valueOf(r.str("telephone")));
                    if (u == null) return ok(error(E_NO_USER, "该手机号未绑定账号"));
                    if (!store.checkCode(u.telephone, r.str("captcha"))) return ok(error(E_CAPTCHA_WRONG, "验证码错误或已过期"));
                }
                return ok(biz(loginRet(u, store.openSession(u, r.str("device")))));
            }
            case "exchange": {
                Store.Session s = store.sessions.get(String.valueOf(r.str("passport")));
                String bad = sessionError(s);
                if (bad != null) return ok(error(bad, sessionMessage(bad)));
                // The passport stays the session's: the app keeps using it after the exchange (AutoLogin reads only
                // hcbContent, the other platform's session, which no user here has).
                s.lastUsedAt = System.currentTimeMillis();
                return ok(biz(loginRet(store.users.get(s.userId), s)));
            }
            case "verify": {
                Store.Session s = store.sessions.get(String.valueOf(r.str("passport")));
                String bad = sessionError(s);
                if (bad != null) return ok(error(bad, sessionMessage(bad)));
                s.lastUsedAt = System.currentTimeMillis();
                Store.User u = store.users.get(s.userId);
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("user", user(u));
                v.put("changePassword", u.mustChangePassword);
                return ok(biz(v));
            }
            case "logout": {
                Store.Session s = store.sessions.get(String.valueOf(r.str("passport")));
                if (s != null) s.state = Store.SessionState.LOGGED_OUT;
                return ok(biz(true));
            }
            case "resetPassword": {
                Store.User u = store.userByTelephone(String.valueOf(r.str("telephone")));
                if (u == null) return ok(error(E_NO_USER, "该手机号未绑定账号"));
                if (!store.checkCode(u.telephone, r.str("captcha"))) return ok(error(E_CAPTCHA_WRONG, "验证码错误或已过期"));
                return ok(setPassword(u, r.str("password")));
            }
            case "changePassword": {
                Store.Session s = store.sessions.get(String.valueOf(r.str("passport")));
                String bad = sessionError(s);
                if (bad != null) return ok(error(bad, sessionMessage(bad)));
                Store.User u = store.users.get(s.userId);
                if (!u.password.equals(r.str("oldPassword"))) return ok(error(E_PASSWORD, "原密码错误"));
                return ok(setPassword(u, r.str("password")));
            }
            default:
                return json(Response.Status.NOT_FOUND, error(E_NOT_FOUND, "no such endpoint: " + r.path));
        }
    }

    private Map<String, Object> setPassword(Store.User u, String password) {
        if (password == null || password.length() < 6) return error(E_WEAK_PASSWORD, "密码至少6位");
        u.password = password;
        u.failedLogins = 0;
        u.mustChangePassword = false;
        u.changePasswordReason = null;
        for (Store.Session s : store.sessions.values()) {
            if (s.userId == u.id && s.state == Store.SessionState.ACTIVE) s.state = Store.SessionState.LOGGED_OUT;
        }
        return biz(true);
    }

    /** Null for a live session, else the error code the app's handlers read. */
    String sessionError(Store.Session s) {
        if (s == null || s.state == Store.SessionState.LOGGED_OUT) return E_PASSPORT_INVALID;
        if (s.state == Store.SessionState.KICKED) return E_KICKED_OUT;
        if (store.expired(s)) return E_PASSPORT_EXPIRED;
        return null;
    }

    static String sessionMessage(String code) {
        switch (code) {
            case E_KICKED_OUT: return "您的账号已在其他设备登录";
            case E_PASSPORT_EXPIRED: return "登录已过期，请重新登录";
            default: return "请先登录";
        }
    }

    Map<String, Object> loginRet(Store.User u, Store.Session s) {
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("passport", s.passport);
        ret.put("user", user(u));
        ret.put("changePassword", u.mustChangePassword);
        ret.put("changePasswordReason", u.changePasswordReason);
        return ret;
    }

    static Map<String, Object> user(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("telephone", u.telephone);
        m.put("jobNumber", u.jobNumber);
        m.put("departmentId", u.departmentId);
        m.put("departmentRole", u.departmentRole);
        m.put("departmentName", u.departmentName);
        m.put("avatarUrl", u.headImage);
        m.put("gender", u.gender);
        return m;
    }

    /** The page that LoginActivity opens for /crm-personal/#!/resetPwd and #!/changePwd (staticHost). */
    Response page() {
        String html = "<!doctype html><meta charset=utf-8><title>密码</title><form id=f>"
                + "<input name=telephone placeholder=手机号><button type=button onclick=\"post('/sso/smsCaptcha')\">获取验证码</button>"
                + "<input name=captcha placeholder=验证码><input name=passport placeholder=登录凭证><input name=oldPassword type=password placeholder=原密码>"
                + "<input name=password type=password placeholder=新密码><button type=button onclick=\"post(location.hash.indexOf('change')>0?'/sso/changePassword':'/sso/resetPassword')\">确定</button></form><p id=o></p>"
                + "<script>function post(p){var d={};new FormData(document.getElementById('f')).forEach(function(v,k){if(v)d[k]=v});"
                + "fetch(p,{method:'POST',headers:{'Content-Type':'application/json; charset=UTF-8'},body:JSON.stringify(d)}).then(function(r){return r.text()})"
                + ".then(function(t){document.getElementById('o').textContent=t})}</script>";
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/html; charset=UTF-8", html);
    }

    // ---- envelopes

    static Map<String, Object> biz(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        return m;
    }

    static Map<String, Object> error(String code, String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("code", code);
        e.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", e);
        return m;
    }

    static Map<String, Object> base(int result, String errorMsg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        if (errorMsg != null) m.put("errorMsg", errorMsg);
        return m;
    }

    static Response ok(Object body) {
        return json(Response.Status.OK, body);
    }

    static Response json(Response.IStatus status, Object body) {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=UTF-8", new ByteArrayInputStream(b), b.length);
    }

    /** The session behind a portal request: header "passport", else "authorization: Basic base64(u_<id>:<passport>)". */
    Store.Session session(Req r) {
        String passport = r.headers.get("passport");
        String auth = r.headers.get("authorization");
        if ((passport == null || passport.isEmpty()) && auth != null && auth.startsWith("Basic ")) {
            try {
                String plain = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
                passport = plain.substring(plain.indexOf(':') + 1);
            } catch (IllegalArgumentException e) {
                passport = null;
            }
        }
        return passport == null ? null : store.sessions.get(passport);
    }
}
