package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend replacement over plain HTTP, one test a job, in the envelopes the app's callbacks read. */
public class CrmServerTest {

    static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    static final String ID = Store.DEMO_JOB_NUMBER, PWD = Store.DEMO_PASSWORD, TEL = Store.DEMO_TELEPHONE;

    CrmServer server;
    final OkHttpClient http = new OkHttpClient();
    int status;

    @Before public void up() throws IOException { server = CrmServer.start(0); }
    @After public void down() { server.stop(); }

    JsonObject call(String path, String json, String passport) throws IOException {
        Request.Builder b = new Request.Builder().url(server.url() + "/" + path);
        if (passport != null) b.header("passport", passport);
        if (json != null) b.post(RequestBody.create(JSON, json));
        try (Response r = http.newCall(b.build()).execute()) {
            status = r.code();
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    JsonObject login(String id, String pwd, String device) throws IOException {
        return call("sso/login", "{\"username\":\"" + id + "\",\"password\":\"" + pwd + "\",\"device\":\"" + device + "\",\"version\":\"5.0.0\"}", null);
    }

    String passport(JsonObject loginAnswer) {
        return loginAnswer.getAsJsonObject("result").get("passport").getAsString();
    }

    /** The SSO error code; all but "CAPTCHA" must be numeric, as the app's ErrorMessages.responseAdapter parses them as int. */
    static String code(JsonObject answer) {
        String code = answer.getAsJsonObject("error").get("code").getAsString();
        if (!CrmServer.E_CAPTCHA.equals(code)) Integer.parseInt(code);
        return code;
    }

    @Test
    public void passwordLoginOpensAnAuthenticatedSessionThatLogoutEnds() throws IOException {
        JsonObject ret = login(ID, PWD, "dev-a").getAsJsonObject("result");
        assertEquals(ID, ret.getAsJsonObject("user").get("jobNumber").getAsString());
        String p = ret.get("passport").getAsString();
        assertEquals(ID, call("sso/verify?passport=" + p, null, null).getAsJsonObject("result").getAsJsonObject("user").get("jobNumber").getAsString());
        JsonObject menus = call("perm/exportV2/queryMenuTree?category=MmjApp&flag=0", null, p);
        assertEquals(5, menus.getAsJsonArray("data").size()); // the admin tab needs a permission the user lacks
        // the Basic authorization header the app's interceptor sends works as well as the passport header
        Request basic = new Request.Builder().url(server.url() + "/ymmoa-home-app/portal/home/todo/count")
                .header("authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(("u_10001:" + p).getBytes())).build();
        try (Response r = http.newCall(basic).execute()) { assertEquals(200, r.code()); }

        call("sso/logout", "{\"passport\":\"" + p + "\"}", null);
        assertEquals(CrmServer.E_PASSPORT_INVALID, code(call("sso/verify?passport=" + p, null, null)));
        call("ymmoa-home-app/portal/head", null, p);
        assertEquals(401, status);
    }

    @Test
    public void wrongPasswordsThenCaptchaRequiredAndCaptchaLogin() throws IOException {
        assertEquals(CrmServer.E_PASSWORD, code(login(ID, "nope", "d")));
        assertEquals(CrmServer.E_PASSWORD, code(login("999999", PWD, "d")));
        login(ID, "nope", "d");
        login(ID, "nope", "d");
        assertTrue(call("sso/ping?device=d&username=" + ID + "&channel=android", null, null).getAsJsonObject("result").get("captchaRequired").getAsBoolean());
        assertEquals(CrmServer.E_CAPTCHA, code(login(ID, PWD, "d")));

        JsonObject sent = call("sso/captcha", "{\"username\":\"" + ID + "\",\"telephone\":\"" + TEL + "\"}", null).getAsJsonObject("result");
        assertTrue(sent.get("captchaSent").getAsBoolean());
        assertEquals(CrmServer.E_TOO_FREQUENT, code(call("sso/captcha", "{\"username\":\"" + ID + "\"}", null)));
        String req = "{\"username\":\"" + ID + "\",\"password\":\"" + PWD + "\",\"captcha\":\"%s\",\"device\":\"d\"}";
        assertEquals(CrmServer.E_CAPTCHA_WRONG, code(call("sso/login", String.format(req, "000000".equals(server.store.lastCode(TEL)) ? "111111" : "000000"), null)));
        call("sso/voice?username=" + ID + "&telephone=" + TEL, null, null);
        assertTrue(call("sso/login", String.format(req, server.store.lastCode(TEL)), null).getAsJsonObject("result").has("passport"));
        assertFalse(call("sso/ping?device=d&username=" + ID, null, null).getAsJsonObject("result").get("captchaRequired").getAsBoolean());
    }

    @Test
    public void smsLoginAndPasswordReset() throws IOException {
        assertEquals(CrmServer.E_NO_USER, code(call("sso/smsCaptcha", "{\"telephone\":\"13900000000\"}", null)));
        call("sso/smsCaptcha", "{\"telephone\":\"" + TEL + "\"}", null);
        JsonObject ok = call("sso/smslogin", "{\"telephone\":\"" + TEL + "\",\"captcha\":\"" + server.store.lastCode(TEL) + "\",\"device\":\"d\"}", null);
        String p = passport(ok);
        assertEquals(CrmServer.E_CAPTCHA_WRONG, code(call("sso/smslogin", "{\"telephone\":\"" + TEL + "\",\"captcha\":\"" + server.store.lastCode(TEL) + "\"}", null)));

        call("sso/smsVoice?telephone=" + TEL, null, null);
        call("sso/resetPassword", "{\"telephone\":\"" + TEL + "\",\"captcha\":\"" + server.store.lastCode(TEL) + "\",\"password\":\"newpass1\"}", null);
        assertEquals(CrmServer.E_PASSWORD, code(login(ID, PWD, "d")));
        assertEquals(CrmServer.E_PASSPORT_INVALID, code(call("sso/verify?passport=" + p, null, null)));
        assertTrue(login(ID, "newpass1", "d").getAsJsonObject("result").has("passport"));
    }

    @Test
    public void secondDeviceKicksOutTheFirstAndExpiredOrOldClientsAreRefused() throws IOException {
        String a = passport(login(ID, PWD, "dev-a"));
        String b = passport(login(ID, PWD, "dev-b"));
        assertEquals(CrmServer.E_KICKED_OUT, code(call("sso/verify?passport=" + a, null, null)));
        JsonObject head = call("ymmoa-home-app/portal/head", null, a);
        assertEquals(401, status);
        assertEquals(CrmServer.E_KICKED_OUT, head.get("result").getAsString());
        // exchange answers for the live passport, which goes on working (the app keeps it)
        String c = passport(call("sso/exchange", "{\"passport\":\"" + b + "\",\"device\":\"dev-b\"}", null));
        assertEquals(b, c);
        assertEquals(CrmServer.E_KICKED_OUT, code(call("sso/exchange", "{\"passport\":\"" + a + "\"}", null)));

        server.store.sessionTtlMillis = -1;
        assertEquals(CrmServer.E_PASSPORT_EXPIRED, code(call("sso/verify?passport=" + c, null, null)));

        server.store.minVersionName = "5.2.0";
        assertEquals(CrmServer.E_VERSION_LOW, code(login(ID, PWD, "dev-a")));
        server.store.minVersionCode = 50;
        server.store.latestVersionCode = 60;
        JsonObject up = call("ymm-appm-app/api/checkVersion", "{\"versionCode\":40}", null).getAsJsonObject("data");
        assertEquals(1, up.get("isForce").getAsInt());
        assertEquals(60, up.getAsJsonObject("appInfo").get("latestVersionCode").getAsInt());
        Request byHeader = new Request.Builder().url(server.url() + "/ymm-appm-app/api/checkVersion").header("client-info", "employee/6.0.0/60/android/14/b/m")
                .post(RequestBody.create(JSON, "{}")).build();
        try (Response r = http.newCall(byHeader).execute()) {
            assertEquals(0, JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("isUpdate").getAsInt());
        }
    }

    @Test
    public void homeDataCountsMedalsAndArticleSearch() throws IOException {
        String p = passport(login(ID, PWD, "d"));
        JsonObject home = call("ymmoa-home-app/portal/waterfall/home", null, p);
        assertEquals(3, home.getAsJsonArray("functionList").size());
        assertEquals(1, home.getAsJsonArray("blessingList").size());
        assertEquals(1, home.getAsJsonObject("blessingClockList").getAsJsonArray("birthday").size()); // model.BlessingClockList
        assertEquals(2, call("ymmoa-home-app/portal/home/todo/count", null, p).get("homeTodoCount").getAsInt());
        assertEquals(2, call("ymmoa-home-app/portal/home/total", null, p).get("oaWorkFlowTotals").getAsInt());
        assertEquals(1, call("ymmoa-home-app/portal/personalCenter/unread", "{\"userType\":1}", p).get("bottomBar").getAsInt());
        assertEquals(1, call("operate-suggestion-app/ceosuggestion/getMyNewSuggestCount", null, p).getAsJsonObject("result").get("totalRecords").getAsInt());
        // medals are handed out once
        assertEquals(1, call("ymmoa-home-app/portal/medals", null, p).getAsJsonArray("data").size());
        assertFalse(call("ymmoa-home-app/portal/medals", null, p).has("data"));
        JsonObject found = call("ymmoa-home-app/portal/articles?categoryId=0&title=policy&page=1&pagesize=10", null, p);
        assertEquals(1, found.get("total").getAsInt());
        assertEquals("Travel expense policy", found.getAsJsonArray("articles").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(2, call("ymmoa-home-app/portal/waterfall", "{\"articleCategoryId\":2,\"page\":1,\"pageSize\":10}", p).get("total").getAsInt());
    }

    @Test
    public void profileEditsAndAvatarUploadAreKept() throws IOException {
        String p = passport(login(ID, PWD, "d"));
        com.google.gson.Gson gson = new com.google.gson.Gson(); // bodies as the app's own UserInfoUpdateParam writes them
        assertEquals(1, call("ymmoa-home-app/portal/head", gson.toJson(new app.home.UserInfoUpdateParam("", "张三_01", "", 2)), p).get("result").getAsInt());
        assertEquals(0, call("ymmoa-home-app/portal/head", gson.toJson(new app.home.UserInfoUpdateParam("", "tom!", "", 2)), p).get("result").getAsInt());
        assertEquals("张三_01", call("ymmoa-home-app/portal/head", null, p).get("nickName").getAsString());

        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build();
        String img;
        try (Response r = http.newCall(new Request.Builder().url(server.url() + "/ymmoa-home-app/file/ossUpload").header("passport", p).post(form).build()).execute()) {
            img = JsonParser.parseString(r.body().string()).getAsJsonObject().get("imgPath").getAsString();
        }
        try (Response r = http.newCall(new Request.Builder().url(img).build()).execute()) { assertEquals(3, r.body().bytes().length); }
        call("ymmoa-home-app/portal/head", gson.toJson(new app.home.UserInfoUpdateParam(img, "", "", 1)), p);
        assertEquals(img, call("ymmoa-home-app/portal/head", null, p).get("headPortraitUrl").getAsString());
        assertEquals(0, call("ymmoa-home-app/portal/waterfall/home", null, p).get("isAvatarHint").getAsInt());
    }

    @Test
    public void answersParseIntoTheAppsOwnResponseClasses() throws IOException {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        login3.PingResult ping = gson.fromJson(call("sso/ping?device=d&username=" + ID, null, null).get("result"), login3.PingResult.class);
        assertEquals(Store.CAPTCHA_RETRY_SECONDS, ping.captchaRetryInterval);
        login3.CaptchaResult sent = gson.fromJson(call("sso/smsCaptcha", "{\"telephone\":\"" + TEL + "\"}", null).get("result"), login3.CaptchaResult.class);
        assertTrue(sent.captchaSent);
        String p = passport(login(ID, PWD, "d"));
        login3.VerifyResult verified = gson.fromJson(call("sso/verify?passport=" + p, null, null).get("result"), login3.VerifyResult.class);
        assertEquals(10001L, verified.user.id);
        assertEquals(ID, verified.user.jobNumber);
        com.lorvonix.app_crm.modules.main.homepage.network.response.MenuPermissionResponse menus = gson.fromJson(
                call("perm/exportV2/queryMenuTree?category=MmjApp&flag=0", null, p),
                com.lorvonix.app_crm.modules.main.homepage.network.response.MenuPermissionResponse.class);
        assertEquals("MmjApp-Home", menus.mTabs.get(0).permissionCode);
    }

    @Test
    public void pushPluginsOnlineConfigAndClientLogs() throws IOException {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        assertEquals(200, gson.fromJson(call("ymm-notificationPush-web/notificationPush/registerDevice", "{\"deviceToken\":\"tok\",\"appType\":1}", null),
                app.push8.RegisterResponse.class).code);
        assertTrue(server.store.pushDevices.containsKey("tok"));
        assertEquals(400, call("ymm-notificationPush-web/notificationPush/registerDevice", "{}", null).get("code").getAsInt());

        java.util.Map<String, Object> offer = new java.util.HashMap<>();
        offer.put("versionCode", 7);
        offer.put("downloadUrl", "/files/p.apk");
        server.store.plugins.put("com.x.im", offer);
        String installed = "{\"pluginList\":[{\"packageName\":\"com.x.im\",\"versionCode\":%d},{\"packageName\":\"com.x.unknown\",\"versionCode\":1}]}";
        com.solnorix.plugin.sdk.bean.PluginItem item = gson.fromJson(
                call("ymm-appm-app/plugin/update", String.format(installed, 5), null).getAsJsonArray("pluginList").get(0), com.solnorix.plugin.sdk.bean.PluginItem.class);
        assertEquals(1, item.updateFlag);
        assertEquals(7, item.versionCode);
        assertEquals(0, call("ymm-appm-app/plugin/update", String.format(installed, 7), null).getAsJsonArray("pluginList").get(0).getAsJsonObject().get("isUpdate").getAsInt());

        server.store.logQueueSize = 25;
        assertEquals(25, gson.fromJson(call("crm-access/tool/configureSendDown", "{}", null), app.config2.DorlaVan.class).queueSize);

        RequestBody logs = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("1700000000", "1700000000", RequestBody.create(MediaType.parse("text/plain"), "crash trace")).build();
        try (Response r = http.newCall(new Request.Builder().url(server.url() + "/upload/uploadCrushLog").post(logs).build()).execute()) {
            assertEquals(1, JsonParser.parseString(r.body().string()).getAsJsonObject().get("result").getAsInt());
        }
        assertEquals("1700000000: crash trace", server.store.clientLogs.get(0));
        call("", "[{\"page\":\"app_launch\"}]", null);
        assertEquals("log: {\"page\":\"app_launch\"}", server.store.clientLogs.get(1));
        assertNull(server.store.lastCode("13900000000"));
    }

    @Test
    public void xrayReleaseQueryListsOnlyNewerPackages() throws IOException {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String local = "{\"projectList\":[{\"project\":\"h5\",\"localBizDetailList\":[{\"biz\":\"home\",\"version\":\"%s\"},{\"biz\":\"workflow\",\"version\":\"2.1.0\"}]}]}";
        release.model.CombStatusResponse status = gson.fromJson(call("xray/release/query", String.format(local, "1.0.1"), null), release.model.CombStatusResponse.class);
        assertEquals(1, status.list.get(0).bizDetailList.size());
        assertEquals("1.0.2", status.list.get(0).bizDetailList.get(0).version);
        assertTrue(gson.fromJson(call("xray/release/query", String.format(local, "1.0.2"), null), release.model.CombStatusResponse.class).list.isEmpty());
        release.model.PackageListResponse page = gson.fromJson(call("xray/release/bizVersion", "{\"biz\":\"workflow\"}", null), release.model.PackageListResponse.class);
        assertEquals("workflow", page.list.get(0).biz);
        assertFalse(page.hasMore());
    }
}
