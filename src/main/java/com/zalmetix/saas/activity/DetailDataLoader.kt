/*
 * Loads the activity's detail data on the IO dispatcher and, when loading succeeds, fills the
 * parts of the screen that type selects. invoke suspends, so it must be called from a coroutine.
 */
package com.zalmetix.saas.activity

import com.dorvenor.sheep.common.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailDataLoader(private val type: Int, private val activity: HouseRentDetailActivity) {

    suspend operator fun invoke() {
        // loadingData yields a Boolean off the main thread; the fill calls below run back on the
        // caller's dispatcher.
        val result = withContext(Dispatchers.IO) {
            activity.loadingData()
        }
        if (result) {
            // A type outside 0 to 6 matches no branch, so nothing is filled and no failure toast
            // is shown.
            when (type) {
                0 ->{
                    activity.initKey()
                    activity.loadRoleViewData()
                }
                1 -> activity.fillOverViewData()

                2 -> activity.fillOverViewBannerInfo()

                3 -> {
                    activity.fillOverViewBannerInfo()
                    activity.fillOverViewDataInfo()
                    activity.loadRoleViewData()
                    activity.fillDescView()
                }

                4 -> activity.fillDescView()
                5 -> {
                    activity.initBanner()
                    activity.loadRoleViewData()
                    activity.fillOverViewData()
                    activity.getSurvey()
                }
                6 -> {
                    activity.fillCommunityView()
                    activity.fillCommunityAroundView()
                }
            }
        } else {
            // Shown only when loadingData returns false, whatever the type.
            ToastUtil.showTextToast("获取数据失败!")
        }
    }
}
