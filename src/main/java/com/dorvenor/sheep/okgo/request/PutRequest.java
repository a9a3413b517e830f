/*
 * Sends a PUT with the body from BaseBodyRequest; the plain params go into the url only when
 * upString supplied the body.
 */
package com.dorvenor.sheep.okgo.request;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述：PUT请求
 */
public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url, "PUT");
    }

    @Override
    protected Request generateRequest(RequestBody requestBody) {
        // Stores the final url so that getUrl returns what was sent.
        url = getRequestUrl();
        return newRequestBuilder().put(requestBody).url(url).build();
    }
}
