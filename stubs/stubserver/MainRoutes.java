// Part of the stand-in backend server: the routes of home, messages, news and convenience services (the main screen).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

/**
 * Articles (news, notices, banners, headlines), news types, service types and shops come from
 * seed-main.json. Every article is served as an HTML page under BASE_IMG_URL ("article/<id>.html"),
 * which is its linkUrl; seeded image paths are served as placeholder pictures. message/list is the
 * generic list (messages are the server's own records, filtered by user_id).
 */
final class MainRoutes {

    /** A 1x1 PNG, served for the image paths the seed names. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    static void register(StubServer server) {
        for (JsonObject a : server.store().records("article")) {
            if (a.has("imgUrl")) {
                server.putFile(StubServer.text(a.get("imgUrl")), PICTURE);
            }
            for (JsonElement img : imgs(a)) {
                server.putFile(StubServer.text(img.getAsJsonObject().get("imgUrl")), PICTURE);
            }
        }
        server.route("fristPage/getFristPageData", req -> firstPage(server));
        server.route("serviceType/listByStateAndParentId", req -> serviceTypes(server, req));
        server.route("article/listByStateAndType", req -> page(req, articles(server, a ->
                matches(a, "state", req, "state")
                        && matches(a, "serviceTypeId", req, "news_type")
                        && matches(a, "newsOrNotice", req, "is_notice"))));
        server.route("article/listBySearch", req -> {
            String kw = req.has("keywords") ? req.str("keywords") : req.str("key_words");
            return page(req, articles(server, a -> StubServer.toInt(a.get("state"), 1) == 1
                    && (StubServer.text(a.get("articleTitle")).contains(kw)
                    || StubServer.text(a.get("previewContent")).contains(kw))));
        });
        server.route("shop/listByServiceId", req -> {
            int serviceId = req.integer("service_id", 0);
            String kw = req.str("keyword");
            return page(req, server.store().find("shop", s -> StubServer.toInt(s.get("delFlag"), 0) != 1
                    && matches(s, "state", req, "state")
                    && (serviceId <= 0 || StubServer.toInt(s.get("service_id"), 0) == serviceId
                    || parentOf(server, s.get("service_id")) == serviceId)
                    && (StubServer.text(s.get("shopName")).contains(kw)
                    || StubServer.text(s.get("address")).contains(kw))));
        });
    }

    /** The parent of a service type, so that a top-level service (the home buttons) lists its sub-types' shops. */
    private static int parentOf(StubServer server, JsonElement serviceId) {
        JsonObject type = server.store().get("serviceType", StubServer.toInt(serviceId, 0));
        return type == null ? 0 : StubServer.toInt(type.get("parentId"), 0);
    }

    /** The home page: banners, weather, service buttons, headlines and notices. */
    private static Object firstPage(StubServer server) {
        JsonObject page = new JsonObject();
        JsonArray lunbo = new JsonArray();
        JsonArray toutiao = new JsonArray();
        JsonArray gonggao = new JsonArray();
        for (JsonObject a : articles(server, a -> StubServer.toInt(a.get("state"), 1) == 1)) {
            if (StubServer.toInt(a.get("isBanner"), 0) == 1) {
                JsonObject item = new JsonObject();
                item.addProperty("imgUrl", url(server, StubServer.text(a.get("imgUrl"))));
                item.add("linkUrl", a.get("linkUrl"));
                lunbo.add(item);
            }
            if (StubServer.toInt(a.get("isHeadline"), 0) == 1) {
                toutiao.add(linked(a));
            }
            if (StubServer.toInt(a.get("newsOrNotice"), 0) == 1) {
                gonggao.add(linked(a));
            }
        }
        page.add("lunbo", lunbo);
        page.add("toutiao", toutiao);
        page.add("gonggao", gonggao);
        JsonArray buttons = new JsonArray();
        for (JsonObject t : serviceTypes(server)) {
            JsonObject b = new JsonObject();
            b.add("id", t.get("id"));
            b.add("typeName", t.get("typeName"));
            b.addProperty("imgUrl", StubServer.text(t.get("imgUrl")));
            buttons.add(b);
        }
        page.add("bianminanniu", buttons);
        List<JsonObject> weather = server.store().records("weather");
        if (!weather.isEmpty()) {
            JsonObject tianqi = new JsonObject();
            tianqi.add("data", weather.get(0));
            page.add("tianqi", tianqi);
        }
        return page;
    }

    private static JsonObject linked(JsonObject article) {
        JsonObject item = new JsonObject();
        item.add("linkUrl", article.get("linkUrl"));
        item.add("article", article);
        return item;
    }

    /**
     * With type or parentId sent (the news tabs) the generic filter over serviceType; without them
     * (the convenience services) the top-level service types (type 2) with their sub-types in second.
     */
    private static Object serviceTypes(StubServer server, StubServer.Req req) {
        if (req.has("type") || req.has("parentId")) {
            return server.list("serviceType", req);
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : serviceTypes(server)) {
            if (!matches(t, "state", req, "state")) {
                continue;
            }
            int id = StubServer.toInt(t.get("id"), 0);
            JsonArray second = new JsonArray();
            for (JsonObject s : server.store().find("serviceType", s -> StubServer.toInt(s.get("parentId"), 0) == id
                    && StubServer.toInt(s.get("delFlag"), 0) != 1)) {
                second.add(s);
            }
            t.add("second", second);
            out.add(t);
        }
        return out;
    }

    private static List<JsonObject> serviceTypes(StubServer server) {
        return server.store().find("serviceType", t -> StubServer.toInt(t.get("type"), 0) == 2
                && StubServer.toInt(t.get("parentId"), 0) == 0 && StubServer.toInt(t.get("delFlag"), 0) != 1);
    }

    /** The articles passing the filter, newest first, each with its page as linkUrl and absolute image URLs. */
    private static List<JsonObject> articles(StubServer server, Predicate<JsonObject> filter) {
        List<JsonObject> found = server.store().find("article", a -> StubServer.toInt(a.get("delFlag"), 0) != 1
                && filter.test(a));
        found.sort((x, y) -> {
            int c = StubServer.text(y.get("createTime")).compareTo(StubServer.text(x.get("createTime")));
            return c != 0 ? c : Integer.compare(StubServer.toInt(y.get("id"), 0), StubServer.toInt(x.get("id"), 0));
        });
        for (JsonObject a : found) {
            String rel = "article/" + StubServer.text(a.get("id")) + ".html";
            server.putFile(rel, html(a));
            a.addProperty("linkUrl", url(server, rel));
            JsonArray previews = new JsonArray();
            for (JsonElement img : imgs(a)) {
                JsonObject p = new JsonObject();
                p.addProperty("imgUrl", url(server, StubServer.text(img.getAsJsonObject().get("imgUrl"))));
                previews.add(p);
            }
            a.add("previewImgs", previews);
        }
        return found;
    }

    private static JsonArray imgs(JsonObject article) {
        JsonElement imgs = article.get("previewImgs");
        return imgs != null && imgs.isJsonArray() ? imgs.getAsJsonArray() : new JsonArray();
    }

    private static byte[] html(JsonObject a) {
        String title = escape(StubServer.text(a.get("articleTitle")));
        String body = a.has("content") ? StubServer.text(a.get("content")) : StubServer.text(a.get("previewContent"));
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + escape(StubServer.text(a.get("createTime"))) + "</p>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A path under BASE_IMG_URL as an absolute URL (absolute URLs stay as they are). */
    private static String url(StubServer server, String path) {
        return path.startsWith("http") ? path : server.baseUrl() + "myapp/gov/" + path;
    }

    /** True when the request did not send key (or sent -1), or the record's field equals it. */
    private static boolean matches(JsonObject rec, String field, StubServer.Req req, String key) {
        String v = req.str(key);
        return v.isEmpty() || v.equals("-1") || StubServer.text(rec.get(field)).equals(v);
    }

    /** One page (page/pageNum, pageSize) of the records, all of them without pageSize. */
    private static JsonArray page(StubServer.Req req, List<JsonObject> found) {
        int size = req.integer("pageSize", 0);
        int page = Math.max(1, req.has("page") ? req.integer("page", 1) : req.integer("pageNum", 1));
        int from = size > 0 ? (page - 1) * size : 0;
        int to = size > 0 ? Math.min(found.size(), from + size) : found.size();
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            out.add(found.get(i));
        }
        return out;
    }
}
