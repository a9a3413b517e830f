/*
 * Turns a click into a key-type selection dialog by reading the current type label as a code and
 * passing it, with both views, to the detail activity.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.TextView
import com.dorvenor.sheep.interf.NoDoubleClickListener

/**
 * 更改钥匙类型点击事件
 */

class UpKeyTypeClickListener(
        private val activity: HouseRentDetailActivity,
        private val keyTypeTv: TextView,
        private val keyCodeTv: TextView
)
    : NoDoubleClickListener() {

    /**
     * Text exactly equal to "实体钥匙" gives type 1; any other text, including empty, gives 2.
     */
    override fun onNoDoubleClick(v: View?) {
        //弹窗
        val type = if (keyTypeTv.text == "实体钥匙") 1 else 2
        activity.showSelectKeyDialog(type, keyTypeTv, keyCodeTv)
    }
}
