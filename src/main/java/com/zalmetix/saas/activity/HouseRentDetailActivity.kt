/*
 * Shows the detail screen for one rental house listing. initData reads the house id, loadData
 * fetches the detail through a callback wrapped in a suspend call, and fillDataToView then calls
 * many section fillers and starts follow-up requests, each of which writes into views on the main
 * thread when it returns. The fetched mHouseDetailData is the shared state that almost every
 * method reads with !!, so nothing may touch it before loadData has succeeded. Flags such as
 * isFollow, isLookAt, isEditHouse and isEditCommunity are set when a web form is opened, and
 * onResume consumes them to reload only the affected section. The top and bottom action sheets are
 * built from company type, listing status and permission entries; the numeric ids they carry are
 * dispatched by topMoreData and bottomMoreData, while initNavigationView keeps the tab strip in
 * step with whichever sections are visible.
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
import com.zalmetix.saas.entity.HouseBuildingAddressResponse
import com.zalmetix.saas.entity.HouseEsfDetailRecommendResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.LableBean
import com.zalmetix.saas.entity.SourceTreeResponse
import com.zalmetix.saas.entity.SurveyImageReson
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.utils.BuildingNumber
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.skeleton.Skeleton
import com.zalmetix.saas.widget.skeleton.SkeletonScreen
import com.gyf.immersionbar.ImmersionBar
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zalmetix.saas.entity.HouseRoleListResponse
import com.zalmetix.saas.entity.HouseShareInfoResponse
import com.zalmetix.saas.entity.TLableBean
import com.zalmetix.saas.utils.HouseShareDialogUtil
import com.zalmetix.saas.utils.ShareToWeixinUtils
import com.zalmetix.saas.utils.WxShareAndLoginUtils
import com.zalmetix.saas.utils.callback.BitmapCallback
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.text.DecimalFormat
import kotlin.coroutines.Continuation
import android.app.Activity
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.callback.DialogCallback
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.TDevice
import com.dorvenor.sheep.widget.dialog.CommonDialog
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import android.os.Build
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.zalmetix.saas.entity.LookAtResponse
import com.zalmetix.saas.utils.ViewUtils
import kotlin.coroutines.resumeWithException
import android.graphics.Color
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bumptech.glide.Glide
import com.zalmetix.saas.entity.MapTrafficeInfoResponse
import android.net.Uri
import android.widget.RelativeLayout
import com.zalmetix.saas.entity.HouseEsfCommonResponse
import android.text.TextUtils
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
import com.zalmetix.saas.utils.Constants
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.IMarker
import com.zalmetix.saas.chart.XAxisValueFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.jal.mpandroidchartdemo.YAxisValueFormatter
import android.content.ClipData
import android.content.ClipboardManager
import androidx.recyclerview.widget.GridLayoutManager
import com.zalmetix.saas.entity.TextLableBean
import com.dorvenor.sheep.interf.NoDoubleClickListener
import cc.shinichi.library.ImagePreview
import com.zhy.view.flowlayout.TagFlowLayout
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.EditText
import com.zalmetix.saas.entity.HouseEsfCheckHouseNoAddResponse
import com.zalmetix.saas.entity.HouseEsfCheckHouseNoResponse
import com.zalmetix.saas.entity.HouseOwnerResponse
import com.zalmetix.saas.entity.UpHouseAddOwner
import com.zalmetix.saas.entity.HouseEsfCheckHouseNoIsAddResponse
import com.zalmetix.saas.entity.IsWeiShopResponse
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import com.zalmetix.saas.widget.tablayout.SegmentTabLayout
import com.zalmetix.saas.widget.tablayout.listener.OnTabSelectListener
import androidx.core.widget.NestedScrollView

/**
 * The base title bar is switched off by isShowTitleBar, so the screen draws its own header under
 * the status bar; that header's alpha and icons follow the scroll position in
 * onNestedScrollViewListener.
 */
class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    /**
     * Role type that onActivityResult sends with the staff picked under request code 100, so it
     * must hold the intended role before that picker is started.
     */
    var roleType = 0
    /**
     * Text view that onActivityResult fills with the picked staff name; the safe call means
     * nothing is written when it was never assigned.
     */
    var maintainerStaffTV: TextView? = null
    lateinit var callAdapter: HouseCallOwnerAdapter
    /**
     * House id taken from the key_house_id extra, 0 when the extra is absent; every request in
     * this class keys on it, and recommendation and same-community taps open new instances with
     * another id.
     */
    var mHouseId = 0
    lateinit var fastList: List<SourceTreeResponse.DataBean>
    /**
     * Set only by loadingData, and only when the response carries non-null data. Fill and action
     * methods dereference it with !!, so they must run after loadData has succeeded. Local toggles
     * such as the focus flag and isShoped are written back into this object instead of reloading
     * it.
     */
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    //看房列表
    var isLookAt = false
    /**
     * isLookAt and isFollow are set when the look-at or follow web form is opened; onResume checks
     * each one, posts a reload of that list and clears the flag, so every return from a form
     * causes exactly one reload.
     */
    var isFollow = false
    /**
     * Adapter over keyImageList; addImageView and updateAdapter call it with !!, so it has to be
     * assigned before the key photo picker is used.
     */
    var imageAdapter: ImagesAdapter? = null
    /**
     * Shimmer placeholder bound in initView over root_view; fillRecommendView hides it once the
     * recommendation section has been built.
     */
    private var skeletonScreen: SkeletonScreen? = null

    //编辑房源、小区，详情接口刷新参数
    private var isEditHouse = false
    /**
     * Set when the house or community edit page is opened; onResume then reloads the detail data
     * with type 1 for the house edit and type 6 for the community edit.
     */
    private var isEditCommunity = false
    /**
     * Index 0 is a blank UpImage that serves as the add tile, and uploaded key photos follow it.
     * The picker limit is 10 minus this list's size, so the list never holds more than nine real
     * photos.
     */
    var keyImageList: MutableList<UpImage> = mutableListOf(UpImage())
    /**
     * Year-month value used as the chart end point and, with -01 appended, as the
     * business-district date; it stays empty until it is assigned.
     */
    var mHouseTime: String = ""
    /**
     * Survey image set used by the bottom menu, the banner click and bottomMoreData case 4, all of
     * which read it with !!; it must be loaded before those actions run.
     */
    var mSurveyImage: SurveyImageReson.DataBean? = null

    /**
     * Recommendation lists, one per recommend type. fillRecommendView shows the first non-empty
     * one in the order xsHouse, tHouse, jHouse, xHouse, and the title tabs switch among them by
     * label.
     */
    var xsHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    var tHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()

    var jHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    var xHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    /**
     * Labels for the recommendation tabs; fillRecommendView matches their text literally, so only
     * 新上, 同小区, 聚焦房 and 相似户型 switch the list.
     */
    val rdListTitle = ArrayList<String>()
    var buildingNumber = BuildingNumber()


    var entrustImageAdapter: ImagesAdapter? = null
    /**
     * Adapter for the door-number list; lateinit, so reading it before assignment throws.
     */
    lateinit var mBuildingAdapter: HouseBuildingNumberAdapter

    //根据楼栋获取楼栋对应的楼栋号和单元号
    lateinit var mHouseBuildingAddressResponse: HouseBuildingAddressResponse.Data
    /**
     * Same add-tile layout as keyImageList: index 0 is a blank entry. houseEntrust resets the list
     * to that single entry after every submit, whatever the outcome.
     */
    var entrustImageList: MutableList<UpImage> = mutableListOf(UpImage())
    private var mNavigationAdapter: NavigationAdapter? = null
    /**
     * Current tab labels in display order. initNavigationView rebuilds it, the tab click resolves
     * a position through it, and the scroll listener uses indexOf on it to highlight the section
     * in view; indexOf gives -1 for a label that is absent.
     */
    private var mNavList = ArrayList<String>()
    /**
     * Stays false until the scroll view receives a down or move touch; before that, the scroll
     * listener ignores every change, including programmatic scrollTo calls made by the tab strip.
     */
    private var isNestedScrollView = false
    /**
     * Share page address stored by ShareInfoCallback and placed in the SMS body by sendSMS; it is
     * empty until a share-info request has succeeded.
     */
    var mSendMsgUrl: String = ""
    /**
     * Choices for the door-number pickers. The create*Data methods append to these lists without
     * clearing them first.
     */
    var buildingUnitNoNumberList = ArrayList<String>()
    var buildingUnitNoAlphabetList = ArrayList<String>()
    var buildingUnitNoTypeList = ArrayList<String>()
    var buildingLevelList = ArrayList<LableBean>()
    var buildingUnitNumberNumberList = ArrayList<String>()
    var buildingUnitNumberAlphabetList = ArrayList<String>()
    var buildingUnitNumberOtherList = ArrayList<String>()
    var buildingUnitNumberTypeList = ArrayList<String>()
    var buildingUnitList = ArrayList<LableBean>()
    var buildingAllLevelList = ArrayList<LableBean>()
    var mBuildingId: String = ""
    var mBuildingChildrenId: String = ""
    /**
     * User id of the staff picked in onActivityResult, kept as a string.
     */
    var maintainerStaffID: String = ""


    /**
     * Registers with EventBus only when not yet registered, so a repeated call does not register
     * twice; onDestroy mirrors the check when unregistering.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Transparent status bar with dark icons and fitsSystemWindows off, so the page content
        // and the custom header draw under the status bar.
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .fitsSystemWindows(false).statusBarDarkFont(true).init()
    }

    /**
     * Unregisters only when registered, because unregistering an unknown subscriber is not needed
     * and the check keeps the call symmetric with onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Receives events on the main thread. A detail reload event must carry an Int in data, which
     * becomes the loadDetailData type; any other value makes the cast throw. Follow and look-at
     * events reload only their own lists after 200 and 220 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent?) {
        // A null event is ignored, since the annotation allows posting one.
        if (event == null) {
            return
        }
        if (event.eventType == Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2) {
            //es房源详情界面刷新
            val data = event.data
            loadDetailData(data as Int)
        } else if (event.eventType == Constants.EVENT_HOUSE_ESF_CREATE_FOLLOW) {
            //跟进列表刷新
            TLog.e("data====1111")
            // The follow list reload is delayed by 200 ms on the UI handler rather than started at
            // once.
            mUiHandler.postDelayed({ loadFollowData() }, 200L)
        } else if (event.eventType == Constants.EVENT_LOOK_AT) {
            //带看列表刷新
            mUiHandler.postDelayed({ loadLookAtViewData() }, 220L)
        }

    }

    /**
     * Each flag is cleared right after its reload is posted. Delays of 200, 260 and 300 ms order
     * the posts: the two lists first, then detail type 1, then detail type 6 when both edit flags
     * were set.
     */
    override fun onResume() {
        super.onResume()
        if (isFollow) {
            //刷新跟进列表
            mUiHandler.postDelayed({ loadFollowData() }, 200L)
            isFollow = false
        }
        if (isLookAt) {
            //刷新看房列表
            mUiHandler.postDelayed({ loadLookAtViewData() }, 200L)
            isLookAt = false
        }
        if (isEditHouse) {
            //刷新房源详情
            mUiHandler.postDelayed({ loadDetailData(1) }, 260L)
            isEditHouse = false
        }
        if (isEditCommunity) {
            //刷新房源详情
            mUiHandler.postDelayed({ loadDetailData(6) }, 300L)
            isEditCommunity = false
        }

    }


    /**
     * Adds FLAG_TRANSLUCENT_STATUS to the window's existing flags with an or, so flags set
     * elsewhere are kept.
     */
    override fun initView() {
        val window = window
        val layoutParams = window.attributes
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                or layoutParams.flags)

        // Covers root_view with the skeleton layout until fillRecommendView hides it; duration 0
        // and angle 0 are passed straight to the shimmer.
        skeletonScreen = Skeleton.bind(get(R.id.root_view))
            .load(R.layout.skeleton_house_esf_layout)
            .duration(0)
            .color(R.color.shimmer_color)
            .angle(0)
            .show()
    }

    /**
     * Reads the house id, 0 when the extra is missing, and starts the first load.
     */
    override fun initData() {
        mHouseId = intent.getIntExtra(
            "key_house_id",
            0
        )
        loadData()
    }

    /**
     * Runs in lifecycleScope, so the load is cancelled with the activity.
     * withContext(Dispatchers.IO) only moves the call that issues the request; the coroutine
     * continues when loadingData's continuation is resumed. True fills every section; false, from
     * empty data or an error, shows a toast and finishes the screen. Refresh, re-listing, check
     * and arraign reuse it to rebuild the whole page.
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
     * Bridges the callback API to a suspend call; every callback path resumes exactly once.
     * Success with data stores it in mHouseDetailData before resuming true, so fillDataToView can
     * rely on it. Null data or onError resumes false and leaves any earlier value in place.
     */
    suspend fun loadingData(): Boolean = suspendCoroutine {
        AppContext.getApi().getHouseEsfSellDetail(mHouseId,  object : JsonCallback<Any>(
                HouseSellEsfDetailResponse::class.java

            ) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                    // The callback is typed Any and the response class goes to the constructor, so
                    // the result is cast back here; any other type would throw.
                    val houseDetailResponse = o as HouseSellEsfDetailResponse
                    if (houseDetailResponse.data != null) {
                        mHouseDetailData = houseDetailResponse.data
                        it.resume(true)
                    } else {
                        // A response whose data is null counts as failure, even though the request
                        // itself succeeded.
                        it.resume(false)
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    // super.onError runs first, then the coroutine resumes with false, so loadData
                    // treats a network error the same as empty data.
                    it.resume(false)
                }
            })
    }

    /**
     * Rebuilds the tab labels from section visibility. The first two tabs are always present; the
     * rest are added in page order only when their layout is VISIBLE, so this must run after any
     * change to layout2 through layout6. Example: with the look-at and recommend sections hidden,
     * the tabs are 概览, 描述, 跟进, 角色人, 小区.
     */
    private fun initNavigationView() {
        val layout2 = get<View>(R.id.layout2)
        val layout3 = get<View>(R.id.layout3)
        val layout4 = get<View>(R.id.layout4)
        val layout5 = get<View>(R.id.layout5)
        val layout6 = get<View>(R.id.layout6)
        // Cleared first, so repeated calls from the section loaders never duplicate labels.
        mNavList.clear()
        mNavList.add("概览")
        mNavList.add("描述")
        if (layout2.visibility == View.VISIBLE) {
            mNavList.add("带看")
        }
        if (layout3.visibility == View.VISIBLE) {
            mNavList.add("跟进")
        }
        if (layout4.visibility == View.VISIBLE) {
            mNavList.add("角色人")
        }
        if (layout5.visibility == View.VISIBLE) {
            mNavList.add("小区")
        }
        if (layout6.visibility == View.VISIBLE) {
            mNavList.add("推荐")
        }
        // The !! needs initNavigation to have run. The loaders that call this method reach it only
        // after their request suspends, and fillDataToView calls initNavigation synchronously on
        // the main thread before returning, so the adapter exists by then.
        mNavigationAdapter!!.setNewData(mNavList)
    }

    /**
     * Runs once the detail is loaded; sections are filled roughly in page order. Several steps
     * start their own requests (survey, look-at, roles, follow, chart, same community,
     * recommendations, dict list) that finish later and may change section visibility and the tab
     * list. A second call, as loadData makes on refresh, binds the listeners again and requests
     * everything again.
     */
    private fun fillDataToView() {
        //顶部更多
        get<ImageView>(R.id.iv_title_more).setOnClickListener {
            showTopMoreDialog()
        }
        getSurvey()
        //带看
        loadLookAtViewData()
        // The look-at and role loaders launched here suspend at their first request, so
        // initNavigation, called next, sets the tab adapter before either of them can call
        // initNavigationView.
        loadRoleViewData()
        //初始化导航栏
        initNavigation()
        // The scroll listener reads imageList and shelvesStatus from the detail at every scroll
        // event, so later reloads that change them affect the header fade.
        onNestedScrollViewListener()
        //banner
        initBanner()
        //概览
        fillOverViewData()
        linearDateView()
        //描述
        fillDescView()
        //跟进
        loadFollowData()
        //图表
        loadLinerChartData()
        //小区
        fillCommunityView()
        //小区周边
        fillCommunityAroundView()
        // The dict list subtype depends on the seal flag: 32 when the house is sealed, 31
        // otherwise.
        getDictList( if (mHouseDetailData!!.isSeal) "32" else "31")
        //推荐房源依次加载，全部成功后再填充
        lifecycleScope.launch {
            val result1 = loadRecommendData("1")
            val result2 = loadRecommendData("2")
            val result3 = loadRecommendData("3")
            val result4 = loadRecommendData("4")

            TLog.e("data_result==" + result1 + "--" + result2 + "--" + result3 + "--" + result4)

            if (result1 == 1 && result2 == 1 && result3 == 1 && result4 == 1) {
                fillRecommendView()
            }
        }
        //有楼栋号权限时加载楼栋号
        val permissionList = mHouseDetailData!!.permissionList
        val first =
            permissionList.first { it.permissionType == 34 }
        if (first.isPermission) {
            loadBuildingNumber()
        }

    }





    //外网分享地址

    private fun showTopMoreDialog() {

        // Builds the top sheet items; the first number of each TLableBean is the id topMoreData
        // switches on. Share items appear only for a house with shelvesStatus 2, status 1 and
        // isOutSite true. For companyType 2 the shop item also needs permission 32, while other
        // company types skip that check. A house outside status 2 and 1 gets only view-community
        // and refresh.
        val outSite = mHouseDetailData!!.isOutSite
        val datas = ArrayList<TLableBean>()
        // The two branches differ only in the permission 32 check around the shop item; the share,
        // focus, community, pick and refresh items are built the same way.
        if (mHouseDetailData!!.companyType == 2) {
            //上架且状态正常
            if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1) {

                if (outSite) {
                    // Share order is fixed: 微信好友, 朋友圈, poster, SMS and an entry with id 3,
                    // followed by the shop item when it applies.
                    datas.add(
                        TLableBean(
                            1,
                            R.mipmap.icon_weixintuiguang,
                            "微信好友"
                        )
                    )
                    datas.add(
                        TLableBean(
                            2,
                            R.mipmap.icon_big_pengyouquan,
                            "朋友圈"
                        )
                    )
                    datas.add(TLableBean(4, R.mipmap.icon_more_img, "生成海报"))
                    datas.add(TLableBean(5, R.mipmap.icon_more_msg, "短信"))
                    datas.add(TLableBean(3, 0, ""))

                    //是否拥有写入微店权限
                    val weidianPermission = mHouseDetailData!!.permissionList.first { it.permissionType == 32 }.isPermission
                    if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1 && !mHouseDetailData!!.isSeal && weidianPermission) {
                        //是否加到微店
                        if (mHouseDetailData!!.isShoped) {
                            datas.add(
                                TLableBean(
                                    7,
                                    R.mipmap.icon_esf_shoped,
                                    "移除微店"
                                )
                            )
                        } else {
                            datas.add(
                                TLableBean(
                                    7,
                                    R.mipmap.icon_esf_shop,
                                    "加到微店"
                                )
                            )
                        }
                    }
                }

                // The already-focused variant is built with a leading true; both variants carry id
                // 8, and tapping either flips the focus through loadFollow.
                if (mHouseDetailData!!.isIsFocus) {
                    datas.add(TLableBean(true, 8, R.mipmap.icon_followed, "已关注"))
                } else {
                    datas.add(TLableBean(8, R.mipmap.icon_follow, "设为关注"))
                }
                datas.add(
                    TLableBean(
                        9,
                        R.mipmap.icon_top_community,
                        "查看小区"
                    )
                )
                // Adding to the pick list (id 6) is offered only for a listed, valid house that is
                // not sealed.
                if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1 && !mHouseDetailData!!.isSeal) {
                    datas.add(
                        TLableBean(
                            6,
                            R.mipmap.icon_tiaofang,
                            "加到挑房"
                        )
                    )
                }
                datas.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))


            } else {
                datas.add(
                    TLableBean(
                        9,
                        R.mipmap.icon_top_community,
                        "查看小区"
                    )
                )
                datas.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }
        } else {
            //上架且状态正常
            if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1) {

                if (outSite) {

                    datas.add(
                        TLableBean(
                            1,
                            R.mipmap.icon_weixintuiguang,
                            "微信好友"
                        )
                    )
                    datas.add(
                        TLableBean(
                            2,
                            R.mipmap.icon_big_pengyouquan,
                            "朋友圈"
                        )
                    )
                    datas.add(TLableBean(4, R.mipmap.icon_more_img, "生成海报"))
                    datas.add(TLableBean(5, R.mipmap.icon_more_msg, "短信"))
                    datas.add(TLableBean(3, 0, ""))
                    if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1 && !mHouseDetailData!!.isSeal) {
                        if (mHouseDetailData!!.isShoped) {
                            datas.add(
                                TLableBean(
                                    7,
                                    R.mipmap.icon_esf_shoped,
                                    "移除微店"
                                )
                            )
                        } else {
                            datas.add(
                                TLableBean(
                                    7,
                                    R.mipmap.icon_esf_shop,
                                    "加到微店"
                                )
                            )
                        }
                    }
                }

                if (mHouseDetailData!!.isIsFocus) {
                    datas.add(TLableBean(true, 8, R.mipmap.icon_followed, "已关注"))
                } else {
                    datas.add(TLableBean(8, R.mipmap.icon_follow, "设为关注"))
                }
                datas.add(
                    TLableBean(
                        9,
                        R.mipmap.icon_top_community,
                        "查看小区"
                    )
                )
                if (mHouseDetailData!!.shelvesStatus == "2" && mHouseDetailData!!.status == 1 && !mHouseDetailData!!.isSeal) {
                    datas.add(
                        TLableBean(
                            6,
                            R.mipmap.icon_tiaofang,
                            "加到挑房"
                        )
                    )
                }
                datas.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))


            } else {
                datas.add(
                    TLableBean(
                        9,
                        R.mipmap.icon_top_community,
                        "查看小区"
                    )
                )
                datas.add(TLableBean(10, R.mipmap.icon_more_shuaxin, "刷新"))
            }
        }
        // The sheet receives the list and this activity; tapping outside closes it.
        HouseRentDetailTopMoreDialog(this, datas, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Dispatches the id of the tapped top item. Ids 1, 2 and 5 fetch share info first; 4 opens the
     * poster helper with type 1; 6 opens house picking with housetype 2; 9 opens the community
     * page with is_rent set; 8 flips focus; 10 reloads everything; 7 adds to or removes from the
     * shop according to isShoped. Ids without a branch do nothing.
     */
    internal fun topMoreData(type: Int) {
        when {
            type == 1 -> {//微信好友
                showHouseShareDialog(1)
            }
            type == 2 -> {//朋友圈
                showHouseShareDialog(2)
            }
            type == 4 -> {//生成海报
                HouseShareDialogUtil(
                    mContext,
                    mHouseId,
                    1
                ).showHouseShareDialog()
            }
            type == 5 -> {//短信
                showHouseShareDialog(5)
            }
            type == 6 -> {
                //实例化Intent并装入你要跳转的Activity
                val intent = Intent(mContext, PickingHouseActivity::class.java)
                intent.putExtra("houseid", mHouseId)
                intent.putExtra(
                    "housetype",
                    2
                )
                //启动Activity跳转界面显示
                startAnimationActivity(intent)
            }
            // The community base info is passed as a Serializable extra, so its class must be
            // Serializable or the cast throws.
            type == 9 -> {
                val intent = Intent(mContext, HouseCommunityActivity::class.java)
                    .putExtra("key_house_id", mHouseId)
                    .putExtra("is_rent", true)
                    .putExtra(
                        "communitybean",
                        mHouseDetailData!!.moreInfo.communityBaseInfo as Serializable
                    )
                startAnimationActivity(
                    intent
                )
            }
            // Sends the negation of the current focus flag as the desired new state, with focus
            // type 2.
            type == 8 -> {
                //关注
                loadFollow(!mHouseDetailData!!.isIsFocus, "2")
            }
            type == 10 -> {//刷新
                loadData()
            }
            // Decides at tap time, so the label shown when the sheet was built does not matter; a
            // shop change made meanwhile is respected.
            type == 7 -> {//加到微店 / 移除微店

                if (mHouseDetailData != null && mHouseDetailData!!.isShoped) {
                    loadRemoveShop()
                } else {
                    loadIsShop()
                }
            }
        }
    }

    /**
     * 获取分享信息
     * @param type 1 微信好友 2 微信朋友圈 5 短信
     */
    private fun showHouseShareDialog(type: Int) {

        // ShareInfoCallback keeps this activity and the type; on success it stores the share
        // address and calls loadShareImage, so the actual share or SMS happens only after this
        // request returns.
        AppContext.getApi().getHouseEsfShareInfo(
            mHouseId,
            HouseRentDetailActivity.ShareInfoCallback(
                type,
                this,
                HouseShareInfoResponse::class.java
            )
        )

    }

    /**
     * Reached after the share image download for type 5. With SEND_SMS granted the SMS screen
     * opens at once. If the user refused before and the rationale flag is set, only a toast
     * appears; otherwise the system prompt is shown with request code 1 and
     * onRequestPermissionsResult continues the flow.
     */
    internal fun checkSMSPermission() {
        // 先判断以前是否授权
        val permission = ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.SEND_SMS
        )
        // 判断权限
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.SEND_SMS
                )
            ) {
                // 用户曾拒绝过该权限
                ToastUtil.showTextToast("您拒绝了发短信权限，无法发送！")
            } else {
                // 直接请求获取权限
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.SEND_SMS),
                    1
                )
            }
        } else {
            sendSMS()
        }
    }

    // 权限请求结果回调
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request made in checkSMSPermission. Only one permission is requested,
        // so the loop normally runs once: a grant opens the SMS screen and a denial shows the
        // toast.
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
     * The body uses the house title when present, otherwise a summary such as the community name
     * followed by 3室2厅1卫 89.5平. DecimalFormat #.## drops trailing zeros, so an area of 90.0 prints
     * as 90 and 89.456 as 89.46. The share address from ShareInfoCallback follows as the details
     * link.
     */
    private fun sendSMS() {
        val content = StringBuilder()
        // The community name and its trailing space are added only when the name is not empty, so
        // the summary then starts with the room counts.
        if (mHouseDetailData!!.communiytName.isNotEmpty()) {
            content.append(mHouseDetailData!!.communiytName).append(" ")
        }
        val df = DecimalFormat("#.##")
        content.append(mHouseDetailData!!.bedRoomQuantity).append("室")
            .append(mHouseDetailData!!.livingRoomQuantity).append("厅")
            .append(mHouseDetailData!!.restRoomQuantity).append("卫 ")
            .append(df.format(mHouseDetailData!!.buildingArea) + "平")

        // ACTION_VIEW with the mms-sms type and the sms_body extra opens an SMS composer with the
        // text filled in; the user still has to send it.
        val intent = Intent(android.content.Intent.ACTION_VIEW)

        intent.putExtra(
            "sms_body",
            (if (mHouseDetailData!!.title.isNotEmpty()) mHouseDetailData!!.title else content.toString())
                    + "，详情：" + mSendMsgUrl + "，来自【安居宝】"
        )
        intent.type = "vnd.android-dir/mms-sms"
        startActivity(intent)
    }


    /**
     * Builds the same room summary from the share payload. Without a cover image it shares the
     * WxXCXShare card at once with no thumbnail and returns, whatever the type. With an image it
     * downloads the image and lets ShareImageCallback choose the channel.
     */
    internal fun loadShareImage(data: HouseShareInfoResponse, type: Int) {
        val content = StringBuilder()
        if (data.data.houseInfo.communityName.isNotEmpty()) {
            content.append(data.data.houseInfo.communityName).append(" ")
        }
        val df = DecimalFormat("#.##")

        // Example: 2 bedrooms, 1 living room, 1 rest room and 65.30 give 2室1厅1卫 65.3平 after the
        // community name.
        content.append(data.data.houseInfo.bedRoomQuantity).append("室")
            .append(data.data.houseInfo.livingRoomQuantity).append("厅")
            .append(data.data.houseInfo.restRoomQuantity).append("卫 ")
            .append(df.format(data.data.houseInfo.buildingArea) + "平")

        if (data.data.houseInfo.houseImage == null || data.data.houseInfo.houseImage.isEmpty()) {
            // The card takes the title when there is one and the summary otherwise, a fixed 无
            // description, no bitmap and the house id in its page path.
            WxShareAndLoginUtils.WxXCXShare(
                mContext,
                if (data.data.houseInfo.title.isEmpty()) content.toString() else data.data.houseInfo.title,
                "无",
                null, data.data.app.appNativeId,
                "/pages/start/start?to=esfxq&id=$mHouseId"
            )
            return
        }
        // The download result goes to ShareImageCallback together with the payload, the summary
        // builder and the type.
        AppContext.getApi().downloadImage(
            data.data.houseInfo.houseImage,
            ShareImageCallback(
                this,
                data,
                content,
                type,
                "/pages/start/start?to=lpxq&estateId=60&consultantAuthId=1121&platformId=1&platformName=成都",
                mContext
            )
        )

    }


    /**
     * Round-trips the bitmap through JPEG at the given quality, 0 to 100, and decodes the bytes
     * into a new bitmap. JPEG keeps no alpha channel, and the decode returns null if the bytes
     * cannot be read.
     */
    fun compressBitmap(bitmap: Bitmap, quality: Int): Bitmap? {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos) // 按 quality 进行 JPEG 压缩

        val bytes = baos.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Loads the role list and shows layout4 only when it has items, then rebuilds the tabs so 角色人
     * appears or disappears with it. Entrust, maintainer and role changes call this again to
     * refresh the section.
     */
    internal fun loadRoleViewData() {
        lifecycleScope.launch {
            val roleData = withContext(Dispatchers.IO) {
                loadRoleData()
            }

            // roleDataCallback turns every failure into an empty list, so an error and an empty
            // reply both hide the section.
            if (roleData.size > 0) {
                fillRoleView(roleData)
                get<View>(R.id.layout4).setVisibility(View.VISIBLE)
            } else {
                get<View>(R.id.layout4).setVisibility(View.GONE)
            }

            initNavigationView()
        }
    }

    // 把回调式的角色列表请求包装成挂起函数
    internal suspend fun loadRoleData(): List<HouseRoleListResponse.DataBean> = suspendCoroutine { continuation ->
        AppContext.getApi().houseOperator(
            mHouseId,
            roleDataCallback(continuation, HouseRoleListResponse::class.java)
        )
    }

    /**
     * Receives the downloaded cover bitmap. content arrives holding the room summary and is
     * overwritten with the house title when one exists, so the title wins. Type 2 shares the web
     * page to 朋友圈 with the bitmap as thumbnail, type 1 shares the WxXCXShare card, and type 5
     * moves on to the SMS permission check without using the bitmap.
     */
    private class ShareImageCallback(
        private val activity: HouseRentDetailActivity,
        private val houseShareInfoResponse: HouseShareInfoResponse,
        private val content: StringBuilder,
        private val type: Int,
        private val weixinUrl: String,
        private val mContext: Context
    ) : BitmapCallback() {

        override fun onSuccess(returnData: Bitmap?, call: Call?, response: Response?) {
            // Reads the title from the activity's current detail, not from the share payload, so a
            // reload in between changes the text.
            if (!activity.mHouseDetailData!!.title.isEmpty()) {
                content.delete(0, content.length).append(activity.mHouseDetailData!!.title)
            }
            if (type == 2) { //朋友圈
                ShareToWeixinUtils.wxHouseShare(
                    mContext, houseShareInfoResponse.data.houseInfo.sharePcUrl,
                    content.toString(),
                    "",
                    returnData,
                    ShareToWeixinUtils.WEIXIN_SHARE_TYPE_CIRCLE
                )
            } else if (type == 1) {//微信好友
                //小程序
                WxShareAndLoginUtils.WxXCXShare(
                    mContext,
                    content.toString(),
                    "无",
                    returnData,
                    houseShareInfoResponse.data.app.appNativeId,
                    "/pages/start/start?to=esfxq&id=" + activity.mHouseId
                )
            } else if (type == 5) {//短信
                activity.checkSMSPermission()
            }
        }

        /**
         * A failed download shares nothing and shows no message.
         */
        override fun onError(call: Call?, response: Response?, e: Exception?) {

        }
    }

    /**
     * 分享的房源信息接口
     */
    private class ShareInfoCallback(
        private val type: Int,
        private val activity: HouseRentDetailActivity,
        result: Class<HouseShareInfoResponse>
    ) :
        JsonCallback<HouseShareInfoResponse>(result) {

        /**
         * Returns silently on a null reply, a nonzero code or missing houseInfo. Otherwise it
         * stores the share address before calling loadShareImage, so sendSMS can use it later.
         */
        override fun onSuccess(data: HouseShareInfoResponse?, call: Call?, response: Response?) {
            if (data == null || data.code != 0) return
            if (data.data.houseInfo == null) return
            activity.mSendMsgUrl = data.data.houseInfo.sharePcUrl
            activity.loadShareImage(data, type)
        }

        override fun onError(call: Call?, response: Response?, e: Exception?) {

        }


    }

    /**
     * Resumes the continuation from loadRoleData exactly once. A null reply, empty data and a
     * network error all resume with an empty list, so the caller cannot tell them apart and simply
     * hides the section.
     */
    private class roleDataCallback(var continuation: Continuation<List<HouseRoleListResponse.DataBean>>, result: Class<HouseRoleListResponse>) :
        JsonCallback<HouseRoleListResponse>(
            result) {

        override fun onSuccess(returnData: HouseRoleListResponse?, call: Call?, response: Response?) {
            if (returnData == null || returnData.data == null || returnData.data.size == 0) {
                continuation.resume(emptyList())
            } else {
                continuation.resume(returnData.data)
            }
        }

        override fun onError(call: Call?, response: Response?, e: Exception?) {
            continuation.resume(emptyList())
        }
    }





    /**
     * Binds the role list unless companyType is 3, in which case nothing is bound here. The
     * adapter also receives the whole detail object.
     */
    private fun fillRoleView(houseRoleList: List<HouseRoleListResponse.DataBean>) {
        if (houseRoleList.isNotEmpty() && mHouseDetailData!!.companyType != 3) {
            val rv_role = get<RecyclerView>(R.id.rv_role).apply {
                isNestedScrollingEnabled = false
            }
            rv_role.layoutManager = RoleLayoutManager(mContext)
            rv_role.isNestedScrollingEnabled = false
            rv_role.setHasFixedSize(true)
            rv_role.isFocusable = false
            val houseRoleAdapter = HouseEsfRolesAdapter(houseRoleList, mHouseDetailData)
            rv_role.adapter = houseRoleAdapter


            // Child clicks: the avatar opens the staff page for a real user, one whose userId is
            // above 0, using the node id user-<id>; the apply area opens the change-role sheet;
            // the body opens the create-role dialog for an empty slot (userId 0) and dials the
            // stored phone number otherwise.
            houseRoleAdapter.setOnItemChildClickListener { adapter, view, position ->
                val itemBean = houseRoleList[position]
                when (view.id) {
                    R.id.iv_avatar -> {
                        if (houseRoleList[position].userId > 0) {
                            val intent = Intent(
                                mContext,
                                TabContactsTeamDetailActivity::class.java
                            )
                            intent.putExtra("nodeid", "user-${houseRoleList[position].userId}")
                            startAnimationActivity(intent)
                        }
                    }

                    R.id.ll_apply_bg -> {
                        showChangeRoleDialog(itemBean)
                    }

                    R.id.ll_bg -> {
                        // isCreate is passed through to the create-role dialog together with the
                        // slot's role type.
                        if (itemBean.userId == 0) {
                            showCreateRoleDialog(itemBean.roleType, itemBean.isCreate)
                        } else {
                            TDevice.openDial(mContext, itemBean.userPhone)
                        }
                    }
                }
            }
        }
    }

    private fun showChangeRoleDialog(bean: HouseRoleListResponse.DataBean) {
        val changeRoleDialog: CommonDialog = ChangeRoleDialog(this, bean, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
        changeRoleDialog.showDialog()
    }

    /**
     * Centred dialog 80% of the screen wide with -2, WRAP_CONTENT, as the height; on a 1080 px
     * screen that is 864 px. It rises from the bottom to the middle.
     */
    private fun showCreateRoleDialog(roleType: Int, isCreate: Boolean) {
        val commonDialog: CommonDialog = CreateRoleDialog(roleType, isCreate, this, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10, -2)
            .fromBottomToMiddle()
        commonDialog.showDialog()
    }

    /**
     * Bottom sheet half the screen high that does not close on an outside touch.
     */
    fun showEntrustDialog() {
        val commonDialog: CommonDialog = EntrustDialog(this, mContext)
            .setCanceledOnTouchOutside(false)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 5 / 10)
            .fromBottom()
        commonDialog.showDialog()
    }

    /**
     * The Ref.ObjectRef box reaches the dialog already holding today's date in the yyyy年MM月dd日
     * form, so the dialog starts from today and can replace the value in the box.
     */
    fun showDateSelectDialog(dateTv: TextView) {
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        val date = Date(System.currentTimeMillis())
        val mDate = Ref.ObjectRef<String>()
        mDate.element = simpleDateFormat.format(date);
        val commonDialog: CommonDialog = DateSelectDialog(mDate, simpleDateFormat, dateTv, mContext)
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10)
                .fromBottom()
        commonDialog.showDialog()
    }

    /**
     * Same as the single-view overload, but also hands typeTv to SealTypeDateDialog.
     */
    fun showDateSelectDialog(dateTv: TextView, typeTv: TextView) {
        val formatter = SimpleDateFormat("yyyy年MM月dd日")
        val curDate = Date(System.currentTimeMillis())
        val str = formatter.format(curDate)
        val mDate = Ref.ObjectRef<String>()
        mDate.element = str

        val commonDialog: CommonDialog = SealTypeDateDialog(mDate, formatter, dateTv, typeTv, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10)
            .fromBottom()
        commonDialog.showDialog()
    }


    /**
     * Position 0 is the add tile; any other position previews images. When picking, the limit is
     * 10 minus the list size, so the add tile plus 3 images leaves 6. A loading placeholder goes
     * in at index 1, and the selected paths, compressed ones preferred, go to
     * updateEntrustAdapter.
     */
    fun addImagesView(position: Int) {
        if (position == 0) {
            
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(
                            10 - entrustImageList.size
                    ) // 最大图片选择数量
                    .setCompressEngine(ImageFileCompressEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // A null or empty result, such as the user confirming with nothing
                            // picked, leaves the list unchanged.
                            if (result != null && result.size > 0) {
                                val entrustImage = UpImage()
                                entrustImage.imagepath = ""
                                entrustImage.isloading = true
                                // The placeholder sits right after the add tile, so the user sees
                                // the upload in progress at the front of the grid.
                                entrustImageList.add(1,entrustImage);
                                entrustImageAdapter!!.notifyDataSetChanged()
                                val adapterMedia: MutableList<String> = ArrayList()
                                for (i in result.indices) {
                                    // Compressed paths are preferred; the compress engine set
                                    // above marks each item that it compressed.
                                    val file = if (result[i].isCompressed) result[i].compressPath else result[i].path
                                    adapterMedia.add(file)
                                }

                                updateEntrustAdapter(adapterMedia)

                            }
                        }

                        override fun onCancel() {

                        }

                    })

        } else {
            // The preview lists only finished images. While an upload placeholder exists it opens
            // at index 0, because the placeholder shifts adapter positions. Otherwise position
            // minus 1 skips the add tile, so tapping position 3 opens image index 2.
            var isBg = false
            val imgList = arrayListOf<String>();
            // The adapter must be assigned, or the !! throws.
            for (upImage in entrustImageAdapter?.data!!){
                if (upImage.imagepath.isNotEmpty() && !upImage.isloading){
                    imgList.add(upImage.imagepath)
                }
                if(upImage.isloading){
                    isBg = true
                }
            }
            if(isBg){
                lookBigImage(0,imgList)
            }else {
                lookBigImage(position -1,imgList)
            }


        }
    }



    /**
     * After the upload returns, removes the first loading placeholder, of which each pick creates
     * one, and appends the uploaded images at the end of the list, then redraws.
     */
    private fun updateEntrustAdapter(files:List<String>) {
        lifecycleScope.launch {
            val imagesAdapter = withContext(Dispatchers.IO){
                uploadUpdateEntrustAdapterFiles(this@HouseRentDetailActivity, files.toMutableList())
            }

           // firstNotNullOfOrNull returns the first entry still marked as loading, or null when
           // there is none.
           val loadBgImage =   entrustImageList.firstNotNullOfOrNull {
                if(it.isloading){
                    it
                }else {
                    null
                }
            }

            if(loadBgImage != null){
                entrustImageList.remove(loadBgImage);
            }

            entrustImageList.addAll(imagesAdapter);
            entrustImageAdapter!!.notifyDataSetChanged();

        }
    }

    /**
     * Uploads one file through the multi-file endpoint by wrapping it in a one-element list; the
     * success handler does nothing with the reply.
     */
    private fun uploadsImage(files: String){
        //多文件上传
        val callback: DialogCallback<UploadFileResponse> = object :
            DialogCallback<UploadFileResponse>(this, UploadFileResponse::class.java) {

            override fun onSuccess(uploadFileResponse: UploadFileResponse, call: Call, response: Response) {
            }
        }

        AppContext.getApi().uploadMulit(mutableListOf<String?>().apply {
            add(files)
        } as MutableList<String>, callback)
    }

    /**
     * Submits the entrust agreement with its code, date and uploaded paths. Code 0 shows a toast
     * and reloads the role section.
     */
    fun houseEntrust(files: List<String>, code: String, date: String) {
        val callback: JsonCallback<BaseEntity> = object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(baseEntity: BaseEntity, call: Call, response: Response) {
                if (baseEntity.code == 0) {
                    ToastUtil.showTextToast("提交委托协议成功")
                    loadRoleViewData()
                }
            }

            // onAfter runs after success and after failure, and resets the list to the single add
            // tile, so the next entrust dialog starts without images.
            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                entrustImageList.clear()
                entrustImageList.add(UpImage())
            }
        }
        AppContext.getApi().houseEntrustCreate(mHouseId, code, date, files, callback)
    }

    /**
     * Makes the current user the maintainer of this house; only a code 0 reply reloads the role
     * section, other replies are ignored.
     */
    fun loadCreateMaintainer() {
        val callback: JsonCallback<BaseEntity> = object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(baseEntity: BaseEntity, call: Call, response: Response) {
                if (baseEntity.code == 0) {
                    loadRoleViewData()
                }
            }
        }
        AppContext.getApi().houseOperatorMaintainer(mHouseId, UserCacheUtil.getUserId(), callback)
    }


    /**
     * Shows the loading view before sending. The request carries an empty first argument, the role
     * type as a string, the current user id as an Int and the house id; HouseBecomeRoleCallback
     * receives the result together with this activity.
     */
    fun houseBecomeRole(roleType: Int) {
        lifecycleScope.launch {
            showLoadingView()

            val callback: JsonCallback<Any> = HouseBecomeRoleCallback(this@HouseRentDetailActivity, BaseEntity::class.java)

            AppContext.getApi().houseBecomeRole("", roleType.toString(), UserCacheUtil.getUserId().toInt(), mHouseId, callback)

        }
    }

        /**
         * Fetches the look-at list and then its counts, one after the other. The section and its
         * tab appear only when the list has items, and the count line hides when the count list is
         * empty. initNavigationView runs between the two steps so the tabs match layout2.
         */
        fun  loadLookAtViewData() {
            lifecycleScope.launch {
                val lookAtResponse = withContext(Dispatchers.IO){
                    lookData();
                }
                val lookAtCountResponse = withContext(Dispatchers.IO){
                    loadLookAtCountData()
                }

                if(lookAtResponse.list != null && lookAtResponse.list.size > 0){
                    fillLookAtView(lookAtResponse.list)
                    get<View>(R.id.layout2).visibility = View.VISIBLE
                }else {
                    get<View>(R.id.layout2).visibility = View.GONE
                }
                initNavigationView()

                if(lookAtCountResponse.isNotEmpty()){
                    // The count list must be an ArrayList for this cast and must hold at least two
                    // entries for fillLookAtCount.
                    fillLookAtCount(lookAtCountResponse as ArrayList<LookAtCountResponse.DataData>);
                }else {
                    get<LinearLayout>(R.id.rl_look_count).visibility = View.GONE
                }
            }
        }



    /**
     * Wraps the callback API in a suspend call. The coroutine resumes exactly once, with the list
     * on success or with an empty list when the request fails.
     */
    suspend fun loadLookAtCountData() = suspendCoroutine<List<LookAtCountResponse.DataData>> { cnt ->
        AppContext.getApi().esfHouseDetailLookatCount(mHouseId, LookAtCountCallback(cnt, LookAtCountResponse::class.java))
    }

    /**
     * Requests page 1 of look-at records with the type argument 2; LookCallback resumes the
     * continuation with the page data.
     */
    suspend fun loadLookData() = suspendCoroutine<LookAtResponse.DataData> { cnt ->
        AppContext.getApi().esfHouseDetailLookat(mHouseId, "2", 1, LookCallback(cnt, LookAtResponse::class.java))
    }

    /**
     * Entry 0 holds the 7-day count and entry 1 the 30-day count, so the list needs at least two
     * entries. Example: 0 and 4 give 近30天带看4次; 2 and 5 give 近7日带看2次·近30天带看5次; 0 and 0 give
     * 近30天无带看反馈.
     */
    private fun fillLookAtCount(data: ArrayList<LookAtCountResponse.DataData>) {
        var cntDay = ""
        var cntMonth = ""
        if (data[0].value.equals("0")) {
            cntDay = ""
        } else {
            cntDay = "近7日带看" + data[0].value + "次"
        }
        if (data[1].value.equals("0")) {
            cntMonth = "近30天无带看反馈"
        } else {
            cntMonth = "近30天带看" + data[1].value + "次"
        }
        // A zero 7-day count leaves cntDay empty, so the line shows only the 30-day text with no
        // separator.
        if (cntDay.length == 0) {
            get<TextView>(R.id.tv_look_counts).text = cntMonth
        } else if (cntDay.length > 0) {
            get<TextView>(R.id.tv_look_counts).text = (cntDay + "·" + cntMonth)
        }
    }

    /**
     * The header counts every record, while the list shows at most the first three. Child clicks
     * index the full list by adapter position, which stays within the first three, so both give
     * the same record.
     */
    private fun fillLookAtView(list: List<LookAtResponse.DataData.ListData>) {
        get<TextView>(R.id.tv_house_lookat).text = if (list.size > 0) "带看反馈(${list.size})" else "带看反馈"
        get<TextView>(R.id.tv_house_more_lookat).setOnClickListener {
            val intent = Intent(mContext, HouseLookAtActivity::class.java)
            intent.putExtra("key_house_id", mHouseId)
            intent.putExtra("is_rent",true)
            startAnimationActivity(intent)
        }
        // Opens the look-at web form and sets isLookAt, so onResume reloads this section when the
        // user returns.
        get<TextView>(R.id.tv_create_look).setOnClickListener {
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=" + mHouseId+"&")
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
            isLookAt = true
        }
        get<RecyclerView>(R.id.rv_lookat).let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            it.isNestedScrollingEnabled = false
            // subList returns a view over the first three records, not a copy.
            val mLookAtAdapter = HouseEsfLookAtAdapter(if (list.size > 3) list.subList(0, 3) else list)
            it.adapter = mLookAtAdapter
            mLookAtAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.iv_more -> {
                        // The more button on a row opens the edit sheet for that record's id.
                        showLookEditDialog(list.get(position).id)
                    }
                    R.id.user_avatar -> {
                        val intent = Intent(mContext, TabContactsTeamDetailActivity::class.java)
                        intent.putExtra("nodeid", "user-" + list[position].inUserInfo.id)
                        startAnimationActivity(intent)
                    }
                }
            }
        }
    }

    private fun showLookEditDialog(lookId: Int) {
        LookEditMoreDialog(this@HouseRentDetailActivity, lookId, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    /**
     * Opened from the edit sheet to confirm deleting a look-at record.
     */
    fun showLookEditDeteleDialog(lookId: Int) {
        LookEditDeleteMoreDialog(this@HouseRentDetailActivity, lookId, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    /**
     * Thin wrapper that lets the dialogs delete a record through deleteLookRecord.
     */
    fun deleteLook(lookId: Int) {
        deleteLookRecord(lookId)
    }




    private fun loadBuildingNumber() {
        loadBuildingNumberRequest()
    }

    /**
     * Requests page 1 of door numbers for the given building id inside this house's community;
     * BuildingNumberListCallback delivers the results back to this activity.
     */
    fun loadBuildingNumberList(id: String) {
        lifecycleScope.launch {
            AppContext.getApi()
                    .loadHouseCommunityBuliding(
                            mHouseDetailData!!.communityId,
                            id,
                            1,
                            BuildingNumberListCallback(this@HouseRentDetailActivity, HouseBulidingNumberResponse::class.java))
        }
    }

    fun getSurvey() {
        requestSurveyImage()
    }

    /**
     * The fetch runs in lifecycleScope, so it is cancelled with the activity.
     */
    fun getDictList(subType: String) {
        lifecycleScope.launch { fetchDictList(subType) }
    }


    /**
     * Runs only after all four recommendation requests succeed. The default list is the first
     * non-empty one in the order xsHouse, tHouse, jHouse, xHouse; when all are empty the section
     * is hidden. Tab clicks choose a list by label text. The method ends by hiding the skeleton
     * and the root_view overlay, which reveals the page.
     */
    private fun fillRecommendView() {
        get<RecyclerView>(R.id.rv_recommend_title).let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            it.isNestedScrollingEnabled = false
            val rdTitleAdapter = HouseEsfRecommendTitleAdapter(rdListTitle)
            rdTitleAdapter.setChangePosition(0)
            it.adapter = rdTitleAdapter
            val rdAdapter = HouseEsfRecommendAdapter(null, true)
            get<RecyclerView>(R.id.rv_recommend).let {
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                it.isNestedScrollingEnabled = false
                it.adapter = rdAdapter
                // Tapping a recommendation opens another instance of this screen for that house
                // id.
                rdAdapter.setOnItemClickListener { adapter, view, position ->
                    startAnimationActivity(Intent(mContext, HouseRentDetailActivity::class.java)
                            .putExtra("key_house_id",
                                    (rdAdapter.data[position] as
                                            HouseEsfDetailRecommendResponse.DataData.ListData).id))
                }
                TLog.e("data_relist==" + GsonUtils.toJson(xHouse.size) + "--" + GsonUtils.toJson(tHouse.size) + "--" + GsonUtils.toJson(jHouse.size) + "--" + GsonUtils.toJson(xHouse.size))
                get<View>(R.id.layout6).visibility = View.VISIBLE
                if (xsHouse.size > 0) {
                    rdAdapter.setNewData(xsHouse)
                } else if (tHouse.size > 0) {
                    rdAdapter.setNewData(tHouse)
                } else if (jHouse.size > 0) {
                    rdAdapter.setNewData(jHouse)
                } else if (xHouse.size > 0) {
                    rdAdapter.setNewData(xHouse)
                } else {
                    get<View>(R.id.layout6).visibility = View.GONE
                }
                // The tabs are rebuilt after layout6 has been shown or hidden, so 推荐 matches the
                // section.
                initNavigationView()
                rdTitleAdapter.setOnItemClickListener { adapter, view, position ->
                    var strTitle = rdListTitle[position]
                    rdTitleAdapter.setChangePosition(position)
                    // Labels outside these four leave the list as it was.
                    when (strTitle) {
                        "新上" -> rdAdapter.setNewData(xHouse)
                        "同小区" -> rdAdapter.setNewData(tHouse)
                        "聚焦房" -> rdAdapter.setNewData(jHouse)
                        "相似户型" -> rdAdapter.setNewData(xsHouse)
                    }
                    val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    // post waits until the new data has been laid out before the list is measured.
                    it.post {
                        measRecyclerViewHeight(it)
                    }
                }
            }
        }
        skeletonScreen?.hide()
        get<View>(R.id.root_view).visibility = View.GONE
    }

    /**
     * Registers a one-shot global layout listener: it removes itself on its first call and passes
     * the list's measured height to setLayout7Height. removeGlobalOnLayoutListener is the
     * pre-API-16 name of the same removal call.
     */
    private fun measRecyclerViewHeight(recyclerView: RecyclerView) {
        var viewHeight = 0
        val vto = recyclerView.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vto.removeOnGlobalLayoutListener(this)
                } else {
                    vto.removeGlobalOnLayoutListener(this)
                }
                viewHeight = recyclerView.measuredHeight
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).height = viewHeight
                setLayout7Height(viewHeight)
            }
        })
    }

    /**
     * The space below the header is the screen height minus the status bar minus 95, 60 and 25 dp.
     * Example: a 2000 px screen, an 80 px status bar and density 3 leave 2000 - 80 - 285 - 180 -
     * 75 = 1380 px.
     */
    fun setLayout7Height(viewHeight: Int) {
        val layoutHeight = ViewUtils.getScreenHeight(mContext) -
                ViewUtils.getStatusBarHeight(mContext) -
                ViewUtils.dip2px(mContext, 95f) -
                ViewUtils.dip2px(mContext, 60f) -
                ViewUtils.dip2px(mContext, 25f)
        // A list taller than that space gets its own height plus 110 dp, e.g. 1500 px becomes 1830
        // px at density 3; a shorter one gets the available height. Both get 20 dp top and bottom
        // margins.
        if (layoutHeight < viewHeight) {
            val layout7Params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            layout7Params.height = viewHeight + ViewUtils.dip2px(mContext, 110f)
            layout7Params.topMargin = ViewUtils.dip2px(mContext, 20f)
            layout7Params.bottomMargin = ViewUtils.dip2px(mContext, 20f)
        } else {
            val layout7Params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            layout7Params.height = layoutHeight
            layout7Params.topMargin = ViewUtils.dip2px(mContext, 20f)
            layout7Params.bottomMargin = ViewUtils.dip2px(mContext, 20f)
        }
    }

    /**
     * Requests page 1, ten items, of the given recommend type; RecommendCallback resumes with an
     * Int and fillDataToView treats only 1 as success.
     */
    private suspend fun loadRecommendData(type: String) = suspendCoroutine<Int> { cnt ->
        AppContext.getApi().houseEsfDetailRecommend(mHouseId, 1, 10, type, RecommendCallback(type, this@HouseRentDetailActivity, cnt, HouseEsfDetailRecommendResponse::class.java))
    }



    /**
     * Loads a static map image around the house, styles the surroundings button by
     * isCommunityReport and binds the five category radios. The first category is requested at
     * once through setAroundRadio(1, ra_1), so the list fills before any tap.
     */
    fun fillCommunityAroundView() {
        val ivGd = get<ImageView>(R.id.iv_gd)
        val url: String
        url = ("https://restapi.amap.com/v3/staticmap?location=" + mHouseDetailData!!.moreInfo.baseInfo.longitude + "," +
                mHouseDetailData!!.moreInfo.baseInfo.latitude + "&zoom=13&size=750*420&markers=mid,," + "A:" + mHouseDetailData!!.moreInfo.baseInfo.longitude
                + "," + mHouseDetailData!!.moreInfo.baseInfo.latitude + "&key=YOUR_AMAP_KEY&output=json")
        Glide.with(mContext).load(url).into(ivGd)
        val aroundRadioGroup = get<RadioGroup>(R.id.ra_group)
        val moreAround = get<TextView>(R.id.tv_more_around)
        // A house with a community report gets a red button that opens the report; otherwise the
        // grey button opens the surroundings page.
        if (mHouseDetailData!!.isCommunityReport) {
            moreAround.text = "查看该小区分析报告"
            moreAround.setBackgroundResource(R.drawable.shape_ffefee_rounded_5dp)
            moreAround.setTextColor(Color.parseColor("#E71421"))
        } else {
            moreAround.text = "查看更多周边配套"
            moreAround.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
            moreAround.setTextColor(Color.parseColor("#333333"))
        }
        //绑定小区报告
        get<TextView>(R.id.tv_more_around)
            .setOnClickListener {
                // With a report the web page gets the report id, type and range plus the user's id
                // and token, and the common parameters are not added; without one it opens the
                // surroundings page without a title bar.
                if (mHouseDetailData!!.isCommunityReport) {
                    val intent = Intent(
                        mContext,
                        WebViewJsActivity::class.java
                    )
                    intent.putExtra(
                        "EXTRA_URL",
                        AppConfig.LOOK_COMMUNITY_REPORT + "id=" + mHouseDetailData!!.communityReportParam.id + "&type=" +
                                mHouseDetailData!!.communityReportParam.type + "&range=" + mHouseDetailData!!.communityReportParam.range + "&pcnUserId=" + UserCacheUtil.getUserId() + "&pcnToken=" + UserCacheUtil.getUserToken()
                    )
                    intent.putExtra("EXTRA_SHOW_TITLE", true)
                    intent.putExtra("EXTRA_IS_ADD_COMMON_PARAMS", false)
                    startAnimationActivity(intent)
                } else {
                    val url =
                        "https://maps.realty.example/#/pages/map/around?location=${mHouseDetailData!!.moreInfo.baseInfo.longitude}" +
                                ",${mHouseDetailData!!.moreInfo.baseInfo.latitude}" +
                                "&locationName=${mHouseDetailData!!.moreInfo.baseInfo.communityName}&hideCommunity=1"
                    val intent = Intent(
                        mContext,
                        WebViewJsActivity::class.java
                    )
                    intent.putExtra(
                        "EXTRA_URL",
                        url
                    )
                    intent.putExtra("EXTRA_SHOW_TITLE", false)
                    startAnimationActivity(intent)
                }
            }

        //查看更多配套
        get<TextView>(R.id.tv_look_around_more)
            .setOnClickListener {
                // This button always opens the surroundings page, whatever isCommunityReport says.
                val url =
                    "https://maps.realty.example/#/pages/map/around?location=${mHouseDetailData!!.moreInfo.baseInfo.longitude}" +
                            ",${mHouseDetailData!!.moreInfo.baseInfo.latitude}" +
                            "&locationName=${mHouseDetailData!!.moreInfo.baseInfo.communityName}&hideCommunity=1"
                val intent = Intent(
                    mContext,
                    WebViewJsActivity::class.java
                )
                intent.putExtra(
                    "EXTRA_URL",
                    url
                )
                intent.putExtra("EXTRA_SHOW_TITLE", false)

                startAnimationActivity(intent)
            }

        //编辑小区
        get<TextView>(R.id.tv_edit_community).setOnClickListener {
            val intent = Intent(
                mContext,
                WebViewJsActivity::class.java
            )
            intent.putExtra(
                "EXTRA_URL",
                AppConfig.HOUSE_EDIT_COMMUNITY + "id=" + mHouseDetailData!!.communityId + "&"
            )
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
            // Opening the community edit form sets isEditCommunity, so onResume reloads detail
            // type 6 on return.
            isEditCommunity = true
        }

        //周边配套
        setAroundRadio(1, get<View>(R.id.ra_1) as RadioButton)
        // On each change all five radios turn grey, then the checked one is recoloured and its
        // category requested; the list is replaced when that request returns.
        aroundRadioGroup.setOnCheckedChangeListener { _, id ->
            (get<View>(R.id.ra_1) as RadioButton).setTextColor(Color.parseColor("#333333"))
            (get<View>(R.id.ra_2) as RadioButton).setTextColor(Color.parseColor("#333333"))
            (get<View>(R.id.ra_3) as RadioButton).setTextColor(Color.parseColor("#333333"))
            (get<View>(R.id.ra_4) as RadioButton).setTextColor(Color.parseColor("#333333"))
            (get<View>(R.id.ra_5) as RadioButton).setTextColor(Color.parseColor("#333333"))
            when (id) {
                R.id.ra_1 -> setAroundRadio(1, get<View>(R.id.ra_1) as RadioButton)
                R.id.ra_2 -> setAroundRadio(2, get<View>(R.id.ra_2) as RadioButton)
                R.id.ra_3 -> setAroundRadio(3, get<View>(R.id.ra_3) as RadioButton)
                R.id.ra_4 -> setAroundRadio(4, get<View>(R.id.ra_4) as RadioButton)
                R.id.ra_5 -> setAroundRadio(5, get<View>(R.id.ra_5) as RadioButton)
            }
        }
    }

    /**
     * Highlights the button and starts the request for category 1 to 5; the result replaces
     * rv_around's adapter.
     */
    private fun setAroundRadio(type: Int, radioButton: RadioButton) {
        radioButton.setTextColor(Color.parseColor("#D950A5"))
        when (type) {
            1 -> loadMapTrafficMetroInfo()
            2 -> loadMapEducationYInfo()
            3 -> loadMapMedicalInfo()
            4 -> loadMapLiveInfo()
            5 -> loadMapRecreationalInfo()
        }
    }

    /**
     * Two-stage lookup used by every category. The first place type is queried within 5000 m with
     * offset 3. Three or more results are shown at once as category 5; fewer, including none, go
     * to the second query. A null pois list is replaced by an empty one, so the second stage never
     * receives null.
     */
    private fun loadMapRecreationalInfo() {
        //游乐
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=110000&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        AppContext.getApi().mapRecreationalInfo(url, object : JsonCallback<MapTrafficeInfoResponse>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: MapTrafficeInfoResponse, call: Call, response: Response) {
                TLog.e("data5==" + GsonUtils.toJson(data))
                if (data.pois != null) {
                    if (data.pois.size >= 3) {
                        setAroundView(data.pois, 5)
                    } else {
                        loadMapRecreationalYInfo(data.pois)
                    }
                } else {
                    val poiData: MutableList<MapTrafficeInfoResponse.PoisData> =
                        ArrayList()
                    loadMapRecreationalYInfo(poiData)
                }
            }
        })
    }


    /**
     * Second stage: queries another place type with the same radius and hands the first stage's
     * results, copied into a mutable list, to MapRecreationalYInfoCallback.
     */
    private fun loadMapRecreationalYInfo(poiData: List<MapTrafficeInfoResponse.PoisData>) {
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=080300&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        AppContext.getApi().mapRecreationalInfo(url, MapRecreationalYInfoCallback(poiData.toMutableList(),this,MapTrafficeInfoResponse::class.java))
    }

    /**
     * Category 4 uses the same two-stage pattern with a 5000 m radius.
     */
    private fun loadMapLiveInfo() {
        //生活
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=060000&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        AppContext.getApi().mapLiveInfo(url, object : JsonCallback<MapTrafficeInfoResponse>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: MapTrafficeInfoResponse, call: Call, response: Response) {
                TLog.e("data4==" + GsonUtils.toJson(data))
                if (data.pois != null) {
                    if (data.pois.size >= 3) {
                        setAroundView(data.pois, 4)
                    } else {
                        loadMapLiveCInfo(data.pois)
                    }
                } else {
                    val poiData: MutableList<MapTrafficeInfoResponse.PoisData> =
                        ArrayList()
                    loadMapLiveCInfo(poiData)
                }
            }
        })
    }

    /**
     * Second stage of category 4; LiveCInfoCallback receives a mutable copy of the first stage's
     * results.
     */
    private fun loadMapLiveCInfo(poiData: List<MapTrafficeInfoResponse.PoisData>) {
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=050000&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"

        AppContext.getApi().mapLiveInfo(url, LiveCInfoCallback(poiData.toMutableList(), this, MapTrafficeInfoResponse::class.java))
    }

    /**
     * Category 3 uses the same two-stage pattern with a 5000 m radius.
     */
    private fun loadMapMedicalInfo() {
        //医疗
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=090100&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"

        AppContext.getApi().mapMedicalInfo(url, object : JsonCallback<MapTrafficeInfoResponse>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: MapTrafficeInfoResponse, call: Call, response: Response) {
                TLog.e("data3==" + GsonUtils.toJson(data))
                if (data.pois != null) {
                    if (data.pois.size >= 3) {
                        setAroundView(data.pois, 3)
                    } else {
                        loadMapMedicalZInfo(data.pois)
                    }
                } else {
                    val poiData: MutableList<MapTrafficeInfoResponse.PoisData> =
                        ArrayList()
                    loadMapMedicalZInfo(poiData)
                }
            }
        })
    }


    /**
     * Second stage of category 3; MedicalZInfoCallback receives a mutable copy of the first
     * stage's results.
     */
    private fun loadMapMedicalZInfo(poiData: List<MapTrafficeInfoResponse.PoisData>) {
        val url = "https://restapi.amap.com/v3/place/around?radius=5000&types=090200&location=" + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all"
        AppContext.getApi().mapMedicalInfo(url, MedicalZInfoCallback(poiData.toMutableList(), this, MapTrafficeInfoResponse::class.java))
    }



    /**
     * 获取附近的教育位置信息，不足 3 条时继续查询下一类
     */
    private fun loadMapEducationYInfo() {
        // Category 2 uses a 3000 m radius; the callback is typed Any, so the response is cast back
        // before use.
        val url = ("https://restapi.amap.com/v3/place/around?radius=3000&types=141204&location="
            + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude
            + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all")
        AppContext.getApi().mapEducationInfo(url, object : JsonCallback<Any?>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val mapEducationResponse = data as MapTrafficeInfoResponse
                TLog.e("data2==" + GsonUtils.toJson(mapEducationResponse))
                if (mapEducationResponse.pois != null) {
                    if (mapEducationResponse.pois.size >= 3) {
                        setAroundView(mapEducationResponse.pois, 2)
                    } else {
                        loadMapEducationXInfo(mapEducationResponse.pois)
                    }
                } else {
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>()
                    loadMapEducationXInfo(pois)
                }
            }
        })
    }

    /**
     * 获取附近的教育位置信息
     */
    private fun loadMapEducationXInfo(pois: List<MapTrafficeInfoResponse.PoisData>) {
        // Second stage of category 2; LoadMapEducationXCallback receives a mutable copy of the
        // first stage's results.
        val url = ("https://restapi.amap.com/v3/place/around?radius=3000&types=141203&location="
            + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude
            + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all")
        AppContext.getApi().mapEducationInfo(url, LoadMapEducationXCallback(pois.toMutableList(), this, MapTrafficeInfoResponse::class.java))
    }

    /**
     * 获取周边交通信息 地铁，不足 3 条时继续查询公交
     */
    private fun loadMapTrafficMetroInfo() {
        // Category 1 uses a 2000 m radius and is the one loaded when the section first appears.
        val url = ("https://restapi.amap.com/v3/place/around?radius=2000&types=150500&location="
            + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude
            + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all")
        AppContext.getApi().mapTrafficInfo(url, object : JsonCallback<Any?>(MapTrafficeInfoResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val mapTrafficeInfoResponse = data as MapTrafficeInfoResponse
                if (mapTrafficeInfoResponse.pois != null) {
                    if (mapTrafficeInfoResponse.pois.size >= 3) {
                        setAroundView(mapTrafficeInfoResponse.pois, 1)
                    } else {
                        loadMapTrafficBusInfo(mapTrafficeInfoResponse.pois)
                    }
                } else {
                    val pois = ArrayList<MapTrafficeInfoResponse.PoisData>()
                    loadMapTrafficBusInfo(pois)
                }
            }
        })
    }

    /**
     * 获取周边交通信息 公交
     */
    private fun loadMapTrafficBusInfo(pois: List<MapTrafficeInfoResponse.PoisData>) {
        // Second stage of category 1; LoadMapTrafficBusCallback receives a mutable copy of the
        // first stage's results.
        val url = ("https://restapi.amap.com/v3/place/around?radius=2000&types=150700&location="
            + mHouseDetailData!!.moreInfo.baseInfo.latitude + "," + mHouseDetailData!!.moreInfo.baseInfo.longitude
            + "&output=json&offset=3&page=1&key=YOUR_AMAP_KEY&extensions=all")
        AppContext.getApi().mapTrafficInfo(url, LoadMapTrafficBusCallback(pois.toMutableList(), this, MapTrafficeInfoResponse::class.java))
    }

    /**
     * 设置交通信息
     * @param  type  1 地铁 2:学校
     */
    internal fun setAroundView(pois: List<MapTrafficeInfoResponse.PoisData>, type: Int) {
        // The adapter is replaced on every call, so whichever category request returns last is the
        // one the user sees; type tells the adapter which category the rows belong to, 1 to 5.
        val mRvAround = get<RecyclerView>(R.id.rv_around)
        mRvAround.setHasFixedSize(true)
        mRvAround.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mRvAround.isNestedScrollingEnabled = false
        val mAroundAdapter = HouseEsfAroundAdapter(type, pois)
        mRvAround.setAdapter(mAroundAdapter)
    }

    /**
     * Fills the community card from communityBaseInfo, then requests the same-community rentals.
     * Address example: area A, trading area B and address C give [A-B] C. A zero or negative
     * average price shows 暂无数据 and hides the reference note.
     */
    internal fun fillCommunityView() {
        get<View>(R.id._view_community_line).visibility = View.GONE
        val baseInfo = mHouseDetailData!!.moreInfo.communityBaseInfo
        Glide.with(mContext).load(baseInfo.coverImage)
            .placeholder(R.mipmap.bg_kongshuju).into(get<View>(R.id.iv_community_avatar) as ImageView)
        (get<View>(R.id.tv_house_name) as TextView).text = baseInfo.communityName
        val houseSourceLabs = StringBuilder()
        if (baseInfo.areaName.isNotEmpty()) {
            houseSourceLabs.append("[" + baseInfo.areaName)
        }
        if (baseInfo.tradingAreaName.isNotEmpty()) {
            if (houseSourceLabs.isNotEmpty()) {
                houseSourceLabs.append("-" + baseInfo.tradingAreaName + "]")
            } else {
                houseSourceLabs.append("[" + baseInfo.tradingAreaName + "]")
            }
        }
        if (baseInfo.address.isNotEmpty()) {
            houseSourceLabs.append(" ")
            houseSourceLabs.append(baseInfo.address)
        }
        val fmt = DecimalFormat("#.##")
        (get<View>(R.id.tv_house_address) as TextView).text = houseSourceLabs.toString()
        (get<View>(R.id.tv_community_house_price) as TextView).text = if (baseInfo.houseSellAveragePrice > 0) "" + fmt.format(baseInfo.houseSellAveragePrice) + " 元/平" else "暂无数据"
        (get<View>(R.id.tv_community_cankao) as TextView).visibility = if (baseInfo.houseSellAveragePrice > 0) View.VISIBLE else View.GONE
        if (baseInfo.lastEditUserName != null && !baseInfo.lastEditUserName.isEmpty()) {
            // lastEditDate is expected to start with yyyy-MM-dd: characters 5 to 9 are MM-dd, and
            // the dash becomes 月, giving MM月dd before 日 is appended. A string shorter than ten
            // characters throws.
            val date = baseInfo.lastEditDate.substring(5, 10).replace("-", "月")
            (get<View>(R.id.tv_update_community) as TextView).text = "由" + baseInfo.lastEditUserName + "于" + date + "日最近更新"
        } else {  //无经纪人
            (get<View>(R.id.tv_update_community) as TextView).visibility = View.GONE
        }
        // first throws when no entry has type 10; that permission decides whether the edit row
        // shows.
        val permissionBean = mHouseDetailData!!.permissionList.first { it.permissionType == 10 }
        if (permissionBean.isPermission) {
            (get<View>(R.id.rl_community_edit) as RelativeLayout).visibility = View.VISIBLE
        } else {
            (get<View>(R.id.rl_community_edit) as RelativeLayout).visibility = View.GONE
        }
        (get<View>(R.id.ll_house_market) as LinearLayout).visibility = View.GONE
        (get<View>(R.id.ll_house_market_price) as LinearLayout).visibility = View.GONE
        (get<View>(R.id.ll_chart) as LinearLayout).visibility = View.GONE
        (get<View>(R.id.tv_same_house_business) as TextView).text = "商圈·" + mHouseDetailData?.regionName
        (get<View>(R.id.tv_afforest) as TextView).text = if (baseInfo.greenRate > 0) fmt.format(baseInfo.greenRate) + "%" else "-"
        (get<View>(R.id.tv_ratio) as TextView).text = if (baseInfo.volumeRate > 0) "" + fmt.format(baseInfo.volumeRate) else "-"
        (get<View>(R.id.tv_build_type) as TextView).text = if (baseInfo.buildingType.isEmpty()) "-" else baseInfo.buildingType
        (get<View>(R.id.tv_build_date) as TextView).text = if (baseInfo.buildingTime.isNotEmpty()) baseInfo.buildingTime + "年" else "-"
        (get<View>(R.id.tv_build_make) as TextView).text = if (baseInfo.buildingStructure.isEmpty()) "-" else baseInfo.buildingStructure
        (get<View>(R.id.tv_property_costs) as TextView).text = if (baseInfo.propertyPrice != null) fmt.format(baseInfo.propertyPrice.toDouble()) + "元/月/平" else "-"
        (get<View>(R.id.tv_property_costs_company) as TextView).text = if (baseInfo.propertyCompany.isEmpty()) "-" else baseInfo.propertyCompany
        (get<View>(R.id.tv_property_costs_facility) as TextView).text = if (baseInfo.abhorrentFacilities.isEmpty()) "-" else baseInfo.abhorrentFacilities
        // The same-community request fills its own block when it returns.
        getHouseSameList()
    }

    /**
     * Requests page 1 of same-community rentals; the block is filled only when both data and its
     * list are non-null, otherwise it keeps the layout's defaults.
     */
    private fun getHouseSameList() {
        AppContext.getApi().getHouseESFCommonCommunity(mHouseId, 1, object : JsonCallback<Any?>(HouseEsfCommonResponse::class.java) {
            override fun onSuccess(data: Any?, call: Call?, response: Response?) {
                val houseRentResponse = data as HouseEsfCommonResponse
                if (houseRentResponse.data != null) {
                    if (houseRentResponse.data.list != null) {
                        fillHouseSameCommunityView(houseRentResponse.data)
                    }
                }
            }
        })
    }

    /**
     * The count label shows the total, while the strip shows at most the first five items. The
     * block and its divider hide when the total is 0, and rv_same hides separately when the
     * returned list is empty.
     */
    private fun fillHouseSameCommunityView(data: HouseEsfCommonResponse.DataBean) { //同小区
        (get<View>(R.id.tv_house_community_lookat) as TextView).setOnClickListener {
            startAnimationActivity(Intent(mContext, HouseCommunityActivity::class.java).putExtra("key_house_id", mHouseId)
                .putExtra("is_rent", true).putExtra("communitybean", mHouseDetailData!!.moreInfo.communityBaseInfo as Serializable))
        }
        (get<View>(R.id.tv_house_market) as TextView).setOnClickListener {
            // The filter JSON names the city and this house's region with an empty subarea; it and
            // the region name are encoded into the price-trend page address.
            val filter = GsonUtils.toJson(mapOf("city" to "成都", "area" to mHouseDetailData?.regionName, "subarea" to ""))
            val select = GsonUtils.toJson(listOf("成都"))
            val targetUrl = "https://price-trend.example/#/pages/priceTrend/index?activeArea=${Uri.encode(filter, "UTF-8")}&activeAreaLabel=${Uri.encode(mHouseDetailData?.regionName, "UTF-8")}&areaPickerActiveValue=${Uri.encode(select, "UTF-8")}&activeTab=2&";
            startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java).putExtra("EXTRA_URL", targetUrl).putExtra("EXTRA_SHOW_TITLE", false))
        }
        (get<View>(R.id.tv_same_house) as TextView).text = "同小区在租（" + data.total + ")"
        (get<View>(R.id.ll_same_house) as LinearLayout).visibility = if (data.total > 0) View.VISIBLE else View.GONE
        get<View>(R.id._view_same).visibility = if (data.total > 0) View.VISIBLE else View.GONE
        val rvSame = get<RecyclerView>(R.id.rv_same)
        rvSame.visibility = if (data.list.size > 0) View.VISIBLE else View.GONE
        rvSame.setHasFixedSize(true)
        rvSame.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvSame.isNestedScrollingEnabled = false
        val list = if (data.list.size > 5) data.list.subList(0, 5) else data.list
        val mSameAdapter = HouseEsfSameCommunityAdapter(list, true)
        rvSame.adapter = mSameAdapter
        // Tapping an item opens another instance of this screen for that house id.
        mSameAdapter.setOnItemClickListener { _, _, position ->
            startAnimationActivity(Intent(mContext, HouseRentDetailActivity::class.java)
                .putExtra("key_house_id", mSameAdapter.data[position].id))
        }
    }



    /**
     * 价格信息
     */
    private fun loadLinerChartData() {
        // Asks for the latest update time; UpdateTimeCallback receives it together with this
        // activity.
        lifecycleScope.launch {
            AppContext.getApi().houseEsfDetailUpdatetime(
                UpdateTimeCallback(
                    this@HouseRentDetailActivity,
                    HouseEsfDetailUpdateTimeResponse::class.java
                )
            )
        }
    }

    /**
     * 同小区商圈数据
     */
    fun loadBusinessDistrictData() {
        // mHouseTime plus -01 turns a year-month into the first day of that month. The fixed city,
        // the region name, false and 2 go with it.
        lifecycleScope.launch {
            AppContext.getApi().houseEsfDetailBusinessDistrict(
                "成都", mHouseTime + "-01", mHouseDetailData!!.regionName,
                false, 2,
                BusinessDistrictCallback(
                    this@HouseRentDetailActivity,
                    BusinessDistrictResponse::class.java
                )
            )
        }
    }

    /**
     * 同小区商圈数据
     */
    fun fillBusinessDistrictView(data: List<BusinessDistrictResponse.DataData>) {
        // Uses only the first entry; an empty list leaves the views unchanged. A price above 0
        // shows with up to two decimals, e.g. 18250.5 as 18250.5元/㎡, otherwise -.
        if (data.size > 0) {
            val df = DecimalFormat("#.##")
            val d = data[0]
            (get(R.id.tv_same_house_price) as TextView).text = if (d.price > 0) {
                df.format(d.price) + "元/㎡"
            } else {
                "-"
            }
            // A ratio containing + is shown without the sign, with an up arrow, in red, e.g. +1.2%
            // becomes 1.2% ↑. Any other ratio has its dashes removed and gets a green down arrow.
            // Empty or a lone - shows -.
            val ratio = d.monthUpRatio

            if ((!TextUtils.isEmpty(ratio)) && (ratio != "-")) {
                if (ratio!!.contains("+")) {
                    (get(R.id.tv_same_house_link) as TextView).text =
                        ratio.replace("+", "") + " ↑"
                    (get(R.id.tv_same_house_link) as TextView).setTextColor(
                        Color.parseColor("#E71421")
                    )
                } else {
                    (get(R.id.tv_same_house_link) as TextView).text =
                        ratio.replace("-", "") + " ↓"
                    (get(R.id.tv_same_house_link) as TextView).setTextColor(
                        Color.parseColor("#48C38E")
                    )
                }
            } else {
                (get(R.id.tv_same_house_link) as TextView).text = "-"
            }
            (get(R.id.tv_same_house_month) as TextView).text =
                mHouseTime.substring(mHouseTime.length - 1) + "月"
        }
    }

    /**
     * 跟进记录
     */
    suspend fun loadFollowView() = suspendCoroutine<HouseFollowListResponse.DataBean> {
        // Requests page 1 of follow records; FollowViewCallback resumes the continuation with the
        // page data.
        AppContext.getApi().getHouseFollowPage(
            mHouseId, 1,
            FollowViewCallback(it, HouseFollowListResponse::class.java)
        )
    }

    /**
     * 调价记录
     */
    suspend fun loadFollowPirceView() =
        suspendCoroutine<List<FollowPriceResponse.DataData>> {
            // FollowPriceViewCallback resumes with the price-change list for this house.
            AppContext.getApi().esfHouseDetailPriceList(
                mHouseId, FollowPriceViewCallback(it, FollowPriceResponse::class.java)
            )
        }

    /**
     * 跟进次数
     */
    suspend fun loadFollowCountView() =
        suspendCoroutine<List<LookAtCountResponse.DataData>> {
            // FollowCountViewCallback resumes with the 7-day and 30-day follow counts.
            AppContext.getApi().setEsfHouseDetailFollowCount(
                mHouseId, FollowCountViewCallback(it, LookAtCountResponse::class.java)
            )
        }

    /**
     * 跟进记录
     */
    private fun loadFollowData() {
        // Runs the record, price-change and count requests one after another, then updates the
        // section. layout3 shows only when records exist and the tabs are rebuilt; the price and
        // count views refresh even when layout3 is hidden. Start-up, follow events, onResume and
        // delete, pin and unpin all call it.
        lifecycleScope.launch {
            val followsData = withContext(Dispatchers.IO) {
                loadFollowView()
            }
            val followPrice = withContext(Dispatchers.IO) {
                loadFollowPirceView()
            }
            val followCount = withContext(Dispatchers.IO) {
                loadFollowCountView()
            }
            if ((followsData.list == null) || (followsData.list.size <= 0))
                (get(R.id.layout3) as View).visibility = View.GONE
            else {
                (get(R.id.layout3) as View).visibility = View.VISIBLE
                fillFollowView(followsData)
            }
            initNavigationView()
            fillFollowPirceView(followPrice)
            // The count list must be an ArrayList for this cast.
            fillFollowCount(followCount as ArrayList<LookAtCountResponse.DataData>)
        }
    }

    /**
     * 跟进次数
     */
    private fun fillFollowCount(data: ArrayList<LookAtCountResponse.DataData>) {
        // Same two-entry rule as fillLookAtCount: index 0 is the 7-day count and index 1 the
        // 30-day count. Example: 0 and 3 give 近30天跟进3次; 1 and 0 give 近7日跟进1次·近30天无跟进记录.
        if (data.isEmpty()) {
            (get(R.id.tv_follow_count) as TextView).visibility = View.GONE
        } else {
            (get(R.id.tv_follow_count) as TextView).visibility = View.VISIBLE
            val value = if (data[0].value == "0") {
                ""
            } else {
                "近7日跟进" + data[0].value + "次"
            }
            val value1 = if (data[1].value == "0") {
                "近30天无跟进记录"
            } else {
                "近30天跟进" + data[1].value + "次"
            }
            if (value.isEmpty()) {
                (get(R.id.tv_follow_count) as TextView).text = value1
            } else if (value.isNotEmpty()) {
                (get(R.id.tv_follow_count) as TextView).text = "$value·$value1"
            }
        }
    }

    /**
     * 调价记录
     */
    private fun fillFollowPirceView(data: List<FollowPriceResponse.DataData>) {
        // An empty list hides the price row; otherwise the list is shown in reverse order.
        val mRecyclerView = get(R.id.rv_follow_price) as RecyclerView
        if (data.isEmpty()) {
            (get(R.id.rl_follow_time) as LinearLayout).visibility = View.GONE
        } else {
            (get(R.id.rl_follow_time) as LinearLayout).visibility = View.VISIBLE
            // asReversed is a reversed view over the same list, not a copy, so [a, b, c] displays
            // as c, b, a.
            val reversedData = data.asReversed()
            mRecyclerView.setHasFixedSize(true)
            // 创建线性布局
            mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            // 关闭嵌套滑动
            mRecyclerView.isNestedScrollingEnabled = false
            // 创建adapter
            mRecyclerView.adapter = HouseFollowPriceAdapter(reversedData, true)
        }
    }

    /**
     * 跟进记录
     */
    private fun fillFollowView(data: HouseFollowListResponse.DataBean) {
        // Binds the more and create buttons, the header count of all records and a list capped at
        // three. Opening the create form sets isFollow, so onResume reloads the section on return.
        val list = data.list
        (get(R.id.tv_house_more_follow) as TextView).setOnClickListener {
            startAnimationActivity(
                Intent(mContext, HouseFollowUpRecordActivity::class.java).putExtra(
                    "houseid",
                    mHouseId
                )
            )
        }
        (get(R.id.tv_create_follow) as TextView).setOnClickListener {
            startAnimationActivity(
                Intent(mContext, WebViewJsActivity::class.java).putExtra(
                    "EXTRA_URL",
                    AppConfig.HOUSE_ESF_WRITE_EDIT_FOLLOW + "houseId=" + mHouseId + "&"
                ).putExtra("EXTRA_SHOW_TITLE", true)
            )
            isFollow = true
        }

        (get(R.id.tv_house_follow) as TextView).text =
            if (list.size > 0) "跟进记录(" + list.size + ")" else "跟进记录"
        val mRecyclerView = get(R.id.rv_follow) as RecyclerView
        // 使用RecyclerView
        // 设置条目不会改变，固定数据大小，因为不需要重新对RecyclerView的大小进行测量，以便提高性能
        mRecyclerView.setHasFixedSize(true)
        // 创建线性布局
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // 关闭嵌套滑动
        mRecyclerView.isNestedScrollingEnabled = false
        // 创建adapter
        // 最多显示三条跟进记录
        val waitRevalList = if (list.size > 3) {
            list.subList(0, 3)
        } else {
            list
        }

        val adapter = HouseEsfFollowAdapter(waitRevalList)
        mRecyclerView.adapter = adapter
        // Items are cast to FollowBean, so every record must be of that type; positions stay
        // within the first three, which match the full list.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_head -> {
                    startAnimationActivity(
                        Intent(
                            mContext,
                            TabContactsTeamDetailActivity::class.java
                        )
                            .putExtra("nodeid", "user-" + (list[position] as FollowBean).inUserInfo.id)
                    )
                }
                R.id.iv_more -> {
                    showFollowDialog(list[position] as FollowBean)
                }
            }

        }
    }

    /**
     * 显示跟进修改和删除弹框
     */
    private fun showFollowDialog(followBean: FollowBean) {
        HouseRentDetailFollowDialog(followBean, this@HouseRentDetailActivity, mContext).setCanceledOnTouchOutside(
            true
        ).fullWidth().fromBottom().showDialog()
    }

    /**
     * 跟进删除弹框
     */
    fun showFollowDeteleDialog(id: Int) {
        HouseRentDetailFollowDeleteDialog(
            this@HouseRentDetailActivity, id, mContext
        ).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * 跟进删除
     */
    fun loadFollowDetele(id: Int) {
        // Reloads the section after any successful reply without checking its code; onAfter hides
        // the loading view whether the call succeeded or failed.
        showLoadingView()
        AppContext.getApi().deleteHouseFollow(id,
            object : JsonCallback<Any>(ResultDataResponse::class.java) {
                override fun onSuccess(t: Any?, call: Call, response: Response?) {
                    val response = t as ResultDataResponse
                    loadFollowData()
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            }
        )
    }

    /**
     * 出租房源详情
     */


    fun loadFollowCancel(followId: Int) {
        // Unpins a follow record and reloads the list on any successful reply; no loading view is
        // shown.
        AppContext.getApi().setHouseFollowCancelTop(
            followId,
            object : JsonCallback<Any>(ResultDataResponse::class.java) {
                override fun onAfter(response: Any?, e: Exception?) {
                    super.onAfter(response, e)
                }

                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    (t as ResultDataResponse)
                    loadFollowData()
                }
            })
    }

    fun loadFollowTop(followId: Int) {
        // Pins a follow record and reloads the list on any successful reply; no loading view is
        // shown.
        AppContext.getApi().setHouseFollowTop(
            followId,
            object : JsonCallback<Any>(ResultDataResponse::class.java) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                    val t = o as ResultDataResponse
                    loadFollowData()
                }

                override fun onAfter(response: Any?, e: Exception?) {
                    super.onAfter(response, e)
                }
            })
    }

    /**
     * 填充描述视图
     */
    fun fillDescView() {
        // Fills the description card. An empty descList shows an empty view, hides the tv_xcx row
        // and the date, and hides the apply button without permission 17. Otherwise the list is
        // bound and exactly one of the tv_xcx row and the apply row shows: companyType 3 decides
        // by isOutSiteOn, other types by permission 16.
        val houseDesc = mHouseDetailData!!.houseDesc
        get<TextView>(R.id.tv_xcx_name).text =
            if (mHouseDetailData!!.miniAppsInfo?.appName.isNullOrEmpty())
                ""
            else
                mHouseDetailData!!.miniAppsInfo.appName
        // Example: a site name S and a date in yyyy-MM-dd form give S,于yyyy.MM.dd收录; missing parts
        // leave empty gaps around the fixed text.
        get<TextView>(R.id.tv_xcx_desc).text =
            (if (mHouseDetailData!!.outSiteName.isNullOrEmpty()) "" else mHouseDetailData!!.outSiteName) +
                    ",于" + (if (mHouseDetailData!!.outSiteOnDate.isNullOrEmpty()) "" else mHouseDetailData?.outSiteOnDate?.replace(
                "-",
                ".",
                false
            )) + "收录"

        get<TextView>(R.id.tv_subtitle).visibility =
            if (mHouseDetailData!!.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        get<TextView>(R.id.tv_subtitle).text =
            mHouseDetailData!!.title

        // The row opens the app page named in miniAppsInfo; null ids are passed on as null.
        get<RelativeLayout>(R.id.rl_xcx).setOnClickListener {
            WxShareAndLoginUtils.ToMiNiProgram(
                applicationContext,
                mHouseDetailData!!.miniAppsInfo?.appNativeId,
                mHouseDetailData!!.miniAppsInfo?.appPage
            )
        }
        // Dashes in the publish date become dots, followed by the publisher's name.
        get<TextView>(R.id.tv_house_date).text =
            (if (houseDesc.date.isNullOrEmpty()) "" else houseDesc.date.replace(
                "-",
                ".",
                false
            )) + " 由 ${houseDesc.userName} 发布"
        val descRv = get<RecyclerView>(R.id.rv_description)
        descRv.setHasFixedSize(true)
        descRv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        descRv.isNestedScrollingEnabled = false
        // Inside apply, setEmptyView and setNewData act on the new adapter while get still finds
        // views in the activity.
        descRv.adapter = HouseEsfDescAdapter(null).apply {
            // The date is shown by default here and hidden again in the empty branch.
            get<TextView>(R.id.tv_house_date).visibility = View.VISIBLE
            if (houseDesc.descList.isNullOrEmpty()) {
                get<RelativeLayout>(R.id.rl_xcx).visibility = View.GONE
                get<TextView>(R.id.tv_house_date).visibility = View.GONE
                val emptyView =
                    layoutInflater.inflate(R.layout.item_house_esf_detail_desc_empty, descRv.parent as ViewGroup, false).apply {
                        // first throws when no entry has type 17.
                        if (!mHouseDetailData!!.permissionList.first { it.permissionType == 17 }.isPermission) {
                            findViewById<RelativeLayout>(R.id.rl_apply_include).visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.tv_apply_include).setOnClickListener {
                            initOutSiteTitleandDesc()
                        }
                    }
                setEmptyView(emptyView)
            } else {
                setNewData(houseDesc.descList)
                if (this@HouseRentDetailActivity.mHouseDetailData!!.companyType == 3) {
                    if (this@HouseRentDetailActivity.mHouseDetailData!!.isOutSiteOn) {
                        get<RelativeLayout>(R.id.rl_apply_include1).visibility =
                            View.GONE
                        get<RelativeLayout>(R.id.rl_xcx).visibility =
                            View.VISIBLE
                    } else {
                        get<RelativeLayout>(R.id.rl_apply_include1).visibility =
                            View.VISIBLE
                        get<RelativeLayout>(R.id.rl_xcx).visibility =
                            View.GONE
                    }
                } else {
                    if (this@HouseRentDetailActivity.mHouseDetailData!!.permissionList.first { it.permissionType == 16 }.isPermission) {
                        get<RelativeLayout>(R.id.rl_apply_include1).visibility =
                            View.GONE
                        get<RelativeLayout>(R.id.rl_xcx).visibility =
                            View.VISIBLE
                    } else {
                        get<RelativeLayout>(R.id.rl_apply_include1).visibility =
                            View.VISIBLE
                        get<RelativeLayout>(R.id.rl_xcx).visibility =
                            View.GONE
                    }
                }
                // Both apply buttons request the out-site title and description.
                get<TextView>(R.id.tv_apply_include1).setOnClickListener {
                    initOutSiteTitleandDesc()
                }
            }
        }
    }

    /**
     * 请求外网标题与描述
     */
    private fun initOutSiteTitleandDesc() {
        // Sends the request; OutSiteTitleDescCallback receives the result along with this
        // activity.
        var outSiteTitleAndDesc: HouseEsfDetailsOutTitleDesc? =
            null
        AppContext.getApi().getOutSiteTitleAndDesc(
            mHouseId,
            OutSiteTitleDescCallback(this, HouseEsfDetailsOutTitleDesc::class.java)
        )
    }


    /**
     * 切换走势图的时间范围（半年/一年）
     */
    private fun linearDateView() {
        // The two toggles share one colour rule: the tapped one turns dark grey and the other
        // light grey. Both reload the chart ending at mHouseTime, starting 5 or 11 months back as
        // DateUtil computes it, and show the loading view.
        get<TextView>(R.id.tv_half_a_year).let { halfTv ->
            get<TextView>(R.id.tv_a_year).let { yearTv ->
                halfTv.setOnClickListener {
                    halfTv.setTextColor(Color.parseColor("#333333"))
                    yearTv.setTextColor(Color.parseColor("#999999"))
                    loadLinerData(DateUtil.getBefore6MothFromNow(mHouseTime,5),mHouseTime,true)
                }
                yearTv.setOnClickListener {
                    yearTv.setTextColor(Color.parseColor("#333333"))
                    halfTv.setTextColor(Color.parseColor("#999999"))
                    loadLinerData(DateUtil.getBefore6MothFromNow(mHouseTime,11),mHouseTime,true)
                }
            }
        }
    }


    /**
     * The loading view shows only when isShow is true; LoadLinerDataCallback receives the series.
     * Sends the fixed city, this house's region, the end, 2 and the start.
     */
    fun loadLinerData(startTime: String, endTime: String, isShow: Boolean) {
        if (isShow) showLoadingView()
        lifecycleScope.launch {
            AppContext.getApi()
                .houseEsfDetailLinerData("成都",
                    mHouseDetailData?.regionName,
                    endTime,
                    2,
                    startTime,LoadLinerDataCallback(this@HouseRentDetailActivity,HouseEsfDetailLinerDataResponse::class.java))
        }
    }


    /**
     * 填充走势图
     */
    fun fillCommunityView(data: HouseEsfDetailLinerDataResponse.DataData) {
        // Turns off dragging, scaling and double-tap zoom so the chart stays still, attaches the
        // marker with the data, then derives the axis range in units of 10000.
        get<LineChart>(R.id.chart).let {
            it.isDragEnabled = false //禁止图表上下左右滚动
            it.isScaleEnabled = false //禁止放大或者缩小图表
            it.isDoubleTapToZoomEnabled = false // 禁止双击放大


            val mv: IMarker = MultipleLineChartMarkView(
                mContext,
                R.layout.custom_marker_view
            )
            (mv as MultipleLineChartMarkView).setmData(data)
            mv.setChartView(it)
            it.marker = mv


            var cmax = 0f
            var cmin = 0f
            var cmax2 = 0f
            var cmin2 = 0f
            if (data.series.size >= 2) {
                // maxOf throws if either of the first two series is empty, so each must
                // hold at least one value.
                cmax = data.series[0].series.maxOf { it.toFloat() }
                cmax2 = data.series[1].series.maxOf { it.toFloat() }
                cmin = data.series[0].series.minOf { it.toFloat() }
                cmin2 = data.series[1].series.minOf { it.toFloat() }
            } else {
                cmax = 0f
                cmin = 0f
                cmax2 = 0f
                cmin2 = 0f
            }
            //元转换成一万为单位
            val max = if (cmax > cmax2) (cmax) / 10000.0 else (cmax2) / 10000.0
            val min = if (cmin > cmin2) (cmin2) / 10000.0 else (cmin) / 10000.0


            setXAxis(it, data.xaxis)
            setYAxis(
                it,
                String.format("%.2f", max),
                String.format("%.2f", min))
            setLineChartDatas(it, data.series)
        }
    }

    /**
     * Plots series 0 in green and series 1 in blue as smooth cubic lines. Values are divided by
     * 10000 and rounded to two decimals, so 31234 becomes 3.12. The loop indexes both lists by
     * series 0's length, so at least two series are needed and series 1 must be at least as long.
     */
    private fun setLineChartDatas(
        chart: LineChart,
        series: List<HouseEsfDetailLinerDataResponse.DataData.SeriesData>
    ) {
        val l = chart.legend
        val description = chart.description
        // Legend and description are switched off, so the chart shows only the lines, axes and
        // marker.
        l.isEnabled = false
        description.isEnabled = false
        chart.setPinchZoom(false)
        val yValues = ArrayList<Float>()
        val yValues2 = ArrayList<Float>()
        series[0].series.forEach {
            yValues.add(String.format("%.2f", it.toFloat() / 10000.0).toFloat())
        }
        series[1].series.forEach {
            yValues2.add(String.format("%.2f", it.toFloat() / 10000.0).toFloat())
        }
        val yVals = ArrayList<Entry>()
        val yVals2 = ArrayList<Entry>()
        // Both entries share the x value i, so point i of each line sits over the same axis label.
        for (i in yValues.indices) {
            yVals.add(Entry(i.toFloat(), yValues[i]))
            yVals2.add(Entry(i.toFloat(), yValues2[i]))
        }
        var set1: LineDataSet
        var set2: LineDataSet
        set1 = LineDataSet(yVals, "")
        set2 = LineDataSet(yVals2, "")
        set1.lineWidth = 2f
        set2.lineWidth = 2f
        set1.color = Color.parseColor("#48C38E")
        set2.color = Color.parseColor("#4B74E8")
        set1.setDrawCircleHole(true)
        set2.setDrawCircleHole(true)
        set1.circleHoleRadius = 4f
        set2.circleHoleRadius = 4f
        set1.circleRadius = 5f
        set2.circleRadius = 5f
        set1.setCircleColor(Color.parseColor("#48C38E"))
        set2.setCircleColor(Color.parseColor("#4B74E8"))
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        set1.cubicIntensity = 0.2f
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        set2.cubicIntensity = 0.2f
        chart.setData(LineData(set1, set2))
        chart.invalidate()
    }

    /**
     * 设置y轴的值
     */
    private fun setYAxis(chart: LineChart, max: String, min: String) {
        // Forces exactly four evenly spaced left-axis labels and pads the range by 0.15 on each
        // side, so 3.50 and 2.80 give an axis from 2.65 to 3.65. The right axis is disabled, so
        // its range and text settings below do not show.
        val leftAxis = chart.axisLeft
        chart.axisRight.isEnabled = false
        leftAxis.setLabelCount(4, true)
        leftAxis.textSize = 10f
        leftAxis.textColor = Color.GRAY
        val minV = (min.toFloat() - 0.15f).toDouble()
        val maxV = (max.toFloat() + 0.15f).toDouble()
        leftAxis.axisMaximum = maxV.toFloat()
        leftAxis.axisMinimum = minV.toFloat()
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.gridColor = Color.parseColor("#F0F0F0")
        leftAxis.gridLineWidth = 1f
        leftAxis.valueFormatter = YAxisValueFormatter()
        val rightAxis = chart.axisRight
        rightAxis.axisMaximum = max.toFloat()
        rightAxis.axisMinimum = min.toFloat()
        rightAxis.textSize = 10f
        rightAxis.textColor = Color.GRAY
    }

    //设置x轴的值
    private fun setXAxis(chart: LineChart, exchIds: List<String>) {
        // Each label is the last two characters of its value plus 月, so a value ending in 05
        // becomes 05月; every value needs at least two characters. Granularity 1 with labelCount
        // equal to the label count puts one label on each point.
        val exchunits = ArrayList<String>()
        if (exchIds.isNotEmpty()) {
            exchIds.forEach {
                val result = it.substring(it.length - 2)
                exchunits.add("${result}月")
            }
        }
        val xAxis = chart.xAxis
        xAxis.textSize = 10f
        xAxis.textColor = Color.GRAY
        xAxis.labelRotationAngle = 0f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        xAxis.labelCount = exchunits.size
        //自定义x轴标签
        xAxis.valueFormatter = XAxisValueFormatter(exchunits)
    }


    /**
     * The door number was already unlocked (permissionID > 0), so it is shown without logging a
     * new view.
     */
    private fun handSell() {
        (get(R.id.tv_buildingName) as TextView).text =
            "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName}${mHouseDetailData?.moreInfo?.baseInfo?.unitName}-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo}室"
    }

    /**
     * Tells the server that this house's address was viewed, as the older detail screen does.
     */
    private fun handInfo(houseId: Int?) {
        // Falls back to mHouseId when the detail carries no house id; the empty callback ignores
        // the reply.
        AppContext.getApi().houseAddressLog(houseId ?: mHouseId, object : JsonCallback<Any>(BaseEntity::class.java) {})
    }

    /**
     * Fills the overview header: price and unit, the building address with its reveal toggle, the
     * title line, type, area and room layout, then the status banner, tags and info grid. Unit
     * example: propertyType 4 or 5 yields 元/月, the monthly price per square metre and the pay type
     * name; other types get 元/月 and the pay type name only.
     */
    fun fillOverViewData(){
        val decimalFormat = DecimalFormat("#.##")
        val unitBuilder = StringBuilder()
        unitBuilder.append("元/月")
        when(mHouseDetailData!!.propertyType){
            5,4->{
                unitBuilder.append(" ").append("${mHouseDetailData!!.unitPrice}元/㎡/月")
            }
        }
        unitBuilder.append(" ").append(mHouseDetailData!!.payTypeName)
        (get(R.id.tv_rent_price) as TextView).text = decimalFormat.format(mHouseDetailData!!.listingPrice)
        (get(R.id.tv_rent_price_unit) as TextView).text = unitBuilder.toString()
        val tvBuildingName = get(R.id.tv_buildingName) as TextView
        val ivLookBuilding = get(R.id.iv_look_building) as ImageView
        // The address is shown in full with a hide toggle when sellRentPlate is 1 or companyType
        // is 3. isShow starts false, so the first tap masks it and the second shows it again.
        if(mHouseDetailData?.sellRentPlate==1||mHouseDetailData?.companyType==3){
            val unitName=mHouseDetailData?.moreInfo?.baseInfo?.unitName
            // An empty unit name leaves out the unit part, so a building B with house number 101
            // reads B -101 室.
            val unitNameRemark= if(unitName.isNullOrEmpty()) "" else "- $unitName"
            val buildingName=mHouseDetailData?.moreInfo?.baseInfo?.buildingName
            val houseNo=mHouseDetailData?.moreInfo?.baseInfo?.houseNo
            tvBuildingName.text = "$buildingName ${unitNameRemark}-${houseNo} 室"
            var isShow = false
            ivLookBuilding.setOnClickListener {
                if (isShow) {
                    isShow = false
                    ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
                    tvBuildingName.text = "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName} ${mHouseDetailData?.moreInfo?.baseInfo?.unitName}-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo}"
                } else {
                    isShow = true
                    ivLookBuilding.setImageResource(R.mipmap.ico_zhengyan)
                    tvBuildingName.text = "楼栋门牌 ******"
                }
            }
        }else{
            // Other houses start masked. isShow starts true, so the first tap reveals: with a
            // permissionID above 0 handSell shows the address without logging, otherwise it is
            // shown and the view is logged through handInfo. A second tap masks again only when
            // permissionID is 0 or less; above 0 it stays shown.
            tvBuildingName.text = "楼栋门牌 ******"
            ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
            // Uses the entry of type 1; first throws when none exists, so the ?. calls below
            // always run.
            val i = mHouseDetailData!!.permissionList.first {
                it.permissionType == 1//1门牌号
            }
            var isShow = true
            ivLookBuilding.setOnClickListener {
                if (!isShow) {
                    i?.run {
                        if (permissionID > 0) {//购买过不显示
                        } else {
                            isShow = true
                            ivLookBuilding.setImageResource(R.mipmap.icon_zhengyan)
                            tvBuildingName.text = "楼栋门牌 ******"
                        }
                    }
                } else {
                    isShow = false
                    ivLookBuilding.setImageResource(R.mipmap.ico_zhengyan)
                    i?.run {
                        if (permissionID > 0) {
                            handSell()
                        } else {
                            tvBuildingName.text =
                                "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName}${mHouseDetailData?.moreInfo?.baseInfo?.unitName}-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo}室"
                            handInfo(mHouseDetailData?.houseId)
                        }
                    }
                }

            }
        }
        // Example: community N with 3 bedrooms and 2 living rooms gives N 3室2厅. Zero counts are
        // skipped, and the living-room part has no space before it.
        val houseTitles=StringBuilder()
        if(mHouseDetailData!!.moreInfo!!.baseInfo.communityName.isNotEmpty()){
            houseTitles.append(mHouseDetailData!!.moreInfo!!.baseInfo.communityName)
        }
        if(mHouseDetailData?.bedRoomQuantity?:0>0){
            if(houseTitles.isNotEmpty()){
                houseTitles.append(" ")
            }
            houseTitles.append("${mHouseDetailData?.bedRoomQuantity?:0}室")
        }
        if(mHouseDetailData?.livingRoomQuantity?:0>0){
            houseTitles.append("${mHouseDetailData?.livingRoomQuantity?:0}厅")
        }
        if(houseTitles.isNotEmpty()){
            (get(R.id.tv_titles) as TextView).text =houseTitles.toString()
        }else{
            (get(R.id.tv_titles) as TextView).text =""
        }
        (get(R.id.iv_back) as ImageView).setOnClickListener({
            finishAnimationlActivity()
        })
        (get(R.id.tv_community_name) as TextView).text=mHouseDetailData?.moreInfo?.baseInfo?.communityName
        (get(R.id.tv_subtitle) as TextView).visibility=if(mHouseDetailData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        (get(R.id.tv_subtitle) as TextView).text=mHouseDetailData?.title
        val priceDecimalFormat = DecimalFormat("#.##")
        (get(R.id.tv_house_price) as TextView).text=if(mHouseDetailData?.moreInfo!!.baseInfo.buildingTypeStr.isNullOrEmpty()) mHouseDetailData?.moreInfo!!.baseInfo.propertyTypeName else mHouseDetailData?.moreInfo!!.baseInfo.buildingTypeStr
        (get(R.id.tv_house_area) as TextView).text="${priceDecimalFormat.format(mHouseDetailData?.buildingArea).toString()} m²"
        // Counts joined by dashes in the order bedroom, living room, rest room, balcony, e.g.
        // 3-2-1-1.
        val houseTypes=StringBuilder()
        houseTypes.append(mHouseDetailData?.bedRoomQuantity)
        if(houseTypes.isNotEmpty()){
            houseTypes.append("-")
        }
        houseTypes.append(mHouseDetailData?.livingRoomQuantity)
        if(houseTypes.isNotEmpty()){
            houseTypes.append("-")
        }
        houseTypes.append(mHouseDetailData?.restRoomQuantity)
        if(houseTypes.isNotEmpty()){
            houseTypes.append("-")
        }
        houseTypes.append(mHouseDetailData?.balconyQuantity)
        if(houseTypes.isEmpty()){
            (get(R.id.tv_house_type) as TextView).text="-"
        }else{
            (get(R.id.tv_house_type) as TextView).text=houseTypes.toString()
        }
        // Banner, tags and info grid all read the same detail object and run after the header
        // fields.
        fillOverViewBannerInfo()
        fillOverViewDataTag()
        fillOverViewDataInfo()
    }





    // Click handler that shows or hides the building and house number in the overview section.
    private fun onHouseNoToggled(
        isShow: Ref.BooleanRef,
        view: ImageView, tv_hoseno_info: TextView,
        tv_permission_hoseno: View
    ) {
        if (isShow.element) {
            view.setImageResource(R.mipmap.icon_biyan)
            isShow.element = false
            // Example: building B, unit U and number 101 give B - U-101 室; an empty unit name
            // gives B -101 室.
            val banhao =
                if (mHouseDetailData?.moreInfo?.baseInfo?.getUnitName().isNullOrEmpty()) "" else "- " + mHouseDetailData?.moreInfo?.baseInfo?.getUnitName()
            tv_hoseno_info.text =
                "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName} ${banhao}-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo} 室"
        } else {
            // Every second call masks again, so taps alternate between shown and hidden.
            isShow.element = true
            view.setImageResource(R.mipmap.icon_zhengyan)
            tv_hoseno_info.text = "楼栋门牌 ******"
        }
    }

    // Same toggle, but the number is only revealed when the permission entry allows it.
    private fun onPermissionHouseNoToggled(
        bean: HouseSellEsfDetailResponse.DataBean.PermissionListBean,
        isShow: Ref.BooleanRef,
        view: ImageView, tv_hoseno_info: TextView,
        tv_permission_hoseno: View
    ) {
        // Revealing needs both the permission and the current flag; every other combination masks,
        // so without the permission each tap leaves the number hidden.
        if (bean.isPermission && isShow.element) {
            view.setImageResource(R.mipmap.icon_biyan)
            isShow.element = false
            val banhao =
                if (mHouseDetailData?.moreInfo?.baseInfo?.getUnitName().isNullOrEmpty()) "" else "- " + mHouseDetailData?.moreInfo?.baseInfo?.getUnitName()
            tv_hoseno_info.text =
                "${mHouseDetailData?.moreInfo?.baseInfo?.buildingName} ${banhao}-${mHouseDetailData?.moreInfo?.baseInfo?.houseNo} 室"
        } else {
            isShow.element = true
            view.setImageResource(R.mipmap.icon_zhengyan)
            tv_hoseno_info.text = "楼栋门牌 ******"
        }
    }

    // This part of the class fills the
    // overview list and binds the commission, document, more, record, shop and follow controls.

    // 房源基本信息

    // 房源ID

    // 房源概况基本信息
    fun fillOverViewDataInfo() {
        // Builds the two-column info grid in a fixed order: deposit, agent fee, listing date,
        // level, vacancy, type, orientation, purpose, decoration, year, lift ratio, floor and last
        // viewing. Purpose and decoration codes outside 0 to 5 add no row, so the grid can be
        // shorter. Then binds the commission, document and more rows, the record date, the
        // copyable house code and the shop, pick and follow buttons.
        val mRvHouseInfo = get<RecyclerView>(R.id.rv_house_info)
        mRvHouseInfo.setHasFixedSize(true)
        mRvHouseInfo.layoutManager = GridLayoutManager(mContext, 2)
        mRvHouseInfo.isNestedScrollingEnabled = false
        val mList = ArrayList<TextLableBean>()
        //押金
        val decFormat = DecimalFormat("#,###")
        mList.add(TextLableBean("押金", decFormat.format(mHouseDetailData!!.depositAmount).toString() + "元"))
        //中介费
        mList.add(TextLableBean("中介费", if (mHouseDetailData!!.agentAmount == null) "-" else decFormat.format(mHouseDetailData!!.agentAmount).toString() + "元"))
        //挂牌日期
        mList.add(TextLableBean("挂牌", if (mHouseDetailData!!.listingTime == null) "-" else mHouseDetailData!!.listingTime.replace("-", ".")))
        //等级
        when (mHouseDetailData!!.houseLevel) {
            // houseLevel 1 to 3 map to the A, B and C labels; any other value shows 未分级.
            1 -> {
                mList.add(TextLableBean("等级", "A级(聚焦房)"))
            }
            2 -> {
                mList.add(TextLableBean("等级", "B级"))
            }
            3 -> {
                mList.add(TextLableBean("等级", "C级"))
            }
            else -> {
                mList.add(TextLableBean("等级", "未分级"))
            }
        }
        //空置
        if (mHouseDetailData!!.moreInfo.baseInfo.houseStatus != null && mHouseDetailData!!.moreInfo.baseInfo.houseStatus.isNotEmpty())
            mList.add(TextLableBean("空置", mHouseDetailData!!.moreInfo.baseInfo.houseStatus))
        else
            mList.add(TextLableBean("空置", "-"))
        //类型
        mList.add(TextLableBean("类型", if (mHouseDetailData!!.moreInfo.baseInfo.buildingTypeStr.isNullOrEmpty().not()) mHouseDetailData!!.moreInfo.baseInfo.buildingTypeStr else "-"))

        //朝向
        mList.add(TextLableBean("朝向", if (mHouseDetailData!!.moreInfo.baseInfo.orientationName.isNullOrEmpty().not()) mHouseDetailData!!.moreInfo.baseInfo.orientationName else "-"))

        //用途
        when (mHouseDetailData!!.moreInfo.baseInfo.propertyType) {
            // Purpose codes 0 to 5 each add one row; code 0 shows -.
            0 -> mList.add(TextLableBean("用途", "-"))
            1 -> mList.add(TextLableBean("用途", "住宅"))
            2 -> mList.add(TextLableBean("用途", "公寓"))
            3 -> mList.add(TextLableBean("用途", "别墅"))
            4 -> mList.add(TextLableBean("用途", "写字楼"))
            5 -> mList.add(TextLableBean("用途", "商铺"))
        }
        //装修
        when (mHouseDetailData!!.moreInfo.baseInfo.decoration) {
            // Decoration codes 0 to 5 each add one row; code 0 shows -.
            0 -> mList.add(TextLableBean("装修", "-"))
            1 -> mList.add(TextLableBean("装修", "毛坯"))
            2 -> mList.add(TextLableBean("装修", "简装"))
            3 -> mList.add(TextLableBean("装修", "普装"))
            4 -> mList.add(TextLableBean("装修", "精装"))
            5 -> mList.add(TextLableBean("装修", "豪装"))
        }
        //年代
        mList.add(TextLableBean("年代", if (mHouseDetailData!!.moreInfo.baseInfo.buildingTime != null && mHouseDetailData!!.moreInfo.baseInfo.buildingTime.isNotEmpty()) mHouseDetailData!!.moreInfo.baseInfo.buildingTime else "-"))
        //电梯
        mList.add(TextLableBean("电梯", if (mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio != null && mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio.isNotEmpty()) mHouseDetailData!!.moreInfo.propertyInfo.liftHouseholdsRatio else "-"))
        // 楼层
        val floorLocationDesc: String = mHouseDetailData!!.floorLocationDesc
        // 暂无数据 marks a missing total floor count. Example: a description 中楼层 with total 18 gives
        // 中楼层/18; a description alone gives the description; a total alone gives the total;
        // neither gives -.
        if (floorLocationDesc.isNotEmpty() && mHouseDetailData!!.totalFloorNumber.equals("暂无数据")) {
            mList.add(TextLableBean("楼层", floorLocationDesc))
        } else if (floorLocationDesc.isNullOrEmpty() && !mHouseDetailData!!.totalFloorNumber.equals("暂无数据")) {
            mList.add(TextLableBean("楼层", mHouseDetailData!!.totalFloorNumber))
        } else if (floorLocationDesc.isNotEmpty() && !mHouseDetailData!!.totalFloorNumber.equals("暂无数据")) {
            mList.add(TextLableBean("楼层", floorLocationDesc + "/" + mHouseDetailData!!.totalFloorNumber))
        } else {
            mList.add(TextLableBean("楼层", "-"))
        }
        //看房
        mList.add(TextLableBean("看房", if (mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime != null && mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime.isNotEmpty()) mHouseDetailData!!.moreInfo.baseInfo.recentHouseViewTime else "-"))

        // The adapter receives the RecyclerView as well as the rows.
        mRvHouseInfo.adapter = OverViewInfoAdapter(mRvHouseInfo, mList)
        //委托
        get<LinearLayout>(R.id.ll_commission).findViewById<TextView>(R.id.tv_key).text = "委托"
        // Missing entrust info shows 未上传委托协议 in grey with no arrow and no click.
        get<LinearLayout>(R.id.ll_commission).findViewById<TextView>(R.id.tv_value).text = if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) "未上传委托协议" else mHouseDetailData!!.entrust.entrustInfo
        get<LinearLayout>(R.id.ll_commission).findViewById<ImageView>(R.id.iv_more).visibility = if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
        // entrustInfo must be non-null here, because isNotEmpty is called on it directly.
        if (mHouseDetailData!!.entrust.entrustInfo.isNotEmpty())
            get<LinearLayout>(R.id.ll_commission).setOnClickListener {
                startAnimationActivity(Intent(mContext, HouseEsfEntrustActivity::class.java).putExtra("EXTRA_HOUSE_ESF_ID", mHouseId).putExtra("MANAGER_TYPE", 0))
            }
        if (mHouseDetailData!!.entrust.entrustInfo.isNullOrEmpty())
            get<LinearLayout>(R.id.ll_commission).findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#999999"))
        //备件
        get<LinearLayout>(R.id.ll_document).findViewById<TextView>(R.id.tv_key).text = "备件"
        // The document row follows the same rule: a click target only when partInfo is present,
        // grey placeholder text otherwise.
        get<LinearLayout>(R.id.ll_document).findViewById<TextView>(R.id.tv_value).text = if (mHouseDetailData!!.entrust.partInfo.isNullOrEmpty()) "未上传备件信息" else mHouseDetailData!!.entrust.partInfo
        get<LinearLayout>(R.id.ll_document).findViewById<ImageView>(R.id.iv_more).visibility = if (mHouseDetailData!!.entrust.partInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (mHouseDetailData!!.entrust.partInfo.isNotEmpty())
            get<LinearLayout>(R.id.ll_document).setOnClickListener {
                startAnimationActivity(Intent(mContext, HouseEsfSpareManagerActivity::class.java).putExtra("EXTRA_HOUSE_ESF_ID", mHouseId).putExtra("MANAGER_TYPE", 0))
            }
        else get<LinearLayout>(R.id.ll_document).findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#999999"))
        //更多
        get<LinearLayout>(R.id.ll_more).findViewById<TextView>(R.id.tv_key).text = "更多"
        get<LinearLayout>(R.id.ll_more).findViewById<TextView>(R.id.tv_value).text = "看房、价格、业主、房源、小区等"
        get<LinearLayout>(R.id.ll_more).findViewById<ImageView>(R.id.iv_more).visibility = View.VISIBLE
        // The more row always opens the more sheet.
        get<LinearLayout>(R.id.ll_more).setOnClickListener {
            showMoreDialog()
        }
        //录盘
        val date = DateUtil.formatType(mHouseDetailData!!.moreInfo.baseInfo.inDate, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss")
        // inDate is reformatted from yyyy-MM-dd HH:mm:ss to the Chinese pattern and then shortened
        // by dateDispose.
        get<TextView>(R.id.tv_record_house_date).text = "录盘 ${dateDispose(date)} "
        //房源编号
        get<TextView>(R.id.tv_house_number).text = "编号  ${mHouseDetailData!!.houseCode}  复制"

        // Copies only the house code, not the surrounding label text, to the clipboard.
        get<TextView>(R.id.tv_house_number).setOnClickListener {
            val mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData: ClipData = ClipData.newPlainText("text", mHouseDetailData!!.houseCode.toString())
            mClipboardManager.setPrimaryClip(mClipData)
            ToastUtil.showTextToast("已复制")
        }

        // The shop button shows only for shelvesStatus 2, status 1, not sealed and out-site; every
        // other combination hides it.
        if (mHouseDetailData!!.shelvesStatus == "2") {
            if (mHouseDetailData!!.status == 1) {
                if (mHouseDetailData!!.isSeal == false) {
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

        // The pick button follows the same rule without the out-site condition.
        if (mHouseDetailData!!.shelvesStatus == "2") {
            if (mHouseDetailData!!.status == 1) {
                if (mHouseDetailData!!.isSeal == false) {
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
            startAnimationActivity(Intent(mContext, PickingHouseActivity::class.java).putExtra("houseid", mHouseId).putExtra("housetype", 1))
        }

        get<LinearLayout>(R.id.ll_over_shop).setOnClickListener {
            if (mHouseDetailData!!.isShoped)
                loadRemoveShop()
            else
                loadIsShop()
        }


        // companyType 3 hides the follow button while shelvesStatus is 0; every other case shows
        // it.
        if (mHouseDetailData!!.companyType == 3) {//根据上架状态显示是否可跟进
            if (mHouseDetailData!!.shelvesStatus == "0") {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.GONE
            } else {
                get<LinearLayout>(R.id.ll_over_follow).visibility = View.VISIBLE
            }
        } else {
            get<LinearLayout>(R.id.ll_over_follow).visibility = View.VISIBLE
        }
        get<LinearLayout>(R.id.ll_over_follow).setOnClickListener {
            loadFollow(!mHouseDetailData!!.isIsFocus, "2")
        }
        // Shop and focus state are drawn from the current detail before the key row is set up.
        initFollowState(mHouseDetailData!!.isIsFocus)
        initShopState(mHouseDetailData!!.isShoped)
        initKey()
    }








    /**
     * 处理时间格式
     */
    private fun dateDispose(date: String): String {
        // Expects yyyy年MM月dd日 HH:mm:ss with at least 17 characters. When characters 0 to 3 equal
        // the current year the result is characters 5 to 16, MM月dd日 HH:mm; otherwise characters 0
        // to 16, yyyy年MM月dd日 HH:mm. Seconds are always dropped.
        val year = DateUtil.getYear().toString()
        val y = date.substring(0, 4)
        if (year == y) {
            return date.substring(5, 17)
        } else {
            return date.substring(0, 17)
        }
    }




    // The key-section views, looked up by id each time they are used.
    private val iv_key_more: ImageView get() = findViewById(R.id.iv_key_more)
    private val tv_key_address: TextView get() = findViewById(R.id.tv_key_address)
    private val tv_key_borrow: TextView get() = findViewById(R.id.tv_key_borrow)
    private val tv_key_state: TextView get() = findViewById(R.id.tv_key_state)
    private val rlayout: View get() = findViewById(R.id.rlayout)

    /**
     * Sets the key row from isHasKey and keyInfo. With a key, nothing changes unless keyInfo and
     * keyUserId are non-null and the status name is 在店, 锁定 or 他借; any other status leaves the row
     * as the layout set it. Without a key the row offers 提交钥匙, which for companyType 2 shows only
     * with permission 35.
     */
    fun initKey() {
        if (mHouseDetailData!!.isHasKey) {
            if (mHouseDetailData!!.keyInfo != null) {
                if (mHouseDetailData!!.keyInfo.keyUserId != null) {
                    if (mHouseDetailData!!.keyInfo.keyStatusName == "在店") {
                        // companyType 2 with the key in store: the location is the store name,
                        // plus the group name when present, and the borrow button shows in yellow.
                        if (mHouseDetailData!!.companyType == 2) {
                            tv_key_state.setText("钥匙·在店")
                            tv_key_state.setTextColor(Color.parseColor("#333333"))
                            tv_key_address.setText(
                                if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName
                                else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName
                            )

                            tv_key_borrow.visibility = View.VISIBLE
                            tv_key_borrow.text = "借用钥匙"
                            tv_key_borrow.setBackgroundResource(R.drawable.shape_yellow_rounded_5dp)
                            tv_key_borrow.setTextColor(Color.parseColor("#ffffff"))
                            iv_key_more.visibility = View.GONE
                        } else if (mHouseDetailData!!.companyType == 3) {
                            tv_key_borrow.visibility = View.GONE
                            iv_key_more.visibility = View.VISIBLE
                            if (mHouseDetailData!!.keyInfo.keyType == 1) {
                                //实体
                                tv_key_state.text = "实体钥匙"
                                tv_key_address.text = "钥匙编号: " + mHouseDetailData!!.keyInfo.keyCode
                            } else {
                                //电子
                                tv_key_state.text = "电子钥匙"
                                tv_key_address.text = "电子密码: " + mHouseDetailData!!.keyInfo.keyCode
                            }

                            rlayout.setOnClickListener {
                                startAnimationActivity(Intent(
                                    mContext,
                                    KeyManagerActivity::class.java
                                ).putExtra(
                                    "key_id", mHouseDetailData!!.keyInfo.id
                                )
                                    .putExtra("house_type", mHouseDetailData!!.companyType)
                                    .putExtra(
                                        "house_id", mHouseId
                                    )
                                )
                            }
                        }

                        // Bound for every in-store key, including companyType 3 where the button
                        // is hidden; a tap opens the borrow sheet.
                        tv_key_borrow.setOnClickListener(object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View) {
                                showBorrowKeyDialog()
                            }
                        })
                    }else if (mHouseDetailData!!.keyInfo.keyStatusName == "锁定"){
                        // Locked and borrowed-by-others keys show a grey 无法借用 button with no click
                        // bound in these branches, and the state text in orange or red.
                        tv_key_state.setText("钥匙·锁定")
                        tv_key_address.setText(
                            if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName
                            else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName
                        )

                        tv_key_borrow.visibility = View.VISIBLE
                        iv_key_more.visibility = View.GONE
                        tv_key_state.setTextColor(Color.parseColor("#ff7742"))
                        tv_key_borrow.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
                        tv_key_borrow.setTextColor(Color.parseColor("#999999"))
                        tv_key_borrow.text = "无法借用"
                    }else if (mHouseDetailData!!.keyInfo.keyStatusName == "他借"){
                        tv_key_state.setText("钥匙·他借")
                        tv_key_address.setText(
                            if (mHouseDetailData!!.keyInfo.groupName.isNullOrEmpty()) mHouseDetailData!!.keyInfo.storeName
                            else mHouseDetailData!!.keyInfo.storeName + "·" + mHouseDetailData!!.keyInfo.groupName
                        )

                        tv_key_borrow.visibility = View.VISIBLE
                        iv_key_more.visibility = View.GONE
                        tv_key_state.setTextColor(Color.parseColor("#e71421"))
                        tv_key_borrow.setBackgroundResource(R.drawable.shape_f2f2f2_rounded_5dp)
                        tv_key_borrow.setTextColor(Color.parseColor("#999999"))
                        tv_key_borrow.text = "无法借用"
                    }
                }
            }
        } else {
            tv_key_state.text = "无钥匙"
            tv_key_address.text = "钥匙信息为空"

            tv_key_borrow.visibility = View.VISIBLE
            iv_key_more.visibility = View.GONE
            tv_key_state.setTextColor(Color.parseColor("#999999"))
            tv_key_borrow.setBackgroundResource(R.drawable.shape_e71421_rounded_5dp)
            tv_key_borrow.setTextColor(Color.parseColor("#ffffff"))
            tv_key_borrow.text = "提交钥匙"

            var permissionList = mHouseDetailData!!.permissionList
            // first throws when no entry has type 35.
            val bean = permissionList.first { it.permissionType == 35 }
            if (mHouseDetailData!!.companyType == 2) {
                if (bean.isPermission) {
                    tv_key_borrow.visibility = View.VISIBLE
                } else {
                    tv_key_borrow.visibility = View.GONE
                }
            } else {
                tv_key_borrow.visibility = View.VISIBLE
            }

            // The submit button opens the key upload sheet, whichever company type it is shown
            // for.
            tv_key_borrow.setOnClickListener {
                showUpKeyDialog()
            }
        }
    }

    fun showUpKeyDialog() {
        // -1 is MATCH_PARENT for the width; the height is 70% of the screen and an outside touch
        // does not close the sheet.
        val moreDialog = UpKeyDialog(this, mContext).setCanceledOnTouchOutside(false)
        // bottom sheet, full width, 70% of the screen height
        moreDialog.setWidthAndHeight(-1, DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10)
            .fromBottom()
            .showDialog()
    }

    /**
     * Key-photo twin of addImagesView over keyImageList and imageAdapter, with the same add tile,
     * the 10-minus-size limit, the placeholder at index 1 and the preview offset.
     */
    fun addImageView(position: Int) {
        if (position == 0) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(10 - keyImageList.size)
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {
                    }

                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        if (result != null && result.size > 0) {
                            var upImage = UpImage()
                            upImage.imagepath = ""
                            upImage.isloading = true
                            keyImageList.add(1, upImage)
                            imageAdapter!!.notifyDataSetChanged()

                            var imagespath = ArrayList<String>()
                            for (index in 0 until result.size) {
                                var path =
                                    if (result[index].isCompressed) result[index].compressPath else result[index].path
                                imagespath.add(path)
                            }
                            updateAdapter(imagespath)
                        }
                    }

                })
        } else {
            var firstlist = ArrayList<String>()
            for (item in imageAdapter?.data!!) {
                if (item.imagepath.isNotEmpty() && !item.isloading) {
                    firstlist.add(item.imagepath)
                }
            }
            // Any entry still loading makes the preview open at index 0, since the placeholder
            // shifts adapter positions.
            val hasloading = imageAdapter?.data!!.any {
                it.isloading
            }
            if (hasloading) {
                lookBigImage(0, firstlist)
            } else {
                lookBigImage(position - 1, firstlist)
            }
        }
    }







    /**
     * Waits for uploadImageFile on the IO dispatcher, then swaps the placeholder for the uploaded
     * photos on the main thread.
     */
    private fun updateAdapter(files: List<String>) {
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                uploadImageFile(files)
            }
            // Drop the loading placeholder before appending the uploaded images
            val find = keyImageList.find { it.isloading }
            if (find != null) {
                keyImageList.remove(find)
            }
            keyImageList.addAll(list)
            imageAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * HouseRentDetailUploadImageFileCallback receives the continuation and this activity; it must
     * resume exactly once with the uploaded photos, or updateAdapter never continues.
     */
    internal suspend fun uploadImageFile(files: List<String>): List<UpImage> = suspendCoroutine { continuation ->
        AppContext.getApi().uploadMulit(files, HouseRentDetailUploadImageFileCallback(this, continuation, UploadFileResponse::class.java))
    }

    /**
     * Uploads one path through the multi-file call; HouseRentDetailUploadImageCallback handles the
     * reply.
     */
    private fun uploadImage(files: String) {
        val files = mutableListOf<String>(files)
        AppContext.getApi().uploadMulit(files, HouseRentDetailUploadImageCallback(this, UploadFileResponse::class.java))
    }

    /**
     * Opens the full-screen preview at index within the given paths, with the download button
     * hidden.
     */
    private fun lookBigImage(index: Int, image: List<String>) {
        ImagePreview.getInstance()
            .setContext(this)
            .setIndex(index)
            .setShowDownButton(false)
            .setImageList(image)
            .start()
    }

    /**
     * 添加/修改钥匙记录
     * @param id 钥匙id
     * @param code 钥匙编码
     * @param keyType 钥匙类型
     * @param remark 备注
     * @param path 钥匙照片列表
     */
    internal fun loadHouseKey(id: Int, code: String, keyType: String, remark: String, path: List<String>) {
        // The loading view covers the whole request. id above 0 updates that key, otherwise a new
        // key is created; one callback serves both, and code 0 shows a toast and reloads detail
        // type 0.
        showLoadingView()
        val callback = object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(data: Any?, call: Call, response: Response) {
                data as BaseEntity
                if (data.code == 0) {
                    ToastUtil.showTextToast("提交钥匙成功")
                    loadDetailData(0)
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        }
        if (id > 0) {
            AppContext.getApi().houseKeyUpdate(mHouseId, id, code, keyType, remark, path, callback)
        } else {
            AppContext.getApi().houseKeyCreate(mHouseId, code, keyType, remark, path, callback)
        }
    }

    /**
     * 选择钥匙dialog
     */
    internal fun showSelectKeyDialog(i: Int, tvStartTime: TextView, tvEndTime: TextView) {
        // Bottom sheet 60% of the screen high; the two time views are handed over for the dialog
        // to fill.
        HouseRentDetailSelectKeyDialog(
            this@HouseRentDetailActivity,
            i,
            tvStartTime,
            tvEndTime,
            mContext
        )
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 6 / 10)
            .fromBottom()
            .showDialog()
    }
    /**
     * Bottom sheet 40% of the screen high for the borrow remark.
     */
    private fun showBorrowKeyDialog() {
        HouseRentDetailBorrowKeyDialog(
            this@HouseRentDetailActivity,
            mContext
        )
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 4 / 10)
            .fromBottom()
            .showDialog()
    }
    /**
     * 借用钥匙申请
     */
    internal fun houseKeyBorrowApply(remark: String, id: Int) {
        // Code 0 shows a toast and reloads detail type 0; no loading view is shown.
        AppContext.getApi().houseKeyBorrowApply(remark, id,
                object : JsonCallback<Any>(BaseEntity::class.java) {
                    override fun onSuccess(data: Any?, call: Call, response: Response) {
                        data as BaseEntity
                        if (data.code == 0) {
                            ToastUtil.showTextToast("借用钥匙成功")
                            loadDetailData(0)
                        }
                    }
                })
    }

    /**
     * Bottom sheet 80% of the screen high.
     */
    private fun showMoreDialog() {
        HouseRentMoreDialog(this@HouseRentDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 8 / 10)
            .fromBottom()
            .showDialog()
    }



    private fun fillOverViewDataTag() {
        // Shows only labels from a fixed set, in the order the server sent them. Example: 新上,
        // 南北通透, 有钥匙 shows 新上 and 有钥匙. With null or empty labels the flow layout keeps its layout
        // visibility.
        if (mHouseDetailData!!.labels != null && mHouseDetailData!!.labels!!.size != 0) {
            val flowLayout = get<TagFlowLayout>(R.id.id_flowlayout)
            flowLayout.visibility = View.VISIBLE
            val list = mutableListOf<String>()
            for (label in mHouseDetailData!!.labels!!) {
                if (label == "新上" || label == "公盘" || label == "私盘" || label == "满两年" || label == "近地铁" || label == "随时看房" || label == "有钥匙") {
                    list.add(label)
                }
            }
            flowLayout.adapter = HouseRentDetailOverViewTagAdapter(ArrayList(list), this@HouseRentDetailActivity, flowLayout)
        }
    }



    //判断是否写跟进
    //判断是否写带看
    //判断是否编辑房源

    // Fills the overview banner and the bottom action bar from the house's shelves status,
    // status, status reason and permissions.
    fun fillOverViewBannerInfo() {

        // The local val shadows the field, so the branches read one snapshot, while click
        // listeners use this.mHouseDetailData and see the value current at tap time.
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


        // The optional bottom buttons are all hidden first, so each branch below only turns on
        // what it needs.
        llBottomEdit.visibility = View.GONE
        llBottomShop.visibility = View.GONE
        llBottomFollow.visibility = View.GONE
        tvBottomWriteFollow.visibility = View.GONE
        tvBottomWriteLookat.visibility = View.GONE
        tvBottomRed.visibility = View.GONE


        // shelvesStatus 0, the 草稿 banner: grey background, edit and 提交审核 buttons, and the survey
        // link. Editing sets isEditHouse for a reload on return.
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
                isEditHouse = true
            }

            tvBottomRed.setOnClickListener {
                showArraignedDialog()
            }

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


        // shelvesStatus 1, the 审核中 banner in blue; the red button opens the check dialog instead
        // of submitting.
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

        // shelvesStatus 3, the 驳回 banner in red; the red button reads 重新提审, or 挂牌 for companyType
        // 3, and submits again.
        if (mHouseDetailData.shelvesStatus == "3") {

            llOverviewTop.visibility = View.VISIBLE
            llBannerInfo.visibility = View.VISIBLE

            viewBg.visibility = View.GONE
            llFocus.visibility = View.GONE

            llBottomEdit.visibility = View.VISIBLE
            tvBottomRed.visibility = View.VISIBLE
            tvBottomRed.text = "重新提审"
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




        // Listed, valid and not sealed: shop and focus buttons, write-follow where allowed, and a
        // red 写带看 button; houseLevel 1 switches the top area to the focus block.
        if (mHouseDetailData.shelvesStatus == "2"
            && mHouseDetailData.status == 1
            && !mHouseDetailData.isSeal) {

            val permissionList = mHouseDetailData.permissionList
            // first throws when no entry has type 5.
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
                loadFollow(!this.mHouseDetailData!!.isIsFocus, "2")
            }


            // Write-follow shows for companyType 2 with permission 5, and always for companyType
            // 3.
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

            // Opening the look-at form sets isLookAt, so onResume reloads that list on return.
            tvBottomRed.visibility = View.VISIBLE
            tvBottomRed.text = "写带看"
            tvBottomRed.setOnClickListener {
                startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java)
                    .putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=${mHouseId}&")
                    .putExtra("EXTRA_SHOW_TITLE", true))
                isLookAt = true
            }


            // The red button is stretched with weight 1 and 16 dp side margins when write-follow
            // sits beside it.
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


            // houseLevel 1 shows the focus block instead of the status banner. Without images the
            // banner include hides and view_empty takes status bar plus 60 dp, e.g. 80 + 180 = 260
            // px at density 3; with images the focus block overlaps the banner by 15 dp.
            if (mHouseDetailData.houseLevel == 1) {
                llOverviewTop.visibility = View.GONE
                llBannerInfo.visibility = View.GONE

                llFocus.visibility = View.VISIBLE
                viewBg.visibility = View.VISIBLE

                val viewEmpty: View = findViewById(R.id.view_empty)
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
                    params.setMargins(ViewUtils.dip2px(mContext, 10f), ViewUtils.dip2px(mContext, -15f), ViewUtils.dip2px(mContext, 10f), 0)
                    llFocus.layoutParams = params

                    viewEmpty.visibility = View.GONE
                }
            } else {
                // Any other level hides both the status banner and the focus block, and the top
                // margin of ll_overview_top depends on whether images exist.
                llOverviewTop.visibility = View.GONE
                llBannerInfo.visibility = View.GONE

                llFocus.visibility = View.GONE
                viewBg.visibility = View.GONE

                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin = 0
                val viewEmpty: View = findViewById(R.id.view_empty)
                if (mHouseDetailData.imageList == null || mHouseDetailData.imageList.size == 0) {
                    findViewById<View>(R.id.include_toolbar_banner).visibility = View.GONE
                    viewEmpty.visibility = View.VISIBLE
                    val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params1.height = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 60f)
                    viewEmpty.layoutParams = params1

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
            }
        }

        // Invalid houses (status 0). This runs after the shelves branches, so it overrides the red
        // button's label and listener set there; write-follow and write-look-at show only when
        // invalidFromShelvesStatus is 2.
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
            // Re-listing opens the person dialog for companyType 3 and the general dialog
            // otherwise, which receives invalidFromShelvesStatus.
            tvBottomRed.setOnClickListener {

                if (mHouseDetailData.companyType == 3) {
                    showAgainHousePersonDialog()
                } else {
                    showAgainHouseDialog(mHouseDetailData.invalidFromShelvesStatus)
                }

            }

            if (mHouseDetailData.invalidFromShelvesStatus != 2) {
                /**
                 * invalidFromShelvesStatus 不为 2 时不显示写跟进和写带看
                 */
                tvBottomWriteFollow.visibility = View.GONE
                tvBottomWriteLookat.visibility = View.GONE
            }


            // All three bottom buttons share the row with weight 1, and the red one also gets an
            // end margin.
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


            // The top spacing follows the image rule used above: without images view_empty takes
            // the header's height and the banner block moves 15 dp down.
            val viewEmpty: View = findViewById(R.id.view_empty)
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

            // Every invalid reason shows the same red banner style; only the status text changes.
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

            // Example: with a lock time T the banner reads 封盘中, an ideographic space, T 自动解封. A
            // survey image with no lock time gives 封盘中 手动解封, and no survey image gives just 封盘中.
            val sbStatusStr = StringBuilder("封盘中")

            if (mHouseDetailData.surveyImage != null) {
                sbStatusStr.append("\u3000")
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


            // Sealed houses get the same shop, focus, write-follow and 写带看 buttons as listed ones;
            // first again throws without an entry of type 5.
            val permissionList = mHouseDetailData.permissionList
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



            // Amber banner with the seal text and the survey short description below it.
            llOverviewTop.setBackgroundColor(Color.parseColor("#FEF0DE"))

            findViewById<TextView>(R.id.tv_status).text = sbStatusStr.toString()
            findViewById<TextView>(R.id.tv_status).setTextColor(Color.parseColor("#B8741A"))

            findViewById<TextView>(R.id.tv_status_info).text = mHouseDetailData.surveyShortDesc
            findViewById<TextView>(R.id.tv_status_info).setTextColor(Color.parseColor("#BF802E"))
        }

        // The more button is bound whatever the status, and builds its list when tapped.
        findViewById<LinearLayout>(R.id.ll_bottom_more).setOnClickListener {
            showBottomMoreDialog()
        }

    }





    // Builds the bottom more-actions list from company type, listing status and permissions.
    private fun showBottomMoreDialog() {
        // Builds the bottom action list; each TLableBean id is dispatched by bottomMoreData. For a
        // companyType 2 house that is listed and valid, every item is gated by its own permission
        // entry. Other states and company types get fixed lists where only delete may need
        // permission 33; non-2 company types swap in 提交钥匙 (33) and 上传实勘 (44) when no key or no
        // images exist.
        if (mHouseDetailData == null) {
            return;
        }
        if (mHouseDetailData!!.isOutSite) {

        }
        val list: MutableList<TLableBean> = mutableListOf()
        if (mHouseDetailData?.companyType == 2) {
            if (mHouseDetailData?.shelvesStatus == "2") {
                if (mHouseDetailData?.status == 1) {
                    // ?. with == true treats a null list as no permission, but first still throws
                    // when the list lacks the entry.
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
                        // mSurveyImage and its image list must be loaded, or the !! throws when
                        // permission 14 is granted.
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
                    // An invalid companyType 2 house gets the fixed list, with 关闭外网 or 外网访问 chosen
                    // by isOutSite.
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
            } else {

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
            if (mHouseDetailData!!.shelvesStatus == "2") {
                if (mHouseDetailData!!.status == 1) {


                    // Non-2 company types decide key and survey items by data: 钥匙管理 with a key,
                    // 提交钥匙 without; 实勘管理 with images, 上传实勘 without.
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
                    // Seal items flip with the seal flag: 申请解封 when sealed, 申请封盘 otherwise.
                    if (mHouseDetailData!!.isSeal) {

                        list.add(TLableBean(9, R.mipmap.icon_house_fengpan, "申请解封"))
                    } else {

                        list.add(TLableBean(8, R.mipmap.icon_house_fengpan, "申请封盘"))
                    }
                    if (mHouseDetailData!!.status == 1) {

                        list.add(TLableBean(10, R.mipmap.icon_house_wuxiao, "转为无效"))
                    } else {

                        list.add(TLableBean(11, R.mipmap.icon_house_wuxiao, "转为有效"))
                    }
                    // 取消收录 appears only while isOutSiteOn is true.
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

        // The list is copied into an ArrayList for the sheet; an outside tap closes it.
        HouseRentDetailBottomMoreDialog(
            this, ArrayList(list), mContext
        ).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }




    /**
     * Maps ids to actions. 33 and 44 are the no-key and no-survey variants of 3 and 4. Editing (2)
     * sets isEditHouse and opens the web form with houseSellType 2 and from=detail. 3 reads
     * keyInfo and 4 reads mSurveyImage with !!. 14 and 15 open the same out-site dialog with false
     * and true, and 13 publishes with false.
     */
    internal fun bottomMoreData(type: Int) {
        when (type) {
            33 -> showUpKeyDialog()
            44 -> startAnimationActivity(Intent(mContext, HouseSurveySubmitAndEditActivity::class.java)
                    .putExtra("key_house_id", mHouseId)
                    .putExtra("key_house_detail_edit_bean", mHouseDetailData as Serializable?))
            // The description list is passed as a Serializable extra along with the title.
            1 -> startAnimationActivity(Intent(mContext, HouseEsfTitleDescActivity::class.java).putExtra("key_house_id", mHouseId)
                    .putExtra("data", mHouseDetailData!!.houseDesc.descList as Serializable)
                    .putExtra("housetitle", mHouseDetailData!!.title))
            2 -> {
                startAnimationActivity(Intent(mContext, WebViewJsBridgesActivity::class.java)
                        .putExtra("EXTRA_URL", "${AppConfig.WEB_INPUT_ESF}houseId=$mHouseId&houseSellType=2&from=detail&")
                        .putExtra("EXTRA_SHOW_TITLE", true)

                )
                isEditHouse = true

            }
            3 -> startAnimationActivity(Intent(mContext, KeyManagerActivity::class.java)
                    .putExtra("key_id", mHouseDetailData!!.keyInfo.id)
                    .putExtra("house_type", mHouseDetailData!!.companyType)
                    .putExtra("house_id", mHouseId))
            4 -> startAnimationActivity(Intent(mContext, HouseSurveyManagerActivity::class.java)
                    .putExtra(HouseSurveyManagerActivity.EXTRA_IMAGE_LIST, mSurveyImage!!.imageList as Serializable?)
                    .putExtra("houseid", mHouseId)
                    .putExtra("sid", mSurveyImage!!.id)
                    .putExtra("databean", mHouseDetailData as Serializable?)
            )

            5 -> startAnimationActivity(Intent(mContext, HouseEsfSpareManagerActivity::class.java).putExtra("EXTRA_HOUSE_ESF_ID", mHouseId).putExtra("MANAGER_TYPE", 1))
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
            16 -> showDeleteHouseDialog()
        }


    }

    /**
     * Finishes the screen only when the reply reports success; the loading view hides either way.
     */
    internal fun loadDelete() {
        showLoadingView()
        AppContext.getApi().deleteEsfHouse(mHouseId, object : JsonCallback<Any>(ResultDataResponse::class.java) {

            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as ResultDataResponse).isSuccess) {
                    finishAnimationActivity()
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()

            }

        })
    }

    private fun showDeleteHouseDialog() {
        DeleteHouseDialog(this@HouseRentDetailActivity, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    //关闭房源场外链接
    internal fun closeHouseOutSiteInfo() {
        // Code 0 reloads detail type 3; the loading view hides either way.
        showLoadingView()
        AppContext.getApi().houseCloseOutsite(mHouseId, object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as BaseEntity).code == 0) {
                    loadDetailData(3)
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    //开启房源场外链接
    internal fun openHouseOutSiteInfo() {
        // Code 0 reloads detail type 3; the loading view hides either way.
        showLoadingView()
        AppContext.getApi().houseOpenOutsite(mHouseId, object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as BaseEntity).code == 0) {
                    loadDetailData(3)
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }


    /**
     * An outside touch does not close this sheet; isShowIncome comes from bottomMoreData.
     */
    private fun showOutLineDialog(isShowIncome: Boolean) {
        OutLineDialog(isShowIncome, this@HouseRentDetailActivity, mContext)
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    /**
     * Success shows a toast and reloads detail type 4; a null or failed reply shows the failure
     * toast.
     */
    internal fun publishHouseOutSiteInfo(isPublish: Boolean) {
        showLoadingView()

        AppContext.getApi().publishHouseOutSiteInfo(mHouseId, isPublish, object : JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val resultDataResponse = t as ResultDataResponse?
                if (resultDataResponse != null && resultDataResponse.isSuccess) {
                    ToastUtil.showTextToast("发布成功")
                    loadDetailData(4)
                } else {
                    ToastUtil.showTextToast("发布失败")
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    /**
     * Reason codes 12, 13, 11, 14 and 15 match the statusReason cases in fillOverViewBannerInfo;
     * only the first entry is built with true.
     */
    private fun showInvalidDialog() {
        var mDataBeans = mutableListOf<LableBean>()
        mDataBeans.add(LableBean(true, 0, 12, "内成交"))
        mDataBeans.add(LableBean(false, 0, 13, "外成交"))
        mDataBeans.add(LableBean(false, 0, 11, "暂缓"))
        mDataBeans.add(LableBean(false, 0, 14, "信息有误"))
        mDataBeans.add(LableBean(false, 0, 15, "其他"))
        HouseRentDetailInvalidDialog(this@HouseRentDetailActivity, ArrayList(mDataBeans), mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    /**
     * Code 0 shows a toast and reloads detail type 3.
     */
    internal fun houseStateInvalid(type: String, reason: String) {
        AppContext.getApi().houseStateInvalid(mHouseId, type, reason, object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as BaseEntity).code == 0) {
                    ToastUtil.showTextToast("转无效成功")
                    loadDetailData(3)
                }
            }
        })
    }

    /**
     * Sends 0 and 0 with the house id; code 0 reloads detail type 3.
     */
    private fun houseStateValid() {
        AppContext.getApi().houseStateValid(mHouseId, 0, 0, object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as BaseEntity).code == 0) {
                    loadDetailData(3)
                }
            }
        })
    }

    /**
     * The sheet writes its choice into the given edit text.
     */
    internal fun showFastDialog(mTvRegisterOutSiteTipChange: EditText) {
        HouseRentDetailFastDialog(this@HouseRentDetailActivity, mTvRegisterOutSiteTipChange, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()

    }

    /**
     *  弹出房源封盘弹框，默认日期为七天后
     */
    private fun showSealDiscDialog(type: Int) {
        var lockDay = DateUtil.addOneday(DateUtil.getNowDate(), 7)
        // type 8 or 9 comes from bottomMoreData and tells the dialog which seal action it serves.
        SealDiscDialog(this@HouseRentDetailActivity, type, lockDay, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()

    }

    /**
     * The dialog's 手动解封 choice is sent as an empty lock date; any other text goes as the date.
     * HouseEsfSealStateCallback receives the requested state and this activity.
     */
    internal fun houseEsfSealState(sealStatus: Boolean, lockDate: String, lockReason: String) {
        showLoadingView()
        AppContext.getApi().houseEsfSealState(sealStatus, mHouseId, if (lockDate == "手动解封") "" else lockDate, lockReason, HouseEsfSealStateCallback(sealStatus, this, BaseEntity::class.java))
    }

    /**
     * Suspends until HouseOwnerContinuationCallback resumes with the owner list.
     */
    internal suspend fun getHouseOwnerData(): List<HouseOwnerResponse.DataBean> {
        return  suspendCoroutine<List<HouseOwnerResponse.DataBean>>  {
          continuation ->
            AppContext.getApi().getHouseOwner(mHouseId, HouseOwnerContinuationCallback(continuation, HouseOwnerResponse::class.java))
        }

    }

    //获取业主信息
    private fun getHouseOwner() {
        // Opens the owner sheet only when at least one owner exists; empty or null data shows one
        // toast, an error another, and onAfter hides the loading view in every case.
        showLoadingView()
        AppContext.getApi().getHouseOwner(mHouseId, object : JsonCallback<Any>(HouseOwnerResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val houseOwnerResponse = t as HouseOwnerResponse
                if (houseOwnerResponse.data != null && houseOwnerResponse.data.size > 0) {
                    showCallUserDialog(houseOwnerResponse.data)

                } else {
                    ToastUtil.showTextToast("暂无业主信息...")
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                ToastUtil.showTextToast("获取业主信息失败")
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })


    }

    /**
     * Sends the new owners; on success addOwnerData runs in lifecycleScope.
     */
    internal fun loadAddOwnerData(upHouseAddOwnerList: List<UpHouseAddOwner>) {
        AppContext.getApi().houseAddOwner(upHouseAddOwnerList, mHouseId, object : JsonCallback<Any>(ResultDataResponse::class.java) {

            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val resultDataResponse = t as ResultDataResponse
                // Failure needs both a nonzero code and isSuccess false; if either signals success
                // the open dialog's owner list is reloaded so it shows the change.
                if (resultDataResponse.code != 0 && !resultDataResponse.isSuccess) {
                    ToastUtil.showTextToast("添加失败!")
                } else {
                    lifecycleScope.launch {
                        addOwnerData()
                    }

                }


            }
        })
    }

    /**
     * Builds an EditOwnerJob for this owner and runs it at once through invoke.
     */
    internal fun loadEditOwnerData(upHouseAddOwner: UpHouseAddOwner) {
        EditOwnerJob(upHouseAddOwner, this).invoke()
    }

    /**
     * Builds a DeleteOwnerJob for these ids and runs it at once through invoke.
     */
    internal fun loadDeleteOwnerData(ownerIds: MutableList<Int>) {
        DeleteOwnerJob(ownerIds, this).invoke()
    }

    //删除业主信息
    internal fun showDeleteOwnerHintDialog(ownerIds: MutableList<Int>) {
        DeleteOwnerHintDialog(this@HouseRentDetailActivity, ownerIds, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()

    }

    //添加业主信息
    internal fun showAddCallUserDialog(data: HouseOwnerResponse.DataBean?) {
        AddCallUserMoreDialog(data, this@HouseRentDetailActivity, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    //操作 业主信息
    private fun showCallUserDialog(list: List<HouseOwnerResponse.DataBean>) {
        CallUserDialog(this@HouseRentDetailActivity, list, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()


    }

    /**
     * houseNo is sent as the door value with an empty third argument. Code 0 shows a toast and
     * reloads detail type 1; any other code shows the failure toast.
     */
    internal fun loadChangeHouseDoor(houseNo: String) {
        showLoadingView()
        AppContext.getApi().houseDetailEditAddress(mHouseId, houseNo, "", object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                if ((t as BaseEntity).code == 0) {
                    ToastUtil.showTextToast("修改成功")
                    loadDetailData(1)
                } else {
                    ToastUtil.showTextToast("修改失败")
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    private fun loadAddHouseDoorNumberInfo(buildingName: String, floorNo: Int, houseNo: String, totalFollor: Int, unitName: String) {
        //新增门牌号信息
        AppContext.getApi().houseAddBuildingNumber(mHouseDetailData!!.communityId
                , buildingName, floorNo, houseNo, totalFollor, unitName
                , object : JsonCallback<Any>(HouseEsfCheckHouseNoAddResponse::class.java) {
            override fun onSuccess(response: Any?, call: Call?, response1: Response?) {
                val resultDataResponse = response as HouseEsfCheckHouseNoAddResponse
                // Only a result carrying both success and a new id is applied; the door change
                // then binds the house to that new door's id.
                if (resultDataResponse.isSuccess && resultDataResponse.data != null && resultDataResponse.data.id != null) {

                    // The new door id is passed as a string.
                    loadChangeHouseDoor(resultDataResponse.data.id.toString())

                } else {
                    ToastUtil.showTextToast("添加失败")
                }
            }
        })

    }

    /**
     * Door-number flow: check first. A non-null result whose id is null means no record exists, so
     * it is added at once. A null result or an existing id goes to the is-add check, which adds
     * only when its value is the string true and otherwise reports that the entry already exists.
     * A successful add then binds the house to the new door id.
     */
    internal fun loadCheckHouseDoorNumberInfo(buildingName: String, floorNo: Int, houseNo: String, totalFollor: Int, unitName: String) {

        //查看是否添加过门牌号
        AppContext.getApi().houseCheckBuildingNumber(mHouseDetailData!!.communityId
                , buildingName, floorNo, houseNo, totalFollor, unitName
                , object : JsonCallback<Any>(HouseEsfCheckHouseNoResponse::class.java) {
            override fun onSuccess(response: Any?, call: Call?, response1: Response?) {
                val resultDataResponse = response as HouseEsfCheckHouseNoResponse
                if (resultDataResponse.data != null && resultDataResponse.data!!.id == null) {
                    loadAddHouseDoorNumberInfo(buildingName, floorNo, houseNo, totalFollor, unitName)
                } else {
                    loadCheckIsAddHouseDoorNumberInfo(buildingName, floorNo, houseNo, totalFollor, unitName)
                }

            }
        })

    }

    private fun loadCheckIsAddHouseDoorNumberInfo(
        buildingName: String,
        follorNo: Int,
        houseNo: String,
        totalFollor: Int,
        unitName: String,
    ) {
        // 2 is a fixed first argument of the is-add check.
        AppContext.getApi().setHouseCheckIsaddBuildingNumber(
            2,
            mHouseDetailData!!.communityId,
            buildingName,
            follorNo,
            houseNo,
            totalFollor,
            unitName,
            object : JsonCallback<HouseEsfCheckHouseNoIsAddResponse?>(
                HouseEsfCheckHouseNoIsAddResponse::class.java,
            ) {
                override fun onSuccess(
                    houseEsfCheckHouseNoIsAddResponse: HouseEsfCheckHouseNoIsAddResponse?,
                    call: Call?,
                    response: Response?,
                ) {
                    // The !! throws on a null reply; the comparison is against the text true, not
                    // a boolean.
                    if (houseEsfCheckHouseNoIsAddResponse!!.data.value.equals("true")) {
                        loadAddHouseDoorNumberInfo(
                            buildingName,
                            follorNo,
                            houseNo,
                            totalFollor,
                            unitName,
                        )
                    } else {
                        ToastUtil.showTextToast("信息已被添加")
                    }
                }
            },
        )
    }

    /**
     * Fills the unit-number pickers: two type labels, 01 to 99 zero-padded below 10, and A to Z
     * from character codes 65 to 90. It appends without clearing, so each call adds another full
     * set.
     */
    fun createBuildUnitNoData() {
        buildingUnitNoTypeList.add("数字单元")
        buildingUnitNoTypeList.add("字母单元")
        for (i in 1..99) {
            buildingUnitNoNumberList.add(if (i < 10) "0$i" else i.toString())
        }
        var i = 65
        while (i <= 90) {
            buildingUnitNoAlphabetList.add(i.toChar().toString())
            i++
        }
    }

    fun showWriteLDUnitNoDialog(text: TextView?) {
        WriteLDUnitNoDialog(
            this,
            text!!,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun createBuildLevelData() {
        // 独栋 with value 0, then 1层 to 99层 with values 1 to 99; appends without clearing.
        buildingLevelList.add(LableBean(false, 0, 0, "独栋"))
        for (i in 1..99) {
            buildingLevelList.add(LableBean(false, i, 0, "${i}层"))
        }
    }

    /**
     * Suspends until the dialog resumes the continuation with an Int; text must be non-null. If
     * the dialog closes without resuming, the caller stays suspended.
     */
    suspend fun showWriteLevelUnitDialog(text: TextView?) =
        suspendCoroutine<Int> { continuation ->
            WriteLevelUnitMoreDialog(
                this,
                text!!,
                continuation,
                mContext,
            )
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10,
                ).fromBottom()
                .showDialog()
        }

    /**
     * 1单元 to 9单元, then A单元 to J单元 from character codes 65 to 74, plus 无单元; appends without
     * clearing.
     */
    fun createBuildUnitNumberData() {
        buildingUnitNumberTypeList.add("数字单元")
        buildingUnitNumberTypeList.add("字母单元")
        buildingUnitNumberTypeList.add("其他")
        for (i in 1..9) {
            buildingUnitNumberNumberList.add("${i}单元")
        }
        var i = 65
        while (i <= 74) {
            buildingUnitNumberAlphabetList.add("${i.toChar()}单元")
            i++
        }
        buildingUnitNumberOtherList.add("无单元")
    }

    fun showWriteLDUnitNumberDialog(text: TextView?) {
        WriteLDUnitNumberDialog(
            this,
            text!!,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun createBuildData() {
        // Six fixed building suffix choices; appends without clearing.
        buildingUnitList.add(LableBean(false, 0, 0, "栋"))
        buildingUnitList.add(LableBean(false, 0, 0, "座"))
        buildingUnitList.add(LableBean(false, 0, 0, "弄"))
        buildingUnitList.add(LableBean(false, 0, 0, "号"))
        buildingUnitList.add(LableBean(false, 0, 0, "号楼"))
        buildingUnitList.add(LableBean(false, 0, 0, "幢"))
    }

    fun showWriteLDUnitDialog(text: TextView?) {
        WriteLDUnitDialog(
            this,
            text!!,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * 共1层 to 共99层 with values 1 to 99; appends without clearing.
     */
    fun createBuildAllLevelData() {
        for (i in 1..99) {
            buildingAllLevelList.add(LableBean(false, i, 0, "共${i}层"))
        }
    }

    /**
     * Same suspension rule as showWriteLevelUnitDialog: the caller resumes only when the dialog
     * resumes the continuation.
     */
    suspend fun showWriteAllLevelUnitDialog(text: TextView?) =
        suspendCoroutine<Int> { continuation ->
            AllLevelUnitDialog(
                this,
                text!!,
                continuation,
                mContext,
            )
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10,
                ).fromBottom()
                .showDialog()
        }

    /**
     * All three arguments must be non-null, or the !! throws before the dialog opens.
     */
    fun showWriteDoorplateDialog(
        buildNumber: String?,
        unitNumber: String?,
        buildLevel: String?,
    ) {
        WriteDoorplateDialog(
            buildNumber!!,
            unitNumber!!,
            buildLevel!!,
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * bean must be non-null.
     */
    fun showDoorplateSelectSureDialog(bean: HouseBulidingNumberResponse.Data?) {
        DoorplateSelectSureDialog(
            this,
            bean!!,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Bottom sheet half the screen high.
     */
    fun showDoorplateSelectDialog() {
        DoorplateSelectDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 5 / 10,
            ).fromBottom()
            .showDialog()
    }

    private fun showDoorplateDialog() {
        DoorplateDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Centred dialog 80% of the screen wide with wrapped height.
     */
    private fun showRecordDialog() {
        RecordDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).fromBottomToMiddle()
            .showDialog()
    }

    /**
     * Code 0 reloads detail type 4; the !! throws on a null reply, and onAfter hides the loading
     * view either way.
     */
    fun offHouseOutSiteInfo() {
        showLoadingView()
        AppContext.getApi().offHouseOUtSiteInfo(
            mHouseId,
            object : JsonCallback<BaseEntity?>(BaseEntity::class.java) {
                override fun onSuccess(
                    baseEntityBaseResponse: BaseEntity?,
                    call: Call?,
                    response: Response?,
                ) {
                    if (baseEntityBaseResponse!!.code == 0) {
                        loadDetailData(4)
                    }
                }

                override fun onAfter(
                    baseEntityBaseResponse: BaseEntity?,
                    e: Exception?,
                ) {
                    super.onAfter(baseEntityBaseResponse, e)
                    hideLoadingView()
                }
            },
        )
    }

    /**
     * Waits 500 ms on the UI handler, then runs DetailDataLoader with the type in lifecycleScope.
     * Callers pass 0, 1, 3, 4 or 6, and the event bus passes its own Int.
     */
    fun loadDetailData(type: Int) {
        mUiHandler.postDelayed({
            lifecycleScope.launch {
                DetailDataLoader(type, this@HouseRentDetailActivity)()
            }
        }, 500)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the staff picker with request code 100. A null intent or a missing extra does
        // nothing. The first picked staff is used: after 500 ms houseOperatorChange sends roleType
        // and that staff's id, while the name shows in maintainerStaffTV and the userid is stored
        // as a string.
        if (requestCode == 100) {
            TLog.e("backdata==" + GsonUtils.toJson(data))
            if (data == null) {
                return
            }
            // The selected staff list arrives as a Serializable extra
            val serializableExtra =
                data.getSerializableExtra("EXTRA_SELECT_STAFF_BEAN")
            if (serializableExtra != null) {
                // Unchecked cast; the extra must be a List whose first item is a
                // StoreGroupTreeResponse.DataBean.
                val list = serializableExtra as List<Any?>
                if (list.size > 0) {
                    mUiHandler.postDelayed({
                        houseOperatorChange(
                            roleType,
                            (list[0] as StoreGroupTreeResponse.DataBean).id,
                        )
                    }, 500)
                    maintainerStaffTV?.text =
                        (list[0] as StoreGroupTreeResponse.DataBean).name
                    maintainerStaffID =
                        (list[0] as StoreGroupTreeResponse.DataBean).userid.toString()
                }
            }
        }
    }

    /**
     * share carries the picked staff id; the role type goes as a string with an empty last
     * argument, and HouseOperatorChangeCallback receives this activity. The loading view shows
     * before sending.
     */
    fun houseOperatorChange(
        roleType: Int,
        share: Int,
    ) {
        lifecycleScope.launch {
            showLoadingView()
            AppContext.getApi().houseOperatorChange(
                mHouseId,
                roleType.toString(),
                share,
                "",
                HouseOperatorChangeCallback(
                    this@HouseRentDetailActivity,
                    BaseEntity::class.java,
                ),
            )
        }
    }

    private fun showAgainHouseDialog(invalidFromShelvesStatus: Int) {
        var type = 1
        // type starts at 1 and is boxed in an IntRef so the dialog can change it.
        AgainHouseMoreDialog(
            this,
            invalidFromShelvesStatus,
            Ref.IntRef().also { it.element = type },
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    private fun showAgainHousePersonDialog() {
        AgainHousePersonMoreDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * Code 0 rebuilds the whole page through loadData; the !! throws on a null reply, and onAfter
     * hides the loading view either way.
     */
    fun loadAgainHouse(
        mantainUserId: String?,
        plate: String?,
    ) {
        showLoadingView()
        AppContext.getApi().setHouseAgainHouse(
            mHouseId,
            mantainUserId,
            plate,
            object : JsonCallback<BaseEntity?>(BaseEntity::class.java) {
                override fun onSuccess(
                    baseEntityBaseResponse: BaseEntity?,
                    call: Call,
                    response: Response?,
                ) {
                    if (baseEntityBaseResponse!!.code == 0) {
                        loadData()
                    }
                }

                override fun onAfter(
                    t: BaseEntity?,
                    e: Exception?,
                ) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            },
        )
    }

    /**
     * Keeps the bottom-bar and overview focus buttons in step: focused shows the followed icon and
     * 取关 in red, otherwise 关注 in grey.
     */
    private fun initFollowState(isFocus: Boolean) {
        (get(R.id.iv_bottom_follow) as ImageView).setImageResource(
            if (isFocus) R.mipmap.icon_followed else R.mipmap.icon_follow
        )
        (get(R.id.tv_bottom_follow) as TextView).text = if (isFocus) "取关" else "关注"
        (get(R.id.tv_bottom_follow) as TextView).setTextColor(
            if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))

        (get(R.id.iv_follow) as ImageView).setImageResource(
            if (isFocus) R.mipmap.icon_followed else R.mipmap.icon_follow
        )
        (get(R.id.tv_follow) as TextView).text = if (isFocus) "取关" else "关注"
        (get(R.id.tv_follow) as TextView).setTextColor(
            if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
    }

    /**
     * focuse is the desired new state, the negation of the flag at tap time. On code 0 the local
     * flag is flipped instead of reloading, and both buttons are redrawn.
     */
    private fun loadFollow(
        focuse: Boolean,
        focusType: String,
    ) {
        showLoadingView()
        AppContext.getApi().focusToggle(
            focuse,
            focusType,
            mHouseId,
            object : JsonCallback<BaseEntity?>(BaseEntity::class.java) {
                override fun onSuccess(
                    baseEntityBaseResponse: BaseEntity?,
                    call: Call,
                    response: Response?,
                ) {
                    if (baseEntityBaseResponse!!.code == 0) {
                        mHouseDetailData!!.setIsFocus(!mHouseDetailData!!.isIsFocus())
                        initFollowState(mHouseDetailData!!.isIsFocus())
                    }
                }

                override fun onAfter(
                    t: BaseEntity?,
                    e: Exception?,
                ) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            },
        )
    }

    /**
     * Checks whether the user has a shop: a non-empty list adds this house to it, an empty or null
     * one opens the shop prompt.
     */
    private fun loadIsShop() {
        showLoadingView()
        AppContext.getApi().isWeiShop(
            object : JsonCallback<IsWeiShopResponse?>(
                IsWeiShopResponse::class.java,
            ) {
                override fun onSuccess(
                    isWeiShopResponse: IsWeiShopResponse?,
                    call: Call?,
                    response: Response?,
                ) {
                    if (isWeiShopResponse!!.data != null && isWeiShopResponse!!.data.size > 0) {
                        loadInsertShop()
                    } else {
                        showWeiShopDialog()
                    }
                }

                override fun onAfter(
                    isWeiShopResponse: IsWeiShopResponse?,
                    e: Exception?,
                ) {
                    super.onAfter(isWeiShopResponse, e)
                    hideLoadingView()
                }
            },
        )
    }

    private fun showWeiShopDialog() {
        WeiShopDialog(
            this,
            mContext,
        )
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }



    /**
     * Adds the house id with the fixed type USED_HOUSE; on code 0 isShoped is flipped locally and
     * both shop buttons are redrawn.
     */
    private fun loadInsertShop() {
        val ids = listOf(mHouseId)
        showLoadingView()
        AppContext.getApi().esfHouseDetailInsertShop(ids, "USED_HOUSE", object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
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

    /**
     * Removes the house id with the same fixed type; on code 0 isShoped is flipped locally and
     * both shop buttons are redrawn.
     */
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

    /**
     * true shows the shop-added icon and 移除 in red on both the overview and bottom shop buttons;
     * false shows 店铺 in grey.
     */
    private fun initShopState(isFocus: Boolean) {
        (get<View>(R.id.iv_shop) as ImageView).setImageResource(if (isFocus) R.mipmap.icon_esf_shoped else R.mipmap.icon_esf_shop)
        (get<View>(R.id.iv_bottom_shop) as ImageView).setImageResource(if (!isFocus) R.mipmap.icon_esf_shop else R.mipmap.icon_esf_shoped)
        (get<View>(R.id.tv_shop) as TextView).text = if (isFocus) "移除" else "店铺"
        (get<View>(R.id.tv_bottom_shop) as TextView).text = if (isFocus) "移除" else "店铺"
        (get<View>(R.id.tv_shop) as TextView).setTextColor(if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
        (get<View>(R.id.tv_bottom_shop) as TextView).setTextColor(if (isFocus) Color.parseColor("#F55750") else Color.parseColor("#666666"))
    }

    private fun showCheckdDialog() {
        OwnerCheckDialog(this, mContext).setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Reloads the page when the reply succeeds; a null reply makes the !! throw, and onAfter hides
     * the loading view either way.
     */
    internal fun loadCheck(status: String) {
        showLoadingView()
        AppContext.getApi().checkEsfHouse(status, mHouseId, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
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

    /**
     * Centred dialog 80% of the screen wide that ignores outside touches.
     */
    private fun showArraignedDialog() {
        HouseRentDetailArraignedOwnerDialog(this, mContext).setWidthAndHeight((DensityUtil.getScreenWidth(mContext as Activity) * 8) / 10, ViewGroup.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(false).showDialog()
    }

    /**
     * Reloads the page when the reply succeeds; a null reply makes the !! throw, and onAfter hides
     * the loading view either way.
     */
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

    /**
     * Builds the image pager. imageRealList gets the paths of entries whose surveyType is not 0,
     * imageList1 gets every path, and the pager shows imageList1. The counter and tab logic treat
     * the first imageRealList.size pages as the first tab, so those entries must come first.
     */
    internal fun initBanner() {
        val imageList = mHouseDetailData!!.imageList
        if (imageList != null && imageList.isNotEmpty()) {
            get<View>(R.id.view_undone_survey).visibility = View.GONE
            get<View>(R.id.view_survey).visibility = View.VISIBLE

            val viewPager = get<ViewPager2>(R.id.viewPager)
            val tvShowImageCount = get<TextView>(R.id.tv_show_image_count)
            val imageRealList = ArrayList<String>()
            val imageList1 = ArrayList<String>()

            for (imageBean in imageList) {
                if (imageBean.surveyType != 0) {
                    imageRealList.addAll(imageBean.filePathList)
                }
                imageList1.addAll(imageBean.filePathList)
            }

            // Only 户型 when no such entries exist, otherwise 图片 and 户型; the tab strip is 47 or 94
            // dp wide to match.
            val listTab = if (imageRealList.size == 0) arrayOf("户型") else arrayOf("图片", "户型")

            val tablayout = get<SegmentTabLayout>(R.id.tablayout)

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
            // The click reads mSurveyImage with !!, so the survey data must be loaded before a
            // banner tap.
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
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Example with 3 real images and 5 in all: page 0 shows 1/3 and selects tab 0;
                // page 2 shows 2/5; page 3 shows 3/5 and selects tab 1. With no real images page n
                // shows n+1 over the total.
                override fun onPageSelected(position: Int) {
                    if (imageRealList.size == 0) {
                        tvShowImageCount.text = (position + 1).toString() + "/" + imageList1.size
                    } else {
                        if (position == 0) {
                            tvShowImageCount.text = "1/" + imageRealList.size
                            tablayout.currentTab = position
                        } else {
                            tvShowImageCount.text = position.toString() + "/" + imageList1.size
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

                // Tab 0 jumps to page 0; tab 1 jumps to the first page after the real images,
                // index imageRealList.size.
                override fun onTabSelect(position: Int) {
                    if (imageRealList.size == 0) {
                        tvShowImageCount.text = (position + 1).toString() + "/" + imageList1.size
                    } else {
                        if (position == 0) {
                            tvShowImageCount.text = "1/" + imageRealList.size
                            viewPager.currentItem = position
                        } else {
                            tvShowImageCount.text = "1/" + imageList1.size
                            viewPager.currentItem = imageRealList.size
                        }
                    }

                }

            })
        } else {
            // Without images the survey placeholder view replaces the pager.
            get<View>(R.id.view_survey).visibility = View.GONE
            get<View>(R.id.view_undone_survey).visibility = View.VISIBLE
        }
    }

    /**
     * Creates the tab adapter empty, since initNavigationView supplies the labels, and scrolls to
     * a section on tap. dip is the status bar plus 95 dp, the header height, so a section's top
     * lands just under the header.
     */
    private fun initNavigation() {
        val rvNavigation = get<RecyclerView>(R.id.rv_navigation)
        rvNavigation.isNestedScrollingEnabled = false
        rvNavigation.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mNavigationAdapter = NavigationAdapter(null)
        mNavigationAdapter!!.setChangePosition(0)
        rvNavigation.adapter = mNavigationAdapter
        // Example: layout3.top 2400 px, an 80 px status bar and 95 dp at density 3 give a scroll
        // to 2400 - 365 = 2035.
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
            // Labels are matched by text, so a position always maps to the section named at that
            // position, whatever tabs are hidden.
            when (mNavList[position]) {
                "跟进" -> {
                    // post defers the scroll until the current layout pass has finished, so
                    // section tops are up to date.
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

        // Any down or move touch marks user scrolling; returning false lets the scroll view still
        // handle the touch.
        nestedSV.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                isNestedScrollView = true
            }
            return@setOnTouchListener false
        }
    }

    
    /**
     * 是否是NestedScrollView滑动
     */
    
    /**
     * Scroll step for HouseRentDetailScrollListener: fades the title, background, navigation and
     * divider in over the first 300px and switches the back and more icons to the dark set from
     * halfway, as the inline listener in onNestedScrollViewListener does.
     */
    internal fun handleScroll(titleView: TextView, headerView: View, recyclerView: RecyclerView, anchorView: View,
                              leftIcon: ImageView, rightIcon: ImageView, barView: View, offset: Int, statusView: View,
                              tabLayout: View, bottomBar: View, searchView: View, backView1: View,
                              v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Example: scrollY 120 gives alpha 0.4, 300 or more gives 1 and 0 or less gives 0; icons
        // switch to the dark set at 150.
        val alpha = if (scrollY <= 0) 0F else minOf(scrollY / 300f, 1F)
        for (view in listOf(titleView, headerView, recyclerView, anchorView)) {
            view.alpha = alpha
        }
        leftIcon.setImageResource(if (scrollY >= 150) R.drawable.icon_left_black else R.drawable.icon_left_whites)
        rightIcon.setImageResource(if (scrollY >= 150) R.mipmap.icon_more2 else R.mipmap.icon_white_more)
    }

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
        // barview takes exactly the status bar height.
        barview_layoutParams.height = ViewUtils.getStatusBarHeight(mContext)
        barview.layoutParams = barview_layoutParams


        val view_bg_layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The header background covers the status bar plus 95.5 dp.
        view_bg_layoutParams.height = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext,95.5f)
        view_bg.layoutParams = view_bg_layoutParams

        // Starting icons: dark ones without images, white ones with images.
        if (null == mHouseDetailData!!.imageList || mHouseDetailData!!.imageList.size < 1) {
            iv_back.setImageResource(R.drawable.icon_left_black)
            iv_title_more.setImageResource(R.mipmap.icon_more2)
        } else {
            iv_back.setImageResource(R.drawable.icon_left_whites)
            iv_title_more.setImageResource(R.mipmap.icon_white_more)
        }

        // Header height used to offset section tops when deciding which tab to highlight.
        val titlehide_distance = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 95f)

        var layout1 = get<View>(R.id.layout1)
        var layout2 = get<View>(R.id.layout2)
        var layout3 = get<View>(R.id.layout3)
        var layout4 = get<View>(R.id.layout4)
        var layout5 = get<View>(R.id.layout5)
        var layout6 = get<View>(R.id.layout6)


        val distance = 300f
        // Header fade and tab highlight. Without images and with shelvesStatus 0, 1 or 3, and with
        // any images, the header fades over 300 px and the icons turn dark at 150. Without images
        // and any other status the icons stay dark and the fade runs over the status bar plus 65
        // dp.
        nestedSV.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

            if(!isNestedScrollView){
                return@setOnScrollChangeListener
            }

            if (null == mHouseDetailData!!.imageList || mHouseDetailData!!.imageList.size < 1) {
                if(mHouseDetailData!!.shelvesStatus.equals("0")||mHouseDetailData!!.shelvesStatus.equals("1")|| mHouseDetailData!!.shelvesStatus.equals("3")){
                    if (scrollY == 0) {
                        tv_titles.alpha = 0F
                        view_bg.alpha = 0F
                        rv_navigation.alpha = 0F
                        view_title_line.alpha = 0F
                        iv_back.setImageResource(R.drawable.icon_left_whites)
                        iv_title_more.setImageResource(R.mipmap.icon_white_more)
                    } else if (scrollY in 1..300) {
                        // Example: scrollY 90 gives alpha 0.3, and at 150 or more the dark icons
                        // are used.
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
                    // Example: an 80 px status bar and 65 dp at density 3 give 275 px, so scrollY
                    // 110 gives alpha 0.4.
                    val alphaDistance = ViewUtils.getStatusBarHeight(mContext) + ViewUtils.dip2px(mContext, 65f)

                    if (scrollY == 0) {
                        tv_titles.alpha = 0F
                        view_bg.alpha = 0F
                        rv_navigation.alpha = 0F
                        view_title_line.alpha = 0F
                    } else if (scrollY in 1..300) {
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
            // Section highlight: a section counts as reached once scrollY passes its top minus the
            // header height. Hidden sections have no tab, so the branches fall back through
            // indexOf checks.
            if (scrollY > 0 && scrollY < layout1.top - titlehide_distance) {
                mNavigationAdapter!!.setChangePosition(0)
            } else if (scrollY >= layout1.top - titlehide_distance && scrollY < layout2.top - titlehide_distance) {
                mNavigationAdapter!!.setChangePosition(1)
            } else if (scrollY >= layout2.top - titlehide_distance && scrollY < layout3.top - titlehide_distance) {
                //带看
                val takeLookTitle = mNavList.indexOf("带看")
                // Without a 带看 tab the highlight falls back to 描述 at index 1.
                if (takeLookTitle == -1) {
                    mNavigationAdapter?.setChangePosition(1)
                } else {
                    mNavigationAdapter?.setChangePosition(takeLookTitle)
                }
            } else if (scrollY >= layout3.top - titlehide_distance && scrollY < layout4.top - titlehide_distance) {
                //跟进
                val followTitle = mNavList.indexOf("跟进")
                // Inside the follow range the highlight prefers 跟进, then 带看, then 描述 at index 1.
                mNavigationAdapter?.setChangePosition(followTitle)
                val takeLookTitle = mNavList.indexOf("带看")

                if (followTitle == -1 && takeLookTitle == -1) {
                    mNavigationAdapter?.setChangePosition(1)
                } else if (followTitle == -1 && takeLookTitle != -1) {
                    mNavigationAdapter?.setChangePosition(takeLookTitle)
                } else {
                    mNavigationAdapter?.setChangePosition(followTitle)
                }

                // Within the follow range, a position already inside the community range switches
                // the highlight to 小区.
                if (scrollY >= layout5.top - titlehide_distance && scrollY < layout6.top - titlehide_distance) {
                    //小区
                    val communityTitle = mNavList.indexOf("小区")
                    mNavigationAdapter?.setChangePosition(communityTitle)
                }

            }else if (scrollY >= layout4.top - titlehide_distance && scrollY < layout5.top - titlehide_distance) {
                //角色人
                val referTitle = mNavList.indexOf("角色人")
                // Highlights 角色人 by its current index in the tab list.
                mNavigationAdapter?.setChangePosition(referTitle)
            } else if (scrollY >= layout5.top - titlehide_distance && scrollY < layout6.top - titlehide_distance) {
                //小区
                val communityTitle = mNavList.indexOf("小区")
                // Highlights 小区 by its current index in the tab list.
                mNavigationAdapter?.setChangePosition(communityTitle)
            } else if (scrollY >= layout6.top - titlehide_distance) {
                //推荐
                val referTitle = mNavList.indexOf("推荐")
                // From the recommendation section down to the end of the page, 推荐 stays
                // highlighted.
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
    /**
     * Nothing is bound here; the views are filled once the detail has loaded.
     */
    override fun initViewData() {
    }


}
