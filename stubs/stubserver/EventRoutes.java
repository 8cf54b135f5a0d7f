// Part of the stand-in backend server: the routes of events and reports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Events ("events"): a report is answered by the grid manager of the grid holding its point
 * ("gridManager" links a grid to its user), or by the reporter when it is self-handled. Each event
 * keeps its handling history in "records" (the report is record 1) and the step it is at; every
 * handling call appends a record. A resident's report (the reporter is no grid worker) in a grid
 * that has grids below it comes to that grid's manager at step 3, from where it can be handed to
 * the manager of a lower grid (step 4). States are the app's EventStatus values. Work orders of the
 * 12345 hotline (events with a "workOrder") and events dispatched to users ("dispatchUserIds")
 * come from outside the app and are seeded.
 */
final class EventRoutes {

    /** States in which the current handler still has the event to do. */
    private static final Set<Integer> OPEN = new HashSet<>(Arrays.asList(0, 1, 4, 5, 9));
    /** listByState buckets of the reporter: 0 未处理, 1 处理中, 2 已完成. */
    private static final List<Set<Integer>> BUCKETS = Arrays.asList(
            new HashSet<>(Arrays.asList(0, 4)), new HashSet<>(Arrays.asList(1, 5, 9)),
            new HashSet<>(Arrays.asList(2, 3, 6, 7, 8)));
    /** Return-to-work applications (开复工申请) are events whose type has isPaifa 2. */
    private static final int RETURN_WORK = 2;

    static void register(StubServer s) {
        s.route("events/add", req -> add(s, req));
        // the reporter's own events, by bucket (-1 all)
        s.route("events/listByState", req -> {
            int bucket = req.integer("state", -1);
            return page(req, s, ev -> StubServer.toInt(ev.get("userId"), 0) == uid(req) && (bucket < 0
                    || bucket < BUCKETS.size() && BUCKETS.get(bucket).contains(state(ev))));
        });
        s.route("events/listByAdminUserId", req -> page(req, s, inbox(req)));
        s.route("events/detail", req -> view(s, event(s, req.integer("events_id", 0))));
        s.route("events/eventsHandle", req -> handle(s, req));
        s.route("events/eventsNotReal", req -> {
            JsonObject ev = mine(s, req);
            record(s, ev, req, step(ev));
            ev.addProperty("state", 8);
            return save(s, ev);
        });
        // 移交下级部门: the event moves one step down
        s.route("events/exchangeDepartment", req -> {
            JsonObject ev = mine(s, req);
            ev.addProperty("step", step(ev) + 1);
            record(s, ev, req, step(ev));
            ev.addProperty("state", 1);
            return save(s, ev);
        });
        // 转交: the department takes the event over (its handler, if it has one)
        s.route("events/exchangeDepart", req -> {
            JsonObject ev = mine(s, req);
            int departId = req.integer("departId", 0);
            JsonObject depart = s.store().findFirst("department",
                    d -> StubServer.toInt(d.has("departmentId") ? d.get("departmentId") : d.get("id"), 0) == departId);
            if (depart == null) {
                throw new Fail("部门不存在");
            }
            ev.addProperty("step", step(ev) + 1);
            record(s, ev, req, step(ev));
            ev.addProperty("departId", departId);
            ev.add("departmentName", depart.get("departmentName"));
            ev.add("handlerId", depart.has("adminId") ? depart.get("adminId") : JsonNull.INSTANCE);
            ev.addProperty("state", 1);
            return save(s, ev);
        });
        // review of a return-to-work application: sub_type 1 通过, 0 不通过; either way it is done
        s.route("events/returnBackHandle", req -> {
            JsonObject ev = mine(s, req);
            if (StubServer.toInt(ev.get("isPaiFa"), 0) != RETURN_WORK) {
                throw new Fail("该事件不是复工申请");
            }
            record(s, ev, req, step(ev) + 1);
            ev.addProperty("isQualified", req.integer("sub_type", 0) == 1 ? 1 : 0);
            ev.addProperty("opTime", now());
            ev.addProperty("state", 2);
            return save(s, ev);
        });
        s.route("events/customUserComment", req -> {
            JsonObject ev = event(s, req.integer("events_id", 0));
            if (StubServer.toInt(ev.get("userId"), 0) != uid(req)) {
                throw new Fail("只能评价自己上报的事件");
            }
            if (state(ev) != 2 && state(ev) != 6) {
                throw new Fail("事件尚未处理完成");
            }
            ev.addProperty("appraiseStar", req.integer("appraise_star", 0));
            ev.addProperty("appraiseContent", req.str("appraise_content"));
            ev.addProperty("state", 7);
            return save(s, ev);
        });
        // the users managing a grid, for handing an event over to one of them
        s.route("user/handleEventUser", req -> {
            JsonArray users = new JsonArray();
            for (JsonObject link : s.store().find("gridManager",
                    m -> StubServer.toInt(m.get("gridId"), 0) == req.integer("third_grid_id", 0))) {
                JsonObject user = s.store().get("user", StubServer.toInt(link.get("adminId"), 0));
                if (user != null) {
                    users.add(person(user));
                }
            }
            return users;
        });
        // 统计上报: stored only, nothing in the app reads it back
        s.route("company/reportInfo", req -> {
            if (s.store().get("user", req.integer("userId", 0)) == null) {
                throw new Fail("用户不存在");
            }
            if (!req.has("name")) {
                throw new Fail("企业名称不能为空");
            }
            return new JsonPrimitive(s.create("companyReportInfo", req).get("id").getAsInt());
        });
    }

    // ---------------------------------------------------------------- create

    private static Object add(StubServer s, Req req) {
        JsonObject type = s.store().get("eventsType", req.integer("eventTypeId", 0));
        if (type == null) {
            throw new Fail("事件类型不存在");
        }
        JsonObject reporter = s.store().get("user", uid(req));
        if (reporter == null) {
            throw new Fail("用户不存在");
        }
        if (!req.has("eventContent")) {
            throw new Fail("事件内容不能为空");
        }
        JsonObject ev = s.create("events", req);
        ev.add("userId", reporter.get("id"));
        ev.add("real_name", req.integer("is_substitute", 0) == 1 ? req.params.get("rep_real_name") : reporter.get("realName"));
        ev.add("eventTypeName", type.get("typeName"));
        ev.add("isPaiFa", type.has("isPaifa") ? type.get("isPaifa") : new JsonPrimitive(0));
        ev.addProperty("isSelfHandle", req.integer("is_self_handle", 0));
        ev.addProperty("isUrgent", 0);
        ev.addProperty("isReset", 0);
        ev.addProperty("state", 0);
        ev.addProperty("step", 1);
        JsonObject grid = gridAt(s, doubleOf(req, "longitude"), doubleOf(req, "latitude"));
        if (grid != null) {
            ev.add("gridId", grid.get("id"));
            ev.add("grid_id", grid.get("id"));
            ev.add("grid_title", grid.get("gridTitle"));
            ev.add("dutyGridTitle", grid.get("gridTitle"));
        }
        JsonElement handler = JsonNull.INSTANCE;
        if (req.integer("is_self_handle", 0) == 1) {
            handler = reporter.get("id");
        } else if (grid != null) {
            JsonObject link = s.store().findFirst("gridManager",
                    m -> StubServer.toInt(m.get("gridId"), 0) == grid.get("id").getAsInt());
            handler = link == null ? JsonNull.INSTANCE : link.get("adminId");
        }
        ev.add("handlerId", handler);
        JsonObject report = new JsonObject();
        report.addProperty("handleSort", 1);
        report.addProperty("sort", 1);
        report.add("handleUserId", reporter.get("id"));
        report.add("handleUserName", ev.get("real_name"));
        report.add("faceUrl", reporter.get("faceUrl"));
        report.add("handleTime", ev.get("createTime"));
        report.add("optionResult", req.params.get("eventContent"));
        report.add("recordUrls", req.params.get("imageUrls"));
        JsonArray records = new JsonArray();
        records.add(report);
        if (handler.isJsonPrimitive() && req.integer("is_self_handle", 0) == 0
                && StubServer.toInt(reporter.get("wgyAppUserId"), 0) <= 0 && array(grid.get("grid_childs")).size() > 0) {
            JsonObject assigned = new JsonObject();
            assigned.addProperty("handleSort", 3);
            assigned.addProperty("sort", 3);
            assigned.addProperty("handleUserName", "系统");
            assigned.add("handleTime", ev.get("createTime"));
            assigned.addProperty("optionResult", "分派至" + grid.get("gridTitle").getAsString());
            records.add(assigned);
            ev.addProperty("step", 3);
        }
        ev.add("records", records);
        save(s, ev);
        return new JsonPrimitive(ev.get("id").getAsInt());
    }

    /** The grid (the top level, the one with grid managers and child grids) holding the point. */
    private static JsonObject gridAt(StubServer s, double x, double y) {
        for (JsonObject grid : s.store().records("grid")) {
            if (grid.has("points") && SharedRoutes.contains(grid.get("points").getAsString(), x, y)) {
                return grid;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- lists

    /**
     * The grid worker's lists; state selects: 0 待办, 1 已处理 (handled by me), 2 抄送, 3 派发 (dispatched
     * to me), 4 紧急, 5/6 12345 work orders to do / done.
     */
    private static Predicate<JsonObject> inbox(Req req) {
        int uid = uid(req);
        String kw = req.str("keyWords");
        Predicate<JsonObject> list;
        switch (req.integer("state", 0)) {
            case 0:
                list = ev -> handles(ev, uid) && !ev.has("workOrder") && !ev.has("dispatchUserIds");
                break;
            case 1:
                list = ev -> handled(ev, uid);
                break;
            case 2:
                list = ev -> contains(ev.get("duplicateUserIds"), uid);
                break;
            case 3:
                list = ev -> contains(ev.get("dispatchUserIds"), uid);
                break;
            case 4:
                list = ev -> StubServer.toInt(ev.get("isUrgent"), 0) == 1 && OPEN.contains(state(ev))
                        && (handles(ev, uid) || contains(ev.get("dispatchUserIds"), uid));
                break;
            case 5:
                list = ev -> ev.has("workOrder") && handles(ev, uid);
                break;
            case 6:
                list = ev -> ev.has("workOrder") && handled(ev, uid) && !handles(ev, uid);
                break;
            default:
                list = ev -> false;
        }
        return ev -> list.test(ev) && (kw.isEmpty() || Arrays.asList("eventContent", "detailAddress",
                "eventTypeName", "workOrder", "contactMan", "real_name").stream()
                .anyMatch(k -> StubServer.text(ev.get(k)).contains(kw)));
    }

    /** The matching events as views, newest first, one page when pageSize is sent. */
    private static JsonArray page(Req req, StubServer s, Predicate<JsonObject> filter) {
        List<JsonObject> found = s.store().find("events", filter);
        found.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        int size = req.integer("pageSize", 0);
        int from = size > 0 ? (Math.max(1, req.integer("page", 1)) - 1) * size : 0;
        int to = size > 0 ? Math.min(found.size(), from + size) : found.size();
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(view(s, found.get(i)));
        }
        return out;
    }

    /** The event as the app reads it: lists of images, records with their urls, the joined parts. */
    private static JsonObject view(StubServer s, JsonObject ev) {
        JsonObject v = ev.deepCopy();
        v.add("imgs", split(ev.get("imageUrls")));
        JsonArray records = new JsonArray();
        for (JsonElement r : array(ev.get("records"))) {
            JsonObject record = r.getAsJsonObject().deepCopy();
            record.add("urls", split(record.get("recordUrls")));
            records.add(record);
        }
        v.add("records", records);
        JsonArray duplicates = new JsonArray();
        for (JsonElement id : array(ev.get("duplicateUserIds"))) {
            JsonObject user = s.store().get("user", StubServer.toInt(id, 0));
            if (user != null) {
                duplicates.add(person(user));
            }
        }
        v.add("duplicates", duplicates);
        v.add("thirdGrid", thirdGrids(s.store().get("grid", StubServer.toInt(ev.get("gridId"), 0))));
        v.addProperty("stateAllCount", array(ev.get("dispatchUserIds")).size());
        v.addProperty("stateOkCount", confirmed(ev));
        if (ev.has("workOrder")) {
            // the operations on a work order and the third-level grids it can be given to
            JsonArray ops = new JsonArray();
            s.store().records("eventsOpType").forEach(ops::add);
            v.add("opTypes", ops);
            JsonArray grids = new JsonArray();
            s.store().records("grid").forEach(top -> grids.addAll(thirdGrids(top)));
            v.add("grid", grids);
        }
        v.add("flows", StubServer.toInt(ev.get("isPaiFa"), 0) == RETURN_WORK ? returnWorkFlows(s, ev) : new JsonArray());
        if (StubServer.toInt(ev.get("isPaiFa"), 0) == RETURN_WORK) {
            JsonObject company = new JsonObject();
            company.add("id", ev.get("id"));
            for (String k : Arrays.asList("companyName", "companyType", "businessLicence", "creditCode",
                    "corporationName", "corporationPhone", "corporationIdNo", "employeeCount")) {
                company.add(k, ev.get(k));
            }
            company.add("imgs", split(ev.get("companyImgs")));
            v.add("company", company);
            JsonObject addendum = new JsonObject();
            addendum.add("eventId", ev.get("id"));
            for (String k : Arrays.asList("isHas14dayPeople", "isHasMask", "isHasHongwai", "isHasDisinfection",
                    "isHasCustRecord", "isQualified", "opTime")) {
                addendum.add(k, ev.get(k));
            }
            addendum.add("peopleInfo", ev.get("people_info"));
            v.add("companyAddendum", addendum);
        }
        return v;
    }

    /** Two steps: the applicant (done at the report) and the review by the handler. */
    private static JsonArray returnWorkFlows(StubServer s, JsonObject ev) {
        JsonArray records = array(ev.get("records"));
        JsonArray flows = new JsonArray();
        for (int sort = 1; sort <= 2; sort++) {
            JsonObject user = s.store().get("user", StubServer.toInt(sort == 1 ? ev.get("userId") : ev.get("handlerId"), 0));
            JsonObject child = new JsonObject();
            child.add("userName", user == null ? null : user.get("phoneNum"));
            child.add("relName", user == null ? null : user.get("realName"));
            child.add("image", user == null ? null : user.get("faceUrl"));
            if (records.size() >= sort) {
                JsonObject record = records.get(sort - 1).getAsJsonObject();
                child.add("handleTime", record.get("handleTime"));
                child.add("optionResult", record.get("optionResult"));
                child.add("urls", split(record.get("recordUrls")));
            }
            JsonArray children = new JsonArray();
            children.add(child);
            JsonObject flow = new JsonObject();
            flow.addProperty("sort", sort);
            flow.addProperty("isLastFlow", sort == 2 ? 1 : 0);
            flow.add("departName", ev.get("companyName"));
            flow.add("gridTitle", ev.get("grid_title"));
            flow.add("flows", children);
            flows.add(flow);
        }
        return flows;
    }

    // ---------------------------------------------------------------- handling

    /**
     * A dispatched event is confirmed by each of its users (done when all have); any other is
     * handled by its current handler: isFinished 1 closes it, pick_user_id hands it to that user one
     * step down, and a work order follows op_type (4 延期, 2 回退, others close it).
     */
    private static Object handle(StubServer s, Req req) {
        JsonObject ev = event(s, req.integer("eventId", 0));
        int uid = uid(req);
        if (contains(ev.get("dispatchUserIds"), uid)) {
            if (!OPEN.contains(state(ev))) {
                throw new Fail("事件已处理完成");
            }
            if (handled(ev, uid)) {
                throw new Fail("您已完成处理该事件");
            }
            record(s, ev, req, step(ev));
            if (confirmed(ev) == array(ev.get("dispatchUserIds")).size()) {
                ev.addProperty("state", 2);
            }
            return save(s, ev);
        }
        mine(s, req);
        if (ev.has("workOrder")) {
            String op = req.str("op_type");
            if (s.store().findFirst("eventsOpType", o -> StubServer.text(o.get("bianma")).equals(op)) == null) {
                throw new Fail("请选择处理方式");
            }
            if (req.integer("third_grid_id", 0) > 0) {
                JsonObject grid = InfoRoutes.grid(s, req.integer("third_grid_id", 0));
                if (grid == null) {
                    throw new Fail("网格不存在");
                }
                ev.add("dutyGridId", grid.get("id"));
                ev.add("dutyGridTitle", grid.get("gridTitle"));
            }
            record(s, ev, req, step(ev));
            if ("4".equals(op)) {
                ev.addProperty("deadline", plusDays(StubServer.text(ev.get("deadline")), req.integer("delay_days", 0)));
            } else if ("2".equals(op)) {
                ev.addProperty("state", 9);
                ev.addProperty("examineStateTxt", "申请回退");
                ev.add("handlerId", JsonNull.INSTANCE);
            } else {
                ev.addProperty("state", 2);
                ev.addProperty("examineStateTxt", "处理完成");
            }
            return save(s, ev);
        }
        if (req.integer("pick_user_id", 0) > 0) {
            if (s.store().get("user", req.integer("pick_user_id", 0)) == null) {
                throw new Fail("用户不存在");
            }
            ev.addProperty("step", step(ev) + 1);
            ev.addProperty("handlerId", req.integer("pick_user_id", 0));
        }
        record(s, ev, req, step(ev));
        if (req.integer("handleDays", 0) > 0) {
            ev.addProperty("deadline", plusDays(null, req.integer("handleDays", 0)));
        }
        ev.addProperty("state", req.integer("isFinished", 0) == 1 ? 2 : 1);
        return save(s, ev);
    }

    /** The event of eventId, which the caller must have to do. */
    private static JsonObject mine(StubServer s, Req req) {
        JsonObject ev = event(s, req.integer("eventId", 0));
        if (!handles(ev, uid(req))) {
            throw new Fail(OPEN.contains(state(ev)) ? "您不是该事件的处理人" : "事件已处理完成");
        }
        return ev;
    }

    /** Appends the caller's handling record at the given step. */
    private static void record(StubServer s, JsonObject ev, Req req, int sort) {
        JsonObject user = s.store().get("user", uid(req));
        if (user == null) {
            throw new Fail("用户不存在");
        }
        JsonObject record = new JsonObject();
        record.addProperty("handleSort", sort);
        record.addProperty("sort", sort);
        record.add("handleUserId", user.get("id"));
        record.add("handleUserName", user.get("realName"));
        record.add("faceUrl", user.get("faceUrl"));
        record.addProperty("handleTime", now());
        record.add("optionResult", req.params.get("optionResult"));
        record.add("recordUrls", req.params.get("recordUrls"));
        record.add("op_type", req.params.get("op_type"));
        JsonArray records = array(ev.get("records"));
        records.add(record);
        ev.add("records", records);
    }

    private static Object save(StubServer s, JsonObject ev) {
        s.store().merge("events", ev.get("id").getAsInt(), ev);
        return null;
    }

    // ---------------------------------------------------------------- values

    private static JsonObject event(StubServer s, int id) {
        JsonObject ev = s.store().get("events", id);
        if (ev == null) {
            throw new Fail("事件不存在");
        }
        return ev;
    }

    /** The caller: "user_id" (the app sends it as a number or a numeric string). */
    private static int uid(Req req) {
        return req.integer("user_id", 0);
    }

    private static int state(JsonObject ev) {
        return StubServer.toInt(ev.get("state"), 0);
    }

    private static int step(JsonObject ev) {
        return StubServer.toInt(ev.get("step"), 1);
    }

    /** The event is open and the user is its current handler. */
    private static boolean handles(JsonObject ev, int uid) {
        return uid > 0 && StubServer.toInt(ev.get("handlerId"), 0) == uid && OPEN.contains(state(ev));
    }

    /** The user wrote a record after the report. */
    private static boolean handled(JsonObject ev, int uid) {
        JsonArray records = array(ev.get("records"));
        for (int i = 1; i < records.size(); i++) {
            if (StubServer.toInt(records.get(i).getAsJsonObject().get("handleUserId"), 0) == uid) {
                return true;
            }
        }
        return false;
    }

    /** How many of the users an event was dispatched to have confirmed it. */
    private static int confirmed(JsonObject ev) {
        int count = 0;
        for (JsonElement id : array(ev.get("dispatchUserIds"))) {
            count += handled(ev, StubServer.toInt(id, 0)) ? 1 : 0;
        }
        return count;
    }

    private static boolean contains(JsonElement ids, int uid) {
        for (JsonElement id : array(ids)) {
            if (StubServer.toInt(id, 0) == uid) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** The grids of the third level (the groups) below a top grid. */
    private static JsonArray thirdGrids(JsonObject top) {
        JsonArray out = new JsonArray();
        for (JsonElement second : array(top == null ? null : top.get("grid_childs"))) {
            out.addAll(array(second.getAsJsonObject().get("grid_childs")));
        }
        return out;
    }

    /** "a,b" -> ["a","b"]; nothing -> []. */
    private static JsonArray split(JsonElement joined) {
        JsonArray out = new JsonArray();
        for (String part : StubServer.text(joined).split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** The fields of a user another user may see. */
    private static JsonObject person(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String k : Arrays.asList("id", "realName", "nickName", "phoneNum", "faceUrl")) {
            if (user.has(k)) {
                p.add(k, user.get(k));
            }
        }
        return p;
    }

    private static double doubleOf(Req req, String key) {
        try {
            return Double.parseDouble(req.str(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date (yyyy-MM-dd, today when empty) plus days. */
    private static String plusDays(String date, int days) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        if (date != null && date.length() >= 10) {
            try {
                c.setTime(day.parse(date.substring(0, 10)));
            } catch (ParseException ignored) {
                // an unreadable deadline counts from today
            }
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return day.format(c.getTime());
    }
}
