/*
 * Selects the man option: it writes 1 into the shared sex IntRef and restyles both text views,
 * highlighting the man view and restoring the woman view's neutral style.
 */
package com.zalmetix.saas.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zalmetix.saas.R
import com.dorvenor.sheep.interf.NoDoubleClickListener
import kotlin.jvm.internal.Ref

class SelectSexClickListener(
    private val sex: Ref.IntRef,
    private val tvMan: TextView,
    private val tvWoman: TextView
) : NoDoubleClickListener() {
    public override fun onNoDoubleClick(v: View) {
        // Any code holding this IntRef reads 1 after this click.
        sex.element = 1

        tvMan.setTextColor(Color.parseColor("#F55750"))
        tvMan.setBackgroundResource(R.drawable.shape_fense_rounded_3dp)

        // The other view is reset on every click, so repeated clicks always leave the same pair of
        // styles.
        tvWoman.setTextColor(Color.parseColor("#333333"))
        tvWoman.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_3dp)
    }
}
