package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the agency backend's database: one list of JSON records per resource, loaded from
 * the class-path resource backend/seed.json. Every record has a numeric "id"; new records get the
 * next free id of their resource. All access is synchronized on the store.
 */
final class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> nextId = new LinkedHashMap<>();

    static Store seeded() {
        Store s = new Store();
        InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/seed.json");
        if (in == null) {
            in = Store.class.getResourceAsStream("seed.json");
        }
        if (in == null) {
            // run from the project root without the resource copied: read the source file
            java.io.File f = new java.io.File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
            try {
                in = new java.io.FileInputStream(f);
            } catch (java.io.FileNotFoundException e) {
                throw new IllegalStateException("backend/seed.json is neither on the class path nor at " + f.getAbsolutePath());
            }
        }
        JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                s.add(e.getKey(), r.getAsJsonObject());
            }
        }
        return s;
    }

    synchronized List<JsonObject> all(String res) {
        List<JsonObject> t = tables.get(res);
        return t == null ? new ArrayList<JsonObject>() : new ArrayList<>(t);
    }

    synchronized JsonObject add(String res, JsonObject rec) {
        List<JsonObject> t = tables.get(res);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(res, t);
        }
        int next = nextId.containsKey(res) ? nextId.get(res) : 1;
        if (!rec.has("id") || rec.get("id").isJsonNull() || str(rec.get("id")).isEmpty() || num(rec.get("id")) == 0) {
            rec.addProperty("id", next);
        }
        int id = (int) num(rec.get("id"));
        nextId.put(res, Math.max(next, id + 1));
        t.add(rec);
        return rec;
    }

    /** First record of res whose field equals value (compared as text). */
    synchronized JsonObject find(String res, String field, Object value) {
        for (JsonObject r : all(res)) {
            if (eq(r.get(field), value)) {
                return r;
            }
        }
        return null;
    }

    synchronized List<JsonObject> where(String res, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(res)) {
            if (eq(r.get(field), value)) {
                out.add(r);
            }
        }
        return out;
    }

    synchronized boolean remove(String res, String field, Object value) {
        List<JsonObject> t = tables.get(res);
        if (t == null) {
            return false;
        }
        boolean any = false;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (eq(t.get(i).get(field), value)) {
                t.remove(i);
                any = true;
            }
        }
        return any;
    }

    static boolean eq(JsonElement e, Object value) {
        if (e == null || e.isJsonNull() || value == null) {
            return false;
        }
        String v = String.valueOf(value);
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (eq(x, v)) {
                    return true;
                }
            }
            return false;
        }
        String s = str(e);
        if (s.equals(v)) {
            return true;
        }
        try {
            return Double.parseDouble(s) == Double.parseDouble(v);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    static double num(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? 0 : Double.parseDouble(str(e));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static JsonPrimitive prim(Object v) {
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
