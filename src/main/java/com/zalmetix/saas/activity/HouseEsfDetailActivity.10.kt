package com.zalmetix.saas.activity

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

// Click handlers that toggle the masked building and house number and switch the price label in the overview.
class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    /**
     * toggle逻辑：楼号门牌
     */
    private fun onHouseNoToggleClick(isShow: Ref.BooleanRef, ivHouseEye: ImageView, tvHouseNo: TextView) {
        // isShow true means the number is currently masked; this click reveals it and clears the
        // flag, the other branch masks it again and sets the flag.
        if (isShow.element) {
            ivHouseEye.setImageResource(R.mipmap.icon_biyan)
            isShow.element = false
            // The unit part is added only when unitName is non-empty, so a missing unit leaves
            // just the space before the dash instead of an extra "- " segment.
            val buName = if (mHouseDetailData!!.moreInfo?.baseInfo?.unitName.isNullOrEmpty()) {
                ""
            } else {
                "- ${mHouseDetailData!!.moreInfo?.baseInfo?.unitName}"
            }
            tvHouseNo.text =
                    "${mHouseDetailData!!.moreInfo?.baseInfo?.buildingName} $buName-${mHouseDetailData!!.moreInfo?.baseInfo?.houseNo} 室"
        } else {
            isShow.element = true
            ivHouseEye.setImageResource(R.mipmap.icon_zhengyan)
            tvHouseNo.text = "楼栋门牌 ******"
        }
    }

    /**
     * toggle逻辑：有查看权限时的楼号门牌
     */
    private fun onPermissionHouseNoToggleClick(bean: HouseSellEsfDetailResponse.DataBean.PermissionListBean, isShow: Ref.BooleanRef, ivHouseEye: ImageView, tvHouseNo: TextView) {
        // Without permission every click lands in the masking branch, so the real number is never
        // shown and the flag stays true.
        if (bean.isPermission && isShow.element) {
            ivHouseEye.setImageResource(R.mipmap.icon_biyan)
            isShow.element = false
            val buName = if (mHouseDetailData?.moreInfo?.baseInfo?.unitName.isNullOrEmpty()) {
                ""
            } else {
                "- ${mHouseDetailData?.moreInfo?.baseInfo?.unitName}"
            }
            tvHouseNo.text =
                    "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName} $buName-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo} 室"
        } else {
            isShow.element = true
            ivHouseEye.setImageResource(R.mipmap.icon_zhengyan)
            tvHouseNo.text = "楼栋门牌 ******"
        }
    }

    /**
     * toggle逻辑：切换挂牌价与底价
     */
    private fun onPriceToggleClick(tvPriceLabel: TextView, tvPrice: TextView, df: DecimalFormat) {
        val label = tvPriceLabel.text.toString()
        // The current label text is the only state, so the label strings must match exactly; any
        // other text switches to the listing price.
        if (label == "挂牌价") {
            tvPriceLabel.text = "底价"
            tvPrice.setTextColor(Color.parseColor("#333333"))
            // Both prices are shown in units of ten thousand, formatted by the caller's
            // DecimalFormat.
            tvPrice.text = "${df.format(mHouseDetailData?.minimumPrice)} 万"
        } else {
            tvPriceLabel.text = "挂牌价"
            tvPrice.setTextColor(Color.parseColor("#E71421"))
            tvPrice.text = "${df.format(mHouseDetailData?.listingPrice)} 万"
        }
    }
}
