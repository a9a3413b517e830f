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

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {

    var mHouseId = 0
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    //判断是否写跟进
    var isFollow = false
    //判断是否写带看
    var isLookAt = false
    //判断是否编辑房源
    private var isEditHouse = false

    // Fills the overview banner and the bottom action bar from the house's shelves status,
    // status, status reason and permissions.
    fun fillOverViewBannerInfo() {

        // Shadows the nullable property with a non-null local, so the whole method throws at once
        // if it runs before the detail data is set. Click lambdas that must see data reloaded
        // later read this.mHouseDetailData instead.
        val mHouseDetailData = mHouseDetailData!!

        val viewBg: View = findViewById(R.id.view_focus_bg)
        val llFocus: LinearLayout = findViewById(R.id.ll_focus)

        val llOverviewTop: FrameLayout = findViewById(R.id.ll_overview_top)
        val llBannerInfo: LinearLayout = findViewById(R.id.ll_banner_info)

        val llBottomMore: LinearLayout = findViewById(R.id.ll_bottom_more)
        val llBottomEdit: LinearLayout = findViewById(R.id.ll_bottom_edit)
        val llBottomShop: LinearLayout = findViewById(R.id.ll_bottom_shop)
        val ivBottomShop: ImageView = findViewById(R.id.iv_bottom_shop)
        val tvBottomShop: TextView = findViewById(R.id.tv_bottom_shop)
        val llBottomFollow: LinearLayout = findViewById(R.id.ll_bottom_follow)
        val ivBottomFollow: ImageView = findViewById(R.id.iv_bottom_follow)
        val tvBottomFollow: TextView = findViewById(R.id.tv_bottom_follow)
        val tvBottomWriteFollow: TextView = findViewById(R.id.tv_bottom_write_follow)
        val tvBottomWriteLookat: TextView = findViewById(R.id.tv_bottom_write_lookat)
        val tvBottomRed: TextView = findViewById(R.id.tv_bottom_red)


        // Every optional bottom action starts hidden, so each status branch only has to show what
        // it needs. Without this, views shown on an earlier call would stay visible after the data
        // changes.
        llBottomEdit.visibility = View.GONE
        llBottomShop.visibility = View.GONE
        llBottomFollow.visibility = View.GONE
        tvBottomWriteFollow.visibility = View.GONE
        tvBottomWriteLookat.visibility = View.GONE
        tvBottomRed.visibility = View.GONE


        // The shelvesStatus branches compare strings and none of them end in else. A value other
        // than "0", "1", "2" or "3" skips them all and keeps the layout's default banner and
        // bottom bar.
        if (mHouseDetailData.shelvesStatus == "0") {

            llOverviewTop.visibility = View.VISIBLE
            llBannerInfo.visibility = View.VISIBLE

            viewBg.visibility = View.GONE
            llFocus.visibility = View.GONE

            llBottomEdit.visibility = View.VISIBLE
            tvBottomRed.visibility = View.VISIBLE
            tvBottomRed.text = "提交审核"

            llBottomEdit.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseId=$mHouseId&houseSellType=1&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                // Set after the screen is launched, so code reading isEditHouse on return can tell
                // the edit page was opened from here.
                isEditHouse = true
            }

            tvBottomRed.setOnClickListener {
                showArraignedDialog()
            }

            // Draft colours. tv_up_survey is shown in the draft, reviewing and rejected states.
            llOverviewTop.setBackgroundColor(Color.parseColor("#949AA5"))
            findViewById<TextView>(R.id.tv_up_survey).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_status).text = "草稿"
            findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#ffffff"))

            findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
            findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#DCDEE2"))

            findViewById<TextView>(R.id.tv_up_survey).setOnClickListener {
                startAnimationActivity(Intent(mContext, HouseSurveySubmitAndEditActivity::class.java)
                        .putExtra("key_house_id", mHouseId)
                        .putExtra("key_house_detail_edit_bean", this.mHouseDetailData as Serializable?))
            }

        }


        // "1" uses the review dialog, while "0" and "3" use showArraignedDialog.
        if (mHouseDetailData.shelvesStatus == "1") {

            llOverviewTop.visibility = View.VISIBLE
            llBannerInfo.visibility = View.VISIBLE

            viewBg.visibility = View.GONE
            llFocus.visibility = View.GONE

            llBottomEdit.visibility = View.VISIBLE
            tvBottomRed.visibility = View.VISIBLE
            tvBottomRed.text = "审核"

            llBottomEdit.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseId=$mHouseId&houseSellType=1&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                isEditHouse = true
            }

            tvBottomRed.setOnClickListener {
                showCheckdDialog()
            }

            llOverviewTop.setBackgroundColor(Color.parseColor("#D1E8FD"))

            findViewById<TextView>(R.id.tv_status).text = "审核中"
            findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#3498F6"))

            findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
            findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#51A7F8"))

            findViewById<TextView>(R.id.tv_up_survey).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_up_survey).setOnClickListener {
                startAnimationActivity(Intent(mContext, HouseSurveySubmitAndEditActivity::class.java)
                    .putExtra("key_house_id", mHouseId)
                    .putExtra("key_house_detail_edit_bean", this.mHouseDetailData as Serializable?))
            }

        }

        // "3" shows the rejected banner. Its edit and survey actions match "0" and "1".
        if (mHouseDetailData.shelvesStatus == "3") {

            llOverviewTop.visibility = View.VISIBLE
            llBannerInfo.visibility = View.VISIBLE

            viewBg.visibility = View.GONE
            llFocus.visibility = View.GONE

            llBottomEdit.visibility = View.VISIBLE
            tvBottomRed.visibility = View.VISIBLE
            tvBottomRed.text = "重新提审"
            // For companyType 3 the same button and the same dialog are labelled "挂牌" instead of
            // "重新提审".
            if (mHouseDetailData.companyType == 3) {
                tvBottomRed.text = "挂牌"
            }

            llBottomEdit.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseId=$mHouseId&houseSellType=1&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                isEditHouse = true
            }

            tvBottomRed.setOnClickListener {
                showArraignedDialog()
            }

            llOverviewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))

            findViewById<TextView>(R.id.tv_status).text = "驳回"
            findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#D9001B"))

            findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
            findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#EC8390"))

            findViewById<TextView>(R.id.tv_up_survey).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_up_survey).setOnClickListener {
                startAnimationActivity(Intent(mContext, HouseSurveySubmitAndEditActivity::class.java)
                    .putExtra("key_house_id", mHouseId)
                    .putExtra("key_house_detail_edit_bean", this.mHouseDetailData as Serializable?))
            }

        }




        // The status == 0 block below is checked on its own, not as an else of this one. A listed
        // house with status 0 therefore gets this setup first, and that block then overrides the
        // bottom bar and banner.
        if (mHouseDetailData.shelvesStatus == "2"
            && mHouseDetailData.status == 1
            && !mHouseDetailData.isSeal) {

            val permissionList = mHouseDetailData.permissionList
            // first throws NoSuchElementException when no entry has permissionType 5, so a listed
            // house's permission list must always contain that entry. firstOrNull would be needed
            // to allow its absence.
            val bean = permissionList.first {
                it.permissionType == 5
            }

            // Only houses with isOutSite get the shop button. For all others it stays hidden from
            // the reset above.
            if (mHouseDetailData.isOutSite) {
                llBottomShop.visibility = View.VISIBLE
                llBottomShop.setOnClickListener {
                    // Reads the property rather than the local, so after a reload the button
                    // toggles on the current shop state, not the one captured when the listener
                    // was set.
                    if (this.mHouseDetailData!!.isShoped) {
                        loadRemoveShop()
                    } else {
                        loadIsShop()
                    }
                }
            }


            llBottomFollow.visibility = View.VISIBLE
            llBottomFollow.setOnClickListener {
                // Sends the inverse of the current focus flag from the latest data, so each tap
                // flips the state. "2" is passed as is to loadFollow.
                loadFollow(!this.mHouseDetailData!!.isIsFocus, "2")
            }


            // For companyType 2, writing a follow-up requires the permissionType 5 flag. For
            // companyType 3 the next block shows it with no permission check. Other company types
            // never get it in this branch.
            if (bean.isPermission && mHouseDetailData.companyType == 2) {
                tvBottomWriteFollow.visibility = View.VISIBLE
                tvBottomWriteFollow.setOnClickListener {
                    startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                        .putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=${mHouseId}&")
                        .putExtra("EXTRA_SHOW_TITLE", true))
                    // Flag set after launch so the return path can tell a follow-up page was
                    // opened here.
                    isFollow = true
                }

            }

            if (mHouseDetailData.companyType == 3) {
                tvBottomWriteFollow.visibility = View.VISIBLE
                tvBottomWriteFollow.setOnClickListener {
                    startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                        .putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=${mHouseId}&")
                        .putExtra("EXTRA_SHOW_TITLE", true))
                    isFollow = true
                }

            }

            // In this branch the red button always writes a viewing record instead of opening a
            // review dialog.
            tvBottomRed.visibility = View.VISIBLE
            tvBottomRed.text = "写带看"
            tvBottomRed.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=${mHouseId}&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                // Flag set after launch so the return path can tell a viewing record was opened
                // here.
                isLookAt = true
            }


            // Widens the red button with weight 1 and 16dp side margins only when a write-follow
            // button sits beside it. In every other case it keeps the layout's own params.
            if (bean.isPermission && mHouseDetailData.companyType == 2) {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginStart = ViewUtils.dip2px(mContext, 16f)
                params.marginEnd = ViewUtils.dip2px(mContext, 16f)
                params.weight = 1f
                params.gravity = Gravity.CENTER
                tvBottomRed.layoutParams = params
                tvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8f), 0, ViewUtils.dip2px(mContext, 8f))

            } else if (mHouseDetailData.companyType == 3) {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginStart = ViewUtils.dip2px(mContext, 16f)
                params.marginEnd = ViewUtils.dip2px(mContext, 16f)
                params.weight = 1f
                params.gravity = Gravity.CENTER
                tvBottomRed.layoutParams = params
                tvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8f), 0, ViewUtils.dip2px(mContext, 8f))
            }


            // houseLevel 1 hides the overview banner and shows the focus card. Any other level
            // hides both.
            if (mHouseDetailData.houseLevel == 1) {
                llOverviewTop.visibility = View.GONE
                llBannerInfo.visibility = View.GONE

                llFocus.visibility = View.VISIBLE
                viewBg.visibility = View.VISIBLE

                val viewEmpty: View = findViewById(R.id.view_empty)
                // With no images, the banner is hidden and view_empty gets status bar height plus
                // 60dp so the content is not covered by the toolbar. For example, a 24dp status
                // bar gives 84dp.
                if (mHouseDetailData.imageList == null || mHouseDetailData.imageList.size == 0) {
                    findViewById<View>(R.id.include_toolbar_banner).visibility = View.GONE
                    viewEmpty.visibility = View.VISIBLE
                    val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params1.height = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 60f)
                    viewEmpty.layoutParams = params1

                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.setMargins(ViewUtils.dip2px(mContext, 10f), 0, ViewUtils.dip2px(mContext, 10f), 0)
                    findViewById<LinearLayout>(R.id.ll_focus).layoutParams = params

                } else {
                    findViewById<View>(R.id.include_toolbar_banner).visibility = View.VISIBLE
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The -15dp top margin pulls the focus card up to overlap the bottom of the
                    // image banner.
                    params.setMargins(ViewUtils.dip2px(mContext, 10f), ViewUtils.dip2px(mContext, -15f), ViewUtils.dip2px(mContext, 10f), 0)
                    llFocus.layoutParams = params

                    viewEmpty.visibility = View.GONE
                }
            } else {
                llOverviewTop.visibility = View.GONE
                llBannerInfo.visibility = View.GONE

                llFocus.visibility = View.GONE
                viewBg.visibility = View.GONE

                // These params are built and never assigned to a view.
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin = 0
                val viewEmpty: View = findViewById(R.id.view_empty)
                // The image check is repeated here because the house-level branches lay out
                // different views: ll_focus above, ll_overview_top here.
                if (mHouseDetailData.imageList == null || mHouseDetailData.imageList.size == 0) {
                    findViewById<View>(R.id.include_toolbar_banner).visibility = View.GONE
                    viewEmpty.visibility = View.VISIBLE
                    val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params1.height = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 60f)
                    viewEmpty.layoutParams = params1

                    val llFocusParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    llFocusParams.topMargin = ViewUtils.dip2px(mContext, 15f)
                    // LinearLayout params are used, so ll_overview_top's parent must be a
                    // LinearLayout. The 15dp gap separates it from view_empty.
                    findViewById<FrameLayout>(R.id.ll_overview_top).layoutParams = llFocusParams

                } else {
                    findViewById<View>(R.id.include_toolbar_banner).visibility = View.VISIBLE
                    val llOverviewTopParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    llOverviewTopParams.topMargin = ViewUtils.dip2px(mContext, 0f)
                    findViewById<FrameLayout>(R.id.ll_overview_top).layoutParams = llOverviewTopParams

                    viewEmpty.visibility = View.GONE
                }
            }
        }

        // status 0 runs after the shelvesStatus checks and replaces their bottom bar: it sets new
        // text and listeners on the red button and shows both write buttons.
        if (mHouseDetailData.status == 0) {


            tvBottomWriteFollow.visibility = View.VISIBLE
            tvBottomWriteFollow.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=${mHouseId}&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                isFollow = true
            }



            tvBottomWriteLookat.visibility = View.VISIBLE
            tvBottomWriteLookat.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=${mHouseId}&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                isLookAt = true
            }


            tvBottomRed.visibility = View.VISIBLE
            tvBottomRed.text = "重新放盘"
            tvBottomRed.setOnClickListener {

                // Reads the local snapshot taken when the method ran, not data reloaded later.
                if (mHouseDetailData.companyType == 3) {
                    showAgainHousePersonDialog()
                } else {
                    showAgainHouseDialog(mHouseDetailData.invalidFromShelvesStatus)
                }

            }

            // Both write buttons are shown above and hidden again here unless the house was taken
            // off from shelves status 2. Their listeners stay set while they are hidden.
            if (mHouseDetailData.invalidFromShelvesStatus != 2) {
                /**
                 * invalidFromShelvesStatus 不为 2 时不显示写跟进和写带看
                 */
                tvBottomWriteFollow.visibility = View.GONE
                tvBottomWriteLookat.visibility = View.GONE
            }


            // The two write buttons and the red button each get weight 1, so the visible ones
            // share the bar width evenly. A GONE button takes no share.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginStart = ViewUtils.dip2px(mContext, 16f)
                params.weight = 1f
                params.gravity = Gravity.CENTER
                tvBottomWriteFollow.layoutParams = params
                tvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8f), 0, ViewUtils.dip2px(mContext, 8f))

            val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params1.marginStart = ViewUtils.dip2px(mContext, 16f)
                params1.weight = 1f
                params1.gravity = Gravity.CENTER
                tvBottomWriteLookat.layoutParams = params1
                tvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8f), 0, ViewUtils.dip2px(mContext, 8f))


                val params2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params2.marginStart = ViewUtils.dip2px(mContext, 16f)
                params2.marginEnd = ViewUtils.dip2px(mContext, 16f)
                params2.weight = 1f
                params2.gravity = Gravity.CENTER
                tvBottomRed.layoutParams = params2
                tvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8f), 0, ViewUtils.dip2px(mContext, 8f))


            val viewEmpty: View = findViewById(R.id.view_empty)
            // Same image-dependent spacing as for listed houses, so an off-shelf house without
            // images still clears the toolbar.
            if (mHouseDetailData.imageList == null || mHouseDetailData.imageList.size == 0) {
                findViewById<View>(R.id.include_toolbar_banner).visibility = View.GONE
                viewEmpty.visibility = View.VISIBLE
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.height = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 60f)
                viewEmpty.layoutParams = params

                val llFocusParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                llFocusParams.topMargin = ViewUtils.dip2px(mContext, 15f)
                findViewById<FrameLayout>(R.id.ll_overview_top).layoutParams = llFocusParams
            } else {
                findViewById<View>(R.id.include_toolbar_banner).visibility = View.VISIBLE
                val llOverviewTopParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                llOverviewTopParams.topMargin = ViewUtils.dip2px(mContext, 0f)
                findViewById<FrameLayout>(R.id.ll_overview_top).layoutParams = llOverviewTopParams

                viewEmpty.visibility = View.GONE
            }

            // statusReason decides only the banner label. Every reason uses the same colours and
            // the same surveyShortDesc text.
            when (mHouseDetailData.statusReason) {
                //下架原因:暂缓=11, 内成交=12, 外成交=13, 信息有误=14, 其他=15
                //暂缓
                11 -> {
                    llOverviewTop.visibility = View.VISIBLE
                    llBannerInfo.visibility = View.VISIBLE

                    viewBg.visibility = View.GONE
                    llFocus.visibility = View.GONE

                    llOverviewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))

                    findViewById<TextView>(R.id.tv_status).text = "暂缓"
                    findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#D9001B"))

                    findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
                    findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#EC8390"))
                }
                //内成交
                12 -> {
                    llOverviewTop.visibility = View.VISIBLE
                    llBannerInfo.visibility = View.VISIBLE

                    viewBg.visibility = View.GONE
                    llFocus.visibility = View.GONE

                    llOverviewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))

                    findViewById<TextView>(R.id.tv_status).text = "内成交"
                    findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#D9001B"))

                    findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
                    findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#EC8390"))
                }
                //外成交
                13 -> {
                    llOverviewTop.visibility = View.VISIBLE
                    llBannerInfo.visibility = View.VISIBLE

                    viewBg.visibility = View.GONE
                    llFocus.visibility = View.GONE

                    llOverviewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))

                    findViewById<TextView>(R.id.tv_status).text = "外成交"
                    findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#D9001B"))

                    findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
                    findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#EC8390"))
                }
                //信息有误
                14 -> {
                    llOverviewTop.visibility = View.VISIBLE
                    llBannerInfo.visibility = View.VISIBLE

                    viewBg.visibility = View.GONE
                    llFocus.visibility = View.GONE

                    llOverviewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))

                    findViewById<TextView>(R.id.tv_status).text = "信息有误"
                    findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#D9001B"))

                    findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
                    findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#EC8390"))
                }
                //其他
                15 -> {
                    llOverviewTop.visibility = View.VISIBLE
                    llBannerInfo.visibility = View.VISIBLE

                    viewBg.visibility = View.GONE
                    llFocus.visibility = View.GONE

                    llOverviewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))

                    findViewById<TextView>(R.id.tv_status).text = "其他"
                    findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#D9001B"))

                    findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
                    findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#EC8390"))
                }
                //未知
                else -> {
                    llOverviewTop.visibility = View.VISIBLE
                    llBannerInfo.visibility = View.VISIBLE

                    viewBg.visibility = View.GONE
                    llFocus.visibility = View.GONE

                    llOverviewTop.setBackgroundColor(Color.parseColor("#FBE8E9"))

                    findViewById<TextView>(R.id.tv_status).text = "内成交"
                    findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#D9001B"))

                    findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
                    findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#EC8390"))
                }
            }
        } else if (mHouseDetailData.isSeal) {

            val sbStatusStr = StringBuilder("封盘中")

            // With no surveyImage the label is just "封盘中". With one, a full-width space (U+3000)
            // separates it from the unlock text.
            if (mHouseDetailData.surveyImage != null) {
                sbStatusStr.append("\u3000")
                // A null sealLockTime means the seal must be lifted by hand. Otherwise the time is
                // shown and followed by " 自动解封".
                if (mHouseDetailData.surveyImage.sealLockTime == null){
                    sbStatusStr.append("手动解封")
                }else{
                    sbStatusStr.append(mHouseDetailData.surveyImage.sealLockTime)
                    sbStatusStr.append(" 自动解封")
                }
            }

            llOverviewTop.visibility = View.VISIBLE
            llBannerInfo.visibility = View.VISIBLE

            viewBg.visibility = View.GONE
            llFocus.visibility = View.GONE


            val permissionList = mHouseDetailData.permissionList
            // Same rule as in the listed branch: a sealed house with no permissionType 5 entry
            // throws here.
            val bean = permissionList.first {
                it.permissionType == 5
            }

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
                // Inverts the latest focus flag from the property, as in the listed branch.
                loadFollow(!this.mHouseDetailData!!.isIsFocus, "2")
            }


            if (bean.isPermission && mHouseDetailData.companyType == 2) {
                tvBottomWriteFollow.visibility = View.VISIBLE
                tvBottomWriteFollow.setOnClickListener {
                    startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                        .putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=${mHouseId}&")
                        .putExtra("EXTRA_SHOW_TITLE", true))
                    isFollow = true
                }

            }

            if (mHouseDetailData.companyType == 3) {
                tvBottomWriteFollow.visibility = View.VISIBLE
                tvBottomWriteFollow.setOnClickListener {
                    startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                        .putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=${mHouseId}&")
                        .putExtra("EXTRA_SHOW_TITLE", true))
                    isFollow = true
                }

            }

            tvBottomRed.visibility = View.VISIBLE
            tvBottomRed.text = "写带看"
            tvBottomRed.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=${mHouseId}&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                isLookAt = true
            }


            // As in the listed branch, the red button is resized only when a write-follow button
            // is beside it.
            if (bean.isPermission && mHouseDetailData.companyType == 2) {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginStart = ViewUtils.dip2px(mContext, 16f)
                params.marginEnd = ViewUtils.dip2px(mContext, 16f)
                params.weight = 1f
                params.gravity = Gravity.CENTER
                tvBottomRed.layoutParams = params
                tvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8f), 0, ViewUtils.dip2px(mContext, 8f))

            } else if (mHouseDetailData.companyType == 3) {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginStart = ViewUtils.dip2px(mContext, 16f)
                params.marginEnd = ViewUtils.dip2px(mContext, 16f)
                params.weight = 1f
                params.gravity = Gravity.CENTER
                tvBottomRed.layoutParams = params
                tvBottomRed.setPadding(0, ViewUtils.dip2px(mContext, 8f), 0, ViewUtils.dip2px(mContext, 8f))
            }



            llOverviewTop.setBackgroundColor(Color.parseColor("#FEF0DE"))

            findViewById<TextView>(R.id.tv_status).text = sbStatusStr.toString()
            findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#B8741A"))

            findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
            findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#BF802E"))
        }

        // Set for every status, so the "more" action works even when no branch matches.
        findViewById<LinearLayout>(R.id.ll_bottom_more).setOnClickListener {
            showBottomMoreDialog()
        }

    }
}
