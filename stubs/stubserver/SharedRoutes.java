// Part of the stand-in backend server: routes over the shared reference data of seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SharedRoutes {

    static void register(StubServer server) {
        // a dictionary code answers its entries, each with a code of its own
        server.route("dictionaries/list", req -> {
            String code = req.str("bianma");
            JsonArray entries = new JsonArray();
            for (JsonObject d : server.store().find("dictionaries",
                    d -> !code.isEmpty() && code.equals(StubServer.text(d.get("parentBianma"))))) {
                entries.add(d);
            }
            return entries.size() == 0 ? server.list("dictionaries", req) : entries;
        });
        // the grids (either level) whose polygon holds the point x = longitude, y = latitude
        server.route("grid/whichGridIn", req -> {
            double x = Double.parseDouble(req.str("x"));
            double y = Double.parseDouble(req.str("y"));
            JsonArray found = new JsonArray();
            for (JsonObject grid : server.store().records("grid")) {
                collect(grid, x, y, found);
            }
            return found;
        });
    }

    private static void collect(JsonObject grid, double x, double y, JsonArray found) {
        if (grid.has("points") && contains(grid.get("points").getAsString(), x, y)) {
            found.add(grid);
        }
        if (grid.has("grid_childs")) {
            for (JsonElement child : grid.getAsJsonArray("grid_childs")) {
                collect(child.getAsJsonObject(), x, y, found);
            }
        }
    }

    /** Ray casting over "lng,lat;lng,lat;..." */
    static boolean contains(String points, double x, double y) {
        String[] corners = points.split(";");
        boolean inside = false;
        for (int i = 0, j = corners.length - 1; i < corners.length; j = i++) {
            String[] a = corners[i].split(","), b = corners[j].split(",");
            double ax = Double.parseDouble(a[0]), ay = Double.parseDouble(a[1]);
            double bx = Double.parseDouble(b[0]), by = Double.parseDouble(b[1]);
            if ((ay > y) != (by > y) && x < (bx - ax) * (y - ay) / (by - ay) + ax) {
                inside = !inside;
            }
        }
        return inside;
    }
}
