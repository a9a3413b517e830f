/*
 * Binds each floor-range entry into a row that shows its range text. A selected entry gets a
 * visible icon and red text, and the others get dark text. Every row except the last gets a
 * divider.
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
 * The list is typed as LableBean but the base adapter is typed Any, so convert casts each item
 * back.
 */
class LevelAdapter(view: RecyclerView, datas: ArrayList<LableBean>) :
    BaseRecyclerAdapter<Any>(view, datas, R.layout.item_pop_text_icon) {

    override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
        // A null item throws at the !! on the next use.
        val levelBean = item as LableBean?
        val tvText = holder.getView<TextView>(R.id.tv_text)
        // The divider is hidden only when position is the last index of realDatas.
        holder.setText(R.id.tv_text,levelBean!!.range)
            .setVisible(R.id.iv_icon, levelBean.isCheck)
            .setVisible(R.id.view_line, position != (realDatas.size - 1))

        // The colour follows isCheck on every bind, so recycled rows do not keep a previous row's
        // colour.
        tvText.setTextColor(
            Color.parseColor(
                if (levelBean.isCheck) {
                    "#F55750"
                } else {
                    "#333333"
                }
            )
        )
    }

}
