/*
 * Loads detail data on Dispatchers.IO through the activity's loadingData and, on success,
 * refreshes the views picked by type in the caller's context. Each type from 0 to 6 maps to a
 * fixed sequence of fill calls; other types refresh nothing, and a failed load only shows an error
 * toast.
 */
package com.zalmetix.saas.activity

import com.dorvenor.sheep.common.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailDataCoroutine(private val type: Int, private val activity: HouseEsfDetailActivity) {
    /**
     * Call this from a main-thread coroutine, because only loadingData moves to IO and the fill
     * calls touch views.
     */
    suspend fun invoke() {
        val isSuccess = withContext(Dispatchers.IO) {
            activity.loadingData()
        }
        if (isSuccess) {
            when (type) {
                0 -> {
                    activity.initKey()
                    //初始化状态
                    activity.loadRoleViewData()
                }
                1 -> {
                    activity.fillOverViewData()
                }
                2 -> {
                    activity.fillOverViewBannerInfo()
                }
                // Type 3, for example, redraws four sections in the listed order.
                3 -> {
                    activity.fillOverViewBannerInfo()
                    activity.fillOverViewDataInfo()
                    activity.loadRoleViewData()
                    activity.fillDescView()
                }
                4 -> {
                    activity.fillDescView()
                }
                5 -> {
                    //刷新轮播
                    activity.initBanner()
                    //更新按钮权限
                    activity.loadRoleViewData()
                    //刷新概述
                    activity.fillOverViewData()

                    //获取实勘图片
                    activity.getSurvey()
                }
                6 -> {
                    activity.fillCommunityView()
                    activity.fillCommunityAroundView()
                }
            }
        } else ToastUtil.showTextToast("获取数据失败!")
    }

}
