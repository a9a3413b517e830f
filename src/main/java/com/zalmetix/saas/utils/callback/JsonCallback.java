/*
 * Parses a successful response with Gson. Whichever constructor runs sets either clazz or type.
 * convertSuccess uses clazz first, then type, and otherwise returns the raw text. onSuccess is an
 * empty hook for subclasses. T is never checked against what Gson builds, so a mismatched T only
 * shows up as a ClassCastException where the result is used.
 */
package com.zalmetix.saas.utils.callback;

import com.dorvenor.sheep.okgo.callback.AbsCallback;
import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 默认将返回的数据解析成需要的Bean,可以是 BaseBean，String，List，Map
 * <p>
 * The body is parsed with Gson into the class (or Type) given to the constructor. Callers
 * override onSuccess(T, Call, Response) and cast the result when they use the raw type.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Only one of type and clazz is set, by whichever constructor ran; the other stays null.
     */
    private Type type;
    private Class<?> clazz;

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * Does nothing here; subclasses override it to use the result (and may call it through
     * super).
     */
    @Override
    public void onSuccess(T t, Call call, Response response) {
    }

    /**
     * 该方法是子线程处理，不能做ui相关的工作
     * 主要作用是解析网络返回的 response 对象,生产onSuccess回调中需要的数据对象
     */
    @SuppressWarnings("unchecked")
    @Override
    public T convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        // A missing body gives a null result instead of an error.
        if (body == null) return null;
        Reader reader = body.charStream();
        try {
            // A plain Gson with default settings is built for each response.
            Gson gson = new Gson();
            if (clazz != null) {
                return (T) gson.fromJson(reader, clazz);
            }
            if (type != null) {
                return (T) gson.fromJson(reader, type);
            }
            // Neither a class nor a type: the body is handed over as text.
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return (T) sb.toString();
        } finally {
            // Closing in finally releases the response whether parsing succeeds or Gson throws on
            // malformed JSON.
            response.close();
        }
    }
}
