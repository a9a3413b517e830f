/*
 * Shows the rental detail screen's top-bar extra actions in a dialog grid. The adapter colours
 * each TLableBean's label by isCheck, sets its icon, and strips the background from cells with an
 * empty label. The click handler ignores those cells; for the rest it passes min to
 * activity.topMoreData and dismisses. Adapter and handler both index moreList directly, so its
 * contents decide both what is drawn and which action runs.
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
import java.util.ArrayList

/**
 * Shows extra actions in a 5-column grid. For each TLableBean, max holds a drawable resource id
 * and min holds the action code sent to topMoreData.
 */
class HouseRentDetailTopMoreDialog(private val activity: HouseRentDetailActivity, private val moreList: ArrayList<TLableBean>, context: Context)
    : CommonDialog(context, R.layout.dialog_house_top_more) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })

        val rv = holder.getView(R.id.rv_top_more) as RecyclerView
        rv.isNestedScrollingEnabled=false
        rv.layoutManager = GridLayoutManager(activity.mContext, 5)
        val adapter = object : BaseRecyclerAdapter<Any>(rv, moreList, R.layout.item_house_top_more) {
            override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                item as TLableBean
                holder.setText(R.id.tv_name, item.range)
                // Both branches set a colour, so a recycled view never keeps the label colour of a
                // previous item.
                if (item.isCheck){
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#F55750"))
                }else{
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#999999"))

                }
                val ivIcon=holder.getView(R.id.iv_image)as ImageView
                // max must be a valid drawable id, or setImageResource fails.
                ivIcon.setImageResource(item.max)


                // An empty range marks a padding cell that fills out the grid. It loses its
                // background and ignores clicks.
                if (item.range.isEmpty()){
                    holder.setBackgroundRes(R.id.flayout,0)
                }

            }
        }
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (moreList[position].range.isEmpty()){
                // Returning from the labelled lambda ends only this click, and the dialog stays
                // open.
                return@setOnItemClickListener
            }
            activity.topMoreData(moreList[position].min)
            dismiss()
        }


    }
}
