/*
 * Adapter that renders each TextLableBean into an item_lable_text_v5 row, with its key in tv_key
 * and its value in tv_value.
 */
package com.zalmetix.saas.activity

import androidx.recyclerview.widget.RecyclerView

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.TextLableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder

class OverViewInfoAdapter(view: RecyclerView?, lists: List<TextLableBean>?) :
    BaseRecyclerAdapter<Any>(view, lists, R.layout.item_lable_text_v5) {

    override fun convert(holder: RecyclerHolder, t: Any?, position: Int) {
        // Each item is cast to TextLableBean; appending "" to key and value makes a null one
        // display as the text "null".
        val s = t as TextLableBean?
        holder.setText(R.id.tv_key, s!!.key+"")
            .setText(R.id.tv_value, s.value+"")
    }

}
