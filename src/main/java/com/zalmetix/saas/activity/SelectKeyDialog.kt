/*
 * Lets the user choose between a physical and an electronic key from a short list and writes the
 * choice into two text views owned by the caller. keyType marks the current option with a tick and
 * red text. Tapping a row sets keyTypeTv to that row's label and keyCodeTv to the matching code
 * label, then closes the dialog. UpKeyClickListener works out keyType again from keyTypeTv's text,
 * so the labels written here must match the text it compares.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * 钥匙类型选择弹窗
 */
class SelectKeyDialog(
    private val activity: HouseEsfDetailActivity,
    private val keyType: Int,
    private val keyTypeTv: TextView,
    private val keyCodeTv: TextView, context: Context
) : CommonDialog(context, R.layout.dialog_house_esf_select_key) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                dismiss()
            }
        })

        val recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity.mContext, RecyclerView.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false
        val list = ArrayList<LableBean>()

        val bean = LableBean()
        // keyType 1 ticks the physical key row and 2 the electronic one, and any other value
        // leaves both unticked; min stores the same code, but the click handler never reads it.
        bean.isCheck = keyType == 1
        bean.range = "实体钥匙"
        bean.min = 1
        list.add(bean)

        val bean1 = LableBean()
        bean1.isCheck = keyType == 2
        bean1.range = "电子钥匙"
        bean1.min = 2
        list.add(bean1)

        val adapter = object : BaseRecyclerAdapter<Any>(recyclerView, list, R.layout.item_pop_text_icon) {
            override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                item as LableBean
                val tv = holder.getView(R.id.tv_text) as TextView
                // The divider is hidden only on the last row, so with two items, position 1 has no
                // line.
                holder.setText(R.id.tv_text, item.range).setVisible(R.id.iv_icon, item.isCheck).setVisible(R.id.view_line, position != realDatas.size - 1)
                tv.setTextColor(Color.parseColor(if (item.isCheck) "#F55750" else "#333333"))
            }

        }
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { itemView, item, position ->
            keyTypeTv.text = list[position].range
            // The code label is chosen by comparing the row text, so changing a row's range string
            // also changes which branch is taken here.
            keyCodeTv.text = if (list[position].range == "实体钥匙") "钥匙编号" else "电子密码"
            dismiss()
        }
    }
}
