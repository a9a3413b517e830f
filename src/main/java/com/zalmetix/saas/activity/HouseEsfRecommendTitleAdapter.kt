/*
 * Renders a row of title pills in which at most the one at mPosition is highlighted, in red text
 * on a pink rounded background. All other positions use dark text on grey.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import com.zalmetix.saas.R
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class HouseEsfRecommendTitleAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_house_esf_recommend_title_layout, data) {
  /**
   * -1 matches no layoutPosition, so no pill is highlighted until setChangePosition is called.
   */
  var mPosition = -1

    /**
     * Rebinds every row, which also clears the previously highlighted pill.
     */
    fun setChangePosition(position: Int) {
        mPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_title, item)!!
            .setTextColor(
                R.id.tv_title,
                Color.parseColor(if (mPosition == helper!!.layoutPosition) "#E71421" else "#333333")
            )
            .setBackgroundRes(
                R.id.tv_title,
                if (mPosition == helper.layoutPosition) R.drawable.shape_ffefee_rounded_25dp else R.drawable.shape_f2f2f2_rounded_25dp
            )
    }
}
