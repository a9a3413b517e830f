/*
 * Lets tests read and change the backend server's records directly, without HTTP. Each method
 * forwards to the server's store field. holding locks that same store, so no request is answered
 * until the given steps finish. Changes made here show up in later answers.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;

/** The tests' own access to the stand-in's records: the stored objects themselves, as Routes reads and changes them. */
public final class StoreAccess {

    private StoreAccess() {
    }

    public static List<JsonObject> where(BackendServer server, String kind, String field, Object value) {
        return server.store.where(kind, field, value);
    }

    /** Adds a record as a route does (it keeps its own id, else gets the next free one); a test removes it again in a finally. */
    public static JsonObject add(BackendServer server, String kind, JsonObject record) {
        return server.store.add(kind, record);
    }

    public static void remove(BackendServer server, String kind, JsonObject record) {
        // Removes by the record's id string, so the record must carry an id, which add guarantees.
        server.store.remove(kind, "id", record.get("id").getAsString());
    }

    /** Runs the steps while holding the records, as each answer does: a call made meanwhile is answered after them. */
    public static void holding(BackendServer server, Runnable steps) {
        synchronized (server.store) {
            steps.run();
        }
    }
}
