/*
 * Sends a POST with the body from BaseBodyRequest; the plain params go into the url only when
 * upString supplied the body.
 */
package com.dorvenor.sheep.okgo.request;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述：POST请求
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url, "POST");
    }

    @Override
    protected Request generateRequest(RequestBody requestBody) {
        // Stores the final url so that getUrl returns what was sent.
        url = getRequestUrl();
        return newRequestBuilder().post(requestBody).url(url).build();
    }
}
