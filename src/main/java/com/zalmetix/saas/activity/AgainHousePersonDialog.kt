/*
 * Asks whether to relist the house, reusing the delete-confirmation layout with its own question
 * text. Confirming calls loadAgainHouse with empty maintainer and type strings and then dismisses,
 * while cancelling only dismisses.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class AgainHousePersonDialog(private val activity: HouseEsfDetailActivity, context: Context) : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more_delete) {

    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_edit_look, "确定要重新放盘？")

        holder.setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                activity.loadAgainHouse("", "")
                this@AgainHousePersonDialog.dismiss()
            }
        })
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                this@AgainHousePersonDialog.dismiss()
            }
        })

    }
}
