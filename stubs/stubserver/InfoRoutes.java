// Part of the stand-in backend server: the routes of grid information (estates, buildings, rooms, people, companies).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Estates (housing) lie in grids (seed.json); a user's grids are the "grids" of the user record.
 * Buildings belong to an estate; adding an apartment block makes its units and rooms
 * (units x floors x rooms per floor), adding a bungalow area makes its households (roomCount
 * rooms). Citizens live in rooms. Reads expand the foreign keys into the nested objects the beans
 * hold (grid, street, housing, building, buildingUnit ...) and add the derived counts. Write keys
 * in snake_case (is_holder, cooking_energy, actual_manager ...) are stored in camelCase, the
 * spelling the beans read. seed-info.json holds what the app cannot make (estates and the
 * property company one of them names, business districts, floors) and one block and one
 * bungalow area with their rooms and people.
 */
final class InfoRoutes {

    private InfoRoutes() {
    }

    static void register(StubServer s) {
        // ------------------------------------------------ estates
        s.route("housing/list", req -> {
            Set<Integer> grids = userGrids(s, req);
            int grid = req.integer("grid_id", 0);
            return page(req, expand(s, live(s, "housing", h -> (grids.contains(num(h, "gridId"))
                    || grids.contains(num(h, "lastGridId")))
                    && (grid <= 0 || num(h, "gridId") == grid || num(h, "lastGridId") == grid)
                    && like(h, "housingName", req, "housingName")), InfoRoutes::housing));
        });
        s.route("housing/listAll", req -> page(req, expand(s, live(s, "housing",
                h -> like(h, "housingName", req, "housingName")), InfoRoutes::housing)));
        s.route("housing/listByStreet", req -> page(req, expand(s, live(s, "housing",
                h -> num(h, "streetId") == req.integer("street_id", 0)), InfoRoutes::housing)));
        s.route("housing/listByAdmin", req -> {
            double lat = dbl(req.params, "latitude");
            double lng = dbl(req.params, "longitude");
            double radius = dbl(req.params, "distance") > 0 ? dbl(req.params, "distance") : 1000;
            JsonObject found = new JsonObject();
            found.add("housings", near(s, "housing", lat, lng, radius, InfoRoutes::housing));
            found.add("buildings", req.integer("is_show_building", 0) == 1
                    ? near(s, "building", lat, lng, radius, InfoRoutes::building) : new JsonArray());
            return found;
        });
        s.route("housing/add", req -> {
            JsonObject rec = fields(req);
            rec.remove("housing_id");
            insert(s, "housing", rec);
            return null;
        });
        s.route("housing/update", req -> {
            JsonObject changes = fields(req);
            changes.remove("housing_id");
            // coordinates are primitives, sent as 0 when a screen changes something else
            if (dbl(changes, "latitude") == 0 || dbl(changes, "longitude") == 0) {
                changes.remove("latitude");
                changes.remove("longitude");
            }
            merge(s, "housing", s.requireId("housing", req), changes);
            return null;
        });

        // ------------------------------------------------ buildings and units
        s.route("building/listByHouse", req -> {
            List<JsonObject> found = live(s, "building", b -> num(b, "housingId") == req.integer("housingId", 0)
                    && like(b, "buildTitle", req, "buildTitle"));
            found.sort(Comparator.comparingInt(b -> titleNumber(b)));
            return page(req, expand(s, found, InfoRoutes::building));
        });
        s.route("building/add", req -> {
            JsonObject rec = fields(req);
            rec.remove("build_id");
            rec.remove("building_id");
            refuseSameTitle(s, rec, 0);
            JsonObject estate = s.store().get("housing", num(rec, "housingId"));
            if (estate != null) {
                for (String key : new String[]{"streetId", "gridId", "lastGridId"}) {
                    if (num(rec, key) == 0 && estate.has(key)) {
                        rec.add(key, estate.get(key));
                    }
                }
            }
            JsonObject stored = insert(s, "building", rec);
            makeUnitsAndRooms(s, stored);
            return null;
        });
        s.route("building/update", req -> {
            int id = s.requireId("building", req, "build_id", "building_id", "id");
            JsonObject changes = fields(req);
            changes.remove("build_id");
            changes.remove("building_id");
            if (changes.has("buildTitle")) {
                JsonObject probe = changes.deepCopy();
                if (!probe.has("housingId") || num(probe, "housingId") == 0) {
                    probe.add("housingId", record(s, "building", id).get("housingId"));
                }
                refuseSameTitle(s, probe, id);
            }
            makeUnitsAndRooms(s, merge(s, "building", id, changes));
            return null;
        });
        s.route("building/listByPoint2D", req -> near(s, "building", dbl(req.params, "latitude"),
                dbl(req.params, "longitude"), 1000, InfoRoutes::building));
        // the households of the bungalow areas (buildingType 1) in the user's grids
        s.route("building/listByGrid", req -> {
            Set<Integer> grids = userGrids(s, req);
            Set<Integer> areas = new HashSet<>();
            for (JsonObject b : live(s, "building", b -> num(b, "buildingType") == 1
                    && (grids.contains(num(b, "gridId")) || grids.contains(num(b, "lastGridId"))))) {
                areas.add(num(b, "id"));
            }
            return page(req, expand(s, live(s, "buildingRoom", r -> areas.contains(num(r, "buildId"))),
                    InfoRoutes::room));
        });
        s.route("buildingUnit/listByBuild", req -> {
            List<JsonObject> units = live(s, "buildingUnit", u -> num(u, "buildId") == req.integer("building_id", 0));
            units.sort(Comparator.comparingInt(u -> num(u, "sort")));
            return page(req, units);
        });

        // ------------------------------------------------ rooms
        s.route("buildingRoom/listByUnitAndBuild", req -> {
            int unit = req.integer("unit_id", 0);
            List<JsonObject> rooms = live(s, "buildingRoom", r -> num(r, "buildId") == req.integer("buildId", 0)
                    && (unit <= 0 || num(r, "unitId") == unit) && like(r, "roomName", req, "roomName"));
            rooms.sort(Comparator.comparingInt((JsonObject r) -> unitSort(s, r))
                    .thenComparingInt(r -> num(r, "floorId")).thenComparingInt(r -> num(r, "sort")));
            return page(req, expand(s, rooms, InfoRoutes::room));
        });
        s.route("buildingRoom/add", req -> {
            JsonObject rec = householder(fields(req));
            rec.remove("buildingRoom_id");
            if (num(rec, "sort") > 0 && !live(s, "buildingRoom", r -> num(r, "buildId") == num(rec, "buildId")
                    && num(r, "unitId") == num(rec, "unitId") && num(r, "floorId") == num(rec, "floorId")
                    && num(r, "sort") == num(rec, "sort")).isEmpty()) {
                throw new StubServer.Fail("该房屋已存在");
            }
            return num(insert(s, "buildingRoom", rec), "id");
        });
        s.route("buildingRoom/update", req -> {
            JsonObject changes = householder(fields(req));
            changes.remove("buildingRoom_id");
            merge(s, "buildingRoom", s.requireId("buildingRoom", req), changes);
            return null;
        });

        // ------------------------------------------------ citizens
        s.route("buildingRoomCitizen/add", req -> {
            JsonObject rec = fields(req);
            rec.remove("buildingRoomCitizen_id");
            refuseSameIdNo(s, rec, 0);
            JsonObject building = s.store().get("building", num(rec, "buildingId"));
            if (building != null) {
                for (String key : new String[]{"housingId", "streetId"}) {
                    if (num(rec, key) == 0 && building.has(key)) {
                        rec.add(key, building.get(key));
                    }
                }
            }
            holder(s, insert(s, "buildingRoomCitizen", rec));
            return null;
        });
        s.route("buildingRoomCitizen/update", req -> {
            int id = s.requireId("buildingRoomCitizen", req);
            JsonObject changes = fields(req);
            changes.remove("buildingRoomCitizen_id");
            refuseSameIdNo(s, changes, id);
            holder(s, merge(s, "buildingRoomCitizen", id, changes));
            return null;
        });
        s.route("buildingRoomCitizen/get", req -> {
            JsonObject c = s.get("buildingRoomCitizen", req);
            return c == null ? null : citizen(s, c);
        });
        s.route("buildingRoomCitizen/list", req -> page(req, live(s, "buildingRoomCitizen",
                c -> like(c, "realName", req, "realName"))));
        s.route("buildingRoomCitizen/listByRoom", req -> live(s, "buildingRoomCitizen",
                c -> num(c, "roomId") == req.integer("room_id", 0)));
        // the app sends a room id: the people of that room's building
        s.route("buildingRoomCitizen/listByBuild", req -> {
            JsonObject room = s.store().get("buildingRoom", req.integer("room_id", 0));
            int building = room == null ? -1 : num(room, "buildId");
            return live(s, "buildingRoomCitizen", c -> num(c, "buildingId") == building);
        });
        s.route("buildingRoomCitizen/getHolderByRoomId", req -> {
            int roomId = req.integer("room_id", 0);
            JsonObject room = s.store().get("buildingRoom", roomId);
            int holderId = room == null ? 0 : num(room, "householderId");
            List<JsonObject> found = live(s, "buildingRoomCitizen", c -> holderId > 0 ? num(c, "id") == holderId
                    : num(c, "roomId") == roomId && num(c, "isHolder") == 1);
            return found.isEmpty() ? null : found.get(0);
        });
        // a deletion keeps the record with its reason
        s.route("buildingRoomCitizen/delete", req -> {
            int id = s.requireId("buildingRoomCitizen", req, "citizen_id", "buildingRoomCitizen_id");
            JsonObject gone = new JsonObject();
            gone.addProperty("delFlag", 1);
            gone.addProperty("delReason", req.str("del_reason"));
            JsonObject citizen = merge(s, "buildingRoomCitizen", id, gone);
            JsonObject room = s.store().get("buildingRoom", num(citizen, "roomId"));
            if (room != null && num(room, "householderId") == id) {
                JsonObject none = new JsonObject();
                none.addProperty("householderId", 0);
                none.addProperty("householder", "");
                s.store().merge("buildingRoom", num(room, "id"), none);
            }
            return null;
        });

        // ------------------------------------------------ companies, rectification, property companies
        s.route("buildingCompany/add", req -> {
            JsonObject rec = fields(req);
            rec.remove("buildingCompany_id");
            insert(s, "buildingCompany", rec);
            return null;
        });
        s.route("buildingCompany/update", req -> {
            JsonObject changes = fields(req);
            changes.remove("buildingCompany_id");
            merge(s, "buildingCompany", s.requireId("buildingCompany", req), changes);
            return null;
        });
        s.route("buildingCompany/get", req -> {
            JsonObject c = s.get("buildingCompany", req);
            return c == null ? null : company(s, c);
        });
        s.route("buildingCompany/list", req -> page(req, expand(s, newestFirst(live(s, "buildingCompany",
                c -> like(c, "companyName", req, "companyName"))), InfoRoutes::company)));
        s.route("companyRectify/add", req -> {
            JsonObject rec = fields(req);
            rec.remove("companyRectify_id");
            rec.addProperty("state", 0);
            insert(s, "companyRectify", rec);
            return null;
        });
        s.route("companyRectify/list", req -> page(req, newestFirst(live(s, "companyRectify",
                r -> num(r, "companyId") == req.integer("company_id", 0)
                        && (req.integer("state", -1) == -1 || num(r, "state") == req.integer("state", -1))))));
        s.route("propertyCompany/list", req -> page(req, newestFirst(live(s, "propertyCompany",
                p -> like(p, "companyName", req, "companyName")))));
    }

    // ---------------------------------------------------------------- records

    /** The records of the collection that are not deleted and pass the filter, in id order. */
    private static List<JsonObject> live(StubServer s, String coll, Predicate<JsonObject> filter) {
        return s.store().find(coll, r -> num(r, "delFlag") != 1 && filter.test(r));
    }

    private static JsonObject record(StubServer s, String coll, int id) {
        JsonObject rec = s.store().get(coll, id);
        if (rec == null || num(rec, "delFlag") == 1) {
            throw new StubServer.Fail("记录不存在");
        }
        return rec;
    }

    private static JsonObject insert(StubServer s, String coll, JsonObject rec) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        rec.remove("id");
        rec.addProperty("createTime", now);
        rec.addProperty("createdTime", now);
        rec.addProperty("delFlag", 0);
        return s.store().insert(coll, rec);
    }

    private static JsonObject merge(StubServer s, String coll, int id, JsonObject changes) {
        record(s, coll, id);
        changes.remove("id");
        return s.store().merge(coll, id, changes);
    }

    /**
     * The sent keys as stored: "a_b_c" becomes "aBC" except the id keys ("..._id"), and the
     * citizen's "bulidingId" becomes "buildingId".
     */
    private static JsonObject fields(StubServer.Req req) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : req.params.entrySet()) {
            String key = e.getKey();
            if (key.equals("bulidingId")) {
                key = "buildingId";
            } else if (key.indexOf('_') > 0 && !key.endsWith("_id")) {
                StringBuilder camel = new StringBuilder();
                boolean up = false;
                for (char ch : key.toCharArray()) {
                    if (ch == '_') {
                        up = true;
                    } else {
                        camel.append(up ? Character.toUpperCase(ch) : ch);
                        up = false;
                    }
                }
                key = camel.toString();
            }
            out.add(key, e.getValue().deepCopy());
        }
        return out;
    }

    private static void refuseSameTitle(StubServer s, JsonObject building, int self) {
        String title = StubServer.text(building.get("buildTitle"));
        if (!live(s, "building", b -> num(b, "id") != self && num(b, "housingId") == num(building, "housingId")
                && StubServer.text(b.get("buildTitle")).equals(title)).isEmpty()) {
            throw new StubServer.Fail("楼号" + title + "已存在");
        }
    }

    private static void refuseSameIdNo(StubServer s, JsonObject citizen, int self) {
        String idNo = StubServer.text(citizen.get("idNo"));
        if (!idNo.isEmpty() && !live(s, "buildingRoomCitizen", c -> num(c, "id") != self
                && StubServer.text(c.get("idNo")).equalsIgnoreCase(idNo)).isEmpty()) {
            throw new StubServer.Fail("该身份证号已登记");
        }
    }

    /**
     * Brings the building's units and rooms in line with its counts: an apartment block gets
     * units "1单元".. and on each floor rooms "101", "102" ..; a bungalow area gets rooms "1".."n".
     * Rooms and units beyond the counts go, unless people are registered in them. The building's
     * roomCount becomes the number of its rooms.
     */
    private static void makeUnitsAndRooms(StubServer s, JsonObject building) {
        int id = num(building, "id");
        boolean area = num(building, "buildingType") == 1;
        int units = area ? 0 : num(building, "unitCount");
        int floors = area ? 1 : num(building, "floorCount");
        int perFloor = area ? num(building, "roomCount") : num(building, "numberOfFloor");
        List<Integer> unitIds = new ArrayList<>();
        for (JsonObject u : live(s, "buildingUnit", u -> num(u, "buildId") == id)) {
            if (num(u, "sort") > units) {
                s.store().remove("buildingUnit", num(u, "id"));
            }
        }
        for (int u = 1; u <= units; u++) {
            final int sort = u;
            JsonObject unit = s.store().findFirst("buildingUnit", x -> num(x, "buildId") == id && num(x, "sort") == sort);
            if (unit == null) {
                unit = new JsonObject();
                unit.addProperty("buildId", id);
                unit.addProperty("unitName", u + "单元");
                unit.addProperty("numberOfFloor", floors);
                unit.addProperty("sort", u);
                unit = insert(s, "buildingUnit", unit);
            }
            unitIds.add(num(unit, "id"));
        }
        if (area) {
            unitIds.add(0);
        }
        for (JsonObject r : live(s, "buildingRoom", r -> num(r, "buildId") == id)) {
            boolean kept = unitIds.contains(num(r, "unitId")) && num(r, "floorId") <= floors && num(r, "sort") <= perFloor;
            if (!kept && citizens(s, num(r, "id")) == 0) {
                s.store().remove("buildingRoom", num(r, "id"));
            }
        }
        for (int unitId : unitIds) {
            for (int f = 1; f <= floors; f++) {
                for (int k = 1; k <= perFloor; k++) {
                    final int floor = f;
                    final int sort = k;
                    if (s.store().findFirst("buildingRoom", r -> num(r, "buildId") == id && num(r, "unitId") == unitId
                            && num(r, "floorId") == floor && num(r, "sort") == sort) == null) {
                        JsonObject room = new JsonObject();
                        room.addProperty("buildId", id);
                        room.addProperty("unitId", unitId);
                        room.addProperty("floorId", f);
                        room.addProperty("sort", k);
                        room.addProperty("roomName", area ? String.valueOf(k) : f + String.format("%02d", k));
                        insert(s, "buildingRoom", room);
                    }
                }
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("roomCount", live(s, "buildingRoom", r -> num(r, "buildId") == id).size());
        s.store().merge("building", id, count);
    }

    /** A room's householder as sent (householderId, householderName; id 0: none sent). */
    private static JsonObject householder(JsonObject room) {
        if (num(room, "householderId") > 0) {
            room.add("householder", room.get("householderName"));
        } else {
            room.remove("householderId");
        }
        room.remove("householderName");
        return room;
    }

    /** A citizen marked as householder (isHolder 1) becomes the householder of the room. */
    private static void holder(StubServer s, JsonObject citizen) {
        if (num(citizen, "isHolder") == 1 && s.store().get("buildingRoom", num(citizen, "roomId")) != null) {
            JsonObject link = new JsonObject();
            link.add("householderId", citizen.get("id"));
            link.add("householder", citizen.get("realName"));
            s.store().merge("buildingRoom", num(citizen, "roomId"), link);
        }
    }

    private static int citizens(StubServer s, int roomId) {
        return live(s, "buildingRoomCitizen", c -> num(c, "roomId") == roomId).size();
    }

    // ---------------------------------------------------------------- grids

    /** The grid with the id, searched through the seeded grids and their children. */
    static JsonObject grid(StubServer s, int id) {
        for (JsonObject g : s.store().records("grid")) {
            JsonObject found = findGrid(g, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject findGrid(JsonObject g, int id) {
        if (num(g, "id") == id) {
            return g;
        }
        if (g.has("grid_childs") && g.get("grid_childs").isJsonArray()) {
            for (JsonElement child : g.getAsJsonArray("grid_childs")) {
                JsonObject found = findGrid(child.getAsJsonObject(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The ids of the user's grids ("grids" of the user record) and of all their children. */
    private static Set<Integer> userGrids(StubServer s, StubServer.Req req) {
        Set<Integer> ids = new HashSet<>();
        JsonObject user = s.store().get("user", req.integer("user_id", 0));
        if (user != null && user.has("grids") && user.get("grids").isJsonArray()) {
            for (JsonElement g : user.getAsJsonArray("grids")) {
                JsonObject full = grid(s, num(g.getAsJsonObject(), "id"));
                addGrid(full == null ? g.getAsJsonObject() : full, ids);
            }
        }
        return ids;
    }

    private static void addGrid(JsonObject g, Set<Integer> ids) {
        ids.add(num(g, "id"));
        if (g.has("grid_childs") && g.get("grid_childs").isJsonArray()) {
            for (JsonElement child : g.getAsJsonArray("grid_childs")) {
                addGrid(child.getAsJsonObject(), ids);
            }
        }
    }

    // ---------------------------------------------------------------- expansion

    private interface Expansion {
        JsonObject apply(StubServer s, JsonObject rec);
    }

    private static JsonArray expand(StubServer s, List<JsonObject> recs, Expansion expansion) {
        JsonArray out = new JsonArray();
        for (JsonObject r : recs) {
            out.add(expansion.apply(s, r));
        }
        return out;
    }

    private static void join(JsonObject rec, String key, JsonObject value) {
        if (value != null) {
            rec.add(key, value);
        }
    }

    private static JsonObject housing(StubServer s, JsonObject h) {
        int id = num(h, "id");
        join(h, "grid", grid(s, num(h, "gridId")));
        join(h, "lastGrid", grid(s, num(h, "lastGridId")));
        join(h, "street", s.store().get("street", num(h, "streetId")));
        join(h, "propertyCompany", s.store().get("propertyCompany", num(h, "propertyId")));
        h.addProperty("citizenCount", live(s, "buildingRoomCitizen", c -> num(c, "housingId") == id).size());
        return h;
    }

    private static JsonObject building(StubServer s, JsonObject b) {
        join(b, "housing", s.store().get("housing", num(b, "housingId")));
        join(b, "grid", grid(s, num(b, "gridId")));
        join(b, "lastGrid", grid(s, num(b, "lastGridId")));
        join(b, "street", s.store().get("street", num(b, "streetId")));
        join(b, "businessDistrict", s.store().get("businessDistrict", num(b, "businessDistrictId")));
        return b;
    }

    private static JsonObject room(StubServer s, JsonObject r) {
        JsonObject b = s.store().get("building", num(r, "buildId"));
        if (b != null) {
            r.add("building", building(s, b));
            r.addProperty("buildTitle", num(b, "buildingType") == 1
                    ? StubServer.text(b.get("buildTitle")) + "-" + StubServer.text(r.get("roomName"))
                    : StubServer.text(b.get("buildTitle")));
        }
        join(r, "buildingUnit", s.store().get("buildingUnit", num(r, "unitId")));
        join(r, "buildingFloor", s.store().get("buildingFloor", num(r, "floorId")));
        r.addProperty("buildingRoomCitizenCount", citizens(s, num(r, "id")));
        return r;
    }

    /** showName: where the citizen lives, e.g. "幸福小区1号楼1单元101". */
    private static JsonObject citizen(StubServer s, JsonObject c) {
        JsonObject h = s.store().get("housing", num(c, "housingId"));
        JsonObject b = s.store().get("building", num(c, "buildingId"));
        JsonObject u = s.store().get("buildingUnit", num(c, "unitId"));
        JsonObject r = s.store().get("buildingRoom", num(c, "roomId"));
        c.addProperty("showName", (h == null ? "" : StubServer.text(h.get("housingName")))
                + (b == null ? "" : StubServer.text(b.get("buildTitle")) + (num(b, "buildingType") == 1 ? "片区" : "号楼"))
                + (u == null ? "" : StubServer.text(u.get("unitName")))
                + (r == null ? "" : StubServer.text(r.get("roomName"))));
        return c;
    }

    /** showName: where the company is, from its estate and building when it has them. */
    private static JsonObject company(StubServer s, JsonObject c) {
        JsonObject h = s.store().get("housing", num(c, "housingId"));
        JsonObject b = s.store().get("building", num(c, "buildingId"));
        String place = (h == null ? "" : StubServer.text(h.get("housingName")))
                + (b == null ? "" : StubServer.text(b.get("buildTitle")) + "号楼");
        if (!place.isEmpty()) {
            c.addProperty("showName", place);
        }
        return c;
    }

    private static int unitSort(StubServer s, JsonObject room) {
        JsonObject unit = s.store().get("buildingUnit", num(room, "unitId"));
        return unit == null ? 0 : num(unit, "sort");
    }

    private static int titleNumber(JsonObject building) {
        try {
            return Integer.parseInt(StubServer.text(building.get("buildTitle")).trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /** Records with a position within radius metres of the point, nearest first. */
    private static JsonArray near(StubServer s, String coll, double lat, double lng, double radius, Expansion expansion) {
        List<JsonObject> found = live(s, coll, r -> dbl(r, "latitude") != 0
                && distance(lat, lng, dbl(r, "latitude"), dbl(r, "longitude")) <= radius);
        found.sort(Comparator.comparingDouble(r -> distance(lat, lng, dbl(r, "latitude"), dbl(r, "longitude"))));
        return expand(s, found, expansion);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- values and pages

    private static double dbl(JsonObject rec, String key) {
        try {
            return Double.parseDouble(StubServer.text(rec.get(key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(JsonObject rec, String key) {
        return (int) dbl(rec, key);
    }

    /** True when the request leaves the parameter empty or the record's key contains it. */
    private static boolean like(JsonObject rec, String key, StubServer.Req req, String param) {
        return !req.has(param) || StubServer.text(rec.get(key)).contains(req.str(param));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> recs) {
        recs.sort(Comparator.comparingInt((JsonObject r) -> num(r, "id")).reversed());
        return recs;
    }

    /** One page ("page" or "pageNum", 1-based, with "pageSize"); everything without a pageSize. */
    private static JsonArray page(StubServer.Req req, List<JsonObject> recs) {
        JsonArray all = new JsonArray();
        recs.forEach(all::add);
        return page(req, all);
    }

    private static JsonArray page(StubServer.Req req, JsonArray all) {
        int size = req.integer("pageSize", 0);
        if (size <= 0) {
            return all;
        }
        int pageNo = Math.max(1, req.has("page") ? req.integer("page", 1) : req.integer("pageNum", 1));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
