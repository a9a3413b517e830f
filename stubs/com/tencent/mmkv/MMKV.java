/*
 * Stand-in for MMKV (com.tencent.mmkv), whose native library can't load here. An in-memory
 * key-value store with MMKV's typed encode/decode calls: it keeps what is encoded (Parcelables as
 * their marshalled bytes, so a decode gives a fresh object) and decodes it back, returning the
 * default when the key is missing or holds another type.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static String rootDir;

    private final String mmapID;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** Prepares the store; returns the default instance. */
    public static MMKV initialize(Context context) {
        // MMKV's own initialize returns the root directory path as a String; this stub returns the
        // default instance instead and keeps rootDir only for toString.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDir = new File(app.getFilesDir(), "mmkv").getAbsolutePath();
        return defaultMMKV();
    }

    /**
     * MMKV throws IllegalStateException when defaultMMKV is called before initialize; this stub
     * has no such check and creates the default instance whenever it is first asked for.
     */
    public static MMKV defaultMMKV() {
        synchronized (INSTANCES) {
            MMKV kv = INSTANCES.get(DEFAULT_ID);
            if (kv == null) {
                kv = new MMKV(DEFAULT_ID);
                INSTANCES.put(DEFAULT_ID, kv);
            }
            return kv;
        }
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return put(key, null);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, new MarshalledParcelable(parcel.marshall()));
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public String decodeString(String key) {
        Object v = get(key);
        return v instanceof String ? (String) v : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object v = get(key);
        if (!(v instanceof MarshalledParcelable) || tClass == null) return null;
        byte[] bytes = ((MarshalledParcelable) v).bytes;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator == null ? null : creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass.getName() + " has no public static CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    public synchronized void clearAll() {
        values.clear();
    }

    @Override
    public String toString() {
        return "MMKV{" + mmapID + ", root=" + rootDir + "}";
    }

    private static final class MarshalledParcelable {
        final byte[] bytes;

        MarshalledParcelable(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
