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

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {
    private var mNavigationAdapter: NavigationAdapter? = null
    internal var callAdapter: HouseCallOwnerAdapter? = null
    internal var entrustImageAdapter: ImagesAdapter? = null
    internal var fastList: List<SourceTreeResponse.DataBean>? = null

    var imageAdapter: ImagesAdapter? = null
    private var skeletonScreen: SkeletonScreen? = null

    internal var mHouseId = 0
    internal var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    internal var mBuildingAdapter: HouseBuildingNumberAdapter? = null
    internal var mHouseBuildingAddressResponse: HouseBuildingAddressResponse.Data? = null
    internal var mSurveyImage: SurveyImageReson.DataBean? = null
    internal var maintainerStaffTV: TextView? = null
    internal var roleType = 0
    internal var isFollow: Boolean = false
    internal var isLookAt: Boolean = false
    private var isEditHouse = false
    private var isEditCommunity = false
    private var isNestedScrollView = false

    /**
     * These lists start with one placeholder UpImage rather than empty.
     */
    internal var keyImageList: MutableList<UpImage> = mutableListOf(UpImage())
    internal var mHouseTime = ""
    internal var xsHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    internal var tHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    internal var jHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    internal var xHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    internal val rdListTitle = ArrayList<String>()
    internal var buildingNumber = BuildingNumber()
    internal var entrustImageList: MutableList<UpImage> = mutableListOf(UpImage())
    private var mNavList = ArrayList<String>()
    internal var mSendMsgUrl = ""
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check keeps a repeat onCreate from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
    }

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
        // Event type 36 carries an Int payload passed to loadDetailData; another payload type
        // makes the cast throw.
        if (event.eventType == 36) {
            val data = event.data
            loadDetailData(data as Int)
        } else if (event.eventType == 6) {
            TLog.e("data====1111")
            // Reloads are posted with a short delay instead of being run directly from the event.
            mUiHandler.postDelayed({ this.loadFollowData() }, 200)
        } else if (event.eventType == 3) {
            mUiHandler.postDelayed({ this.loadLookAtViewData() }, 220)
        }
    }

    override fun onResume() {
        super.onResume()

        // The flags are cleared once their reload is posted, so a reload happens only on the first
        // resume after the flag is set.
        if (isFollow) {
            mUiHandler.postDelayed({ this.loadFollowData() }, 200)
            isFollow = false
        }
        if (isLookAt) {
            mUiHandler.postDelayed({ this.loadLookAtViewData() }, 200)
            isLookAt = false
        }
        if (isEditHouse) {
            // The delays are staggered from 200 to 300 ms, so when several flags are set the
            // reloads are queued in this order.
            mUiHandler.postDelayed({ this.loadDetailData(1) }, 260)
            isEditHouse = false
        }
        if (isEditCommunity) {
            mUiHandler.postDelayed({ this.loadDetailData(6) }, 300)
            isEditCommunity = false
        }
    }

    override fun initView() {
        val window = window
        val attributes = window.attributes
        val flag = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        // The translucent-status flag is added with OR so flags already set on the window are
        // kept.
        attributes.flags = flag or attributes.flags

        skeletonScreen = Skeleton.bind(get<View>(R.id.root_view)).load(R.layout.skeleton_house_esf_layout)
            .duration(0).color(R.color.shimmer_color).angle(0).show() as SkeletonScreen
    }

    override fun initData() {
        // When the extra is missing, the house id defaults to 0 and the detail request is still
        // sent with that id.
        mHouseId = intent.getIntExtra("key_house_id", 0)
        loadData()
    }

    private fun loadData() {
        lifecycleScope.launch {
            // The detail request runs on the IO dispatcher, and the result is handled back on the
            // lifecycle scope so view updates happen on the main thread.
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
     * Suspends until the API callback fires; each path resumes exactly once, with true only when a
     * non-null data body was stored into mHouseDetailData.
     */
    internal suspend fun loadingData(): Boolean = suspendCoroutine { continuation  ->
        AppContext.getApi().getHouseEsfSellDetail(mHouseId, object : JsonCallback<Any?>(HouseSellEsfDetailResponse::class.java) {
            override fun onSuccess(o: Any?, call: Call?, response: Response?) {
                // A response of another type makes this cast throw inside the callback, before
                // either resume call is reached.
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
     * The navigation titles mirror which sections are visible, so this must run after the layouts'
     * visibility has been set; mNavigationAdapter must already exist or the !! throws.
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
        // Titles are added in the same order as the layouts, so tab positions follow section
        // order.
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
        get<ImageView>(R.id.iv_title_more).setOnClickListener { this.showTopMoreDialog() }

        getSurvey()

        loadLookAtViewData()
        loadRoleViewData()
        initNavigation()

        onNestedScrollViewListener()

        initBanner()
        fillOverViewData()
        linearDateView()
        fillDescView()
        loadFollowData()
        loadLinerChartData()
        fillCommunityView()
        fillCommunityAroundView()
        // The dictionary key depends on isSeal, choosing "32" when it is true and "31" otherwise;
        // mHouseDetailData is non-null here because loadData calls this only after a successful
        // load.
        getDictList(if (mHouseDetailData!!.isSeal) "32" else "31")

        lifecycleScope.launch {
            // The four recommendation loads run one after another inside this coroutine, so each
            // waits for the previous to finish before its request starts.
            val count1 = loadRecommendData("1")
            val count2 = loadRecommendData("2")
            val count3 = loadRecommendData("3")
            val count4 = loadRecommendData("4")
            // fillRecommendView runs only when all four lookups return 1, so a single other count
            // leaves the recommendation section unfilled.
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
}
