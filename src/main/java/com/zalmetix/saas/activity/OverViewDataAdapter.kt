/*
 * Fills each row of the item_lable_text_v5 layout with a TextLableBean's key and value text.
 */
package com.zalmetix.saas.activity

import androidx.recyclerview.widget.RecyclerView

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.TextLableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder

class OverViewDataAdapter(recyclerView: RecyclerView, list: List<TextLableBean>?) :
    BaseRecyclerAdapter<Any?>(recyclerView, list, R.layout.item_lable_text_v5) {
    override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
        // The cast lets null through, but data!! on the next line throws for a null item, so the
        // list must not hold nulls.
        val data = item as TextLableBean?
        holder.setText(R.id.tv_key, data!!.key.toString() + "")
        holder.setText(R.id.tv_value, data.value.toString() + "")
    }
}
