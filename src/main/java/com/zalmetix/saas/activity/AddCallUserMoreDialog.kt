/*
 * Builds the dialog for adding or editing an owner's name, phone and gender on a
 * HouseRentDetailActivity, prefilled from an optional owner record. The gender choice lives in one
 * Ref.IntRef box created in convert and handed to every gender and save listener, so whichever
 * listener runs last decides the value the save listener reads. The two gender TextViews are
 * styled as a pair: the selected one gets the red text and the rounded fense background, and the
 * other gets grey text and the f8f8f8 background.
 */
package com.zalmetix.saas.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseOwnerResponse
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlin.jvm.internal.Ref

class AddCallUserMoreDialog(
    private val bean: HouseOwnerResponse.DataBean?,
    private val activity: HouseRentDetailActivity,
    context: Context?
) :
    CommonDialog(context, R.layout.dialog_add_user_phone) {
    override fun convert(holder: DialogViewHolder) {
        // Selected gender, shared by the save and gender listeners
        val type = Ref.IntRef().also {
            // Default of 1 is kept only when bean is null; the views are then left as the layout
            // draws them.
            it.element = 1
        }
        val man = holder.getView<TextView>(R.id.tv_man)
        val woman = holder.getView<TextView>(R.id.tv_woman)
        // With a record, type copies its gender as is, so a gender of 0 highlights the man option
        // while type stays 0 until a gender view is tapped.
        bean?.let {
            type.element = it.gender
            holder.setEditText(R.id.et_user_name, bean.ownerName)
                .setEditText(R.id.et_phone, bean.cellphone)
            // Only gender 2 selects the woman option; any other value selects the man option.
            if (bean.gender == 2) {
                woman.setTextColor(Color.parseColor("#F55750"))
                woman.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)
                man.setTextColor(Color.parseColor("#333333"))
                man.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
            } else {
                man.setTextColor(Color.parseColor("#F55750"))
                man.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)
                woman.setTextColor(Color.parseColor("#333333"))
                woman.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
            }
        }
        // Cancel just dismisses; nothing typed or selected is kept.
        holder.setOnClick(
            R.id.tv_cancel,
            object :
                NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View) {
                    dismiss()
                }
            }).setOnClick(
            R.id.tv_save,
            AddCallUserConfirmListener(holder, type, bean, activity, this)

        ).setOnClick(
            R.id.tv_man,
            AddCallUserManClickListener(type, man, woman)
        ).setOnClick(
            R.id.tv_woman,
            object :
                NoDoubleClickListener() {
                // Writes 2 into the shared box before restyling, so a later save sees the woman
                // choice.
                override fun onNoDoubleClick(v: View) {
                    type.element = 2
                    woman.setTextColor(Color.parseColor("#F55750"))
                    woman.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)
                    man.setTextColor(Color.parseColor("#333333"))
                    man.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
                }
            }
        )
    }
}
