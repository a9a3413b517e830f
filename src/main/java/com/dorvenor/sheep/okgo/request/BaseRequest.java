/*
 * Base of the chained request builders. It collects url, tag, headers and params, takes defaults
 * from the OkGo singleton at construction, and runs the request asynchronously. execute asks the
 * subclass for the body and then the Request, and enqueues it on OkGo's client. enqueue retries
 * socket timeouts on a cloned call, and every outcome goes through sendSuccessResult or
 * sendFailResult, which post the callback's onSuccess or onError, then onAfter, to OkGo's
 * delivery. newRequestBuilder and createUrlFromParams are shared helpers for the subclasses'
 * generateRequest.
 */
package com.dorvenor.sheep.okgo.request;

import android.os.Looper;

import com.dorvenor.sheep.okgo.OkGo;
import com.dorvenor.sheep.okgo.cache.CacheMode;
import com.dorvenor.sheep.okgo.callback.AbsCallback;
import com.dorvenor.sheep.okgo.model.HttpHeaders;
import com.dorvenor.sheep.okgo.model.HttpParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：所有请求的基类，链式设置 tag、请求头和参数，最后 execute(callback) 异步执行
 * <p>
 * The common headers of {@link OkGo} and its cache mode and retry count are copied in
 * when the request is created. execute() sends the request on OkHttp's threads and delivers
 * onBefore, then onSuccess or onError, then onAfter on the main thread.
 *
 * @param <R> the concrete request type, so that the chained setters keep it
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    /**
     * url receives the final url from generateRequest, while baseUrl keeps the trimmed constructor
     * url, so the query is always rebuilt from the bare url and never appended to an earlier
     * build.
     */
    protected String url;
    protected String baseUrl;
    protected String method;
    protected Object tag;
    /**
     * The number of extra attempts after the first; only socket timeouts are retried.
     */
    protected int retryCount;
    protected CacheMode cacheMode;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url, String method) {
        // Trailing or leading blanks in a url (some paths are built with one) are not part of it.
        this.url = url == null ? null : url.trim();
        this.baseUrl = this.url;
        this.method = method;
        OkGo go = OkGo.getInstance();
        if (go.getCommonHeaders() != null) {
            // Common headers are copied in at creation, so later changes to OkGo's common headers
            // do not reach a request already created; headers set on the request replace common
            // ones of the same name.
            headers.put(go.getCommonHeaders());
        }
        retryCount = go.getRetryCount();
        cacheMode = go.getCacheMode();
    }

    /** Marks the request so that {@link OkGo#cancelTag(Object)} can cancel it. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /**
     * A key in the given set replaces all values this request held for it.
     */
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** The body to send, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    /** Builds the OkHttp request with its final url, method, headers and tag. */
    protected abstract Request generateRequest(RequestBody requestBody);

    /**
     * Request.Builder with the headers, the tag and the cache mode applied; the subclass adds url
     * and method.
     */
    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            // header() replaces any earlier value for the same name, matching HttpHeaders' one
            // value per name.
            builder.header(entry.getKey(), entry.getValue());
        }
        // Only NO_CACHE changes the request here, by forcing a network fetch; other modes add
        // nothing at this point.
        if (cacheMode == CacheMode.NO_CACHE) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /**
     * Appends the plain parameters to the url as a UTF-8 encoded query string. Entries with an
     * empty key are left out.
     */
    protected static String createUrlFromParams(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') > 0;
        // first is true when the next pair needs no '&': no query yet, or the url already ends in
        // '?' or '&'.
        boolean first = !hasQuery || url.endsWith("?") || url.endsWith("&");
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getKey().length() == 0) continue;
                for (String value : entry.getValue()) {
                    if (first) {
                        if (!hasQuery) {
                            sb.append('?');
                            hasQuery = true;
                        }
                        first = false;
                    } else {
                        sb.append('&');
                    }
                    // URLEncoder applies form encoding, so a space becomes '+'; for example q="a
                    // b" is written as q=a+b.
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Sends the request asynchronously. The callback gets onBefore, then onSuccess or onError,
     * then onAfter, all on the main thread. A socket timeout is retried up to the retry count
     * before it is reported.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        // A null callback throws at once, before onBefore or any network work.
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null.");
        }
        // Called on the main thread, onBefore runs synchronously before the body is built;
        // otherwise it is posted to the delivery.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
            }
        });
        Call call;
        try {
            // Both subclass methods run inside the try, so a failure while building body, url or
            // headers becomes onError with a null call and response instead of an exception thrown
            // from execute.
            Request request = generateRequest(generateRequestBody());
            call = OkGo.getInstance().getOkHttpClient().newCall(request);
        } catch (Exception e) {
            // A malformed url or header is reported like any other failure.
            sendFailResult(callback, null, null, e);
            return;
        }
        enqueue(call, callback, 0);
    }

    private <T> void enqueue(Call call, final AbsCallback<T> callback, final int currentRetryCount) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call gets no callback at all, neither onError nor onAfter.
                if (call.isCanceled()) {
                    return;
                }
                // Example: with retryCount 2 there are at most three attempts, and a third timeout
                // goes to onError. A clone is enqueued because an OkHttp Call can be executed only
                // once.
                if (e instanceof SocketTimeoutException && currentRetryCount < retryCount) {
                    enqueue(call.clone(), callback, currentRetryCount + 1);
                    return;
                }
                sendFailResult(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx response goes to onError with an IOException naming the code,
                    // message and url; convertSuccess is not called for it.
                    if (!response.isSuccessful()) {
                        sendFailResult(callback, call, response,
                                new IOException("HTTP " + response.code() + " " + response.message()
                                        + " for " + call.request().url()));
                        return;
                    }
                    T data = callback.convertSuccess(response);
                    sendSuccessResult(callback, call, response, data);
                } catch (Exception e) {
                    sendFailResult(callback, call, response, e);
                } finally {
                    // The response is closed once convertSuccess returns, so convertSuccess must
                    // read everything it needs from the body.
                    response.close();
                }
            }
        });
    }

    private <T> void sendSuccessResult(final AbsCallback<T> callback, final Call call, final Response response,
                                       final T data) {
        // onSuccess and onAfter run in one runnable, so nothing posted in between can run between
        // them; onAfter gets the data and a null exception.
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data, call, response);
                callback.onAfter(data, null);
            }
        });
    }

    private <T> void sendFailResult(final AbsCallback<T> callback, final Call call, final Response response,
                                    final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // call is null when building the request failed in execute; response is null for
                // network failures.
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline when already on the main looper; otherwise the runnable goes through OkGo's
        // delivery.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkGo.getInstance().getDelivery().post(runnable);
        }
    }
}
