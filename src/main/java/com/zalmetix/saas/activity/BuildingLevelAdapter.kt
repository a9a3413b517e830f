/*
 * Binds floor-range choices into a shared text-and-icon row, marking the checked entry.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder

/**
 * Rows show each entry's range; the checked one gets an icon and red text.
 */
class BuildingLevelAdapter constructor(recyclerView:RecyclerView ,data: ArrayList<LableBean>) :BaseRecyclerAdapter<Any>(recyclerView,data,R.layout.item_pop_text_icon) {
    /**
     * Items arrive typed as Any and are cast to LableBean, so any other item type throws a
     * ClassCastException here.
     */
    override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
        var bean = item as LableBean
        // The TextView is fetched on its own because the holder's chained setters cover text and
        // visibility but not colour.
        var tv_text = holder.getView(R.id.tv_text) as TextView
        // The divider is hidden on the last row so none appears under the list's end.
        holder.setText(R.id.tv_text,bean.range).setVisible(R.id.iv_icon,bean.isCheck).setVisible(R.id.view_line,position!=realDatas.size-1)
        // Colour is set on every bind because recycled rows keep their old colour.
        tv_text.setTextColor(if (bean.isCheck) Color.parseColor("#F55750")  else Color.parseColor("#333333"))
    }
}
