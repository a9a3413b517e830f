/*
 * Shows a five-column grid of extra actions for the detail screen. Each TLableBean in moreList
 * supplies the label (range), an icon resource id (max) and an action value (min). Tapping a cell
 * hands that min to activity.bottomMoreData and closes the dialog; the cancel button just closes
 * it.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmetix.saas.R
import com.zalmetix.saas.entity.TLableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * 更多操作
 */
class BottomMoreDialog(
    private val activity: HouseEsfDetailActivity,
    private val moreList: ArrayList<TLableBean>,
    context: Context
) : CommonDialog(context, R.layout.dialog_house_top_more) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })

        val rvTopMore = holder.getView<RecyclerView>(R.id.rv_top_more)
        // Nested scrolling is turned off so the grid does not take part in the nested scrolling of
        // a scrolling parent.
        rvTopMore.setNestedScrollingEnabled(false)
        // Five cells per row, so seven actions lay out as a row of five and a row of two.
        rvTopMore.setLayoutManager(GridLayoutManager(activity.mContext, 5))
        // The adapter is typed Any, so convert casts each item back; the cast holds because the
        // adapter's data is moreList, which only holds TLableBean.
        val baseRecyclerAdapter = object : BaseRecyclerAdapter<Any>(rvTopMore, moreList, R.layout.item_house_top_more) {
            override fun convert(holder: RecyclerHolder, item: Any, position: Int) {
                val bean = item as TLableBean
                holder.setText(R.id.tv_name, bean.range)
                val ivImage = holder.getView<ImageView>(R.id.iv_image)
                // max must be a drawable resource id, as setImageResource loads it directly.
                ivImage.setImageResource(bean.max)
            }
        }
        rvTopMore.setAdapter(baseRecyclerAdapter)
        // position indexes moreList, the same list the adapter displays, so the clicked cell and
        // its action value match.
        baseRecyclerAdapter.setOnItemClickListener { _, _, position ->
            activity.bottomMoreData(moreList[position].min)
            dismiss()
        }
    }
}
