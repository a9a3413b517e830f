/*
 * Holds ordered header name/value pairs, one value per name, that BaseRequest copies into OkHttp's
 * Request.Builder in insertion order. Serializable, so a set of headers can be stored with a
 * request.
 */
package com.dorvenor.sheep.okgo.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：请求头的包装类，保持放入的顺序
 */
public class HttpHeaders implements Serializable {

    private static final long serialVersionUID = 8458647755751403873L;

    /**
     * Public and mutable; LinkedHashMap keeps a key at the position of its first put, so replacing
     * a value does not move that header.
     */
    public LinkedHashMap<String, String> headersMap;

    public HttpHeaders() {
        headersMap = new LinkedHashMap<>();
    }

    /**
     * Sets one header. A null key or value is ignored, because OkHttp rejects both; a key put
     * again replaces the earlier value.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    /**
     * Copies every header of the given set into this one, replacing those with the same name.
     */
    public void put(HttpHeaders headers) {
        if (headers != null && headers.headersMap != null && !headers.headersMap.isEmpty()) {
            // putAll overwrites values for names already present but leaves those names in their
            // original position.
            headersMap.putAll(headers.headersMap);
        }
    }

    public void clear() {
        headersMap.clear();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            if (sb.length() > 0) sb.append(", ");
            // Builds a debug form such as HttpHeaders{Accept=json, X-Id=1}.
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return "HttpHeaders{" + sb + "}";
    }
}
