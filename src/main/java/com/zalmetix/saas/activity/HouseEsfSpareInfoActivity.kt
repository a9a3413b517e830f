/*
 * Shows an empty screen titled "备件管理" whose back button finishes it with the base class animation;
 * both data hooks do nothing.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.R
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity

class HouseEsfSpareInfoActivity : BaseBackMVCActivity() {
    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setCenterTitle("备件管理")
        baseTitleBar.setLeftBackButton("") { finishAnimationlActivity() }
    }

    override fun initViewData() {

    }

    override fun initData() {

    }

    override fun getLayoutID(): Int {
        return R.layout.activity_house_esf_spare_info
    }
}
