/*
 * Renders a list of TextLableBean labels as a breadcrumb trail whose one highlighted entry is
 * chosen by setPosition; the host handles clicks through the adapter's child-click callback on the
 * label.
 */
package com.zalmetix.saas.adapter

import android.graphics.Color

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.TextLableBean
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class BreadcrumbAdapter constructor(data: List<TextLableBean>)
    :BaseQuickAdapter<TextLableBean,BaseViewHolder>(R.layout.breadcrumb_item,data){

    /**
     * Index of the highlighted crumb; -1 matches no layout position, so every label starts red.
     */
    var mPosition :Int= -1


    /**
     * Redraws all rows, because both the old and the new highlighted row must change color.
     */
    fun setPosition(position: Int){
        this.mPosition =position
        notifyDataSetChanged()

    }
    override fun convert(holder: BaseViewHolder?, item: TextLableBean?) {
        if (holder ==null ){
            return
        }
        holder.setText(R.id.breadcrumb_label,item?.key)
        // Passes true for every row except layout position 0, so only the first crumb's separator
        // is treated differently.
        holder.setGone(R.id.breadcrumb_separator,holder.layoutPosition!=0)
        // Example: after setPosition(2), row 2 is drawn in grey and all other rows in red.
        holder.setTextColor(R.id.breadcrumb_label, Color.parseColor(if (mPosition==holder.layoutPosition) "#999999" else "#F55750"))
        holder.addOnClickListener(R.id.breadcrumb_label)

    }

}
