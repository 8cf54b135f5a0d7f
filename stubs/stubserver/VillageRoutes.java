// Part of the stand-in backend server: the routes of villages and companies (百村), fire alarms, epidemic reports, resident QR code.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Collections: bqbcreview (applications), gridinfo (villages), bqbccompany (companies), dictionaries
 * (the supply and demand categories under 003901-003904 name in "fields" the record fields they are about),
 * smokeDevice, fireAlarm, fireAlarmHandle, buildingRoomCitizen (the citizens scanned),
 * citizenvisit, citizenvisitLabel, xinguanSection (form sections), xinguanRecord (reports),
 * xinguanDengji (test registrations with their results).
 */
final class VillageRoutes {

    private static final String[] VISIT_SITUATIONS = {"正常", "需求"};

    static void register(StubServer server) {
        registerVillages(server);
        registerFireAlarms(server);
        registerVisits(server);
        registerEpidemic(server);
    }

    // ---------------------------------------------------------------- 百村: reviews, villages, companies

    private static void registerVillages(StubServer server) {
        Store store = server.store();

        // an application waits for review (state 0)
        server.route("bqbcreview/add", req -> {
            if (!req.has("unitName") || !req.has("managerUser")) {
                throw new StubServer.Fail("请填写单位名称和负责人");
            }
            JsonObject rec = server.create("bqbcreview", req);
            JsonObject pending = new JsonObject();
            pending.addProperty("state", 0);
            store.merge("bqbcreview", StubServer.toInt(rec.get("id"), 0), pending);
            return null;
        });
        server.route("bqbcreview/page", req -> {
            JsonArray out = server.list("bqbcreview", req);
            for (JsonElement rec : out) {
                splitList(rec.getAsJsonObject(), "imges", "imgeList");
                splitList(rec.getAsJsonObject(), "certificate", "certificateList");
            }
            return out;
        });
        // The reviewer's decision (no app screen sends it): {id, state 1 passed / 2 rejected, reason}.
        // A pass makes the applicant a 百企帮村 user and gives them a village or company record.
        server.route("bqbcreview/review", req -> {
            int id = server.requireId("bqbcreview", req);
            JsonObject review = store.get("bqbcreview", id);
            int state = req.integer("state", -1);
            if (review == null) {
                throw new StubServer.Fail("记录不存在");
            }
            if (state != 1 && state != 2) {
                throw new StubServer.Fail("审核状态错误");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("state", state);
            changes.addProperty("reason", req.str("reason"));
            changes.addProperty("reviewTime", now());
            store.merge("bqbcreview", id, changes);
            if (state == 1) {
                approve(store, review);
            }
            return null;
        });

        // the caller's own village / company (form-encoded)
        server.route("gridinfo/listGridInfo", req -> toArray(owned(store, "gridinfo", req)));
        server.route("bqbccompany/listCompany", req -> toArray(owned(store, "bqbccompany", req)));

        // everyone's villages / companies offering (infoType 1) or asking for (2) the category bianma
        server.route("gridinfo/pageData", req -> browse(server, "gridinfo", "gridTitle", req));
        server.route("bqbccompany/pageData", req -> browse(server, "bqbccompany", "companyName", req));
    }

    /** Creates the applicant's village (rolerType 0) or company (1) unless they have one already. */
    private static void approve(Store store, JsonObject review) {
        int appUserId = StubServer.toInt(review.get("appUserId"), 0);
        boolean company = StubServer.toInt(review.get("rolerType"), 0) == 1;
        String coll = company ? "bqbccompany" : "gridinfo";
        JsonObject user = store.get("user", appUserId);
        if (user != null) {
            JsonObject role = new JsonObject();
            role.addProperty("bqbcAppUserId", appUserId);
            store.merge("user", appUserId, role);
        }
        if (store.findFirst(coll, r -> StubServer.toInt(r.get("appUserId"), 0) == appUserId) != null) {
            return;
        }
        JsonObject rec = new JsonObject();
        rec.addProperty(company ? "companyName" : "gridTitle", StubServer.text(review.get("unitName")));
        for (String key : new String[]{"managerUser", "managerPhone", "address", "introduce", "imges",
                "certificate", "latitude", "longitude", "appUserId"}) {
            if (review.has(key)) {
                rec.add(key, review.get(key));
            }
        }
        rec.addProperty("createTime", now());
        rec.addProperty("delFlag", 0);
        store.insert(coll, rec);
    }

    private static List<JsonObject> owned(Store store, String coll, StubServer.Req req) {
        int owner = req.integer("appUserId", 0);
        return store.find(coll, r -> owner > 0 && StubServer.toInt(r.get("appUserId"), 0) == owner
                && StubServer.toInt(r.get("delFlag"), 0) == 0);
    }

    private static JsonArray browse(StubServer server, String coll, String nameKey, StubServer.Req req) {
        String name = req.str(nameKey);
        String bianma = req.str("bianma");
        JsonObject category = bianma.isEmpty() ? null
                : server.store().findFirst("dictionaries", d -> bianma.equals(StubServer.text(d.get("bianma"))) && d.has("fields"));
        String[] fields = category == null ? new String[0]
                : StubServer.text(category.get("fields")).split(",");
        List<JsonObject> found = server.store().find(coll, r -> {
            if (StubServer.toInt(r.get("delFlag"), 0) == 1 || !StubServer.text(r.get(nameKey)).contains(name)) {
                return false;
            }
            if (fields.length == 0) {
                return true;
            }
            for (String field : fields) {
                if (!StubServer.text(r.get(field)).isEmpty()) {
                    return true;
                }
            }
            return false;
        });
        JsonArray out = page(newestFirst(found), req);
        for (JsonElement e : out) {
            JsonObject rec = e.getAsJsonObject();
            rec.addProperty("infoType", req.integer("infoType", 1));
            splitList(rec, "imges", "imgeList");
            splitList(rec, "certificate", "certificateList");
        }
        return out;
    }

    // ---------------------------------------------------------------- 沿街消防预警

    private static void registerFireAlarms(StubServer server) {
        Store store = server.store();
        server.route("fireAlarm/getSmokeDevicePage", req ->
                page(store.find("smokeDevice", ofUser(req, "appUserId")), req));
        // the alarms of one device
        server.route("fireAlarm/getAlarmInfoPage", req -> {
            String terminal = req.str("terminalNumber");
            Predicate<JsonObject> mine = ofUser(req, "appUserId");
            return page(newestAlarmsFirst(store.find("fireAlarm",
                    a -> mine.test(a) && terminal.equals(StubServer.text(a.get("serialNumber"))))), req);
        });
        // the alarms in one state (0 待确认, 1 待处理, 2 已完成)
        server.route("fireAlarm/smokeAlarmInfoPage", req -> {
            int state = req.integer("state", -1);
            Predicate<JsonObject> mine = ofUser(req, "appUserId");
            return page(newestAlarmsFirst(store.find("fireAlarm",
                    a -> mine.test(a) && (state < 0 || StubServer.toInt(a.get("state"), 0) == state))), req);
        });
        server.route("fireAlarm/alarmInfoHandle", req -> {
            int alarmId = req.integer("alarmId", 0);
            JsonObject alarm = store.get("fireAlarm", alarmId);
            if (alarm == null) {
                throw new StubServer.Fail("报警信息不存在");
            }
            if (StubServer.toInt(alarm.get("state"), 0) == 2) {
                throw new StubServer.Fail("该报警已处理");
            }
            if (!req.has("handleContent")) {
                throw new StubServer.Fail("请输入处理内容");
            }
            JsonObject handle = server.create("fireAlarmHandle", req);
            JsonObject changes = new JsonObject();
            changes.addProperty("handleTime", StubServer.text(handle.get("createTime")));
            changes.addProperty("state", 2);
            store.merge("fireAlarmHandle", StubServer.toInt(handle.get("id"), 0), changes);
            JsonObject done = new JsonObject();
            done.addProperty("state", 2);
            store.merge("fireAlarm", alarmId, done);
            return null;
        });
        // the handling of alarm {id}
        server.route("fireAlarm/{id}", req -> {
            int alarmId = req.integer("id", 0);
            JsonObject handle = store.findFirst("fireAlarmHandle",
                    h -> StubServer.toInt(h.get("alarmId"), 0) == alarmId);
            if (handle != null) {
                splitList(handle, "imgs", "imgeList");
            }
            return handle;
        });
    }

    // ---------------------------------------------------------------- 平安守护: citizens and visits

    private static void registerVisits(StubServer server) {
        Store store = server.store();
        server.route("citizenvisit/getByIdNo", req -> {
            String idNo = req.str("idNo");
            JsonObject citizen = idNo.isEmpty() ? null : store.findFirst("buildingRoomCitizen",
                    c -> idNo.equalsIgnoreCase(StubServer.text(c.get("idNo"))) && StubServer.toInt(c.get("delFlag"), 0) == 0);
            if (citizen == null) {
                throw new StubServer.Fail("未查询到该居民信息");
            }
            return citizenInfo(server, citizen);
        });
        server.route("citizenvisit/add", req -> {
            if (store.get("buildingRoomCitizen", req.integer("citizenId", 0)) == null) {
                throw new StubServer.Fail("未查询到该居民信息");
            }
            if (!req.has("content")) {
                throw new StubServer.Fail("请输入记录内容");
            }
            server.create("citizenvisit", req);
            return null;
        });
        server.route("citizenvisit/page", req -> {
            int citizenId = req.integer("citizenId", 0);
            JsonObject citizen = store.get("buildingRoomCitizen", citizenId);
            List<JsonObject> visits = store.find("citizenvisit",
                    v -> StubServer.toInt(v.get("citizenId"), 0) == citizenId);
            JsonArray out = page(newestFirst(visits), req);
            for (JsonElement e : out) {
                JsonObject visit = e.getAsJsonObject();
                int situation = StubServer.toInt(visit.get("visitSituation"), -1);
                if (situation >= 0 && situation < VISIT_SITUATIONS.length) {
                    visit.addProperty("visitSituation", VISIT_SITUATIONS[situation]);
                }
                splitList(visit, "imgs", "imgsUrls");
                if (citizen != null) {
                    visit.addProperty("realName", StubServer.text(citizen.get("realName")));
                    visit.addProperty("address", StubServer.text(citizen.get("nowAddress")));
                    JsonObject brief = new JsonObject();
                    brief.add("idNo", citizen.get("idNo"));
                    brief.addProperty("sex", StubServer.toInt(citizen.get("sex"), 0));
                    visit.add("buildingRoomCitizen", brief);
                }
            }
            return out;
        });
        server.route("citizenvisit/labels", req -> toArray(store.records("citizenvisitLabel")));
    }

    /** The citizen with its grids, householder, age and responsible grid worker. */
    private static JsonObject citizenInfo(StubServer server, JsonObject citizen) {
        Store store = server.store();
        JsonObject info = citizen.deepCopy();
        JsonObject grid = InfoRoutes.grid(server, StubServer.toInt(citizen.get("gridId"), 0));
        if (grid != null) {
            JsonObject parent = InfoRoutes.grid(server, StubServer.toInt(grid.get("lastGridId"), 0));
            if (parent != null) {
                info.add("thirdGridTitle", parent.get("gridTitle"));
                info.add("fourGridTitle", grid.get("gridTitle"));
            } else {
                info.add("thirdGridTitle", grid.get("gridTitle"));
            }
        }
        if (!info.has("householder")) {
            int room = StubServer.toInt(citizen.get("roomId"), 0);
            JsonObject holder = room <= 0 ? null : store.findFirst("buildingRoomCitizen",
                    c -> StubServer.toInt(c.get("roomId"), 0) == room && StubServer.toInt(c.get("isHolder"), 0) == 1);
            if (holder != null) {
                info.add("householder", holder.get("realName"));
            }
        }
        String idNo = StubServer.text(citizen.get("idNo"));
        if (idNo.length() == 18) {
            Calendar now = Calendar.getInstance();
            int year = Integer.parseInt(idNo.substring(6, 10));
            int monthDay = Integer.parseInt(idNo.substring(10, 14));
            int age = now.get(Calendar.YEAR) - year
                    - ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay ? 1 : 0);
            info.addProperty("age", String.valueOf(age));
        }
        JsonObject worker = store.get("user", StubServer.toInt(citizen.get("appUserId"), 0));
        if (worker != null) {
            info.add("appuserRealName", worker.get("realName"));
            info.add("appuserPhoneNum", worker.get("phoneNum"));
        }
        if (!info.has("focusPetitionerList")) {
            info.add("focusPetitionerList", new JsonArray());
        }
        return info;
    }

    // ---------------------------------------------------------------- epidemic reports (xinguanSection)

    private static void registerEpidemic(StubServer server) {
        Store store = server.store();
        // the form sections of one form type (0 来沂报备, 1 个人信息预采集, 2 疫苗预约接种), in order
        server.route("xinguanSection/list", req -> {
            int type = req.integer("type", 0);
            return toArray(store.find("xinguanSection", s -> StubServer.toInt(s.get("type"), 0) == type));
        });
        // data_json: [{section_id, section_value}]; the name is the value of the section with dbFiled "name"
        server.route("xinguanSection/addRecord", req -> {
            JsonElement data;
            try {
                data = JsonParser.parseString(req.str("data_json"));
            } catch (RuntimeException e) {
                throw new StubServer.Fail("申报内容格式错误");
            }
            if (!data.isJsonArray() || data.getAsJsonArray().size() == 0) {
                throw new StubServer.Fail("申报内容不能为空");
            }
            JsonObject record = new JsonObject();
            for (JsonElement item : data.getAsJsonArray()) {
                JsonObject answer = item.getAsJsonObject();
                JsonObject section = store.get("xinguanSection", StubServer.toInt(answer.get("section_id"), 0));
                if (section == null) {
                    throw new StubServer.Fail("申报项不存在");
                }
                record.add(StubServer.text(section.get("dbFiled")), answer.get("section_value"));
            }
            record.addProperty("user_id", req.integer("user_id", 0));
            record.addProperty("from_type", req.integer("from_type", 0));
            record.addProperty("idNo", req.has("id_no") ? req.str("id_no") : StubServer.text(record.get("id_no")));
            record.addProperty("name", StubServer.text(record.get("name")));
            record.addProperty("data_json", req.str("data_json"));
            record.addProperty("createTime", now());
            store.insert("xinguanRecord", record);
            return null;
        });
        // the caller's reports of one form type, with the tests still waiting for a result
        server.route("xinguanSection/recordList", req -> {
            int user = req.integer("user_id", 0);
            int fromType = req.integer("from_type", 0);
            JsonArray out = page(newestFirst(store.find("xinguanRecord",
                    r -> StubServer.toInt(r.get("user_id"), 0) == user
                            && StubServer.toInt(r.get("from_type"), 0) == fromType)), req);
            for (JsonElement e : out) {
                JsonObject rec = e.getAsJsonObject();
                String idNo = StubServer.text(rec.get("idNo"));
                rec.addProperty("unHsCount", store.find("xinguanDengji",
                        d -> idNo.equalsIgnoreCase(StubServer.text(d.get("idNo")))
                                && StubServer.text(d.get("checkResult")).isEmpty()).size());
            }
            return out;
        });
        server.route("xinguanSection/addDengji", req -> {
            String idNo = req.str("id_no");
            JsonObject report = store.findFirst("xinguanRecord", r -> idNo.equalsIgnoreCase(StubServer.text(r.get("idNo"))));
            if (idNo.isEmpty() || report == null) {
                throw new StubServer.Fail("未查询到报备信息");
            }
            JsonObject dengji = new JsonObject();
            dengji.addProperty("user_id", req.integer("user_id", 0));
            dengji.addProperty("citizen_id", req.str("citizen_id"));
            dengji.addProperty("idNo", idNo);
            dengji.add("name", report.get("name"));
            dengji.addProperty("dengjiTime", now());
            store.insert("xinguanDengji", dengji);
            return null;
        });
        // the caller's test registrations with their results
        server.route("xinguanSection/checkRecordList", req -> {
            int user = req.integer("user_id", 0);
            return toArray(newestFirst(store.find("xinguanDengji", d -> StubServer.toInt(d.get("user_id"), 0) == user)));
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Records whose key is the sent user id, or all of them when it is absent or -1. */
    private static Predicate<JsonObject> ofUser(StubServer.Req req, String key) {
        int user = req.integer(key, -1);
        return r -> user <= 0 || StubServer.toInt(r.get(key), 0) == user;
    }

    /** Sets listKey to the comma-separated values of key (an empty list when it is empty). */
    private static void splitList(JsonObject rec, String key, String listKey) {
        JsonArray list = new JsonArray();
        for (String part : StubServer.text(rec.get(key)).split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        rec.add(listKey, list);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort((a, b) -> {
            int byTime = StubServer.text(b.get("createTime")).compareTo(StubServer.text(a.get("createTime")));
            return byTime != 0 ? byTime
                    : Integer.compare(StubServer.toInt(b.get("id"), 0), StubServer.toInt(a.get("id"), 0));
        });
        return sorted;
    }

    private static List<JsonObject> newestAlarmsFirst(List<JsonObject> alarms) {
        List<JsonObject> sorted = new ArrayList<>(alarms);
        sorted.sort((a, b) -> StubServer.text(b.get("alarmTime")).compareTo(StubServer.text(a.get("alarmTime"))));
        return sorted;
    }

    /** One page (pageNum or page, pageSize) of the records; all of them without pageSize. */
    private static JsonArray page(List<JsonObject> records, StubServer.Req req) {
        int size = req.integer("pageSize", 0);
        int page = Math.max(1, req.has("page") ? req.integer("page", 1) : req.integer("pageNum", 1));
        int from = size > 0 ? (page - 1) * size : 0;
        int to = size > 0 ? Math.min(records.size(), from + size) : records.size();
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(records.get(i));
        }
        return out;
    }

    private static JsonArray toArray(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject rec : records) {
            out.add(rec);
        }
        return out;
    }
}
