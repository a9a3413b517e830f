/*
 * Handles the confirm tap of the invalidation dialog. It reads the trimmed reason text, takes the
 * first checked LableBean, and passes that bean's max as a string, together with the reason, to
 * houseStateInvalid.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.EditText
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.LableBean
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import java.util.NoSuchElementException

/**
 * 房源详情作废确认监听器
 */
class HouseRentDetailInvalidConfirmListener internal constructor(private val holder: DialogViewHolder, private val list: ArrayList<LableBean>, private val activity: HouseRentDetailActivity, private val dialog: HouseRentDetailInvalidDialog) : NoDoubleClickListener() {
    protected override fun onNoDoubleClick(v: View) {
        val etReason: EditText = holder.getView(R.id.et_reason)
        val reason: String = etReason.getText().toString().trim()
        var bean: LableBean? = null
        for (lableBean in list) {
            if (lableBean.isCheck) {
                bean = lableBean
                break
            }
        }
        // With no option checked this throws, so the activity is not called and the dialog stays
        // open. A blank reason is still sent.
        if (bean == null) throw NoSuchElementException("Collection contains no element matching the predicate.")
        activity.houseStateInvalid(bean.getMax().toString(), reason)
        dialog.dismiss()
    }

}
