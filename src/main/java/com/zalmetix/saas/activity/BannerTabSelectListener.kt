/*
 * Does the reverse of the page-change callback: picking a tab segment moves the ViewPager2 to that
 * segment's first page and sets the counter to match. Segment 0 starts at page 0, and segment 1
 * starts right after the list1 pages.
 */
package com.zalmetix.saas.activity

import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener

/**
 * 页面改变监听器
 */
class BannerTabSelectListener constructor(
    private val imageCount: TextView,
    private val list: List<String>,
    private val viewPager: ViewPager2,
    private val list1: List<String>,
) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        // Any position other than 0 is treated as segment 1.
        if (position == 0) {
            imageCount.text = "1/${list.size}"
            viewPager.currentItem = 0
        } else {
            // Jumps to page index list1.size and shows list1.size + 1, e.g. 3 in list1 gives
            // index 3 and "4/…".
            viewPager.currentItem = list1.size
            imageCount.text = "${list1.size + 1}/${list.size}"
        }
    }

    override fun onTabReselect(position: Int) {

    }
}
