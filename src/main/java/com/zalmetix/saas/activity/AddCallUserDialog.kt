/*
 * Shows a dialog for entering a contact's name and phone and picking a gender from two toggle
 * labels. When a bean is given, its name, phone and gender prefill the form; without one, gender
 * starts at 1 and convert leaves the labels styled as the layout defines them. The chosen gender
 * lives in one Ref.IntRef shared by both toggle listeners and the save listener, so saving sends
 * whichever label was tapped last. Cancel only dismisses, while save is handed to
 * AddCallUserClickListener together with the holder, the gender ref, the bean, the activity and
 * this dialog.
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

class AddCallUserDialog(private val bean: HouseOwnerResponse.DataBean?, private val activity: HouseEsfDetailActivity,
                        context: Context) : CommonDialog(context, R.layout.dialog_add_user_phone) {

    override fun convert(holder: DialogViewHolder) {
        // An IntRef rather than a local var lets the anonymous listeners and
        // AddCallUserClickListener read and write the same value after convert returns.
        val gender = Ref.IntRef()
        gender.element = 1
        val manTV: TextView = holder.getView(R.id.tv_man)
        val womanTV: TextView = holder.getView(R.id.tv_woman)
        if (bean != null) {
            gender.element = bean.gender
            holder.setEditText(R.id.et_user_name, bean.ownerName).setEditText(R.id.et_phone, bean.cellphone)

            // Any gender other than 2, such as 0 or 1, highlights the man label, but
            // gender.element keeps the bean's raw value until a label is tapped.
            if (bean.gender == 2) {
                womanTV.setTextColor(Color.parseColor("#F55750"))
                womanTV.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)

                manTV.setTextColor(Color.parseColor("#333333"))
                manTV.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
            } else {
                manTV.setTextColor(Color.parseColor("#F55750"))
                manTV.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)

                womanTV.setTextColor(Color.parseColor("#333333"))
                womanTV.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
            }

        }
        // Listeners are chained on the holder, and each setOnClick returns it.
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                dismiss()
            }
        })
                .setOnClick(R.id.tv_save, AddCallUserClickListener(holder, gender, bean, activity, this))
                .setOnClick(R.id.tv_man, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // Picking a label gives it red text on the rounded red shape and turns the
                        // other label grey on the light shape.
                        gender.element = 1
                        manTV.setTextColor(Color.parseColor("#F55750"))
                        manTV.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)

                        womanTV.setTextColor(Color.parseColor("#333333"))
                        womanTV.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
                    }
                })
                .setOnClick(R.id.tv_woman, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        gender.element = 2
                        womanTV.setTextColor(Color.parseColor("#F55750"))
                        womanTV.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)

                        manTV.setTextColor(Color.parseColor("#333333"))
                        manTV.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
                    }
                })
    }
}
