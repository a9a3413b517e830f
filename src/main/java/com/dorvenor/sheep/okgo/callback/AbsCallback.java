package com.dorvenor.sheep.okgo.callback;

import com.dorvenor.sheep.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：请求回调的基类
 * <p>
 * For one request the calls come in this order, all on the main thread: {@link #onBefore} when the
 * request is executed, then either {@link #onSuccess} or {@link #onError}, and last
 * {@link #onAfter}. {@link #convertSuccess} runs before them on the OkHttp thread and turns the
 * response into the result handed to onSuccess; whatever it throws goes to onError.
 * A request cancelled through {@link com.dorvenor.sheep.okgo.OkGo#cancelTag} reports nothing.
 *
 * @param <T> the type the response is converted to
 */
public abstract class AbsCallback<T> {

    /**
     * Called on the main thread just before the request is sent, for example to show a loading
     * view.
     */
    public void onBefore(BaseRequest request) {
    }

    /**
     * Converts the response into the result. Runs on the OkHttp thread; the response body is
     * closed afterwards.
     */
    public abstract T convertSuccess(Response response) throws Exception;

    /**
     * The response arrived and was converted.
     *
     * @param t        the result of {@link #convertSuccess}
     * @param call     the call that was made
     * @param response the raw response (its body already read)
     */
    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * The request failed: no connection, a timeout, an HTTP status that is not 2xx, or a
     * conversion error.
     *
     * @param call     the call that was made
     * @param response the response, or null when none arrived
     * @param e        the cause
     */
    public void onError(Call call, Response response, Exception e) {
    }

    /**
     * Called last, after onSuccess or onError, for example to hide the loading view.
     *
     * @param t the result on success, otherwise null
     * @param e the cause on error, otherwise null
     */
    public void onAfter(T t, Exception e) {
    }
}
