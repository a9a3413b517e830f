/*
 * Stand-in for CommonCallback of the Alibaba cloud push SDK (com.alibaba.sdk.android.push): the
 * outcome of a push service call.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
