/*
 * Shows a switch that starts in the state passed as show. Each toggle immediately asks the
 * activity to open or close the house's outside-site info, and the close icon only dismisses the
 * dialog.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import android.widget.Switch
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class OutLineDialog(private val show: Boolean, private val activity: HouseRentDetailActivity, context: Context)
    :CommonDialog(context, R.layout.dialog_out_line) {
    override fun convert(holder: DialogViewHolder) {
        val sw = holder.getView(R.id.sw_allow) as Switch
        // The initial state is set before the listener is attached, so setting it here does not
        // trigger an open or close call.
        sw.isChecked = show
        sw.setOnCheckedChangeListener { _, b ->
            if (b) {
                activity.openHouseOutSiteInfo()
            } else {
                activity.closeHouseOutSiteInfo()
            }
        }
        holder.setOnClick(R.id.iv_close_v2,object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }

        })
    }
}
