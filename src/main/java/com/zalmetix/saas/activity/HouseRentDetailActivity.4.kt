package com.zalmetix.saas.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.CommonResponse
import com.zalmetix.saas.entity.DictTypeData
import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.zalmetix.saas.entity.HouseEsfDetailRecommendResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.entity.LookAtResponse
import com.zalmetix.saas.entity.SurveyBean
import com.zalmetix.saas.entity.SurveyResponse
import com.zalmetix.saas.entity.SurveyTreeBean
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.widget.skeleton.SkeletonScreen
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import com.dorvenor.sheep.mvc.base.MvcApplication
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Rent-listing detail screen. The four lists hold recommended houses by category: xsHouse similar
 * layout, tHouse same community, jHouse focus houses, xHouse newly listed. They are filled by
 * loadRecommendData and shown by fillRecommendView.
 */
class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    private var mHouseId: Int = 0
    private var skeletonScreen: SkeletonScreen? = null
    private var xsHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    private var tHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    private var jHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    private var xHouse = ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()

    /**
     * Wraps the callback API in a suspend call. The coroutine resumes exactly once, with the list
     * on success or by rethrowing the callback's exception.
     */
    suspend fun loadLookAtCountData() = suspendCoroutine<List<LookAtCountResponse.DataData>> { cnt ->
        AppContext.getApi().esfHouseDetailLookatCount(mHouseId, object : LookAtCountCallback(cnt, LookAtCountResponse::class.java) {
            override fun onRespnse(response: ArrayList<LookAtCountResponse.DataData>) {
                cnt.resume(response)
            }

            override fun onExceotion(code: Int, exception: Throwable) {
                cnt.resumeWithException(exception)
            }

            override val mContext: Context
                get() = MvcApplication.getContext()

        })
    }

    suspend fun loadLookData() = suspendCoroutine<LookAtResponse.DataData> { cnt ->
        AppContext.getApi().esfHouseDetailLookat(mHouseId, "2", 1, object : LookCallback(cnt, LookAtResponse::class.java) {
            override fun onRespnse(response: LookAtResponse.DataData) {
                cnt.resume(response)
            }

            override fun onExceotion(code: Int, exception: Throwable) {
                cnt.resumeWithException(exception)
            }

            override val mContext: Context
                get() = MvcApplication.getContext()

        })
    }

    /**
     * Expects at least two entries: index 0 is the 7-day count and index 1 is the 30-day count. A
     * shorter list throws IndexOutOfBoundsException.
     */
    private fun fillLookAtCount(data: ArrayList<LookAtCountResponse.DataData>) {
        var cntDay = ""
        var cntMonth = ""
        // A 7-day value of "0" leaves cntDay empty, so only the 30-day text is shown. For values
        // "0" and "3" the result is "近30天带看3次". For "2" and "5" it is "近7日带看2次·近30天带看5次".
        if (data[0].value.equals("0")) {
            cntDay = ""
        } else {
            cntDay = "近7日带看" + data[0].value + "次"
        }
        // A 30-day value of "0" still produces text, so the label is never empty.
        if (data[1].value.equals("0")) {
            cntMonth = "近30天无带看反馈"
        } else {
            cntMonth = "近30天带看" + data[1].value + "次"
        }
        if (cntDay.length == 0) {
            get<TextView>(R.id.tv_look_counts).text = cntMonth
        } else if (cntDay.length > 0) {
            get<TextView>(R.id.tv_look_counts).text = (cntDay + "·" + cntMonth)
        }
    }

    /**
     * The header shows the full count, but the list below shows at most the first three entries.
     */
    private fun fillLookAtView(list: List<LookAtResponse.DataData.ListData>) {
        get<TextView>(R.id.tv_house_lookat).text = if (list.size > 0) "带看反馈(${list.size})" else "带看反馈"
        get<TextView>(R.id.tv_house_more_lookat).setOnClickListener {
            val intent = Intent(mContext, HouseLookAtActivity::class.java)
            intent.putExtra("key_house_id", mHouseId)
            intent.putExtra("is_rent",true)
            startAnimationActivity(intent)
        }
        get<TextView>(R.id.tv_create_look).setOnClickListener {
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=" + mHouseId+"&")
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
            // Marks that the visit form was opened, so code elsewhere can react when this screen
            // returns.
            isLookAt = true
        }
        get<RecyclerView>(R.id.rv_lookat).let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            it.isNestedScrollingEnabled = false
            // The adapter gets a subList view of the first three items. Click positions are
            // therefore 0 to 2 and index the full list to the same items.
            val mLookAtAdapter = HouseEsfLookAtAdapter(if (list.size > 3) list.subList(0, 3) else list)
            it.adapter = mLookAtAdapter
            mLookAtAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.iv_more -> {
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

    fun showLookEditDeteleDialog(lookId: Int) {
        LookEditDeleteMoreDialog(this@HouseRentDetailActivity, lookId, mContext)
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog()
    }

    /**
     * The coroutine resumes only when statusCode is 0. On any other status it stays suspended
     * until lifecycleScope is cancelled.
     */
    fun deleteLook(lookId: Int) {
        lifecycleScope.launch {
            suspendCoroutine<Boolean> { cnt ->
                AppContext.getApi().esfDeleteLook(lookId, object : ApiStatusCallback(cnt, CommonResponse::class.java) {
                    override fun doNext(data: String?) {
                        if (this.statusCode == 0) cnt.resume(true)
                    }

                    override val mContext: Context
                        get() = MvcApplication.getContext()

                })
            }
        }
    }


    private var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null


    /**
     * Resumes only for status 0 with non-null data. Otherwise the launched coroutine stays
     * suspended until the activity's scope is cancelled.
     */
    private fun loadBuildingNumber() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                suspendCoroutine<HouseBulidingNumberResponse.DataResponse> { cnt ->
                    AppContext.getApi().esfHouseDetailBuildingNumber(mHouseId, object : ApiStatusCallback(cnt, HouseBulidingNumberResponse::class.java) {
                        override fun doNext(data: String?) {
                            if (this.statusCode == 0 && data != null) {
                                cnt.resume(GsonUtils.fromJson<HouseBulidingNumberResponse.DataResponse>(data, HouseBulidingNumberResponse.DataResponse::class.java))
                            }
                        }

                        override val mContext: Context
                            get() = MvcApplication.getContext()

                    })
                }
            }
        }
    }

    /**
     * Requires mHouseDetailData to be set before the call, because the !! throws
     * NullPointerException when it is null. A null building list shows a message instead of the
     * picker, and errors are ignored.
     */
    fun loadBuildingNumberList(id: String) {
        lifecycleScope.launch {
            AppContext.getApi()
                    .loadHouseCommunityBuliding(
                            mHouseDetailData!!.communityId,
                            id,
                            1,
                            object : BuildingNumberCallback(this@HouseRentDetailActivity, HouseBulidingNumberResponse::class.java) {
                                override fun onRespnse(data: ArrayList<HouseBulidingNumberResponse.DataResponse>?) {
                                    if (data != null) {
                                        SearchBuildingList.newInstance(data, true,mLlRoot).show(supportFragmentManager, "SearchBuildingList")
                                    } else {
                                        showSuccess("没有可搜索的楼栋")
                                    }
                                }

                                override fun onExceotion(code: Int, exception: Throwable?) {
                                }
                            })
        }
    }

    /**
     * Builds two views of the survey response. surveyIn is a flat list of named groups, and
     * listTreeBean holds the groups with their questions as children.
     */
    fun getSurvey() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                suspendCoroutine<Unit> { cnt ->
                    AppContext.getApi().esfSurvey(object : ApiStatusCallback(cnt, SurveyResponse::class.java) {
                        override fun doNext(data: String?) {
                            surveyOut = GsonUtils.fromJson<SurveyResponse>(data, SurveyResponse::class.java).dataList

                            surveyIn = ArrayList<SurveyBean>()
                            listTreeBean = ArrayList<SurveyTreeBean>()
                            // Groups without a name are skipped entirely. A named group must have
                            // a non-null id, or the !! throws.
                            for (i in surveyOut!!.indices) {
                                if (surveyOut!![i].name != null) {
                                    surveyIn!!.add(SurveyBean(surveyOut!![i].id!!, surveyOut!![i].name))
                                    val body = SurveyTreeBean(surveyOut!![i].id!!, surveyOut!![i].name)
                                    val children: MutableList<SurveyTreeBean.ChildListBean> = ArrayList()
                                    if (surveyOut!![i].questionList != null) {
                                        for (j in surveyOut!![i].questionList!!.indices) {
                                            // Questions whose text is null or empty are dropped,
                                            // so a group can end up with an empty childList.
                                            if (surveyOut!![i].questionList!![j].questionStr != null && surveyOut!![i].questionList!![j].questionStr != "") {
                                                val child = SurveyTreeBean.ChildListBean()
                                                child.id = surveyOut!![i].questionList!![j].id
                                                child.questionStr = surveyOut!![i].questionList!![j].questionStr
                                                children.add(child)
                                            }
                                        }
                                    }
                                    body.childList = children
                                    listTreeBean!!.add(body)
                                }
                            }
                            cnt.resume(Unit)
                        }

                        override val mContext: Context
                            get() = MvcApplication.getContext()

                    })
                }
            }
        }
    }

    /**
     * Replaces listDictType with the list for subType. The coroutine finishes when the response
     * arrives.
     */
    fun getDictList(subType: String) {
        lifecycleScope.launch {
            suspendCoroutine<Unit> { cnt ->
                AppContext.getApi().esfDictType(subType, object : ApiStatusCallback(cnt, DictTypeData::class.java) {
                    override fun doNext(data: String?) {
                        val rsp = GsonUtils.fromJson<DictTypeData.DataResponse>(data, DictTypeData.DataResponse::class.java)
                        listDictType = rsp.dataList
                        cnt.resume(Unit)
                    }

                    override val mContext: Context
                        get() = MvcApplication.getContext()

                })
            }
        }
    }


    val rdListTitle = ArrayList<String>()
    private var isLookAt = false
    /**
     * Builds the recommendation title strip and the list under it. It then hides the skeleton and
     * root_view, so it runs after the recommendation lists have been loaded.
     */
    private fun fillRecommendView() {
        get<RecyclerView>(R.id.rv_recommend_title).let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            it.isNestedScrollingEnabled = false
            val rdTitleAdapter = HouseEsfRecommendTitleAdapter(rdListTitle)
            // Highlights the first title so the highlight starts on position 0.
            rdTitleAdapter.setChangePosition(0)
            it.adapter = rdTitleAdapter
            val rdAdapter = HouseEsfRecommendAdapter(null, true)
            get<RecyclerView>(R.id.rv_recommend).let {
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                it.isNestedScrollingEnabled = false
                it.adapter = rdAdapter
                rdAdapter.setOnItemClickListener { adapter, view, position ->
                    startAnimationActivity(Intent(mContext, HouseRentDetailActivity::class.java)
                            .putExtra("key_house_id",
                                    (rdAdapter.data[position] as
                                            HouseEsfDetailRecommendResponse.DataData.ListData).id))
                }
                TLog.e("data_relist==" + GsonUtils.toJson(xHouse.size) + "--" + GsonUtils.toJson(tHouse.size) + "--" + GsonUtils.toJson(jHouse.size) + "--" + GsonUtils.toJson(xHouse.size))
                get<View>(R.id.layout6).visibility = View.VISIBLE
                // The initial content follows a fixed priority: similar, then same community, then
                // focus, then new. The first non-empty list wins, and when all four are empty the
                // whole layout6 section is hidden.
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
                initNavigationView()
                rdTitleAdapter.setOnItemClickListener { adapter, view, position ->
                    var strTitle = rdListTitle[position]
                    rdTitleAdapter.setChangePosition(position)
                    // Titles are matched by exact text. A title in rdListTitle that matches none
                    // of these four leaves the list unchanged.
                    when (strTitle) {
                        "新上" -> rdAdapter.setNewData(xHouse)
                        "同小区" -> rdAdapter.setNewData(tHouse)
                        "聚焦房" -> rdAdapter.setNewData(jHouse)
                        "相似户型" -> rdAdapter.setNewData(xsHouse)
                    }
                    val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Measuring is posted so it runs after the adapter's new rows have been laid
                    // out.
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
     * Uses a one-shot global layout listener that removes itself on its first call, so the height
     * is read once per switch. The API 16 check selects the non-deprecated removal method.
     */
    private fun measRecyclerViewHeight(recyclerView: RecyclerView) {
        var viewHeight = 0
        val vto = recyclerView.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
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
     * Space left for the list is the screen height minus the status bar and 95 + 60 + 25 = 180 dp
     * of fixed chrome. For example, on a 2000 px screen with a 60 px status bar at density 3, this
     * leaves 2000 − 60 − 540 = 1400 px.
     */
    fun setLayout7Height(viewHeight: Int) {
        val layoutHeight = ViewUtils.getScreenHeight(mContext) -
                ViewUtils.getStatusBarHeight(mContext) -
                ViewUtils.dip2px(mContext, 95f) -
                ViewUtils.dip2px(mContext, 60f) -
                ViewUtils.dip2px(mContext, 25f)
        // When the list is taller than the available space, the height becomes the list height
        // plus 110 dp. Otherwise it is the available space. Both branches use 20 dp top and bottom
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
     * Requests page 1 with 10 items for one recommendation type. On success the coroutine always
     * resumes with 0, even when nothing was returned.
     */
    private suspend fun loadRecommendData(type: String) = suspendCoroutine<Int> { cnt ->
        AppContext.getApi().houseEsfDetailRecommend(mHouseId, 1, 10, type, object : RecommendCallback(type, this@HouseRentDetailActivity, cnt, HouseEsfDetailRecommendResponse::class.java) {
            override fun onRespnse(response: ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>?, reType: String?) {
                // Requires a non-null response; a null one throws from the !!. Results are
                // appended and never cleared, so repeated calls for the same type accumulate
                // duplicates.
                if (response!!.size > 0) {
                    when (reType) {
                        RECOMMEND_SAME_COMMUNTY -> {
                            tHouse.addAll(response)
                        }
                        RECOMMEND_SAME_JUJIAO -> {
                            jHouse.addAll(response)
                        }
                        RECOMMEND_NEW -> {
                            xHouse.addAll(response)
                        }
                        RECOMMEND_SIMILAR -> {
                            xsHouse.addAll(response)
                        }
                    }
                }
                cnt.resume(0)
            }

            override fun onExceotion(code: Int, exception: Throwable?) {
                // The exception must be non-null, because the !! throws NullPointerException in
                // place of the original error.
                cnt.resumeWithException(exception!!)
            }
        })
    }
}
