/*
 * Works the other way from InitBannerPageChangeCallback: picking a tab jumps the pager to that
 * tab's first page and resets the counter text.
 */
package com.zalmetix.saas.activity

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener

class InitBannerTabSelectListener(
    private val imageCount: TextView,
    private val list: MutableList<String>,
    private val viewPager: ViewPager2,
    private val list1: MutableList<String>
) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        if (position == 0) {
            imageCount!!.text = "1/${list.size}"
            viewPager.setCurrentItem(0)
        } else {
            // Tab 1 starts right after the list1 pages. With 3 of them, it jumps to index 3 and
            // shows 4/total.
            viewPager.setCurrentItem(list1.size)
            imageCount!!.text = "${list1.size + 1}/${list.size}"
        }
    }

    /**
     * Re-selecting a tab leaves the pager where it is.
     */
    override fun onTabReselect(position: Int) {

    }

}
