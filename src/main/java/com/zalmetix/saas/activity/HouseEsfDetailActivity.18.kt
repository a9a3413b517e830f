package com.zalmetix.saas.activity

import android.util.Log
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

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    private var isNestedScrollView = false

    override fun getLayoutID(): Int {
        return R.layout.activity_house_esf_detail
    }

    private var mNavigationAdapter: NavigationAdapter? = null
    private var mNavList: ArrayList<String> = ArrayList()

    override fun isShowTitleBar(): Boolean {
        return false
    }

    // Fades the title bar in while scrolling, switches the back and more icons,
    // and highlights the navigation tab of the section currently in view.
    private fun onNestedScrollViewListener() {
        val imageViewBack: ImageView = get(R.id.iv_back)
        val textViewTitle: TextView = get(R.id.tv_titles)
        val imageViewMore: ImageView = get(R.id.iv_title_more)
        val recyclerViewNavigation: RecyclerView = get(R.id.rv_navigation)
        val viewTitleLine: View = get(R.id._view_title_line)
        val viewBg: View = findViewById(R.id.view_bg)
        val viewBar: View = get(R.id.barview)
        val nestedSV: NestedScrollView = get(R.id.nestedSV)

        // Sizes the placeholder bar to the status bar height so the content below starts under it.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = ViewUtils.getStatusBarHeight(mContext)
        viewBar.setLayoutParams(params)
        // The background overlay covers the status bar plus 95.5dp, which is the area the faded
        // title bar occupies.
        val params2 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params2.height = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 95.5f)
        viewBg.setLayoutParams(params2)

        // mHouseDetailData must already be set; the !! throws otherwise. With images the header
        // sits over a picture, so white icons are used. Without images the icons start dark.
        if (mHouseDetailData!!.imageList == null || mHouseDetailData!!.imageList.size <= 0) {
            imageViewBack.setImageResource(R.drawable.icon_left_black)
            imageViewMore.setImageResource(R.mipmap.icon_more2)
        } else {
            imageViewBack.setImageResource(R.drawable.icon_left_whites)
            imageViewMore.setImageResource(R.mipmap.icon_white_more)
        }

        // Offset between a section's top and the point where its tab becomes active. It is the
        // status bar plus 95dp, close to the 95.5dp overlay height set on viewBg.
        var offH: Int = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 95f)

        var layout1 = get<View>(R.id.layout1)
        var layout2 = get<View>(R.id.layout2)
        var layout3 = get<View>(R.id.layout3)
        var layout4 = get<View>(R.id.layout4)
        var layout5 = get<View>(R.id.layout5)
        var layout6 = get<View>(R.id.layout6)

        nestedSV.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Scroll events are ignored until isNestedScrollView is set true. Every branch
                // below dereferences mHouseDetailData with !!, so it must be loaded before this
                // flag is raised.
                if (!isNestedScrollView) {
                    return;
                }
                if (mHouseDetailData!!.imageList != null && mHouseDetailData!!.imageList.size > 0) {
                    if (scrollY == 0) {
                        textViewTitle.setAlpha(0f);
                        viewBg.setAlpha(0f);
                        recyclerViewNavigation.setAlpha(0f);
                        viewTitleLine.setAlpha(0f);
                        imageViewBack.setImageResource(R.drawable.icon_left_whites);
                        imageViewMore.setImageResource(R.mipmap.icon_white_more);
                    } else if (scrollY in 1..300) {
                        // The overlay fades in linearly over the first 300px of scroll. For
                        // example, scrollY 150 gives alpha 0.5, which is also where the icons
                        // switch from white to dark.
                        var alpha: Float = (scrollY / 300f);
                        textViewTitle.setAlpha(alpha);
                        viewBg.setAlpha(alpha);
                        recyclerViewNavigation.setAlpha(alpha);
                        viewTitleLine.setAlpha(alpha);

                        if (scrollY >= 150) {
                            imageViewBack.setImageResource(R.drawable.icon_left_black);
                            imageViewMore.setImageResource(R.mipmap.icon_more2);
                        } else {
                            imageViewBack.setImageResource(R.drawable.icon_left_whites);
                            imageViewMore.setImageResource(R.mipmap.icon_white_more);
                        }
                    } else {
                        imageViewBack.setImageResource(R.drawable.icon_left_black);
                        imageViewMore.setImageResource(R.mipmap.icon_more2);
                        textViewTitle.setAlpha(1f);
                        viewBg.setAlpha(1f);
                        recyclerViewNavigation.setAlpha(1f);
                        viewTitleLine.setAlpha(1f);
                    }
                } else {
                    // With no images, only shelvesStatus "0", "1" and "3" keep the transparent
                    // header with white icons. Any other status always shows dark icons and uses a
                    // different fade distance.
                    if (mHouseDetailData!!.shelvesStatus.equals("0") || mHouseDetailData!!.shelvesStatus.equals("1") || mHouseDetailData!!.shelvesStatus.equals("3")) {
                        if (scrollY == 0) {
                            textViewTitle.setAlpha(0f);
                            viewBg.setAlpha(0f);
                            recyclerViewNavigation.setAlpha(0f);
                            viewTitleLine.setAlpha(0f);
                            imageViewBack.setImageResource(R.drawable.icon_left_whites);
                            imageViewMore.setImageResource(R.mipmap.icon_white_more);
                        } else if (scrollY in 1..300) {
                            var alpha: Float = (scrollY / 300f);
                            textViewTitle.setAlpha(alpha);
                            viewBg.setAlpha(alpha);
                            recyclerViewNavigation.setAlpha(alpha);
                            viewTitleLine.setAlpha(alpha);

                            if (scrollY >= 150) {
                                imageViewBack.setImageResource(R.drawable.icon_left_black);
                                imageViewMore.setImageResource(R.mipmap.icon_more2);
                            } else {
                                imageViewBack.setImageResource(R.drawable.icon_left_whites);
                                imageViewMore.setImageResource(R.mipmap.icon_white_more);
                            }
                        } else {
                            imageViewBack.setImageResource(R.drawable.icon_left_black);
                            imageViewMore.setImageResource(R.mipmap.icon_more2);
                            textViewTitle.setAlpha(1f);
                            viewBg.setAlpha(1f);
                            recyclerViewNavigation.setAlpha(1f);
                            viewTitleLine.setAlpha(1f);
                        }
                    } else {
                        imageViewBack.setImageResource(R.drawable.icon_left_black);
                        imageViewMore.setImageResource(R.mipmap.icon_more2);
                        // In this case the fade runs over the status bar height plus 65dp instead
                        // of a fixed 300px. The icons stay dark for the whole scroll.
                        var scorllHeight: Int = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 65f)
                        var alpha: Float = (scrollY.toFloat() / scorllHeight.toFloat());
                        // This is the same as scrollY in 0..300. Above 300 the overlay is fully
                        // opaque.
                        if (scrollY == 0 || (scrollY > 0 && scrollY <= 300)) {
                            if (scrollY == 0) {
                                textViewTitle.setAlpha(0f);
                                viewBg.setAlpha(0f);
                                recyclerViewNavigation.setAlpha(0f);
                                viewTitleLine.setAlpha(0f);
                            } else {
                                Log.e("alpha===", alpha.toString() + "---" + scrollY);
                                textViewTitle.setAlpha(alpha);
                                viewBg.setAlpha(alpha);
                                recyclerViewNavigation.setAlpha(alpha);
                                viewTitleLine.setAlpha(alpha);
                            }
                        } else {
                            textViewTitle.setAlpha(1f);
                            viewBg.setAlpha(1f);
                            recyclerViewNavigation.setAlpha(1f);
                            viewTitleLine.setAlpha(1f);
                        }
                    }
                }
                // Each section counts as reached once its top is within offH of the scroll offset.
                // At scrollY 0 no branch matches, so the highlighted tab stays as it was.
                if (scrollY > 0 && scrollY < layout1.getTop() - offH) {
                    mNavigationAdapter!!.setChangePosition(0)
                } else if (scrollY >= layout1.getTop() - offH && scrollY < layout2.getTop() - offH) {
                    mNavigationAdapter!!.setChangePosition(1)
                } else if (scrollY >= layout2.getTop() - offH && scrollY < layout3.getTop() - offH) {
                    // Tabs are looked up by label because the navigation list can leave some
                    // sections out. If the "带看" tab is absent, position 1 is highlighted instead.
                    var index = mNavList.indexOf("带看")
                    if (index == -1) {
                        mNavigationAdapter?.setChangePosition(1)
                    } else {
                        mNavigationAdapter?.setChangePosition(index)
                    }
                } else if (scrollY >= layout3.getTop() - offH && scrollY < layout4.getTop() - offH) {
                    // The index is set first and then set again by the checks below. When neither
                    // "跟进" nor "带看" exists, position 1 is used.
                    var index = mNavList.indexOf("跟进")
                    mNavigationAdapter?.setChangePosition(index)
                    var indexs = mNavList.indexOf("带看")
                    if (index == -1 && indexs == -1) {
                        mNavigationAdapter?.setChangePosition(1)
                    } else if (index == -1 && indexs != -1) {
                        mNavigationAdapter?.setChangePosition(indexs)
                    } else {
                        mNavigationAdapter?.setChangePosition(index)
                    }
                    // This condition can only hold if layout5 starts above layout4, so it gives
                    // the "小区" tab priority in that layout order.
                    if (scrollY >= layout5.getTop() - offH && scrollY < layout6.getTop() - offH) {
                        var indexs = mNavList.indexOf("小区")
                        mNavigationAdapter?.setChangePosition(indexs)
                    }
                } else if (scrollY >= layout4.getTop() - offH && scrollY < layout5.getTop() - offH) {
                    // indexOf returns -1 when the label is missing, and that -1 is passed straight
                    // to setChangePosition.
                    var indexs = mNavList.indexOf("角色人")
                    mNavigationAdapter?.setChangePosition(indexs)
                } else if (scrollY >= layout5.getTop() - offH && scrollY < layout6.getTop() - offH) {
                    var indexs = mNavList.indexOf("小区")
                    mNavigationAdapter?.setChangePosition(indexs)
                } else if (scrollY >= layout6.getTop() - offH) {
                    var indexs = mNavList.indexOf("推荐")
                    mNavigationAdapter?.setChangePosition(indexs)
                }
            }
        })


    }

    override fun initViewData() {
    }
}
