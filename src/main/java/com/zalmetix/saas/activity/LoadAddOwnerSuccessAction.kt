/*
 * After an owner is added, it fetches owner data on the IO dispatcher. It then refills callAdapter
 * and shows a toast back on the calling coroutine's context.
 */
package com.zalmetix.saas.activity

import com.dorvenor.sheep.common.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadAddOwnerSuccessAction(private val activity: HouseEsfDetailActivity) {
    suspend fun run() {
        val mutableList = withContext(Dispatchers.IO) {
            activity.getHouseOwnerData()
        }
        activity.callAdapter!!.setNewData(mutableList)
        ToastUtil.showTextToast("添加成功!")
    }
}
