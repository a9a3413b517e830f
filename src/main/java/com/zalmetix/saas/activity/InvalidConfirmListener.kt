/*
 * Confirms the invalid-state request from InvalidMoreDialog. It reads the trimmed reason text and
 * stops at the first checked entry in list. It then passes that entry's max, as a string, with the
 * reason to the activity's houseStateInvalid and closes the dialog.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.EditText
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import java.util.NoSuchElementException

class InvalidConfirmListener(
    private val holder: DialogViewHolder,
    private val list: ArrayList<LableBean>,
    private val activity: HouseEsfDetailActivity,
    private val dialog: InvalidMoreDialog
) : NoDoubleClickListener() {
    public override fun onNoDoubleClick(v: View) {
        val et_reason: EditText = holder.getView(R.id.et_reason)
        val reason: String = et_reason.getText().toString().trim()
        for (`as` in list) {
            if (`as`.isCheck) {
                activity.houseStateInvalid(`as`.max.toString(), reason)
                dialog.dismiss()
                return
            }
        }
        // Reached only when no entry is checked; the dialog stays open and this exception is
        // thrown from the click handler.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
