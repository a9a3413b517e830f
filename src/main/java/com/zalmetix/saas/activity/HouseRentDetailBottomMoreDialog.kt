/*
 * Shows the rental detail screen's extra actions as an icon grid in a bottom dialog. Each
 * TLableBean in moreList supplies a label (range), an image resource (max) and an action code
 * (min). Tapping a cell passes that cell's min to activity.bottomMoreData and closes the dialog;
 * cancel only closes it. The adapter and the click handler both read moreList, so positions line
 * up as long as the list is not changed while the dialog is open.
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
 * Bottom sheet showing extra actions as a five-column icon grid.
 */
class HouseRentDetailBottomMoreDialog(
    private val activity: HouseRentDetailActivity,
    private val moreList: ArrayList<TLableBean>,
    context: Context?
) : CommonDialog(context, R.layout.dialog_house_top_more) {
    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
        val rvMore = holder.getView(R.id.rv_top_more) as RecyclerView
        rvMore.isNestedScrollingEnabled = false
        // Five columns per row, so ten entries fill two rows.
        rvMore.layoutManager = GridLayoutManager(activity.mContext, 5)
        val adapter =
            object : BaseRecyclerAdapter<Any?>(rvMore, moreList, R.layout.item_house_top_more) {
                override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                    // Each entry's range is its label and max its drawable resource id.
                    holder.setText(R.id.tv_name, (item as TLableBean).range)
                    val image = holder.getView(R.id.iv_image) as ImageView
                    image.setImageResource(item.max)
                }
            }
        rvMore.adapter = adapter
        // Every cell here is clickable, including any with an empty label. The top dialog filters
        // those out, but this one does not.
        adapter.setOnItemClickListener { view, item, position ->
            activity.bottomMoreData(moreList[position].min)
            dismiss()
        }
    }

}
