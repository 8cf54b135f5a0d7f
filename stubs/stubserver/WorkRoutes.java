// Part of the stand-in backend server: the routes of companies and work (patrol, clock-in, company reports, work logs, daily returns).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Companies (buildingCompany, written by InfoRoutes) and who works them: "companyRelation" links
 * a user to a company (seeded, or made for the user who added the company) and keeps the user's
 * order ("sort") and delete request (delFlag). Inspections are "checkRecord"s against the
 * "checkSection" checklist; a company is 待巡查 until inspected, 已巡查 after, 待复查 while its last
 * inspection left items not rectified on site, 已复查 once re-checked. Daily staff reports are
 * "dailyReport"s; company reports are "events/company" records, whose replies (opResult) come
 * from the seed, as nothing in the app writes them. Work logs are "workLog".
 */
final class WorkRoutes {

    private static final String COMPANY = "buildingCompany";
    private static final String RELATION = "companyRelation";
    private static final String RECORD = "checkRecord";
    private static final String DAILY = "dailyReport";
    private static final String REPORT = "events/company";

    static void register(StubServer server) {
        Store store = server.store();

        // ---- patrol lists
        server.route("buildingCompany/checkCompanyList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            int state = req.has("check_state") ? req.integer("check_state", -1) : -1;
            for (JsonObject row : clockinRows(store, req.integer("user_id", 0))) {
                if (state == -1 || inTab(row, state)) {
                    rows.add(row);
                }
            }
            if (req.integer("is_appuser", 0) == 1) {
                return page(req, rows);
            }
            JsonObject result = new JsonObject();
            result.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            result.add("relations", page(req, rows));
            return result;
        });
        server.route("buildingCompany/userRelationList", req -> {
            String kw = req.has("key_words") ? req.str("key_words") : req.str("keywords");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : clockinRows(store, req.integer("user_id", 0))) {
                if (StubServer.text(row.get("companyName")).contains(kw)
                        || StubServer.text(row.get("companyAddress")).contains(kw)) {
                    rows.add(row);
                }
            }
            return page(req, rows);
        });
        server.route("buildingCompany/allCheckCompanyList", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject row : clockinRows(store, req.integer("user_id", 0))) {
                all.add(row);
            }
            return all;
        });
        server.route("buildingCompany/addCheckComSortList", req -> {
            int userId = req.integer("user_id", 0);
            JsonElement ids = req.params.get("company_list");
            if (ids == null || !ids.isJsonArray()) {
                throw new StubServer.Fail("缺少参数: company_list");
            }
            int sort = 1;
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject link = relation(store, userId, StubServer.toInt(id, 0));
                if (link != null) {
                    JsonObject changes = new JsonObject();
                    changes.addProperty("sort", sort++);
                    store.merge(RELATION, StubServer.toInt(link.get("id"), 0), changes);
                }
            }
            return null;
        });
        server.route("buildingCompany/regDel", req -> {
            JsonObject link = relation(store, req.integer("user_id", 0), req.integer("company_id", 0));
            if (link == null) {
                throw new StubServer.Fail("该企业不在您的巡查列表中");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("delFlag", 1);
            changes.addProperty("delCode", req.str("del_code"));
            changes.addProperty("delReason", req.str("del_reason"));
            store.merge(RELATION, StubServer.toInt(link.get("id"), 0), changes);
            return null;
        });

        // ---- inspections
        server.route("checkSection/list", req -> {
            JsonArray items = new JsonArray();
            if (req.integer("is_rectify", 0) == 0) {
                for (JsonObject section : store.records("checkSection")) {
                    items.add(section);
                }
                return items;
            }
            JsonObject last = lastInspection(store, req.integer("company_id", 0));
            if (last != null) {
                for (JsonElement e : pending(last)) {
                    // the earlier answer stands until the re-check changes it
                    JsonObject item = e.getAsJsonObject();
                    item.add("clicked", item.get("checkValue"));
                    items.add(item);
                }
            }
            return items;
        });
        server.route("buildingCompany/addCheckRecord", req -> {
            int companyId = req.integer("company_id", 0);
            if (store.get(COMPANY, companyId) == null) {
                throw new StubServer.Fail("企业不存在");
            }
            JsonArray items = new JsonArray();
            if (req.has("checkSections")) {
                for (JsonElement sent : JsonParser.parseString(req.str("checkSections")).getAsJsonArray()) {
                    JsonObject s = sent.getAsJsonObject();
                    JsonObject section = store.get("checkSection", StubServer.toInt(s.get("id"), 0));
                    if (section == null) {
                        throw new StubServer.Fail("检查项不存在");
                    }
                    JsonObject item = new JsonObject();
                    item.add("id", section.get("id"));
                    item.add("checkSection", section.get("checkSection"));
                    item.add("exceptionValue", section.get("exceptionValue"));
                    item.add("checkValue", s.get("checkValue"));
                    item.add("imgUrl", s.get("imgUrl"));
                    item.add("afterImgUrl", s.get("afterImgUrl"));
                    item.addProperty("rectifyType", StubServer.toInt(s.get("rectifyType"), 0));
                    items.add(item);
                }
            }
            JsonObject record = stamp();
            record.addProperty("companyId", companyId);
            record.addProperty("userId", req.integer("user_id", 0));
            record.addProperty("isRectify", req.integer("is_rectify", 0) == 0 ? 0 : 1);
            record.addProperty("checkResult", req.str("check_result"));
            record.addProperty("resultImgs", req.str("result_imgs"));
            record.addProperty("detailAddress", req.str("detail_address"));
            record.add("longitude", req.params.get("longitude"));
            record.add("latitude", req.params.get("latitude"));
            record.add("checkSections", items);
            store.insert(RECORD, record);
            return null;
        });

        // ---- daily staff reports of stores
        server.route("buildingCompany/getListByUserId", req -> {
            JsonArray stores = new JsonArray();
            for (JsonObject company : companiesOf(store, req.integer("user_id", 0))) {
                JsonObject s = company.deepCopy();
                if (!s.has("creditCode")) {
                    s.add("creditCode", company.get("unifiedSocialCreditCode"));
                }
                stores.add(s);
            }
            return stores;
        });
        server.route("buildingCompany/dailyAddEmployeeInfo", req -> {
            int companyId = req.integer("company_id", 0);
            if (store.get(COMPANY, companyId) == null) {
                throw new StubServer.Fail("门店不存在");
            }
            JsonElement staff = req.params.get("employee_info");
            if (staff == null || !staff.isJsonArray() || staff.getAsJsonArray().size() == 0) {
                throw new StubServer.Fail("请添加员工信息");
            }
            JsonObject report = stamp();
            report.addProperty("companyId", companyId);
            report.addProperty("userId", req.integer("user_id", 0));
            report.addProperty("reportDay", day(0));
            report.add("employeeInfo", staff);
            store.insert(DAILY, report);
            return null;
        });
        server.route("buildingCompany/getNoReport", req -> {
            String yesterday = day(-1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject company : companiesOf(store, req.integer("user_id", 0))) {
                int id = StubServer.toInt(company.get("id"), 0);
                if (StubServer.toInt(company.get("isClose"), 0) == 1) {
                    continue;
                }
                List<JsonObject> reports = store.find(DAILY, r -> StubServer.toInt(r.get("companyId"), 0) == id);
                if (reports.stream().anyMatch(r -> yesterday.equals(StubServer.text(r.get("reportDay"))))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("companyId", id);
                row.add("companyName", company.get("companyName"));
                row.addProperty("reportDay", yesterday);
                row.add("opTime", reports.isEmpty() ? JsonNull.INSTANCE
                        : reports.get(reports.size() - 1).get("createTime"));
                rows.add(row);
            }
            return page(req, rows);
        });
        server.route("buildingCompany/closeCompany", req -> {
            int companyId = req.integer("company_id", 0);
            JsonObject changes = new JsonObject();
            changes.addProperty("isClose", req.integer("is_close", 0));
            changes.addProperty("closeInfo", req.str("close_info"));
            changes.addProperty("closeUserId", req.integer("user_id", 0));
            changes.addProperty("closeTime", StubServer.text(stamp().get("createTime")));
            if (store.merge(COMPANY, companyId, changes) == null) {
                throw new StubServer.Fail("门店不存在");
            }
            return null;
        });

        // ---- company reports (企业上报) and their replies
        server.route("events/company/add", req -> {
            if (!req.has("title") || !req.has("content")) {
                throw new StubServer.Fail("请填写上报标题和内容");
            }
            JsonObject report = stamp();
            report.addProperty("userId", req.integer("user_id", 0));
            report.addProperty("companyId", req.integer("company_id", 0));
            report.addProperty("eventTypeId", req.integer("event_type_id", 0));
            report.addProperty("title", req.str("title"));
            report.addProperty("content", req.str("content"));
            report.addProperty("imgUrl", req.str("img_url"));
            report.add("imgUrls", split(req.str("img_url")));
            store.insert(REPORT, report);
            return null;
        });
        server.route("events/company/list", req -> {
            int userId = req.integer("user_id", 0);
            int companyId = req.integer("company_id", 0);
            List<JsonObject> rows = store.find(REPORT, r -> StubServer.toInt(r.get("userId"), 0) == userId
                    && (companyId <= 0 || StubServer.toInt(r.get("companyId"), 0) == companyId));
            rows.sort(Comparator.comparing((JsonObject r) -> StubServer.text(r.get("createTime"))).reversed());
            return page(req, rows);
        });
        server.route("events/company/detail", req -> store.get(REPORT, req.integer("event_id", 0)));
        server.route("events/company/appraise", req -> {
            JsonObject report = store.get(REPORT, req.integer("event_id", 0));
            if (report == null) {
                throw new StubServer.Fail("记录不存在");
            }
            if (StubServer.text(report.get("opResult")).isEmpty()) {
                throw new StubServer.Fail("暂未回复，不能评价");
            }
            if (!req.has("content")) {
                throw new StubServer.Fail("请填写评价内容");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("appraiseContent", req.str("content"));
            changes.addProperty("appraiseUserId", req.integer("user_id", 0));
            store.merge(REPORT, StubServer.toInt(report.get("id"), 0), changes);
            return null;
        });

        // ---- work logs
        server.route("workLog/add", req -> {
            if (!req.has("content") && !req.has("imageUrls")) {
                throw new StubServer.Fail("请填写日志内容");
            }
            JsonObject log = server.create("workLog", req);
            JsonObject more = new JsonObject();
            more.add("imgs", split(req.str("imageUrls")));
            if (req.has("logType")) {
                JsonObject type = store.findFirst("dictionaries",
                        d -> StubServer.text(d.get("bianma")).equals(req.str("logType")));
                more.add("logTypeName", type == null ? JsonNull.INSTANCE : type.get("name"));
            }
            store.merge("workLog", StubServer.toInt(log.get("id"), 0), more);
            return null;
        });
    }

    // ---------------------------------------------------------------- helpers

    /** A new record's createTime/createdTime and delFlag. */
    private static JsonObject stamp() {
        JsonObject rec = new JsonObject();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        rec.addProperty("createTime", now);
        rec.addProperty("createdTime", now);
        rec.addProperty("delFlag", 0);
        return rec;
    }

    /** Today plus the offset in days, "yyyy-MM-dd". */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static JsonArray split(String commaList) {
        JsonArray out = new JsonArray();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** One page (page/pageNum, pageSize) of the rows, or all of them without a pageSize. */
    private static JsonArray page(StubServer.Req req, List<JsonObject> rows) {
        int size = req.integer("pageSize", 0);
        int page = Math.max(1, req.has("page") ? req.integer("page", 1) : req.integer("pageNum", 1));
        int from = size > 0 ? (page - 1) * size : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonObject relation(Store store, int userId, int companyId) {
        return store.findFirst(RELATION, r -> StubServer.toInt(r.get("userId"), 0) == userId
                && StubServer.toInt(r.get("companyId"), 0) == companyId);
    }

    /** The user's links in the user's order (sort, then id); a company the user added is linked to them. */
    private static List<JsonObject> relations(Store store, int userId) {
        for (JsonObject company : store.find(COMPANY, c -> StubServer.toInt(c.get("user_id"), 0) == userId)) {
            if (userId > 0 && relation(store, userId, StubServer.toInt(company.get("id"), 0)) == null) {
                JsonObject link = new JsonObject();
                link.addProperty("userId", userId);
                link.add("companyId", company.get("id"));
                link.addProperty("delFlag", 0);
                store.insert(RELATION, link);
            }
        }
        List<JsonObject> links = store.find(RELATION, r -> StubServer.toInt(r.get("userId"), 0) == userId);
        links.sort(Comparator.comparingInt((JsonObject r) -> StubServer.toInt(r.get("sort"), Integer.MAX_VALUE))
                .thenComparingInt(r -> StubServer.toInt(r.get("id"), 0)));
        return links;
    }

    /** The (not deleted) companies linked to the user. */
    private static List<JsonObject> companiesOf(Store store, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject link : relations(store, userId)) {
            JsonObject company = store.get(COMPANY, StubServer.toInt(link.get("companyId"), 0));
            if (company != null && StubServer.toInt(company.get("delFlag"), 0) != 1
                    && StubServer.toInt(link.get("delFlag"), 0) != 1) {
                out.add(company);
            }
        }
        return out;
    }

    /**
     * The user's companies as ClockinBeans, with checkState (1 once inspected), preCheckTime (the
     * first inspection), delFlag (delete requested) and the tab flags "pending"/"rechecked".
     */
    private static List<JsonObject> clockinRows(Store store, int userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject link : relations(store, userId)) {
            int companyId = StubServer.toInt(link.get("companyId"), 0);
            JsonObject company = store.get(COMPANY, companyId);
            if (company == null || StubServer.toInt(company.get("delFlag"), 0) == 1) {
                continue;
            }
            List<JsonObject> records = store.find(RECORD, r -> StubServer.toInt(r.get("companyId"), 0) == companyId);
            JsonObject firstInspection = null;
            JsonObject last = null;
            int lastIndex = -1;
            for (int i = 0; i < records.size(); i++) {
                if (StubServer.toInt(records.get(i).get("isRectify"), 0) == 0) {
                    if (firstInspection == null) {
                        firstInspection = records.get(i);
                    }
                    last = records.get(i);
                    lastIndex = i;
                }
            }
            boolean pending = last != null && pending(last).size() > 0;
            // every record after the last inspection is a re-check of it
            boolean rechecked = lastIndex < records.size() - 1;
            JsonObject row = new JsonObject();
            row.addProperty("companyId", companyId);
            row.add("companyName", company.get("companyName"));
            row.add("companyAddress", company.get("address"));
            row.addProperty("checkState", firstInspection == null ? 0 : 1);
            row.add("preCheckTime", firstInspection == null ? JsonNull.INSTANCE : firstInspection.get("createTime"));
            row.addProperty("delFlag", StubServer.toInt(link.get("delFlag"), 0));
            row.addProperty("pending", pending && !rechecked);
            row.addProperty("rechecked", pending && rechecked);
            rows.add(row);
        }
        return rows;
    }

    /** Tabs: 0 待巡查, 1 已巡查, 2 待复查, 3 已复查. */
    private static boolean inTab(JsonObject row, int tab) {
        switch (tab) {
            case 0:
                return StubServer.toInt(row.get("checkState"), 0) == 0;
            case 1:
                return StubServer.toInt(row.get("checkState"), 0) == 1;
            case 2:
                return row.get("pending").getAsBoolean();
            case 3:
                return row.get("rechecked").getAsBoolean();
            default:
                return false;
        }
    }

    /** The company's latest inspection (not re-check) record, or null. */
    private static JsonObject lastInspection(Store store, int companyId) {
        JsonObject last = null;
        for (JsonObject r : store.find(RECORD, r -> StubServer.toInt(r.get("companyId"), 0) == companyId)) {
            if (StubServer.toInt(r.get("isRectify"), 0) == 0) {
                last = r;
            }
        }
        return last;
    }

    /** The items of an inspection found not compliant and not rectified on site. */
    private static JsonArray pending(JsonObject inspection) {
        JsonArray out = new JsonArray();
        for (JsonElement e : inspection.getAsJsonArray("checkSections")) {
            JsonObject item = e.getAsJsonObject();
            if (StubServer.toInt(item.get("checkValue"), -1) == StubServer.toInt(item.get("exceptionValue"), 0)
                    && StubServer.toInt(item.get("rectifyType"), 0) != 1) {
                out.add(item);
            }
        }
        return out;
    }
}
