/*
 * Opens the key type dialog on click, passing 1 when keyTypeTv shows the physical-key label and 2
 * for any other text.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.TextView
import com.dorvenor.sheep.interf.NoDoubleClickListener

class UpKeyClickListener(
    private val activity: HouseEsfDetailActivity,
    private val keyTypeTv: TextView, private val keyCodeTv: TextView
) : NoDoubleClickListener() {

    override fun onNoDoubleClick(v: View?) {
        val i = if (keyTypeTv.text == "实体钥匙") 1 else 2
        activity.showSelectKeyDialog(i, keyTypeTv, keyCodeTv)
    }
}
