// Part of the stand-in backend server: the routes of party building (党旗红).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Members are keyed by their app user id (appUserId); a member record has its own id (partyId).
 * What an admin sees is the scope of the communities (and their estates) and units it manages:
 * communitymanage.communityManagerId and unitmanage.unitManagerId.
 */
final class PartyRoutes {

    private static final String MEMBER = "partymember";
    private static final String REGISTER = "partyregister";
    private static final String WISH = "tinywish";
    private static final String TEAM = "teammanager";
    private static final String REPORT = "voluntaryactivity";
    /** The activities a unit hands out to its members (voluntaryactivity/saveUActivity). */
    private static final String UNIT_ACTIVITY = "unitactivity";
    private static final String SCORE = "partyscore";
    private static final String MEETING = "partyconference";
    private static final String PROJECT = "buildingproject";
    private static final String COMMUNITY = "communitymanage";
    private static final String UNIT = "unitmanage";

    private PartyRoutes() {
    }

    static void register(StubServer server) {
        PartyRoutes r = new PartyRoutes();
        r.server = server;

        // ---- members
        server.route("partymember", r::addMember);
        server.route("partymember/appUserId", req -> {
            JsonObject m = r.memberOf(req.str("appUserId"));
            return m == null ? null : r.joinMember(m);
        });
        server.route("partymember/communityPage", req -> r.page(r.membersInScope(req.str("appUserId")), req));
        server.route("partymember/getMemberListByAppUserId", req -> r.all(r.membersInScope(req.str("appUserId"))));
        server.route("partymember/review", req -> r.review(MEMBER, req));

        // ---- check-ins
        server.route("partyregister", req -> {
            JsonObject rec = server.create(REGISTER, req);
            r.set(REGISTER, rec, "reviewState", 0);
            return null;
        });
        server.route("partyregister/reviewPartyRegister", req -> r.review(REGISTER, req));
        server.route("partyregister/communityPage", req -> {
            Set<String> communities = r.managedCommunities(req.str("appUserId"));
            return r.page(r.newestFirst(server.store().find(REGISTER,
                    g -> communities.contains(text(g, "communityId")))), req);
        });
        server.route("partyregister/getRegisterTotal", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : r.unitMembers(req.str("appUserId"))) {
                JsonObject row = new JsonObject();
                row.add("realName", m.get("realName"));
                row.addProperty("total", r.approvedCheckIns(text(m, "appUserId"), null, null));
                out.add(row);
            }
            return r.page(out, req);
        });

        // ---- tiny wishes: claim (status 1), complete (status 2, evaluate "2"), evaluated by the
        // estate ("2" -> "0") and then by the community ("0" -> "1")
        server.route("tinywish/save", r::addWish);
        server.route("tinywish/updateById", req -> {
            JsonObject wish = r.wish(req);
            if (StubServer.toInt(wish.get("completeStatus"), 0) != 0) {
                throw new StubServer.Fail("该微心愿已被认领");
            }
            JsonObject claimer = r.memberOf(req.str("appUserId"));
            JsonObject changes = new JsonObject();
            changes.addProperty("claimBy", req.str("appUserId"));
            changes.addProperty("completeStatus", 1);
            changes.addProperty("updateDate", now());
            if (claimer != null) {
                changes.add("unitId", claimer.get("workUnitId"));
            }
            server.store().merge(WISH, id(wish), changes);
            return null;
        });
        server.route("tinywish/complete", req -> {
            JsonObject wish = r.wish(req);
            if (StubServer.toInt(wish.get("completeStatus"), 0) != 1) {
                throw new StubServer.Fail("该微心愿未认领或已完成");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("completeStatus", 2);
            changes.add("completeContent", req.params.get("completeContent"));
            changes.add("completeUrl", req.params.get("completeUrl"));
            changes.addProperty("completeDate", now());
            changes.addProperty("evaluate", "2");
            server.store().merge(WISH, id(wish), changes);
            return null;
        });
        server.route("tinywish/evaluate", req -> {
            JsonObject wish = r.wish(req);
            String evaluate = text(wish, "evaluate");
            JsonObject changes = new JsonObject();
            if (StubServer.toInt(wish.get("completeStatus"), 0) == 2 && "2".equals(evaluate)) {
                changes.add("evaluateContentHousing", req.params.get("evaluateContent"));
                changes.addProperty("evaluate", "0");
            } else if (StubServer.toInt(wish.get("completeStatus"), 0) == 2 && "0".equals(evaluate)) {
                changes.add("evaluateContent", req.params.get("evaluateContent"));
                changes.addProperty("evaluate", "1");
            } else {
                throw new StubServer.Fail("该微心愿不能评价");
            }
            server.store().merge(WISH, id(wish), changes);
            return null;
        });
        server.route("tinywish/page", req -> r.page(r.wishes(w -> true), req));
        server.route("tinywish/myPage", req -> {
            String me = req.str("appUserId");
            return r.page(r.wishes(w -> me.equals(text(w, "createdBy")) || me.equals(text(w, "claimBy"))), req);
        });
        server.route("tinywish/tinyWishPage", req -> {
            Set<String> communities = r.managedCommunities(req.str("appUserId"));
            return r.page(r.wishes(w -> communities.contains(text(w, "managerCommunityId"))
                    || communities.contains(text(w, "housingId"))), req);
        });
        server.route("tinywish/getTinyWishTotal", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : r.membersInScope(req.str("appUserId"))) {
                String uid = text(m, "appUserId");
                JsonObject row = new JsonObject();
                row.add("appUserId", m.get("appUserId"));
                row.add("realName", m.get("realName"));
                row.addProperty("community", r.name(COMMUNITY, text(m, "communityId"), "communityName"));
                row.addProperty("claimTotal", server.store().find(WISH, w -> uid.equals(text(w, "claimBy"))).size());
                row.addProperty("completeTotal", server.store().find(WISH, w -> uid.equals(text(w, "claimBy"))
                        && StubServer.toInt(w.get("completeStatus"), 0) == 2).size());
                out.add(row);
            }
            return r.page(out, req);
        });
        server.route("tinywish/unitMemberTinyWishPage", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : r.unitMembers(req.str("appUserId"))) {
                String uid = text(m, "appUserId");
                JsonObject row = new JsonObject();
                row.add("partyId", m.get("id"));
                row.add("appUserId", m.get("appUserId"));
                row.add("realName", m.get("realName"));
                row.addProperty("unitName", r.name(UNIT, text(m, "workUnitId"), "unitName"));
                row.addProperty("wishNum", server.store().find(WISH, w -> uid.equals(text(w, "claimBy"))).size());
                row.addProperty("completeNum", server.store().find(WISH, w -> uid.equals(text(w, "claimBy"))
                        && StubServer.toInt(w.get("completeStatus"), 0) == 2).size());
                out.add(row);
            }
            return r.page(out, req);
        });

        // ---- service teams
        server.route("teammanager", req -> {
            JsonObject rec = server.create(TEAM, req);
            String owner = r.ownerOf(req.str("appUserId"));
            if (owner != null) {
                r.set(TEAM, rec, "managerCommunity", intOf(owner));
            }
            return null;
        });
        server.route("teammanager/page", req -> {
            String uid = req.str("appUserId");
            List<JsonObject> found;
            if (req.has("communityId")) {
                String owner = req.str("communityId");
                found = server.store().find(TEAM, t -> owner.equals(text(t, "managerCommunity")));
            } else {
                Set<String> owners = r.managedCommunities(uid);
                owners.addAll(r.managedUnits(uid));
                found = server.store().find(TEAM, t -> uid.equals(text(t, "appUserId"))
                        || owners.contains(text(t, "managerCommunity")));
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : r.newestFirst(found)) {
                out.add(r.joinTeam(t));
            }
            return r.page(out, req);
        });

        // ---- volunteer service: a unit hands out activities, members report their service on
        // them, the community approves the reports
        server.route("voluntaryactivity/saveUActivity", req -> {
            List<String> members = new ArrayList<>();
            JsonElement ids = req.params.get("partyMemberIdList");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    members.add(StubServer.text(e));
                }
            }
            if (members.isEmpty()) {
                members.add(null);
            }
            for (String partyId : members) {
                JsonObject rec = server.create(UNIT_ACTIVITY, req);
                JsonObject m = partyId == null ? null : server.store().get(MEMBER, intOf(partyId));
                JsonObject changes = new JsonObject();
                changes.addProperty("createdBy", req.str("appUserId"));
                changes.add("appUserId", m == null ? null : m.get("appUserId"));
                changes.addProperty("partyMemberId", partyId == null ? null : intOf(partyId));
                changes.add("activityDate", req.params.get("activityDateString"));
                changes.add("unitId", r.firstUnit(req.str("appUserId")));
                server.store().merge(UNIT_ACTIVITY, id(rec), changes);
            }
            return null;
        });
        server.route("voluntaryactivity/getListByAppUserId", req -> {
            String uid = req.str("appUserId");
            return r.all(server.store().find(UNIT_ACTIVITY, a -> uid.equals(text(a, "appUserId"))));
        });
        server.route("voluntaryactivity/save", req -> {
            JsonObject rec = server.create(REPORT, req);
            r.set(REPORT, rec, "state", 0);
            return null;
        });
        server.route("voluntaryactivity/page", req -> {
            String uid = req.str("appUserId");
            Set<String> members = r.appUserIds(r.membersInScope(uid));
            JsonArray out = new JsonArray();
            for (JsonObject a : r.newestFirst(server.store().find(REPORT,
                    a -> uid.equals(text(a, "appUserId")) || members.contains(text(a, "appUserId"))))) {
                out.add(r.joinReport(a));
            }
            return r.page(out, req);
        });
        server.route("voluntaryactivity/applyById", req -> {
            JsonObject changes = new JsonObject();
            for (String key : new String[]{"state", "content", "stateImg"}) {
                changes.add(key, req.params.get(key));
            }
            if (server.store().merge(REPORT, server.requireId(REPORT, req), changes) == null) {
                throw new StubServer.Fail("记录不存在");
            }
            return null;
        });
        server.route("voluntaryactivity/getActivityTotal",
                req -> r.page(r.activityTotals(r.membersInScope(req.str("appUserId"))), req));
        server.route("voluntaryactivity/getUnitActivityTotal",
                req -> r.page(r.activityTotals(r.unitMembers(req.str("appUserId"))), req));

        // ---- scores
        server.route("partyscore/save", req -> {
            JsonObject rec = server.create(SCORE, req);
            server.store().merge(SCORE, id(rec), periodOf(req));
            return null;
        });
        server.route("partyscore/updateById", req -> {
            server.update(SCORE, req, "id");
            server.store().merge(SCORE, server.requireId(SCORE, req, "id"), periodOf(req));
            return null;
        });
        server.route("partyscore/partyScorePage", req -> {
            Set<String> partyIds = r.ids(r.membersInScope(req.str("appUserId")));
            JsonArray out = new JsonArray();
            for (JsonObject s : r.newestFirst(server.store().find(SCORE, s -> partyIds.contains(text(s, "partyId"))))) {
                out.add(r.joinScore(s));
            }
            return r.page(out, req);
        });
        server.route("partyscore/getCurrentYearScorePage",
                req -> r.page(r.all(r.yearRanking(r.membersInScope(req.str("appUserId")))), req));
        // the web page of 积分排名: every member, ranked as the app's ranking screen ranks them
        server.page("gov_web/static/pointsRank/index.html", () -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>积分排名</title>"
                    + "</head><body><h1>积分排名</h1><table><tr><th>排名</th><th>姓名</th><th>所属社区</th><th>积分</th></tr>");
            List<JsonObject> rows = r.yearRanking(server.store().records(MEMBER));
            for (int i = 0; i < rows.size(); i++) {
                html.append("<tr><td>").append(i + 1);
                for (String key : new String[]{"realName", "community", "totalScore"}) {
                    html.append("</td><td>").append(escape(text(rows.get(i), key)));
                }
                html.append("</td></tr>");
            }
            return html.append("</table></body></html>").toString();
        });
        // the check-in score of a period: the member's approved check-ins in it
        server.route("partyscore/getScoreByPartyId", req -> {
            JsonObject m = server.store().get(MEMBER, req.integer("partyId", 0));
            if (m == null) {
                throw new StubServer.Fail("党员不存在");
            }
            JsonObject out = new JsonObject();
            out.add("partyId", m.get("id"));
            out.addProperty("score", String.valueOf(r.approvedCheckIns(text(m, "appUserId"),
                    req.str("startTimeString"), req.str("endTimeString"))));
            return out;
        });

        // ---- meetings (seeded)
        server.route("partyconference/partyConferencePage", req -> {
            String uid = req.str("appUserId");
            Set<String> communities = r.managedCommunities(uid);
            Set<String> units = r.managedUnits(uid);
            JsonObject me = r.memberOf(uid);
            if (me != null) {
                communities.add(text(me, "communityId"));
                units.add(text(me, "workUnitId"));
            }
            return r.page(r.all(server.store().find(MEETING, c -> communities.contains(text(c, "communityId"))
                    || units.contains(text(c, "unitId")))), req);
        });

        // ---- co-construction projects
        server.route("buildingproject/modify/appraise", req -> {
            JsonObject project = server.store().get(PROJECT, req.integer("projectId", 0));
            if (project == null) {
                throw new StubServer.Fail("项目不存在");
            }
            JsonArray list = project.has("projectAppraiseList") && project.get("projectAppraiseList").isJsonArray()
                    ? project.getAsJsonArray("projectAppraiseList") : new JsonArray();
            JsonObject appraise = new JsonObject();
            appraise.addProperty("id", list.size() + 1);
            for (String key : new String[]{"projectId", "appraise", "actualWords", "projectProgress", "images", "createBy"}) {
                appraise.add(key, req.params.get(key));
            }
            appraise.addProperty("createUser", r.userName(req.str("createBy")));
            appraise.addProperty("createTime", now());
            list.add(appraise);
            JsonObject changes = new JsonObject();
            changes.add("projectAppraiseList", list);
            changes.addProperty("projectAppraise", req.str("appraise"));
            server.store().merge(PROJECT, id(project), changes);
            return null;
        });
        server.route("buildingproject/page", req -> {
            String uid = req.str("appUserId");
            Set<String> communities = r.managedCommunities(uid);
            JsonArray out = new JsonArray();
            for (JsonObject p : r.newestFirst(server.store().find(PROJECT, p -> uid.equals(text(p, "appUserId"))
                    || communities.contains(text(p, "relationCommunity"))))) {
                out.add(r.joinProject(p));
            }
            return r.page(out, req);
        });

        // ---- communities (level 1) and their estates (level 2, parentId), units
        server.route("communitymanage/list", req -> r.all(server.store().find(COMMUNITY, c -> !isEstate(c))));
        server.route("communitymanage/getAllBuilding", req -> r.all(server.store().find(COMMUNITY, PartyRoutes::isEstate)));
        // the estates of the communities the user manages, the estates it manages, else the
        // member's own community
        server.route("communitymanage/getByAppUserId/{appUserId}", req -> {
            String uid = req.str("appUserId");
            Set<String> managed = r.managedCommunities(uid);
            List<JsonObject> found = server.store().find(COMMUNITY, c -> isEstate(c) && managed.contains(text(c, "id")));
            JsonObject me = r.memberOf(uid);
            if (found.isEmpty() && me != null) {
                found = server.store().find(COMMUNITY, c -> text(c, "id").equals(text(me, "communityId")));
            }
            return r.all(found);
        });
    }

    private StubServer server;

    // ---------------------------------------------------------------- members

    private Object addMember(StubServer.Req req) {
        String uid = req.str("appUserId");
        JsonObject user = server.store().get("user", StubServer.toInt(req.params.get("appUserId"), 0));
        if (user == null) {
            throw new StubServer.Fail("用户不存在");
        }
        if (memberOf(uid) != null) {
            throw new StubServer.Fail("党员信息已录入");
        }
        JsonObject rec = server.create(MEMBER, req);
        set(MEMBER, rec, "reviewState", 0);
        // the user becomes a party member (role 39) with its own id as the party app user id
        JsonObject changes = new JsonObject();
        String roles = text(user, "roleIds");
        if (!(("," + roles + ",").contains(",39,"))) {
            changes.addProperty("roleIds", roles.isEmpty() ? "39" : roles + ",39");
        }
        if (StubServer.toInt(user.get("dqhAppUserId"), -1) <= 0) {
            changes.add("dqhAppUserId", user.get("id"));
        }
        server.store().merge("user", id(user), changes);
        return null;
    }

    private JsonObject memberOf(String appUserId) {
        return appUserId.isEmpty() ? null : server.store().findFirst(MEMBER, m -> appUserId.equals(text(m, "appUserId")));
    }

    /** The record with the names the screens show joined in. */
    private JsonObject joinMember(JsonObject m) {
        m.addProperty("community", name(COMMUNITY, text(m, "communityId"), "communityName"));
        m.addProperty("workUnit", name(UNIT, text(m, "workUnitId"), "unitName"));
        m.addProperty("specialtyName", dictionary("0036", text(m, "specialty")));
        m.addProperty("jobTitle", dictionary("0038", text(m, "job")));
        List<String> teamNames = new ArrayList<>();
        List<String> teamTypes = new ArrayList<>();
        Set<String> typeNames = new LinkedHashSet<>();
        for (String teamId : text(m, "teamId").split(",")) {
            JsonObject team = teamId.trim().isEmpty() ? null : server.store().get(TEAM, intOf(teamId.trim()));
            if (team != null) {
                teamNames.add(text(team, "name"));
                teamTypes.add(text(team, "teamType"));
                typeNames.add(dictionary("0037", text(team, "teamType")));
            }
        }
        m.addProperty("teamName", String.join(",", teamNames));
        m.addProperty("teamType", String.join(",", teamTypes));
        m.addProperty("teamTypeName", String.join(",", typeNames));
        return m;
    }

    /**
     * The members whose community (or estate) or unit the user manages, joined, newest first.
     */
    private List<JsonObject> membersInScope(String appUserId) {
        Set<String> communities = managedCommunities(appUserId);
        Set<String> units = managedUnits(appUserId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : newestFirst(server.store().find(MEMBER, m -> communities.contains(text(m, "communityId"))
                || communities.contains(text(m, "liveHousingId")) || units.contains(text(m, "workUnitId"))))) {
            out.add(joinMember(m));
        }
        return out;
    }

    /** The members of the units the user manages. */
    private List<JsonObject> unitMembers(String appUserId) {
        Set<String> units = managedUnits(appUserId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : server.store().find(MEMBER, m -> units.contains(text(m, "workUnitId")))) {
            out.add(joinMember(m));
        }
        return out;
    }

    /** This year's four scores summed per member, highest first. */
    private List<JsonObject> yearRanking(List<JsonObject> members) {
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members) {
            String partyId = text(m, "id");
            double total = 0;
            for (JsonObject s : server.store().find(SCORE, s -> partyId.equals(text(s, "partyId"))
                    && text(s, "startTime").startsWith(year))) {
                for (String key : new String[]{"registerScore", "volunteerScore", "commitmentScore", "joinServiceScore"}) {
                    total += number(s, key);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("partyId", partyId);
            row.add("realName", m.get("realName"));
            row.add("phoneNum", m.get("phoneNum"));
            row.addProperty("community", name(COMMUNITY, text(m, "communityId"), "communityName"));
            row.addProperty("workUnit", name(UNIT, text(m, "workUnitId"), "unitName"));
            row.addProperty("totalScore", StubServer.text(new JsonPrimitive(total)));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> number(o, "totalScore")).reversed());
        return rows;
    }

    /** Ids of the communities the user manages, with the estates under them. */
    private Set<String> managedCommunities(String appUserId) {
        Set<String> ids = new LinkedHashSet<>();
        if (appUserId.isEmpty()) {
            return ids;
        }
        for (JsonObject c : server.store().find(COMMUNITY, c -> appUserId.equals(text(c, "communityManagerId")))) {
            ids.add(text(c, "id"));
        }
        for (JsonObject c : server.store().find(COMMUNITY, c -> isEstate(c))) {
            if (ids.contains(text(c, "parentId"))) {
                ids.add(text(c, "id"));
            }
        }
        return ids;
    }

    private Set<String> managedUnits(String appUserId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject u : server.store().find(UNIT, u -> !appUserId.isEmpty() && appUserId.equals(text(u, "unitManagerId")))) {
            ids.add(text(u, "id"));
        }
        return ids;
    }

    /** The community (level 1) or else the unit the user manages: the owner of the teams it creates. */
    private String ownerOf(String appUserId) {
        JsonObject c = server.store().findFirst(COMMUNITY, x -> !isEstate(x) && appUserId.equals(text(x, "communityManagerId")));
        if (c != null) {
            return text(c, "id");
        }
        Set<String> units = managedUnits(appUserId);
        return units.isEmpty() ? null : units.iterator().next();
    }

    private JsonElement firstUnit(String appUserId) {
        Set<String> units = managedUnits(appUserId);
        return units.isEmpty() ? null : new JsonPrimitive(intOf(units.iterator().next()));
    }

    private static boolean isEstate(JsonObject c) {
        String parent = text(c, "parentId");
        return !parent.isEmpty() && !parent.equals("0");
    }

    // ---------------------------------------------------------------- reviews, check-ins

    /** Sets reviewState and reviewContent (partymember/review, partyregister/reviewPartyRegister). */
    private Object review(String coll, StubServer.Req req) {
        JsonObject changes = new JsonObject();
        changes.add("reviewState", req.params.get("reviewState"));
        changes.add("reviewContent", req.params.get("reviewContent"));
        if (req.has("appUserId")) {
            changes.add("reviewBy", req.params.get("appUserId"));
        }
        changes.addProperty("updateTime", now());
        if (server.store().merge(coll, server.requireId(coll, req, "id"), changes) == null) {
            throw new StubServer.Fail("记录不存在");
        }
        return null;
    }

    /** Approved check-ins of the member, within [start, end] (days, "yyyy-M-d") when given. */
    private int approvedCheckIns(String appUserId, String start, String end) {
        String from = start == null || start.isEmpty() ? "" : day(start);
        String to = end == null || end.isEmpty() ? "" : day(end);
        return server.store().find(REGISTER, g -> {
            if (!appUserId.equals(text(g, "appUserId")) || StubServer.toInt(g.get("reviewState"), 0) != 1) {
                return false;
            }
            String d = text(g, "createTime").length() >= 10 ? text(g, "createTime").substring(0, 10) : "";
            return (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
        }).size();
    }

    /** "2024-3-5" -> "2024-03-05" */
    private static String day(String date) {
        String[] p = date.trim().split("-");
        if (p.length != 3) {
            return date;
        }
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    // ---------------------------------------------------------------- wishes

    private Object addWish(StubServer.Req req) {
        JsonObject rec = server.create(WISH, req);
        JsonObject changes = new JsonObject();
        changes.addProperty("completeStatus", 0);
        changes.addProperty("createdBy", req.str("appUserId"));
        JsonObject estate = req.has("housingId") ? server.store().get(COMMUNITY, req.integer("housingId", 0)) : null;
        if (estate != null) {
            changes.addProperty("managerCommunityId", StubServer.toInt(estate.get("parentId"), 0));
        }
        server.store().merge(WISH, id(rec), changes);
        return null;
    }

    private JsonObject wish(StubServer.Req req) {
        JsonObject wish = server.store().get(WISH, server.requireId(WISH, req, "id"));
        if (wish == null) {
            throw new StubServer.Fail("微心愿不存在");
        }
        return wish;
    }

    /** The wishes, newest first, with the comma strings imgUrl / completeUrl also as lists. */
    private List<JsonObject> wishes(Predicate<JsonObject> filter) {
        List<JsonObject> out = newestFirst(server.store().find(WISH, filter));
        for (JsonObject w : out) {
            w.add("imgUrls", split(text(w, "imgUrl")));
            w.add("completeImgUrls", split(text(w, "completeUrl")));
        }
        return out;
    }

    // ---------------------------------------------------------------- teams, reports, scores, projects

    private JsonObject joinTeam(JsonObject t) {
        t.addProperty("teamTypeName", dictionary("0037", text(t, "teamType")));
        // members chosen by the team's manager, and members who joined it in their own record
        Set<String> partyIds = new LinkedHashSet<>();
        JsonElement ids = t.get("partyMemberIdList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                partyIds.add(StubServer.text(e));
            }
        }
        String teamId = text(t, "id");
        for (JsonObject m : server.store().find(MEMBER, m -> contains(text(m, "teamId"), teamId)
                || contains(text(m, "unitTeamId"), teamId))) {
            partyIds.add(text(m, "id"));
        }
        JsonArray relations = new JsonArray();
        int n = 0;
        for (String partyId : partyIds) {
            JsonObject m = server.store().get(MEMBER, intOf(partyId));
            if (m == null) {
                continue;
            }
            JsonObject rel = new JsonObject();
            rel.addProperty("id", ++n);
            rel.add("managerId", t.get("id"));
            rel.add("partyMemberId", m.get("id"));
            rel.add("partyMemberName", m.get("realName"));
            rel.add("phoneNum", m.get("phoneNum"));
            relations.add(rel);
        }
        t.add("teamManagerRelationList", relations);
        return t;
    }

    /** A volunteer report with its member's names and its activity's content and date. */
    private JsonObject joinReport(JsonObject a) {
        JsonObject m = memberOf(text(a, "appUserId"));
        if (m != null) {
            a.add("realName", m.get("realName"));
            a.add("communityId", m.get("communityId"));
            a.addProperty("community", name(COMMUNITY, text(m, "communityId"), "communityName"));
            a.addProperty("workUnit", name(UNIT, text(m, "workUnitId"), "unitName"));
            a.add("partyMemberId", m.get("id"));
        }
        JsonObject activity = server.store().get(UNIT_ACTIVITY, StubServer.toInt(a.get("activityId"), 0));
        if (activity != null) {
            a.add("activityContent", activity.get("activityContent"));
            a.add("activityDate", activity.get("activityDate"));
            a.add("activityDateString", activity.get("activityDateString"));
            a.add("unitId", activity.get("unitId"));
        }
        return a;
    }

    /** Per member: the number of its approved volunteer reports, most first. */
    private JsonArray activityTotals(List<JsonObject> members) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members) {
            String uid = text(m, "appUserId");
            JsonObject row = new JsonObject();
            row.add("realName", m.get("realName"));
            row.addProperty("community", name(COMMUNITY, text(m, "communityId"), "communityName"));
            row.addProperty("total", String.valueOf(server.store().find(REPORT, a -> uid.equals(text(a, "appUserId"))
                    && StubServer.toInt(a.get("state"), 0) == 1).size()));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> number(o, "total")).reversed());
        return all(rows);
    }

    private JsonObject joinScore(JsonObject s) {
        JsonObject m = server.store().get(MEMBER, StubServer.toInt(s.get("partyId"), 0));
        if (m != null) {
            for (String key : new String[]{"realName", "communityId", "housing", "workUnitId", "phoneNum"}) {
                s.add(key, m.get(key));
            }
            s.addProperty("community", name(COMMUNITY, text(m, "communityId"), "communityName"));
            s.addProperty("workUnit", name(UNIT, text(m, "workUnitId"), "unitName"));
        }
        return s;
    }

    /** The period as sent, also under the names the score screen reads back. */
    private static JsonObject periodOf(StubServer.Req req) {
        JsonObject changes = new JsonObject();
        changes.add("startTime", req.params.get("startTimeString"));
        changes.add("endTime", req.params.get("endTimeString"));
        changes.addProperty("updateTime", now());
        return changes;
    }

    private JsonObject joinProject(JsonObject p) {
        p.addProperty("relationCommunityName", name(COMMUNITY, text(p, "relationCommunity"), "communityName"));
        p.add("createBy", p.get("appUserId"));
        p.addProperty("createUser", userName(text(p, "appUserId")));
        JsonArray list = p.has("projectAppraiseList") && p.get("projectAppraiseList").isJsonArray()
                ? p.getAsJsonArray("projectAppraiseList") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            a.add("imageUrls", split(text(a, "images")));
        }
        p.add("projectAppraiseList", list);
        return p;
    }

    // ---------------------------------------------------------------- values

    private String name(String coll, String id, String key) {
        JsonObject rec = id.isEmpty() ? null : server.store().get(coll, intOf(id));
        return rec == null ? null : text(rec, key);
    }

    private String userName(String appUserId) {
        JsonObject user = appUserId.isEmpty() ? null
                : server.store().get("user", intOf(appUserId));
        return user == null ? null : text(user, "realName");
    }

    /** The name of a dictionary entry of the type (its bianma code), or null. */
    private String dictionary(String type, String code) {
        if (code.isEmpty()) {
            return null;
        }
        JsonObject entry = server.store().findFirst("dictionaries", d -> code.equals(text(d, "bianma"))
                && code.startsWith(type));
        return entry == null ? null : text(entry, "name");
    }

    private Set<String> appUserIds(List<JsonObject> members) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject m : members) {
            out.add(text(m, "appUserId"));
        }
        return out;
    }

    private Set<String> ids(List<JsonObject> records) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject m : records) {
            out.add(text(m, "id"));
        }
        return out;
    }

    private void set(String coll, JsonObject rec, String key, Number value) {
        JsonObject changes = new JsonObject();
        changes.addProperty(key, value);
        server.store().merge(coll, id(rec), changes);
    }

    /** Not deleted, newest first. */
    private List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : records) {
            if (StubServer.toInt(rec.get("delFlag"), 0) != 1) {
                out.add(rec);
            }
        }
        out.sort(Comparator.comparingInt(PartyRoutes::id).reversed());
        return out;
    }

    private JsonArray all(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        for (JsonObject rec : records) {
            out.add(rec);
        }
        return out;
    }

    private JsonArray page(List<JsonObject> records, StubServer.Req req) {
        return page(all(records), req);
    }

    /** One page (page or pageNum, pageSize) when pageSize is sent. */
    private JsonArray page(JsonArray records, StubServer.Req req) {
        int size = req.integer("pageSize", 0);
        if (size <= 0) {
            return records;
        }
        int page = Math.max(1, req.has("page") ? req.integer("page", 1) : req.integer("pageNum", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            out.add(records.get(i));
        }
        return out;
    }

    private static JsonArray split(String csv) {
        JsonArray out = new JsonArray();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static boolean contains(String csv, String id) {
        for (String s : csv.split(",")) {
            if (s.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject rec, String key) {
        return StubServer.text(rec.get(key));
    }

    /** The text as HTML shows it. */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static double number(JsonObject rec, String key) {
        try {
            return Double.parseDouble(text(rec, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOf(String s) {
        return StubServer.toInt(new JsonPrimitive(s), 0);
    }

    private static int id(JsonObject rec) {
        return StubServer.toInt(rec.get("id"), 0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
