/*
 * Sends an edited owner for the activity's house to the API. If the response code is 0, it reloads
 * the owner list on the IO dispatcher and replaces the adapter's data.
 */
package com.zalmetix.saas.activity

import androidx.lifecycle.lifecycleScope
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.UpHouseAddOwner
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response

/**
 * 编辑业主
 * @param owner UpHouseAddOwner
 * @param activity HouseRentDetailActivity
 */
class EditOwnerJob constructor(
    val owner: UpHouseAddOwner,
    private val activity: HouseRentDetailActivity
) {

    fun invoke() {
        AppContext.getApi().houseEditOwner(owner, activity.mHouseId, object :
            JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(t: Any, call: Call, response: Response) {
                // The body was parsed as ResultDataResponse, which the Any-typed callback hides,
                // so it is cast back here.
                val resp = t as ResultDataResponse

                // Success here means code equals 0, not the isSuccess flag that the delete job
                // checks.
                if (resp.code == 0) {
                    // The coroutine runs in the activity's lifecycle scope and stops if the
                    // activity is destroyed.
                    activity.lifecycleScope.launch {
                        val listOfOwn = withContext(Dispatchers.IO) {
                            activity.getHouseOwnerData()
                        }

                        // callAdapter must be non-null by now; the new list replaces the old one
                        // only after the IO call returns.
                        activity.callAdapter!!.setNewData(listOfOwn)
                        ToastUtil.showTextToast("修改成功!")
                    }

                } else {
                    ToastUtil.showTextToast("修改失败!")
                }
            }
        })
    }
}
