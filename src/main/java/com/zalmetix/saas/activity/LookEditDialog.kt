/*
 * Offers the actions for one look record, identified by id. Delete does not remove anything here;
 * it opens the separate confirmation dialog through the activity. Edit opens a web page for the
 * record in WebViewJsActivity. Cancel, delete and edit all dismiss this dialog when they finish.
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

class LookEditDialog(private val activity: HouseEsfDetailActivity, private val id: Int, context: Context?) : CommonDialog(context, R.layout.dialog_house_esf_detail_lookat_more) {

    override fun convert(holder: DialogViewHolder) {
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                activity.showLookEditDeteleDialog(id)
                dismiss()
            }
        }).setOnClick(R.id.tv_edit_look, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                val intent = Intent(activity.mContext, WebViewJsActivity::class.java)
                // The query text is appended straight onto HOUSE_VISIT with a trailing &. For
                // example, house 12 and record 5 give houseId=12&id=5&.
                intent.putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=" + activity.mHouseId + "&id=" + id + "&")
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                activity.startAnimationActivity(intent)
                // The flag is set on the activity after the page has been started and before this
                // dialog closes.
                activity.isLookAt = true
                dismiss()

            }
        })
    }
}
