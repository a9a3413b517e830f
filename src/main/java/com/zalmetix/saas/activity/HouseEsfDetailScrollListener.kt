package com.zalmetix.saas.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.R
import com.zalmetix.saas.utils.ViewUtils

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

/**
 * The detail screen's scroll handling, as HouseEsfDetailActivity also sets it up inline: fades the
 * title bar (title, background, navigation, line) in and swaps the back/more icons, then highlights
 * the navigation tab of the section reached. position is the offset at which a section counts as
 * reached; tabsView, contentView, footerView, bottomView, anchorView and extraView are the six
 * sections in screen order.
 */
internal fun onScrollChanged(
    activity: HouseEsfDetailActivity,
    titleView: TextView,
    headerView: View,
    recyclerView: RecyclerView,
    stickyView: View,
    topImageView: ImageView,
    bottomImageView: ImageView,
    tabsView: View,
    position: Int,
    contentView: View,
    footerView: View,
    bottomView: View,
    anchorView: View,
    extraView: View,
    v: View,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
) {
    if (!activity.isNestedScrollView) {
        return
    }
    val data = activity.mHouseDetailData!!
    val fade = { alpha: Float ->
        titleView.alpha = alpha
        headerView.alpha = alpha
        recyclerView.alpha = alpha
        stickyView.alpha = alpha
    }
    val darkIcons = { dark: Boolean ->
        topImageView.setImageResource(if (dark) R.drawable.icon_left_black else R.drawable.icon_left_whites)
        bottomImageView.setImageResource(if (dark) R.mipmap.icon_more2 else R.mipmap.icon_white_more)
    }
    if ((data.imageList != null && data.imageList.size > 0) || data.shelvesStatus == "0" || data.shelvesStatus == "1" || data.shelvesStatus == "3") {
        // Over a picture: transparent at the top, fading in over 300px, icons dark from 150px.
        if (scrollY == 0) {
            fade(0f)
            darkIcons(false)
        } else if (scrollY in 1..300) {
            fade(scrollY / 300f)
            darkIcons(scrollY >= 150)
        } else {
            fade(1f)
            darkIcons(true)
        }
    } else {
        // No picture: icons always dark, the fade runs over the status bar height plus 65dp.
        darkIcons(true)
        val scrollHeight = ViewUtils.getStatusBarHeight(activity.mContext) + ViewUtils.dip2px(activity.mContext, 65f)
        fade(if (scrollY > 300) 1f else scrollY.toFloat() / scrollHeight.toFloat())
    }
    val nav = activity.mNavigationAdapter!!
    val navList = activity.mNavList
    val tops = listOf(tabsView, contentView, footerView, bottomView, anchorView, extraView).map { it.top - position }
    if (scrollY > 0 && scrollY < tops[0]) {
        nav.setChangePosition(0)
    } else if (scrollY >= tops[0] && scrollY < tops[1]) {
        nav.setChangePosition(1)
    } else if (scrollY >= tops[1] && scrollY < tops[2]) {
        val index = navList.indexOf("带看")
        nav.setChangePosition(if (index == -1) 1 else index)
    } else if (scrollY >= tops[2] && scrollY < tops[3]) {
        val index = navList.indexOf("跟进")
        val indexs = navList.indexOf("带看")
        nav.setChangePosition(if (index != -1) index else if (indexs != -1) indexs else 1)
        if (scrollY >= tops[4] && scrollY < tops[5]) {
            nav.setChangePosition(navList.indexOf("小区"))
        }
    } else if (scrollY >= tops[3] && scrollY < tops[4]) {
        nav.setChangePosition(navList.indexOf("角色人"))
    } else if (scrollY >= tops[4] && scrollY < tops[5]) {
        nav.setChangePosition(navList.indexOf("小区"))
    } else if (scrollY >= tops[5]) {
        nav.setChangePosition(navList.indexOf("推荐"))
    }
}
