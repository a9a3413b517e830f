/*
 * Binds each space bean to an icon tile, setting its image and a light gray background only when
 * isShow is true.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder

class SpaceIconAdapter(view: RecyclerView, list: ArrayList<HouseSurveyLableBean>) : BaseRecyclerAdapter<Any?>(view, list as ArrayList<Any?>, R.layout.item_icon_v) {

    override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
        val bean = item as HouseSurveyLableBean
        // A bean with isShow false leaves the holder's views as they were last bound.
        if (!bean.isShow) {
            return
        }
        holder.setImageResource(R.id.iv_icon, bean.image)
                .setBackgroundColor(R.id.item_content, Color.parseColor("#EEEEEE"))
    }

}
