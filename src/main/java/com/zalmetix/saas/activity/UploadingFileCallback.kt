/*
 * Bridges a JSON upload callback to a suspended coroutine expecting one URL. A code of 0 with
 * non-empty data resumes with the first file's URL. Every other outcome, errors included, resumes
 * with an empty string.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.callback.JsonCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import okhttp3.Call
import okhttp3.Response

@Suppress("DEPRECATION")
class UploadingFileCallback(
    private val continuation: Continuation<String>,
    clazz: Class<UploadFileResponse>
) : JsonCallback<Any>(clazz) {

    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
        val bean = t as UploadFileResponse
        if (bean.code == 0 && !bean.data.isNullOrEmpty()) {
            // Only the first entry is used. Any further files in the response are ignored.
            continuation.resume(bean.data[0].fileUrl)
        } else {
            continuation.resume("")
        }
    }

    override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        continuation.resume("")
    }
}
