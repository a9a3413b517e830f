/*
 * Shows a pick-one list dialog built from the activity's fastList and writes the chosen entry's
 * name into the given EditText. The inline adapter reads each item's isCheck flag to show the icon
 * and the checked text color. A row click rewrites those flags on the shared fastList items, so
 * the next dialog built from the same list shows the previous choice. The close button uses
 * CloseClickListener with this dialog.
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

class FastMoreDialog(
    private val activity: HouseEsfDetailActivity,
    private val editText: EditText, context: Context?
) :
    CommonDialog(context, R.layout.dialog_house_fast) {
    override fun convert(holder: DialogViewHolder) {
        val rv_fast = holder.getView<RecyclerView>(R.id.rv_fast)
        rv_fast.isNestedScrollingEnabled = false
        rv_fast.layoutManager = LinearLayoutManager(activity.mContext)
        val adapter = object : BaseRecyclerAdapter<Any?>(
            rv_fast,
            activity.fastList,
            R.layout.item_pop_text_icon
        ) {
            public override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                // Rows are typed Any?, so each item is cast to SourceTreeResponse.DataBean before
                // its name and isCheck are read.
                val mData = item as SourceTreeResponse.DataBean
                val tv_text = holder.getView<TextView>(R.id.tv_text)
                holder.setText(R.id.tv_text, mData.name)
                    .setVisible(R.id.iv_icon, mData.isCheck)
                    .setVisible(
                        R.id.view_line,
                        position != activity.fastList!!.size - 1
                    )
                tv_text.setTextColor(Color.parseColor(if (mData.isCheck) "#F55750" else "#333333"))
            }
        }
        rv_fast.adapter = adapter
        adapter.setOnItemClickListener({ view, o, position ->
            var i = 0
            // Clearing every flag before setting the clicked one keeps at most one entry checked,
            // so the list acts as a single choice.
            while (i < activity.fastList!!.size) {
                activity.fastList!![i].isCheck = false
                i++
            }
            activity.fastList!![position].isCheck = true
            editText.setText(activity.fastList!![position].name)
            dismiss()
            adapter.notifyDataSetChanged()
        })
        holder.setOnClick(R.id.iv_close_v2, CloseClickListener(this))
    }
}
