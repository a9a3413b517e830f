/*
 * Returns a successful response's body as a string through ResponseBody.string(), or null when
 * there is no body, and always closes the response afterwards.
 */
package com.zalmetix.saas.utils.callback;

import com.dorvenor.sheep.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 返回字符串类型的数据: the response body as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        try {
            return body == null ? null : body.string();
        } finally {
            response.close();
        }
    }
}
