/*
 * Hosts four TestFragment pages in a ViewPager with a SlidingTabLayout strip, titled from mTitles.
 * onCreate does its steps in order: it fills mFragments, attaches the adapter, then binds the tab
 * strip to the pager.
 */
package com.zalmetix.saas.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zalmetix.saas.R
import com.zalmetix.saas.fragment.TestFragment
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout

class MessageManageActivity : AppCompatActivity() {
    /**
     * Read by position in getPageTitle, so it needs at least as many entries as mFragments has
     * pages.
     */
    private val mTitles = arrayOf("我的消息", "我的消息", "我的消息", "我的消息")
    private val mFragments = arrayListOf<Fragment>()
    private lateinit var mAdapter: MyPagerAdapter
    private lateinit var mViewPager: ViewPager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_manage)
        val tabLayout_2 = findViewById(R.id.tl_2) as SlidingTabLayout
        mViewPager = findViewById(R.id.viewPager) as ViewPager
        mFragments.add(TestFragment.newInstance("1", ""))
        mFragments.add(TestFragment.newInstance("2", ""))
        mFragments.add(TestFragment.newInstance("3", ""))
        mFragments.add(TestFragment.newInstance("4", ""))
        mAdapter = MyPagerAdapter(supportFragmentManager)
        mViewPager.adapter = mAdapter
        tabLayout_2.setViewPager(mViewPager)

    }

    /**
     * Pages and titles come straight from the activity's lists, and getCount follows mFragments,
     * so the fragments created once in onCreate are the ones reused.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
}
