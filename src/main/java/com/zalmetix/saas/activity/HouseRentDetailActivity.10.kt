package com.zalmetix.saas.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import kotlin.jvm.internal.Ref

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {

    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    // Click handler that shows or hides the building and house number in the overview section.
    private fun onHouseNoToggled(
        isShow: Ref.BooleanRef,
        view: ImageView, tv_hoseno_info: TextView,
        tv_permission_hoseno: View
    ) {
        // isShow is a shared mutable cell, so its state survives between clicks. True means the
        // number is currently masked and this click reveals it. Each branch flips it for the next
        // click.
        if (isShow.element) {
            view.setImageResource(R.mipmap.icon_biyan)
            isShow.element = false
            // The unit segment is dropped when the unit name is null or empty. For example,
            // building "3", unit "2" and house "101" give "3 - 2-101 室", while an empty unit gives
            // "3 -101 室".
            val banhao =
                if (mHouseDetailData?.moreInfo?.baseInfo?.getUnitName().isNullOrEmpty()) "" else "- " + mHouseDetailData?.moreInfo?.baseInfo?.getUnitName()
            tv_hoseno_info.text =
                "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName} ${banhao}-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo} 室"
        } else {
            isShow.element = true
            view.setImageResource(R.mipmap.icon_zhengyan)
            tv_hoseno_info.text = "楼栋门牌 ******"
        }
    }

    // Same toggle, but the number is only revealed when the permission entry allows it.
    private fun onPermissionHouseNoToggled(
        bean: HouseSellEsfDetailResponse.DataBean.PermissionListBean,
        isShow: Ref.BooleanRef,
        view: ImageView, tv_hoseno_info: TextView,
        tv_permission_hoseno: View
    ) {
        // Without permission this always takes the else branch, so the number stays masked and
        // isShow is reset to true on every click.
        if (bean.isPermission && isShow.element) {
            view.setImageResource(R.mipmap.icon_biyan)
            isShow.element = false
            val banhao =
                if (mHouseDetailData?.moreInfo?.baseInfo?.getUnitName().isNullOrEmpty()) "" else "- " + mHouseDetailData?.moreInfo?.baseInfo?.getUnitName()
            tv_hoseno_info.text =
                "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName} ${banhao}-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo} 室"
        } else {
            isShow.element = true
            view.setImageResource(R.mipmap.icon_zhengyan)
            tv_hoseno_info.text = "楼栋门牌 ******"
        }
    }
}
