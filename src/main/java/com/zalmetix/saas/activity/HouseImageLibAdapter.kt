/*
 * Binds each image-library entry to a tile: its picture is loaded from filePath into a rounded
 * view 80 dp tall with a placeholder, above a gray caption made of its date followed by "上传".
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseImageLibBean
import com.zalmetix.saas.utils.ViewUtils
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder

/**
 * The bean list is cast to a collection of Any? so it matches the base adapter's element type.
 */
class HouseImageLibAdapter(view: RecyclerView, list: List<HouseImageLibBean>,private val activity: HouseSurveySubmitAndEditActivity) : BaseRecyclerAdapter<Any?>(view, list as Collection<Any?>, R.layout.item_text_icon_v) {

    override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
        // A null item throws at the bean!! on the next call chain.
        val bean = item as HouseImageLibBean?
        holder.setLayoutParams(R.id.iv_icon, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dip2px(activity,80f)))
                .setUrlRoundImageView(activity, R.id.iv_icon, bean!!.filePath, R.drawable.sample_placeholder, 3)
                .setText(R.id.tv_text, bean.inDate + "　上传")
                .setTextColor(R.id.tv_text, Color.parseColor("#999999"))
    }
}
