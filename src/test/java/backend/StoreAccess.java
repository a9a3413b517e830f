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

    /** Runs the steps while holding the records, as each answer does: a call made meanwhile is answered after them. */
    public static void holding(BackendServer server, Runnable steps) {
        synchronized (server.store) {
            steps.run();
        }
    }
}
