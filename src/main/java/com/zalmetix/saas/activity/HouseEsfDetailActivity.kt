/*
 * Shows the detail screen of one resale house listing and the actions a user can take on it. It
 * fetches the listing by the id in the launching intent and stores it in mHouseDetailData. From
 * that shared object and from further requests it fills each section: banner, overview,
 * description, visits, follow-ups, roles, community, surroundings, price chart and
 * recommendations. Nearly every fill and action method reads mHouseDetailData with !!, so none may
 * run before loadingData has resumed with true. Dialogs, bottom buttons and web pages call back
 * into the methods here, which refresh through loadData, loadDetailData or a single section
 * reload. Flags set before opening an editor are read in onResume, and EventBus events trigger
 * reloads too.
 */
package com.zalmetix.saas.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.HouseBuildingNumberAdapter
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.fragment.ApplySheetDialogFragment
import com.zalmetix.saas.entity.HouseBuildingAddressResponse
import com.zalmetix.saas.entity.HouseEsfDetailRecommendResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.LableBean
import com.zalmetix.saas.entity.SourceTreeResponse
import com.zalmetix.saas.entity.SurveyImageReson
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.utils.BuildingNumber
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.skeleton.Skeleton
import com.zalmetix.saas.widget.skeleton.SkeletonScreen
import com.gyf.immersionbar.ImmersionBar
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zalmetix.saas.entity.HouseRoleListResponse
import com.zalmetix.saas.entity.HouseShareInfoResponse
import com.zalmetix.saas.entity.TLableBean
import com.zalmetix.saas.utils.HouseShareDialogUtil
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.text.DecimalFormat
import java.util.ArrayList
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.entity.LookAtResponse
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.TDevice
import java.text.SimpleDateFormat
import java.util.Date
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.zalmetix.saas.utils.ViewUtils
import android.graphics.Color
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bumptech.glide.Glide
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import android.net.Uri
import android.widget.RelativeLayout
import com.zalmetix.saas.entity.HouseEsfBean
import com.zalmetix.saas.entity.HouseEsfCommonResponse
import com.zalmetix.saas.entity.BusinessDistrictResponse
import com.zalmetix.saas.entity.FollowBean
import com.zalmetix.saas.entity.FollowPriceResponse
import com.zalmetix.saas.entity.HouseEsfDetailUpdateTimeResponse
import com.zalmetix.saas.entity.HouseFollowListResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.chart.MultipleLineChartMarkView
import com.zalmetix.saas.entity.HouseEsfDetailLinerDataResponse
import com.zalmetix.saas.entity.HouseEsfDetailsOutTitleDesc
import com.zalmetix.saas.utils.DateUtil
import com.github.mikephil.charting.charts.LineChart
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import com.zalmetix.saas.chart.XAxisValueFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.jal.mpandroidchartdemo.YAxisValueFormatter
import kotlin.jvm.internal.Ref
import android.content.ClipData
import android.content.ClipboardManager
import androidx.recyclerview.widget.GridLayoutManager
import com.zalmetix.saas.entity.TextLableBean
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import cc.shinichi.library.ImagePreview
import com.zhy.view.flowlayout.TagFlowLayout
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.EditText
import com.zalmetix.saas.entity.BuildingeSearchResponse
import com.zalmetix.saas.entity.HouseEsfCheckHouseNoAddResponse
import com.zalmetix.saas.entity.HouseEsfCheckHouseNoResponse
import com.zalmetix.saas.entity.HouseOwnerResponse
import com.zalmetix.saas.entity.UpHouseAddOwner
import com.zalmetix.saas.entity.HouseEsfCheckHouseNoIsAddResponse
import com.zalmetix.saas.entity.IsWeiShopResponse
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import android.view.MotionEvent
import androidx.recyclerview.widget.OrientationHelper
import androidx.viewpager2.widget.ViewPager2
import com.zalmetix.saas.widget.tablayout.SegmentTabLayout
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener
import android.util.Log
import androidx.core.widget.NestedScrollView

/**
 * The class-wide suppression covers the many setText calls below that build labels by joining
 * literals with numbers at run time.
 */
@SuppressLint("SetTextI18n")
class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {
    /**
     * Created in initNavigation and refilled by initNavigationView. The scroll listener and
     * initNavigationView both read it with !!, so initNavigation must run before either of them.
     */
    internal var mNavigationAdapter: NavigationAdapter? = null
    /**
     * The entrust image adapter is read with !! by addImagesView and updateEntrustAdapter, so it
     * has to be assigned before the entrust picker is used. It is not assigned in this class.
     */
    internal var callAdapter: HouseCallOwnerAdapter? = null
    internal var entrustImageAdapter: ImagesAdapter? = null
    internal var fastList: List<SourceTreeResponse.DataBean>? = null

    /**
     * Adapter for the key photos in keyImageList. addImageView and updateAdapter read it with !!,
     * so it must be set before either runs.
     */
    var imageAdapter: ImagesAdapter? = null
    /**
     * Shimmer placeholder laid over root_view in initView. fillRecommendView is the only place in
     * this class that hides it.
     */
    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Listing id taken from the key_house_id extra in initData, 0 when the extra is missing.
     * Almost every request and every child screen opened from here receives it.
     */
    internal var mHouseId = 0
    /**
     * Replaced as a whole by loadingData. loadFollow, loadInsertShop and loadRemoveShop flip
     * isIsFocus and isShoped on this same object after a successful call, so later reads see the
     * new state without a refetch.
     */
    internal var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    internal var mBuildingAdapter: HouseBuildingNumberAdapter? = null
    internal var mHouseBuildingAddressResponse: HouseBuildingAddressResponse.Data? = null
    /**
     * Survey image data read with !! by the banner click, the bottom-more survey entry (id 4) and
     * the permission-14 check in showBottomMoreDialog. It is internal and not assigned in this
     * class, so whatever sets it must finish before those paths run.
     */
    internal var mSurveyImage: SurveyImageReson.DataBean? = null
    /**
     * Label that onActivityResult rewrites with the picked staff member's name, but only when it
     * is non-null.
     */
    internal var maintainerStaffTV: TextView? = null
    /**
     * Role type that onActivityResult hands to houseOperatorChange together with the id of the
     * staff member picked on the request-100 screen.
     */
    internal var roleType = 0
    /**
     * Set just before a follow-up editor page is opened. onResume reloads the follow section once
     * and clears the flag.
     */
    internal var isFollow: Boolean = false
    /**
     * Set just before a visit editor page is opened. onResume reloads the visit section once and
     * clears the flag.
     */
    internal var isLookAt: Boolean = false
    /**
     * Set when a house editor page is opened. onResume turns it into a type-1 loadDetailData call
     * and clears it.
     */
    private var isEditHouse = false
    /**
     * Set when the community editor page is opened. onResume turns it into a type-6 loadDetailData
     * call and clears it.
     */
    private var isEditCommunity = false
    /**
     * Stays false until the user first touches or drags the scroll view (set in initNavigation's
     * touch listener). The scroll listener ignores every scroll until then, and nothing in this
     * class sets it back to false.
     */
    internal var isNestedScrollView = false

    /**
     * Index 0 always holds a blank UpImage that acts as the add tile. addImageView treats position
     * 0 as "pick more" and subtracts one from other positions when opening the preview.
     */
    internal var keyImageList: MutableList<UpImage> = mutableListOf(UpImage())
    /**
     * Month value used as the end date of the price chart and as the prefix of the
     * business-district query. It is empty until something assigns it.
     */
    internal var mHouseTime = ""
    /**
     * Recommendation lists, one per recommendation type. fillRecommendView shows the first
     * non-empty one in the order xsHouse, tHouse, jHouse, xHouse.
     */
    internal var xsHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    internal var tHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    internal var jHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    internal var xHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    /**
     * Recommendation tab titles. fillRecommendView's click handler matches them by text, so only
     * "新上", "同小区", "聚焦房" and "相似户型" switch the list; any other title only moves the highlight.
     */
    internal val rdListTitle = ArrayList<String>()
    internal var buildingNumber = BuildingNumber()
    /**
     * Same layout as keyImageList: index 0 is the add tile for the entrust-agreement picker.
     * houseEntrust resets it to just that tile after each submit.
     */
    internal var entrustImageList: MutableList<UpImage> = mutableListOf(UpImage())
    /**
     * Navigation tab titles rebuilt by initNavigationView in page order. Both the tab click
     * handler and the scroll listener look sections up by these texts, so positions shift whenever
     * a section is hidden.
     */
    internal var mNavList = ArrayList<String>()
    /**
     * Appended as-is into the SMS body by sendSMS. It is empty unless something assigns it first.
     */
    internal var mSendMsgUrl = ""
    /**
     * Option lists for the building and door-number dialogs. Each create* method only appends, so
     * calling one twice leaves duplicate entries.
     */
    internal var buildingUnitNoNumberList = ArrayList<String>()
    internal var buildingUnitNoAlphabetList = ArrayList<String>()
    internal var buildingUnitNoTypeList = ArrayList<String>()
    internal var buildingLevelList = ArrayList<LableBean>()
    internal var buildingUnitNumberNumberList = ArrayList<String>()
    internal var buildingUnitNumberAlphabetList = ArrayList<String>()
    internal var buildingUnitNumberOtherList = ArrayList<String>()
    internal var buildingUnitNumberTypeList = ArrayList<String>()
    internal var buildingUnitList = ArrayList<LableBean>()
    internal var buildingAllLevelList = ArrayList<LableBean>()
    internal var mBuildingId = ""
    internal var mBuildingChildrenId = ""
    internal var maintainerStaffID = ""

    /**
     * Registration is guarded because EventBus throws when the same subscriber registers twice.
     * The status bar is made transparent with dark icons so the banner can draw beneath it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Unregisters only when registered, which matches the guarded registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent?) {
        if (event == null) return
        TLog.e("data====0000")
        if (event.eventType == Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2) {
            val data = event.data
            loadDetailData(data as Int)
        } else if (event.eventType == Constants.EVENT_HOUSE_ESF_CREATE_FOLLOW) {
            TLog.e("data====1111")
            mUiHandler.postDelayed({ this.loadFollowData() }, 200)
        } else if (event.eventType == Constants.EVENT_LOOK_AT) {
            mUiHandler.postDelayed({ this.loadLookAtViewData() }, 220)
        }
    }

    /**
     * Each flag is cleared once its reload is scheduled, so one return triggers one reload. The
     * delays stack with loadDetailData's own 500 ms wait. Returning from the house editor runs the
     * type-1 reload about 760 ms later, and returning from the community editor runs the type-6
     * reload about 800 ms later.
     */
    override fun onResume() {
        super.onResume()

        if (isFollow) {
            mUiHandler.postDelayed({ this.loadFollowData() }, 200)
            isFollow = false
        }
        if (isLookAt) {
            mUiHandler.postDelayed({ this.loadLookAtViewData() }, 200)
            isLookAt = false
        }
        if (isEditHouse) {
            mUiHandler.postDelayed({ this.loadDetailData(1) }, 260)
            isEditHouse = false
        }
        if (isEditCommunity) {
            mUiHandler.postDelayed({ this.loadDetailData(6) }, 300)
            isEditCommunity = false
        }
    }

    /**
     * The translucent-status flag lets the content draw under the status bar, which the header
     * layout in onNestedScrollViewListener expects. The skeleton covers root_view until
     * fillRecommendView hides it.
     */
    override fun initView() {
        val window = window
        val attributes = window.attributes
        val flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        attributes.flags = flag or attributes.flags

        skeletonScreen = Skeleton.bind(get<View>(R.id.root_view)).load(R.layout.skeleton_house_esf_layout)
            .duration(0).color(R.color.shimmer_color).angle(0).show() as SkeletonScreen
    }

    /**
     * A missing extra gives id 0, and loadData still sends that id to the server.
     */
    override fun initData() {
        mHouseId = intent.getIntExtra("key_house_id", 0)
        loadData()
    }

    /**
     * Also serves as the full refresh for the top-menu refresh item, for re-listing, and for
     * review and submission. On failure it shows a toast and closes the screen, so a failed
     * refresh also finishes the activity.
     */
    private fun loadData() {
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                loadingData()
            }
            if (result) {
                fillDataToView()
            } else {
                ToastUtil.showTextToast("获取数据失败!")
                finishAnimationActivity()
            }
        }
    }

    /**
     * Turns the callback API into a suspend call. A success with non-null data stores it and
     * resumes with true; null data or onError resumes with false. The withContext(IO) around this
     * call in loadData only changes where the request is started, because the callback still
     * decides when the coroutine continues.
     */
    internal suspend fun loadingData(): Boolean = suspendCoroutine { continuation  ->
        AppContext.getApi().getHouseEsfSellDetail(mHouseId, object : JsonCallback<Any?>(HouseSellEsfDetailResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val response = o as HouseSellEsfDetailResponse
                if (response?.data != null) {
                    mHouseDetailData = response.data
                    continuation.resume(true)
                } else {
                    continuation.resume(false)
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                continuation.resume(false)
            }
        })
    }

    /**
     * The overview and description tabs are always listed. Each other tab is added only while its
     * section view is VISIBLE, in page order. Every section load that can change a visibility
     * calls this again. Example: visits and community visible, everything else gone, gives 概览, 描述,
     * 带看, 小区.
     */
    private fun initNavigationView() {
        val layout2 = get<View>(R.id.layout2)
        val layout3 = get<View>(R.id.layout3)
        val layout4 = get<View>(R.id.layout4)
        val layout5 = get<View>(R.id.layout5)
        val layout6 = get<View>(R.id.layout6)

        mNavList.clear()
        mNavList.add("概览")
        mNavList.add("描述")
        if (layout2.visibility == View.VISIBLE)
            mNavList.add("带看")
        if (layout3.visibility == View.VISIBLE)
            mNavList.add("跟进")
        if (layout4.visibility == View.VISIBLE)
            mNavList.add("角色人")
        if (layout5.visibility == View.VISIBLE)
            mNavList.add("小区")
        if (layout6.visibility == View.VISIBLE)
            mNavList.add("推荐")
        mNavigationAdapter!!.setNewData(mNavList)
    }

    private fun fillDataToView() {
        // The top-right button builds its item list from the current data each time it is tapped.
        get<ImageView>(R.id.iv_title_more).setOnClickListener { this.showTopMoreDialog() }

        // Starts the survey task first, before the section fills that follow.
        getSurvey()

        // Both calls launch coroutines that suspend at their first request. So initNavigation
        // below runs before they resume and call initNavigationView, which needs
        // mNavigationAdapter.
        loadLookAtViewData()
        loadRoleViewData()
        initNavigation()

        // Must come after initNavigation, because the listener calls mNavigationAdapter with !!.
        onNestedScrollViewListener()

        initBanner()
        fillOverViewData()
        linearDateView()
        fillDescView()
        loadFollowData()
        loadLinerChartData()
        fillCommunityView()
        fillCommunityAroundView()
        // The subtype string depends only on whether the house is sealed.
        getDictList(if (mHouseDetailData!!.isSeal) "32" else "31")

        // The four recommendation types are fetched one after another, not in parallel.
        // fillRecommendView runs only when every call resumed with 1. Since that method is the one
        // that hides the skeleton, any other result leaves the skeleton and the recommendation
        // section as they are.
        lifecycleScope.launch {
            val count1 = loadRecommendData("1")
            val count2 = loadRecommendData("2")
            val count3 = loadRecommendData("3")
            val count4 = loadRecommendData("4")
            if (count1 == 1 && count2 == 1 && count3 == 1 && count4 == 1) {
                fillRecommendView()
            }
        }
        // Building numbers are loaded only when permission type 34 is granted
        mHouseDetailData!!.permissionList.first { it.permissionType == 34 }.let {
            if (it.isPermission) {
                loadBuildingNumber()
            }
        }
    }





    /**
     * Each TLableBean's first int is the action id that topMoreData handles. Share items (1, 2, 4,
     * 5 and the blank 3) appear only for a listed (shelvesStatus "2"), active (status 1), out-site
     * house. For companyType 2 the shop item 7 also needs the permission-32 entry. Houses that are
     * not listed and active get only 查看小区 and 刷新. Example: companyType 3, listed, active, not
     * out-site, unsealed, not focused gives 设为关注, 查看小区, 加到挑房, 刷新.
     */
    private fun showTopMoreDialog() {
        val bean = mHouseDetailData!!
        val isCanShare = bean.isOutSite
        val dialogList = ArrayList<TLableBean>()
        if (bean.companyType == 2) {
            if (bean.shelvesStatus == "2" && bean.status == 1) {
                if (isCanShare) {
                    dialogList.add(TLableBean(1, R.mipmap.icon_weixintuiguang, "微信好友"))
                    dialogList.add(TLableBean(2, R.mipmap.icon_big_pengyouquan, "朋友圈"))
                    dialogList.add(TLableBean(4, R.mipmap.icon_more_img, "生成海报"))
                    dialogList.add(TLableBean(5, R.mipmap.icon_more_msg, "短信"))
                    dialogList.add(TLableBean(3, 0, ""))
                    //添加加入微店的标识
                    val operator = bean.permissionList.first { it.permissionType == 32 }
                    if (bean.shelvesStatus == "2" && bean.status == 1 && !bean.isSeal && operator.isPermission) {
                        if (bean.isShoped) {
                            dialogList.add(TLableBean(7, R.mipmap.icon_esf_shoped, "移除微店"))
                        } else {
                            dialogList.add(TLableBean(7, R.mipmap.icon_esf_shop, "加到微店"))
                        }
                    }
                }
                if (bean.isIsFocus) {
                    dialogList.add(TLableBean(true, 8, R.mipmap.icon_followed, "已关注"))
                } else {

                    dialogList.add(TLableBean(8, R.mipmap.icon_follow, "设为关注"))
                }

                dialogList.add(TLableBean(9, R.mipmap.icon_top_community, "查看小区"))
                if (bean.shelvesStatus == "2" && bean.status == 1 && !bean.isSeal) {
                    dialogList.add(TLableBean(6, R.mipmap.icon_tiaofang, "加到挑房"))
                }
                dialogList.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }else{
                dialogList.add(TLableBean(9, R.mipmap.icon_top_community, "查看小区"))
                dialogList.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }
        }else{
            // Same rules as the companyType 2 branch, except that adding to or removing from the
            // shop does not depend on any permission entry.
            if (bean.shelvesStatus == "2" && bean.status == 1) {
                if (isCanShare) {
                    dialogList.add(TLableBean(1, R.mipmap.icon_weixintuiguang, "微信好友"))
                    dialogList.add(TLableBean(2, R.mipmap.icon_big_pengyouquan, "朋友圈"))
                    dialogList.add(TLableBean(4, R.mipmap.icon_more_img, "生成海报"))
                    dialogList.add(TLableBean(5, R.mipmap.icon_more_msg, "短信"))
                    dialogList.add(TLableBean(3, 0, ""))
                    //添加加入微店的标识
                    if (bean.shelvesStatus == "2" && bean.status == 1 && !bean.isSeal) {
                        if (bean.isShoped) {
                            dialogList.add(TLableBean(7, R.mipmap.icon_esf_shoped, "移除微店"))
                        } else {
                            dialogList.add(TLableBean(7, R.mipmap.icon_esf_shop, "加到微店"))
                        }
                    }
                }
                if (bean.isIsFocus) {
                    dialogList.add(TLableBean(true, 8, R.mipmap.icon_followed, "已关注"))
                } else {

                    dialogList.add(TLableBean(8, R.mipmap.icon_follow, "设为关注"))
                }

                dialogList.add(TLableBean(9, R.mipmap.icon_top_community, "查看小区"))
                if (bean.shelvesStatus == "2" && bean.status == 1 && !bean.isSeal) {
                    dialogList.add(TLableBean(6, R.mipmap.icon_tiaofang, "加到挑房"))
                }
                dialogList.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            } else {
                dialogList.add(TLableBean(9, R.mipmap.icon_top_community, "查看小区"))
                dialogList.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }
        }

        // The dialog gets this activity, so the chosen id comes back through topMoreData.
        TopMoreDialog(this@HouseEsfDetailActivity, dialogList, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Dispatches the id chosen in TopMoreDialog. Ids 1, 2 and 5 all request share info and hand
     * the id to HouseShareInfoCallback, while 4 builds a poster through HouseShareDialogUtil. 7
     * removes the house from the shop or adds it, 8 toggles focus, and 10 reloads everything. The
     * blank entry's id 3 has no branch, so choosing it does nothing.
     */
    internal fun topMoreData(type: Int) {
        when (type) {
            1 -> showHouseShareDialog(1)
            2 -> showHouseShareDialog(2)
            4 -> HouseShareDialogUtil(mContext, mHouseId, 0).showHouseShareDialog()
            5 -> showHouseShareDialog(5)
            6 -> {
                startAnimationActivity(
                    Intent(mContext, PickingHouseActivity::class.java)
                        .putExtra("houseid", mHouseId).putExtra("housetype", 2)
                )
            }
            7 -> {
                // A null detail object falls through to loadIsShop, the add path.
                if (mHouseDetailData != null && mHouseDetailData!!.isShoped) {
                    loadRemoveShop()
                } else {
                    loadIsShop()
                }
            }
            // Passes the opposite of the current focus flag as the desired state.
            8 -> loadFollow(!mHouseDetailData!!.isIsFocus, "2")
            9 -> {
                startAnimationActivity(
                    Intent(mContext, HouseCommunityActivity::class.java)
                        .putExtra("key_house_id", mHouseId)
                        .putExtra("communitybean", mHouseDetailData!!.moreInfo.communityBaseInfo as Serializable)
                )
            }
            10 -> loadData()
        }
    }

    /**
     * Only starts the share-info request. The type goes to the callback, which continues the share
     * when the info arrives.
     */
    private fun showHouseShareDialog(type:Int) {
        AppContext.getApi().getHouseEsfShareInfo(
            mHouseId,
            HouseShareInfoCallback(type, this, HouseShareInfoResponse::class.java)
        )
    }

    /**
     * If the permission is already granted, the SMS is composed at once. If the user denied it
     * before and the system says a rationale should be shown, only a toast appears and no new
     * request is made. Otherwise the permission is requested with code 1, and
     * onRequestPermissionsResult continues.
     */
    internal fun checkSMSPermission() {
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.SEND_SMS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.SEND_SMS
                )
            ) {
                ToastUtil.showTextToast("您拒绝了发短信权限，无法发送！")
            } else {
                //进行授权
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.SEND_SMS),
                    1
                )
            }
        } else {
            //有权限，去发送
            sendSMS()
        }

    }


    /**
     * Only request code 1, the SMS request, is handled. sendSMS runs once for each granted entry,
     * and only SEND_SMS is ever requested, so that means once.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    sendSMS()
                } else {
                    ToastUtil.showTextToast("您拒绝了发短信权限，无法发送！")
                }
            }
        }
    }

    /**
     * The title wins when it is non-empty; otherwise a summary is built. Example: community "X", 3
     * bedrooms, 2 living rooms, 1 bathroom, area 89.50 gives "X 3室2厅1卫 89.5平". The "#.##" format
     * drops trailing zeros and rounds to two places, so 89.456 becomes 89.46. The detail link from
     * mSendMsgUrl and a fixed suffix follow.
     */
    private fun sendSMS() {
        val sb = StringBuilder()
        if (mHouseDetailData!!.communiytName.isNotEmpty()) {
            sb.append(mHouseDetailData!!.communiytName)
            sb.append(" ")
        }
        val df = DecimalFormat("#.##")
        sb.append(mHouseDetailData!!.bedRoomQuantity).append("室")
            .append(mHouseDetailData!!.livingRoomQuantity).append("厅")
            .append(mHouseDetailData!!.restRoomQuantity).append("卫 ")
            .append(df.format(mHouseDetailData!!.buildingArea) + "平")
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.putExtra(
            "sms_body", (if (mHouseDetailData!!.title.isNotEmpty()) {
                mHouseDetailData!!.title
            } else {
                sb
            }).toString() + "，详情：" + mSendMsgUrl + "，来自【示例家园】"
        )
        // The message is handed to the system with this MIME type and the prefilled text in
        // sms_body.
        smsIntent.type = "vnd.android-dir/mms-sms"
        startActivity(smsIntent)
    }

    /**
     * Builds the same kind of summary as sendSMS, but from the share-info response. Without a
     * house image it shares a mini-program card with the text "无" right away and returns before
     * any download. With an image it downloads the image and lets ShareImageCallback finish the
     * share with the summary, type and page path.
     */
    internal fun loadShareImage(infoResponse: HouseShareInfoResponse, type: Int) {
        val sb = StringBuilder()
        if (infoResponse.data.houseInfo.communityName.isNotEmpty()) {
            sb.append(infoResponse.data.houseInfo.communityName)
            sb.append(" ")
        }
        val df = DecimalFormat("#.##")
        sb.append(infoResponse.data.houseInfo.bedRoomQuantity).append("室").append(infoResponse.data.houseInfo.livingRoomQuantity)
            .append("厅").append(infoResponse.data.houseInfo.restRoomQuantity)
            .append("卫 ").append(df.format(infoResponse.data.houseInfo.buildingArea) + "平")
        val halls =
            if (infoResponse.data.houseInfo.houseImage == null || infoResponse.data.houseInfo.houseImage.isEmpty()) {
                WxShareAndLoginUtils.WxXCXShare(
                    mContext, if (infoResponse.data.houseInfo.title.isEmpty()) {
                        sb.toString()
                    } else {
                        infoResponse.data.houseInfo.title
                    }, "无", null, infoResponse.data.app.appNativeId,
                    "/pages/start/start?to=esfxq&id=$mHouseId"
                )
                return
            } else {
                infoResponse.data.houseInfo.houseImage
            }
        AppContext.getApi().downloadImage(
            halls, ShareImageCallback(
                this, infoResponse, sb, type, "/pages/start/start?to=lpxq&" +
                        "estateId=60&consultantAuthId=1121&platformId=1&platformName=成都", mContext
            )
        )
    }

    /**
     * Round-trips the bitmap through JPEG at the given quality (0–100) to shrink it, and returns
     * the decoded copy. The result is null if decoding fails, and any transparency is lost because
     * JPEG has no alpha channel.
     */
    fun compressBitmap(bitmap: Bitmap, quality: Int): Bitmap? {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        val bytes = baos.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * The roles section (layout4) is visible only when the server returns at least one role. The
     * navigation tabs are rebuilt afterwards so 角色人 appears or disappears with it.
     */
    internal fun loadRoleViewData() {
        lifecycleScope.launch {
            // 在 IO 线程请求角色列表
            val roleData = withContext(Dispatchers.IO) { loadRoleData() }
            if (roleData.isNotEmpty()) {
                fillRoleView(roleData)
                get<LinearLayout>(R.id.layout4).visibility = View.VISIBLE
            } else {
                get<LinearLayout>(R.id.layout4).visibility = View.GONE
            }
            initNavigationView()
        }
    }

    /**
     * HouseRoleListCallback resumes the coroutine with the role list, so the caller suspends until
     * the callback fires.
     */
    internal suspend fun loadRoleData(): List<HouseRoleListResponse.DataBean> =
        suspendCoroutine { continuation ->
            AppContext.getApi().houseOperator(
                mHouseId,
                HouseRoleListCallback(continuation, HouseRoleListResponse::class.java)
            )
        }






    /**
     * Roles are bound only when companyType is not 3. For companyType 3 loadRoleViewData has still
     * made layout4 visible, but no adapter is attached here.
     */
    private fun fillRoleView(houseRoleList: List<HouseRoleListResponse.DataBean>) {
        if (houseRoleList.isEmpty()) {
            return
        }
        if (mHouseDetailData!!.companyType.toInt() != 3) {
            //角色
            val roleRecy = get(R.id.rv_role) as RecyclerView
            roleRecy.isNestedScrollingEnabled = false
            val roleLayoutManager = RoleLayoutManager(mContext)
            roleRecy.layoutManager = roleLayoutManager
            roleRecy.isNestedScrollingEnabled = false
            roleRecy.setHasFixedSize(true)
            roleRecy.isFocusable = false
            val roleAdapter = HouseEsfRolesAdapter(houseRoleList, mHouseDetailData)
            roleRecy.adapter = roleAdapter
            // Item-child clicks on the avatar, the card and the apply area each lead to a
            // different action.
            roleAdapter.setOnItemChildClickListener { adapter, view, position ->
                val bean: HouseRoleListResponse.DataBean = houseRoleList.get(position)
                when (view.id) {
                    R.id.iv_avatar -> {

                        // The avatar opens the team detail screen only for a real user (userId
                        // above 0), using a "user-<id>" node id.
                        if (houseRoleList.get(position).userId > 0) {
                            val intent =
                                Intent(mContext, TabContactsTeamDetailActivity::class.java)
                            intent.putExtra("nodeid", "user-" + houseRoleList.get(position).userId)
                            startAnimationActivity(intent)
                        }
                    }

                    R.id.ll_bg -> {
                        // userId 0 marks an empty role slot, which opens the create-role dialog
                        // with that slot's role type and isCreate flag. Any other value dials the
                        // holder's phone.
                        if (bean.userId == 0) {
                            showCreateRoleDialog(bean.roleType, bean.isCreate)
                        } else {
                            TDevice.openDial(mContext, bean.userPhone)
                        }
                    }

                    R.id.ll_apply_bg -> {
                        showChangeRoleDialog(bean)
                    }
                }
            }
        }

    }

    /**
     * The dialog gets the tapped role bean and calls back into this activity.
     */
    private fun showChangeRoleDialog(bean: HouseRoleListResponse.DataBean) {
        ChangeRoleMoreDialog(this, bean, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * The dialog is 80% of the screen width; for example 1080 px becomes 864 px. It grows from the
     * bottom to the middle.
     */
    private fun showCreateRoleDialog(type: Int, create: Boolean) {
        CreateRoleMoreDialog(type,create,this, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .fromBottomToMiddle()
            .showDialog()

    }

    /**
     * Touching outside does not close this dialog, which keeps the entrust form open. Its height
     * is half the screen, so a 2400 px screen gives 1200 px.
     */
    fun showEntrustDialog() {
        EntrustMoreDialog(this, mContext)
            .setCanceledOnTouchOutside(false)
            .setWidthAndHeight(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 5 / 10
            )
            .fromBottom()
            .showDialog()
    }

    /**
     * Today's date goes to the dialog in the same "yyyy年MM月dd日" pattern it receives, so the dialog
     * can parse and format with one object. The sheet is 70% of the screen height.
     */
    fun showDateSelectDialog(dateTv: TextView) {
        val sdf = SimpleDateFormat("yyyy年MM月dd日")
        val curDate = Date(System.currentTimeMillis())
        val startTime: String = sdf.format(curDate)
        DateSelectMoreDialog(startTime, sdf, dateTv, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10
            )
            .fromBottom()
            .showDialog()

    }

    /**
     * Same as the single-view variant, but the seal-type dialog also gets a second TextView for
     * the chosen type.
     */
    fun showDateSelectDialog(dateTv: TextView, typeTv: TextView) {
        val sdf = SimpleDateFormat("yyyy年MM月dd日")

        val curDate = Date(System.currentTimeMillis());//获取当前时间
        val startTime: String = sdf.format(curDate)
        SealTypeDateSelectDialog(startTime, sdf, dateTv, typeTv, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10
            )
            .fromBottom()
            .showDialog()

    }


    //加载图片
    fun addImagesView(position: Int) {
        // Position 0 is the add tile. setMaxSelectNum(10 - size) caps the list at nine real images
        // plus the tile: with the tile and three images, six more may be picked.
        if (position == 0) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(10 - entrustImageList.size)
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        if (result == null || result.size <= 0) return
                        val loadingImage = UpImage()
                        loadingImage.imagepath = ""
                        loadingImage.isloading = true
                        // A loading placeholder goes in right after the add tile so a spinner
                        // shows at once. updateEntrustAdapter removes the first placeholder it
                        // finds.
                        entrustImageList.add(1, loadingImage)
                        entrustImageAdapter!!.notifyDataSetChanged()

                        val files: MutableList<String> = ArrayList()
                        for (i in result.indices) {
                            // The compressed file is uploaded when the picker produced one,
                            // otherwise the original path.
                            if (result[i].isCompressed) {
                                files.add(result[i].compressPath)
                            } else {
                                files.add(result[i].path)
                            }
                        }
                        updateEntrustAdapter(files)
                    }

                    override fun onCancel() {
                    }
                })
        } else {
            //查看大图
            val imgList = ArrayList<String>()
            // Only finished, non-empty images go into the preview list. While an upload is pending
            // the tapped position no longer lines up with that list, so the preview opens at the
            // first image instead. Otherwise position - 1 skips the add tile, so tapping position
            // 2 opens the second image.
            var isLoading = false
            for (i in entrustImageAdapter!!.data.indices) {
                if (entrustImageAdapter!!.data[i].imagepath.isNotEmpty() && !entrustImageAdapter!!.data[i].isloading) {
                    imgList.add(entrustImageAdapter!!.data[i].imagepath)
                }
                if (entrustImageAdapter!!.data[i].isloading) {
                    isLoading = true
                }
            }
            if (isLoading) {
                lookBigImage(0, imgList)
                return
            }
            lookBigImage(position - 1, imgList)
        }
    }

    /**
     * Uploads on the IO dispatcher, then on the main thread removes the first loading placeholder
     * and appends the uploaded images at the end. If two picks overlap, each completion removes
     * one placeholder.
     */
    private fun updateEntrustAdapter(files: List<String>) {
        lifecycleScope.launch {
            val entrustImages: List<UpImage> =
                withContext(Dispatchers.IO) { uploadEntrustFiles(files) }
            var placeholder: UpImage? = null
            for (upImage in entrustImageList) {
                if (upImage.isloading) {
                    placeholder = upImage
                    break
                }
            }
            if (placeholder != null) {
                entrustImageList.remove(placeholder)
            }
            entrustImageList.addAll(entrustImages)
            entrustImageAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Uploads a single path by wrapping it in a one-element list; UploadsImageCallback handles the
     * reply.
     */
    private fun uploadsImage(files: String) {

        val requestBodyList = ArrayList<String>()
        requestBodyList.add(files)
        val uploadImageCallback =
            UploadsImageCallback(this@HouseEsfDetailActivity, UploadFileResponse::class.java)
        AppContext.getApi().uploadMulit(requestBodyList, uploadImageCallback)

    }

    /**
     * On code 0 it shows a toast and reloads the roles. onAfter runs after success and failure
     * alike and resets entrustImageList to just the add tile, so the picked files are dropped
     * either way.
     */
    fun houseEntrust(files: List<String>, code: String, date: String) {

        val houseEntrustCallback = object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val data: BaseEntity = t as BaseEntity
                if (data.code == 0) {
                    ToastUtil.showTextToast("提交委托协议成功")
                    loadRoleViewData()
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                entrustImageList.clear()
                entrustImageList.add(UpImage())
            }
        }

        AppContext.getApi().houseEntrustCreate(
            mHouseId,
            code,
            date,
            files,
            houseEntrustCallback
        )

    }

    /**
     * Sends the cached user id as the maintainer for this house and reloads the roles on code 0.
     */
    fun loadCreateMaintainer() {

        val roleBecomeCallBack = object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val data: BaseEntity = t as BaseEntity
                if (data.code == 0) {
                    loadRoleViewData()
                }
            }
        }


        AppContext.getApi().houseOperatorMaintainer(
            mHouseId,
            UserCacheUtil.getUserId(),
            roleBecomeCallBack
        )

    }

    /**
     * Shows the loading view; BecomeRoleCallback handles the rest. The cached user id is converted
     * with toInt, which throws NumberFormatException for a non-numeric id. The first argument is
     * sent as an empty string.
     */
    fun houseBecomeRole(roleType: Int) {
        lifecycleScope.launch {
            showLoadingView()
            val roleBecomeCallBack =
                BecomeRoleCallback(this@HouseEsfDetailActivity, BaseEntity::class.java)
            AppContext.getApi().houseBecomeRole(
                "",
                roleType.toString(),
                UserCacheUtil.getUserId().toInt(),
                mHouseId,
                roleBecomeCallBack
            )
        }
    }

    /**
     * Two requests run one after the other on the IO dispatcher: the visit list, then the visit
     * counts. The visits section (layout2) shows only when the list has items, and the navigation
     * tabs are rebuilt to match. The count list is cast to ArrayList, so the count callback must
     * resume with one.
     */
    fun loadLookAtViewData() {
        lifecycleScope.launch {
            val data: LookAtResponse.DataData =
                withContext(Dispatchers.IO) { lookData() }
            val countData: List<LookAtCountResponse.DataData> =
                withContext(Dispatchers.IO) { lookAtCountData() }
            if (data.list != null && data.list.size > 0) {
                fillLookAtView(data.list)
                (get(R.id.layout2) as View).visibility = View.VISIBLE
            } else {
                (get(R.id.layout2) as View).visibility = View.GONE
            }
            initNavigationView()

            // An empty count list hides the count row instead of calling fillLookAtCount, which
            // reads two entries.
            if (countData.size > 0) {
                fillLookAtCount(countData as ArrayList<LookAtCountResponse.DataData>)
            } else {
                (get(R.id.rl_look_count) as LinearLayout).visibility = View.GONE
            }
        }
    }







    //相似户型
    //同小区
    //聚焦房
    //新上

    //加载近7天带看数据
    internal suspend fun loadLookAtCountData() =suspendCoroutine<List<LookAtCountResponse.DataData>> { cont->
        AppContext.getApi().esfHouseDetailLookatCount(mHouseId ,
            LookAtCountCallback(cont, LookAtCountResponse::class.java))
    }


    //加载带看数据
    internal suspend fun loadLookData() =suspendCoroutine<LookAtResponse.DataData> { cont->
        AppContext.getApi().esfHouseDetailLookat(mHouseId ,"1",1,
            LookDataCallback(cont, LookAtResponse::class.java))
    }

    //填充带看信息
    private fun fillLookAtCount(data: ArrayList<LookAtCountResponse.DataData>){
        // Entry 0 holds the 7-day count and entry 1 the 30-day count, so at least two entries are
        // needed. Example: "0" and "4" give "近30天带看4次"; "2" and "4" give "近7日带看2次·近30天带看4次"; "0"
        // and "0" give "近30天无带看反馈".
        var left=if(data[0].value=="0"){
            ""
        }else{
            "近7日带看"+data[0].value+"次"
        }
        var right=if(data[1].value=="0"){
            "近30天无带看反馈"
        }else{
            "近30天带看"+data[1].value+"次"
        }
        //没记录
        if(left.length==0){
            get<TextView>(R.id.tv_look_counts).text=right
        }
        //有
        else if(left.length>0){
            get<TextView>(R.id.tv_look_counts).text=left+"·"+right
        }
    }

    //填充带看
    private fun fillLookAtView(list: List<LookAtResponse.DataData.ListData>){
        // The header counts the whole list, so five visits read "带看反馈(5)" while only three rows
        // are drawn.
        get<TextView>(R.id.tv_house_lookat).text=if(list.size>0)"带看反馈(" + list.size + ")" else "带看反馈"
        get<TextView>(R.id.tv_house_more_lookat).setOnClickListener {
            var intent = Intent(mContext, HouseLookAtActivity::class.java)
            intent.putExtra("key_house_id", mHouseId)
            startAnimationActivity(intent)
        }
        //创建带看
        get<TextView>(R.id.tv_create_look).setOnClickListener {
            // Opens the visit editor page with this house id. isLookAt makes onResume reload the
            // visits when the user comes back.
            var intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=${mHouseId}&")
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
            isLookAt = true
        }
        // Nested scrolling is off so flings go to the outer NestedScrollView.
        val rv_lookat = get<RecyclerView>(R.id.rv_lookat)
        rv_lookat.setHasFixedSize(true)
        rv_lookat.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_lookat.isNestedScrollingEnabled = false
        // Only the first three visits are shown. trueList is a prefix of list, so an adapter
        // position also indexes list correctly in the click handler below.
        val trueList = if (list.size > 3) list.subList(0, 3) else list
        // 初始化适配器
        val adapter = HouseEsfLookAtAdapter(
            trueList
        )
        rv_lookat.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_more -> {
                    // Passes the visit id to the edit dialog; its delete option comes back through
                    // showLookEditDeteleDialog and deleteLook.
                    showLookEditDialog(list[position].id)
                }
                R.id.user_avatar -> {
                    var intent = Intent(mContext, TabContactsTeamDetailActivity::class.java)
                    intent.putExtra("nodeid", "user-"+list.get(position).inUserInfo.id)
                    startAnimationActivity(intent)
                }

            }

        }
    }

    /**
     * The dialog calls back into this activity with the same visit id.
     */
    private fun showLookEditDialog(id: Int){
        LookEditDialog(this@HouseEsfDetailActivity, id, mContext)
            .setCanceledOnTouchOutside(true) //点击外面可以取消
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Second-step confirmation for deleting a visit; confirming reaches deleteLook.
     */
    internal fun showLookEditDeteleDialog(id: Int){
        LookEditDeteleDialog(this@HouseEsfDetailActivity, id, mContext)
            .setCanceledOnTouchOutside(true) //点击外面可以取消
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * run() is called directly, so the task starts on the calling thread, not on a background
     * dispatcher.
     */
    internal fun deleteLook(id:Int) {
        DeleteLookTask(id, this).run()
    }


     //楼栋检索
    private fun loadBuildingNumber(){
        // The action runs inside withContext(IO), so its body executes on an IO worker thread
        // rather than the main thread.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
               LoadBuildingNumberAction(this@HouseEsfDetailActivity).run()
            }
        }
    }

    /**
     * The request is started from a main-thread coroutine and answered through
     * LoadBuildingNumberListCallback. It uses the house's communityId and the given building id.
     */
    internal fun loadBuildingNumberList(id:String){
        lifecycleScope.launch {
            AppContext.getApi().loadHouseCommunityBuliding(mHouseDetailData!!.communityId,
                id,1,
                LoadBuildingNumberListCallback(this@HouseEsfDetailActivity, HouseBulidingNumberResponse::class.java))
        }
    }


    /**
     * SurveyImageTask runs on an IO worker thread.
     */
    internal fun getSurvey(){
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SurveyImageTask(this@HouseEsfDetailActivity).run()
            }
        }
    }

    /**
     * Runs the task directly on the caller's thread with the subtype chosen in fillDataToView.
     */
    internal fun getDictList(subType:String){
        DictListTask(subType, this).run()
    }




    //推荐房源
    private suspend fun loadRecommendData(type:String) =suspendCoroutine<Int> { cont->
        AppContext.getApi().houseEsfDetailRecommend(mHouseId ,1,10,type,
            LoadRecommendDataCallback(type, this@HouseEsfDetailActivity, cont, HouseEsfDetailRecommendResponse::class.java))
    }

    //填充推荐房源
    private fun fillRecommendView(){
        // Two horizontal and vertical lists: titles across the top, houses below. The house list
        // starts empty; the block further down fills it with the first non-empty list, or hides
        // layout6 when all four are empty.
        val rv_recommend_title = get<RecyclerView>(R.id.rv_recommend_title)
        rv_recommend_title.setHasFixedSize(true)
        rv_recommend_title.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_recommend_title.isNestedScrollingEnabled = false
        // 初始化适配器
        val adapterTitle = HouseEsfRecommendTitleAdapter(rdListTitle).apply {
            setChangePosition(0)
        }
        rv_recommend_title.adapter = adapterTitle
        val rv_recommend = get<RecyclerView>(R.id.rv_recommend)
        rv_recommend.setHasFixedSize(true)
        rv_recommend.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_recommend.isNestedScrollingEnabled = false
        // 初始化适配器
        val adapter = HouseEsfRecommendAdapter(
            null
        )
        rv_recommend.adapter = adapter
        // A recommended house opens another instance of this activity for that house's id.
        adapter.setOnItemClickListener { _, _, position ->
            startAnimationActivity(Intent(mContext, HouseEsfDetailActivity::class.java).putExtra("key_house_id", (adapter.data.get(position) as HouseEsfDetailRecommendResponse.DataData.ListData).id))
        }
        TLog.e("data_relist=="+GsonUtils.toJson(xHouse.size)+"--"+GsonUtils.toJson(tHouse.size)+"--"+GsonUtils.toJson(jHouse.size)+"--"+GsonUtils.toJson(xHouse.size))
        // The section is made visible first and hidden again only when all four lists turn out
        // empty.
        get<View>(R.id.layout6).visibility=View.VISIBLE
        //相似
        if(xsHouse.size>0){
            adapter.setNewData(xsHouse)
        }
        //同小区
        else if(tHouse.size>0){
            adapter.setNewData(tHouse)
        }
        else if(jHouse.size>0){
            adapter.setNewData(jHouse)
        }
        else if(xHouse.size>0){
            adapter.setNewData(xHouse)
        }else{
            get<View>(R.id.layout6).visibility=View.GONE
        }
        // Runs after layout6's visibility is final, so 推荐 appears in the tabs only when there is
        // something to show.
        initNavigationView()
        // Switches the list by the tapped title's text. Afterwards the list height is measured
        // again, because the spacer under it depends on that height.
        adapterTitle.setOnItemClickListener { _, _, position ->
            val s = rdListTitle[position]
            adapterTitle.setChangePosition(position)
            when(s) {
                "新上"-> {
                    adapter.setNewData(xHouse)
                }
                "同小区"-> {
                    adapter.setNewData(tHouse)
                }
                "聚焦房"->{
                    adapter.setNewData(jHouse)
                }
                "相似户型"-> {
                    adapter.setNewData(xsHouse)
                }

            }

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            rv_recommend.post {
                measRecyclerViewHeight(rv_recommend)
            }

        }


        // The skeleton is hidden and root_view removed only once the recommendations have been
        // drawn.
        skeletonScreen?.hide()
        get<View>(R.id.root_view).visibility=View.GONE


    }

    /**
     * Waits for the next global layout to read the list's new height. The listener removes itself
     * so each call fires exactly once.
     */
    private fun measRecyclerViewHeight(recyclerView: RecyclerView) {
        val vto = recyclerView.getViewTreeObserver()
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() { //获取最新高度
                setLayout7Height(recyclerView.height,recyclerView)
                vto.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * surplus is the screen height minus the status bar, 95 dp, 60 dp, 48 dp and 30 sp of fixed
     * bars. A list taller than that gets no spacer; a shorter list gets a spacer of the full
     * surplus. Example: 2000 px screen, 80 px status bar and 700 px for the fixed bars give a
     * surplus of 1220. A 1500 px list gives 0, a 600 px list gives 1220.
     */
    private fun setLayout7Height(height:Int,recyclerView: RecyclerView){

            //剩余空间
            val surplus_height=ViewUtils.getScreenHeight(mContext)-ViewUtils.getStatusBarHeight(mContext)-ViewUtils.dip2px(mContext,95.0f)-ViewUtils.dip2px(mContext,60.0f)-ViewUtils.dip2px(mContext,48.0f)-ViewUtils.sp2px(mContext,30.0f)

        if(surplus_height<height){
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.height=0
            get<View>(R.id.view_recommend).layoutParams=layoutParams
        }else{
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.height=surplus_height
            get<View>(R.id.view_recommend).layoutParams=layoutParams
        }

    }



    /**
     *填充小区周边视图
     */
    fun fillCommunityAroundView() {
        //拼接高德地图服务 显示小区静态地図位置
        val map_pattern =
            "https://restapi.amap.com/v3/staticmap?location=%s,%s&zoom=13&size=750*420&markers=mid,,A:%s,%s&key=YOUR_AMAP_KEY&output=json"
        // The static map gets longitude then latitude twice: once as the map centre and once as
        // marker A.
        val picUrl = String.format(
            map_pattern,
            mHouseDetailData!!.moreInfo.baseInfo.longitude,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude,
            mHouseDetailData!!.moreInfo.baseInfo.latitude
        )
        Glide.with(mContext).load(picUrl).into(get<ImageView>(R.id.iv_gd))
        val group = get<RadioGroup>(R.id.ra_group)
        val get = get<TextView>(R.id.tv_more_around)
        // With a community report the button links to the report and is styled red; otherwise it
        // opens the surroundings map and is styled grey.
        if (mHouseDetailData!!.isCommunityReport) {
            get.text = "查看该小区分析报告"
            get.setBackgroundResource(R.drawable.shape_ffefee_rounded_5dp)
            get.setTextColor(Color.parseColor("#E71421"))
        } else {
            get.text = "查看更多周边配套"
            get.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
            get.setTextColor(Color.parseColor("#333333"))
        }
        // The report URL carries the report id, type and range, plus the cached user id and token.
        // EXTRA_IS_ADD_COMMON_PARAMS is set to false only on this page.
        get<TextView>(R.id.tv_more_around).setOnClickListener {
            if (mHouseDetailData!!.isCommunityReport) {
                val intent = Intent(mContext, WebViewJsActivity::class.java)
                intent.putExtra(
                    "EXTRA_URL",
                    AppConfig.LOOK_COMMUNITY_REPORT + "id=" + mHouseDetailData!!.communityReportParam.id + "&type=" + mHouseDetailData!!.communityReportParam.type + "&range=" + mHouseDetailData!!.communityReportParam.range
                            + "&pcnUserId=" + UserCacheUtil.getUserId() + "&pcnToken=" + UserCacheUtil.getUserToken() + "&"
                )
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                intent.putExtra("EXTRA_IS_ADD_COMMON_PARAMS", false)
                startAnimationActivity(intent)
            } else {
                // Without a report the same surroundings map as tv_look_around_more is opened,
                // with the community name and hideCommunity=1 added.
                val map_all = "https://mapdata.example/#/pages/map/around?location=%s,%s"
                val map_all_url = String.format(
                    map_all,
                    mHouseDetailData!!.moreInfo.baseInfo.longitude,
                    mHouseDetailData!!.moreInfo.baseInfo.latitude
                ) + "&locationName=" + mHouseDetailData!!.moreInfo.baseInfo.communityName + "&hideCommunity=1"
                val intent = Intent(mContext, WebViewJsActivity::class.java)
                intent.putExtra("EXTRA_URL", map_all_url)
                intent.putExtra("EXTRA_SHOW_TITLE", false)
                startAnimationActivity(intent)
            }

        }
        get<TextView>(R.id.tv_look_around_more).setOnClickListener {
            val map_all = "https://mapdata.example/#/pages/map/around?location=%s,%s"
            val map_all_url = String.format(
                map_all,
                mHouseDetailData!!.moreInfo.baseInfo.longitude,
                mHouseDetailData!!.moreInfo.baseInfo.latitude
            ) + "&locationName=" + mHouseDetailData!!.moreInfo.baseInfo.communityName + "&hideCommunity=1"
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra("EXTRA_URL", map_all_url)
            intent.putExtra("EXTRA_SHOW_TITLE", false)
            startAnimationActivity(intent)
        }
        // Opens the community editor page; isEditCommunity makes onResume run a type-6 reload
        // afterwards.
        get<TextView>(R.id.tv_edit_community).setOnClickListener {
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra(
                "EXTRA_URL",
                AppConfig.HOUSE_EDIT_COMMUNITY + "id=" + mHouseDetailData!!.communityId + "&"
            )
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
            isEditCommunity = true
        }
        //默认请求地铁信息
        setAroundRadio(1, get<RadioButton>(R.id.ra_1))
        // Every change first resets all five buttons to grey; setAroundRadio then highlights the
        // checked one and starts its lookup.
        group.setOnCheckedChangeListener { _, checkedId ->
            get<RadioButton>(R.id.ra_1).setTextColor(Color.parseColor("#333333"))
            get<RadioButton>(R.id.ra_2).setTextColor(Color.parseColor("#333333"))
            get<RadioButton>(R.id.ra_3).setTextColor(Color.parseColor("#333333"))
            get<RadioButton>(R.id.ra_4).setTextColor(Color.parseColor("#333333"))
            get<RadioButton>(R.id.ra_5).setTextColor(Color.parseColor("#333333"))
            when (checkedId) {
                R.id.ra_1 -> {
                    setAroundRadio(1, get<RadioButton>(R.id.ra_1))
                }
                R.id.ra_2 -> {
                    setAroundRadio(2, get<RadioButton>(R.id.ra_2))
                }
                R.id.ra_3 -> {
                    setAroundRadio(3, get<RadioButton>(R.id.ra_3))
                }
                R.id.ra_4 -> {
                    setAroundRadio(4, get<RadioButton>(R.id.ra_4))
                }
                R.id.ra_5 -> {
                    setAroundRadio(5, get<RadioButton>(R.id.ra_5))
                }
            }
        }
    }
    /**
     * Indices 1–5 map to the metro, education, medical, living and recreational loaders. The
     * loaders pass the same index to setAroundView as the adapter type.
     */
    private fun setAroundRadio(checkId: Int, get: RadioButton) {
        get.setTextColor(Color.parseColor("#D950A5"))
        when (checkId) {
            1 -> {
                loadMapTrafficMetroInfo()
            }
            2 -> {
                loadMapEducationYInfo()
            }
            3 -> {
                loadMapMedicalInfo()
            }
            4 -> {
                loadMapLiveInfo()
            }
            5 -> {
                loadMapRecreationalInfo()
            }
        }
    }

    /**
     * 康乐
     */
    private fun loadMapRecreationalInfo() {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=110000&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        // Three or more results from this first POI type are shown directly. Fewer, or a null
        // list, lead to a second query with another type whose results are appended. This callback
        // adds no failure handling of its own.
        AppContext.getApi().mapRecreationalInfo(picUrl,
            object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
                override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                    val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                    TLog.e("data5==" + GsonUtils.toJson(mapTrafficeInfoResponse))
                    //高德接口返回信息
                    if (mapTrafficeInfoResponse.pois != null) {
                        if (mapTrafficeInfoResponse.pois.size >= 3) {
                            setAroundView(mapTrafficeInfoResponse.pois, 5)
                        } else {
                            loadMapRecreationalYInfo(mapTrafficeInfoResponse.pois)
                        }
                    } else {
                        loadMapRecreationalYInfo(ArrayList<MapTrafficeInfoResponse.PoisData>())
                    }
                }
            })
    }

    /**
     * The merged list keeps the first query's results in front. Example: one result before and
     * three now give four rows. A null pois list adds nothing.
     */
    private fun loadMapRecreationalYInfo(mapData: List<MapTrafficeInfoResponse.PoisData>) {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=080300&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        AppContext.getApi().mapRecreationalInfo(picUrl,
            object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
                override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                    val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                    // 合并两次请求的结果
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>(mapData)
                    if (mapTrafficeInfoResponse.pois != null) {
                        pois.addAll(mapTrafficeInfoResponse.pois)
                    }
                    setAroundView(pois, 5)
                }
            }
        )
    }

    /**
     * 生活
     */
    private fun loadMapLiveInfo() {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=060000&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        // Same two-step rule as the recreational lookup: three or more results are shown,
        // otherwise loadMapLiveCInfo adds a second type.
        AppContext.getApi().mapLiveInfo(picUrl, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                TLog.e("data4==" + GsonUtils.toJson(mapTrafficeInfoResponse))
                //高德接口返回信息
                if (mapTrafficeInfoResponse.pois != null) {
                    if (mapTrafficeInfoResponse.pois.size >= 3) {
                        setAroundView(mapTrafficeInfoResponse.pois, 4)
                    } else {
                        loadMapLiveCInfo(mapTrafficeInfoResponse.pois)
                    }
                } else {
                    loadMapLiveCInfo(ArrayList<MapTrafficeInfoResponse.PoisData>())
                }
            }
        })
    }

    /**
     * The earlier results come first, then whatever this second query returns; the list is passed
     * to setAroundView with type 4.
     */
    private fun loadMapLiveCInfo(mapData: List<MapTrafficeInfoResponse.PoisData>) {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=050000&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        AppContext.getApi().mapLiveInfo(picUrl,
            object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
                override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                    val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                    // 合并两次请求的结果
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>(mapData)
                    if (mapTrafficeInfoResponse.pois != null) {
                        pois.addAll(mapTrafficeInfoResponse.pois)
                    }
                    setAroundView(pois, 4)
                }
            }
        )
    }

    /**
     * 医疗
     */
    private fun loadMapMedicalInfo() {
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=090100&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        // Medical lookup with a 5000 m radius; fewer than three results, or none, chain to
        // loadMapMedicalZInfo.
        AppContext.getApi().mapMedicalInfo(picUrl, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                TLog.e("data3==" + GsonUtils.toJson(mapTrafficeInfoResponse))
                if (mapTrafficeInfoResponse.pois != null) {
                    if (mapTrafficeInfoResponse.pois.size >= 3) {
                        setAroundView(mapTrafficeInfoResponse.pois, 3)
                    } else {
                        loadMapMedicalZInfo(mapTrafficeInfoResponse.pois)
                    }
                } else {
                    loadMapMedicalZInfo(ArrayList<MapTrafficeInfoResponse.PoisData>())
                }
            }
        })
    }


    /**
     * Appends the second medical type's results to the first query's and shows them with type 3.
     */
    private fun loadMapMedicalZInfo(mapData: List<MapTrafficeInfoResponse.PoisData>) {
        //高德接口
        val map_data =
            "https://restapi.amap.com/v3/place/around?radius=5000&types=090200&location=%s,%s&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        val picUrl = String.format(
            map_data,
            mHouseDetailData!!.moreInfo.baseInfo.latitude,
            mHouseDetailData!!.moreInfo.baseInfo.longitude
        )
        AppContext.getApi().mapMedicalInfo(picUrl,
            object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
                override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                    val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                    // 合并两次请求的结果
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>(mapData)
                    if (mapTrafficeInfoResponse.pois != null) {
                        pois.addAll(mapTrafficeInfoResponse.pois)
                    }
                    setAroundView(pois, 3)
                }
            }
        )
    }




    private fun loadMapEducationYInfo() {
        // Education uses a 3000 m radius where the other categories use 5000 m. It is built by
        // concatenation rather than String.format, with latitude placed first.
        val url = ("https://restapi.amap.com/v3/place/around?radius=3000&types=141204&location="
                + mHouseDetailData!!.moreInfo.baseInfo.latitude
                + ","
                + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "&output=json&offset=3&page=1&key=YOUR_AMAP_WEB_KEY&extensions=all")
        AppContext.getApi().mapEducationInfo(url, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val mapEducationInfoResponse = o as MapTrafficeInfoResponse
                TLog.e("data2==" + GsonUtils.toJson(mapEducationInfoResponse))
                val poisDatas = mapEducationInfoResponse.pois
                if (poisDatas != null) {
                    // Three or more schools from the first type are shown at once; otherwise a
                    // second type fills in.
                    if (poisDatas.size >= 3) {
                        setAroundView(poisDatas, 2)
                    } else {
                        loadMapEducationXInfo(poisDatas)
                    }
                } else {
                    loadMapEducationXInfo(ArrayList())
                }
            }
        })
    }

    /**
     * The second education query appends its results to the ones already found and shows them with
     * type 2.
     */
    private fun loadMapEducationXInfo(list: List<MapTrafficeInfoResponse.PoisData>) {
        val url = ("https://restapi.amap.com/v3/place/around?radius=3000&types=141203&location="
                + mHouseDetailData!!.moreInfo.baseInfo.latitude
                + ","
                + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "&output=json&offset=3&page=1&key=YOUR_AMAP_WEB_KEY&extensions=all")
        AppContext.getApi().mapEducationInfo(url, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val mapEducationInfoResponse = o as MapTrafficeInfoResponse
                // merge with the results of the previous lookup
                val poisDatas = ArrayList(list)
                if (mapEducationInfoResponse.pois != null) {
                    poisDatas.addAll(mapEducationInfoResponse.pois)
                }
                setAroundView(poisDatas, 2)
            }
        })
    }

    private fun loadMapTrafficMetroInfo() {
        // Transit uses a 2000 m radius. The first type is tried alone, and the second is queried
        // only when fewer than three results came back.
        val url = ("https://restapi.amap.com/v3/place/around?radius=2000&types=150500&location="
                + mHouseDetailData!!.moreInfo.baseInfo.latitude
                + ","
                + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "&output=json&offset=3&page=1&key=YOUR_AMAP_WEB_KEY&extensions=all")
        AppContext.getApi().mapTrafficInfo(url, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = o as MapTrafficeInfoResponse
                val poisDatas = mapTrafficeInfoResponse.pois
                if (poisDatas != null) {
                    if (poisDatas.size >= 3) {
                        setAroundView(poisDatas, 1)
                    } else {
                        loadMapTrafficBusInfo(poisDatas)
                    }
                } else {
                    loadMapTrafficBusInfo(ArrayList())
                }
            }
        })
    }

    /**
     * Adds the second transit type's results after the first query's and shows them with type 1.
     */
    private fun loadMapTrafficBusInfo(list: List<MapTrafficeInfoResponse.PoisData>) {
        val url = ("https://restapi.amap.com/v3/place/around?radius=2000&types=150700&location="
                + mHouseDetailData!!.moreInfo.baseInfo.latitude
                + ","
                + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "&output=json&offset=3&page=1&key=YOUR_AMAP_WEB_KEY&extensions=all")
        AppContext.getApi().mapTrafficInfo(url, object : JsonCallback<Any>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = o as MapTrafficeInfoResponse
                // merge with the results of the previous lookup
                val poisDatas = ArrayList(list)
                if (mapTrafficeInfoResponse.pois != null) {
                    poisDatas.addAll(mapTrafficeInfoResponse.pois)
                }
                setAroundView(poisDatas, 1)
            }
        })
    }

    /**
     * A new layout manager and adapter are created on every call, so each reply replaces the list
     * completely.
     */
    fun setAroundView(pois: List<MapTrafficeInfoResponse.PoisData>, type: Int) {
        val rvAround = get<RecyclerView>(R.id.rv_around)
        rvAround.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvAround.layoutManager = layoutManager
        rvAround.isNestedScrollingEnabled = false
        val adapter = HouseEsfAroundAdapter(type, pois)
        rvAround.adapter = adapter
    }

    fun fillCommunityView() {
        val communityBaseInfo = mHouseDetailData!!.moreInfo.communityBaseInfo
        //region 楼盘头像
        Glide.with(mContext).load(communityBaseInfo.coverImage).placeholder(R.mipmap.bg_kongshuju).into(get<View>(R.id.iv_community_avatar) as ImageView)
        //endregion

        //region 楼盘名称
        (get<View>(R.id.tv_house_name) as TextView).setText(communityBaseInfo.communityName)
        //endregion

        //region 地址
        val buffer = StringBuilder()
        // Example: area "A", trading area "B", address "C" give "[A-B] C"; with only a trading
        // area "B" and address "C" the text is "[B] C".
        if (communityBaseInfo.areaName.length > 0) {
            buffer.append("[" + communityBaseInfo.areaName)
        }
        if (communityBaseInfo.tradingAreaName.length > 0) {
            if (buffer.length > 0) {
                buffer.append("-" + communityBaseInfo.tradingAreaName + "]")
            } else {
                buffer.append("[" + communityBaseInfo.tradingAreaName + "]")
            }
        }
        if (communityBaseInfo.address.length > 0) {
            buffer.append(" ")
            buffer.append(communityBaseInfo.address)
        }
        val df = DecimalFormat("#.##")
        (get<View>(R.id.tv_house_address) as TextView).setText(buffer.toString())
        //endregion

        //region 楼盘均价
        (get<View>(R.id.tv_community_house_price) as TextView).setText(if (communityBaseInfo.houseSellAveragePrice > 0) {
            // An average price above 0 shows as, for example, "18500.5 元/平"; otherwise "暂无数据"
            // shows and the reference label is hidden.
            df.format(communityBaseInfo.houseSellAveragePrice) + " 元/平"
        } else {
            "暂无数据"
        })
        (get<View>(R.id.tv_community_cankao) as TextView).visibility = if (communityBaseInfo.houseSellAveragePrice > 0) View.VISIBLE else View.GONE
        //endregion

        //region 更新
        if (communityBaseInfo.lastEditUserName == null ||
                communityBaseInfo.lastEditUserName.length == 0) {
            (get<View>(R.id.tv_update_community) as TextView).visibility = View.GONE
        } else {
            // Takes characters 5–9 of the date, the "MM-dd" part of a "yyyy-MM-dd…" value, and
            // turns the dash into "月". The text then reads "由<name>于MM月dd日最近更新". The date must
            // have at least 10 characters, or substring throws.
            val date = communityBaseInfo.lastEditDate
            val month = date.substring(5, 10).replace("-", "月")
            (get<View>(R.id.tv_update_community) as TextView).setText("由" + communityBaseInfo.lastEditUserName + "于" + month + "日最近更新")
        }
        //endregion

        //region 详情
        if (mHouseDetailData!!.permissionList.first { it.permissionType == 10 }.isPermission) {
            (get<View>(R.id.rl_community_edit) as RelativeLayout).visibility = View.VISIBLE
        } else {
            (get<View>(R.id.rl_community_edit) as RelativeLayout).visibility = View.GONE
        }
        (get<View>(R.id.tv_same_house_business) as TextView).setText("商圈·" + mHouseDetailData?.regionName)
        (get<View>(R.id.tv_afforest) as TextView).setText(if (communityBaseInfo.greenRate > 0) {
            // Green rate shows with up to two decimals and a percent sign, for example 35.5 gives
            // "35.5%"; 0 or below shows "-".
            df.format(communityBaseInfo.greenRate) + "%"
        } else {
            "-"
        })
        (get<View>(R.id.tv_ratio) as TextView).setText(if (communityBaseInfo.volumeRate > 0) {
            "" + df.format(communityBaseInfo.volumeRate)
        } else {
            "-"
        })
        (get<View>(R.id.tv_build_type) as TextView).setText(if (communityBaseInfo.buildingType.length > 0) {
            "" + communityBaseInfo.buildingType
        } else {
            "-"
        })
        (get<View>(R.id.tv_build_date) as TextView).setText(if (communityBaseInfo.buildingTime.length > 0) {
            // The build year gets "年" appended; an empty value shows "-".
            communityBaseInfo.buildingTime + "年"
        } else {
            "-"
        })
        (get<View>(R.id.tv_build_make) as TextView).setText(if (communityBaseInfo.buildingStructure.length > 0) {
            "" + communityBaseInfo.buildingStructure
        } else {
            "-"
        })
        (get<View>(R.id.tv_property_costs) as TextView).setText(if (communityBaseInfo.propertyPrice != null) {
            "" + df.format(communityBaseInfo.propertyPrice) + "元/月/平"
        } else {
            "-"
        })
        (get<View>(R.id.tv_property_costs_company) as TextView).setText(if (communityBaseInfo.propertyCompany.length > 0) {
            "" + communityBaseInfo.propertyCompany
        } else {
            "-"
        })
        (get<View>(R.id.tv_property_costs_facility) as TextView).setText(if (communityBaseInfo.abhorrentFacilities.length > 0) {
            "" + communityBaseInfo.abhorrentFacilities
        } else {
            "-"
        })
        // Requests the same-community listings after the community card is filled.
        getHouseSameList()
        //endregion
    }

    /**
     * Nothing is drawn when the response has no data or no list; only onSuccess is handled.
     */
    private fun getHouseSameList() {
        AppContext.getApi().getHouseESFCommonCommunity(mHouseId, 1, object : JsonCallback<Any>(HouseEsfCommonResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val houseEsfSameCommunityResponse = o as HouseEsfCommonResponse
                if (houseEsfSameCommunityResponse.data != null) {
                    if (houseEsfSameCommunityResponse.data.list != null) {
                        fillHouseSameCommunityView(houseEsfSameCommunityResponse.data)
                    }
                }
            }
        })
    }

    private fun fillHouseSameCommunityView(sameCommunityData: HouseEsfCommonResponse.DataBean) {
        (get<View>(R.id.tv_house_community_lookat) as TextView).setOnClickListener { view ->
            startAnimationActivity(Intent(mContext, HouseCommunityActivity::class.java)
                    .putExtra("key_house_id", mHouseId)
                    .putExtra("communitybean", mHouseDetailData!!.moreInfo.communityBaseInfo as Serializable))
        }
        (get<View>(R.id.tv_house_market) as TextView).setOnClickListener { view ->
            //跳转到市场行情
            val areaBean = mapOf("city" to "成都",
                    "area" to mHouseDetailData?.regionName,
                    "subarea" to "")
            val cityBean = listOf("成都")

            // The area choice goes in as URL-encoded JSON of city, area and subarea, and the city
            // list as a JSON array.
            val url = "https://dealdata.example/#/pages/priceTrend/index?" +
                    "activeArea=" + Uri.encode(GsonUtils.toJson(areaBean), "UTF-8") +
                    "&activeAreaLabel=" + Uri.encode(mHouseDetailData?.regionName, "UTF-8") +
                    "&areaPickerActiveValue=" + Uri.encode(GsonUtils.toJson(cityBean), "UTF-8") +
                    "&activeTab=" + 2 + "&"

            startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                    .putExtra("EXTRA_URL", url)
                    .putExtra("EXTRA_SHOW_TITLE", false))
        }
        (get<View>(R.id.tv_same_house) as TextView).setText("同小区在售（" + sameCommunityData.total + ")")
        (get<View>(R.id.ll_same_house) as LinearLayout).visibility = if (sameCommunityData.total > 0) View.VISIBLE else View.GONE
        // The header count uses the server's total, while at most five rows are drawn below.
        get<View>(R.id._view_same).visibility = if (sameCommunityData.total > 0) View.VISIBLE else View.GONE

        val rvSameCommunity = get<RecyclerView>(R.id.rv_same)
        rvSameCommunity.visibility = if (sameCommunityData.list.size > 0) View.VISIBLE else View.GONE
        rvSameCommunity.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvSameCommunity.layoutManager = layoutManager
        rvSameCommunity.isNestedScrollingEnabled = false
        // Only the first five listings are bound. A tap indexes the adapter's own data, so it
        // matches the row shown.
        val adapter = HouseEsfSameCommunityAdapter(
                if (sameCommunityData.list.size > 5)
                    sameCommunityData.list.subList(0, 5)!!
                else sameCommunityData.list!!, false)
        rvSameCommunity.adapter = adapter
        //OnItemClickListener
        adapter.setOnItemClickListener { baseQuickAdapter, view, i -> startAnimationActivity(Intent(mContext, HouseEsfDetailActivity::class.java).putExtra("key_house_id", (adapter.data[i] as HouseEsfBean).id)) }
    }


    /**
     * Starts the update-time request; LinerChartCallback receives this activity to continue from
     * there.
     */
    private fun loadLinerChartData() {
        lifecycleScope.launch {
            AppContext.getApi().houseEsfDetailUpdatetime(LinerChartCallback(this@HouseEsfDetailActivity, HouseEsfDetailUpdateTimeResponse::class.java))
        }
    }

    fun loadBusinessDistrictData() {
        lifecycleScope.launch {
            // Appends "-01" to mHouseTime to form the first day of that month for the query,
            // together with a fixed city and the house's regionName.
            AppContext.getApi().houseEsfDetailBusinessDistrict("成都", "$mHouseTime-01", mHouseDetailData!!.regionName,
                false, 2, LoadBusinessDistrictCallback(this@HouseEsfDetailActivity, BusinessDistrictResponse::class.java))
        }
    }

    /**
     * Example: price 18500 shows "18500元/㎡". A monthUpRatio of "+1.2%" shows "1.2% ↑" in red;
     * "-0.8%" shows "0.8% ↓" in green. Any value without "+" takes the down branch.
     */
    fun fillBusinessDistrictView(data: List<BusinessDistrictResponse.DataData>) {
        if (data.size > 0) {
            val decimalFormat = DecimalFormat("#.##")
            val dataData = data[0]
            findViewById<TextView>(R.id.tv_same_house_price).text =
                if (dataData.price > 0) decimalFormat.format(dataData.price) + "元/㎡" else "-"
            if (dataData.monthUpRatio.isNullOrEmpty() || dataData.monthUpRatio == "-") {
                findViewById<TextView>(R.id.tv_same_house_link).text = "-"
            } else {
                val monthUpRatio = dataData.monthUpRatio
                if (monthUpRatio.contains("+")) {
                    findViewById<TextView>(R.id.tv_same_house_link).text = monthUpRatio.replace("+", "") + " ↑"
                    findViewById<TextView>(R.id.tv_same_house_link).setTextColor(Color.parseColor("#E71421"))
                } else {
                    findViewById<TextView>(R.id.tv_same_house_link).text = monthUpRatio.replace("-", "") + " ↓"
                    findViewById<TextView>(R.id.tv_same_house_link).setTextColor(Color.parseColor("#48C38E"))
                }
            }
            // Takes only the last character of mHouseTime and appends "月".
            findViewById<TextView>(R.id.tv_same_house_month).text = mHouseTime.substring(mHouseTime.length - 1) + "月"
        }
    }

    suspend fun loadFollowView() = suspendCoroutine<HouseFollowListResponse.DataBean> {
        // Fetches the first page of follow-ups; FollowViewCallback resumes the coroutine with the
        // page data.
        AppContext.getApi().getHouseFollowPage(mHouseId, 1, FollowViewCallback(it, HouseFollowListResponse::class.java))
    }

    suspend fun loadFollowPirceView() = suspendCoroutine<List<FollowPriceResponse.DataData>> {
        AppContext.getApi().esfHouseDetailPriceList(mHouseId, FollowPriceViewCallback(it, FollowPriceResponse::class.java))
    }

    suspend fun loadFollowCountView() = suspendCoroutine<List<LookAtCountResponse.DataData>> {
        AppContext.getApi().setEsfHouseDetailFollowCount(mHouseId, FollowCountViewCallback(it, LookAtCountResponse::class.java))
    }

    /**
     * Three requests run one after another: the follow list, the price changes and the counts.
     * layout3 shows only when the list has items, and the tabs are rebuilt before the other two
     * parts are filled.
     */
    private fun loadFollowData() {
        lifecycleScope.launch {
            val loadFllowData = withContext(Dispatchers.IO) { loadFollowView() }
            val loadFllowPriceData = withContext(Dispatchers.IO) { loadFollowPirceView() }
            val followCountData = withContext(Dispatchers.IO) { loadFollowCountView() }

            if (loadFllowData.list != null && loadFllowData.list.size > 0) {
                findViewById<View>(R.id.layout3).visibility = View.VISIBLE
                fillFollowView(loadFllowData)
            } else findViewById<View>(R.id.layout3).visibility = View.GONE

            initNavigationView()
            fillFollowPirceView(loadFllowPriceData)
            // The cast requires the count callback to resume with an ArrayList.
            fillFollowCount(followCountData as ArrayList<LookAtCountResponse.DataData>)
        }
    }

    /**
     * Same 7-day and 30-day pattern as the visit counts. Example: "0" and "0" give "近30天无跟进记录";
     * "1" and "3" give "近7日跟进1次·近30天跟进3次". A non-empty list must hold at least two entries.
     */
    private fun fillFollowCount(data: ArrayList<LookAtCountResponse.DataData>) {
        if (data.isEmpty()) {
            findViewById<TextView>(R.id.tv_follow_count).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_follow_count).visibility = View.VISIBLE
            val seven = if (data[0].value == "0") "" else "近7日跟进${data[0].value}次"
            val thrity = if (data[1].value == "0") "近30天无跟进记录" else "近30天跟进${data[1].value}次"
            if (seven.isEmpty()) findViewById<TextView>(R.id.tv_follow_count).text = thrity else if (seven.isNotEmpty()) findViewById<TextView>(R.id.tv_follow_count).text = "${seven}·${thrity}"
        }
    }

    private fun fillFollowPirceView(data: List<FollowPriceResponse.DataData>) {
        val rv_follow_price = findViewById<RecyclerView>(R.id.rv_follow_price)
        if (data.isEmpty()) {
            findViewById<LinearLayout>(R.id.rl_follow_time).visibility = View.GONE
            findViewById<View>(R.id._view_follow_line1).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.rl_follow_time).visibility = View.VISIBLE
            findViewById<View>(R.id._view_follow_line1).visibility = View.VISIBLE
            // asReversed is a reversed view of the same list, not a copy, so a list of a, b, c is
            // drawn as c, b, a.
            val reversed = data.asReversed()
            rv_follow_price.setHasFixedSize(true)
            rv_follow_price.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            rv_follow_price.isNestedScrollingEnabled = false
            rv_follow_price.adapter = HouseFollowPriceAdapter(reversed)
        }
    }

    /**
     * The header counts the whole list while at most three rows are drawn. The click handlers
     * index the full list, which is correct because the rows are its first three items.
     */
    private fun fillFollowView(data: HouseFollowListResponse.DataBean) {
        val list = data.list
        findViewById<TextView>(R.id.tv_house_more_follow).setOnClickListener {
            startAnimationActivity(Intent(mContext, HouseFollowUpRecordActivity::class.java).putExtra("houseid", mHouseId))
        }

        // Opens the follow-up editor page; isFollow makes onResume reload this section afterwards.
        findViewById<TextView>(R.id.tv_create_follow).setOnClickListener {
            startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=" + mHouseId + "&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
            isFollow = true
        }

        findViewById<TextView>(R.id.tv_house_follow).text = if (list.size > 0) "跟进记录(" + list.size + ")" else "跟进记录"
        var rv_follow = findViewById<RecyclerView>(R.id.rv_follow)
        rv_follow.setHasFixedSize(true)
        rv_follow.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_follow.isNestedScrollingEnabled = false
        var newList = if (list.size > 3) list.subList(0, 3) else list
        var followAdapter = HouseEsfFollowAdapter(newList)
        rv_follow.adapter = followAdapter
        followAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_head -> {
                    val i = Intent(mContext, TabContactsTeamDetailActivity::class.java)
                    i.putExtra("nodeid", "user-" + list[position].inUserInfo.id)
                    startAnimationActivity(i)
                }
                R.id.iv_more -> {
                    showFollowDialog(list[position])
                }
            }
        }
    }

    /**
     * The follow-up's own menu; delete, pin and unpin come back to the load* methods below.
     */
    private fun showFollowDialog(followBean: FollowBean) {
        FollowMoreDialog(followBean, this, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    fun showFollowDeteleDialog(id: Int) {
        FollowDeleteDialog(this, id, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * The loading view is shown first and hidden in onAfter whatever the outcome; the section
     * reloads only on code 0.
     */
    fun loadFollowDetele(id: Int) {
        showLoadingView()
        AppContext.getApi().deleteHouseFollow(id, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }

            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as ResultDataResponse).code == 0) {
                    loadFollowData()
                }
            }
        })
    }




    /**
     * Removes the pin from a follow-up and reloads the section on code 0 so the change appears.
     */
    fun loadFollowCancel(id: Int) {
        AppContext.getApi().setHouseFollowCancelTop(id, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as ResultDataResponse).code == 0) {
                    loadFollowData()
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
            }
        })
    }

    /**
     * Pins a follow-up and reloads the section on code 0.
     */
    fun loadFollowTop(id: Int) {
        AppContext.getApi().setHouseFollowTop(id, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as ResultDataResponse).code == 0) {
                    loadFollowData()
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
            }
        })
    }

    /**
     * Fills the mini-program row, the listing title, the publish line and the description list.
     * Two layouts are possible: an empty view with an optional apply button, or the description
     * rows with either the apply row or the mini-program row.
     */
    fun fillDescView() {
        val data = mHouseDetailData!!
        val houseDescBean = data.houseDesc
        get<TextView>(R.id.tv_xcx_name).text=if(data.miniAppsInfo?.appName.isNullOrEmpty())"" else data.miniAppsInfo.appName
        // Dashes in the collection date become dots; a missing site name or date leaves that part
        // empty around ",于" and "收录".
        get<TextView>(R.id.tv_xcx_desc).text=(if(data.outSiteName.isNullOrEmpty())"" else data.outSiteName)+",于"+(if(data.outSiteOnDate.isNullOrEmpty())"" else data.outSiteOnDate?.replace("-","."))+"收录"
        val tvSubTitle=get<TextView>(R.id.tv_subtitle)
        tvSubTitle.visibility=if(data.title.isNullOrEmpty())View.GONE else View.VISIBLE
        tvSubTitle.text=data.title
        // Opens the mini-program page named by miniAppsInfo when the row is tapped.
        get<RelativeLayout>(R.id.rl_xcx).setOnClickListener {
            WxShareAndLoginUtils.ToMiNiProgram(
                applicationContext,
                mHouseDetailData!!.miniAppsInfo?.appNativeId,
                mHouseDetailData!!.miniAppsInfo?.appPage
            )
        }
        val listData = houseDescBean.descList
        val date=houseDescBean.date
        // Reads "<date> 由 <userName> 发布" with the date's dashes turned into dots, or an empty date
        // part when the date is missing.
        get<TextView>(R.id.tv_house_date).text=
            (if(date.isNullOrEmpty())"" else date.replace("-","."))+" 由 "+houseDescBean.userName+" 发布"


        val recyclerView = get<RecyclerView>(R.id.rv_description)

        recyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.isNestedScrollingEnabled = false

        val adapter = HouseEsfDescAdapter(null)

        get<TextView>(R.id.tv_house_date).visibility = View.VISIBLE
        if (listData.isNullOrEmpty()) {//无房源描述
            get<RelativeLayout>(R.id.rl_xcx).visibility = View.GONE
            get<TextView>(R.id.tv_house_date).visibility = View.GONE
            // With no description the mini-program row and the date are hidden. An empty view is
            // shown whose apply button is removed unless the permission-17 entry allows it; first
            // throws if that entry is missing.
            val emptyView =
                layoutInflater.inflate(
                    R.layout.item_house_esf_detail_desc_empty,
                    recyclerView.parent as ViewGroup,
                    false
                )
            //权限类型17
            if (!data.permissionList.first { it.permissionType == 17 }.isPermission) {
                emptyView.findViewById<RelativeLayout>(R.id.rl_apply_include).visibility = View.GONE
            }
            emptyView.findViewById<TextView>(R.id.tv_apply_include).setOnClickListener {
               initOutSiteTitleandDesc()
            }
            adapter.emptyView = emptyView
        } else {
            adapter.setNewData(houseDescBean.descList)
            // For companyType 3, isOutSiteOn decides between the mini-program row and the apply
            // row; other companies decide by the permission-16 entry. Exactly one of the two rows
            // is shown.
            if(data.companyType==3){
                if(data.isOutSiteOn){
                    get<RelativeLayout>(R.id.rl_apply_include1).visibility = View.GONE
                    get<RelativeLayout>(R.id.rl_xcx).visibility = View.VISIBLE
                }else{
                    get<RelativeLayout>(R.id.rl_apply_include1).visibility = View.VISIBLE
                    get<RelativeLayout>(R.id.rl_xcx).visibility = View.GONE
                }
            }else{//权限类型16
                if (data.permissionList.first { it.permissionType == 16 }.isPermission) {
                    get<RelativeLayout>(R.id.rl_apply_include1).visibility = View.GONE
                    get<RelativeLayout>(R.id.rl_xcx).visibility = View.VISIBLE
                } else {
                    get<RelativeLayout>(R.id.rl_apply_include1).visibility = View.VISIBLE
                    get<RelativeLayout>(R.id.rl_xcx).visibility = View.GONE
                }
            }

            get<TextView>(R.id.tv_apply_include1).setOnClickListener {
                initOutSiteTitleandDesc()
            }
        }

        recyclerView.adapter = adapter

    }

    /**
     * An empty holder is passed along, so InitOutSiteTitleCallback has a reference it can fill
     * with the sheet it shows.
     */
    private fun initOutSiteTitleandDesc(){
        val ref = Ref.ObjectRef<ApplySheetDialogFragment>()
        AppContext.getApi().getOutSiteTitleAndDesc(mHouseId, InitOutSiteTitleCallback(ref, this, HouseEsfDetailsOutTitleDesc::class.java))
    }

    /**
     * Each button greys the other and reloads the chart ending at mHouseTime. The half-year button
     * passes 5 to getBefore6MothFromNow and the year button 11, both with the loading view.
     */
    private fun linearDateView(){
        val tvHalfAYear = get<TextView>(R.id.tv_half_a_year)
        val tvAYear = get<TextView>(R.id.tv_a_year)
        tvHalfAYear.setOnClickListener {
            tvHalfAYear.setTextColor(Color.parseColor("#333333"))
            tvAYear.setTextColor(Color.parseColor("#999999"))
            loadLinerData(DateUtil.getBefore6MothFromNow(mHouseTime,5), mHouseTime, true)
        }
        tvAYear.setOnClickListener {
            tvAYear.setTextColor(Color.parseColor("#333333"))
            tvHalfAYear.setTextColor(Color.parseColor("#999999"))
            loadLinerData(DateUtil.getBefore6MothFromNow(mHouseTime,11), mHouseTime, true)
        }
    }

    fun loadLinerData(startDate: String, endDate: String, isShowDialog: Boolean) {
        // The loading view is shown only when asked for, and hidden again when the request ends.
        if (isShowDialog) showLoadingView()
        // Requests the chart for a fixed city and the house's regionName; a reply with code 0 goes
        // to the chart overload of fillCommunityView.
        lifecycleScope.launch(){
            AppContext.getApi().houseEsfDetailLinerData("成都",mHouseDetailData?.regionName,endDate ,2,startDate,object :
                JsonCallback<Any>(HouseEsfDetailLinerDataResponse::class.java) {
                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    if ((t as HouseEsfDetailLinerDataResponse).code == 0) {
                        fillCommunityView(t.data)
                    }
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    if (isShowDialog) hideLoadingView()
                }
            })
        }
    }




    /**
     * Chart overload, separate from the community-card fillCommunityView by its parameter type.
     * Dragging and zooming are off, and the marker view gets the whole response for its pop-up
     * text.
     */
    fun fillCommunityView(response:HouseEsfDetailLinerDataResponse.DataData) {
        val chart: LineChart = get(R.id.chart)
        chart.isDragEnabled = false//取消拖拽
        chart.isScaleEnabled = false//取消所有放大
        chart.isDoubleTapToZoomEnabled = false//取消双击放大


        val mv = MultipleLineChartMarkView(mContext, R.layout.custom_marker_view)
        mv.setmData(response)
        mv.setChartView(chart) // For bounds control
        chart.marker = mv // Set the marker to the chart
        val max1: Float
        val max2: Float
        val min1: Float
        val min2: Float
        val max: Float
        val min: Float
        // With at least two series, max and min are taken over both. Example: maxima 25000 and
        // 24000 give 25000; minima 18000 and 18500 give 18000. Fewer than two series give 0 for
        // both.
        if (response.series.size >= 2) {
            max1 =response.series[0].series.maxOf { it.toFloat() }
            max2 =response.series[1].series.maxOf { it.toFloat() }
            min1 =response.series[0].series.minOf { it.toFloat() }
            min2 =response.series[1].series.minOf { it.toFloat() }
            max = if (max1 > max2) max1 else max2
            min = if (min1 > min2) min2 else min1
        } else {
            max = 0f
            min = 0f
        }
        setXAxis(chart, response.xaxis)//底边日期

        // The axis is in units of ten thousand: 25000 becomes "2.50" and 18000 becomes "1.80".
        setYAxis(chart,String.format("%.2f",max / 10000.0), String.format("%.2f",min / 10000.0))
        setLineChartDatas(chart, response.series,)
    }



    /**
     * Expects at least two series, and the second must be at least as long as the first, because
     * both are indexed up to the first's size. Each value is divided by 10000 and rounded to two
     * places, so 23456 becomes 2.35. Point i sits at x = i.
     */
    private fun setLineChartDatas(chart: LineChart, series: List<HouseEsfDetailLinerDataResponse.DataData.SeriesData>) {
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.setPinchZoom(false)
        val yVals = ArrayList<Float>()
        val yVals2 = ArrayList<Float>()
        for (item in series[0].series) {
            val format = String.format("%.2f", item.toDouble() / 10000)
            yVals.add(format.toFloat())
        }
        for (item in series[1].series) {
            val format = String.format("%.2f", item.toDouble() / 10000)
            yVals2.add(format.toFloat())
        }
        val values = java.util.ArrayList<Entry>()
        val values2 = java.util.ArrayList<Entry>()
        for (i in 0 until yVals.size) {
            values.add(Entry(i.toFloat(), yVals[i]))
            values2.add(Entry(i.toFloat(), yVals2[i]))
        }

        val set1: LineDataSet
        val set2: LineDataSet
        set1 = LineDataSet(values, "")
        set2 = LineDataSet(values2, "")
        set1.lineWidth = 2f
        set2.lineWidth = 2f
        set1.color = Color.parseColor("#48C38E")
        set2.color = Color.parseColor("#4B74E8")
        // 圆点
        set1.isDrawCircleHoleEnabled = true
        set2.isDrawCircleHoleEnabled = true
        // 圆的半径
        set1.circleHoleRadius = 4f
        set2.circleHoleRadius = 4f
        set1.circleRadius = 5f
        set2.circleRadius = 5f
        set1.setCircleColor(Color.parseColor("#48C38E"))
        set2.setCircleColor(Color.parseColor("#4B74E8"))
        // LineDataSet每一个对象就是一条连接线
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.cubicIntensity = 0.2f
        set2.mode = LineDataSet.Mode.CUBIC_BEZIER
        set2.cubicIntensity = 0.2f
        val dataSet = ArrayList<ILineDataSet>()
        dataSet.add(set1) // add the datasets
        dataSet.add(set2)

        // create a data object with the datasets
        val data = LineData(dataSet)

        // set data
        chart.data = data
        chart.invalidate()

    }

    /**
     * The left axis gets 0.15 of padding above and below; max "2.50" and min "1.80" give 1.65 to
     * 2.65. setLabelCount(4, true) forces four evenly spaced labels, here about 1.65, 1.98, 2.32
     * and 2.65. The right axis is disabled.
     */
    private fun setYAxis(chart: LineChart, yMaxValue: String, yMinValue: String) {
        val yAxisL = chart.axisLeft
        val yAxisR = chart.axisRight
        yAxisR.isEnabled = false
        yAxisL.setLabelCount(4, true)
        yAxisL.textSize = 10f
        yAxisL.textColor = Color.GRAY
        yAxisL.axisMaximum = yMaxValue.toFloat() + 0.15F
        yAxisL.axisMinimum = yMinValue.toFloat() - 0.15F
        yAxisL.setDrawLabels(true)
        yAxisL.setDrawAxisLine(false)
        yAxisL.gridColor = Color.parseColor("#F0F0F0")
        yAxisL.gridLineWidth = 1f
        yAxisL.valueFormatter = YAxisValueFormatter()
        yAxisR.axisMaximum = yMaxValue.toFloat()
        yAxisR.axisMinimum = yMinValue.toFloat()
        yAxisR.textSize = 10f
        yAxisR.textColor = Color.GRAY

    }

    /**
     * Each x value's last two characters become the label, so a value ending "-05" reads "05月".
     * The label count equals the number of values, and granularity 1 keeps one label per index at
     * most.
     */
    private fun setXAxis(chart: LineChart, xData: List<String>) {
        val list: ArrayList<String> = java.util.ArrayList<String>()
        if (xData.isNotEmpty()){
            xData.forEach {
               list.add(it.substring(it.length -2)+"月")

            }
        }
        val xAxis = chart.xAxis
        xAxis.textSize = 10f
        xAxis.textColor = Color.GRAY
        xAxis.labelRotationAngle = 0f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        xAxis.setLabelCount(list.size, false)
        xAxis.valueFormatter = XAxisValueFormatter(list)


    }



    /**
     * Fills the overview head: the masked building and room line with its eye toggle, the title,
     * the price with an optional listing/minimum switch, the area, the room-count code, then the
     * banner, tags and info grid.
     */
    @SuppressLint("SetTextI18n")
    fun fillOverViewData() {
        val tvBuildingName = findViewById<TextView>(R.id.tv_buildingName)
        val ivLookBuilding = findViewById<ImageView>(R.id.iv_look_building)
        /**
         * sellRentPlate == 1 或 companyType == 3 时直接显示楼栋文案
         * */
        if (mHouseDetailData!!.sellRentPlate == 1 || mHouseDetailData!!.companyType == 3) {
            // Example: building "3栋", unit "2单元", room "1201" give "3栋 - 2单元-1201 室"; without a
            // unit the text is "3栋 -1201 室".
            val buildingName = if (mHouseDetailData!!.moreInfo?.baseInfo?.unitName.isNullOrEmpty()) "" else "- " + mHouseDetailData!!.moreInfo?.baseInfo?.unitName
            tvBuildingName.text = mHouseDetailData!!.moreInfo?.baseInfo?.buildingName + " " + buildingName + "-" + mHouseDetailData!!.moreInfo?.baseInfo?.houseNo + " 室"
            // This branch starts unmasked with isShow false. The first tap masks the text to the
            // building name and six asterisks, and the next tap restores it.
            var isShow = false
            ivLookBuilding.setOnClickListener {
                if (isShow) {
                    isShow = false
                    ivLookBuilding.setImageResource(R.mipmap.icon_weizhengshi)
                    tvBuildingName.text = mHouseDetailData!!.moreInfo?.baseInfo?.buildingName + " " + buildingName + "-" + mHouseDetailData!!.moreInfo?.baseInfo?.houseNo + " 室"
                } else {
                    isShow = true
                    ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
                    tvBuildingName.text = mHouseDetailData!!.moreInfo?.baseInfo?.buildingName + " " + "******"
                }
            }
        } else {
            /**
             * 默认隐藏楼栋门牌，需要权限类型为 1 的权限项
             */
            tvBuildingName.text = "楼栋门牌 ******"
            // This branch starts masked with isShow true. The first tap reveals the full building
            // and room text, the next masks it again.
            ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
            val permission = mHouseDetailData!!.permissionList
            val bean = permission.first { it.permissionType == 1 }
            var isShow = true
            ivLookBuilding.setOnClickListener {
                if (isShow) {
                    isShow = false
                    ivLookBuilding.setImageResource(R.mipmap.icon_weizhengshi)
                    val buildingName = if (mHouseDetailData!!.moreInfo?.baseInfo?.unitName.isNullOrEmpty()) "" else "- " + mHouseDetailData!!.moreInfo?.baseInfo?.unitName
                    tvBuildingName.text = mHouseDetailData!!.moreInfo?.baseInfo?.buildingName + " " + buildingName + "-" + mHouseDetailData!!.moreInfo?.baseInfo?.houseNo + " 室"
                } else {
                    isShow = true
                    ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
                    tvBuildingName.text = "楼栋门牌 ******"
                }
            }
        }
        // Example: community "X", 3 bedrooms, 2 living rooms give "X 3室2厅". The living-room part
        // is appended without a space, so 0 bedrooms and 1 living room give "X1厅".
        val stringBuilder = StringBuilder()
        if (mHouseDetailData!!.moreInfo!!.baseInfo.communityName.isNotEmpty()) {
            stringBuilder.append(mHouseDetailData!!.moreInfo!!.baseInfo.communityName)
        }

        if (mHouseDetailData!!.bedRoomQuantity > 0) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(mHouseDetailData!!.bedRoomQuantity.toString() + "室")
        }
        if (mHouseDetailData!!.livingRoomQuantity > 0) {
            stringBuilder.append(mHouseDetailData!!.livingRoomQuantity.toString() + "厅")
        }

        if (stringBuilder.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_titles).text = stringBuilder.toString()
        } else {
            findViewById<TextView>(R.id.tv_titles).text = ""
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finishAnimationlActivity()
        }
        findViewById<TextView>(R.id.tv_community_name).text = mHouseDetailData?.moreInfo?.baseInfo?.communityName?.trim()?.toString()
        if (mHouseDetailData?.title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_subtitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_subtitle).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_subtitle).text = mHouseDetailData!!.title
        val decimalFormat = DecimalFormat("#.##")
        val tvChange = findViewById<TextView>(R.id.tv_swith)
        val tvHousePrice = findViewById<TextView>(R.id.tv_house_price)
        // A minimum price of exactly 0.0 shows only the listing price and hides the switch icon.
        if (mHouseDetailData?.minimumPrice == 0.0) {
            tvHousePrice.text = decimalFormat.format(mHouseDetailData?.listingPrice) + " 万"
            findViewById<ImageView>(R.id.iv_swith).visibility = View.GONE
            tvChange.text = "挂牌价"
        } else {
            tvHousePrice.text = decimalFormat.format(mHouseDetailData?.listingPrice) + " 万"

            val ivSwith = findViewById<ImageView>(R.id.iv_swith)
            // The switch icon is tinted red with SRC_ATOP, which keeps its shape and replaces its
            // colour.
            val drawable: Drawable = resources.getDrawable(R.mipmap.icon_qiehuan, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            drawable.setColorFilter(Color.parseColor("#E71421"), PorterDuff.Mode.SRC_ATOP)
            ivSwith.setImageDrawable(drawable)


            // Each tap swaps the label between "挂牌价" and "到手价：" and the figure between the listing
            // and the minimum price.
            findViewById<RelativeLayout>(R.id.ll_swith).setOnClickListener {
                if (tvChange.text == "挂牌价") {
                    tvChange.text = "到手价："
                    tvHousePrice.text = decimalFormat.format(mHouseDetailData?.minimumPrice) + " 万"
                } else {
                    tvChange.text = "挂牌价"
                    tvHousePrice.text = decimalFormat.format(mHouseDetailData?.listingPrice) + " 万"
                }
            }
        }
        findViewById<TextView>(R.id.tv_house_area).text = decimalFormat.format(mHouseDetailData?.buildingArea) + " m²"
        val stringBuilderHouseType = StringBuilder()

        // Example: 3, 2, 1, 1 give "3-2-1-1". Every part is appended, so the builder is never
        // empty and the "-" fallback does not occur.
        stringBuilderHouseType.append(mHouseDetailData?.bedRoomQuantity)
        if (stringBuilderHouseType.isNotEmpty()) {
            stringBuilderHouseType.append("-")
        }
        stringBuilderHouseType.append(mHouseDetailData?.livingRoomQuantity)
        if (stringBuilderHouseType.isNotEmpty()) {
            stringBuilderHouseType.append("-")
        }
        stringBuilderHouseType.append(mHouseDetailData?.restRoomQuantity)
        if (stringBuilderHouseType.isNotEmpty()) {
            stringBuilderHouseType.append("-")
        }
        stringBuilderHouseType.append(mHouseDetailData?.balconyQuantity)
        if (stringBuilderHouseType.isEmpty()) {
            findViewById<TextView>(R.id.tv_house_type).text = "-"
        } else {
            findViewById<TextView>(R.id.tv_house_type).text = stringBuilderHouseType.toString()
        }
        // These three run after the head is filled, and fillOverViewDataInfo ends by calling
        // initKey.
        fillOverViewBannerInfo()
        fillOverViewDataTag()
        fillOverViewDataInfo()
    }


    // Click handlers that toggle the masked building and house number and switch the price label in the overview.

    /**
     * toggle逻辑：楼号门牌
     */
    private fun onHouseNoToggleClick(isShow: Ref.BooleanRef, ivHouseEye: ImageView, tvHouseNo: TextView) {
        // The Ref lets repeated taps share one masked/unmasked state. When shown, a tap masks it
        // to "楼栋门牌 ******"; otherwise a tap reveals the full building and room text.
        if (isShow.element) {
            ivHouseEye.setImageResource(R.mipmap.icon_biyan)
            isShow.element = false
            val buName = if (mHouseDetailData!!.moreInfo?.baseInfo?.unitName.isNullOrEmpty()) {
                ""
            } else {
                "- ${mHouseDetailData!!.moreInfo?.baseInfo?.unitName}"
            }
            tvHouseNo.text =
                    "${mHouseDetailData!!.moreInfo?.baseInfo?.buildingName} $buName-${mHouseDetailData!!.moreInfo?.baseInfo?.houseNo} 室"
        } else {
            isShow.element = true
            ivHouseEye.setImageResource(R.mipmap.icon_zhengyan)
            tvHouseNo.text = "楼栋门牌 ******"
        }
    }

    /**
     * toggle逻辑：有查看权限时的楼号门牌
     */
    private fun onPermissionHouseNoToggleClick(bean: HouseSellEsfDetailResponse.DataBean.PermissionListBean, isShow: Ref.BooleanRef, ivHouseEye: ImageView, tvHouseNo: TextView) {
        // Reveals only when the permission entry allows it and the text is currently masked. In
        // every other case, including a denied permission, a tap masks the text.
        if (bean.isPermission && isShow.element) {
            ivHouseEye.setImageResource(R.mipmap.icon_biyan)
            isShow.element = false
            val buName = if (mHouseDetailData?.moreInfo?.baseInfo?.unitName.isNullOrEmpty()) {
                ""
            } else {
                "- ${mHouseDetailData?.moreInfo?.baseInfo?.unitName}"
            }
            tvHouseNo.text =
                    "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName} $buName-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo} 室"
        } else {
            isShow.element = true
            ivHouseEye.setImageResource(R.mipmap.icon_zhengyan)
            tvHouseNo.text = "楼栋门牌 ******"
        }
    }

    /**
     * toggle逻辑：切换挂牌价与底价
     */
    private fun onPriceToggleClick(tvPriceLabel: TextView, tvPrice: TextView, df: DecimalFormat) {
        // Swaps between "挂牌价" in red with the listing price and "底价" in dark grey with the minimum
        // price, both in units of 万.
        val label = tvPriceLabel.text.toString()
        if (label == "挂牌价") {
            tvPriceLabel.text = "底价"
            tvPrice.setTextColor(Color.parseColor("#333333"))
            tvPrice.text = "${df.format(mHouseDetailData?.minimumPrice)} 万"
        } else {
            tvPriceLabel.text = "挂牌价"
            tvPrice.setTextColor(Color.parseColor("#E71421"))
            tvPrice.text = "${df.format(mHouseDetailData?.listingPrice)} 万"
        }
    }



    /**
     * 概览信息
     */
    fun fillOverViewDataInfo() {
        // Builds a two-column grid of label/value pairs in a fixed order. Codes outside the listed
        // cases for propertyType, property right and decoration add no row, so the grid length can
        // vary.
        val rvHouseInfo = get<RecyclerView>(R.id.rv_house_info)
        rvHouseInfo.setHasFixedSize(true)
        rvHouseInfo.layoutManager = GridLayoutManager(mContext, 2)
        rvHouseInfo.isNestedScrollingEnabled = false
        val resutlList = ArrayList<TextLableBean>()
        //单价
        val format = DecimalFormat("#,###")
        // "#,###" rounds to a whole number with grouping, so 23456.7 shows as "23,457元/平".
        val price = format.format(mHouseDetailData!!.unitPrice)
        resutlList.add(TextLableBean("单价", "${price}元/平"))
        //等级
        when (mHouseDetailData!!.houseLevel) {
            1 -> resutlList.add(TextLableBean("等级", "A级(聚焦房)"))
            2 -> resutlList.add(TextLableBean("等级", "B级"))
            3 -> resutlList.add(TextLableBean("等级", "C级"))
            else -> resutlList.add(TextLableBean("等级", "未分级"))
        }

        //挂牌
        val gpTime = if (mHouseDetailData!!.listingTime == null) {
            "-"
        } else {
            // Dashes in the listing time become dots; a null time shows "-".
            mHouseDetailData!!.listingTime.replace("-", ".")
        }
        resutlList.add(TextLableBean("挂牌", gpTime))
        //类型
        val modeStr = if (mHouseDetailData!!.moreInfo.baseInfo.buildingTypeStr.isNullOrEmpty()) {
            "-"
        } else {
            mHouseDetailData!!.moreInfo.baseInfo.buildingTypeStr
        }
        resutlList.add(TextLableBean("类型", modeStr))
        //空置
        if (mHouseDetailData!!.moreInfo.baseInfo.houseStatus.isNullOrEmpty()) {
            resutlList.add(TextLableBean("空置", "-"))
        } else {
            resutlList.add(
                TextLableBean(
                    "空置",
                    mHouseDetailData!!.moreInfo.baseInfo.houseStatus
                )
            )
        }
        //用途
        when (mHouseDetailData!!.moreInfo.baseInfo.propertyType) {
            0 -> resutlList.add(TextLableBean("用途", "-"))
            1 -> resutlList.add(TextLableBean("用途", "住宅"))
            2 -> resutlList.add(TextLableBean("用途", "公寓"))
            3 -> resutlList.add(TextLableBean("用途", "别墅"))
            4 -> resutlList.add(TextLableBean("用途", "写字楼"))
            5 -> resutlList.add(TextLableBean("用途", "商铺"))
        }


        //朝向
        val chaoxiang = if (mHouseDetailData!!.moreInfo.baseInfo.orientationName.isNullOrEmpty()) {
            "-"
        } else {
            mHouseDetailData!!.moreInfo.baseInfo.orientationName
        }
        resutlList.add(TextLableBean("朝向", chaoxiang))

        //权属
        if (mHouseDetailData!!.moreInfo.propertyInfo.propertyRightType == null) {
            resutlList.add(TextLableBean("权属", "-"))
        } else {
            when (mHouseDetailData!!.moreInfo.propertyInfo.propertyRightType) {
                1 -> resutlList.add(TextLableBean("权属", "商品房"))
                2 -> resutlList.add(TextLableBean("权属", "经济适用房"))
                3 -> resutlList.add(TextLableBean("权属", "已购公房"))
                4 -> resutlList.add(TextLableBean("权属", "央产房"))
                5 -> resutlList.add(TextLableBean("权属", "其他"))
            }
        }
        //装修
        when (mHouseDetailData!!.moreInfo.baseInfo.decoration) {
            0 -> resutlList.add(TextLableBean("装修", "-"))
            1 -> resutlList.add(TextLableBean("装修", "毛坯"))
            2 -> resutlList.add(TextLableBean("装修", "简装"))
            3 -> resutlList.add(TextLableBean("装修", "普装"))
            4 -> resutlList.add(TextLableBean("装修", "精装"))
            5 -> resutlList.add(TextLableBean("装修", "豪装"))
        }
        //年代
        val nd = if (mHouseDetailData!!.moreInfo.baseInfo.buildingTime.isNullOrEmpty()) {
            "-"
        } else {
            mHouseDetailData!!.moreInfo.baseInfo.buildingTime
        }
        resutlList.add(TextLableBean("年代", nd))

        //电梯
        val tihu =
            if (mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio.isNullOrEmpty()) {
                "-"
            } else {
                mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio
            }
        resutlList.add(TextLableBean("电梯", tihu))

        //楼层
        val currentFloor = mHouseDetailData!!.floorLocationDesc
        val totalFloor = mHouseDetailData!!.totalFloorNumber
        // currentFloor must not be null because of !!. A floor with no total shows the floor
        // alone, a total with no floor shows the total, both show as "floor/total", and neither
        // shows "-".
        if (currentFloor!!.isNotEmpty() && totalFloor.equals("暂无数据")) {
            resutlList.add(TextLableBean("楼层", currentFloor))
        } else if (currentFloor.isNullOrEmpty() && !totalFloor.equals("暂无数据")) {
            resutlList.add(TextLableBean("楼层", totalFloor))
        } else if (currentFloor.isNotEmpty() && !totalFloor.equals("暂无数据")) {
            resutlList.add(TextLableBean("楼层", "$currentFloor/$totalFloor"))
        } else {
            resutlList.add(TextLableBean("楼层", "-"))
        }

        //看房
        val kanFangTime =
            if (mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime.isNullOrEmpty()) {
                "-"
            } else {
                mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime
            }
        resutlList.add(TextLableBean("看房", kanFangTime))


        val adapter = object : BaseRecyclerAdapter<TextLableBean>(rvHouseInfo, resutlList, R.layout.item_house_info) {
            override fun convert(holder: RecyclerHolder, item: TextLableBean, position: Int, isScrolling: Boolean) {
                holder.setText(R.id.tv_key, item.lable)
                holder.setText(R.id.tv_value, item.text)
            }
        }
        rvHouseInfo.adapter = adapter

        // The entrust row opens the entrust screen only when entrustInfo is non-empty. Otherwise
        // its text is grey and the arrow is hidden.
        val llCommission = get<View>(R.id.ll_commission)
        llCommission.findViewById<TextView>(R.id.tv_key).text = "委托"
        llCommission.findViewById<TextView>(R.id.tv_value).text =
            if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) {
                "未上传委托协议"
            } else {
                mHouseDetailData!!.entrust.entrustInfo
            }
        llCommission.findViewById<ImageView>(R.id.iv_more).visibility =
            if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (mHouseDetailData!!.entrust.entrustInfo.isNotEmpty()) {
            llCommission.setOnClickListener {
                startAnimationActivity(
                    Intent(mContext, HouseEsfEntrustActivity::class.java)
                        .putExtra(
                            "EXTRA_HOUSE_ESF_ID",
                            mHouseId
                        ).putExtra("MANAGER_TYPE", 0)
                )
            }
        }

        if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) {
            llCommission.findViewById<TextView>(R.id.tv_value)
                .setTextColor(Color.parseColor("#999999"))
        }

        // The spare-documents row follows the same rule as the entrust row: clickable with an
        // arrow only when partInfo is non-empty, and grey when empty.
        val llDocument = get<View>(R.id.ll_document)
        llDocument.findViewById<TextView>(R.id.tv_key).text = "备件"
        llDocument.findViewById<TextView>(R.id.tv_value).text =
            if (mHouseDetailData!!.entrust.partInfo.isNullOrEmpty()) {
                "未上传备件信息"
            } else {
                mHouseDetailData!!.entrust.partInfo
            }
        llDocument.findViewById<ImageView>(R.id.iv_more).visibility =
            if (mHouseDetailData!!.entrust.partInfo.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (mHouseDetailData!!.entrust.partInfo.isNotEmpty()) {
            llDocument.setOnClickListener {
                startAnimationActivity(
                    Intent(
                        mContext,
                        HouseEsfSpareManagerActivity::class.java
                    ).putExtra(
                        "EXTRA_HOUSE_ESF_ID",
                        mHouseId
                    ).putExtra("MANAGER_TYPE", 0)
                )
            }
        } else {
            llDocument.findViewById<TextView>(R.id.tv_value)
                .setTextColor(Color.parseColor("#999999"))
        }

        val llDownPayment = get<View>(R.id.ll_down_payment)
        llDownPayment.findViewById<TextView>(R.id.tv_key).text = "首付"
        llDownPayment.findViewById<TextView>(R.id.tv_value).text =
            if (mHouseDetailData!!.firstPayment.isNullOrEmpty()) {
                "暂无"
            } else {
                mHouseDetailData!!.firstPayment
            }
        llDownPayment.findViewById<ImageView>(R.id.iv_more).visibility =
            if (mHouseDetailData!!.firstPayment.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The calculator page gets the listing price in 万 times 10000. Example: 150 becomes
        // totalAmount=1500000.0 because a Double is interpolated. Unlike the rows above, this row
        // is always clickable.
        llDownPayment.setOnClickListener {
            startAnimationActivity(
                Intent(
                    mContext,
                    WebViewJsActivity::class.java
                ).putExtra(
                    "EXTRA_URL",
                    "https://dealdata.example/#/pages/calculator/lite?loanTerm=30&totalAmount=${mHouseDetailData!!.listingPrice * 10000}&type=2&"
                ).putExtra("EXTRA_SHOW_TITLE", false)
            )
        }

        val llMore = get<View>(R.id.ll_more)
        llMore.findViewById<TextView>(R.id.tv_key).text = "更多"
        llMore.findViewById<TextView>(R.id.tv_value).text = "看房、价格、业主、房源、小区等"
        llMore.findViewById<ImageView>(R.id.iv_more).visibility = View.VISIBLE
        llMore.setOnClickListener {
            showMoreDialog()
        }

        // The input time is reformatted to "yyyy年MM月dd日 HH:mm:ss"; dateDispose then trims the
        // seconds and, for the current year, the year. The result must not be null, because of !!.
        val time =
            DateUtil.formatType(mHouseDetailData!!.moreInfo.baseInfo.inDate, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss")

        get<TextView>(R.id.tv_record_house_date).text =
            "录盘 ${dateDispose(time!!)} "
        get<TextView>(R.id.tv_house_number).text =
            "编号  ${mHouseDetailData!!.houseCode}  复制"

        // Tapping copies the plain house code to the clipboard and shows a toast.
        get<TextView>(R.id.tv_house_number).setOnClickListener {
            val clipboard: ClipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText(
                "text",
                mHouseDetailData!!.houseCode.toString()
            )
            clipboard.setPrimaryClip(clip)
            ToastUtil.showTextToast("已复制")
        }


        //选盘功能
        if (mHouseDetailData!!.shelvesStatus == "2") {
            // The shop row needs shelvesStatus "2", status 1, not sealed and out-site; every other
            // combination hides it.
            if (mHouseDetailData!!.status == 1) {
                if (!mHouseDetailData!!.isSeal) {
                    if (mHouseDetailData!!.isOutSite) {
                        get<LinearLayout>(R.id.ll_over_shop).visibility = View.VISIBLE
                    } else {
                        get<LinearLayout>(R.id.ll_over_shop).visibility = View.GONE
                    }
                } else {
                    get<LinearLayout>(R.id.ll_over_shop).visibility = View.GONE
                }
            } else {
                get<LinearLayout>(R.id.ll_over_shop).visibility = View.GONE
            }
        } else {
            get<LinearLayout>(R.id.ll_over_shop).visibility = View.GONE
        }

        //收盘功能
        if (mHouseDetailData!!.shelvesStatus == "2") {
            if (mHouseDetailData!!.status == 1) {
                // The close row needs shelvesStatus "2", status 1 and not sealed; it does not
                // depend on out-site.
                if (!mHouseDetailData!!.isSeal) {
                    get<LinearLayout>(R.id.ll_over_house).visibility = View.VISIBLE
                } else {
                    get<LinearLayout>(R.id.ll_over_house).visibility = View.GONE
                }
            } else {
                get<LinearLayout>(R.id.ll_over_house).visibility = View.GONE
            }
        } else {
            get<LinearLayout>(R.id.ll_over_house).visibility = View.GONE
        }


        get<TextView>(R.id.tv_select_house).setOnClickListener {
            startAnimationActivity(
                Intent(mContext, PickingHouseActivity::class.java).putExtra("houseid", mHouseId)
                    .putExtra("housetype", 2)
            )
        }

        //选盘
        get<LinearLayout>(R.id.ll_over_shop).setOnClickListener {
            if (mHouseDetailData!!.isShoped) {
                loadRemoveShop()
            } else {
                loadIsShop()
            }
        }


        // For companyType 3 the focus row is hidden for shelvesStatus "0" and "1"; for other
        // companies only for "1".
        if (mHouseDetailData!!.companyType == 3) {
            if (mHouseDetailData!!.shelvesStatus == "0") {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.GONE
            } else {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.VISIBLE
                if (mHouseDetailData!!.shelvesStatus == "1") {
                    get<LinearLayout>(R.id.ll_over_follow).visibility = View.GONE
                }
            }

        } else {
            get<LinearLayout>(R.id.ll_over_follow).visibility = View.VISIBLE
            if (mHouseDetailData!!.shelvesStatus == "1") {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.GONE
            }
        }
        //自选
        get<LinearLayout>(R.id.ll_over_follow).setOnClickListener {
            loadFollow(!mHouseDetailData!!.isIsFocus, "2")
        }
        // Brings the focus and shop icons in line with the freshly loaded flags, then fills the
        // key section.
        initFollowState(mHouseDetailData!!.isIsFocus)
        initShopState(mHouseDetailData!!.isShoped)

        initKey()
    }



    // The key-section views, looked up by id each time they are used.
    private val iv_key_more: ImageView get() = findViewById(R.id.iv_key_more)
    private val tv_key_address: TextView get() = findViewById(R.id.tv_key_address)
    private val tv_key_borrow: TextView get() = findViewById(R.id.tv_key_borrow)
    private val tv_key_state: TextView get() = findViewById(R.id.tv_key_state)
    private val rlayout: View get() = findViewById(R.id.rlayout)

    /**
     * Without a key the row offers 提交钥匙. With a key, the state, place and borrow button depend on
     * keyInfo.keyStatusName: "在店", "锁定" or "他借". Any other status, or a null keyInfo or keyUserId,
     * leaves the views as laid out.
     */
    fun initKey() {
        if (!mHouseDetailData!!.isHasKey) {
            tv_key_state.text = "无钥匙"
            tv_key_address.text = "钥匙信息为空"
            tv_key_borrow.visibility = View.VISIBLE
            iv_key_more.visibility = View.GONE
            tv_key_state.setTextColor(Color.parseColor("#999999"))
            tv_key_borrow.setBackgroundResource(R.drawable.shape_e71421_rounded_5dp)
            tv_key_borrow.setTextColor(Color.parseColor("#ffffff"))
            tv_key_borrow.text = "提交钥匙"
            // first throws when permissionList has no entry of type 35.
            val mPermission: MutableList<HouseSellEsfDetailResponse.DataBean.PermissionListBean> =
                mHouseDetailData!!.permissionList
            val permissionListBean: HouseSellEsfDetailResponse.DataBean.PermissionListBean =
                mPermission.first { it ->
                    it.permissionType == 35
                }
            // For companyType 2 the submit button needs the permission-35 entry; every other
            // company always sees it.
            if (mHouseDetailData!!.companyType == 2) {
                if (permissionListBean.isPermission) {
                    tv_key_borrow.visibility = View.VISIBLE
                } else {
                    tv_key_borrow.visibility = View.GONE
                }
            } else {
                tv_key_borrow.visibility = View.VISIBLE
            }
            tv_key_borrow.setOnClickListener {
                showUpKeyDialog()
            }
        } else {
            if (mHouseDetailData!!.keyInfo != null) {
                if (mHouseDetailData!!.keyInfo.keyUserId != null) {
                    if (mHouseDetailData!!.keyInfo.keyStatusName == "在店") {

                        if (mHouseDetailData!!.companyType == 2) {
                            tv_key_state.text = "钥匙·在店"
                            tv_key_state.setTextColor(Color.parseColor("#333333"))
                            // Shows the store name, with "·group" appended when a group name
                            // exists.
                            tv_key_address.text =
                                (if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName)
                            tv_key_borrow.visibility = View.VISIBLE
                            tv_key_borrow.text = "借用钥匙"
                            tv_key_borrow.setBackgroundResource(R.drawable.shape_yellow_rounded_5dp)
                            tv_key_borrow.setTextColor(Color.parseColor("#ffffff"))
                            iv_key_more.visibility = View.GONE
                        } else if (mHouseDetailData!!.companyType == 3) {
                            tv_key_borrow.visibility = View.GONE
                            iv_key_more.visibility = View.VISIBLE
                            // keyType 1 is shown as a physical key with its number; any other
                            // value as an electronic key with its password, both taken from
                            // keyCode. Tapping the row opens key management.
                            if (mHouseDetailData!!.keyInfo.keyType == 1) {
                                tv_key_state.text = "实体钥匙"
                                tv_key_address.text =
                                    "钥匙编号: " + mHouseDetailData!!.keyInfo.keyCode
                            } else {
                                tv_key_state.text = "电子钥匙"
                                tv_key_address.text =
                                    "电子密码: " + mHouseDetailData!!.keyInfo.keyCode
                            }

                            rlayout.setOnClickListener {
                                startAnimationActivity(
                                    Intent(
                                        mContext,
                                        KeyManagerActivity::class.java
                                    ).putExtra(
                                        "key_id",
                                        mHouseDetailData!!.keyInfo.id
                                    ).putExtra("house_type", mHouseDetailData!!.companyType)
                                        .putExtra("house_id", mHouseId)
                                )
                            }
                        }

                        tv_key_borrow.setOnClickListener(object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View) {
                                showBorrowKeyDialog()
                            }
                        })
                    } else if (mHouseDetailData!!.keyInfo.keyStatusName == "锁定") {
                        // A locked key or one borrowed by someone else shows a grey 无法借用 button
                        // with no click handler set here.
                        tv_key_state.text = "钥匙·锁定"
                        tv_key_address.text =
                            (if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName)
                        tv_key_borrow.visibility = View.VISIBLE
                        iv_key_more.visibility = View.GONE
                        tv_key_state.setTextColor(Color.parseColor("#ff7742"))
                        tv_key_borrow.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
                        tv_key_borrow.setTextColor(Color.parseColor("#999999"))
                        tv_key_borrow.text = "无法借用"
                    } else if (mHouseDetailData!!.keyInfo.keyStatusName == "他借") {
                        tv_key_state.text = "钥匙·他借"
                        tv_key_address.text =
                            (if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName)
                        tv_key_borrow.visibility = View.VISIBLE
                        iv_key_more.visibility = View.GONE
                        tv_key_state.setTextColor(Color.parseColor("#e71421"))
                        tv_key_borrow.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
                        tv_key_borrow.setTextColor(Color.parseColor("#999999"))
                        tv_key_borrow.text = "无法借用"
                    }
                }
            }
        }
    }

    /**
     * Touching outside does not close this sheet. Its height is 70% of the screen, so 2400 px
     * gives 1680 px.
     */
    fun showUpKeyDialog() {
        val dialog: CommonDialog = UpKeyMoreDialog(this, mContext).setCanceledOnTouchOutside(false)
        dialog.setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity).times(7).div(10)
        ).fromBottom()
            .showDialog()
    }


    /**
     * 添加图片
     */
    fun addImageView(position: Int) {
        // Same add-tile scheme as addImagesView, using keyImageList and imageAdapter.
        if (position == 0) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(10 - keyImageList.size)
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        // 结果回调
                        if (result != null && result.size > 0) {
                            val upImage = UpImage()
                            upImage.imagepath = ("")
                            upImage.isloading = (true)
                            keyImageList.add(1, upImage)
                            imageAdapter!!.notifyDataSetChanged()

                            val fileList: MutableList<String> = ArrayList<String>()
                            for (i in result.indices) {
                                val file = if (result[i]!!.isCompressed()) {
                                    result[i]!!.getCompressPath()
                                } else {
                                    result[i]!!.getPath()
                                }

                                fileList.add(file)
                            }

                            updateAdapter(fileList)
                        }
                    }

                    override fun onCancel() {

                    }
                })
        } else {
            // While an upload is pending the preview opens at the first image; otherwise position
            // - 1 skips the add tile.
            var isHandling = false //文件是否在上传中
            val list: MutableList<String> = ArrayList<String>()
            for (bean in imageAdapter?.getData()!!) {
                if (bean.imagepath.length > 0 && !bean.isloading) {
                    list.add(bean.imagepath)
                }
                if (bean.isloading) {
                    isHandling = true
                }
            }
            if (isHandling) {
                lookBigImage(0, list)
            } else {
                lookBigImage(position - 1, list)
            }
        }
    }


    /**
     * 处理日期
     */
    private fun dateDispose(date: String): String? {
        // The input has the form "yyyy年MM月dd日 HH:mm:ss" and must have at least 17 characters. In
        // the current year characters 5–16 are kept, giving "MM月dd日 HH:mm"; otherwise characters
        // 0–16, giving "yyyy年MM月dd日 HH:mm".
        var dateNew: String? = null
        if (DateUtil.getYear().toString() == date.substring(0, 4)) {
            dateNew = date.substring(5, 17)
        } else {
            dateNew = date.substring(0, 17)
        }
        return dateNew
    }





    /**
     * Uploads on the IO dispatcher, then removes the first loading placeholder by index and
     * appends the results at the end.
     */
    private fun updateAdapter(files: List<String>) {
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                uploadImageFile(files)
            }
            // 移除占位的加载项，再追加上传结果
            val oldPosition = keyImageList.indexOfFirst {
                it.isloading
            }
            if (oldPosition >= 0) {
                keyImageList.remove(keyImageList[oldPosition])
            }
            keyImageList.addAll(list)
            imageAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Suspends until UploadImageFileCallback resumes the coroutine with the uploaded images.
     */
    suspend fun uploadImageFile(files: List<String>): List<UpImage> {
        return suspendCoroutine { continuation -> //用于将回调的结果转为 挂起
            AppContext.getApi().uploadMulit(files, UploadImageFileCallback(this, continuation, UploadFileResponse::class.java))
        }
    }


    /**
     * Uploads a single path as a one-element list; UploadImageCallback handles the reply.
     */
    private fun uploadImage(files: String) {
        val list: MutableList<String> = mutableListOf()
        list.add(files)
        AppContext.getApi().uploadMulit(
            list, UploadImageCallback(this, UploadFileResponse::class.java)
        )
    }


    /**
     * Opens the full-screen viewer at the given index with the download button hidden.
     */
    private fun lookBigImage(index: Int, image: List<String>) {
        //设置图片显示
        ImagePreview.getInstance().setContext(this)
            .setIndex(index) //当前位置
            .setShowDownButton(false).setImageList(image).start()

    }

    /**
     * A keyId above 0 updates that key; 0 or below creates a new one. On code 0 a toast appears
     * and a type-0 reload follows. The loading view is hidden in onAfter either way.
     */
    fun loadHouseKey(keyId: Int, code: String, keyType: String, reason: String, files: List<String>) {
        showLoadingView()
        val keyCallback = object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as BaseEntity).code == 0) {
                    ToastUtil.showTextToast("提交钥匙成功")
                    loadDetailData(0)
                }
            }


            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        }
        if (keyId > 0) AppContext.getApi().houseKeyUpdate(
            mHouseId,
            keyId,
            code,
            keyType,
            reason,
            files,
            keyCallback
        ) else AppContext.getApi().houseKeyCreate(
            mHouseId,
            code,
            keyType,
            reason,
            files,
            keyCallback
        )
    }

    fun showSelectKeyDialog(
        i: Int,
        text: TextView,
        text1: TextView
    ) {
        // The selection sheet is 60% of the screen height and writes the choice into the two given
        // TextViews.
        val dia = SelectKeyDialog(this, i, text, text1, mContext).setCanceledOnTouchOutside(true)
        dia.setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity) * 6 / 10
        ).fromBottom().showDialog()
    }

    private fun showBorrowKeyDialog() {
        // The borrow sheet is 40% of the screen height.
        val dia = BorrowKeyDialog(this, mContext).setCanceledOnTouchOutside(true)
        dia.setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity) * 4 / 10
        ).fromBottom().showDialog()
    }

    /**
     * No loading view here; on code 0 a toast appears and a type-0 reload follows.
     */
    fun houseKeyBorrowApply(reason: String, id: Int) {
        AppContext.getApi().houseKeyBorrowApply(reason, id, object :
            JsonCallback<Any?>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as BaseEntity).code == 0) {
                    ToastUtil.showTextToast("借用钥匙成功")
                    loadDetailData(0)
                }

            }
        })
    }

    private fun showMoreDialog() {
        // The more sheet is 80% of the screen height.
        val dia = HouseEsfMoreDialog(this, mContext).setCanceledOnTouchOutside(true)
        dia.setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity) * 8 / 10
        ).fromBottom().showDialog()
    }

    private fun fillOverViewDataTag() {
        // Only the seven listed labels are kept, in their original order; every other label is
        // dropped. The flow layout is shown whenever labels is non-empty, even if no label passes
        // the filter.
        if (mHouseDetailData!!.labels != null && mHouseDetailData!!.labels!!
                .isNotEmpty()
        ) {
            val tagflowlayout = get(R.id.id_flowlayout) as TagFlowLayout
            tagflowlayout.visibility = View.VISIBLE
            val listTag = ArrayList<String>()
            mHouseDetailData!!.labels?.forEach { lab ->
                when (lab) {
                    "新上", "公盘", "私盘", "满两年", "近地铁", "随时看房", "有钥匙" -> listTag.add(lab)
                    else -> {}
                }
            }
            tagflowlayout.adapter = OverViewTagAdapter(listTag, this, tagflowlayout)

        }
    }








    // Fills the overview banner and the bottom action buttons according to the house's
    // shelves status, status reason and permissions.
    internal fun fillOverViewBannerInfo() {
        // The local copy hides the field, so the checks below read one snapshot. Click handlers
        // that read this.mHouseDetailData see later changes instead.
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

        // All optional bottom buttons start hidden. The blocks below are separate ifs, so when
        // several match, the later one overwrites the earlier; for example a rejected house with
        // status 0 ends with the invalid-house layout.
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

            // Opens the house input page; isEditHouse makes onResume run a type-1 reload.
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
            // Under review: blue banner, and the red button opens the check dialog.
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

            // Rejected: red banner, and the red button resubmits through the same dialog as
            // drafts; companyType 3 labels it 挂牌.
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
            // Listed, active and unsealed. first throws when there is no permission-5 entry.
            val isOutSiteBean = mHouseDetailData.permissionList.first { item -> item.permissionType == 5 }

            //外场经纪人
            if (mHouseDetailData.isOutSite) {
                // The shop button appears only for out-site houses and toggles by the current
                // isShoped.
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

            // The write-follow button appears for companyType 2 with the permission-5 entry, and
            // always for companyType 3.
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

            // Here the red button writes a visit, and isLookAt makes onResume reload the visits
            // afterwards.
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

            // When a write-follow button is present, the red button is re-laid out with 16 dp
            // margins and equal weight so the two share the row.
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

            // Level-1 houses replace the status banner with the focus card. Without images the
            // banner is hidden and a spacer of status bar plus 60 dp takes its place; for example
            // 80 px plus 180 px at 3× density gives 260 px.
            if (mHouseDetailData.houseLevel == 1) {
                frameLayoutOverViewTop.visibility = View.GONE
                linearLayoutBannerInfo.visibility = View.GONE
                linearLayoutFous.visibility = View.VISIBLE
                viewFousBgView.visibility = View.VISIBLE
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
                    llFousLP.setMargins(ViewUtils.dip2px(mContext, 10F), 0, ViewUtils.dip2px(mContext, 10F), 0)
                    (get(R.id.ll_focus) as LinearLayout).layoutParams = llFousLP
                } else {
                    (get(R.id.include_toolbar_banner) as View).visibility = View.VISIBLE
                    val mLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The negative top margin of 15 dp pulls the focus card up over the bottom of
                    // the banner.
                    mLayoutParams.setMargins(ViewUtils.dip2px(mContext, 10F), ViewUtils.dip2px(mContext, -15F), ViewUtils.dip2px(mContext, 10F), 0)
                    linearLayoutFous.layoutParams = mLayoutParams
                    mEmptyView.visibility = View.GONE
                }
            } else {
                // Other levels hide both the banner and the focus card. Without images a 15 dp top
                // margin separates the overview from the spacer.
                frameLayoutOverViewTop.visibility = View.GONE
                linearLayoutBannerInfo.visibility = View.GONE
                linearLayoutFous.visibility = View.GONE
                viewFousBgView.visibility = View.GONE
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


        // status 0 (invalid) overrides the layouts above. Both write buttons are shown, then
        // hidden again unless invalidFromShelvesStatus is 2. The red button relists through the
        // person dialog for companyType 3 and through AgainHouseDialog otherwise.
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
            mTvBottomRed.setOnClickListener {
                if (mHouseDetailData.companyType == 3) {
                    showAgainHousePersonDialog()
                } else {
                    showAgainHouseDialog(mHouseDetailData.invalidFromShelvesStatus)
                }
            }

            if (mHouseDetailData.invalidFromShelvesStatus != 2) {
                mTvBottomWriteFollow.visibility = View.GONE
                mTvBottomWriteLookAt.visibility = View.GONE
            }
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

            // statusReason values 11–15 match the reason codes offered by showInvalidDialog. Any
            // other value uses the same label as 12.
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
            // Same bottom-button rules as the listed-active branch: shop for out-site houses,
            // write-follow for companyType 2 with permission 5 or for companyType 3, and the red
            // button writes a visit.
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
            // The more button always opens the bottom menu, which is built fresh from the current
            // data.
            showBottomMoreDialog()
        }
    }





    // Builds the bottom more-actions list from company type, listing status and permissions.
    private fun showBottomMoreDialog() {
        if (mHouseDetailData == null) {
            return;
        }
        if (mHouseDetailData!!.isOutSite) {

        }
        val list: MutableList<TLableBean> = mutableListOf()
        // For companyType 2, listed and active, every item depends on its own permission entry.
        // first throws if an entry type is missing, and the survey item also needs mSurveyImage
        // and its imageList non-null.
        if (mHouseDetailData?.companyType == 2) {
            if (mHouseDetailData?.shelvesStatus == "2") {
                if (mHouseDetailData?.status == 1) {
                    if (mHouseDetailData?.permissionList?.first { it.permissionType == 15 }?.isPermission == true) {
                        list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))

                    }

                    if (mHouseDetailData?.permissionList?.first { it.permissionType == 10 }?.isPermission == true) {
                        list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 11 }.isPermission) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 14 }.isPermission) {
                        if (mSurveyImage!!.imageList!!.size > 0) {
                            list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                        }
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 13 }.isPermission) {
                        list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))

                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 34 }.isPermission) {
                        list.add(
                            TLableBean(
                                6,
                                R.mipmap.icon_door_number,
                                "楼栋门牌"
                            )
                        )
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 3 }.isPermission) {

                        list.add(
                            TLableBean(
                                7,
                                R.mipmap.icon_zhidianyezhu,
                                "致电业主"
                            )
                        )
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 6 }.isPermission) {
                        list.add(
                            TLableBean(
                                8,
                                R.mipmap.icon_house_fengpan,
                                "申请封盘"
                            )
                        )
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 7 }.isPermission) {
                        list.add(
                            TLableBean(
                                9,
                                R.mipmap.icon_house_fengpan,
                                "申请解封"
                            )
                        )
                    }




                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 9 }.isPermission) {
                        list.add(
                            TLableBean(
                                10,
                                R.mipmap.icon_house_wuxiao,
                                "转为无效"
                            )
                        )
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 8 }.isPermission) {
                        list.add(
                            TLableBean(
                                11,
                                R.mipmap.icon_house_wuxiao,
                                "转为有效"
                            )
                        )
                    }



                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 16 }.isPermission) {
                        list.add(
                            TLableBean(
                                12,
                                R.mipmap.icon_xiongmao,
                                "取消收录"
                            )
                        )
                    }


                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 31 }.isPermission) {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))

                    }



                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 32 }.isPermission) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))

                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {
                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                    }

                } else if (mHouseDetailData!!.status == 0) {
                    // For companyType 2, listed but invalid, a fixed set is shown: the survey item
                    // only with images, the out-site switch by isOutSite, and delete still guarded
                    // by permission 33.
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    }
                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {

                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))

                    }
                } else {
                    // Here status is neither 0 nor 1, so the inner check always adds 转为无效 (id 10).
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.status == 0) {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    } else {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    }
                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                }
            } else {

                // companyType 2 but not listed: status 0 gets the invalid-style list, anything
                // else the full list with delete always present.
                if (mHouseDetailData!!.status == 0) {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {

                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))

                    }
                } else {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.status == 0) {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    } else {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    }
                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                }
            }


        } else {
            // Other companies use no permission entries except 33 for delete in the status-0
            // lists. The key entry is 钥匙管理 (3) or 提交钥匙 (33) by isHasKey, and the survey entry is 4
            // or 上传实勘 (44) by whether images exist.
            if (mHouseDetailData!!.shelvesStatus == "2") {
                if (mHouseDetailData!!.status == 1) {


                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }


                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.isSeal) {

                        list.add(TLableBean(9, R.mipmap.icon_house_fengpan, "申请解封"))
                    } else {

                        list.add(TLableBean(8, R.mipmap.icon_house_fengpan, "申请封盘"))
                    }
                    // This sits inside the status-1 branch, so it always adds 转为无效.
                    if (mHouseDetailData!!.status == 1) {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    } else {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    }
                    if (mHouseDetailData!!.isOutSiteOn) {

                        list.add(TLableBean(12, R.mipmap.icon_xiongmao, "取消收录"))

                    }

                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }


                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                } else if (mHouseDetailData!!.status == 0) {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {

                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))

                    }
                } else {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.status == 0) {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    } else {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    }
                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                }
            } else {

                if (mHouseDetailData!!.status == 0) {
                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.isOutSite) {
                        list.add(TLableBean(15, R.mipmap.icon_switch_on, "关闭外网"))
                    } else {
                        list.add(TLableBean(14, R.mipmap.icon_switch_off, "外网访问"))
                    }

                    if (mHouseDetailData!!.permissionList.first { it.permissionType == 33 }.isPermission) {

                        list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))

                    }
                } else {

                    list.add(TLableBean(1, R.mipmap.icon_title_desc, "标题描述"))
                    list.add(TLableBean(2, R.mipmap.icon_house_edit, "编辑房源"))
                    if (mHouseDetailData!!.isHasKey) {
                        list.add(TLableBean(3, R.mipmap.icon_role_yaoshi, "钥匙管理"))
                    } else {
                        list.add(TLableBean(33, R.mipmap.icon_role_yaoshi, "提交钥匙"))


                    }

                    if (mHouseDetailData!!.imageList.size > 0) {
                        list.add(TLableBean(4, R.mipmap.icon_role_shikan, "实勘管理"))
                    } else {
                        list.add(TLableBean(44, R.mipmap.icon_role_shikan, "上传实勘"))
                    }

                    list.add(TLableBean(5, R.mipmap.icon_role_weituoren, "备件管理"))
                    list.add(TLableBean(6, R.mipmap.icon_door_number, "楼栋门牌"))
                    list.add(TLableBean(7, R.mipmap.icon_zhidianyezhu, "致电业主"))
                    if (mHouseDetailData!!.status == 0) {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    } else {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    }
                    list.add(TLableBean(16, R.mipmap.icon_house_delete, "删除"))
                }
            }
        }

        // A copy of the list goes to the dialog, and choices come back through bottomMoreData.
        BottomMoreDialog(
            this, ArrayList(list), mContext
        ).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Dispatches the bottom-menu id. 33 and 44 are the no-key and no-survey variants of 3 and 4.
     * 14 and 15 open the out-site dialog with false and true. 2 sets isEditHouse so the editor's
     * changes are reloaded in onResume.
     */
    internal fun bottomMoreData(type: Int) {
        when (type) {
            1 -> startAnimationActivity(Intent(mContext, HouseEsfTitleDescActivity::class.java).putExtra(
                "key_house_id", mHouseId).putExtra("data", mHouseDetailData!!.houseDesc.descList as Serializable).putExtra("housetitle", mHouseDetailData!!.title))
            2 -> {//编辑
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java).putExtra("EXTRA_URL", AppConfig.WEB_INPUT_ESF + "houseId=" + mHouseId + "&houseSellType=1&from=detail&").putExtra("EXTRA_SHOW_TITLE", true))
                isEditHouse = true
            }
            3 -> { //查看钥匙
                startAnimationActivity(Intent(mContext, KeyManagerActivity::class.java).putExtra("key_id", mHouseDetailData!!.keyInfo.id).putExtra("house_type", mHouseDetailData!!.companyType).putExtra("house_id", mHouseId))
            }
            4 -> {
                startAnimationActivity(Intent(mContext, HouseSurveyManagerActivity::class.java).putExtra(HouseSurveyManagerActivity.EXTRA_IMAGE_LIST, mSurveyImage!!.imageList as Serializable?).putExtra("houseid", mHouseId).putExtra("sid", mSurveyImage!!.id).putExtra("databean", mHouseDetailData as Serializable?))

            }

            5 -> startAnimationActivity(Intent(mContext, HouseEsfSpareManagerActivity::class.java).putExtra("EXTRA_HOUSE_ESF_ID", mHouseId).putExtra("MANAGER_TYPE", 1))

            33 -> {
                showUpKeyDialog()
            }
            6 -> showDoorplateDialog()


            7 -> getHouseOwner()

            8 -> showSealDiscDialog(8)

            9 -> showSealDiscDialog(9)

            10 -> showInvalidDialog()

            11 -> houseStateValid()

            12 -> showRecordDialog()

            13 -> publishHouseOutSiteInfo(false)

            14 -> showOutLineDialog(false)

            15 -> showOutLineDialog(true)

            //删除房源
            16 -> showDeleteHouseDialog()


            44 -> startAnimationActivity(Intent(mContext, HouseSurveySubmitAndEditActivity::class.java).putExtra(
                "key_house_id", mHouseId).putExtra("key_house_detail_edit_bean", mHouseDetailData as Serializable?))
        }
    }

    /**
     * Closes the screen only when the response reports success; the loading view is hidden either
     * way.
     */
    internal fun loadDelete() {
        showLoadingView()
        AppContext.getApi().deleteEsfHouse(mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(t: ResultDataResponse, call: Call, response: Response) {
                if (t!!.isSuccess) {
                    finishAnimationActivity()
                }
            }

            override fun onAfter(t: ResultDataResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }

        })
    }

    private fun showDeleteHouseDialog() {
        DeleteHouseMoreDialog(this@HouseEsfDetailActivity, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    //关闭外网
    internal fun closeHouseOutSiteInfo() {
        // Turns out-site access off and runs a type-3 reload on code 0.
        showLoadingView()
        AppContext.getApi().houseCloseOutsite(mHouseId, object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                if (t.code == 0) {
                    loadDetailData(3)
                }
            }

            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //打开外网
    internal fun openHouseOutSiteInfo() {
        // Turns out-site access on and runs a type-3 reload on code 0.
        showLoadingView()
        AppContext.getApi().houseOpenOutsite(mHouseId, object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                if (t.code == 0) {
                    loadDetailData(3)
                }
            }

            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //下架启用
    private fun showOutLineDialog(isFlag: Boolean) {
        // The dialog gets true to close out-site access and false to open it; touching outside
        // does not dismiss it.
        OutLineMoreDialog(isFlag,this@HouseEsfDetailActivity, mContext).setCanceledOnTouchOutside(false).fullWidth().fromBottom().showDialog()
    }

    //发布房源
    internal fun publishHouseOutSiteInfo(isFlag: Boolean) {
        // Shows a toast for the outcome; only success triggers the type-4 reload.
        showLoadingView()
        AppContext.getApi().publishHouseOutSiteInfo(mHouseId, isFlag, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(t: ResultDataResponse?, call: Call, response: Response) {
                if (t != null && t.isSuccess) {
                    ToastUtil.showTextToast("发布成功")
                    loadDetailData(4)
                } else {
                    ToastUtil.showTextToast("发布失败")
                }
            }

            override fun onAfter(t: ResultDataResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //失效
    private fun showInvalidDialog() {
        // Offers the five invalid reasons with the codes 12, 13, 11, 14 and 15 that
        // fillOverViewBannerInfo labels from statusReason. The first is preselected.
        val list = ArrayList<LableBean>()
        list.add(LableBean(true, 0, 12, "内成交"))
        list.add(LableBean(false, 0, 13, "外成交"))
        list.add(LableBean(false, 0, 11, "暂缓"))
        list.add(LableBean(false, 0, 14, "信息有误"))
        list.add(LableBean(false, 0, 15, "其他"))
        InvalidMoreDialog(this@HouseEsfDetailActivity, list, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }


    internal fun houseStateInvalid(type: String, reason: String) {
        // On code 0 a toast appears and a type-3 reload follows; there is no loading view.
        AppContext.getApi().houseStateInvalid(mHouseId, type, reason, object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                if (t.code == 0) {
                    ToastUtil.showTextToast("转无效成功")
                    loadDetailData(3)
                }
            }
        })
    }

    private fun houseStateValid() {
        // Sends two zero arguments with the house id and runs a type-3 reload on code 0.
        AppContext.getApi().houseStateValid(mHouseId, 0, 0, object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                if (t.code == 0) {
                    loadDetailData(3)
                }
            }
        })
    }


    //快速带看
    internal fun showFastDialog(matchKeyEt: EditText) {
        FastMoreDialog(this@HouseEsfDetailActivity, matchKeyEt, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    private fun showSealDiscDialog(type: Int) {
        // The dialog gets a date seven days after today as its preset time.
        val time = DateUtil.addOneday(DateUtil.getNowDate(), 7)
        SealDiscMoreDialog(this@HouseEsfDetailActivity, type, time, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * block: 是否是封盘操作，true为封盘，false为解封
     */
    internal fun houseEsfSealState(block: Boolean, body: String, reason: String) {
        showLoadingView()
        // "手动解封" is sent as an empty string, the same case that fillOverViewBannerInfo shows as
        // 手动解封 when sealLockTime is null. Any other body is sent as given.
        AppContext.getApi().houseEsfSealState(block, mHouseId, if (body == "手动解封") "" else body, reason, SealStateCallback(block, this, BaseEntity::class.java))
    }

    internal suspend fun getHouseOwnerData(): List<HouseOwnerResponse.DataBean> {
        // Suspends until HouseOwnerContinuationCallback resumes the coroutine with the owner list.
        return suspendCoroutine {
                AppContext.getApi().getHouseOwner(mHouseId, HouseOwnerContinuationCallback(it, HouseOwnerResponse::class.java))
            }
    }

    /**
     * 增加房源业主
     */
    internal fun loadAddOwnerData(upHouseAddOwnerList: List<UpHouseAddOwner>) {
        AppContext.getApi().houseAddOwner(upHouseAddOwnerList, mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(t: ResultDataResponse, call: Call, response: Response) {
                // Either a zero code or the success flag counts as success, which starts
                // LoadAddOwnerSuccessAction in a coroutine.
                if (t.code == 0 || t.isSuccess) {
                    lifecycleScope.launch {
                        LoadAddOwnerSuccessAction(this@HouseEsfDetailActivity).run()
                    }
                } else {
                    ToastUtil.showTextToast("添加失败!")
                }
            }
        })
    }

    internal fun loadEditOwnerData(upHouseAddOwner: UpHouseAddOwner) {
        // The task is invoked inside a lifecycle coroutine, so it stops with the activity.
        lifecycleScope.launch {
            EditOwnerTask(upHouseAddOwner, this@HouseEsfDetailActivity).invoke()
        }
    }

    internal fun loadDeleteOwnerData(idList: MutableList<Int>) {
        lifecycleScope.launch {
            DeleteOwnerTask(idList, this@HouseEsfDetailActivity).invoke()
        }
    }

    internal fun showDeleteOwnerHintDialog(ownerIds: MutableList<Int>) {
        DeleteOwnerHintMoreDialog(this@HouseEsfDetailActivity, ownerIds, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    internal fun showAddCallUserDialog(bean: HouseOwnerResponse.DataBean?) {
        AddCallUserDialog(bean, this@HouseEsfDetailActivity, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Null owners are dropped before the list reaches the dialog.
     */
    private fun showCallUserDialog(ownerList: List<HouseOwnerResponse.DataBean?>) {
        CallUserMoreDialog(this@HouseEsfDetailActivity, ownerList.filterNotNull(), mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * An empty or missing owner list shows a toast instead of the dialog; errors show a separate
     * toast. The loading view is hidden in onAfter.
     */
    private fun getHouseOwner() {
        showLoadingView()
        AppContext.getApi().getHouseOwner(mHouseId, object : JsonCallback<HouseOwnerResponse>(HouseOwnerResponse::class.java) {
            override fun onSuccess(t: HouseOwnerResponse, call: Call, response: Response) {
                if (t != null && t.data != null && t.data.size > 0) {
                    showCallUserDialog(t.data)
                } else {
                    ToastUtil.showTextToast("暂无业主信息...")
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                ToastUtil.showTextToast("获取业主信息失败")
            }

            override fun onAfter(t: HouseOwnerResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    /**
     * 房源门牌
     */
    //查询楼栋
    internal var onSearchLooPopwindow: (matchKey: String, edt: EditText) -> Unit = fun(matchKey: String, edt: EditText) {
        // Step one of the door-number chain. The building search shows a type-2 pop-up, and
        // picking from it calls onSelectedLoo. With no results the loading view just closes.
        showLoadingView()
        AppContext.getApi().getSearchBuildingList(mHouseDetailData!!.communityId, matchKey, object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse?, call: Call?, response: Response?) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.name))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 2, "楼栋搜索", onSelectedLoo, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showPop(edt)
                }
            }

            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }


    internal var onSelectedLoo: (topicList: List<LableBean>, edt: EditText) -> Unit = fun(topicList: List<LableBean>, edt: EditText) {
        // Only the first selected item is used. Its name fills the field, then the doors of that
        // building are listed in a type-3 pop-up that hands off to onSelectedLooDoor.
        if (topicList.size == 0) {
            return
        }
        showLoadingView()
        edt!!.setText(topicList[0].lableName)
        AppContext.getApi().getSearchBuildingDoorList(mHouseDetailData!!.communityId, topicList[0].lableName, "", "", object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse?, call: Call?, response: Response?) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.belongsTo, b.name))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 3, "门牌搜索", onSelectedLooDoor, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showPop(edt)
                }
            }

            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //门牌搜索
    internal var onSearchLooDoorPopwindow: (matchKey: String, edt: EditText) -> Unit = fun(matchKey: String, edt: EditText) {
        // Searches doors by the typed text without a building. Unlike the building pop-up, this
        // one opens with showDialog rather than showPop.
        showLoadingView()
        AppContext.getApi().getSearchBuildingDoorList(mHouseDetailData!!.communityId, "", matchKey, "", object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse?, call: Call?, response: Response?) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.belongsTo, b.name))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 3, "门牌搜索", onSelectedLooDoor, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
                }
            }


            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    internal var onSelectedLooDoor: (topicList: List<LableBean>, edt: EditText) -> Unit = fun(topicList: List<LableBean>, edt: EditText) {
        // Uses the first item's id and name as the building and door, then lists units carrying
        // their asm value in a type-4 pop-up that hands off to onSelectedDoor.
        if (topicList.size == 0) {
            return
        }
        showLoadingView()
        edt!!.setText(topicList[0].lableName)
        AppContext.getApi().getSearchBuildingDoorList(mHouseDetailData!!.communityId, topicList[0].id, topicList[0].lableName, "", object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse, call: Call, response: Response) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.belongsTo, b.name, b.asm))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 4, "单元搜索", onSelectedDoor, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
                }
            }


            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //门牌搜索
    internal var onSearchDoorPopwindow: (matchKey: String, edt: EditText) -> Unit = fun(matchKey: String, edt: EditText) {
        showLoadingView()
        // Searches units directly by the typed text; results lead to the same unit pop-up and
        // onSelectedDoor.
        AppContext.getApi().getSearchBuildingDoorList(mHouseDetailData!!.communityId, "", "", matchKey, object : JsonCallback<BuildingeSearchResponse>(BuildingeSearchResponse::class.java) {
            override fun onSuccess(t: BuildingeSearchResponse, call: Call, response: Response) {
                super.onSuccess(t, call, response)
                if (t != null && t.isSuccess && t.data != null && t.data.size > 0) {
                    val list = ArrayList<LableBean>()
                    for (b in t.data) {
                        list.add(LableBean(b.belongsTo, b.name, b.asm))
                    }
                    EditTestPopCommond(this@HouseEsfDetailActivity, edt, list, 4, "单元搜索", onSelectedDoor, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
                }
            }

            override fun onAfter(t: BuildingeSearchResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    internal var onSelectedDoor: (topicList: List<LableBean>, edt: EditText) -> Unit = fun(topicList: List<LableBean>, edt: EditText) {
        if (topicList.size == 0) {
            return
        }
        edt!!.setText(topicList[0].lableName)
        // The item's id must be numeric, because toInt throws otherwise. The total floor count and
        // unit name come from the house's floorInfo.
        loadCheckHouseDoorNumberInfo(topicList[0].lableName2, topicList[0].id.toInt(), topicList[0].asm, mHouseDetailData!!.floorInfo.totalFloorCnt, mHouseDetailData!!.floorInfo.unitName)
    }

    //修改户门
    internal fun loadChangeHouseDoor(houseNumberId: String) {
        showLoadingView()
        // Binds the house to the given door-number id. On code 0 a toast appears and a type-1
        // reload follows.
        AppContext.getApi().houseDetailEditAddress(mHouseId, houseNumberId, "", object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(t: BaseEntity, call: Call, response: Response) {
                if (t.code == 0) {
                    ToastUtil.showTextToast("修改成功")
                    loadDetailData(1)
                } else {
                    ToastUtil.showTextToast("修改失败")
                }
            }

            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //添加
    private fun loadAddHouseDoorNumberInfo(lableName: String, id: Int, asm: String, totalFloorCnt: Int, unitName: String) {
        AppContext.getApi().houseAddBuildingNumber(mHouseDetailData!!.communityId, lableName, id, asm, totalFloorCnt, unitName, object : JsonCallback<HouseEsfCheckHouseNoAddResponse>(HouseEsfCheckHouseNoAddResponse::class.java) {
            override fun onSuccess(t: HouseEsfCheckHouseNoAddResponse, call: Call, response: Response) {
                // The house is rebound only when the add response carries data with a non-null id.
                // The new door's id from that response is what goes to loadChangeHouseDoor.
                if (t.isSuccess && t.data != null && t.data.id != null) {
                    loadChangeHouseDoor(t.data.id.toString())
                } else {
                    ToastUtil.showTextToast("添加失败")
                }
            }
        })
    }

    internal fun loadCheckHouseDoorNumberInfo(lableName: String, id: Int, asm: String, totalFollor: Int, unitName: String) {
        AppContext.getApi().houseCheckBuildingNumber(mHouseDetailData!!.communityId, lableName, id, asm, totalFollor, unitName, object : JsonCallback<HouseEsfCheckHouseNoResponse>(HouseEsfCheckHouseNoResponse::class.java) {
            override fun onSuccess(t: HouseEsfCheckHouseNoResponse, call: Call, response: Response) {
                // A null data object takes the else branch, so the already-added check runs
                // instead of a direct add.
                if (t.data != null && t.data.id == null) {//id为空，表示无户门编码，直接添加
                    loadAddHouseDoorNumberInfo(lableName, id, asm, totalFollor, unitName)
                } else {
                    loadCheckIsAddHouseDoorNumberInfo(lableName, id, asm, totalFollor, unitName)
                }
            }
        })
    }



    //房源id

    /**
     * 运营信息修改
     */


    /**
     * 检查门牌号是否已添加，未添加时再添加
     */
    private fun loadCheckIsAddHouseDoorNumberInfo(
        buildingName: String,
        follorNo: Int,
        houseNo: String,
        totalFollor: Int,
        unitName: String
    ) {
        // The caller's name, id and asm arrive here as buildingName, follorNo and houseNo and go
        // back to loadAddHouseDoorNumberInfo unchanged. Only the string value "true" leads to the
        // add; anything else means the entry already exists.
        AppContext.getApi().setHouseCheckIsaddBuildingNumber(
            1,
            mHouseDetailData!!.communityId,
            buildingName,
            follorNo,
            houseNo,
            totalFollor,
            unitName,
            object : JsonCallback<Any?>(HouseEsfCheckHouseNoIsAddResponse::class.java) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                    val data = o as HouseEsfCheckHouseNoIsAddResponse
                    if (data.data.value == "true") {
                        loadAddHouseDoorNumberInfo(buildingName, follorNo, houseNo, totalFollor, unitName)
                    } else {
                        ToastUtil.showTextToast("信息已被添加")
                    }
                }
            })
    }

    fun createBuildUnitNoData() {
        // Yields 99 numbers "01" to "99" (zero-padded below 10) and the 26 letters "A" to "Z" from
        // their character codes.
        buildingUnitNoTypeList!!.add("数字单元")
        buildingUnitNoTypeList!!.add("字母单元")
        for (i in 1..99) {
            buildingUnitNoNumberList!!.add(if (i < 10) "0$i" else "$i")
        }
        for (i in 65..90) {
            buildingUnitNoAlphabetList!!.add(Character.valueOf(i.toChar()).toString())
        }
    }

    fun showWriteLDUnitNoDialog(text: TextView?) {
        // The text view must not be null, because of !!.
        RoomNumberDialog(this@HouseEsfDetailActivity, text!!, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * 上为数字
     */

    /**
     * 上为字母
     */

    /**
     * 上类型
     */

    //endregion
    /**
     * 几层单元类型
     */
    //region
    fun createBuildLevelData() {
        // Index 0 is "独栋" and index i is "i层", so the list holds 100 entries.
        buildingLevelList!!.add(LableBean(false, 0, 0, "独栋"))
        for (i in 1..99) {
            buildingLevelList!!.add(LableBean(false, i, 0, "${i}层"))
        }
    }


    suspend fun showWriteLevelUnitDialog(text: TextView?): Int {
        // The caller stays suspended until the dialog resumes the continuation with the chosen
        // level. The sheet is 70% of the screen height.
        return suspendCoroutine { continuation ->
            LevelUnitDialog(
                this@HouseEsfDetailActivity, text!!, continuation,
                mContext
            )
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenHeight(
                        mContext as Activity
                    ) * 7 / 10
                )
                .fromBottom()
                .showDialog()
        }
    }

    //endregion
    /**
     * 上单元数据
     */
    //region
    fun createBuildUnitNumberData() {
        // Yields "1单元" to "9单元", "A单元" to "J单元" (codes 65–74), and the single "无单元".
        buildingUnitNumberTypeList.add("数字单元")
        buildingUnitNumberTypeList.add("字母单元")
        buildingUnitNumberTypeList.add("其他")
        for (i in 1..9) {
            buildingUnitNumberNumberList.add("$i" + "单元")
        }
        for (i in 65..74) {
            buildingUnitNumberAlphabetList.add(Character.valueOf(i.toChar()).toString() + "单元")
        }
        buildingUnitNumberOtherList.add("无单元")
    }

    fun showWriteLDUnitNumberDialog(text: TextView?) {
        UnitNumberDialog(this@HouseEsfDetailActivity, text!!, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * 上为数字
     */

    /**
     * 上为字母
     */

    /**
     * 上为其他
     */

    /**
     * 上类型
     */

    //endregion
    /**
     * 单元数据
     */
    //region
    fun createBuildData() {
        // The six building suffixes offered by BuildingUnitDialog, each with a zero level and id.
        buildingUnitList!!.add(LableBean(false, 0, 0, "栋"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "座"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "弄"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "号"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "号楼"))
        buildingUnitList!!.add(LableBean(false, 0, 0, "幢"))
    }

    fun showWriteLDUnitDialog(text: TextView?) {
        BuildingUnitDialog(this@HouseEsfDetailActivity, text!!, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }


    //endregion
    /**
     * 总层数数据
     */
    //region
    fun createBuildAllLevelData() {
        // "共1层" to "共99层", with the count stored in each entry's second argument.
        for (i in 1..99) {
            buildingAllLevelList!!.add(LableBean(false, i, 0, "共${i}层"))
        }
    }


    suspend fun showWriteAllLevelUnitDialog(text: TextView?): Int {
        // Same suspend pattern as showWriteLevelUnitDialog, for the total floor count.
        return suspendCoroutine { continuation ->
            LevelMoreDialog(this@HouseEsfDetailActivity, text!!, continuation,
                mContext
            )
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenHeight(
                        mContext as Activity
                    ) * 7 / 10
                )
                .fromBottom()
                .showDialog()
        }
    }
//endregion
    /**
     * 门牌号数据
     */
    //region
    fun showWriteDoorplateDialog(buildNumber: String?, unitNumber: String?, buildLevel: String?) {
        // All three parts must be non-null, because of !!.
        WriteDoorplateMoreDialog(buildNumber!!, unitNumber!!, buildLevel!!, this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun showDoorplateSelectSureDialog(bean: HouseBulidingNumberResponse.Data?) {
        // The chosen door-number entry must be non-null, because of !!.
        DoorplateSelectSureMoreDialog(this@HouseEsfDetailActivity, bean!!, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun showDoorplateSelectDialog() {
        // The selection sheet is half the screen height.
        SelectDoorplateMoreDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                WindowManager.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(
                    mContext as Activity
                ) * 5 / 10
            )
            .fromBottom()
            .showDialog()
    }

    private fun showDoorplateDialog() {
        DoorplateMoreDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    //endregion

    //region
    private fun showRecordDialog() {
        // The record dialog is 80% of the screen width and grows from the bottom to the middle.
        RecordMoreDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                DensityUtil.getScreenWidth(
                    mContext as Activity
                ) * 8 / 10,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            .fromBottomToMiddle()
            .showDialog()
    }

    //endregion

    /**
     * 下架房屋外场信息
     */
    fun offHouseOutSiteInfo() {
        // Takes the house off the external site and runs a type-4 reload on code 0; the loading
        // view is hidden either way.
        showLoadingView()
        AppContext.getApi().offHouseOUtSiteInfo(mHouseId, object : JsonCallback<Any?>(BaseEntity::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                val commonEntity = o as BaseEntity
                if (commonEntity.code == 0) {

                    //刷新状态流程
                    loadDetailData(4)
                }
            }

            override fun onAfter(o: Any?, e: Exception?) {
                super.onAfter(o, e)
                hideLoadingView()
            }
        })
    }

    //endregion
    /**
     * 刷新对应位置的状态
     *
     * @param type 1基本信息2图片信息3外场信息4状态流程
     */
    fun loadDetailData(type: Int){
        // Every reload waits 500 ms before DetailDataCoroutine runs with the given type. Callers
        // here also pass 0 (after key changes) and 6 (after the community editor), besides the
        // listed types.
        mUiHandler.postDelayed({
            lifecycleScope.launch() {
                DetailDataCoroutine(type, this@HouseEsfDetailActivity).invoke()
            }
        }, 500L)
    }

    //endregion
    /**
     * 选人
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 100 is handled, and a missing extra returns early. The first picked
        // staff member is used: the operator change is sent 500 ms later with their id, while
        // maintainerStaffID stores their userid.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            TLog.e("backdata==" + GsonUtils.toJson(data))
            val beanList = data?.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN")
                ?: return
            val result = beanList as List<StoreGroupTreeResponse.DataBean>
            if (result.size > 0) {
                //修改
                mUiHandler.postDelayed({ houseOperatorChange(roleType, result[0].id) }, 500)
                if (maintainerStaffTV != null) {
                    maintainerStaffTV!!.text = result[0].name
                }
                maintainerStaffID = result[0].userid.toString()

            }
        }
    }

    //endregion
    /**
     * 运营信息修改
     */
    //region

    //endregion
    /**
     * 修改运营人
     */
    fun houseOperatorChange(roleType: Int, share: Int) {
        // onSuccess reloads the roles without checking the response code; onAfter hides the
        // loading view.
        lifecycleScope.launch {
            showLoadingView()
            val callback = object : JsonCallback<Any?>(BaseEntity::class.java) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                    loadRoleViewData()
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            }
            AppContext.getApi().houseOperatorChange(mHouseId, roleType.toString(), share, "", callback)
        }
    }

    //endregion
    /**
     * 弹出重新上架Dialog
     */
    //region
    private fun showAgainHouseDialog(invalidFromShelvesStatus: Int) {
        // The dialog gets a shared Int holder that starts at 1, so it can change the selection in
        // place.
        val isChecked = Ref.IntRef()
        isChecked.element = 1
        AgainHouseDialog(
            this@HouseEsfDetailActivity, invalidFromShelvesStatus, isChecked,
            mContext
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    //endregion
    /**
     * 弹出重新上架Dialog
     */
    //region
    private fun showAgainHousePersonDialog() {
        AgainHousePersonDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * 重新上架
     *
     * @param mantainUserId 维护人的用户id
     * @param plate         上架平台
     */
    fun loadAgainHouse(mantainUserId: String?, plate: String?) {
        // A zero code triggers a full reload through loadData.
        showLoadingView()
        AppContext.getApi().setHouseAgainHouse(
            mHouseId,
            mantainUserId,
            plate,
            object : JsonCallback<Any?>(BaseEntity::class.java) {
                override fun onSuccess(o: Any?, call: Call, response: Response?) {
                    if ((o as BaseEntity).code == 0) {
                        loadData()
                    }
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })
    }

    //endregion
    /**
     * 点击关注取消关注
     */
    //region
    /**
     * 初始化关注icon及文字内容
     */
    private fun initFollowState(isFocus: Boolean) {
        (get<View>(R.id.iv_bottom_follow) as ImageView).setImageResource(if (isFocus) R.mipmap.icon_followed else R.mipmap.icon_follow)
        (get<View>(R.id.tv_bottom_follow) as TextView).text = if (isFocus) "取关" else "关注"
        (get<View>(R.id.tv_bottom_follow) as TextView).setTextColor(if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
        (get<View>(R.id.iv_follow) as ImageView).setImageResource(if (isFocus) R.mipmap.icon_followed else R.mipmap.icon_follow)
        (get<View>(R.id.tv_follow) as TextView).text = if (isFocus) "取关" else "关注"
        (get<View>(R.id.tv_follow) as TextView).setTextColor(if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
    }

    private fun loadFollow(focuse: Boolean, focusType: String) {
        showLoadingView()
        // The first argument is the desired focus state; callers pass the negation of isIsFocus.
        // On code 0 the local flag flips and both follow widgets update without a refetch.
        AppContext.getApi().focusToggle(
            focuse,
            focusType,
            mHouseId,
            object : JsonCallback<Any?>(BaseEntity::class.java) {
                override fun onSuccess(o: Any?, call: Call, response: Response?) {
                    val data = o as BaseEntity
                    if (data.code == 0) {
                        val bean: HouseSellEsfDetailResponse.DataBean? = mHouseDetailData
                        bean!!.isIsFocus = !mHouseDetailData!!.isIsFocus
                        initFollowState(mHouseDetailData!!.isIsFocus)

                    }
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })
    }

    //endregion
    /**
     * 是否开通微铺
     */
    //region
    private fun loadIsShop() {
        showLoadingView()
        // A non-empty data list means a shop exists, so the house is added right away; otherwise
        // the user is shown the shop prompt.
        AppContext.getApi().isWeiShop( object : JsonCallback<Any?>(IsWeiShopResponse::class.java) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                    val data = o as IsWeiShopResponse
                    if (data.data != null && data.data.size > 0) {
                        //已开通微铺
                        loadInsertShop()
                    } else {
                        //没有开通微铺
                        showWeiShopDialog()
                    }
                }

                override fun onAfter(o: Any?, e: Exception?) {
                    super.onAfter(o, e)
                    hideLoadingView()
                }
            })
    }

    /**
     * 微铺提示弹窗
     */
    //region
    private fun showWeiShopDialog() {
        WeiShopMoreDialog(this@HouseEsfDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }






    private fun loadInsertShop() {
        val mList: MutableList<Int> = mutableListOf()
        mList.add(mHouseId)
        showLoadingView()
        // Adds this house to the shop as type "USED_HOUSE"; on code 0 isShoped flips and both shop
        // widgets update.
        AppContext.getApi().esfHouseDetailInsertShop(mList, "USED_HOUSE", object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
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

    private fun loadRemoveShop() {
        showLoadingView()
        val mList: MutableList<Int> = mutableListOf()
        mList.add(mHouseId)
        // Mirror of loadInsertShop: removes the house from the shop and flips isShoped on code 0.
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
        // isFocus here carries the shop flag. True shows the shop-added icon with 移除 in red; false
        // shows 店铺 in grey, on both the top and the bottom widgets.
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
        // The check dialog calls loadCheck with the chosen status.
        CheckOwnerDialog(this, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }


    internal fun loadCheck(status: String) {
        showLoadingView()
        // A successful check reloads everything through loadData; the loading view is hidden
        // either way.
        AppContext.getApi().checkEsfHouse(status, mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {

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
     * 交办
     */
    private fun showArraignedDialog() {
        // The submission dialog is 80% of the screen width, and touching outside does not close
        // it.
        ArraignedOwnerDialog(this, mContext).setWidthAndHeight((DensityUtil.getScreenWidth(mContext as Activity) * 8) / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCanceledOnTouchOutside(false)
            .showDialog()
    }

    internal fun loadArraigned() {
        showLoadingView()
        // A successful submission reloads everything through loadData.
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

        // Without images the survey banner is replaced by the not-yet-surveyed view.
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
            // Images of any non-zero survey type go into the selected list; every image goes into
            // the full list.
            mHouseDetailData!!.imageList.forEach {
                if (it.surveyType != 0) {
                    mSelectSurveyList.addAll(it.filePathList)
                }
                mTotalImages.addAll(it.filePathList)
            }

            //        判断轮播图集合大小 设置导航
            var mTabList = if (mSelectSurveyList.isEmpty())
                // With no selected images there is only the 户型 tab, 47 dp wide; with some there
                // are two tabs, 94 dp wide, both 24 dp high.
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

            // The counter starts as "1/<total>", for example "1/12".
            mBannerSizeTv.text = "1/${mTotalImages.size}"

            val mAdapter = HouseBannerAdapter(mTotalImages)
            mBannerVP.adapter = mAdapter

            // Without the permission-14 entry a companyType 3 user gets the read-only preview;
            // everyone else gets the survey manager. first throws if the entry is missing, and
            // both paths need mSurveyImage.
            mAdapter.setOnItemClickListener { _, _, _ ->
                mHouseDetailData!!.permissionList.first { it.permissionType == 14 }.apply {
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

            mBannerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Updates the counter and shows the tab bar only while the current image belongs
                // to the selected list.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    //                设置图片集合数量
                    mBannerSizeTv.text = "${(position + 1)}/${mTotalImages.size}"
                    //                是否展示TablayOut显示、隐藏

                    val item = mTotalImages[position]
                    mTabLayout.visibility = if (item in mSelectSurveyList) View.VISIBLE else View.GONE
                }
            })


            mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
                // Tab 0 shows the selected list and resets the counter to its size; the other tab
                // shows all images. Both jump back to the first page.
                override fun onTabSelect(position: Int) {
                    mBannerSizeTv.text = "${(1)}/${if (position == 0) mSelectSurveyList.size else mTotalImages.size}"
                    mBannerVP.currentItem = 0
                    (mBannerVP.adapter as HouseBannerAdapter).setNewData(if (position == 0) mSelectSurveyList else mTotalImages)
                }

                override fun onTabReselect(position: Int) {}
            })
        }
    }

    /**
     * Tapping a tab scrolls to that section's top minus the header height (status bar plus 95 dp);
     * for example a section at 2000 px with a 365 px header scrolls to 1635. The scroll is posted
     * so it runs after layout.
     */
    private fun initNavigation() {
        val rvMain = get<RecyclerView>(R.id.rv_navigation)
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
            when (mNavList[position]) {
                "概览" -> {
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

        // Any down or move touch enables the scroll listener's work. Returning false leaves the
        // touch to the scroll view.
        nestedSV.setOnTouchListener { view, motionEvent ->
            if ((motionEvent.action == MotionEvent.ACTION_DOWN) or
                (motionEvent.action == MotionEvent.ACTION_MOVE)
            ) {
                isNestedScrollView = true
            }
            false
        }
    }




    /**
     * Layout inflated by the base activity.
     */
    override fun getLayoutID(): Int {
        return R.layout.activity_house_esf_detail
    }


    /**
     * The base title bar is turned off; this screen draws its own header.
     */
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

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The bar spacer matches the status bar height, and the header background covers the
        // status bar plus 95.5 dp.
        params.height = ViewUtils.getStatusBarHeight(mContext)
        viewBar.setLayoutParams(params)
        val params2 = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params2.height = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 95.5f)
        viewBg.setLayoutParams(params2)

        // Without images the header sits on a light background, so the icons start dark; with a
        // banner they start white.
        if (mHouseDetailData!!.imageList == null || mHouseDetailData!!.imageList.size <= 0) {
            imageViewBack.setImageResource(R.drawable.icon_left_black)
            imageViewMore.setImageResource(R.mipmap.icon_more2)
        } else {
            imageViewBack.setImageResource(R.drawable.icon_left_whites)
            imageViewMore.setImageResource(R.mipmap.icon_white_more)
        }

        // Header height that each section's top is compared against.
        var offH: Int = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 95f)

        var layout1 = get<View>(R.id.layout1)
        var layout2 = get<View>(R.id.layout2)
        var layout3 = get<View>(R.id.layout3)
        var layout4 = get<View>(R.id.layout4)
        var layout5 = get<View>(R.id.layout5)
        var layout6 = get<View>(R.id.layout6)

        nestedSV.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Scrolls before the user's first touch are ignored, so no header or tab change
                // happens until then.
                if (!isNestedScrollView) {
                    return;
                }
                // With a banner the header fades in over the first 300 px; scrollY 150 gives alpha
                // 0.5. From 150 on the icons turn dark.
                if (mHouseDetailData!!.imageList != null && mHouseDetailData!!.imageList.size > 0) {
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
                    // Draft, review and rejected houses without images fade the header exactly
                    // like the banner case.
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
                        // Other houses without images keep dark icons. Alpha is scrollY over the
                        // status bar plus 65 dp, so with 72 px plus 195 px, scrollY 200 gives
                        // about 0.75, and values can exceed 1 before 300.
                        imageViewBack.setImageResource(R.drawable.icon_left_black);
                        imageViewMore.setImageResource(R.mipmap.icon_more2);
                        var scorllHeight: Int = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 65f)
                        var alpha: Float = (scrollY.toFloat() / scorllHeight.toFloat());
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
                // Highlights the tab whose section top minus offH the scroll has passed. Positions
                // come from mNavList by text, so hidden sections fall back to an earlier tab.
                if (scrollY > 0 && scrollY < layout1.getTop() - offH) {
                    mNavigationAdapter!!.setChangePosition(0)
                } else if (scrollY >= layout1.getTop() - offH && scrollY < layout2.getTop() - offH) {
                    mNavigationAdapter!!.setChangePosition(1)
                } else if (scrollY >= layout2.getTop() - offH && scrollY < layout3.getTop() - offH) {
                    // When the visits tab is absent, the description tab (position 1) stays
                    // highlighted.
                    var index = mNavList.indexOf("带看")
                    if (index == -1) {
                        mNavigationAdapter?.setChangePosition(1)
                    } else {
                        mNavigationAdapter?.setChangePosition(index)
                    }
                } else if (scrollY >= layout3.getTop() - offH && scrollY < layout4.getTop() - offH) {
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
                    // Inside the follow range this second check can still switch the highlight to
                    // 小区 when the scroll is also within the community range.
                    if (scrollY >= layout5.getTop() - offH && scrollY < layout6.getTop() - offH) {
                        var indexs = mNavList.indexOf("小区")
                        mNavigationAdapter?.setChangePosition(indexs)
                    }
                } else if (scrollY >= layout4.getTop() - offH && scrollY < layout5.getTop() - offH) {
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
