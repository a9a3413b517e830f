/*
 * Saves a downloaded bitmap to the gallery through the fragment's activity and shows a toast for
 * success, for a save failure or for a download failure.
 */
package com.zalmetix.saas.fragment

import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity

import com.zalmetix.saas.utils.callback.BitmapDialogCallback
import com.dorvenor.sheep.common.utils.BitmapUtil
import com.dorvenor.sheep.common.utils.ToastUtil

import okhttp3.Call
import okhttp3.Response

class SaveImageCallback(private val webActivityFragment: WebViewFragment, activity: FragmentActivity) : BitmapDialogCallback(activity) {
    override fun onSuccess(bitmap: Bitmap, call: Call, response: Response) {
        // Any exception from saving is caught, so the user sees the save-failure toast instead of
        // a crash.
        try {
            BitmapUtil.saveImageToGallery2(webActivityFragment.activity, bitmap)
            ToastUtil.showTextToast("保存成功")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showTextToast("图片保存失败")
        }
    }

    override fun onError(call: Call, response: Response, e: Exception) {
        super.onError(call, response, e)
        ToastUtil.showTextToast("图片下载失败")
    }
}
