/*
 * Provides a LinearLayoutManager for the rental detail's role list that never scrolls vertically.
 * Only the context constructor is offered, so the orientation stays the default, which is
 * vertical.
 */
package com.zalmetix.saas.activity

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A linear layout manager that refuses vertical scrolling.
 */
class HouseRentDetailRoleLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context)

    /**
     * Returning false lets the list sit inside an outer scrolling parent, which then handles the
     * scroll.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
