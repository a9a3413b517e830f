/*
 * Reads the RecyclerView's height once its layout has run, saves it in the shared IntRef and
 * passes it to the activity.
 */
package com.zalmetix.saas.activity

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class MeasRecyclerViewHeightListener(
    private val height: Ref.IntRef,
    private val recyclerView: RecyclerView,
    private val activity: HouseRentDetailActivity,
    private val viewTreeObserver: ViewTreeObserver
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        height.element = recyclerView.height
        activity.setLayout7Height(height.element)
        // Unregistering here makes this a one-shot callback, so later layout passes do not change
        // the height again.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
