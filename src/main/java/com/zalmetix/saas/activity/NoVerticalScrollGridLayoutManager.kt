/*
 * A three-column grid that refuses vertical scrolling, so its parent scrolls all rows.
 */
package com.zalmetix.saas.activity

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class NoVerticalScrollGridLayoutManager(context: Context): GridLayoutManager(context, 3) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
