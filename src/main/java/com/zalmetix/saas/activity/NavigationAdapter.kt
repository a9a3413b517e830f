/*
 * Lists strings and colors the row at mPosition #333333 and all others #999999; the initial -1
 * matches no row, and setChangePosition stores a new position then rebinds every row.
 */
package com.zalmetix.saas.activity

import android.graphics.Color

import com.zalmetix.saas.R
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class NavigationAdapter(list : List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text,list) {

    var mPosition : Int = -1

    fun setChangePosition(case : Int){
        mPosition = case
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.text, item)?.setTextColor(R.id.text, if (mPosition == helper.layoutPosition ) Color.parseColor("#333333") else Color.parseColor("#999999"))
    }
}
