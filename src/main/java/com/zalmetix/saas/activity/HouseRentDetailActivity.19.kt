package com.zalmetix.saas.activity

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.utils.ViewUtils
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    
    /**
     * 是否是NestedScrollView滑动
     */
    private var isNestedScrollView:Boolean = false
    private var mNavigationAdapter: NavigationAdapter? = null
    private var mNavList: ArrayList<String> = ArrayList()
    
    /**
     * NestedScrollView滑动监听
     */
    private fun onNestedScrollViewListener(){
        // 滑动监听

        val iv_back: ImageView = get(R.id.iv_back)
        val tv_titles: TextView = get(R.id.tv_titles)
        val iv_title_more: ImageView = get(R.id.iv_title_more)
        val rv_navigation: RecyclerView = get(R.id.rv_navigation)
        val view_title_line: View = get(R.id._view_title_line)
        val view_bg: View = findViewById(R.id.view_bg)


        val barview: View = get(R.id.barview)
        val nestedSV: NestedScrollView = get(R.id.nestedSV)

        val barview_layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The spacer height matches the status bar, so the custom title row sits below it. This is
        // needed because the activity hides the base title bar.
        barview_layoutParams.height = ViewUtils.getStatusBarHeight(mContext)
        barview.layoutParams = barview_layoutParams


        val view_bg_layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The fading background covers the status bar plus the 95.5dp title area. This is 0.5dp
        // more than titlehide_distance.
        view_bg_layoutParams.height = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext,95.5f)
        view_bg.layoutParams = view_bg_layoutParams

        // The starting icon colour depends on whether there is an image header behind the title
        // bar. No images means dark icons on a plain background.
        if (null == mHouseDetailData!!.imageList || mHouseDetailData!!.imageList.size < 1) {
            iv_back.setImageResource(R.drawable.icon_left_black)
            iv_title_more.setImageResource(R.mipmap.icon_more2)
        } else {
            iv_back.setImageResource(R.drawable.icon_left_whites)
            iv_title_more.setImageResource(R.mipmap.icon_white_more)
        }

        // This offset is added to each section's top when choosing the navigation tab. For
        // example, a status bar of 24px and 95dp at density 2 gives 24 + 190 = 214px.
        val titlehide_distance = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 95f)

        var layout1 = get<View>(R.id.layout1)
        var layout2 = get<View>(R.id.layout2)
        var layout3 = get<View>(R.id.layout3)
        var layout4 = get<View>(R.id.layout4)
        var layout5 = get<View>(R.id.layout5)
        var layout6 = get<View>(R.id.layout6)


        val distance = 300f
        // Runs on every scroll step. It first sets the alpha of the title, background, navigation
        // and divider from scrollY, then marks the navigation tab for the section currently under
        // the title bar.
        nestedSV.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

            if(!isNestedScrollView){
                return@setOnScrollChangeListener
            }

            if (null == mHouseDetailData!!.imageList || mHouseDetailData!!.imageList.size < 1) {
                // With no images, only these shelvesStatus values get the light-icon state at the
                // top of the page.
                if(mHouseDetailData!!.shelvesStatus.equals("0")||mHouseDetailData!!.shelvesStatus.equals("1")|| mHouseDetailData!!.shelvesStatus.equals("3")){
                    if (scrollY == 0) {
                        tv_titles.alpha = 0F
                        view_bg.alpha = 0F
                        rv_navigation.alpha = 0F
                        view_title_line.alpha = 0F
                        iv_back.setImageResource(R.drawable.icon_left_whites)
                        iv_title_more.setImageResource(R.mipmap.icon_white_more)
                    } else if (scrollY in 1..300) {
                        // Both operands become Float here, so the alpha grows linearly. For
                        // example, scrollY 150 / 300 gives 0.5, which is also where the icons
                        // switch to the dark set.
                        var alpha = scrollY / distance
                        tv_titles.alpha = alpha
                        view_bg.alpha = alpha
                        rv_navigation.alpha = alpha
                        view_title_line.alpha = alpha
                        if (scrollY >= (distance / 2)) {
                            iv_back.setImageResource(R.drawable.icon_left_black)
                            iv_title_more.setImageResource(R.mipmap.icon_more2)
                        } else {
                            iv_back.setImageResource(R.drawable.icon_left_whites)
                            iv_title_more.setImageResource(R.mipmap.icon_white_more)
                        }
                    } else {
                        iv_back.setImageResource(R.drawable.icon_left_black)
                        iv_title_more.setImageResource(R.mipmap.icon_more2)
                        tv_titles.alpha = 1F
                        view_title_line.alpha = 1F
                        view_bg.alpha = 1F
                        rv_navigation.alpha = 1F
                    }


                }else{
                    iv_back.setImageResource(R.drawable.icon_left_black)
                    iv_title_more.setImageResource(R.mipmap.icon_more2)
                    // Without images, and with a shelvesStatus other than "0", "1" or "3", the
                    // icons stay dark at every scroll position and only the alphas fade in.
                    val alphaDistance = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 65f)

                    if (scrollY == 0) {
                        tv_titles.alpha = 0F
                        view_bg.alpha = 0F
                        rv_navigation.alpha = 0F
                        view_title_line.alpha = 0F
                    } else if (scrollY in 1..300) {
                        // scrollY is converted to Float first, because Int / Int would truncate to
                        // 0 or 1. The upper bound is still 300, so alpha can go above 1 when
                        // alphaDistance is smaller than 300.
                        var alpha = scrollY.toFloat() / alphaDistance
                        tv_titles.alpha = alpha
                        view_bg.alpha = alpha
                        rv_navigation.alpha = alpha
                        view_title_line.alpha = alpha
                    }else{
                        tv_titles.alpha = 1F
                        view_title_line.alpha = 1F
                        view_bg.alpha = 1F
                        rv_navigation.alpha = 1F
                    }



                }
            }else{

                if (scrollY == 0) {
                    tv_titles.alpha = 0F
                    view_bg.alpha = 0F
                    rv_navigation.alpha = 0F
                    view_title_line.alpha = 0F
                    iv_back.setImageResource(R.drawable.icon_left_whites)
                    iv_title_more.setImageResource(R.mipmap.icon_white_more)
                } else if (scrollY in 1..300) {
                    var alpha = scrollY / distance

                    tv_titles.alpha = alpha
                    view_bg.alpha = alpha
                    rv_navigation.alpha = alpha
                    view_title_line.alpha = alpha
                    if (scrollY >= (distance / 2)) {
                        iv_back.setImageResource(R.drawable.icon_left_black)
                        iv_title_more.setImageResource(R.mipmap.icon_more2)
                    } else {
                        iv_back.setImageResource(R.drawable.icon_left_whites)
                        iv_title_more.setImageResource(R.mipmap.icon_white_more)
                    }
                } else {
                    iv_back.setImageResource(R.drawable.icon_left_black)
                    iv_title_more.setImageResource(R.mipmap.icon_more2)
                    tv_titles.alpha = 1F
                    view_title_line.alpha = 1F
                    view_bg.alpha = 1F
                    rv_navigation.alpha = 1F
                }

            }
            // Each section counts as reached once scrollY passes its top minus titlehide_distance,
            // the height of the status bar plus the fixed bar. Branches are checked in order, so
            // the first range that matches wins.
            if (scrollY > 0 && scrollY < layout1.top - titlehide_distance) {
                // A scrollY of exactly 0 matches no branch here, so the selected tab is left as it
                // was.
                mNavigationAdapter!!.setChangePosition(0)
            } else if (scrollY >= layout1.top - titlehide_distance && scrollY < layout2.top - titlehide_distance) {
                mNavigationAdapter!!.setChangePosition(1)
            } else if (scrollY >= layout2.top - titlehide_distance && scrollY < layout3.top - titlehide_distance) {
                //带看
                val takeLookTitle = mNavList.indexOf("带看")
                // When there is no "带看" tab, this range falls back to tab index 1.
                if (takeLookTitle == -1) {
                    mNavigationAdapter?.setChangePosition(1)
                } else {
                    mNavigationAdapter?.setChangePosition(takeLookTitle)
                }
            } else if (scrollY >= layout3.top - titlehide_distance && scrollY < layout4.top - titlehide_distance) {
                //跟进
                val followTitle = mNavList.indexOf("跟进")
                mNavigationAdapter?.setChangePosition(followTitle)
                val takeLookTitle = mNavList.indexOf("带看")

                // The fallback order is "跟进", then "带看", then index 1. The earlier call at 190 is
                // overridden by this choice.
                if (followTitle == -1 && takeLookTitle == -1) {
                    mNavigationAdapter?.setChangePosition(1)
                } else if (followTitle == -1 && takeLookTitle != -1) {
                    mNavigationAdapter?.setChangePosition(takeLookTitle)
                } else {
                    mNavigationAdapter?.setChangePosition(followTitle)
                }

                // This check is nested inside the layout3..layout4 range, so it takes effect only
                // when the layout5..layout6 range overlaps that one, as happens when the sections
                // in between are empty.
                if (scrollY >= layout5.top - titlehide_distance && scrollY < layout6.top - titlehide_distance) {
                    //小区
                    val communityTitle = mNavList.indexOf("小区")
                    mNavigationAdapter?.setChangePosition(communityTitle)
                }

            }else if (scrollY >= layout4.top - titlehide_distance && scrollY < layout5.top - titlehide_distance) {
                //角色人
                val referTitle = mNavList.indexOf("角色人")
                // indexOf returns -1 when the title is absent, and that -1 is passed on as is.
                mNavigationAdapter?.setChangePosition(referTitle)
            } else if (scrollY >= layout5.top - titlehide_distance && scrollY < layout6.top - titlehide_distance) {
                //小区
                val communityTitle = mNavList.indexOf("小区")
                mNavigationAdapter?.setChangePosition(communityTitle)
            } else if (scrollY >= layout6.top - titlehide_distance) {
                //推荐
                val referTitle = mNavList.indexOf("推荐")
                mNavigationAdapter?.setChangePosition(referTitle)
            }

        }
    }
    /**
     * 返回页面布局文件Id
     * @return
     */
    override fun getLayoutID(): Int {
        return R.layout.activity_house_rent_detail
    }
    /**
     * 是否显示titleBar
     * @return true:显示  false:隐藏
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }
    override fun initViewData() {
    }

    /**
     * This must be set before onNestedScrollViewListener runs, because every access to it uses !!.
     */
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

}
