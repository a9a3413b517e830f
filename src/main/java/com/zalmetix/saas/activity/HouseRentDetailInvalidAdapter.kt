/*
 * Renders the LableBean options used when invalidating a listing. Each row shows its range text,
 * and the checked item also gets the check icon and the highlight color.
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
 * 房源详情作废适配器
 */
class HouseRentDetailInvalidAdapter internal constructor(view: RecyclerView, private val list: ArrayList<LableBean>) : BaseRecyclerAdapter<Any>(view, list, R.layout.item_pop_text_icon) {
    /**
     * Items are cast to LableBean, so the list must contain only that type. The divider is hidden
     * only at the final position, such as position 2 of a 3-item list.
     */
    override fun convert(holder: RecyclerHolder, item: Any, position: Int) {
        val lableBean: LableBean = item as LableBean 
        val tvText = holder.getView<TextView>(R.id.tv_text)
        holder.setText(R.id.tv_text, lableBean!!.range)
                .setVisible(R.id.iv_icon, lableBean!!.isCheck)
                .setVisible(R.id.view_line, position != list.size - 1)
        tvText.setTextColor(Color.parseColor(if (lableBean!!.isCheck) "#F55750" else "#333333"))
    }

}
