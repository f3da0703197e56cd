// Stands in for the CRM operations back end of the parking-lot screens (com.beltetia.client.activity.parkinglot):
// lots, their owners' accounts and managers, fee rules and the custom fee rule, in the beans' own names.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Answers the mobile/parking/*, mobile/park-fee-rule/* paths and the account checks the parking screens make. */
class ParkingLots {

    /** Lots, in ParkingLotInfo's names; feeRuleType is FeeRuleType's ordinal, "enable" a boolean. */
    final List<Map<String, Object>> lots = Collections.synchronizedList(new ArrayList<>());
    /** Lot owners' accounts, in ParkingLotOwner's names. */
    final List<Map<String, Object>> owners = Collections.synchronizedList(new ArrayList<>());
    /** Lot managers, in ParkingLotManager's names. */
    final List<Map<String, Object>> managers = Collections.synchronizedList(new ArrayList<>());
    /** Fee rules, in ParkingAllTypeFee's names; a lot's rule is known by its feeName. */
    final List<Map<String, Object>> fees = Collections.synchronizedList(new ArrayList<>());
    /** The custom fee rule of each lot, in ParkingCustomFee's names, by lot id. */
    final Map<String, Map<String, Object>> customFees = new java.util.concurrent.ConcurrentHashMap<>();
    /** The vehicle lengths on offer (ParkingSystemBaseInfo). */
    String vehicleLengths = "4.2,5.2,6.8,7.6,9.6,13,17.5";

    private final CrmServer server;
    private long nextId = 100;

    ParkingLots(CrmServer server) {
        this.server = server;
        owners.add(Beltetia.row("userId", 9201L, "userName", "zhoujiu", "contactPerson", "周九", "mobile", "13900000021",
                "icNo", "320102198001010011", "companyName", "周九停车服务有限公司", "address", "南京市栖霞区仙林大道1号", "pId", 32L, "cId", 3201L, "ctId", 320113L));
        owners.add(Beltetia.row("userId", 9202L, "userName", "wushi", "contactPerson", "吴十", "mobile", "13900000022",
                "icNo", "340104198202020022", "companyName", "吴十物流园", "address", "合肥市庐阳区北一环2号", "pId", 34L, "cId", 3401L, "ctId", 340103L));
        lots.add(Beltetia.row("id", 1L, "userId", 9201L, "username", "周九", "parkingName", "仙林货车停车场", "contacts", "周九",
                "contactPhone", "13900000021", "contactPhone2", "", "address", "南京市栖霞区仙林大道1号", "provinceId", 32L, "cityId", 3201L,
                "countyId", 320113L, "lat", "32.1", "lng", "118.9", "totalBerthCount", 120, "suitVehicleType", "17.5", "desc", "",
                "hasRoom", 1, "hasGas", 0, "hasMaintenance", 1, "hasShuttle", 0, "feeType", 1, "feeRuleType", 1, "enable", true));
        lots.add(Beltetia.row("id", 2L, "userId", 9202L, "username", "吴十", "parkingName", "北一环停车场", "contacts", "吴十",
                "contactPhone", "13900000022", "contactPhone2", "", "address", "合肥市庐阳区北一环2号", "provinceId", 34L, "cityId", 3401L,
                "countyId", 340103L, "lat", "31.9", "lng", "117.3", "totalBerthCount", 60, "suitVehicleType", "13", "desc", "",
                "hasRoom", 0, "hasGas", 1, "hasMaintenance", 0, "hasShuttle", 0, "feeType", 1, "feeRuleType", 2, "enable", false));
        managers.add(Beltetia.row("id", 1L, "userName", "xianlin01", "contactPerson", "郑一", "mobile", "13900000031",
                "parkId", 1L, "parkName", "仙林货车停车场", "parkOwnerId", 9201L));
        fees.add(Beltetia.row("id", 1L, "parkingId", 1L, "feeName", "默认收费规则", "vehicleLens", "default", "dayPrice", 30,
                "hourPrice", 5, "minutesDay", 720, "freeMinutes", 30, "halfDay", 0, "discount", 100, "phoneRequired", 1, "feeRuleType", 1));
        fees.add(Beltetia.row("id", 2L, "parkingId", 1L, "feeName", "大车收费", "vehicleLens", "13,17.5", "dayPrice", 50,
                "hourPrice", 8, "minutesDay", 720, "freeMinutes", 30, "halfDay", 0, "discount", 90, "phoneRequired", 1, "feeRuleType", 1));
        fees.add(Beltetia.row("id", 3L, "parkingId", 2L, "feeName", "白天免费", "vehicleLens", "9.6", "dayPrice", 30, "freeStartTime", 480,
                "freeEndTime", 1080, "nextDayTime", 360, "discount", 100, "phoneRequired", 1, "feeRuleType", 2));
    }

    boolean handles(String path) {
        return path.startsWith("mobile/parking/") || path.startsWith("mobile/park-fee-rule/") || path.equals("mobile/sms/send-code")
                || path.equals("mobile/user/profile") || path.equals("mobile/user/check-id-card") || path.equals("mobile/user/check-username");
    }

    /** The answer's envelope for a signed-in request. */
    Map<String, Object> route(CrmServer.Req r) {
        String path = r.path;
        switch (path) {
            case "mobile/parking/list": { // lots whose name or address holds "search", as ParkingListInfo
                List<Map<String, Object>> hits = new ArrayList<>();
                String key = r.str("search");
                synchronized (lots) {
                    for (Map<String, Object> l : lots) {
                        if (key != null && !String.valueOf(l.get("parkingName")).contains(key) && !String.valueOf(l.get("address")).contains(key)) continue;
                        Map<String, Object> row = new LinkedHashMap<>(l);
                        row.put("hasRoom", "1".equals(String.valueOf(l.get("hasRoom"))));
                        hits.add(row);
                    }
                }
                return Beltetia.ok(Beltetia.page(hits, r.num("pn", 1), r.num("ps", 10)));
            }
            case "mobile/parking/detail": {
                Map<String, Object> l = Beltetia.find(lots, r.str("id"));
                if (l == null) return Beltetia.error("PARKING_NOT_FOUND", "停车场不存在");
                Map<String, Object> info = new LinkedHashMap<>(l);
                info.put("feeRuleType", Arrays.asList("CUSTOMER", "FREE_LENGTH", "FREE_RANGE").get(Integer.parseInt(String.valueOf(l.get("feeRuleType")))));
                return Beltetia.ok(info);
            }
            case "mobile/parking/create":
            case "mobile/parking/update": { // a lot's values; a new lot answers its id and starts disabled
                boolean create = path.endsWith("create");
                if (empty(r, "parkingName") || empty(r, "userId")) return Beltetia.error("PARAM_ERROR", "停车场名称和老板不能为空");
                Map<String, Object> l = create ? new LinkedHashMap<>() : Beltetia.find(lots, r.str("id"));
                if (l == null) return Beltetia.error("PARKING_NOT_FOUND", "停车场不存在");
                for (String k : new String[]{"userId", "username", "parkingName", "contacts", "contactPhone", "contactPhone2", "address", "provinceId",
                        "cityId", "countyId", "lat", "lng", "totalBerthCount", "suitVehicleType", "desc", "hasRoom", "hasGas", "hasMaintenance",
                        "hasShuttle", "feeType", "feeRuleType"}) {
                    if (r.str(k) != null) l.put(k, r.str(k));
                }
                if (!create) return Beltetia.ok(null);
                l.put("id", newId());
                l.put("enable", false);
                l.putIfAbsent("feeRuleType", 0);
                lots.add(l);
                return Beltetia.ok(String.valueOf(l.get("id")));
            }
            case "mobile/parking/picture/upload": { // "file" as the lot's picture "pic" (pic1 to pic3)
                Map<String, Object> l = Beltetia.find(lots, r.str("id"));
                byte[] data = r.uploads.get("file");
                if (l == null) return Beltetia.error("PARKING_NOT_FOUND", "停车场不存在");
                if (data == null || !String.valueOf(r.str("pic")).matches("pic[123]")) return Beltetia.error("PARAM_ERROR", "图片不能为空");
                l.put(r.str("pic"), "http://" + r.host + "/files/" + server.store.saveFile(data, ".jpg"));
                return Beltetia.ok(l.get(r.str("pic")));
            }
            case "mobile/parking/delete": { // an enabled lot stays
                Map<String, Object> l = Beltetia.find(lots, r.str("parkingId"));
                if (l == null) return Beltetia.error("PARKING_NOT_FOUND", "停车场不存在");
                if (Boolean.TRUE.equals(l.get("enable"))) return Beltetia.error("PARKING_ENABLED", "已启用的停车场不能删除");
                lots.remove(l);
                return Beltetia.ok(null);
            }
            case "mobile/parking/system-base-info":
                return Beltetia.ok(Beltetia.row("vehicleLengths", vehicleLengths));
            case "mobile/parking/owner/list":
                return Beltetia.ok(Beltetia.page(matching(owners, r.str("keyWord"), "userName", "contactPerson", "mobile"), r.num("pn", 1), r.num("ps", 10)));
            case "mobile/parking/owner/create": { // needs the code sent to the mobile; answers the new user id
                if (empty(r, "userName") || empty(r, "mobile")) return Beltetia.error("PARAM_ERROR", "用户名和手机号不能为空");
                if (taken(r.str("userName"))) return Beltetia.error("USERNAME_EXIST", "用户名已存在");
                if (!server.store.checkCode(r.str("mobile"), r.str("code"))) return Beltetia.error("VERIFY_CODE_ERROR", "验证码错误");
                Map<String, Object> o = Beltetia.row("userId", newId());
                owner(o, r);
                owners.add(o);
                return Beltetia.ok(String.valueOf(o.get("userId")));
            }
            case "mobile/parking/owner/update": {
                Map<String, Object> o = byKey(owners, "userId", r.str("userId"));
                if (o == null) return Beltetia.error("USER_NOT_FOUND", "用户不存在");
                owner(o, r);
                return Beltetia.ok(null);
            }
            case "mobile/user/profile": { // an owner's account, in UserProfile's short names
                Map<String, Object> o = byKey(owners, "userId", r.str("userId"));
                return o == null ? Beltetia.error("USER_NOT_FOUND", "用户不存在") : Beltetia.ok(Beltetia.row("uid", o.get("userId"), "realUn", o.get("userName"),
                        "cn", o.get("contactPerson"), "m1", o.get("mobile"), "icn", o.get("icNo"), "companyName", o.get("companyName"),
                        "addr", o.get("address"), "pid", o.get("pId"), "cid", o.get("cId"), "ctid", o.get("ctId")));
            }
            case "mobile/user/check-username": // true when the name is free
                return empty(r, "username") ? Beltetia.error("PARAM_ERROR", "用户名不能为空") : Beltetia.ok(!taken(r.str("username")));
            case "mobile/user/check-id-card": // true when the number is a well-formed 18-digit identity number and a name is given
                return Beltetia.ok(!empty(r, "realName") && validIdCard(r.str("icNo")));
            case "mobile/sms/send-code": { // the park-in forms name the number "phoneNum"
                String mobile = empty(r, "mobile") ? r.str("phoneNum") : r.str("mobile");
                if (mobile == null || mobile.isEmpty()) return Beltetia.error("PARAM_ERROR", "手机号不能为空");
                return server.store.sendCode(mobile, "sms") ? Beltetia.ok(null) : Beltetia.error("SEND_TOO_OFTEN", "验证码发送过于频繁");
            }
            case "mobile/parking/manager/list": { // the password is not answered
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> m : matching(managers, r.str("keyWord"), "userName", "contactPerson", "mobile")) {
                    Map<String, Object> row = new LinkedHashMap<>(m);
                    row.remove("passWord");
                    rows.add(row);
                }
                return Beltetia.ok(Beltetia.page(rows, r.num("pn", 1), r.num("ps", 10)));
            }
            case "mobile/parking/manager/add":
            case "mobile/parking/manager/update": {
                boolean add = path.endsWith("add");
                if (empty(r, "parkId") || empty(r, "mobile")) return Beltetia.error("PARAM_ERROR", "停车场和手机号不能为空");
                Map<String, Object> m = add ? Beltetia.row("id", newId()) : Beltetia.find(managers, r.str("id"));
                if (m == null) return Beltetia.error("MANAGER_NOT_FOUND", "管理员不存在");
                if (add && (empty(r, "userName") || taken(r.str("userName")))) return Beltetia.error("USERNAME_EXIST", "用户名已存在");
                for (String k : new String[]{"userName", "passWord", "contactPerson", "mobile", "parkId", "parkName", "parkOwnerId"}) {
                    if (!empty(r, k) && !(k.equals("userName") && !add)) m.put(k, r.str(k));
                }
                if (add) managers.add(m);
                return Beltetia.ok(null);
            }
            case "mobile/park-fee-rule/list": { // the lot's rules, its custom rule last
                List<Map<String, Object>> hits = new ArrayList<>();
                synchronized (fees) {
                    for (Map<String, Object> f : fees) if (String.valueOf(f.get("parkingId")).equals(r.str("parkingId"))) hits.add(f);
                }
                Map<String, Object> custom = customFees.get(String.valueOf(r.str("parkingId")));
                if (custom != null) hits.add(Beltetia.row("id", custom.get("id"), "parkingId", r.str("parkingId"), "feeName", custom.get("ruleName"),
                        "description", custom.get("description"), "feeRuleType", 0));
                return Beltetia.ok(hits);
            }
            case "mobile/park-fee-rule/add-with-fee-name/post":
            case "mobile/park-fee-rule/add-period-fee/post":
            case "mobile/park-fee-rule/update-with-fee-name/post":
            case "mobile/park-fee-rule/update-period-fee/post":
                return saveFee(r, path.contains("/add-"));
            case "mobile/park-fee-rule/delete-fee-rule/post": {
                Map<String, Object> f = fee(r.str("parkingId"), r.str("feeName"));
                if (f == null) return Beltetia.error("FEE_RULE_NOT_FOUND", "收费规则不存在");
                fees.remove(f);
                return Beltetia.ok(null);
            }
            case "mobile/park-fee-rule/custom-fee":
                return Beltetia.ok(customFees.get(String.valueOf(r.str("parkingId"))));
            case "mobile/park-fee-rule/save-custom-fee/post":
            case "mobile/park-fee-rule/save-custom-fee-with-picture/post": { // a picture ("file") replaces the rule's image
                if (Beltetia.find(lots, r.str("parkingId")) == null) return Beltetia.error("PARKING_NOT_FOUND", "停车场不存在");
                if (empty(r, "contacterMobile")) return Beltetia.error("PARAM_ERROR", "联系电话不能为空");
                Map<String, Object> c = customFees.computeIfAbsent(r.str("parkingId"), k -> Beltetia.row("id", newId()));
                for (String k : new String[]{"ruleName", "contacterName", "contacterMobile", "description"}) c.put(k, r.str(k));
                byte[] data = r.uploads.get("file");
                if (data != null) c.put("imageUrl", "http://" + r.host + "/files/" + server.store.saveFile(data, ".jpg"));
                return Beltetia.ok(c.get("imageUrl"));
            }
            default:
                return Beltetia.error("NOT_FOUND", "no such endpoint: " + path);
        }
    }

    /** Adds a rule, or changes the rule the lot holds under feeName (renamed to newFeeName when given). */
    private Map<String, Object> saveFee(CrmServer.Req r, boolean add) {
        String parkingId = r.str("parkingId"), name = r.str("feeName");
        if (Beltetia.find(lots, parkingId) == null) return Beltetia.error("PARKING_NOT_FOUND", "停车场不存在");
        if (name == null || name.isEmpty()) return Beltetia.error("PARAM_ERROR", "收费规则名称不能为空");
        Map<String, Object> f = fee(parkingId, name);
        if (add && f != null) return Beltetia.error("FEE_RULE_EXIST", "收费规则已存在");
        if (!add && f == null) return Beltetia.error("FEE_RULE_NOT_FOUND", "收费规则不存在");
        if (add) { // the rule's type is the settings screen's: add-with-fee-name by vehicle length, add-period-fee by time range
            f = Beltetia.row("id", newId(), "feeRuleType", r.path.contains("period") ? 2 : 1);
            fees.add(f);
        }
        for (String k : r.query.keySet()) if (!k.equals("id") && !k.equals("newFeeName") && !k.equals("sid") && !k.equals("st")) f.put(k, r.str(k));
        if (!empty(r, "newFeeName")) f.put("feeName", r.str("newFeeName"));
        return Beltetia.ok(null);
    }

    private Map<String, Object> fee(String parkingId, String feeName) {
        synchronized (fees) {
            for (Map<String, Object> f : fees) {
                if (String.valueOf(f.get("parkingId")).equals(parkingId) && String.valueOf(f.get("feeName")).equals(feeName)) return f;
            }
        }
        return null;
    }

    private void owner(Map<String, Object> o, CrmServer.Req r) {
        String[][] names = {{"userName", "userName"}, {"contactPerson", "contactPerson"}, {"mobile", "mobile"}, {"icNo", "icNo"},
                {"companyName", "companyName"}, {"address", "address"}, {"pid", "pId"}, {"cid", "cId"}, {"ctid", "ctId"}};
        for (String[] n : names) if (r.str(n[0]) != null) o.put(n[1], r.str(n[0]));
    }

    private boolean taken(String userName) {
        return byKey(owners, "userName", userName) != null || byKey(managers, "userName", userName) != null
                || byKey(server.beltetia.crmopUsers, "username", userName) != null;
    }

    private static Map<String, Object> byKey(List<Map<String, Object>> rows, String key, String value) {
        synchronized (rows) {
            for (Map<String, Object> m : rows) if (String.valueOf(m.get(key)).equals(value)) return m;
        }
        return null;
    }

    private static List<Map<String, Object>> matching(List<Map<String, Object>> rows, String key, String... fields) {
        List<Map<String, Object>> hits = new ArrayList<>();
        synchronized (rows) {
            for (Map<String, Object> m : rows) {
                boolean hit = key == null;
                for (String f : fields) hit |= String.valueOf(m.get(f)).contains(key == null ? "" : key);
                if (hit) hits.add(m);
            }
        }
        return hits;
    }

    /** 17 digits and a check character (ISO 7064 mod 11-2). */
    static boolean validIdCard(String no) {
        if (no == null || !no.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    private static boolean empty(CrmServer.Req r, String key) {
        String v = r.str(key);
        return v == null || v.isEmpty();
    }

    private synchronized long newId() {
        return ++nextId;
    }
}
