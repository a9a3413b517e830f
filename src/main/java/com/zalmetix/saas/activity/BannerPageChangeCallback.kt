/*
 * Syncs a page counter and a two-segment tab with a ViewPager2 on each page change.
 */
package com.zalmetix.saas.activity

import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.zalmetix.saas.widget.tablayout.SegmentTabLayout

/**
 * banner页面改变自定义回调
 */
class BannerPageChangeCallback constructor(
    private val imageCount: TextView,
    private val list: List<String>,
    private val list1: List<String>,
    private val tabLayout: SegmentTabLayout,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        imageCount.text = "${position + 1}/${list.size}"
        if (list1.isEmpty()) {
            tabLayout.currentTab = 0
        } else {
            // Pages beyond the first list1.size count as segment 1: with 3 entries in list1,
            // positions 0–2 pick tab 0 and position 3 onward picks tab 1.
            if (position + 1 > list1.size) {
                tabLayout.currentTab = 1
            } else {
                tabLayout.currentTab = 0
            }
        }
    }
}
