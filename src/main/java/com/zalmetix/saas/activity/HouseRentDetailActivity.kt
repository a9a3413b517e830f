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

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    var roleType = 0
    lateinit var maintainerStaffTV: TextView
    lateinit var callAdapter: HouseCallOwnerAdapter
    var mHouseId = 0
    lateinit var fastList: List<SourceTreeResponse.DataBean>
    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    //看房列表
    var isLookAt = false
    var isFollow = false
    var imageAdapter: ImagesAdapter? = null
    private var skeletonScreen: SkeletonScreen? = null

    //编辑房源、小区，详情接口刷新参数
    private var isEditHouse = false
    private var isEditCommunity = false
    /**
     * Starts with one empty UpImage entry, so the list is never empty at start.
     */
    var keyImageList: MutableList<UpImage> = mutableListOf(UpImage())
    var mHouseTime: String = ""
    lateinit var mSurveyImage: SurveyImageReson.DataBean

    var xsHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    var tHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()

    var jHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    var xHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    val rdListTitle = ArrayList<String>()
    var buildingNumber = BuildingNumber()


    lateinit var entrustImageAdapter: ImagesAdapter
    lateinit var mBuildingAdapter: HouseBuildingNumberAdapter

    //根据楼栋获取楼栋对应的楼栋号和单元号
    lateinit var mHouseBuildingAddressResponse: HouseBuildingAddressResponse.Data
    /**
     * Starts with one empty UpImage entry, like keyImageList.
     */
    var entrustImageList: MutableList<UpImage> = mutableListOf(UpImage())
    private var mNavigationAdapter: NavigationAdapter? = null
    private var mNavList = ArrayList<String>()
    private var isNestedScrollView = false
    var mSendMsgUrl: String = ""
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
    var maintainerStaffID: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered checks keep EventBus from registering twice, which it rejects.
        // Unregister is skipped when this activity was never registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .fitsSystemWindows(false).statusBarDarkFont(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent?) {
        if (event == null) {
            return
        }
        // Event 36 carries an Int payload that is passed to loadDetailData. Any other payload type
        // makes the cast throw.
        if (event.eventType == 36) {
            //es房源详情界面刷新
            val data = event.data
            loadDetailData(data as Int)
        } else if (event.eventType == 6) {
            //跟进列表刷新
            TLog.e("data====1111")
            // Event-driven refreshes are posted with a short delay rather than run inline. Follow
            // refreshes use 200 ms and look-at refreshes 220 ms.
            mUiHandler.postDelayed({ loadFollowData() }, 200L)
        } else if (event.eventType == 3) {
            //带看列表刷新
            mUiHandler.postDelayed({ loadLookAtViewData() }, 220L)
        }

    }

    /**
     * Each flag triggers a single refresh on the next resume and is then cleared, so later resumes
     * do not reload. The staggered delays (200, 200, 260, 300 ms) keep the reloads from starting
     * together.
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


    override fun initView() {
        val window = window
        val layoutParams = window.attributes
        // OR-ing keeps the flags already on the window and adds translucent status.
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                or layoutParams.flags)

        // The skeleton placeholder covers root_view until data is filled. Duration 0 and angle 0
        // configure its shimmer.
        skeletonScreen = Skeleton.bind(get(R.id.root_view))
            .load(R.layout.skeleton_house_esf_layout)
            .duration(0)
            .color(R.color.shimmer_color)
            .angle(0)
            .show()
    }

    override fun initData() {
        // The house id defaults to 0 when the extra is missing, and that 0 is still sent to the
        // detail request.
        mHouseId = intent.getIntExtra(
            "key_house_id",
            0
        )
        loadData()
    }

    private fun loadData() {
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                loadingData()
            }
            // On failure the screen shows a toast and closes itself, so no view code runs without
            // detail data.
            if (result) {
                fillDataToView()
            } else {
                ToastUtil.showTextToast("获取数据失败!")
                finishAnimationActivity()
            }
        }
    }

    /**
     * Wraps the callback API as a suspend call. Each path resumes exactly once: true only when the
     * response carries data, false on empty data or error. mHouseDetailData is set before resuming
     * true, so fillDataToView can dereference it with !!.
     */
    suspend fun loadingData(): Boolean = suspendCoroutine {
        AppContext.getApi().getHouseEsfSellDetail(mHouseId,  object : JsonCallback<Any>(
                HouseSellEsfDetailResponse::class.java

            ) {
                override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                    val houseDetailResponse = o as HouseSellEsfDetailResponse
                    if (houseDetailResponse.data != null) {
                        mHouseDetailData = houseDetailResponse.data
                        it.resume(true)
                    } else {
                        it.resume(false)
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    it.resume(false)
                }
            })
    }

    private fun initNavigationView() {
        val layout2 = get<View>(R.id.layout2)
        val layout3 = get<View>(R.id.layout3)
        val layout4 = get<View>(R.id.layout4)
        val layout5 = get<View>(R.id.layout5)
        val layout6 = get<View>(R.id.layout6)
        // Navigation entries are rebuilt from scratch from the current section visibility. Call
        // this after layouts 2 to 6 have been shown or hidden, otherwise the tabs will not match
        // the page.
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
        // mNavigationAdapter must already be created before this runs, because of the !!.
        mNavigationAdapter!!.setNewData(mNavList)
    }

    private fun fillDataToView() {
        //顶部更多
        get<ImageView>(R.id.iv_title_more).setOnClickListener {
            showTopMoreDialog()
        }
        getSurvey()
        //带看
        loadLookAtViewData()
        loadRoleViewData()
        //初始化导航栏
        initNavigation()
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
        // The dictionary code depends on isSeal: "32" when true, "31" otherwise.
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


}
