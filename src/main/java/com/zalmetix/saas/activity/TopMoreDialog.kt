/*
 * Shows a five-column grid of extra actions taken from moreList. When a cell is tapped, its min
 * value goes to the activity's topMoreData and the dialog closes. Each cell shows range as its
 * name and max as its image resource id, and isCheck chooses red or grey text. Items with an empty
 * range work as blank filler cells: their background is cleared and taps on them are ignored.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Color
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

class TopMoreDialog(private val activity: HouseEsfDetailActivity, private val moreList: ArrayList<TLableBean>, context: Context) :
    CommonDialog(context, R.layout.dialog_house_top_more) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })

        val recyclerView = holder.getView(R.id.rv_top_more) as RecyclerView
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = GridLayoutManager(activity.mContext, 5)
        val adapter = object : BaseRecyclerAdapter<Any>(recyclerView, moreList, R.layout.item_house_top_more) {
            override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                item as TLableBean
                holder.setText(R.id.tv_name, item.range)
                if (item.isCheck) {
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#F55750"))
                } else {
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#999999"))
                }
                val ivImage = holder.getView(R.id.iv_image) as ImageView
                // max must be a drawable resource id, because it is passed straight to
                // setImageResource.
                ivImage.setImageResource(item.max)
                // A background resource of 0 removes the background, so filler cells show no
                // pressable area.
                if (item.range.isEmpty()) holder.setBackgroundRes(R.id.flayout, 0)
            }
        }
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { itemView, item, position ->
            // 名称为空的项不响应点击
            if (moreList[position].range.isEmpty()) return@setOnItemClickListener
            // min carries the action code, which the dialog passes on without reading.
            activity.topMoreData(moreList[position].min)
            dismiss()
        }
    }
}
