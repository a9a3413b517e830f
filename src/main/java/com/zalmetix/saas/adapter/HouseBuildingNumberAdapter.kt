/*
 * Lays out building-number cells at a fixed width supplied by the caller and a height of 36dp.
 * Each cell shows the entry's name and is highlighted when the entry has child units or sits at
 * the position set through setPosition.
 */
package com.zalmetix.saas.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.zalmetix.saas.utils.ViewUtils
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

class HouseBuildingNumberAdapter constructor( data: List<HouseBulidingNumberResponse.Data>,private  val width: Int)
    :BaseQuickAdapter<HouseBulidingNumberResponse.Data,BaseViewHolder>(R.layout.item_house_buliding_number,data) {
    /**
     * -1 matches no row, so at first only entries with child units are highlighted.
     */
    var mPosition: Int = -1

    /**
     * Triggers a full rebind so that the previous selection loses its highlight.
     */
    fun setPosition(position: Int) {
        this.mPosition = position
        notifyDataSetChanged()

    }

    override fun convert(holder: BaseViewHolder?, item: HouseBulidingNumberResponse.Data?) {
        if (holder == null) {
            return
        }
        // The cast throws on a null item, unlike the null holder, which returns early.
        item as HouseBulidingNumberResponse.Data

        val view: TextView =  holder.getView(R.id.tv_number)
        val layoutParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The caller-supplied width replaces MATCH_PARENT, so every cell has the same width;
        // dip2px turns the 36dp height into pixels for this context.
        layoutParams.width=width
        layoutParams.height= ViewUtils.dip2px(mContext,36f)
        view.layoutParams=layoutParams
        holder.setText(R.id.tv_number,item.name)
        // Items with child units, and the cell at mPosition, are highlighted in red; the others
        // are grey on a light background.
        val selected = item.childrenUnit || mPosition == holder.layoutPosition
        view.setBackgroundResource(if (selected)  R.drawable.shape_fense_rounded_3dp else R.drawable.shape_f8f8f8_rounded_3dp)
        view.setTextColor(Color.parseColor( if (selected) "#F55750" else "#333333" ))

    }

}
