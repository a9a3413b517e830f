/*
 * Relays each scroll change of the view it is attached to into activity.handleScroll. The header,
 * title, icons, bars, tab layout, search and back views, and the offset are captured once at
 * construction and passed unchanged on every call, together with the new and old scroll positions.
 * The listener holds no state of its own, so all scroll-driven UI changes live in handleScroll.
 */
package com.zalmetix.saas.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * 滑动监听类
 */
class HouseRentDetailScrollListener(
    private val activity: HouseRentDetailActivity,
    private val titleView: TextView,
    private val headerView: View,
    private val recyclerView: RecyclerView,
    private val anchorView: View,
    private val leftIcon: ImageView,
    private val rightIcon: ImageView,
    private val barView: View,
    private val offset: Int,
    private val statusView: View,
    private val tabLayout: View,
    private val bottomBar: View,
    private val searchView: View,
    private val backView1: View
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // v may be null under the interface signature and is passed on as it is.
        activity.handleScroll(
            titleView,
            headerView,
            recyclerView,
            anchorView,
            leftIcon,
            rightIcon,
            barView,
            offset,
            statusView,
            tabLayout,
            bottomBar,
            searchView,
            backView1,
            v,
            scrollX,
            scrollY,
            oldScrollX,
            oldScrollY
        )
    }
}
