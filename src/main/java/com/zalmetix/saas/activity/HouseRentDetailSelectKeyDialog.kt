/*
 * Shows a two-row choice between 实体钥匙 and 电子钥匙 on the rental detail screen. convert builds both
 * rows itself and checks the one that matches keyType; checked rows get an icon and a highlight
 * colour. Tapping a row writes its label to keyTypeTv, writes 钥匙编号 or 电子密码 to keyCodeTv depending
 * on the label, and dismisses. Nothing is sent back to the activity; the caller reads the result
 * from its own TextViews.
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
 * Lets the user pick a key kind. The chosen label and its matching code caption are written
 * straight into the caller's two TextViews.
 */
class HouseRentDetailSelectKeyDialog(private val activity: HouseRentDetailActivity, private val keyType: Int, private val keyTypeTv: TextView, private val keyCodeTv: TextView, context: Context)
    : CommonDialog(context, R.layout.dialog_house_esf_select_key) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.iv_close_v2,object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                dismiss()
            }
        })
        val rv = holder.getView(R.id.recyclerView) as RecyclerView
        // The list is always exactly two rows, so its size never changes after creation.
        rv.setHasFixedSize(true)
        rv.layoutManager = LinearLayoutManager(activity.mContext, LinearLayoutManager.VERTICAL, false)
        rv.isNestedScrollingEnabled = false


        // The two rows are fixed: "实体钥匙" (min 1) and "电子钥匙" (min 2). isCheck marks the row
        // matching keyType, and any other keyType leaves both unchecked.
        val list: ArrayList<LableBean> = ArrayList()
        val bean = LableBean()
        bean.isCheck = keyType == 1
        bean.range = "实体钥匙"
        bean.min = 1
        list.add(bean)
        val bean1 = LableBean()
        bean1.isCheck = keyType == 2
        bean1.range = "电子钥匙"
        bean1.min = 2
        list.add(bean1)

        val adapter = object : BaseRecyclerAdapter<Any>(rv, list, R.layout.item_pop_text_icon) {
            override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
                item as LableBean
                val tvText=holder.getView(R.id.tv_text) as TextView
                holder.setText(R.id.tv_text, item.range)
                        .setVisible(R.id.iv_icon, item.isCheck)
                        .setVisible(R.id.view_line, position != realDatas.size - 1)
                tvText.setTextColor(Color.parseColor(if (item.isCheck) "#F55750" else "#333333"))
            }
        }
        rv.adapter = adapter
        // The click updates only the caller's TextViews, not isCheck. Reopening the dialog
        // therefore checks rows again from the keyType passed to the constructor.
        adapter.setOnItemClickListener { _, _, position ->
            keyTypeTv.text=list[position].range
            // The caption is chosen by comparing label text, so it must match the "实体钥匙" string in
            // UpKeyTypeClickListener exactly.
            keyCodeTv.text=if (list[position].range=="实体钥匙") "钥匙编号" else "电子密码"
            dismiss()
        }
    }
}
