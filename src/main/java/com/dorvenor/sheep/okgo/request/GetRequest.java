/*
 * Sends a GET with no body; every plain parameter goes into the query string, built again from
 * baseUrl on each call so that repeated builds never double it.
 */
package com.dorvenor.sheep.okgo.request;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述：GET请求，参数拼接在url后面
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url, "GET");
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected Request generateRequest(RequestBody requestBody) {
        // File params are not read here; only urlParamsMap reaches the url.
        url = createUrlFromParams(baseUrl, params.urlParamsMap);
        return newRequestBuilder().get().url(url).build();
    }
}
