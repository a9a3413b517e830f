package com.zalmetix.saas.activity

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

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {

    internal var mHouseId: Int = 0
    internal var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    internal var mSurveyImage: SurveyImageReson.DataBean? = null
    private var isNestedScrollView = false
    private var mNavigationAdapter: NavigationAdapter? = null
    private var mNavList = ArrayList<String>()

    private fun loadInsertShop() {
        val ids = listOf(mHouseId)
        showLoadingView()
        AppContext.getApi().esfHouseDetailInsertShop(ids, "USED_HOUSE", object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(baseEntity: BaseEntity, call: Call, response: Response?) {
                if (baseEntity.code == 0) {
                    // The local flag is flipped only when the server returns code 0, so the icon
                    // never changes after a failed request.
                    mHouseDetailData!!.isShoped = !mHouseDetailData!!.isShoped
                    initShopState(mHouseDetailData!!.isShoped)
                }
            }

            override fun onAfter(baseEntity: BaseEntity?, e: Exception?) {
                // onAfter runs whether the request succeeds or fails, so the loading view is
                // always dismissed here.
                super.onAfter(baseEntity, e)
                hideLoadingView()
            }
        })
    }

    private fun loadRemoveShop() {
        showLoadingView()
        val ids = listOf(mHouseId)
        AppContext.getApi().esfHouseDetailRemoveShop(ids, "USED_HOUSE", object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(baseEntity: BaseEntity, call: Call, response: Response?) {
                if (baseEntity.code == 0) {
                    mHouseDetailData!!.isShoped = !mHouseDetailData!!.isShoped
                    initShopState(mHouseDetailData!!.isShoped)
                }
            }

            override fun onAfter(baseEntity: BaseEntity?, e: Exception?) {
                super.onAfter(baseEntity, e)
                hideLoadingView()
            }
        })
    }

    private fun initShopState(isFocus: Boolean) {
        (get<View>(R.id.iv_shop) as ImageView).setImageResource(if (isFocus) R.mipmap.icon_esf_shoped else R.mipmap.icon_esf_shop)
        (get<View>(R.id.iv_bottom_shop) as ImageView).setImageResource(if (!isFocus) R.mipmap.icon_esf_shop else R.mipmap.icon_esf_shoped)
        (get<View>(R.id.tv_shop) as TextView).text = if (isFocus) "移除" else "店铺"
        (get<View>(R.id.tv_bottom_shop) as TextView).text = if (isFocus) "移除" else "店铺"
        (get<View>(R.id.tv_shop) as TextView).setTextColor(if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
        (get<View>(R.id.tv_bottom_shop) as TextView).setTextColor(if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
    }

    private fun showCheckdDialog() {
        CheckdOwnerDialog(this, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    internal fun loadCheck(status: String) {
        showLoadingView()
        AppContext.getApi().checkEsfHouse(status, mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(result: ResultDataResponse?, call: Call?, response: Response?) {
                // A null result throws here instead of being treated as a failure.
                if (result?.isSuccess!!) {
                    loadData()
                }
            }

            override fun onAfter(result: ResultDataResponse?, e: Exception?) {
                super.onAfter(result, e)
                hideLoadingView()
            }
        })
    }

    private fun showArraignedDialog() {
        // The dialog is 80% of the screen width. On a 1080px screen that gives 864px.
        ArraignedOwnerDialog(this, mContext).setWidthAndHeight((DensityUtil.getScreenWidth(mContext as Activity) * 8) / 10, ViewGroup.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(false).showDialog()
    }

    internal fun loadArraigned() {
        showLoadingView()
        AppContext.getApi().arraignedEsfHouse(mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(result: ResultDataResponse?, call: Call?, response: Response?) {
                if (result?.isSuccess!!) {
                    loadData()
                }
            }

            override fun onAfter(result: ResultDataResponse?, e: Exception?) {
                super.onAfter(result, e)
                hideLoadingView()
            }
        })
    }

    internal fun initBanner() {
        val imageList = mHouseDetailData!!.imageList
        if (imageList != null && imageList.isNotEmpty()) {
            get<View>(R.id.view_undone_survey).visibility = View.GONE
            get<View>(R.id.view_survey).visibility = View.VISIBLE

            val viewPager = get<ViewPager2>(R.id.viewPager)
            val tvShowImageCount = get<TextView>(R.id.tv_show_image_count)
            val imageRealList = ArrayList<String>()
            val imageList1 = ArrayList<String>()

            // Every file path goes into imageList1, which drives the pager. Only entries whose
            // surveyType is not 0 also go into imageRealList, and its size marks where the second
            // tab starts.
            for (imageBean in imageList) {
                if (imageBean.surveyType != 0) {
                    imageRealList.addAll(imageBean.filePathList)
                }
                imageList1.addAll(imageBean.filePathList)
            }

            // With no survey images there is a single tab, so tab position 0 then means the layout
            // images.
            val listTab = if (imageRealList.size == 0) arrayOf("户型") else arrayOf("图片", "户型")

            val tablayout = get<SegmentTabLayout>(R.id.tablayout)

            // The tab strip is 47dp wide for one tab and 94dp for two, so each tab keeps the same
            // width.
            if (imageRealList.size == 0) {
                val layoutParams = RelativeLayout.LayoutParams(ViewUtils.dip2px(mContext, 47f), ViewUtils.dip2px(mContext, 24f))
                layoutParams.marginStart = ViewUtils.dip2px(mContext, 15f)
                tablayout.layoutParams = layoutParams
            } else {
                val layoutParams = RelativeLayout.LayoutParams(ViewUtils.dip2px(mContext, 94f), ViewUtils.dip2px(mContext, 24f))
                layoutParams.marginStart = ViewUtils.dip2px(mContext, 15f)
                tablayout.layoutParams = layoutParams
            }
            tablayout.setTabData(listTab)

            tvShowImageCount.text = "1/" + imageList1.size
            val houseBannerAdapter = HouseBannerAdapter(imageList1)
            viewPager.adapter = houseBannerAdapter
            houseBannerAdapter.setOnItemClickListener { adapter, view, position ->
                //没有勘真权限(14)且 companyType 为 3 时进入图片预览页面,否则进入勘真管理页面
                if (!mHouseDetailData!!.permissionList.first { it.permissionType == 14 }.isPermission) {
                    if (mHouseDetailData!!.companyType == 3) {
                        startAnimationActivity(Intent(mContext, HouseEsfImagePreviewActivity::class.java).putExtra("key_house_survey_edit_bean", mSurveyImage!!.imageList as Serializable))
                        return@setOnItemClickListener
                    }
                }

                startAnimationActivity(Intent(mContext, HouseSurveyManagerActivity::class.java).putExtra(HouseSurveyManagerActivity.EXTRA_IMAGE_LIST, mSurveyImage!!.imageList as Serializable).putExtra("houseid", mHouseId).putExtra("sid", mSurveyImage!!.id).putExtra("databean", mHouseDetailData as Serializable?))
            }
            // Pages and tabs are kept in sync both ways: swiping updates the tab, and picking a
            // tab moves the pager.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // With a single tab the counter runs over the whole list, so position 2 of 5
                    // shows "3/5".
                    if (imageRealList.size == 0) {
                        tvShowImageCount.text = (position + 1).toString() + "/" + imageList1.size
                    } else {
                        if (position == 0) {
                            tvShowImageCount.text = "1/" + imageRealList.size
                            tablayout.currentTab = position
                        } else {
                            // Past the first page the counter shows the raw position, not position
                            // + 1; the page at index imageRealList.size therefore reads as
                            // imageRealList.size over the total.
                            tvShowImageCount.text = position.toString() + "/" + imageList1.size
                            // From this index onward the pager is inside the layout images, which
                            // come after the survey images. A real list of 3 switches to tab 1 at
                            // position 3.
                            if (position >= imageRealList.size) {
                                tablayout.currentTab = 1
                            }
                        }
                    }
                }
            })
            tablayout.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {
                }

                override fun onTabSelect(position: Int) {
                    if (imageRealList.size == 0) {
                        tvShowImageCount.text = (position + 1).toString() + "/" + imageList1.size
                    } else {
                        if (position == 0) {
                            tvShowImageCount.text = "1/" + imageRealList.size
                            viewPager.currentItem = position
                        } else {
                            tvShowImageCount.text = "1/" + imageList1.size
                            // The layout images start right after the survey images, so jumping to
                            // index imageRealList.size lands on the first of them.
                            viewPager.currentItem = imageRealList.size
                        }
                    }

                }

            })
        } else {
            // With no images, the survey block is hidden and the undone-survey placeholder is
            // shown instead.
            get<View>(R.id.view_survey).visibility = View.GONE
            get<View>(R.id.view_undone_survey).visibility = View.VISIBLE
        }
    }

    private fun initNavigation() {
        val rvNavigation = get<RecyclerView>(R.id.rv_navigation)
        // Nested scrolling is turned off so this horizontal list does not pass its scrolls to the
        // enclosing scroll view.
        rvNavigation.isNestedScrollingEnabled = false
        rvNavigation.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // The adapter starts with no data and with position 0 selected.
        mNavigationAdapter = NavigationAdapter(null)
        mNavigationAdapter!!.setChangePosition(0)
        rvNavigation.adapter = mNavigationAdapter
        // The offset is the status bar height plus a 95dp header. Each scroll target's top is
        // reduced by it so the section starts below the header instead of under it.
        val dip = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 95f)

        val layout1 = get<View>(R.id.layout1)
        val layout2 = get<View>(R.id.layout2)
        val layout3 = get<View>(R.id.layout3)
        val layout4 = get<View>(R.id.layout4)
        val layout5 = get<View>(R.id.layout5)
        val layout6 = get<View>(R.id.layout6)
        val nestedSV = get<View>(R.id.nestedSV)

        mNavigationAdapter!!.setOnItemClickListener { adapter, view, position ->
            mNavigationAdapter!!.setChangePosition(position)
            // Matching is done on the label text, so the labels in mNavList must equal these
            // strings exactly. An unmatched label only updates the selected position.
            when (mNavList[position]) {
                "跟进" -> {
                    // Scrolling is posted so it runs after the current frame, when the layout tops
                    // are measured.
                    nestedSV.post {
                        nestedSV.scrollTo(0, layout3.top - dip)
                    }
                }
                "角色人" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, layout4.top - dip)
                    }
                }
                "描述" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, layout1.top - dip)
                    }
                }

                "概览" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, 0)
                    }
                }

                "小区" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, layout5.top - dip)
                    }
                }

                "带看" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, layout2.top - dip)
                    }
                }

                "推荐" -> {
                    nestedSV.post {
                        nestedSV.scrollTo(0, layout6.top - dip)
                    }
                }
            }
        }

        // This marks that the user touched or dragged the scroll view. Returning false leaves the
        // event to the scroll view itself.
        nestedSV.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                isNestedScrollView = true
            }
            return@setOnTouchListener false
        }
    }
}
