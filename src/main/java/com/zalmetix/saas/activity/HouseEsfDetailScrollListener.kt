package com.zalmetix.saas.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

// 滚动监听
class HouseEsfDetailScrollListener(
    private val activity: HouseEsfDetailActivity,
    private val titleView: TextView,
    private val headerView: View,
    private val recyclerView: RecyclerView,
    private val stickyView: View,
    private val topImageView: ImageView,
    private val bottomImageView: ImageView,
    private val tabsView: View,
    private val position: Int,
    private val contentView: View,
    private val footerView: View,
    private val bottomView: View,
    private val anchorView: View,
    private val extraView: View
) : View.OnScrollChangeListener {
    /**
     * Holds no state of its own; every scroll event is passed with the views captured at
     * construction to the shared onScrollChanged, so changes to scroll behaviour belong there.
     */
    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        onScrollChanged(
            activity,
            titleView,
            headerView,
            recyclerView,
            stickyView,
            topImageView,
            bottomImageView,
            tabsView,
            position,
            contentView,
            footerView,
            bottomView,
            anchorView,
            extraView,
            v,
            scrollX,
            scrollY,
            oldScrollX,
            oldScrollY
        )
    }
}
