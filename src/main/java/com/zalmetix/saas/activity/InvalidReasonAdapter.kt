/*
 * Binds LableBean entries as rows of a selectable list. Each row shows the entry's range text,
 * with the icon and the checked text color only when isCheck is set. Every row but the last has a
 * divider under it.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder

class InvalidReasonAdapter(
    ryFast: RecyclerView?,
    private val list: ArrayList<LableBean>
) : BaseRecyclerAdapter<Any?>(ryFast, list, R.layout.item_pop_text_icon) {
    public override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
        val mData = item as LableBean
        val tv_text = holder.getView<TextView>(R.id.tv_text)
        // The row shows range, while InvalidConfirmListener sends max for the checked entry.
        holder.setText(R.id.tv_text, mData.range)
            .setVisible(R.id.iv_icon, mData.isCheck)
            .setVisible(
                R.id.view_line,
                position != list.size - 1
            )
        tv_text.setTextColor(Color.parseColor(if (mData.isCheck) "#F55750" else "#333333"))
    }
}
