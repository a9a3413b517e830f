/*
 * Asks the user to confirm withdrawing the house from the listing. It fills a generic confirm
 * layout with a title and message and makes the title italic. Sure calls the activity's
 * offHouseOutSiteInfo and then dismisses, while cancel only dismisses.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class RecordDialog(private val activity: HouseRentDetailActivity, context: Context)
    :CommonDialog(context, R.layout.dialog_confirm) {
    override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_title,"取消收录")
                .setText(R.id.tv_content,"该房源将从“房猫找房”平台收录中下架，但不影响从房猫P+中对外转发")
        var tfv_title = holder.getView(R.id.tv_title) as TextView
        // Passing null as the typeface keeps the default font family and applies only the italic
        // style.
        tfv_title.setTypeface(null,Typeface.ITALIC)
        holder.setOnClick(R.id.tv_cancel,object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }

        }).setOnClick(R.id.tv_sure,object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                activity.offHouseOutSiteInfo()
                dismiss()
            }

        })
    }
}
