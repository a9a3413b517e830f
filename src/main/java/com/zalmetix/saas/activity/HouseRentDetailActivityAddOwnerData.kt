/*
 * Reloads the house owner list on Dispatchers.IO, then, back in the caller's context, replaces
 * callAdapter's data and shows a success toast.
 */
package com.zalmetix.saas.activity

import com.dorvenor.sheep.common.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HouseRentDetailActivity.addOwnerData() {
    val list = withContext(Dispatchers.IO) { getHouseOwnerData() }
    callAdapter!!.setNewData(list)
    ToastUtil.showTextToast("添加成功!")
}
