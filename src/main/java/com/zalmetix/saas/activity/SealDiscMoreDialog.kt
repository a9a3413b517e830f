/*
 * A dialog that collects a reason for sealing a house, or for manually unsealing it when type is
 * 9, and hands the reason and a date string to HouseEsfDetailActivity.houseEsfSealState. convert
 * opens the keyboard on the reason field, adapts the texts for type 9, and wires a text watcher
 * and four clicks. The date label tv_date is the state the clicks share: it starts as sealDate, it
 * is handed to the activity's date picker, and save reads it back only at click time.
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
 * type picks the texts and the flag sent on save, and only 9 changes the layout. sealDate is the
 * initial text of the date label.
 */
class SealDiscMoreDialog(private val activity: HouseEsfDetailActivity, private val type: Int, private val sealDate: String?, context: Context) :
    CommonDialog(context, R.layout.dialog_house_seal_disc) {

    override fun convert(holder: DialogViewHolder) {
        val etReason = holder.getView(R.id.et_reason) as EditText
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(etReason, 0)
        // The first showSoftInput call runs before etReason has focus. This delayed retry requests
        // focus first and then asks for the keyboard again.
        etReason.postDelayed({
            etReason.requestFocus()
            manager.showSoftInput(etReason, 0)
        }, 200)
        // Type 9 switches the dialog to manual unsealing. The date picker row is hidden, so the
        // date label keeps the sealDate passed in.
        if (type == 9) {
            // type 9：手动解封
            holder.setText(R.id.tv_title, "手动解封")
            // Type 9 needs the house detail data to be loaded already; a null value here throws.
            val bean = activity.mHouseDetailData!!
            holder.setText(R.id.tv_tips, "当前房源设置了自动解封，${bean.unSealDay}天后将自动解封")
            etReason.hint = "请输入解封原因，最少3个字以上"
            holder.setViewGone(R.id.ll_date_select)
            holder.setViewViSible(R.id.ll_hint)
        }

        val dateTv: TextView = holder.getView(R.id.tv_date) as TextView//封盘时间
        // typeTv is never read in this dialog. It is only handed to the activity's date picker
        // together with dateTv.
        val typeTv: TextView = holder.getView(R.id.tv_type) as TextView
        // A null sealDate leaves the label empty, and the sealTime later sent is then an empty
        // string.
        dateTv.text = sealDate
        etReason.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // This only dims the save label to 50% alpha while the reason is blank. The save click
            // still runs its own validation.
            override fun afterTextChanged(s: Editable?) {
                val tvSave = holder.getView(R.id.tv_save) as TextView
                if (etReason.text.toString().trim().isEmpty()) {
                    tvSave.setTextColor(Color.parseColor("#80E71421"))
                } else {
                    tvSave.setTextColor(Color.parseColor("#FFE71421"))
                }
            }

        })
        // Cancel drops the typed reason and the date without calling the activity.
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                val trim = (holder.getView(R.id.et_reason) as EditText).text.toString().trim()
                // Saving needs a non-blank reason and an untrimmed length of at least 4
                // characters. The length check counts surrounding spaces, but only the trimmed
                // text is sent.
                if (trim.isEmpty() || (holder.getView(R.id.et_reason) as EditText).text.length < 4) {
                    ToastUtil.showTextToast("请输入原因，最少3个字以上")
                    return
                }
                // Turns the displayed "X年Y月Z日" format into "X-Y-Z" by swapping the year and month
                // markers for dashes and dropping the day marker.
                var sealTime:String = dateTv.text.toString()
                    .replace("年","-")
                    .replace("月","-")
                    .replace("日","")
                // The first argument is true only for type 8. Every other type, including 9,
                // passes false.
                activity.houseEsfSealState(type == 8, sealTime, trim)
                // dismiss runs after houseEsfSealState returns, so the request starts while the
                // dialog is still on screen.
                dismiss()
            }
        }).setOnClick(R.id.tv_fast, object : NoDoubleClickListener() {
            // The activity receives the EditText itself. Any text it sets there passes through the
            // watcher above, and save reads the field when tapped.
            override fun onNoDoubleClick(v: View) {
                activity.showFastDialog(etReason)
            }
        }).setOnClick(R.id.ll_date_select, object : NoDoubleClickListener() {
            // The picker gets dateTv, the label that save parses. For type 9 this row is gone, so
            // the click cannot fire.
            override fun onNoDoubleClick(v: View) {
                activity.showDateSelectDialog(dateTv, typeTv)
            }
        })

    }
}
