/*
 * Click handler for the other gender option. It writes 2 into the shared sex holder, then styles
 * tvWoman as selected and tvMan as unselected, the mirror of AddCallUserManClickListener.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener

import kotlin.jvm.internal.Ref

class AddCallUserWomanClickListener(
    private val sex: Ref.IntRef,
    private val tvWoman: TextView,
    private val tvMan: TextView
) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        // AddCallUserConfirmListener copies this value into UpHouseAddOwner.gender when the dialog
        // is confirmed.
        sex.element = 2
        tvWoman.setTextColor(Color.parseColor("#F55750"))
        tvWoman.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)
        tvMan.setTextColor(Color.parseColor("#333333"))
        tvMan.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
    }
}
