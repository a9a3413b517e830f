/*
 * A linear layout manager that refuses vertical scrolling, so the list never scrolls vertically.
 */
package com.zalmetix.saas.activity

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class RoleLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
