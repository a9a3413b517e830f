/*
 * A more-actions menu for one viewing record on HouseRentDetailActivity, with cancel, delete and
 * edit buttons. Delete hands the same id to the activity's showLookEditDeteleDialog, so the actual
 * removal is confirmed in a second dialog. Edit opens WebViewJsActivity on a visit page built from
 * the activity's house id and this record's id.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class LookEditMoreDialog(private val activity: HouseRentDetailActivity, private val id: Int, context: Context)
    : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_detele, object: NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                activity.showLookEditDeteleDialog(id)
                dismiss()
            }

        }).setOnClick(R.id.tv_edit_look, object: NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                // For example, with mHouseId 7 and id 3, the text "houseId=7&id=3&" is appended to
                // AppConfig.HOUSE_VISIT.
                val url = AppConfig.HOUSE_VISIT+"houseId=${activity.mHouseId}&id=$id&"
                val intent = Intent(activity,WebViewJsActivity::class.java)
                intent.putExtra("EXTRA_URL",url)
                intent.putExtra("EXTRA_SHOW_TITLE",true)
                activity.startAnimationActivity(intent)
                // Unlike the other buttons, this path does not dismiss the dialog; it marks
                // isLookAt on the activity after starting the page.
                activity.isLookAt = true
            }

        })
    }

}
