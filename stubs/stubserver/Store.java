// Stands in for the app's backend database: in-memory collections of JSON records, used by StubServer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Collections of records keyed by their int "id". Every read returns copies, so callers (the
 * server thread and tests) never share a record.
 */
public class Store {

    private final Map<String, TreeMap<Integer, JsonObject>> collections = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    private TreeMap<Integer, JsonObject> coll(String name) {
        return collections.computeIfAbsent(name, k -> new TreeMap<>());
    }

    /** Adds a record. A positive "id" is kept (seed data), otherwise the next id is assigned. */
    public synchronized JsonObject insert(String collection, JsonObject record) {
        JsonObject rec = record.deepCopy();
        int last = lastIds.getOrDefault(collection, 0);
        int id = rec.has("id") ? StubServer.toInt(rec.get("id"), 0) : 0;
        if (id <= 0) {
            id = last + 1;
        }
        rec.addProperty("id", id);
        lastIds.put(collection, Math.max(last, id));
        coll(collection).put(id, rec);
        return rec.deepCopy();
    }

    public synchronized JsonObject get(String collection, int id) {
        JsonObject rec = coll(collection).get(id);
        return rec == null ? null : rec.deepCopy();
    }

    /** Every record of the collection in id order. */
    public synchronized List<JsonObject> records(String collection) {
        return find(collection, r -> true);
    }

    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : coll(collection).values()) {
            if (filter.test(rec)) {
                out.add(rec.deepCopy());
            }
        }
        return out;
    }

    public synchronized JsonObject findFirst(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> found = find(collection, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Sets the given keys on the record (the others stay); returns the result, or null if absent. */
    public synchronized JsonObject merge(String collection, int id, JsonObject changes) {
        JsonObject rec = coll(collection).get(id);
        if (rec == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!"id".equals(e.getKey())) {
                rec.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return rec.deepCopy();
    }

    public synchronized boolean remove(String collection, int id) {
        return coll(collection).remove(id) != null;
    }
}
