/*
 * Shows the seal or unseal reason dialog for a house detail screen. It passes the entered reason
 * and the chosen date to the activity. convert sets everything up when the dialog is built: it
 * raises the keyboard, switches the texts to manual-unseal mode when type is 9, tints the save
 * button from the reason text, and wires the cancel, save, quick-text and date clicks. The
 * activity owns the date and quick-text pickers and receives the views, and save reads tvDate back
 * when clicked.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.zalmetix.saas.R
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * 封盘理由Dialog
 */
class SealDiscDialog(private val activity: HouseRentDetailActivity, private val type: Int, private val sealDate: String, context: Context) : CommonDialog(context, R.layout.dialog_house_seal_disc) {


    override fun convert(holder: DialogViewHolder) {
        val etRe: EditText = holder.getView(R.id.et_reason) as EditText
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(etRe, 0)
        // The first showSoftInput can run before the field has focus, so after 200 ms the field
        // takes focus and the keyboard is requested again.
        etRe.postDelayed({
            etRe.requestFocus()
            manager.showSoftInput(etRe, 0)
        }, 200)
        //手动解封
        if (type == 9) {
            holder.setText(R.id.tv_title, "手动解封")
            // In this mode mHouseDetailData must already be loaded, or the !! throws.
            holder.setText(R.id.tv_tips, "当前房源设置了自动解封，" + activity.mHouseDetailData!!.unSealDay + "天后将自动解封")
            etRe.hint = "请输入解封原因，最少3个字以上"
            // The date row is hidden, so no date picker can open, and save sends the sealDate text
            // that was filled in below.
            holder.setViewGone(R.id.ll_date_select)
            holder.setViewViSible(R.id.ll_hint)
        }
        val tvDate = holder.getView(R.id.tv_date) as TextView
        val tvType = holder.getView(R.id.tv_type) as TextView
        tvDate.text = sealDate
        etRe.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val tvSave = holder.getView(R.id.tv_save) as TextView
                if (etRe.text.toString().trim().isEmpty()) {
                    // Blank or whitespace-only text gives the save label alpha 0x80, about half
                    // opacity, and any other text gives full opacity; only the colour changes, and
                    // save stays clickable.
                    tvSave.setTextColor(Color.parseColor("#80E71421"))
                } else {
                    tvSave.setTextColor(Color.parseColor("#FFE71421"))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                val etRe: EditText = holder.getView(R.id.et_reason) as EditText
                // Rejects a reason that is empty after trimming or whose raw length is under 4, so
                // "abc" is refused and "abcd" passes.
                if (etRe.text.toString().trim().isEmpty() || etRe.text.length < 4) {
                    ToastUtil.showTextToast("请输入原因，最少3个字以上")
                    return
                }
                // 把“yyyy年MM月dd日”转成“yyyy-MM-dd”
                var date = tvDate.text.toString()
                date = date.replace("年", "-")
                date = date.replace("月", "-")
                date = date.replace("日", "")
                // type 8 is passed as true, and every other type, including 9, as false; the
                // reason is sent trimmed.
                activity.houseEsfSealState(type == 8, date, etRe.text.toString().trim())
                dismiss()
            }
        }).setOnClick(R.id.tv_fast, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                activity.showFastDialog(etRe)
            }
        }).setOnClick(R.id.ll_date_select, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The picker gets tvDate and tvType, and save reads tvDate's text at click time,
                // so whatever it shows then is what gets sent.
                activity.showDateSelectDialog(tvDate, tvType)
            }

        })
    }

}
