package com.zalmetix.saas.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.SurveyImageReson
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.tablayout.SegmentTabLayout
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.io.Serializable
import okhttp3.Call
import okhttp3.Response

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    private val mNavList = ArrayList<String>()
    private var mNavigationAdapter: NavigationAdapter? = null

    var mHouseId: Int = 0
    private var isNestedScrollView: Boolean = false

    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    var mSurveyImage: SurveyImageReson.DataBean? = null


    private fun loadInsertShop() {
        val mList: MutableList<Int> = mutableListOf()
        mList.add(mHouseId)
        showLoadingView()
        AppContext.getApi().esfHouseDetailInsertShop(mList, "USED_HOUSE", object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(data: BaseEntity?, call: Call, response: Response?) {
                if (data!!.code == 0) {
                    // The shop flag is flipped locally only when the server reports code 0, so the
                    // icons stay in step with the last confirmed state. Both the add and remove
                    // paths toggle rather than set the flag, so they rely on being called from the
                    // matching state.
                    mHouseDetailData!!.isShoped = !mHouseDetailData!!.isShoped
                    initShopState(mHouseDetailData!!.isShoped)
                }
            }

            // onAfter runs after both success and failure, so the loading view is always hidden
            // even when the request fails.
            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })

    }

    private fun loadRemoveShop() {
        showLoadingView()
        val mList: MutableList<Int> = mutableListOf()
        mList.add(mHouseId)
        AppContext.getApi().esfHouseDetailRemoveShop(mList, "USED_HOUSE", object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(data: BaseEntity?, call: Call, response: Response?) {
                if (data!!.code == 0) {
                    mHouseDetailData!!.isShoped = !mHouseDetailData!!.isShoped
                    initShopState(mHouseDetailData!!.isShoped)
                }
            }

            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })

    }

    /**
     * 设置关注状态
     */
    private fun initShopState(isFocus: Boolean) {
        // The header and bottom-bar shop controls are always updated together, so both show the
        // same shop state.
        get<ImageView>(R.id.iv_shop).setImageResource(
            if (isFocus)
                R.mipmap.icon_esf_shoped
            else
                R.mipmap.icon_esf_shop
        )
        get<ImageView>(R.id.iv_bottom_shop).setImageResource(
            if (!isFocus)
                R.mipmap.icon_esf_shop
            else
                R.mipmap.icon_esf_shoped
        )

        get<TextView>(R.id.tv_shop).text = if (isFocus) "移除" else "店铺"
        get<TextView>(R.id.tv_bottom_shop).text = if (isFocus) "移除" else "店铺"
        get<TextView>(R.id.tv_shop).setTextColor(
            if (isFocus)
                Color.parseColor("#F55750")
            else
                Color.parseColor("#666666")
        )
        get<TextView>(R.id.tv_bottom_shop).setTextColor(
            if (isFocus)
                Color.parseColor("#F55750")
            else
                Color.parseColor("#666666")
        )
    }


    /**
     * 稽核
     */
    private fun showCheckdDialog() {
        CheckdOwnerDialog(this, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }


    internal fun loadCheck(status: String) {
        showLoadingView()
        AppContext.getApi().checkEsfHouse(status, mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {

            override fun onSuccess(data: ResultDataResponse?, p1: Call?, p2: Response?) {
                // On a successful review, the whole detail is reloaded rather than patched, so
                // every section reflects the new server state.
                if (data!!.isSuccess)
                    loadData()
            }

            override fun onAfter(o: ResultDataResponse?, e: java.lang.Exception?) {
                super.onAfter(o, e)
                hideLoadingView()
            }
        })
    }

    /**
     * 交办
     */
    private fun showArraignedDialog() {
        // The dialog is 80% of the screen width; for example, a 1080px screen gives 864px.
        ArraignedOwnerDialog(this, mContext).setWidthAndHeight((DensityUtil.getScreenWidth(mContext as Activity) * 8) / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCanceledOnTouchOutside(false)
            .showDialog()
    }

    internal fun loadArraigned() {
        showLoadingView()
        AppContext.getApi().arraignedEsfHouse(mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {

            override fun onSuccess(data: ResultDataResponse?, call: Call?, response: Response?) {
                if (data!!.isSuccess)
                    loadData()


            }

            override fun onAfter(o: ResultDataResponse?, e: java.lang.Exception?) {
                super.onAfter(o, e)
                hideLoadingView()
            }
        })
    }

    /**
     * 初始化轮播图
     */
    @SuppressLint("SetTextI18n")
    internal fun initBanner() {

        // With no image groups, the placeholder shows instead of the banner, and no banner
        // listeners are registered.
        if (mHouseDetailData!!.imageList == null || mHouseDetailData!!.imageList.isEmpty()) {
            get<View>(R.id.view_survey).setVisibility(View.GONE)
            get<View>(R.id.view_undone_survey).setVisibility(View.VISIBLE)
        } else {

            get<View>(R.id.view_undone_survey).setVisibility(View.GONE)
            get<View>(R.id.view_survey).setVisibility(View.VISIBLE)


            //        设置轮播图
            val mBannerVP = get<ViewPager2>(R.id.viewPager)
            val mBannerSizeTv = get<TextView>(R.id.tv_show_image_count)
            val mTabLayout = get<SegmentTabLayout>(R.id.tablayout)

            //        获取图片集合
            var mSelectSurveyList = ArrayList<String>()
            var mTotalImages = ArrayList<String>()
            mHouseDetailData!!.imageList.forEach {
                // Groups with a surveyType other than 0 feed the survey tab, but every group goes
                // into mTotalImages. Survey images therefore appear in both lists, and the "图片"
                // tab is a subset of the full list.
                if (it.surveyType != 0) {
                    mSelectSurveyList.addAll(it.filePathList)
                }
                mTotalImages.addAll(it.filePathList)
            }

            //        判断轮播图集合大小 设置导航
            var mTabList = if (mSelectSurveyList.isEmpty())
                arrayOf("户型")
            else
                arrayOf("图片", "户型")

            if (mSelectSurveyList.isEmpty()) {
                mTabLayout.layoutParams = RelativeLayout.LayoutParams(
                    ViewUtils.dip2px(mContext, 47F), ViewUtils.dip2px(mContext, 24F)
                ).apply {
                    marginStart = ViewUtils.dip2px(mContext, 15F)
                }
            } else {
                mTabLayout.layoutParams = RelativeLayout.LayoutParams(
                    ViewUtils.dip2px(mContext, 94F), ViewUtils.dip2px(mContext, 24F)
                ).apply {
                    marginStart = ViewUtils.dip2px(mContext, 15F)
                }
            }

            mTabLayout.setTabData(mTabList)

            // The counter starts at the first of all images, matching the adapter's initial list.
            mBannerSizeTv.text = "1/${mTotalImages.size}"

            val mAdapter = HouseBannerAdapter(mTotalImages)
            mBannerVP.adapter = mAdapter

            // first() throws NoSuchElementException when no permission entry has type 14.
            // mSurveyImage must also be loaded before any banner click, or the !! fails.
            mAdapter.setOnItemClickListener { _, _, _ ->
                mHouseDetailData!!.permissionList.first { it.permissionType == 14 }.apply {
                    // Without permission 14, company type 3 gets the read-only preview. Everyone
                    // else opens the survey manager with the house id, survey id and full detail
                    // bean.
                    if (!this.isPermission && mHouseDetailData!!.companyType == 3) {
                        startAnimationActivity(
                            Intent(mContext, HouseEsfImagePreviewActivity::class.java)
                                .putExtra("key_house_survey_edit_bean", mSurveyImage!!.imageList as Serializable)
                        )
                    } else {
                        startAnimationActivity(
                            Intent(mContext, HouseSurveyManagerActivity::class.java)
                                .putExtra(HouseSurveyManagerActivity.EXTRA_IMAGE_LIST, mSurveyImage!!.imageList as Serializable)
                                .putExtra("houseid", mHouseId)
                                .putExtra("sid", mSurveyImage!!.id)
                                .putExtra("databean", mHouseDetailData as Serializable?)
                        )
                    }
                }
            }

            // The callback reads mTotalImages, not the list the adapter currently holds. After a
            // tab switch to the survey list, position indexes a different list, so the counter
            // total and the tab-visibility check follow the full list.
            mBannerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    //                设置图片集合数量
                    mBannerSizeTv.text = "${(position + 1)}/${mTotalImages.size}"
                    //                是否展示TablayOut显示、隐藏

                    val item = mTotalImages[position]
                    // The tab strip is shown only while the current page's path is also in the
                    // survey list; paths are compared by value, so a path shared by a survey and a
                    // non-survey group counts as a survey page.
                    mTabLayout.visibility = if (item in mSelectSurveyList) View.VISIBLE else View.GONE
                }
            })


            mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Switching tabs swaps the adapter's list and resets to page 0, so the counter
                    // restarts at 1. Tab 0 means the survey list only when that list is non-empty;
                    // with one tab ("户型"), position 0 still selects the survey list, which is then
                    // empty, giving "1/0".
                    mBannerSizeTv.text = "${(1)}/${if (position == 0) mSelectSurveyList.size else mTotalImages.size}"
                    mBannerVP.currentItem = 0
                    (mBannerVP.adapter as HouseBannerAdapter).getList(if (position == 0) mSelectSurveyList else mTotalImages)
                }

                override fun onTabReselect(position: Int) {}
            })
        }
    }

    private fun initNavigation() {
        val rvMain = get<RecyclerView>(R.id.rv_navigation)
        // Nested scrolling is turned off so the horizontal tab row does not pass its scroll on to
        // the enclosing scroll view.
        rvMain.isNestedScrollingEnabled = false
        rvMain.layoutManager = LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false)


        mNavigationAdapter = NavigationAdapter(null)
        mNavigationAdapter!!.setChangePosition(0)
        rvMain.adapter = mNavigationAdapter

        //计算出偏移量
        val offset = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 95F)

        val mLayout1 = get<View>(R.id.layout1)
        val mLayout2 = get<View>(R.id.layout2)
        val mLayout3 = get<View>(R.id.layout3)
        val babeLayout4 = get<View>(R.id.layout4)
        val babeLayout5 = get<View>(R.id.layout5)
        val babeLayout6 = get<View>(R.id.layout6)
        val nestedSV = get<View>(R.id.nestedSV)
        mNavigationAdapter!!.setOnItemClickListener { _, _, position ->
            mNavigationAdapter!!.setChangePosition(position)
            // Navigation is matched on the item's text, not its index, so labels in mNavList must
            // match these strings exactly. An unmatched label only moves the highlight.
            when (mNavList[position]) {
                "概览" -> {
                    // Scrolling is posted so it runs after the current layout pass, when the
                    // section views' top values are current.
                    nestedSV.post {
                        nestedSV.scrollTo(0, 0)
                    }
                }
                "描述" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, mLayout1.top - offset)
                    }
                }
                "带看" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, mLayout2.top - offset)
                    }
                }
                "跟进" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, mLayout3.top - offset)
                    }
                }
                "角色人" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, babeLayout4.top - offset)
                    }
                }
                "小区" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, babeLayout5.top - offset)
                    }
                }
                "推荐" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, babeLayout6.top - offset)
                    }
                }
            }
        }

        // Any touch down or move marks the scroll as user-driven. Returning false leaves the event
        // for the scroll view to handle normally.
        nestedSV.setOnTouchListener { view, motionEvent ->
            if ((motionEvent.action == MotionEvent.ACTION_DOWN) or
                (motionEvent.action == MotionEvent.ACTION_MOVE)
            ) {
                isNestedScrollView = true
            }
            false
        }
    }


}
