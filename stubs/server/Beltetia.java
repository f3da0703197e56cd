// Stands in for the beltetia screens' back ends (CRM operations host and the like), answering in their
// {"status": "OK", "content": ...} / {"status": "ERROR", "errorCode", "errorMsg"} envelope.
package server;

import fi.iki.elonen.NanoHTTPD.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Routes the beltetia paths; each is a secured action that needs a live session ("passport" header). */
class Beltetia {

    /** Customers of the CRM operations back end, in com.beltetia.client.bean.CrmopUser's names. */
    final List<Map<String, Object>> crmopUsers = Collections.synchronizedList(new ArrayList<>());

    /** Collected parks, in com.beltetia.client.bean.park_in.ParkInData's names (ParkInfo and ParkInListInfo take a part). */
    final List<Map<String, Object>> parks = Collections.synchronizedList(new ArrayList<>());

    /** Devices bound to parks, in com.beltetia.client.bean.park_in.ParkInDeviceItem's names. */
    final List<Map<String, Object>> devices = Collections.synchronizedList(new ArrayList<>());

    /**
     * The truck-loan fee table, in com.beltetia.client.bean.newtruck.LoanResult's names: commission tiers by down
     * payment as a fraction, margin (ensure) and interest tiers by down payment in percent, interest and fees by
     * loan period in months.
     */
    final Map<String, Object> loanConfig = new LinkedHashMap<>();

    /** System messages by user id, in com.beltetia.client.messagesystem.mode.SysMessage's names. */
    final Map<Long, List<Map<String, Object>>> messages = new java.util.concurrent.ConcurrentHashMap<>();

    /** Network calls placed, in order: who rang (fromSerNum), whom (name) and which of their numbers. */
    final List<Map<String, Object>> calls = Collections.synchronizedList(new ArrayList<>());

    /** Loan (blank note) check status of drivers by user id, in com.beltetia.client.bean.blank_note.LoanerInfo.LoanerStatus names. */
    final Map<String, String> loanerStatus = new java.util.concurrent.ConcurrentHashMap<>();

    /** Enterprise administrators (com.beltetia.client.enterprise.bean.CompanyAdminBean) and their vehicles (bean.feederuser.FeederVehicle). */
    final List<Map<String, Object>> companies = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, Object>> vehicles = Collections.synchronizedList(new ArrayList<>());

    /** Drivers' trucks, in com.beltetia.client.bean.online_trucks.OnlineTruck's names (lat/lng where last located; no distance). */
    final List<Map<String, Object>> trucks = Collections.synchronizedList(new ArrayList<>());

    /** A user's numbers by the index the call requests name (Phone.Type ids), in MobileCollection's names. */
    static final String[] NUMBERS = {"mobile", "mobile1", "mobile2", "mobile3", "phone"};

    /** The market's business scopes by code (a seller's "businessScope" holds the codes, "1,3"). */
    static final String[] SCOPES = {"", "轮胎更换", "补充机油", "汽配服务", "维修", "救援", "停车场", "餐饮", "住宿"};

    /** A seller picture's type (a MerchantUploadFileType name) by the code MarketImageType gives it. */
    static final List<String> PICTURES = List.of("", "COMPANY_LICENSE", "IDENTITY_CARD", "STORE_PHOTO_FRONT", "STORE_PHOTO_INDOOR", "STORE_SIGN");

    /** Market merchants (sellers) added through AddMerchantActivity, in its request's names plus "sellerId". */
    final List<Map<String, Object>> sellers = Collections.synchronizedList(new ArrayList<>());

    /** Bonuses (income) by day, in com.beltetia.client.bean.finance_center.MyBonus's names plus "userId" and "date" (yyyy-MM-dd). */
    final List<Map<String, Object>> bonuses = Collections.synchronizedList(new ArrayList<>());

    /** Loan quota applications, in com.beltetia.client.bean.finance_center.LoanQuotaRecord's names plus "payeeId" and "date". */
    final List<Map<String, Object>> loanQuotas = Collections.synchronizedList(new ArrayList<>());

    private final CrmServer server;

    /** The parking-lot screens' lots, accounts and fee rules. */
    final ParkingLots parkingLots;

    /** The ticket centre's tickets. */
    final Tickets tickets;

    Beltetia(CrmServer server) {
        this.server = server;
        this.parkingLots = new ParkingLots(server);
        this.tickets = new Tickets(server.store);
        crmopUser(9001, "zhangsan", "张三", "13900000001", "22", "商户", "江苏省", 320000, "南京市", 320100);
        crmopUser(9002, "lisi", "李四", "13900000002", "22", "商户", "江苏省", 320000, "苏州市", 320500);
        crmopUser(9003, "wangwu", "王五", "13900000003", "11", "司机", "安徽省", 340000, "合肥市", 340100);
        List<Object> commissions = new ArrayList<>(), ensureFees = new ArrayList<>(), interestRates = new ArrayList<>();
        double[][] tiers = {{0, 0.04, 0.15, 0.115}, {10, 0.035, 0.12, 0.11}, {20, 0.025, 0.12, 0.1}, {30, 0.02, 0.05, 0.095}};
        for (double[] t : tiers) {
            commissions.add(row("downPaymentRate", t[0] / 100, "commissionRate", t[1]));
            ensureFees.add(row("downPaymentRate", t[0], "ensureRate", t[2]));
            interestRates.add(row("downPaymentRate", t[0], "loanPeriod", 24, "annualRate", t[3]));
            interestRates.add(row("downPaymentRate", t[0], "loanPeriod", 36, "annualRate", t[3] + 0.02));
        }
        loanConfig.put("commissions", commissions);
        loanConfig.put("ensureFees", ensureFees);
        loanConfig.put("interestRates", interestRates);
        loanConfig.put("insurances", Collections.singletonList(row("insuranceRate", 0.08)));
        loanConfig.put("gPSs", java.util.Arrays.asList(row("loanPeriod", 24, "costInvestigation", 1500), row("loanPeriod", 36, "costInvestigation", 1800)));
        loanConfig.put("investigations", java.util.Arrays.asList(row("loanPeriod", 24, "costInvestigation", 2000), row("loanPeriod", 36, "costInvestigation", 2500)));
        Store.User demo = server.store.userByJobNumber(Store.DEMO_JOB_NUMBER);
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 25; i++) {
            message(demo.id, i, now - (26 - i) * 3600_000L, false, "系统通知 " + i, "第 " + i + " 条通知的内容", i % 3);
        }
        message(demo.id, 100, now - 48 * 3600_000L, true, "置顶公告", "请及时更新客户资料", 0);
        crmopUser(9004, "zhaoliu", "赵六", "13900000004", "11", "司机", "安徽省", 340000, "合肥市", 340100);
        crmopUser(9005, "sunqi", "孙七", "13900000005", "22", "货主", "江苏省", 320000, "南京市", 320100);
        find(crmopUsers, "userId", "9003").put("mobile1", "13900000033");
        find(crmopUsers, "userId", "9003").put("phone", "0551-66660003");
        trucks.add(row("userId", 9003L, "realname", "王五", "plateNumber", "皖A90003", "boxStructure", "厢式", "vehicleLength", "9.6", "weight", 18.0,
                "authStatus", 3, "lastAddress", "合肥市蜀山区长江西路", "lastLocateTime", now - 600_000L, "lat", 31.8612, "lng", 117.2750,
                "tags", java.util.Arrays.asList(row("key", "creditStatus", "value", 1), row("key", "comboStatus", "value", 2), row("key", "etcStatus", "value", 2), row("key", "transferStatus", "value", 1))));
        trucks.add(row("userId", 9004L, "realname", "赵六", "plateNumber", "皖A90004", "boxStructure", "平板", "vehicleLength", "13", "weight", 32.0,
                "authStatus", 1, "lastAddress", "合肥市包河区徽州大道", "lastLocateTime", now - 3600_000L, "lat", 31.7900, "lng", 117.3000,
                "tags", java.util.Arrays.asList(row("key", "creditStatus", "value", 0), row("key", "etcStatus", "value", 0), row("key", "transferStatus", "value", 2))));
        Object[][] more = {{"钱七", "肥东县店埠镇", 31.88, 117.47}, {"周八", "肥西县上派镇", 31.72, 117.16}, {"吴九", "长丰县水湖镇", 32.48, 117.17}}; // farther out
        for (int i = 0; i < more.length; i++) {
            trucks.add(row("userId", 9006L + i, "realname", more[i][0], "plateNumber", "皖A9000" + (6 + i), "boxStructure", "高栏", "vehicleLength", "6.8", "weight", 10.0,
                    "authStatus", 1, "lastAddress", "合肥市" + more[i][1], "lastLocateTime", now - 7200_000L, "lat", more[i][2], "lng", more[i][3],
                    "tags", java.util.Arrays.asList(row("key", "etcStatus", "value", 1))));
        }
        loanerStatus.put("9003", "verification_data_uncompleted");
        loanerStatus.put("9004", "verified");
        companies.add(row("userId", 9101L, "username", "hengda", "mobile", "13900000101", "registerTime", now,
                "company", row("id", 1L, "name", "恒达物流有限公司", "email", "ops@hengda.example", "legalPerson", "钱八")));
        vehicles.add(row("userId", 9101L, "vehicleId", 1L, "plateNumber", "苏A10001", "plateNumberColor", 0, "driverName", "王五", "driverMobile", "13900000003", "hasBinding", false));
        vehicles.add(row("userId", 9101L, "vehicleId", 2L, "plateNumber", "苏A10002", "plateNumberColor", 0, "driverName", "赵六", "driverMobile", "13900000004", "hasBinding", true));
        park("新港物流园停车场", "南京市栖霞区新港大道88号", "赵一", "13900000011");
        park("龙潭货运停车场", "南京市栖霞区龙潭街道", "钱二", "13900000012");
        park("合肥北货车停车场", "合肥市庐阳区北二环", "孙三", "13900000013");
        parks.get(0).put("creatorId", demo.id);
        parks.get(0).putAll(row("provinceId", 32L, "cityId", 3201L, "countyId", 320113L, "description", "货车停车、住宿", "loginUserName", "xingang",
                "openUserName", "赵一", "openUserPhone", "13900000011", "openUserIdcard", "320102198001011238", "openEmail", "xingang@example.com"));
        String today = java.time.LocalDate.now().toString(), lastMonth = java.time.LocalDate.now().minusDays(40).toString();
        bonuses.add(row("userId", demo.id, "date", today, "businessType", "车场开通", "bonusAmount", "120.00"));
        bonuses.add(row("userId", demo.id, "date", today, "businessType", "商户入驻", "bonusAmount", "80.50"));
        bonuses.add(row("userId", demo.id, "date", lastMonth, "businessType", "车场开通", "bonusAmount", "60.00"));
        loanQuotas.add(row("payeeId", demo.id, "date", today, "creditName", "运费白条", "plateNumber", "皖A9003", "contactPersonName", "王五", "mobile", "13900000003", "status", 1));
        loanQuotas.add(row("payeeId", demo.id, "date", today, "creditName", "油费白条", "plateNumber", "皖A9004", "contactPersonName", "赵六", "mobile", "13900000004", "status", 2, "reason", "1"));
        loanQuotas.add(row("payeeId", demo.id, "date", lastMonth, "creditName", "运费白条", "plateNumber", "皖A9004", "contactPersonName", "赵六", "mobile", "13900000004", "status", 0));
    }

    void message(long userId, long sendRecordId, long sendTime, boolean top, String title, String content, int kind) {
        messages.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(row("sendRecordId", sendRecordId, "sendTime", sendTime, "top", top, "title", title, "content", content, "kind", kind));
    }

    /** The user's messages, pinned ones first, each group newest first. */
    private List<Map<String, Object>> messagesOf(long userId) {
        List<Map<String, Object>> all = new ArrayList<>(messages.getOrDefault(userId, new ArrayList<>()));
        all.sort((a, b) -> {
            int top = Boolean.compare((Boolean) b.get("top"), (Boolean) a.get("top"));
            return top != 0 ? top : Long.compare((Long) b.get("sendTime"), (Long) a.get("sendTime"));
        });
        return all;
    }

    /**
     * Rings the caller, then connects the customer's number of that index (NUMBERS), booked under the source type
     * when one is given. The answer (com.beltetia.client.bean.CallResponse) tells whom the call goes to.
     */
    private Map<String, Object> call(String from, String customerId, int index, String sourceType) {
        if (from == null || from.isEmpty()) return error("INVALID_PARAMETERS2", "请先设置主叫号码");
        Map<String, Object> customer = find(crmopUsers, "userId", customerId);
        if (customer == null) return error("USER_NOT_FOUND", "客户不存在");
        Object to = index >= 0 && index < NUMBERS.length ? customer.get(NUMBERS[index]) : null;
        if (to == null || to.toString().isEmpty()) return error("NO_SUCH_NUMBER", "客户没有该号码");
        calls.add(row("fromSerNum", from, "to", to, "name", customer.get("realName"), "sourceType", sourceType));
        return ok(row("needCharge", false, "successMsg", "正在接通" + customer.get("realName") + "，请留意 " + from + " 的来电"));
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    void park(String name, String address, String contactName, String contactMobile) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", (long) parks.size() + 1);
        p.put("name", name);
        p.put("address", address);
        p.put("contactName", contactName);
        p.put("contactMobile", contactMobile);
        p.put("businessType", "1");
        parks.add(p);
    }

    void crmopUser(long userId, String username, String realName, String mobile, String userType, String userTypeName,
                   String province, long provinceId, String city, long cityId) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", userId);
        u.put("username", username);
        u.put("realName", realName);
        u.put("mobile", mobile);
        u.put("userType", userType);
        u.put("userTypeName", userTypeName);
        u.put("province", province);
        u.put("provinceId", provinceId);
        u.put("city", city);
        u.put("cityId", cityId);
        u.put("registerTime", System.currentTimeMillis());
        u.put("enabled", "true");
        crmopUsers.add(u);
    }

    boolean handles(String path) {
        return parkingLots.handles(path) || path.startsWith("mobile/user/") || path.startsWith("mobile/seller/") || path.startsWith("mobile/park/") || path.startsWith("mobile/loan/")
                || path.startsWith("mobile/devapp/") || path.startsWith("mobile/message/") || path.startsWith("mobile/call/")
                || path.startsWith("mobile/driver/") || path.startsWith("mobile/loaner/") || path.startsWith("mobile/consignor/")
                || path.startsWith("mobile/company/") || path.startsWith("mobile/vehicle/") || path.startsWith("mobile/truck/")
                || path.startsWith("mobile/account/")
                || tickets.handles(path)
                || path.startsWith("mobile/file/") || path.startsWith("mobile/finance/");
    }

    Response route(CrmServer.Req r) {
        Store.Session s = server.session(r);
        String bad = server.sessionError(s);
        if (bad != null) {
            return CrmServer.ok(error(bad.equals(CrmServer.E_PASSPORT_INVALID) ? "NOT_AUTHENTICATED"
                    : bad.equals(CrmServer.E_KICKED_OUT) ? "LOGIN_FROM_OTHER_DEVICE" : "SESSION_EXPIRED", CrmServer.sessionMessage(bad)));
        }
        s.lastUsedAt = System.currentTimeMillis();
        if (parkingLots.handles(r.path)) return CrmServer.ok(parkingLots.route(r));
        if (tickets.handles(r.path)) return CrmServer.ok(tickets.route(r, s));
        switch (r.path) {
            case "mobile/user/search":
                return CrmServer.ok(ok(searchUsers(r)));
            case "mobile/user/mobiles": { // a user's numbers, in com.beltetia.client.bean.workbench.MobileCollection's names
                Map<String, Object> u = find(crmopUsers, "userId", r.str("userId"));
                if (u == null) return CrmServer.ok(error("USER_NOT_FOUND", "用户不存在"));
                Map<String, Object> numbers = new LinkedHashMap<>();
                for (String k : NUMBERS) numbers.put(k, u.get(k));
                return CrmServer.ok(ok(numbers));
            }
            case "mobile/message/list":
                return CrmServer.ok(ok(page(messagesOf(s.userId), r.num("pageNum", 1), r.num("pageSize", 20))));
            case "mobile/call/make":
                return CrmServer.ok(call(r.str("fromSerNum"), r.str("userId"), r.num("mobileIndex", -1), null));
            case "mobile/call/source": // a call booked under its source; AP_ONLINE_VEHICLE_ETU: an online truck, sourceId its driver
                if (!"AP_ONLINE_VEHICLE_ETU".equals(r.str("sourceType"))) return CrmServer.ok(error("UNKNOWN_SOURCE_TYPE", "未知的来源类型"));
                if (find(trucks, "userId", r.str("sourceId")) == null) return CrmServer.ok(error("SOURCE_NOT_FOUND", "来源不存在"));
                return CrmServer.ok(call(r.str("fromSerNum"), r.str("sourceId"), r.num("mobileIdx", -1), r.str("sourceType")));
            case "mobile/seller/create": { // a new market merchant; the answer is its seller id
                if (r.str("title") == null || r.str("mobile") == null) return CrmServer.ok(error("PARAM_ERROR", "商户名称和手机号不能为空"));
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : r.body.keySet()) m.put(k, r.str(k));
                for (String k : r.query.keySet()) m.put(k, r.str(k)); // the app's tasks post a form
                m.put("sellerId", 7001L + sellers.size());
                m.put("creatorId", s.userId);
                sellers.add(m);
                return CrmServer.ok(ok(m.get("sellerId")));
            }
            case "mobile/seller/update": { // the posted fields replace the seller's ("address" comes as JSON, its "addr" is kept); the answer is its id
                Map<String, Object> d = find(sellers, "sellerId", r.str("sellerId"));
                if (d == null) return CrmServer.ok(error("SELLER_NOT_FOUND", "商户不存在"));
                java.util.Set<String> keys = new java.util.HashSet<>(r.body.keySet());
                keys.addAll(r.query.keySet());
                keys.remove("sellerId");
                for (String k : keys) if (!k.equals("sellerPwd") || !"".equals(r.str(k))) d.put(k, r.str(k)); // an empty password keeps the stored one
                if (r.str("address") != null) d.put("address", CrmServer.GSON.fromJson(r.str("address"), Map.class).get("addr"));
                return CrmServer.ok(ok(d.get("sellerId")));
            }
            case "mobile/seller/detail": { // one seller by "sellerId", in SellerDetailInfo's names, its pictures as picURLs and imageList (no discounts here)
                Map<String, Object> seller = find(sellers, "sellerId", r.str("sellerId"));
                if (seller == null) return CrmServer.ok(error("SELLER_NOT_FOUND", "商户不存在"));
                Map<String, Object> d = new LinkedHashMap<>(seller);
                d.remove("sellerPwd"); // the password is not answered
                List<String> scopes = new ArrayList<>(); // the codes as scopeIds, their names as businessScope
                for (String code : String.valueOf(d.getOrDefault("businessScope", "")).split(",")) if (code.matches("[1-8]")) scopes.add(SCOPES[Integer.parseInt(code)]);
                d.put("scopeIds", d.get("businessScope"));
                d.put("businessScope", String.join(",", scopes));
                d.put("discountInfoList", new ArrayList<>());
                List<Object> urls = new ArrayList<>(), images = new ArrayList<>(); // imageList types by MarketImageType code
                for (Map.Entry<String, Object> p : ((Map<String, Object>) d.getOrDefault("pictures", new LinkedHashMap<>())).entrySet()) {
                    urls.add(p.getValue());
                    images.add(row("type", PICTURES.indexOf(p.getKey()), "url", p.getValue()));
                }
                d.put("picURLs", urls);
                d.put("imageList", images);
                if (d.get("regLat") != null) d.put("lat", d.get("regLat")); // where it was added: the route screen's destination
                if (d.get("regLng") != null) d.put("lng", d.get("regLng"));
                return CrmServer.ok(ok(d));
            }
            case "mobile/seller/picture": { // one of the seller's pictures ("file"), kept under its type (a MerchantUploadFileType name) in "pictures"
                Map<String, Object> d = find(sellers, "sellerId", r.str("sellerId"));
                byte[] data = r.uploads.get("file");
                if (d == null) return CrmServer.ok(error("SELLER_NOT_FOUND", "商户不存在"));
                if (data == null || data.length == 0 || r.str("type") == null) return CrmServer.ok(error("PARAM_ERROR", "请选择图片"));
                ((Map<String, Object>) d.computeIfAbsent("pictures", k -> new LinkedHashMap<>())).put(r.str("type"), "http://" + r.host + "/files/" + server.store.saveFile(data, ".jpg"));
                return CrmServer.ok(ok(null));
            }
            case "mobile/seller/list": // status 0: every seller, nearest to lng/lat first; 1: the caller's; in MerChantBean's names
                return CrmServer.ok(ok(page(sellerList(r.num("status", 0) == 1 ? s.userId : null, r.str("lng"), r.str("lat")), r.num("pn", 1), r.num("ps", 15))));
            case "mobile/account/avatar/upload": { // the caller's new avatar ("picture"); the answer is its URL
                byte[] data = r.uploads.get("picture");
                if (data == null || data.length == 0) return CrmServer.ok(error("PARAM_ERROR", "请选择头像图片"));
                Store.User u = server.store.users.get(s.userId);
                u.headImage = "http://" + r.host + "/files/" + server.store.saveFile(data, ".jpg");
                return CrmServer.ok(ok(u.headImage));
            }
            case "mobile/loan/config":
                synchronized (loanConfig) {
                    return CrmServer.ok(ok(loanConfig));
                }
            case "mobile/park/search":
                return CrmServer.ok(ok(searchParks(r.str("text"))));
            case "mobile/park/list": {
                List<Map<String, Object>> hits = new ArrayList<>();
                String name = r.str("name");
                boolean mine = "1".equals(r.str("currentUserCreated")); // 1: the user's own parks; else every park
                synchronized (parks) {
                    for (Map<String, Object> p : parks) {
                        if (mine && !Long.valueOf(s.userId).equals(p.get("creatorId"))) continue;
                        if (name == null || String.valueOf(p.get("name")).contains(name)) hits.add(p);
                    }
                }
                return CrmServer.ok(ok(Collections.singletonMap("datas", page(hits, r.num("pageNum", 1), r.num("pageSize", 10)))));
            }
            case "mobile/park/detail": { // the park, its photos also as imagesList (which the edit form shows)
                Map<String, Object> p = find(parks, r.str("id"));
                if (p == null) return CrmServer.ok(error("PARK_NOT_FOUND", "车场不存在"));
                Map<String, Object> d = new LinkedHashMap<>(p);
                d.put("imagesList", new ArrayList<>(((Map<String, Object>) p.getOrDefault("images", new LinkedHashMap<>())).values()));
                return CrmServer.ok(ok(d));
            }
            case "mobile/park/checkName": { // true when a park of that name exists
                synchronized (parks) {
                    for (Map<String, Object> p : parks) if (p.get("name").equals(r.str("name"))) return CrmServer.ok(ok(true));
                }
                return CrmServer.ok(ok(false));
            }
            case "mobile/park/open": { // the park-in service for the park "parkId": its account, set meal and photos ("21".."23")
                Map<String, Object> p = find(parks, r.str("parkId"));
                if (p == null) return CrmServer.ok(error("PARK_NOT_FOUND", "车场不存在"));
                if (!server.store.checkCode(r.str("openUserPhone"), r.str("smsCode"))) return CrmServer.ok(error("SMS_CODE_WRONG", "验证码错误或已过期"));
                for (String k : new String[]{"loginUserName", "openUserName", "openUserPhone", "openUserIdcard", "openEmail", "openCompanyName",
                        "openSetMealId", "openSetMealName", "openSetMealPrice", "openSetMealTime", "images"}) p.put(k.equals("images") ? "openImages" : k, r.str(k));
                p.put("opened", true);
                return CrmServer.ok(ok(null));
            }
            case "mobile/park/create":
            case "mobile/park/update":
                return CrmServer.ok(savePark(r, s.userId, r.path.endsWith("update")));
            case "mobile/file/upload": { // a multipart "file"; the answer is its URL
                byte[] data = r.uploads.get("file");
                if (data == null || data.length == 0) return CrmServer.ok(error("FILE_EMPTY", "请选择文件"));
                return CrmServer.ok(ok("http://" + r.host + "/files/" + server.store.saveFile(data, ".jpg")));
            }
            case "mobile/finance/bonus/list": { // the user's bonus by business type between the dates (GetMyBonusResponse)
                Map<String, java.math.BigDecimal> byType = new LinkedHashMap<>();
                for (Map<String, Object> b : inDates(bonuses, "userId", r.str("userId"), r)) byType.merge((String) b.get("businessType"), new java.math.BigDecimal((String) b.get("bonusAmount")), java.math.BigDecimal::add);
                List<Map<String, Object>> types = new ArrayList<>();
                byType.forEach((t, a) -> types.add(row("businessType", t, "bonusAmount", a.toPlainString())));
                return CrmServer.ok(ok(row("totalBonusAmount", byType.values().stream().reduce(java.math.BigDecimal.ZERO, java.math.BigDecimal::add),
                        "businessTypeList", page(types, r.num("pn", 1), r.num("ps", 15)))));
            }
            case "mobile/finance/loan-quota/list": // the payee's loan quota applications between the dates
                return CrmServer.ok(ok(page(inDates(loanQuotas, "payeeId", r.str("payeeId"), r), r.num("pn", 1), r.num("ps", 15))));
            case "mobile/park/delete": {
                Map<String, Object> p = find(parks, r.str("id"));
                if (p == null) return CrmServer.ok(error("PARK_NOT_FOUND", "车场不存在"));
                parks.remove(p);
                return CrmServer.ok(ok(null));
            }
            case "mobile/devapp/list": {
                List<Map<String, Object>> hits = new ArrayList<>();
                synchronized (devices) {
                    for (Map<String, Object> d : devices) {
                        if (String.valueOf(d.get("parkId")).equals(r.str("parkId"))) hits.add(d);
                    }
                }
                return CrmServer.ok(ok(Collections.singletonMap("datas", page(hits, r.num("pageNum", 1), r.num("pageSize", 10)))));
            }
            case "mobile/devapp/create":
            case "mobile/devapp/update":
                return CrmServer.ok(saveDevice(r, r.path.endsWith("update")));
            case "mobile/driver/search": // drivers (CRM users of type 11), in NewDriverInfo's names
            case "mobile/consignor/search": { // consignors (type 22), in ConsignorBean's names
                boolean drivers = r.path.startsWith("mobile/driver");
                List<Map<String, Object>> hits = new ArrayList<>();
                String key = r.str("keyword");
                synchronized (crmopUsers) {
                    for (Map<String, Object> u : crmopUsers) {
                        if (!(drivers ? "11" : "22").equals(u.get("userType"))) continue;
                        if (key != null && !String.valueOf(u.get("mobile")).contains(key) && !String.valueOf(u.get("realName")).contains(key)) continue;
                        hits.add(drivers ? row("id", u.get("userId"), "realname", u.get("realName"), "mobile", u.get("mobile"))
                                : row("userId", u.get("userId"), "realname", u.get("realName"), "mobile", u.get("mobile"), "provinceId", u.get("provinceId"), "cityId", u.get("cityId")));
                    }
                }
                return CrmServer.ok(ok(drivers ? page(hits, r.num("pn", 1), r.num("ps", 15)) : hits));
            }
            case "mobile/truck/online/list": { // the trucks, nearest to lng/lat first, whose tags match the statuses sent; page pn of ps, in GetOnlineTruckResponse's names
                if (r.str("lng") == null) return CrmServer.ok(error("LOCATION_REQUIRED", "缺少位置信息"));
                List<Map<String, Object>> hits = new ArrayList<>();
                synchronized (trucks) {
                    for (Map<String, Object> t : trucks) {
                        boolean match = true;
                        for (String k : new String[]{"creditStatus", "comboStatus", "etcStatus", "transferStatus"}) {
                            if (r.str(k) != null) match &= ((List<?>) t.get("tags")).contains(row("key", k, "value", r.num(k, -1)));
                        }
                        if (match) hits.add(located(t, r));
                    }
                }
                hits.sort(java.util.Comparator.comparingDouble(t -> t.get("distance") == null ? Double.MAX_VALUE : (Double) t.get("distance"))); // those with no place last
                return CrmServer.ok(ok(Collections.singletonMap("elements", page(hits, r.num("pn", 1), r.num("ps", 20)))));
            }
            case "mobile/truck/by-plate": { // the truck of a plate number, with its distance from lng/lat when sent; none: no content
                Map<String, Object> t = find(trucks, "plateNumber", r.str("plateNumber"));
                return CrmServer.ok(ok(t == null ? null : located(t, r)));
            }
            case "mobile/loaner/info": { // a driver's loan (blank note) check, "<domain code>_<user id>": LoanerInfo's names
                String uid = r.str("uid");
                String status = loanerStatus.get(uid == null ? "" : uid.substring(uid.indexOf('_') + 1));
                return CrmServer.ok(status == null ? error("LOANER_NOT_FOUND", "无白条信息") : ok(row("status", status)));
            }
            case "mobile/company/search": { // an enterprise administrator by user name, in CompanyAdminBean's names
                for (Map<String, Object> c : companies) if (c.get("username").equals(r.str("username"))) return CrmServer.ok(ok(c));
                return CrmServer.ok(ok(null));
            }
            case "mobile/company/gps-vehicle/list": { // an enterprise user's vehicles, in FeederVehicle's names
                List<Map<String, Object>> hits = new ArrayList<>();
                for (Map<String, Object> v : vehicles) if (String.valueOf(v.get("userId")).equals(r.str("userId"))) hits.add(v);
                return CrmServer.ok(ok(page(hits, r.num("pn", 1), r.num("ps", 10))));
            }
            case "mobile/vehicle/plate": { // the vehicle of a plate number and colour (TruckPlateType's code)
                for (Map<String, Object> v : vehicles) if (v.get("plateNumber").equals(r.str("plateNumber")) && v.get("plateNumberColor").equals(r.num("plateNumberColor", -1))) return CrmServer.ok(ok(v));
                return CrmServer.ok(ok(null));
            }
            default:
                return CrmServer.json(Response.Status.NOT_FOUND, error("NOT_FOUND", "no such endpoint: " + r.path));
        }
    }

    /** Users of the given type whose mobile is the one asked, or whose name holds userName; page pn (from 1) of ps. */
    private List<Map<String, Object>> searchUsers(CrmServer.Req r) {
        String type = r.str("type"), mobile = r.str("mobile"), name = r.str("userName");
        List<Map<String, Object>> hits = new ArrayList<>();
        synchronized (crmopUsers) {
            for (Map<String, Object> u : crmopUsers) {
                if (type != null && !type.equals(u.get("userType"))) continue;
                if (mobile != null && !mobile.equals(u.get("mobile"))) continue;
                if (name != null && !String.valueOf(u.get("realName")).contains(name)
                        && !String.valueOf(u.get("username")).contains(name)) continue;
                hits.add(u);
            }
        }
        int ps = Math.max(1, r.num("ps", 20)), from = (Math.max(1, r.num("pn", 1)) - 1) * ps;
        return from >= hits.size() ? new ArrayList<>() : new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + ps)));
    }

    /** The sellers (of that creator, when given) as MerChantBean rows; with lng/lat, the nearest first and those without a place last. */
    private List<Map<String, Object>> sellerList(Long creatorId, String lng, String lat) {
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (sellers) {
            for (Map<String, Object> m : sellers) {
                if (creatorId != null && !creatorId.equals(m.get("creatorId"))) continue;
                rows.add(row("id", m.get("sellerId"), "title", m.get("title"), "mobile", m.get("mobile"),
                        "address", row("addr", m.get("address"), "lng", m.get("regLng"), "lat", m.get("regLat"))));
            }
        }
        if (lng != null && lat != null) {
            double x = Double.parseDouble(lng), y = Double.parseDouble(lat);
            rows.sort(java.util.Comparator.comparingDouble(m -> {
                Map<?, ?> a = (Map<?, ?>) m.get("address");
                if (a.get("lng") == null || a.get("lat") == null) return Double.MAX_VALUE;
                double dx = Double.parseDouble(a.get("lng").toString()) - x, dy = Double.parseDouble(a.get("lat").toString()) - y;
                return dx * dx + dy * dy;
            }));
        }
        return rows;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, int pageNum, int pageSize) {
        int ps = Math.max(1, pageSize), from = (Math.max(1, pageNum) - 1) * ps;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + ps)));
    }

    /** A truck with its distance in metres from lat/lng sent (great circle), when sent and the truck has a place. */
    private static Map<String, Object> located(Map<String, Object> t, CrmServer.Req r) {
        Map<String, Object> copy = new LinkedHashMap<>(t);
        if (r.str("lat") == null || r.str("lng") == null || t.get("lat") == null || t.get("lng") == null) return copy;
        double la1 = Math.toRadians(Double.parseDouble(r.str("lat"))), la2 = Math.toRadians((Double) t.get("lat"));
        double dLng = Math.toRadians((Double) t.get("lng") - Double.parseDouble(r.str("lng")));
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        copy.put("distance", Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))) * 1.0);
        return copy;
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        synchronized (rows) {
            for (Map<String, Object> m : rows) if (String.valueOf(m.get(key)).equals(value)) return m;
        }
        return null;
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        return find(rows, "id", id);
    }

    /** Binds a device (deviceNo, type; for a consumer machine also deviceId, deviceIp, devicePort, flag) to a park. */
    private Map<String, Object> saveDevice(CrmServer.Req r, boolean update) {
        if (find(parks, r.str("parkId")) == null) return error("PARK_NOT_FOUND", "车场不存在");
        String deviceNo = r.str("deviceNo");
        if (deviceNo == null || deviceNo.isEmpty()) return error("INVALID_PARAMETERS2", "设备编号不能为空");
        Map<String, Object> d = update ? find(devices, r.str("id")) : new LinkedHashMap<>();
        if (d == null) return error("DEVICE_NOT_FOUND", "设备不存在");
        synchronized (devices) {
            for (Map<String, Object> other : devices) {
                if (other != d && deviceNo.equals(other.get("deviceNo"))) return error("DEVICE_BOUND", "该设备已绑定车场");
            }
            if (!update) {
                d.put("id", (long) devices.size() + 1);
                devices.add(d);
            }
            d.put("parkId", Long.parseLong(r.str("parkId")));
            d.put("deviceNo", deviceNo);
            d.put("type", r.num("type", 0));
            d.put("flag", r.num("flag", 0));
            d.put("deviceId", r.num("deviceId", 0));
            d.put("deviceIp", r.str("deviceIp"));
            d.put("devicePort", r.num("devicePort", 0));
        }
        return ok(null);
    }

    /** The rows of that owner dated from startDate to endDate (yyyy-MM-dd, both included). */
    private static List<Map<String, Object>> inDates(List<Map<String, Object>> rows, String ownerKey, String owner, CrmServer.Req r) {
        List<Map<String, Object>> hits = new ArrayList<>();
        String from = String.valueOf(r.str("startDate")), to = String.valueOf(r.str("endDate"));
        synchronized (rows) {
            for (Map<String, Object> m : rows) {
                String date = (String) m.get("date");
                if (String.valueOf(m.get(ownerKey)).equals(owner) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) hits.add(m);
            }
        }
        return hits;
    }

    /**
     * Creates a park (its creator the user) or updates the park "id", from ParkInData's names ("desc" is its description;
     * "images" the photo URLs as JSON, {"1": url, ...} or [url, ...]). A new park's name must be free, and a new park
     * account's SMS code ("smsCode", sent to "openUserPhone") right (the edit form hides the code row and sends it empty).
     */
    private Map<String, Object> savePark(CrmServer.Req r, long userId, boolean update) {
        String name = r.str("name");
        if (name == null || name.isEmpty()) return error("INVALID_PARAMETERS2", "车场名称不能为空");
        if (!update && r.str("openUserPhone") != null && !server.store.checkCode(r.str("openUserPhone"), r.str("smsCode"))) return error("SMS_CODE_WRONG", "验证码错误或已过期");
        Map<String, Object> p = update ? find(parks, r.str("id")) : new LinkedHashMap<>();
        if (p == null) return error("PARK_NOT_FOUND", "车场不存在");
        synchronized (parks) {
            for (Map<String, Object> other : parks) if (other != p && name.equals(other.get("name"))) return error("PARK_NAME_EXISTS", "车场名称已存在");
            for (String k : new String[]{"name", "businessType", "address", "contactName", "contactMobile", "contactPhone", "loginUserName",
                    "openEmail", "openUserName", "openUserPhone", "openUserIdcard"}) if (r.str(k) != null) p.put(k, r.str(k));
            for (String k : new String[]{"provinceId", "cityId", "countyId"}) if (r.str(k) != null) p.put(k, Long.parseLong(r.str(k)));
            for (String k : new String[]{"lat", "lng"}) if (r.str(k) != null) p.put(k, Double.parseDouble(r.str(k)));
            if (r.str("desc") != null) p.put("description", r.str("desc"));
            if (r.str("symbiosis") != null) p.put("symbiosis", r.num("symbiosis", 0));
            if (r.str("images") != null) {
                com.google.gson.JsonElement images = com.google.gson.JsonParser.parseString(r.str("images"));
                Map<String, Object> urls = new LinkedHashMap<>();
                for (int i = 1; i <= 3; i++) {
                    com.google.gson.JsonElement u = images.isJsonArray() ? (i <= images.getAsJsonArray().size() ? images.getAsJsonArray().get(i - 1) : null)
                            : images.getAsJsonObject().get(String.valueOf(i));
                    if (u != null && !u.isJsonNull()) urls.put("value" + i, u.getAsString());
                }
                p.put("images", urls);
            }
            if (!update) {
                p.put("id", parks.stream().mapToLong(o -> (Long) o.get("id")).max().orElse(0) + 1);
                p.put("creatorId", userId);
                parks.add(p);
            }
        }
        return ok(null);
    }

    /** Parks whose name or address holds the text; every park without one. */
    private List<Map<String, Object>> searchParks(String text) {
        List<Map<String, Object>> hits = new ArrayList<>();
        synchronized (parks) {
            for (Map<String, Object> p : parks) {
                if (text == null || String.valueOf(p.get("name")).contains(text) || String.valueOf(p.get("address")).contains(text)) {
                    hits.add(p);
                }
            }
        }
        return hits;
    }

    static Map<String, Object> ok(Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "OK");
        m.put("content", content);
        return m;
    }

    static Map<String, Object> error(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "ERROR");
        m.put("errorCode", code);
        m.put("errorMsg", message);
        return m;
    }
}
