/*
 * Binds LableBean rows for a pick-one list. Each row shows the bean's range, shows the check icon
 * and red text when isCheck is set, and hides the divider on the last row.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder

class LevelUnitAdapter (view:RecyclerView,
                        data:ArrayList<LableBean>
): BaseRecyclerAdapter<Any?>(view, data, R.layout.item_pop_text_icon) {
    public override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
        val item:LableBean?=item as LableBean?;
        val textView=holder.getView(R.id.tv_text)as TextView;
        // position == realDatas.size-1 marks the last row, for example 4 in a 5-item list, and
        // that row hides the divider.
        holder.setText(R.id.tv_text, item!!.range)?.setVisible(R.id.iv_icon,item.isCheck)
            ?.setVisible(R.id.view_line,position!=realDatas.size-1)
        textView.setTextColor(Color.parseColor(if(item.isCheck)"#F55750" else "#333333"))
    }
}
