/*
 * Click handler for one gender option. It writes 1 into the sex holder it shares with the confirm
 * listener, then styles tvMan as selected and tvWoman as unselected.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener

import kotlin.jvm.internal.Ref

class AddCallUserManClickListener(
    private val sex: Ref.IntRef,
    private val tvMan: TextView,
    private val tvWoman: TextView
) : NoDoubleClickListener() {
    override fun onNoDoubleClick(v: View) {
        // AddCallUserConfirmListener copies this value into UpHouseAddOwner.gender when the dialog
        // is confirmed.
        sex.element = 1
        tvMan.setTextColor(Color.parseColor("#F55750"))
        tvMan.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)
        tvWoman.setTextColor(Color.parseColor("#333333"))
        tvWoman.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
    }
}
