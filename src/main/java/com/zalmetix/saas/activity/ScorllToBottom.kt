/*
 * Scrolls a NestedScrollView to its bottom after every global layout, posting the scroll so it
 * runs once layout is done; the listener is never removed.
 */
package com.zalmetix.saas.activity

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView

fun scorllToBottom(nest: NestedScrollView) {
    val observer: ViewTreeObserver = nest.viewTreeObserver
    observer.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
        nest.post {
            nest.fullScroll(ViewGroup.FOCUS_DOWN)
        }
    })
}
