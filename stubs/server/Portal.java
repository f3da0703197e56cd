// Stands in for the app's portal, permission, upgrade, plugin, push, config and log endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.Response;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Routes by path; the hosts that the app builds them with (home, pm, boss, web) all lead here. */
class Portal {

    private final CrmServer server;
    private final Store store;

    Portal(CrmServer server) {
        this.server = server;
        this.store = server.store;
    }

    Response route(CrmServer.Req r) {
        // Calls that carry no passport.
        switch (r.path) {
            case "ymm-appm-app/api/checkVersion": return CrmServer.ok(checkVersion(r));
            case "ymm-appm-app/api/clickUpdate":
            case "ymm-appm-app/api/finishUpdate":
                store.upgradeReports.add(r.path.substring(r.path.lastIndexOf('/') + 1) + " " + r.body);
                return CrmServer.ok(CrmServer.base(1, null));
            case "ymm-appm-app/plugin/update": return CrmServer.ok(pluginUpdates(r));
            case "crm-access/tool/configureSendDown": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("queueSize", store.logQueueSize);
                m.put("updateTimeSpace", store.logUpdateSeconds);
                return CrmServer.ok(m);
            }
            case "ymm-notificationPush-web/notificationPush/registerDevice": {
                String token = r.str("deviceToken") != null ? r.str("deviceToken") : r.str("pushToken");
                Map<String, Object> m = new LinkedHashMap<>();
                if (token == null || token.isEmpty()) {
                    m.put("code", 400);
                    m.put("msg", "deviceToken missing");
                    return CrmServer.ok(m);
                }
                Map<String, Object> device = CrmServer.GSON.fromJson(r.body, Map.class);
                Store.Session s = server.session(r);
                if (s != null) device.put("userId", s.userId);
                store.pushDevices.put(token, device);
                m.put("code", 200);
                m.put("msg", "ok");
                return CrmServer.ok(m);
            }
            case "":
            case "swallow":
            case "swallow/":
                // The statistics log (LogApi) posts a JSON array of records to the log host's root (getLogUrl()).
                if (r.batch == null) break;
                for (JsonElement e : r.batch) store.clientLogs.add("log: " + e);
                return CrmServer.ok(CrmServer.base(1, null));
            case "upload/uploadCrushLog": {
                for (Map.Entry<String, byte[]> e : r.uploads.entrySet()) {
                    store.clientLogs.add(e.getKey() + ": " + new String(e.getValue(), StandardCharsets.UTF_8));
                }
                return CrmServer.ok(CrmServer.base(r.uploads.isEmpty() ? 0 : 1, r.uploads.isEmpty() ? "no log" : null));
            }
            // pc2app carries no passport: a PC portal link (its #-route) becomes the same route on this host.
            case "mbj-front-api/utils/pc2app": {
                String pc = r.str("pcUrl");
                if (pc == null || !pc.contains("#")) return CrmServer.ok(CrmServer.base(0, "无法识别的链接"));
                Map<String, Object> m = CrmServer.base(1, null), d = new LinkedHashMap<>();
                d.put("appUrl", "http://" + r.host + "/" + pc.substring(pc.indexOf("#")));
                m.put("data", d);
                return CrmServer.ok(m);
            }
            case "cargo-file-app/fileUpload/get/file/absoluteUrl": {
                // ResGetAbsoluteUrl for a stored file's key (the name ossUpload gave it).
                String key = String.valueOf(r.str("key"));
                boolean found = store.files.containsKey(key);
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("errorCode", found ? 0 : 404);
                a.put("success", found);
                a.put("errorMsg", found ? "" : "文件不存在");
                a.put("model", found ? "http://" + r.host + "/files/" + key : "");
                return CrmServer.ok(a);
            }
            case "xray/release/query":
            case "xray/release/bizDiff":
            case "xray/release/bizVersion":
                return CrmServer.ok(xray(r));
            case "xray/release/plans":
            case "xray/release/combList":
                return CrmServer.ok(releasePlans(r));
            case "region/mobile/query":
                return CrmServer.ok(regionUpdates(r));
            case "ymm-basicbusiness-app/tools/getServerTime": {
                Map<String, Object> m = CrmServer.base(1, null);
                m.put("data", System.currentTimeMillis());
                return CrmServer.ok(m);
            }
            default:
                break;
        }

        Store.Session s = server.session(r);
        String bad = server.sessionError(s);
        boolean bizEnvelope = r.path.startsWith("operate-suggestion-app/") || r.path.startsWith("ymmoa-finance-app/");
        if (bad != null) {
            // HTTP 401 is what the app's ErrorHelper takes as a lost login; the body says which (401 invalid, 4011 expired, 4012 kicked out).
            Map<String, Object> body = bizEnvelope ? CrmServer.error(bad, CrmServer.sessionMessage(bad))
                    : CrmServer.base(Integer.parseInt(bad), CrmServer.sessionMessage(bad));
            return CrmServer.json(Response.Status.UNAUTHORIZED, body);
        }
        s.lastUsedAt = System.currentTimeMillis();
        Store.User u = store.users.get(s.userId);
        Map<String, Object> m = CrmServer.base(1, null);
        switch (r.path) {
            case "perm/exportV2/queryMenuTree": {
                Map<String, Object> tree = new LinkedHashMap<>();
                tree.put("code", 200);
                tree.put("message", "success");
                tree.put("data", permitted(store.menus, u, "permissionCode"));
                return CrmServer.ok(tree);
            }
            case "ymmoa-home-app/button":
                m.put("data", functions(u, r));
                return CrmServer.ok(m);
            case "ymmoa-home-app/portal/waterfall/home":
                return CrmServer.ok(homepage(u, r));
            case "ymmoa-home-app/portal/waterfall": { // the articles as the feed's ForumPost rows: their category and publish date
                int category = r.num("articleCategoryId", 0), page = r.num("page", 1), size = r.num("pageSize", 10);
                Map<String, Object> feed = articles(r.host, category, null, page, size);
                List<Map<String, Object>> posts = new ArrayList<>();
                for (Map<String, Object> a : (List<Map<String, Object>>) feed.get("articles")) {
                    Map<String, Object> p = new LinkedHashMap<>(a);
                    p.put("categoryOrBlockName", a.get("categoryName"));
                    p.put("publishTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((Long) a.get("startTime"))));
                    posts.add(p);
                }
                feed.put("articles", posts);
                return CrmServer.ok(feed);
            }
            case "ymmoa-home-app/portal/articles":
                return CrmServer.ok(articles(r.host, r.num("categoryId", 0), r.str("title"), r.num("page", 1), r.num("pagesize", 10)));
            case "ymmoa-home-app/article/category/0": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<Integer, String> c : store.categories.entrySet()) list.add(category(c.getKey(), c.getValue()));
                m.put("category", list);
                return CrmServer.ok(m);
            }
            case "ymmoa-home-app/portal/medals": {
                // Each medal is shown once: handing it out clears it.
                synchronized (u.pendingMedals) {
                    List<Map<String, Object>> medals = new ArrayList<>();
                    for (Map<String, Object> medal : u.pendingMedals) medals.add(absolute(medal, "appPushImageUrl", r));
                    if (!medals.isEmpty()) m.put("data", medals);
                    u.pendingMedals.clear();
                }
                return CrmServer.ok(m);
            }
            case "ymmoa-home-app/blessing/received/isRead": {
                boolean unread = false;
                for (Map<String, Object> b : u.blessings) unread |= ((Number) b.get("isRead")).intValue() == 0;
                m.put("isRead", unread ? 0 : 1);
                return CrmServer.ok(m);
            }
            case "ymmoa-home-app/portal/home/todo/count":
                m.put("homeTodoCount", u.todos.size());
                return CrmServer.ok(m);
            case "ymmoa-home-app/portal/home/total": {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("oaWorkFlowTotals", u.todos.size());
                t.put("functionList", functions(u, r));
                return CrmServer.ok(t);
            }
            case "ymmoa-home-app/portal/personalCenter/unread":
                m.put("bottomBar", u.unreadMessages > 0 ? 1 : 0);
                return CrmServer.ok(m);
            case "home-message-service/front/message/unreadInnerCount": {
                JsonObject counts = new JsonObject();
                counts.addProperty("system", u.unreadMessages);
                counts.addProperty("workflow", u.todos.size());
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("moduleTypeUnreadJson", counts.toString());
                m.put("data", d);
                return CrmServer.ok(m);
            }
            case "home-message-service/event":
                m.put("data", store.events);
                return CrmServer.ok(m);
            case "ymmoa-home-app/portal/appVersionSwitch":
                m.put("isFlutter", store.flutterOpen ? 1 : 0);
                return CrmServer.ok(m);
            case "ymmoa-bbs-app/message/about/unreadCount":
                m.put("data", u.unreadBbs);
                return CrmServer.ok(m);
            case "operate-suggestion-app/ceosuggestion/getMyNewSuggestCount": {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("totalRecords", u.unreadSuggestions);
                return CrmServer.ok(CrmServer.biz(c));
            }
            case "ymmoa-finance-app/user/count": {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("count", u.unreadFinance);
                return CrmServer.ok(CrmServer.biz(c));
            }
            case "ymmoa-home-app/portal/head":
                if ("POST".equals(r.method)) return CrmServer.ok(updateProfile(u, r));
                return CrmServer.ok(profile(u));
            case "oss/api/preUpload":
                return CrmServer.ok(server.oss.preUpload(r));
            case "ymmoa-home-app/file/ossUpload": {
                byte[] data = r.uploads.get("file");
                if (data == null && r.str("headerContent") != null) data = Base64.getDecoder().decode(r.str("headerContent").replaceFirst("^data:[^,]*,", ""));
                if (data == null || data.length == 0) return CrmServer.ok(CrmServer.base(0, "请选择图片"));
                m.put("imgPath", "http://" + r.host + "/files/" + store.saveFile(data, ".jpg"));
                m.put("attachmentSize", data.length);
                return CrmServer.ok(m);
            }
            default:
                return CrmServer.json(Response.Status.NOT_FOUND, CrmServer.base(0, "no such endpoint: " + r.path));
        }
    }

    private static List<Map<String, Object>> permitted(List<Map<String, Object>> items, Store.User u, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (u.permissions.contains(String.valueOf(item.get(key)))) out.add(item);
        }
        return out;
    }

    private List<Map<String, Object>> functions(Store.User u, CrmServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : permitted(store.functions, u, "code")) {
            Map<String, Object> copy = new LinkedHashMap<>(absolute(f, "iconUrl", r));
            copy.put("unReadNum", "fn-workflow".equals(f.get("code")) ? u.todos.size() : 0);
            out.add(copy);
        }
        return out;
    }

    private static Map<String, Object> category(int id, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        return c;
    }

    /**
     * One page of articles, filtered by category (0 = all) and by a title fragment (the article search); each with its
     * createTime and, as url, the app's web route to its page on this host with its title.
     */
    private Map<String, Object> articles(String host, int category, String title, int page, int size) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> a : store.articles) {
            if (category != 0 && ((Number) a.get("categoryId")).intValue() != category) continue;
            if (title != null && !title.isEmpty() && !String.valueOf(a.get("title")).toLowerCase().contains(title.toLowerCase())) continue;
            Map<String, Object> row = new LinkedHashMap<>(a);
            row.put("createTime", a.get("startTime"));
            row.put("url", "ymm-crm://view/web?url=" + URLEncoder.encode("http://" + host + a.get("url"), StandardCharsets.UTF_8)
                    + "&title=" + URLEncoder.encode(String.valueOf(a.get("title")), StandardCharsets.UTF_8));
            hits.add(row);
        }
        int from = Math.min(Math.max(page - 1, 0) * Math.max(size, 1), hits.size());
        Map<String, Object> m = CrmServer.base(1, null);
        m.put("total", hits.size());
        m.put("articles", hits.subList(from, Math.min(from + Math.max(size, 1), hits.size())));
        return m;
    }

    private Map<String, Object> homepage(Store.User u, CrmServer.Req r) {
        Map<String, Object> h = new LinkedHashMap<>();
        Calendar now = Calendar.getInstance();
        boolean birthday = u.birthday != null && u.birthday.endsWith(String.format("-%02d-%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
        List<Map<String, Object>> unread = new ArrayList<>(), birth = new ArrayList<>(), join = new ArrayList<>();
        for (Map<String, Object> b : u.blessings) {
            if (((Number) b.get("isRead")).intValue() != 0) continue;
            unread.add(b);
            (((Number) b.get("type")).intValue() == Store.BLESSING_BIRTHDAY ? birth : join).add(b);
        }
        // model.BlessingClockList: colleagues whose birthday / join anniversary is today, and the blessings received by type.
        List<Map<String, Object>> todayBirth = new ArrayList<>(), todayJoin = new ArrayList<>();
        String today = String.format("-%02d-%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        for (Store.User o : store.users.values()) {
            if (o.id == u.id) continue;
            if (o.birthday != null && o.birthday.endsWith(today)) todayBirth.add(colleague(o, Store.BLESSING_BIRTHDAY));
            if (o.joinDate != null && o.joinDate.endsWith(today)) todayJoin.add(colleague(o, Store.BLESSING_JOIN));
        }
        Map<String, Object> clock = new LinkedHashMap<>();
        clock.put("todayBirthday", todayBirth);
        clock.put("todayJoin", todayJoin);
        clock.put("birthday", birth);
        clock.put("join", join);
        h.put("isAvatarHint", u.headImage == null ? 1 : 0);
        h.put("isClock", unread.isEmpty() ? 0 : 1);
        h.put("isBirthday", birthday ? 1 : 0);
        int years = u.joinDate == null ? 0 : java.time.Period.between(java.time.LocalDate.parse(u.joinDate), java.time.LocalDate.now()).getYears();
        h.put("isCelebrationDay", years > 0 && u.joinDate.endsWith(today) ? 1 : 0); // the user's own join anniversary
        h.put("year", years);
        h.put("blessingList", unread);
        h.put("blessingClockList", clock);
        h.put("headImage", u.headImage);
        List<Map<String, Object>> cats = new ArrayList<>();
        for (Map.Entry<Integer, String> c : store.categories.entrySet()) cats.add(category(c.getKey(), c.getValue()));
        h.put("appCategories", cats);
        h.put("functionList", functions(u, r));
        h.put("bannerArticles", store.articles.subList(0, Math.min(3, store.articles.size())));
        h.put("popupList", new ArrayList<>());
        return h;
    }

    /**
     * The region rows changed after "lt" (seconds) as RegionUpdateResult: {updateRegions, lastUpdateTime}, the
     * latest change time handed out (or "lt" when nothing changed since).
     */
    private Map<String, Object> regionUpdates(CrmServer.Req r) {
        long lt = 0;
        try {
            lt = Long.parseLong(String.valueOf(r.str("lt")));
        } catch (NumberFormatException ignored) {
        }
        long last = lt;
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (store.regions) {
            for (Map<String, Object> row : store.regions) {
                long t = (Long) row.get("updateTime");
                if (t > lt) {
                    rows.add(row);
                    last = Math.max(last, t);
                }
            }
        }
        Map<String, Object> m = CrmServer.base(1, null);
        m.put("updateRegions", rows);
        m.put("lastUpdateTime", last);
        return m;
    }

    /**
     * The auto-release debug screens (service.ReleasePlanService): "plans" lists the stored plans; "combList" one page
     * of that plan's combs, newest first, each with its packages by project (ReleaseCombResponse: the cursor is the
     * release time of the last comb seen, 0 for the first page; all = 1 on the last page).
     */
    private Map<String, Object> releasePlans(CrmServer.Req r) {
        Map<String, Object> m = CrmServer.base(1, null);
        if (r.path.endsWith("plans")) {
            m.put("releasePlans", new ArrayList<>(store.xrayPlans));
            return m;
        }
        Map<String, Map<String, Object>> combs = new TreeMap<>(Comparator.reverseOrder());
        Map<String, Object> plan = Beltetia.find(store.xrayPlans, "planId", r.str("releasePlanId"));
        List<?> planCombs = plan == null ? new ArrayList<>() : (List<?>) plan.getOrDefault("combIds", new ArrayList<>());
        for (Map<String, Object> x : store.xrayPackages) {
            if (!planCombs.contains(String.valueOf(x.get("combId")))) continue;
            Map<String, Object> c = combs.computeIfAbsent(String.valueOf(x.get("combId")), id -> {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("combId", id);
                n.put("releaseTimestamp", Long.parseLong(id));
                n.put("totalPackageSize", 0.0);
                n.put("releaseCombList", new ArrayList<Map<String, Object>>());
                return n;
            });
            List<Map<String, Object>> groups = (List<Map<String, Object>>) c.get("releaseCombList");
            Map<String, Object> g = groups.stream().filter(e -> e.get("project").equals(x.get("project"))).findFirst().orElse(null);
            if (g == null) {
                g = new LinkedHashMap<>();
                g.put("project", x.get("project"));
                g.put("bizDetailList", new ArrayList<Map<String, Object>>());
                groups.add(g);
            }
            ((List<Map<String, Object>>) g.get("bizDetailList")).add(x);
            c.put("totalPackageSize", ((Number) c.get("totalPackageSize")).doubleValue() + ((Number) x.get("packageSize")).doubleValue());
        }
        long cursor = r.str("cursor") == null ? 0 : Long.parseLong(r.str("cursor"));
        int size = r.num("pageSize", 0) > 0 ? r.num("pageSize", 0) : 10;
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> c : combs.values()) {
            if (cursor > 0 && (long) c.get("releaseTimestamp") >= cursor) continue;
            if (page.size() == size) break;
            page.add(c);
        }
        m.put("list", page);
        m.put("all", page.size() < size ? 1 : 0);
        return m;
    }

    /**
     * XRay packages (service.ReleasePlanService): "query" lists, per project the device names, the packages newer than
     * its local versions (CombStatusResponse; packages of a rolled-back comb are left out, and a rolled-back comb id the
     * client holds in cpIdList comes back in rollback, with the restart prompt; existNewAutoReleaseComb when the plan
     * releasePlanId releases a comb newer than autoReleaseCombId); "bizDiff" the combos holding such packages, with the
     * plans releasing them (ComboListResponse); "bizVersion" the debug screen's build list (PackageListResponse):
     * ListLoadTask sends the project as version and the biz as instanceCode, the addTime of the last build seen as
     * combId (0 first) and the page size as mcConfigId; newest first, each with its buildInfo (PackageManifest's names).
     */
    private Map<String, Object> xray(CrmServer.Req r) {
        Map<String, Object> m = CrmServer.base(1, null);
        String op = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (op.equals("bizVersion")) {
            String project = r.str("version"), biz = r.str("instanceCode");
            long cursor = r.str("combId") == null ? 0 : Long.parseLong(r.str("combId"));
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> x : store.xrayPackages) {
                if (!String.valueOf(x.get("project")).equals(project) || !String.valueOf(x.get("biz")).equals(biz)) continue;
                if (cursor > 0 && (Long) x.get("addTime") >= cursor) continue;
                Map<String, Object> b = new LinkedHashMap<>(absolute(x, "url", r));
                b.put("buildInfo", CrmServer.GSON.toJson(Beltetia.row("name", x.get("biz"), "version", x.get("version"), "git", Beltetia.row("branch", x.get("branch")))));
                hits.add(b);
            }
            hits.sort(Comparator.comparing((Map<String, Object> x) -> (Long) x.get("addTime")).reversed());
            int size = r.num("mcConfigId", 0) > 0 ? r.num("mcConfigId", 0) : 10;
            m.put("list", hits.subList(0, Math.min(size, hits.size())));
            m.put("all", hits.size() <= size ? 1 : 0);
            return m;
        }
        // The local version of each biz, per requested project.
        Map<String, Map<String, String>> local = new LinkedHashMap<>();
        JsonElement projects = r.body.get("projectList");
        if (projects != null && projects.isJsonArray()) {
            for (JsonElement e : projects.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                Map<String, String> bizs = new LinkedHashMap<>();
                JsonElement details = p.get("localBizDetailList");
                if (details != null && details.isJsonArray()) {
                    for (JsonElement d : details.getAsJsonArray()) {
                        JsonObject b = d.getAsJsonObject();
                        bizs.put(b.get("biz").getAsString(), b.has("version") && !b.get("version").isJsonNull() ? b.get("version").getAsString() : "0");
                    }
                }
                local.put(p.get("project").getAsString(), bizs);
            }
        }
        Map<String, List<Map<String, Object>>> newer = new LinkedHashMap<>();
        long maxComb = 0;
        double size = 0;
        for (Map<String, Object> x : store.xrayPackages) {
            Map<String, String> bizs = local.get(String.valueOf(x.get("project")));
            if (bizs == null) continue;
            String have = bizs.get(String.valueOf(x.get("biz")));
            if (have != null && Store.compareVersions(String.valueOf(x.get("version")), have) <= 0) continue;
            if (store.xrayRolledBack.contains(String.valueOf(x.get("combId")))) continue;
            newer.computeIfAbsent(String.valueOf(x.get("project")), k -> new ArrayList<>()).add(absolute(x, "url", r));
            maxComb = Math.max(maxComb, Long.parseLong(String.valueOf(x.get("combId"))));
            size += ((Number) x.get("packageSize")).doubleValue();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        if (op.equals("query")) {
            for (Map.Entry<String, List<Map<String, Object>>> e : newer.entrySet()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("project", e.getKey());
                g.put("bizDetailList", e.getValue());
                list.add(g);
            }
            Map<String, Object> plan = Beltetia.find(store.xrayPlans, "planId", r.str("releasePlanId"));
            long followed = r.str("autoReleaseCombId") == null ? -1 : Long.parseLong(r.str("autoReleaseCombId"));
            m.put("existNewAutoReleaseComb", plan != null && ((List<?>) plan.get("combIds")).stream().anyMatch(c -> Long.parseLong(String.valueOf(c)) > followed));
            m.put("maxCombId", String.valueOf(maxComb));
            m.put("totalPackageSize", size);
            Map<String, Boolean> rollback = new LinkedHashMap<>();
            JsonElement held = r.body.get("cpIdList"); // the comb ids the client's combs contain
            if (held != null && held.isJsonArray()) {
                for (JsonElement e : held.getAsJsonArray()) if (store.xrayRolledBack.contains(e.getAsString())) rollback.put(e.getAsString(), true);
            }
            m.put("rollback", rollback);
            m.put("rollbackShowDialog", !rollback.isEmpty());
            java.util.Set<String> ids = new java.util.LinkedHashSet<>(); // the combs the new comb publish contains
            for (List<Map<String, Object>> ps : newer.values()) for (Map<String, Object> x : ps) ids.add(String.valueOf(x.get("combId")));
            m.put("containCombIds", String.join(",", ids));
        } else {
            Map<String, Map<String, Object>> combs = new LinkedHashMap<>();
            for (List<Map<String, Object>> ps : newer.values()) {
                for (Map<String, Object> x : ps) {
                    Map<String, Object> c = combs.computeIfAbsent(String.valueOf(x.get("combId")), id -> {
                        Map<String, Object> n = new LinkedHashMap<>();
                        n.put("combId", id);
                        List<String> plans = new ArrayList<>(); // the plans releasing the comb
                        for (Map<String, Object> p : store.xrayPlans) if (((List<?>) p.get("combIds")).contains(id)) plans.add(String.valueOf(p.get("planName")));
                        n.put("publishingPlan", String.join(",", plans));
                        n.put("bizList", new ArrayList<Map<String, Object>>());
                        return n;
                    });
                    Map<String, Object> b = new LinkedHashMap<>();
                    b.put("biz", x.get("biz"));
                    b.put("version", x.get("version"));
                    ((List<Map<String, Object>>) c.get("bizList")).add(b);
                }
            }
            list.addAll(combs.values());
        }
        m.put("list", list);
        return m;
    }

    /**
     * A row as sent: its host-relative url under key made absolute on the host asked (BizDownloader takes a package's
     * url as given; the image loader, a picture's).
     */
    private static Map<String, Object> absolute(Map<String, Object> x, String key, CrmServer.Req r) {
        String url = String.valueOf(x.get(key));
        if (!url.startsWith("/")) return x;
        Map<String, Object> copy = new LinkedHashMap<>(x);
        copy.put(key, "http://" + r.host + url);
        return copy;
    }

    /** A BlessingItem for a colleague to bless (type 2 birthday; 1 join anniversary, with its year). */
    private static Map<String, Object> colleague(Store.User o, int type) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("userId", (int) o.id);
        b.put("userName", o.name);
        b.put("userHeadPortraitUrl", o.headImage);
        b.put("departmentId", (int) o.departmentId);
        b.put("departmentName", o.departmentName);
        b.put("type", type);
        if (type == Store.BLESSING_JOIN) b.put("year", Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(o.joinDate.substring(0, 4)));
        return b;
    }

    private Map<String, Object> profile(Store.User u) {
        Map<String, Object> m = CrmServer.base(1, null);
        m.put("name", u.name);
        m.put("birthday", u.birthday);
        m.put("nickName", u.nickName);
        m.put("signature", u.signature);
        m.put("deptName", u.departmentName);
        m.put("phone", u.telephone);
        m.put("email", u.email);
        m.put("headPortraitUrl", u.headImage);
        m.put("headImage", u.headImage);
        return m;
    }

    /** The body of app.home.UserInfoUpdateParam: type 1 sets headImage, 2 nickname, 3 signature. */
    private Map<String, Object> updateProfile(Store.User u, CrmServer.Req r) {
        switch (r.num("type", 0)) {
            case 1:
                if (r.str("headImage") == null || r.str("headImage").isEmpty()) return CrmServer.base(0, "头像地址为空");
                u.headImage = r.str("headImage");
                break;
            case 2:
                String nick = r.str("nickname");
                if (nick == null || !nick.matches("^[-a-zA-Z0-9_\\u4e00-\\u9fa5]+$")) return CrmServer.base(0, "昵称格式不正确");
                u.nickName = nick;
                break;
            case 3:
                u.signature = r.str("signature") == null ? "" : r.str("signature");
                break;
            default:
                return CrmServer.base(0, "unknown type");
        }
        return CrmServer.base(1, null);
    }

    /**
     * checkVersion: the client's app code ("appCode") and version code from the body ("versionCode" or "appVersion"),
     * else from the "client-info" header that HeaderInterceptor adds ("appType/versionName/versionCode/android/...");
     * answered with the newest stored release of that app code (Store.releases) and the size and md5 of its package.
     */
    private Map<String, Object> checkVersion(CrmServer.Req r) {
        int code = r.num("versionCode", r.num("appVersion", -1));
        String[] client = r.headers.getOrDefault("client-info", "").split("/");
        if (code < 0 && client.length > 2) {
            try {
                code = Integer.parseInt(client[2]);
            } catch (NumberFormatException e) {
                code = -1;
            }
        }
        Map<String, Object> latest = null;
        for (Map<String, Object> release : store.releases.getOrDefault(String.valueOf(r.str("appCode")), new ArrayList<>())) {
            if (latest == null || (int) release.get("versionCode") > (int) latest.get("versionCode")) latest = release;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        boolean discarded = code >= 0 && code < store.minVersionCode;
        boolean update = latest != null && code >= 0 && code < (int) latest.get("versionCode");
        d.put("isDiscarded", discarded ? 1 : 0);
        d.put("discardedReason", discarded ? "当前版本已停用，请升级" : "");
        d.put("isUpdate", update ? 1 : 0);
        d.put("isRemind", update ? 1 : 0);
        d.put("isForce", discarded ? 1 : 0);
        if (latest != null) {
            byte[] apk = store.files.get((String) latest.get("file"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("updateReason", update ? latest.get("description") : "");
            info.put("downLoadURL", "http://" + r.host + "/files/" + latest.get("file"));
            info.put("latestVersionCode", latest.get("versionCode"));
            info.put("latestVersionDesc", latest.get("description"));
            info.put("latestVersionName", latest.get("versionName"));
            info.put("packageSize", apk.length);
            info.put("md5", Store.md5(apk));
            d.put("appInfo", info);
        }
        Map<String, Object> m = CrmServer.base(1, null);
        m.put("data", d);
        return m;
    }

    /**
     * Plugin update list (plugin.model.PluginListResponse): one PluginItem for each installed plugin that the server
     * holds, isUpdate 1 where the server's version is newer.
     */
    private Map<String, Object> pluginUpdates(CrmServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonElement list = r.body.get("pluginList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : (JsonArray) list) {
                JsonObject p = e.getAsJsonObject();
                String name = p.get("packageName").getAsString();
                Map<String, Object> offer = store.plugins.get(name);
                if (offer == null) continue;
                int installed = p.has("versionCode") ? p.get("versionCode").getAsInt() : 0;
                Map<String, Object> item = new LinkedHashMap<>(offer);
                item.put("packageName", name);
                item.put("isUpdate", ((Number) offer.get("versionCode")).intValue() > installed ? 1 : 0);
                item.put("pluginSwitch", 1);
                out.add(item);
            }
        }
        Map<String, Object> m = CrmServer.base(1, null);
        m.put("pluginList", out);
        return m;
    }
}
