/*
 * Shows a dialog with one switch and a close icon. Turning the switch on calls
 * HouseEsfDetailActivity.openHouseOutSiteInfo, turning it off calls closeHouseOutSiteInfo, and the
 * close icon dismisses the dialog. Apart from the starting value, the dialog keeps no state.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import android.widget.Switch
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * Toggles whether this house is shown on external sites; the switch starts from the state passed
 * in.
 */
internal class OutLineMoreDialog(private val show: Boolean, private val activity: HouseEsfDetailActivity, context: Context?) : CommonDialog(context, R.layout.dialog_out_line) {

    override fun convert(holder: DialogViewHolder) {
        val sw_allow = holder.getView(R.id.sw_allow) as Switch
        // Set before the listener is attached, so the initial state does not trigger an open or
        // close request.
        sw_allow.isChecked = show
        // Each change makes one call: switching on, off and on again sends three requests.
        sw_allow.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Each toggle calls the activity at once; there is no save button and no undo.
                activity.openHouseOutSiteInfo()
            } else {
                activity.closeHouseOutSiteInfo()
            }
        }
        holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View) {
                dismiss()
            }
        })
    }
}
