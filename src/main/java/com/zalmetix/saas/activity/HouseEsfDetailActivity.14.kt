package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.utils.ViewUtils
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import java.io.Serializable

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    private var mHouseId: Int = 0

    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    private var isEditHouse = false

    private var isFollow = false

    private var isLookAt = false

    // Fills the overview banner and the bottom action buttons according to the house's
    // shelves status, status reason and permissions.
    private fun fillOverViewBannerInfo() {
        // The local copy shadows the field, so the rest of this method reads one snapshot. It
        // throws right away if the detail has not been loaded yet. Click lambdas that write
        // `this.mHouseDetailData!!` read the field at click time instead, so they see any later
        // reload.
        val mHouseDetailData = this.mHouseDetailData!!

        val viewFousBgView = get(R.id.view_focus_bg) as View
        val linearLayoutFous = get(R.id.ll_focus) as LinearLayout
        val frameLayoutOverViewTop = get(R.id.ll_overview_top) as FrameLayout
        val linearLayoutBannerInfo = get(R.id.ll_banner_info) as LinearLayout
        val llBottomMore = get(R.id.ll_bottom_more) as LinearLayout
        val llBottomEdit = get(R.id.ll_bottom_edit) as LinearLayout
        val llBottomShop = get(R.id.ll_bottom_shop) as LinearLayout
        val ivBottomShop = get(R.id.iv_bottom_shop) as ImageView
        val tvBottomShop = get(R.id.tv_bottom_shop) as TextView
        val llBottomFollow = get(R.id.ll_bottom_follow) as LinearLayout
        val ivBottomFollow = get(R.id.iv_bottom_follow) as ImageView
        val tvBottomFollow = get(R.id.tv_bottom_follow) as TextView
        val mTvBottomWriteFollow = get(R.id.tv_bottom_write_follow) as TextView
        val mTvBottomWriteLookAt = get(R.id.tv_bottom_write_lookat) as TextView
        val mTvBottomRed = get(R.id.tv_bottom_red) as TextView

        // Every optional bottom item is hidden first, so each call starts from a blank bar and the
        // branches below only switch items on. Without this reset, buttons from an earlier status
        // would stay visible after a refresh.
        llBottomEdit.visibility = View.GONE
        llBottomShop.visibility = View.GONE
        llBottomFollow.visibility = View.GONE
        mTvBottomWriteFollow.visibility = View.GONE
        mTvBottomWriteLookAt.visibility = View.GONE
        mTvBottomRed.visibility = View.GONE
        //草稿
        if (mHouseDetailData.shelvesStatus == "0") {
            frameLayoutOverViewTop.visibility = View.VISIBLE
            linearLayoutBannerInfo.visibility = View.VISIBLE
            viewFousBgView.visibility = View.GONE
            linearLayoutFous.visibility = View.GONE

            llBottomEdit.visibility = View.VISIBLE
            mTvBottomRed.visibility = View.VISIBLE
            mTvBottomRed.text = "提交审核"

            llBottomEdit.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF +
                            "houseId=" + mHouseId + "&houseSellType=" + 1 + "&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                // Records that the edit page was opened from this screen, so the next lifecycle
                // step can tell the detail was edited.
                isEditHouse = true
            }

            mTvBottomRed.setOnClickListener {
                showArraignedDialog()
            }

            frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#949AA5"))
            (get(R.id.tv_up_survey) as TextView).visibility = View.VISIBLE
            (get(R.id.tv_status) as TextView).text = "草稿"
            (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#ffffff"))
            (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
            (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#DCDEE2"))

            (get(R.id.tv_up_survey) as TextView).setOnClickListener {
                startAnimationActivity(
                    Intent(
                        mContext,
                        HouseSurveySubmitAndEditActivity::class.java
                    )
                        .putExtra("key_house_id", mHouseId)
                        .putExtra("key_house_detail_edit_bean", this.mHouseDetailData as Serializable?)
                )
            }
        }
        // 审核状态 (0-草稿 1-审核中 2-审核成功 3-驳回)

        // 审核中
        if (mHouseDetailData.shelvesStatus == "1") {
            frameLayoutOverViewTop.visibility = View.VISIBLE
            linearLayoutBannerInfo.visibility = View.VISIBLE
            viewFousBgView.visibility = View.GONE
            linearLayoutFous.visibility = View.GONE

            llBottomEdit.visibility = View.VISIBLE
            mTvBottomRed.visibility = View.VISIBLE
            mTvBottomRed.text = "审核"

            llBottomEdit.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF +
                            "houseId=" + mHouseId + "&houseSellType=" + 1 + "&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                isEditHouse = true
            }

            mTvBottomRed.setOnClickListener {
                showCheckdDialog()
            }

            frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#D1E8FD"))
            (get(R.id.tv_status) as TextView).text = "审核中"
            (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#3498F6"))
            (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
            (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#51A7F8"))
            (get(R.id.tv_up_survey) as TextView).visibility = View.VISIBLE


            (get(R.id.tv_up_survey) as TextView).setOnClickListener {

                startAnimationActivity(
                    Intent(
                        mContext,
                        HouseSurveySubmitAndEditActivity::class.java
                    )
                        .putExtra("key_house_id", mHouseId)
                        .putExtra("key_house_detail_edit_bean", this.mHouseDetailData as Serializable?)
                )
            }

        }

        // 驳回
        if (mHouseDetailData.shelvesStatus == "3") {

            frameLayoutOverViewTop.visibility = View.VISIBLE
            linearLayoutBannerInfo.visibility = View.VISIBLE
            viewFousBgView.visibility = View.GONE
            linearLayoutFous.visibility = View.GONE

            llBottomEdit.visibility = View.VISIBLE
            mTvBottomRed.visibility = View.VISIBLE
            mTvBottomRed.text = "重新提审"
            if (mHouseDetailData.companyType == 3) {
                mTvBottomRed.text = "挂牌"
            }

            llBottomEdit.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF +
                            "houseId=" + mHouseId + "&houseSellType=" + 1 + "&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                isEditHouse = true
            }

            mTvBottomRed.setOnClickListener {
                showArraignedDialog()
            }

            frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))
            (get(R.id.tv_status) as TextView).text = "驳回"
            (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#D9001B"))
            (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
            (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#EC8390"))
            (get(R.id.tv_up_survey) as TextView).visibility = View.VISIBLE

            (get(R.id.tv_up_survey) as TextView).setOnClickListener {
                startAnimationActivity(
                    Intent(
                        mContext,
                        HouseSurveySubmitAndEditActivity::class.java
                    )
                        .putExtra("key_house_id", mHouseId)
                        .putExtra("key_house_detail_edit_bean", this.mHouseDetailData as Serializable?)
                )
            }

        }

        // 审核成功
        if (mHouseDetailData.shelvesStatus == "2" && mHouseDetailData.status == 1 && !mHouseDetailData.isSeal) {
            // `first` throws NoSuchElementException if permissionList has no entry with
            // permissionType 5, so the server must always send that entry for approved houses.
            val isOutSiteBean = mHouseDetailData.permissionList.first { item -> item.permissionType == 5 }

            //外场经纪人
            if (mHouseDetailData.isOutSite) {
                llBottomShop.visibility = View.VISIBLE
                llBottomShop.setOnClickListener {
                    // Reads the field at click time, so after the shop state is reloaded the same
                    // button toggles the other way without being rebound.
                    if (this.mHouseDetailData!!.isShoped) {
                        loadRemoveShop()
                    } else {
                        loadIsShop()
                    }
                }
            }
            llBottomFollow.visibility = View.VISIBLE
            llBottomFollow.setOnClickListener {
                // Passes the opposite of the current focus flag, so each tap toggles follow on or
                // off; "2" is passed unchanged to loadFollow.
                loadFollow(!this.mHouseDetailData!!.isIsFocus, "2")
            }

            // The write-follow button is shown either when the permissionType 5 entry grants
            // permission and companyType is 2, or, just below, for every companyType 3. Both set
            // the same click action.
            if (isOutSiteBean.isPermission && mHouseDetailData.companyType == 2) {
                mTvBottomWriteFollow.visibility = View.VISIBLE
                mTvBottomWriteFollow.setOnClickListener {
                    startAnimationActivity(
                        Intent(mContext, WebViewJsActivity::class.java)
                            .putExtra(
                                "EXTRA_URL",
                                AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW
                                        + "houseId=" + mHouseId + "&"
                            )
                            .putExtra("EXTRA_SHOW_TITLE", true)
                    )
                    isFollow = true
                }
            }

            if (mHouseDetailData.companyType == 3) {
                mTvBottomWriteFollow.visibility = View.VISIBLE
                mTvBottomWriteFollow.setOnClickListener {
                    startAnimationActivity(
                        Intent(mContext, WebViewJsActivity::class.java)
                            .putExtra(
                                "EXTRA_URL",
                                AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW
                                        + "houseId=" + mHouseId + "&"
                            )
                            .putExtra("EXTRA_SHOW_TITLE", true)
                    )
                    isFollow = true
                }
            }

            mTvBottomRed.visibility = View.VISIBLE
            mTvBottomRed.text = "写带看"
            mTvBottomRed.setOnClickListener {
                startAnimationActivity(
                    Intent(mContext, WebViewJsActivity::class.java)
                        .putExtra(
                            "EXTRA_URL",
                            AppConfig.HOUSE_VISIT + "houseId=" + mHouseId + "&"
                        )
                        .putExtra("EXTRA_SHOW_TITLE", true)
                )
                isLookAt = true
            }

            // The red button gets weight 1 and 16dp side margins only in the same two cases that
            // show write-follow, so the two buttons split the remaining width. In other cases the
            // layout's own params stay.
            if (isOutSiteBean.isPermission && mHouseDetailData.companyType == 2) {
                val mTvRedLP = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mTvRedLP.marginStart = ViewUtils.dip2px(mContext, 16F)
                mTvRedLP.marginEnd = ViewUtils.dip2px(mContext, 16F)
                mTvRedLP.weight = 1F
                mTvRedLP.gravity = Gravity.CENTER
                mTvBottomRed.layoutParams = mTvRedLP
                mTvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8F), 0, ViewUtils.dip2px(mContext, 8F))
            } else if (mHouseDetailData.companyType == 3) {
                val mTvRedLP = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mTvRedLP.marginStart = ViewUtils.dip2px(mContext, 16F)
                mTvRedLP.marginEnd = ViewUtils.dip2px(mContext, 16F)
                mTvRedLP.weight = 1F
                mTvRedLP.gravity = Gravity.CENTER
                mTvBottomRed.layoutParams = mTvRedLP
                mTvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8F), 0, ViewUtils.dip2px(mContext, 8F))
            }

            // houseLevel 1 hides the status banner and shows the focus card instead. Any other
            // level hides both.
            if (mHouseDetailData.houseLevel == 1) {
                frameLayoutOverViewTop.visibility = View.GONE
                linearLayoutBannerInfo.visibility = View.GONE
                linearLayoutFous.visibility = View.VISIBLE
                viewFousBgView.visibility = View.VISIBLE
                val mEmptyView = get(R.id.view_empty) as View
                // A null image list counts the same as an empty one. The banner is hidden and a
                // spacer stands in for the toolbar area.
                if (mHouseDetailData.imageList == null || mHouseDetailData.imageList.isEmpty()) {
                    (get(R.id.include_toolbar_banner) as View).visibility = View.GONE
                    mEmptyView.visibility = View.VISIBLE
                    val emptyViewLP = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The spacer height is the status bar plus 60dp. For example, a 48px status
                    // bar and a density at which 60dp converts to 120px give 168px.
                    emptyViewLP.height =
                        ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(
                            mContext, 60F
                        )

                    mEmptyView.layoutParams = emptyViewLP
                    val llFousLP = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    llFousLP.setMargins(ViewUtils.dip2px(mContext, 10F), 0, ViewUtils.dip2px(mContext, 10F), 0)
                    (get(R.id.ll_focus) as LinearLayout).layoutParams = llFousLP
                } else {
                    (get(R.id.include_toolbar_banner) as View).visibility = View.VISIBLE
                    val mLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The negative 15dp top margin pulls the focus card up so it overlaps the
                    // bottom of the image banner.
                    mLayoutParams.setMargins(ViewUtils.dip2px(mContext, 10F), ViewUtils.dip2px(mContext, -15F), ViewUtils.dip2px(mContext, 10F), 0)
                    linearLayoutFous.layoutParams = mLayoutParams
                    mEmptyView.visibility = View.GONE
                }
            } else {
                frameLayoutOverViewTop.visibility = View.GONE
                linearLayoutBannerInfo.visibility = View.GONE
                linearLayoutFous.visibility = View.GONE
                viewFousBgView.visibility = View.GONE
                // These params are built and given a zero top margin, but they are not assigned to
                // any view.
                val mFrameLayoutTopLP = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mFrameLayoutTopLP.topMargin = 0
                val mEmptyView = get(R.id.view_empty) as View
                if (mHouseDetailData.imageList == null || mHouseDetailData.imageList.isEmpty()) {
                    (get(R.id.include_toolbar_banner) as View).visibility = View.GONE
                    mEmptyView.visibility = View.VISIBLE
                    val emptyViewLP = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    emptyViewLP.height =
                        ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(
                            mContext, 60F
                        )

                    mEmptyView.layoutParams = emptyViewLP
                    val llFousLP = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Without images, the overview block is pushed 15dp below the spacer. With
                    // images, its top margin is 0.
                    llFousLP.topMargin = ViewUtils.dip2px(mContext, 15F)
                    (get(R.id.ll_overview_top) as FrameLayout).layoutParams = llFousLP
                } else {
                    (get(R.id.include_toolbar_banner) as View).visibility = View.VISIBLE
                    val mLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    mLayoutParams.topMargin = ViewUtils.dip2px(mContext, 0F)
                    (get(R.id.ll_overview_top) as FrameLayout).layoutParams = mLayoutParams
                    mEmptyView.visibility = View.GONE
                }
            }

        }


        // This block comes after the shelves-status branches, so when status is 0 it overrides the
        // banner and bottom buttons they set. Because of `else if`, the sealed layout is used only
        // when status is not 0.
        if (mHouseDetailData.status == 0) {
            //挂牌失败，只有重新放盘权限，此时暂时关闭写跟进、带看选项。

            mTvBottomWriteFollow.visibility = View.VISIBLE
            mTvBottomWriteFollow.setOnClickListener {
                startAnimationActivity(
                    Intent(mContext, WebViewJsActivity::class.java)
                        .putExtra(
                            "EXTRA_URL",
                            AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW
                                    + "houseId=" + mHouseId + "&"
                        )
                        .putExtra("EXTRA_SHOW_TITLE", true)
                )
                isFollow = true
            }

            // Write-look-at shows only here; in the approved and sealed layouts, the red button
            // carries that action instead.
            mTvBottomWriteLookAt.visibility = View.VISIBLE
            mTvBottomWriteLookAt.setOnClickListener {
                startAnimationActivity(
                    Intent(mContext, WebViewJsActivity::class.java)
                        .putExtra(
                            "EXTRA_URL",
                            AppConfig.HOUSE_VISIT + "houseId=" + mHouseId + "&"
                        )
                        .putExtra("EXTRA_SHOW_TITLE", true)
                )
                isLookAt = true
            }

            mTvBottomRed.visibility = View.VISIBLE
            mTvBottomRed.text = "重新放盘"
            // This lambda reads the local snapshot, not the field, so it uses companyType and
            // invalidFromShelvesStatus as they were when the bar was built.
            mTvBottomRed.setOnClickListener {
                if (mHouseDetailData.companyType == 3) {
                    showAgainHousePersonDialog()
                } else {
                    showAgainHouseDialog(mHouseDetailData.invalidFromShelvesStatus)
                }
            }

            // Write-follow and write-look-at are first made visible and then hidden again unless
            // invalidFromShelvesStatus is 2. Only houses that became invalid from that status keep
            // follow and look-at entries.
            if (mHouseDetailData.invalidFromShelvesStatus != 2) {
                mTvBottomWriteFollow.visibility = View.GONE
                mTvBottomWriteLookAt.visibility = View.GONE
            }
            // All three buttons get weight 1 and a 16dp start margin, so the visible ones share
            // the row equally. Only the red button also gets an end margin, which closes the row.
            val mTvWriteFollowLP = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            mTvWriteFollowLP.marginStart = ViewUtils.dip2px(mContext, 16F)
            mTvWriteFollowLP.weight = 1F
            mTvWriteFollowLP.gravity = Gravity.CENTER
            mTvBottomWriteFollow.layoutParams = mTvWriteFollowLP
            mTvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8F), 0, ViewUtils.dip2px(mContext, 8F))

            val mTvWriteLookAtLP = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            mTvWriteLookAtLP.marginStart = ViewUtils.dip2px(mContext, 16F)
            mTvWriteLookAtLP.weight = 1F
            mTvWriteLookAtLP.gravity = Gravity.CENTER
            mTvBottomWriteLookAt.layoutParams = mTvWriteLookAtLP
            mTvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8F), 0, ViewUtils.dip2px(mContext, 8F))

            val mTvRedLP = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            mTvRedLP.marginStart = ViewUtils.dip2px(mContext, 16F)
            mTvRedLP.marginEnd = ViewUtils.dip2px(mContext, 16F)
            mTvRedLP.weight = 1F
            mTvRedLP.gravity = Gravity.CENTER
            mTvBottomRed.layoutParams = mTvRedLP
            mTvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8F), 0, ViewUtils.dip2px(mContext, 8F))

            val mEmptyView = get(R.id.view_empty) as View
            if (mHouseDetailData.imageList == null || mHouseDetailData.imageList.isEmpty()) {
                (get(R.id.include_toolbar_banner) as View).visibility = View.GONE
                mEmptyView.visibility = View.VISIBLE
                val emptyViewLP = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                emptyViewLP.height =
                    ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(
                        mContext, 60F
                    )

                mEmptyView.layoutParams = emptyViewLP
                val llFousLP = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                llFousLP.topMargin = ViewUtils.dip2px(mContext, 15F)
                (get(R.id.ll_overview_top) as FrameLayout).layoutParams = llFousLP
            } else {
                (get(R.id.include_toolbar_banner) as View).visibility = View.VISIBLE
                val mLayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mLayoutParams.topMargin = ViewUtils.dip2px(mContext, 0F)
                (get(R.id.ll_overview_top) as FrameLayout).layoutParams = mLayoutParams
                mEmptyView.visibility = View.GONE
            }

            // statusReason 11 to 15 each pick a label. Any other value, including 0 or an unknown
            // code, falls back to the same label as 12. All of them use the same red banner
            // colours.
            when (mHouseDetailData.statusReason) {
                11 -> {
                    frameLayoutOverViewTop.visibility = View.VISIBLE
                    linearLayoutBannerInfo.visibility = View.VISIBLE
                    viewFousBgView.visibility = View.GONE
                    linearLayoutFous.visibility = View.GONE
                    frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))
                    (get(R.id.tv_status) as TextView).text = "暂缓"
                    (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#D9001B"))
                    (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
                    (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#EC8390"))

                }
                12 -> {
                    frameLayoutOverViewTop.visibility = View.VISIBLE
                    linearLayoutBannerInfo.visibility = View.VISIBLE
                    viewFousBgView.visibility = View.GONE
                    linearLayoutFous.visibility = View.GONE
                    frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))
                    (get(R.id.tv_status) as TextView).text = "内成交"
                    (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#D9001B"))
                    (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
                    (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#EC8390"))

                }
                13 -> {
                    frameLayoutOverViewTop.visibility = View.VISIBLE
                    linearLayoutBannerInfo.visibility = View.VISIBLE
                    viewFousBgView.visibility = View.GONE
                    linearLayoutFous.visibility = View.GONE
                    frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))
                    (get(R.id.tv_status) as TextView).text = "外成交"
                    (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#D9001B"))
                    (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
                    (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#EC8390"))

                }
                14 -> {
                    frameLayoutOverViewTop.visibility = View.VISIBLE
                    linearLayoutBannerInfo.visibility = View.VISIBLE
                    viewFousBgView.visibility = View.GONE
                    linearLayoutFous.visibility = View.GONE
                    frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))
                    (get(R.id.tv_status) as TextView).text = "信息有误"
                    (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#D9001B"))
                    (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
                    (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#EC8390"))

                }
                15 -> {
                    frameLayoutOverViewTop.visibility = View.VISIBLE
                    linearLayoutBannerInfo.visibility = View.VISIBLE
                    viewFousBgView.visibility = View.GONE
                    linearLayoutFous.visibility = View.GONE
                    frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))
                    (get(R.id.tv_status) as TextView).text = "其他"
                    (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#D9001B"))
                    (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
                    (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#EC8390"))

                }
                else -> {
                    frameLayoutOverViewTop.visibility = View.VISIBLE
                    linearLayoutBannerInfo.visibility = View.VISIBLE
                    viewFousBgView.visibility = View.GONE
                    linearLayoutFous.visibility = View.GONE
                    frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))
                    (get(R.id.tv_status) as TextView).text = "内成交"
                    (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#D9001B"))
                    (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
                    (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#EC8390"))

                }
            }
        } else if (mHouseDetailData.isSeal) {

            // The sealed banner text is "封盘中", then a full-width space, then the unlock note. A
            // null surveyImage leaves just "封盘中".
            val mSubInfo = StringBuilder("封盘中")
            if (mHouseDetailData.surveyImage != null) {
                mSubInfo.append("　")
                if (mHouseDetailData.surveyImage.sealLockTime == null) {
                    mSubInfo.append("手动解封")
                } else {
                    mSubInfo.append(mHouseDetailData.surveyImage.sealLockTime).append(" 自动解封")
                }
            }
            frameLayoutOverViewTop.visibility = View.VISIBLE
            linearLayoutBannerInfo.visibility = View.VISIBLE
            viewFousBgView.visibility = View.GONE
            linearLayoutFous.visibility = View.GONE
            // Same `first` lookup as the approved branch: it throws if there is no permissionType
            // 5 entry.
            val isOutSiteBean = mHouseDetailData.permissionList.first { item -> item.permissionType == 5 }

            //外场经纪人
            if (mHouseDetailData.isOutSite) {
                llBottomShop.visibility = View.VISIBLE
                llBottomShop.setOnClickListener {
                    if (this.mHouseDetailData!!.isShoped) {
                        loadRemoveShop()
                    } else {
                        loadIsShop()
                    }
                }
            }
            llBottomFollow.visibility = View.VISIBLE
            llBottomFollow.setOnClickListener {
                loadFollow(!this.mHouseDetailData!!.isIsFocus, "2")
            }

            // The sealed bar repeats the approved bar's shop, follow, write-follow and
            // write-look-at rules. Only the banner text and colours differ.
            if (isOutSiteBean.isPermission && mHouseDetailData.companyType == 2) {
                mTvBottomWriteFollow.visibility = View.VISIBLE
                mTvBottomWriteFollow.setOnClickListener {
                    startAnimationActivity(
                        Intent(mContext, WebViewJsActivity::class.java)
                            .putExtra(
                                "EXTRA_URL",
                                AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW
                                        + "houseId=" + mHouseId + "&"
                            )
                            .putExtra("EXTRA_SHOW_TITLE", true)
                    )
                    isFollow = true
                }
            }

            if (mHouseDetailData.companyType == 3) {
                mTvBottomWriteFollow.visibility = View.VISIBLE
                mTvBottomWriteFollow.setOnClickListener {
                    startAnimationActivity(
                        Intent(mContext, WebViewJsActivity::class.java)
                            .putExtra(
                                "EXTRA_URL",
                                AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW
                                        + "houseId=" + mHouseId + "&"
                            )
                            .putExtra("EXTRA_SHOW_TITLE", true)
                    )
                    isFollow = true
                }
            }

            mTvBottomRed.visibility = View.VISIBLE
            mTvBottomRed.text = "写带看"
            mTvBottomRed.setOnClickListener {
                startAnimationActivity(
                    Intent(mContext, WebViewJsActivity::class.java)
                        .putExtra(
                            "EXTRA_URL",
                            AppConfig.HOUSE_VISIT + "houseId=" + mHouseId + "&"
                        )
                        .putExtra("EXTRA_SHOW_TITLE", true)
                )
                isLookAt = true
            }

            if (isOutSiteBean.isPermission && mHouseDetailData.companyType == 2) {
                val mTvRedLP = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mTvRedLP.marginStart = ViewUtils.dip2px(mContext, 16F)
                mTvRedLP.marginEnd = ViewUtils.dip2px(mContext, 16F)
                mTvRedLP.weight = 1F
                mTvRedLP.gravity = Gravity.CENTER
                mTvBottomRed.layoutParams = mTvRedLP
                mTvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8F), 0, ViewUtils.dip2px(mContext, 8F))
            } else if (mHouseDetailData.companyType == 3) {
                val mTvRedLP = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                mTvRedLP.marginStart = ViewUtils.dip2px(mContext, 16F)
                mTvRedLP.marginEnd = ViewUtils.dip2px(mContext, 16F)
                mTvRedLP.weight = 1F
                mTvRedLP.gravity = Gravity.CENTER
                mTvBottomRed.layoutParams = mTvRedLP
                mTvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8F), 0, ViewUtils.dip2px(mContext, 8F))
            }
            frameLayoutOverViewTop.setBackgroundColor(Color.parseColor("#FEF0DE"))
            (get(R.id.tv_status) as TextView).text = mSubInfo.toString()
            (get(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#B8741A"))
            (get(R.id.tv_status_info) as TextView).text = mHouseDetailData.surveyShortDesc
            (get(R.id.tv_status_info) as TextView).setTextColor(Color.parseColor("#BF802E"))

        }

        (get(R.id.ll_bottom_more) as LinearLayout).setOnClickListener {
            // The "more" button is bound for every status, including statuses that match none of
            // the branches above.
            showBottomMoreDialog()
        }
    }


}
