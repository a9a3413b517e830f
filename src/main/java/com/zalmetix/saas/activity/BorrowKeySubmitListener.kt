/*
 * Handles the borrow-key dialog's submit: it reads the reason, asks the activity to apply for the
 * key with that reason and the key's id, then dismisses the dialog.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.EditText
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

class BorrowKeySubmitListener(private val holder: DialogViewHolder,
                              private val activity: HouseEsfDetailActivity,
                              private val keyBean: HouseSellEsfDetailResponse.DataBean.KeyInfoBean,
                              private val dialog: BorrowKeyDialog) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val reason = holder.getView<EditText>(R.id.et_reason).text.toString()
        // Only a zero-length reason is rejected, with a toast, and the dialog stays open; a reason
        // of only spaces passes.
        if (reason.isEmpty()) {
            ToastUtil.showTextToast("请输入事由")
            return
        }
        activity.houseKeyBorrowApply(reason, keyBean.id)
        dialog.dismiss()
    }
}
