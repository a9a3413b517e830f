/*
 * Collects a reason for borrowing the key of the rental house on screen and sends it with the key
 * record's id. convert reads keyInfo from activity.mHouseDetailData and writes the key user plus
 * store and group into tv_group. It opens the keyboard on the reason field after a short delay. On
 * save, it refuses an empty reason before calling activity.houseKeyBorrowApply. A
 * ReasonTextWatcher built with the holder and the field watches the reason as it is typed.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * Dialog asking for a reason before applying to borrow the house key; reads key holder data from
 * the activity's loaded detail.
 */
class HouseRentDetailBorrowKeyDialog(private val activity: HouseRentDetailActivity, context: Context?) :
    CommonDialog(context, R.layout.dialog_house_esf_borrow_key) {

    override fun convert(holder: DialogViewHolder) {
        // Throws if the detail or its key info is not loaded yet, so show this only after the
        // detail has arrived.
        val keyInfo: HouseSellEsfDetailResponse.DataBean.KeyInfoBean = activity.mHouseDetailData?.keyInfo!!
        // An empty store name shows only the group; if both are null or empty no branch runs and
        // the layout's own text stays.
        if (keyInfo.storeName.isNullOrEmpty() && keyInfo.groupName != null) {
            // Worked example: keyUserName "A", storeName "" and groupName "G" give "A,G". With
            // storeName "S" and groupName "G", the third branch gives "A,S·G".
            holder.setText(R.id.tv_group, "${keyInfo.keyUserName},${keyInfo.groupName}")
        } else if (keyInfo.storeName != null && keyInfo.groupName.isNullOrEmpty()) {
            holder.setText(R.id.tv_group, "${keyInfo.keyUserName},${keyInfo.storeName}")
        } else if (keyInfo.storeName != null &&  keyInfo.groupName != null) {
            holder.setText(R.id.tv_group, "${keyInfo.keyUserName},${keyInfo.storeName}·${keyInfo.groupName}")
        }
        val reason = holder.getView(R.id.et_reason) as EditText
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus the reason field and open the keyboard once the dialog is shown
        reason.postDelayed({
            reason.requestFocus()
            imm.showSoftInput(reason, 0)
        }, 200)
        reason.addTextChangedListener(ReasonTextWatcher(holder, reason))
        holder.setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Reads the field again instead of using the reason local; both refer to the same
                // EditText. The text is taken untrimmed.
                val text = (holder.getView(R.id.et_reason) as EditText).text.toString()
                // Blank reasons are refused with a toast and the dialog stays open;
                // whitespace-only text still passes.
                if (text.isEmpty()) {
                    ToastUtil.showTextToast("请输入事由")
                    return
                }
                // The dialog closes right after the request starts, not after it finishes.
                activity.houseKeyBorrowApply(text, keyInfo.id)
                dismiss()
            }
        }).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                dismiss()
            }
        })

    }
}
