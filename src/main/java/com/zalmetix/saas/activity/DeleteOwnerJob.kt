/*
 * Deletes the owners whose ids are in list from the activity's house through the API. If the
 * server reports success, it reloads the owner list off the main thread and shows it in the
 * activity's adapter.
 */
package com.zalmetix.saas.activity

import androidx.lifecycle.lifecycleScope
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response

/**
 * 删除业主
 * @param activity HouseRentDetailActivity
 * @param list List<Int>
 */
class DeleteOwnerJob(val list: List<Int>, private val activity: HouseRentDetailActivity) {

    fun invoke() {
        AppContext.getApi().houseDeleteOwner(list, activity.mHouseId, object :
            JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(t: Any, call: Call, response: Response) {
                // The callback is typed Any but built with the ResultDataResponse class, so the
                // parsed body is cast back here.
                val resp = t as ResultDataResponse

                if (resp.isSuccess) {
                    // lifecycleScope ties the reload to the activity, so it is cancelled if the
                    // activity is destroyed first.
                    activity.lifecycleScope.launch {
                        val listOfOwn = withContext(Dispatchers.IO) {
                            activity.getHouseOwnerData()
                        }

                        // This runs back on the main dispatcher after the IO reload, and
                        // callAdapter must already be set.
                        activity.callAdapter!!.setNewData(listOfOwn)
                        ToastUtil.showTextToast("删除成功!")
                    }

                } else {
                    ToastUtil.showTextToast("删除失败!")
                }
            }
        })
    }
}
