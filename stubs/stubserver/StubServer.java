// Stands in for the app's backend server (the API under HttpUrl.BASE_URL and the files under
// HttpUrl.BASE_IMG_URL): a small in-memory HTTP server on the loopback interface.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.zalleren.pack.HttpUrl;

/**
 * Replies {code, msg, data} (code 1 success, 0 failure with a message) to every path under
 * "/api/", serves uploaded files under "/myapp/gov/" and the web pages of {@link #page}. A path
 * with a route runs that route; any other path "collection/op" whose op is a generic one (add,
 * list, get, update, delete ...) runs that operation on the collection; anything else fails with
 * "接口不存在".
 * Call {@link #start()} before any model class loads: it points HttpUrl's addresses at this server.
 */
public final class StubServer {

    /** A route: returns the reply's data (a JsonElement, any Gson-serialisable object or null). */
    public interface Handler {
        Object handle(Req req);
    }

    /** A failed request: the reply gets this code (0 unless said otherwise) and the message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(String msg) {
            this(0, msg);
        }

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One uploaded part of a multipart request. */
    public static class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A decoded request: query, form, JSON body and path parameters flattened into params. */
    public static class Req {
        public final String path;
        public final JsonObject params = new JsonObject();
        public final List<Part> parts = new ArrayList<>();

        Req(String path) {
            this.path = path;
        }

        public boolean has(String key) {
            return !str(key).isEmpty();
        }

        /** The value as a string, "" when absent or null. */
        public String str(String key) {
            return text(params.get(key));
        }

        public int integer(String key, int def) {
            return toInt(params.get(key), def);
        }
    }

    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private static final long TOKEN_TTL_MS = 30L * 24 * 60 * 60 * 1000L;
    private static final Set<String> PAGING = new HashSet<>(Arrays.asList("page", "pageNum", "pageSize"));
    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList("keyWords", "keywords", "keyword", "key_words"));
    /** user/update never takes these from the body. */
    private static final Set<String> USER_FIXED = new HashSet<>(Arrays.asList(
            "id", "user_id", "pwd", "token", "roleIds", "userType", "phoneNum", "code"));

    /** Reference data: the accounts, then each group of jobs' own. */
    private static final String[] SEEDS = {"seed.json", "seed-main.json", "seed-events.json", "seed-info.json",
            "seed-work.json", "seed-party.json", "seed-village.json"};

    private static StubServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** Web pages the server makes on each request, by their path under its root. */
    private final Map<String, Supplier<String>> pages = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** "phone#codetype" -> {code, expiry millis}. */
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    /** token -> expiry millis. */
    private final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    private final AtomicInteger fileCounter = new AtomicInteger();
    private final HttpServer http;
    private final String baseUrl;

    /** Starts the server once (later calls return the same one) and points HttpUrl at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start", e);
            }
        }
        return instance;
    }

    private StubServer() throws IOException {
        loadSeed();
        registerRoutes();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::exchange);
        http.start();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        HttpUrl.BASE_URL = baseUrl + "api/";
        HttpUrl.BASE_IMG_URL = baseUrl + "myapp/gov/";
        HttpUrl.BASE_WEB_URL = baseUrl;
    }

    private void registerRoutes() {
        route("user/applogin", this::login);
        route("user/apploginByToken", this::loginByToken);
        route("user/registrator", this::register);
        route("user/sendCode", this::sendCode);
        route("user/appForgetPwd", this::forgetPwd);
        route("user/appModifyPwd", this::modifyPwd);
        route("user/update", this::updateUser);
        route("user/logout", this::logout);
        route("file/upload", this::upload);
        route("appVersion/getVersionByType", this::versionByType);
        // the routes of each group of jobs
        SharedRoutes.register(this);
        MainRoutes.register(this);
        EventRoutes.register(this);
        InfoRoutes.register(this);
        WorkRoutes.register(this);
        PartyRoutes.register(this);
        VillageRoutes.register(this);
    }

    /** Registers a route. The pattern is a path under "/api/"; a segment "{name}" becomes params.name. */
    public void route(String pattern, Handler handler) {
        routes.put(pattern, handler);
    }

    /** Serves the page made by html at HttpUrl.BASE_WEB_URL + path. */
    public void page(String path, Supplier<String> html) {
        pages.put(path, html);
    }

    /** "http://<loopback>:<port>/" */
    public String baseUrl() {
        return baseUrl;
    }

    /** The records behind the API, for tests to read (or to add records). */
    public Store store() {
        return store;
    }

    /** The SMS code last sent to the phone (nothing sends real SMS), or null. */
    public String smsCode(String phone, int codetype) {
        String[] entry = smsCodes.get(phone + "#" + codetype);
        return entry == null ? null : entry[0];
    }

    /** The bytes served at BASE_IMG_URL + relPath (e.g. "upload/3.jpg"), or null. */
    public byte[] file(String relPath) {
        return files.get(relPath);
    }

    /** Serves the bytes at BASE_IMG_URL + relPath (pages and files the server makes itself). */
    public void putFile(String relPath, byte[] bytes) {
        files.put(relPath, bytes);
    }

    private void loadSeed() {
        for (String name : SEEDS) {
            loadSeed(name);
        }
    }

    private void loadSeed(String name) {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("stubserver/" + name + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> coll : seed.entrySet()) {
                for (JsonElement rec : coll.getValue().getAsJsonArray()) {
                    store.insert(coll.getKey(), rec.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stubserver/" + name + " could not be read", e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, trimSlashes(path.substring("/api/".length())));
            } else if (path.startsWith("/myapp/gov/")) {
                byte[] body = files.get(path.substring("/myapp/gov/".length()));
                if (body == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, body);
                }
            } else if (pages.containsKey(path.substring(1))) {
                send(ex, 200, "text/html;charset=UTF-8", pages.get(path.substring(1)).get().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Req req = new Req(path);
        readQuery(ex.getRequestURI().getRawQuery(), req.params);
        readBody(ex, req);
        JsonObject reply = new JsonObject();
        try {
            Object data = dispatch(req);
            reply.addProperty("code", 1);
            reply.addProperty("msg", "操作成功");
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
            reply.add("data", JsonNull.INSTANCE);
        }
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object dispatch(Req req) {
        Handler exact = routes.get(req.path);
        if (exact != null) {
            return exact.handle(req);
        }
        String[] segs = req.path.split("/");
        for (Map.Entry<String, Handler> r : routes.entrySet()) {
            String[] pat = r.getKey().split("/");
            if (pat.length == segs.length && matches(pat, segs, req.params)) {
                return r.getValue().handle(req);
            }
        }
        int slash = req.path.lastIndexOf('/');
        if (slash > 0) {
            String coll = req.path.substring(0, slash);
            String op = req.path.substring(slash + 1);
            switch (op) {
                case "add":
                case "save":
                    create(coll, req);
                    return null;
                case "update":
                case "modify":
                case "updateById":
                case "edit":
                case "editGridIndo":
                case "editCompany":
                    update(coll, req);
                    return null;
                case "get":
                case "getById":
                case "detail":
                case "getGridInfoById":
                case "getCompanyById":
                    return get(coll, req);
                case "delete":
                case "removeById":
                    delete(coll, req);
                    return null;
                case "regDel":
                    JsonObject gone = req.params.deepCopy();
                    gone.addProperty("delFlag", 1);
                    store.merge(coll, requireId(coll, req), gone);
                    return null;
                default:
                    if (op.equals("list") || op.equals("listAll") || op.equals("page")
                            || op.equals("pageData") || op.endsWith("Page") || op.startsWith("listBy")) {
                        return list(coll, req);
                    }
            }
        }
        throw new Fail("接口不存在: " + req.path);
    }

    private static boolean matches(String[] pattern, String[] segs, JsonObject params) {
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].startsWith("{") && !pattern[i].equals(segs[i])) {
                return false;
            }
        }
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                params.addProperty(pattern[i].substring(1, pattern[i].length() - 1), segs[i]);
            }
        }
        return true;
    }

    private static void readQuery(String raw, JsonObject into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void readBody(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    req.params.add(e.getKey(), e.getValue());
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                readMultipart(body, m.group(1), req);
            }
        }
    }

    /** Splits a multipart body on its boundary; parts with a filename are files, the others fields. */
    private static void readMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int split = indexOf(body, headEnd, start);
            if (split > 0 && split < next) {
                String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, split + headEnd.length, next - 2);
                Matcher f = filename.matcher(headers);
                if (f.find()) {
                    req.parts.add(new Part(f.group(1), content));
                } else {
                    Matcher n = name.matcher(headers.replace("\r\n", ";"));
                    req.params.addProperty(n.find() ? n.group(1) : "", new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String trimSlashes(String s) {
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    // ---------------------------------------------------------------- values

    /** A JSON value as text: numbers without a needless ".0", "" for absent or null. */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (!e.isJsonPrimitive()) {
            return e.toString();
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return p.getAsString();
    }

    /** A number or numeric string as int, def otherwise. */
    static int toInt(JsonElement e, int def) {
        try {
            return (int) Double.parseDouble(text(e));
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- generic collection ops

    /** The record id sent under one of idKeys (default "<collection>_id", then "id"). */
    public int requireId(String coll, Req req, String... idKeys) {
        if (idKeys.length == 0) {
            idKeys = new String[]{coll.substring(coll.lastIndexOf('/') + 1) + "_id", "id"};
        }
        for (String key : idKeys) {
            int id = req.integer(key, 0);
            if (id > 0) {
                return id;
            }
        }
        throw new Fail("缺少参数: " + idKeys[0]);
    }

    /** Stores the params as a new record (with id, createTime/createdTime, delFlag 0) and returns it. */
    public JsonObject create(String coll, Req req) {
        JsonObject rec = req.params.deepCopy();
        rec.remove("id");
        String now = now();
        rec.addProperty("createTime", now);
        rec.addProperty("createdTime", now);
        rec.addProperty("delFlag", 0);
        return store.insert(coll, rec);
    }

    /** Merges the sent keys (but the id key) into the record. */
    public JsonObject update(String coll, Req req, String... idKeys) {
        int id = requireId(coll, req, idKeys);
        JsonObject changes = req.params.deepCopy();
        changes.remove(coll.substring(coll.lastIndexOf('/') + 1) + "_id");
        for (String key : idKeys) {
            changes.remove(key);
        }
        JsonObject rec = store.merge(coll, id, changes);
        if (rec == null) {
            throw new Fail("记录不存在");
        }
        return rec;
    }

    /** The record, or null (JSON null: "none"). */
    public JsonObject get(String coll, Req req, String... idKeys) {
        JsonObject rec = store.get(coll, requireId(coll, req, idKeys));
        return rec == null || toInt(rec.get("delFlag"), 0) == 1 ? null : rec;
    }

    public void delete(String coll, Req req, String... idKeys) {
        if (!store.remove(coll, requireId(coll, req, idKeys))) {
            throw new Fail("记录不存在");
        }
    }

    /**
     * The records equal to every sent key they have ("" and -1 mean "any"), containing the
     * keyword in some value, not deleted; created records newest first, then seeded ones in
     * order; one page when pageSize is sent.
     */
    public JsonArray list(String coll, Req req) {
        String keyword = "";
        for (String k : KEYWORDS) {
            keyword = req.has(k) ? req.str(k) : keyword;
        }
        final String kw = keyword;
        List<JsonObject> found = store.find(coll, rec -> {
            if (toInt(rec.get("delFlag"), 0) == 1) {
                return false;
            }
            for (Map.Entry<String, JsonElement> p : req.params.entrySet()) {
                String k = p.getKey();
                String v = text(p.getValue());
                if (PAGING.contains(k) || KEYWORDS.contains(k) || v.isEmpty() || v.equals("-1")) {
                    continue;
                }
                JsonElement mine = rec.get(k);
                if (mine != null && mine.isJsonPrimitive() && !text(mine).equals(v)) {
                    return false;
                }
            }
            return kw.isEmpty() || rec.entrySet().stream().anyMatch(e -> text(e.getValue()).contains(kw));
        });
        found.sort((a, b) -> {
            boolean ca = a.has("createTime");
            boolean cb = b.has("createTime");
            if (ca != cb) {
                return ca ? -1 : 1;
            }
            int ia = toInt(a.get("id"), 0);
            int ib = toInt(b.get("id"), 0);
            return ca ? Integer.compare(ib, ia) : Integer.compare(ia, ib);
        });
        int size = req.integer("pageSize", 0);
        int page = Math.max(1, req.has("page") ? req.integer("page", 1) : req.integer("pageNum", 1));
        JsonArray out = new JsonArray();
        int from = size > 0 ? (page - 1) * size : 0;
        int to = size > 0 ? Math.min(found.size(), from + size) : found.size();
        for (int i = from; i < to; i++) {
            out.add(found.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    private JsonObject userOf(Req req) {
        return store.get("user", req.integer("user_id", 0));
    }

    private JsonObject userBy(String phone, String userType) {
        return store.findFirst("user", u -> text(u.get("phoneNum")).equals(phone)
                && text(u.get("userType")).equals(userType));
    }

    private Object login(Req req) {
        if (!req.has("phoneNum") || !req.has("pwd")) {
            throw new Fail("请输入账号和密码");
        }
        String type = req.has("user_type") ? req.str("user_type") : "1";
        JsonObject user = userBy(req.str("phoneNum"), type);
        if (user == null) {
            throw new Fail("用户不存在");
        }
        if (!text(user.get("pwd")).equalsIgnoreCase(req.str("pwd"))) {
            throw new Fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenExpiry.put(token, System.currentTimeMillis() + TOKEN_TTL_MS);
        JsonObject changes = new JsonObject();
        changes.addProperty("token", token);
        changes.addProperty("lastActiveTime", now());
        return store.merge("user", toInt(user.get("id"), 0), changes);
    }

    /** code 2 when the token is not the user's current one or has expired (or the user is unknown). */
    private Object loginByToken(Req req) {
        JsonObject user = userOf(req);
        String token = req.str("token");
        Long expiry = tokenExpiry.get(token);
        if (user == null || token.isEmpty() || !token.equals(text(user.get("token")))
                || expiry == null || expiry < System.currentTimeMillis()) {
            throw new Fail(2, "登录已过期，请重新登录");
        }
        tokenExpiry.put(token, System.currentTimeMillis() + TOKEN_TTL_MS);
        JsonObject changes = new JsonObject();
        changes.addProperty("lastActiveTime", now());
        return store.merge("user", toInt(user.get("id"), 0), changes);
    }

    private Object logout(Req req) {
        JsonObject user = userOf(req);
        if (user == null) {
            throw new Fail("用户不存在");
        }
        tokenExpiry.remove(text(user.get("token")));
        JsonObject changes = new JsonObject();
        changes.add("token", JsonNull.INSTANCE);
        store.merge("user", toInt(user.get("id"), 0), changes);
        return null;
    }

    /** codetype 0: registration (phone must be new), 2: forgotten password (phone must exist). */
    private Object sendCode(Req req) {
        String phone = req.str("phoneNum");
        int codetype = req.integer("codetype", 0);
        if (phone.isEmpty()) {
            throw new Fail("手机号不能为空");
        }
        boolean known = !store.find("user", u -> text(u.get("phoneNum")).equals(phone)).isEmpty();
        if (codetype == 0 && known) {
            throw new Fail("该手机号已注册");
        }
        if (codetype == 2 && !known) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "#" + codetype,
                new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
        System.out.println("[stubserver] SMS code for " + phone + " (type " + codetype + "): " + code);
        return null;
    }

    /** Checks and uses up the code last sent to the phone for codetype. */
    private void useCode(String phone, int codetype, String code) {
        String key = phone + "#" + codetype;
        String[] entry = smsCodes.get(key);
        if (entry == null || !entry[0].equals(code) || Long.parseLong(entry[1]) < System.currentTimeMillis()) {
            throw new Fail("验证码错误或已过期");
        }
        smsCodes.remove(key);
    }

    private Object register(Req req) {
        String phone = req.str("phoneNum");
        String type = req.has("userType") ? req.str("userType") : "1";
        if (phone.isEmpty() || !req.has("pwd")) {
            throw new Fail("账号和密码不能为空");
        }
        if (userBy(phone, type) != null) {
            throw new Fail("该手机号已注册");
        }
        useCode(phone, 0, req.str("code"));
        JsonObject user = new JsonObject();
        user.addProperty("phoneNum", phone);
        user.addProperty("pwd", req.str("pwd"));
        user.addProperty("userType", type);
        user.addProperty("roleIds", "");
        user.addProperty("createTime", now());
        JsonObject stored = store.insert("user", user);
        // A user registered in the app is a member of the public (群众): that role id is its own id.
        JsonObject role = new JsonObject();
        role.add("qzAppUserId", stored.get("id"));
        store.merge("user", toInt(stored.get("id"), 0), role);
        return null;
    }

    private Object forgetPwd(Req req) {
        String phone = req.str("phoneNum");
        JsonObject user = userBy(phone, req.has("userType") ? req.str("userType") : "1");
        if (user == null) {
            throw new Fail("该手机号未注册");
        }
        if (!req.has("newPwd")) {
            throw new Fail("新密码不能为空");
        }
        useCode(phone, 2, req.str("code"));
        setPwd(user, req.str("newPwd"));
        return null;
    }

    private Object modifyPwd(Req req) {
        JsonObject user = req.has("phoneNum")
                ? userBy(req.str("phoneNum"), req.has("userType") ? req.str("userType") : "1")
                : userOf(req);
        if (user == null) {
            throw new Fail("用户不存在");
        }
        if (!text(user.get("pwd")).equalsIgnoreCase(req.str("oldPwd"))) {
            throw new Fail("原密码错误");
        }
        if (!req.has("newPwd")) {
            throw new Fail("新密码不能为空");
        }
        setPwd(user, req.str("newPwd"));
        return null;
    }

    private void setPwd(JsonObject user, String pwd) {
        JsonObject changes = new JsonObject();
        changes.addProperty("pwd", pwd);
        store.merge("user", toInt(user.get("id"), 0), changes);
    }

    private Object updateUser(Req req) {
        if (userOf(req) == null) {
            throw new Fail("用户不存在");
        }
        JsonObject changes = req.params.deepCopy();
        for (String k : USER_FIXED) {
            changes.remove(k);
        }
        store.merge("user", req.integer("user_id", 0), changes);
        return null;
    }

    // ---------------------------------------------------------------- files, version

    /** Keeps every file part and returns the absolute URLs they are served at, in part order. */
    private Object upload(Req req) {
        List<String> urls = new ArrayList<>();
        for (Part part : req.parts) {
            int dot = part.filename.lastIndexOf('.');
            String ext = dot >= 0 ? part.filename.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "";
            String rel = "upload/" + fileCounter.incrementAndGet() + ext;
            files.put(rel, part.bytes);
            urls.add(baseUrl + "myapp/gov/" + rel);
        }
        if (urls.isEmpty()) {
            throw new Fail("没有收到文件");
        }
        return urls;
    }

    /** The latest version record of the type (0 manager app, 2 client app), or null. */
    private Object versionByType(Req req) {
        String type = req.str("type");
        List<JsonObject> found = store.find("appVersion", v -> text(v.get("type")).equals(type));
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }
}
