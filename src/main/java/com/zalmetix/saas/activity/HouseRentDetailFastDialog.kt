/*
 * Shows a single-choice list backed by the activity's fastList and writes the chosen entry's name
 * into the given EditText. convert binds the RecyclerView and its row adapter, then wires the item
 * click that clears every isCheck flag, sets it on the tapped entry, copies the name and closes
 * the dialog. The selection state lives in the activity's list, not in the dialog, so a later
 * dialog over the same list shows the last choice marked.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Color
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.SourceTreeResponse
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * 房源详情快捷选择弹窗
 */
class HouseRentDetailFastDialog internal constructor(private val activity: HouseRentDetailActivity, private val editText: EditText, context: Context?) : CommonDialog(context, R.layout.dialog_house_fast) {
    override fun convert(holder: DialogViewHolder) {
        val recyclerView = holder.getView<RecyclerView>(R.id.rv_fast)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(activity.mContext)
        // Each row is cast to SourceTreeResponse.DataBean, so fastList must hold only that type.
        // The checked row shows the icon and the highlight color, and the divider is hidden on the
        // last row; with 4 items, only position 3 has no line.
        val rateAdapter: BaseRecyclerAdapter<*> = object : BaseRecyclerAdapter<Any>(recyclerView, activity.fastList, R.layout.item_pop_text_icon) {
            override fun convert(holder: RecyclerHolder, item: Any, position: Int) {
                val dataBean = item as SourceTreeResponse.DataBean
                val tvText = holder.getView<TextView>(R.id.tv_text)
                holder.setText(R.id.tv_text, dataBean!!.name)
                        .setVisible(R.id.iv_icon, dataBean!!.isCheck)
                        .setVisible(R.id.view_line, position != activity.fastList!!.size - 1)
                tvText.setTextColor(Color.parseColor(if (dataBean!!.isCheck) "#F55750" else "#333333"))
            }
        }
        recyclerView.adapter = rateAdapter
        (rateAdapter as BaseRecyclerAdapter<Any>).setOnItemClickListener { _, _, position ->
            for (i in activity.fastList!!.indices) {
                activity.fastList!![i].isCheck=(false)
            }
            activity.fastList!![position].isCheck=(true)
            val dataBean = activity.fastList!![position]
            editText.setText(dataBean?.name)
            dismiss()
            rateAdapter.notifyDataSetChanged()
        }
        holder.setOnClick(R.id.iv_close_v2, OwnerDialogDismissListener(this))
    }

}
