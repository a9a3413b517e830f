/*
 * Keeps the banner counter text and the segment tab in step as the pager moves. list gives the
 * total page count, and list1 the number of pages that belong to the first tab.
 */
package com.zalmetix.saas.activity

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zalmetix.saas.widget.tablayout.SegmentTabLayout

class InitBannerPageChangeCallback(
    private val imageCount: TextView,
    private val list: MutableList<String>,
    private val list1: MutableList<String>,
    private val tabLayout: SegmentTabLayout
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        imageCount!!.text = "${position + 1}/${list.size}"
        // Pages past the images of the first list belong to the second tab
        if (list1.size == 0) {
            tabLayout.currentTab = 0
        } else if (position + 1 > list1.size) {
            tabLayout.currentTab = 1
        } else {
            tabLayout.currentTab = 0
        }
    }
}
