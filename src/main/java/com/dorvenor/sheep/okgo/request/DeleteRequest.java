/*
 * Sends a DELETE carrying the body from BaseBodyRequest; the plain params go into the query string
 * only when upString supplied the body.
 */
package com.dorvenor.sheep.okgo.request;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述：DELETE请求，可以带请求体
 */
public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url, "DELETE");
    }

    @Override
    protected Request generateRequest(RequestBody requestBody) {
        // The final url is stored in the url field, so getUrl reports what was actually sent.
        url = getRequestUrl();
        return newRequestBuilder().delete(requestBody).url(url).build();
    }
}
