/*
 * Shows a customer list in a RecyclerView with a header, an index bar and a suspension decoration,
 * and lets the user drill into groups through a breadcrumb trail. On start, initViewData reads
 * cached rows from LitePal off the main thread and renders them through disposeData, or fetches
 * from the server through loadData when the cache is empty. A successful fetch flattens top-level
 * rows with their children, renders them and replaces the cache. disposeData sorts and tags rows,
 * and when asked to save, keeps the full list in mList, mIndex and mShow so the root crumb can
 * restore it; drilled-in groups are memoised in mGroupMap.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.delegate.indexlib.IndexBar.widget.IndexBar
import com.zalmetix.saas.delegate.indexlib.suspension.SuspensionDecoration
import com.zalmetix.saas.entity.MyCustomerData
import com.zalmetix.saas.entity.MyCustomerResponse
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.widget.BreadcrumbLayout
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class TabContactsMyCustomerActivity : BaseBackMVCActivity() {

    /**
     * Empty-state view, added as an extra adapter header when the server returns no rows and
     * removed again when rows arrive.
     */
    private var mNoDataView
            : View? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Handed to SuspensionDecoration at construction; the decoration's rows are later replaced
     * through setmDatas, and this list itself is never filled here.
     */
    private val mData =
        ArrayList<MyCustomerResponse>()
    private var mHeadView: View? = null
    private var mAdapter: MyCustomerAdapter? = null
    private var mManager: LinearLayoutManager? = null
    private var mlineview: View? = null

    private var mBreadcrumbLayout: BreadcrumbLayout? = null
    /**
     * Tag of the root crumb; findCurrentBreadcrumb restores the saved full list only when a crumb
     * with this tag is selected.
     */
    private val ALL_TAG = "_ALL_TAG"
    /**
     * Maps each drilled-in crumb's tag to the row that created it; entries are written in
     * initBreadcrumbLayout.
     */
    private var mBreadcrumbPath =
        HashMap<String, MyCustomerResponse>()

    /**
     * Set when the add page is opened, so that the next onResume reloads from the server once and
     * then clears it.
     */
    private var isLoad = false

    protected override fun getLayoutID(): Int {
        return R.layout.activity_tab_contacts_my_customer
    }

    /**
     * Whatever view id arrives, the activity is finished with its animation.
     */
    override fun onNoDoubleClick(view: View) {
        when (view.id) {
            else -> {}
        }
        finishAnimationActivity()
    }

    private fun initBreadcrumb() {
        // The root crumb carries ALL_TAG; both selection and reselection go to
        // findCurrentBreadcrumb, so tapping the root again also re-renders the full list.
        mBreadcrumbLayout?.addCrumb(
            mBreadcrumbLayout!!.newCrumb()
                .setText("我的客户").setTag(ALL_TAG)
        )
        this.mBreadcrumbLayout!!.setOnBreadcrumbSelectedListener(object :
            BreadcrumbLayout.OnBreadcrumbSelectedListener {
            override fun onBreadcrumbSelected(crumb: BreadcrumbLayout.Breadcrumb) {
                findCurrentBreadcrumb(crumb.tag as String?)
            }

            override fun onBreadcrumbReselected(crumb: BreadcrumbLayout.Breadcrumb) {
                findCurrentBreadcrumb(crumb.tag as String?)
            }

            override fun onBreadcrumbRemoved() {
                // Removing a crumb changes which one is last, so the colours are recomputed.
                updateBreadcrumbLayoutColor()
            }

            override fun onBreadcrumbUnselected(crumb: BreadcrumbLayout.Breadcrumb) {}
        })
    }

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setLeftBackButton("", this)
        baseTitleBar.setCenterTitle("我的客户")
        baseTitleBar.setRight2Button("添加") {
            startAnimationActivity(Intent(mContext, WebViewJsActivity::class.java).apply {
                putExtra("EXTRA_SHOW_TITLE", true)
                putExtra("EXTRA_URL", AppConfig.WEB_TO_SERVICE)
            })
            isLoad = true
        }

        mRecyclerView = get<RecyclerView>(R.id.rv_staff)
        initRV()
    }

    override fun onResume() {
        super.onResume()
        if (isLoad) {
            // The reload is posted to the UI handler 200 ms later, and isLoad is cleared at once
            // so later resumes do not fetch again.
            mUiHandler.postDelayed({ loadData() }, 200)
            isLoad = false
        }
    }

    private var mTvSideBarHint: TextView? = null
    private var mIndexBar: IndexBar? = null
    private var mDecoration: SuspensionDecoration? = null
    private fun initRV() {
        mTvSideBarHint = get<TextView>(R.id.tvSideBarHint)
        mIndexBar = get<IndexBar>(R.id.indexBar)

        mManager = LinearLayoutManager(mContext)
        mRecyclerView?.layoutManager = mManager

        // The adapter starts empty; rows arrive later through initAdatperView.
        mAdapter = MyCustomerAdapter(ArrayList())

        mRecyclerView?.adapter = mAdapter

        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.isFocusable = false

        val inflater = layoutInflater
        // Inflated against the RecyclerView's parent only for layout params, without attaching; it
        // holds the search field, breadcrumb and line view and is the adapter's first header.
        mHeadView = inflater.inflate(
            R.layout.view_head_contacts_my_customer,
            mRecyclerView?.parent as ViewGroup,
            false
        )
        mAdapter?.addHeaderView(mHeadView)

        mNoDataView = inflater.inflate(
            R.layout.view_empty_msg_layout,
            mRecyclerView?.parent as ViewGroup,
            false
        )
        mNoDataView?.apply {
            (mNoDataView?.findViewById<View>(R.id.tv_error_layout) as TextView).text = "暂无数据"
            val refresh_layout: RelativeLayout = mNoDataView!!.findViewById(R.id.pageerrLayout)
            refresh_layout.setBackgroundColor(Color.parseColor("#F2F2F2"))
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // Pushes the empty message down by 108 dp, converted to pixels for the current
            // density.
            params.setMargins(0, ViewUtils.dip2px(mContext, 108f), 0, 0)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            refresh_layout.layoutParams = params
        }

        mBreadcrumbLayout = mHeadView?.findViewById<BreadcrumbLayout>(R.id.breadcrumbLayout)
        mlineview = mHeadView?.findViewById<View>(R.id.lineview)
        mlineview?.visibility = View.VISIBLE


        mDecoration = SuspensionDecoration(mContext, mData)
        mRecyclerView?.addItemDecoration(mDecoration!!)
        // The decoration and the index bar are told about one header view so that their positions
        // skip the header row.
        mDecoration?.setHeaderViewCount(1)

        mIndexBar?.setHeaderViewCount(1)

        mHeadView?.findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            // Search is opened with scope "1".
            startAnimationActivity(
                Intent(mContext, TabContactsSearchActivity::class.java).putExtra("scope", "1")
            )
        }

        this.initBreadcrumb()
    }

    override fun initData() {
    }

    override fun initViewData() {
        // The cache read runs on IO and rendering resumes on the main thread; only a null or empty
        // cache falls back to the network.
        lifecycleScope.launch {
            val data = withContext(Dispatchers.IO) {
                loadLocalData()
            }
            if (!data.isNullOrEmpty()) {
                disposeData(true, data)
            } else {
                loadData()
            }
        }
    }

    /**
     * Any exception from LitePal yields null, which initViewData treats like an empty cache.
     */
    suspend fun loadLocalData(): MutableList<MyCustomerResponse>? {
        return withContext(Dispatchers.IO) {
            try {
                LitePal.findAll(MyCustomerResponse::class.java)
            } catch (e: Exception) {
                return@withContext null
            }
        }
    }

    private fun disposeData(save:Boolean,data: List<MyCustomerResponse>) {
        // Above 5000 rows a loading view is shown; initAdatperView hides it once the adapter has
        // the new data.
        if (data.size>5000){
            showLoadingView()
        }
        // Customers first, then entries with status 1, then by id
        val list = data.sortedWith { o1, o2 ->
            if (o1.type == "customer" && o2.type != "customer") {
                -1
            } else if (o1.type != "customer" && o2.type == "customer") {
                1
            } else {
                if (o1.status == 1 && o2.status != 1) {
                    -1
                } else if (o1.status != 1 && o2.status == 1) {
                    1
                } else {
                    // Equal type and status fall back to ascending id, e.g. ids 7 and 3 give 4, so
                    // 3 comes first.
                    o1.id - o2.id
                }
            }
        }

        // staf counts customer rows, which the sort places at the front, and becomes the adapter's
        // staff title position; e.g. types [customer, customer, usercustomer] give 2, and business
        // turns true once any row has status 1.
        var staf = 0;
        var business = false
        for (bean in list) {
            // A row is marked top if it is a customer or has status 1, but only status-1 rows get
            // the star index tag; all others get a single space.
            bean.setTop(bean.status == 1 || bean.type == "customer")
            bean.setBaseIndexTag(if (bean.status == 1) INDEX_STRING_TOP else " ")

            if (bean.type == "customer") {
                ++staf
            }

            if (!business) {
                business = bean.status == 1
            }
        }
        // Server and cache data pass save as true; group drill-downs pass false, so the root list
        // kept for the root crumb stays intact.
        if (save) {
            mList.clear()
            mList.addAll(list)
            mIndex = staf
            mShow = business
        }

        initAdatperView(business, list, staf);
    }

    /**
     * Pushes one list to the adapter, the index bar and the decoration together, so all three
     * index the same rows.
     */
    private fun initAdatperView(show: Boolean, datalist: List<MyCustomerResponse>, size: Int) {
        if (mAdapter != null) {
            mAdapter?.setStartType(show)
            mAdapter?.setStaffTitlePosition(size)
            mAdapter?.setNewData(datalist)

            // The listener captures this datalist and is replaced on each call, so positions map
            // into the list currently shown.
            mAdapter?.setOnItemClickListener { adapter, view, position ->
                if (datalist[position].type == "customer"){
                    mlineview?.visibility = View.GONE

                    mlineview?.visibility = View.GONE
                    // Customer rows drill down: a crumb is added, then rows whose calLevel equals
                    // this row's ids and whose type differs from this row's type are shown.
                    initBreadcrumbLayout(datalist[position])

                    val calParent = datalist[position].getIds()
                    val currtype = datalist[position].getType()
                    initItemClickListener(calParent, currtype)
                }else if (datalist[position].type == "usercustomer") {
                    startAnimationActivity(
                        Intent(mContext, TabContactsMyCustomerDetailActivity::class.java).putExtra("nodeid",datalist[position].nodeId)
                    )
                }
            }
            hideLoadingView()
        }
        // The index bar chain uses safe calls, so a null return from any setter stops the rest of
        // the chain.
        mIndexBar?.setmPressedShowTextView(mTvSideBarHint)
            ?.setNeedRealIndex(true)
            ?.setmLayoutManager(mManager)
            ?.setmSourceDatas(datalist)
            ?.invalidate()

        mDecoration!!.setmDatas(datalist)


    }


    fun loadData() {
        // Requests customer data with argument "1", and the response is parsed as MyCustomerData.
        AppContext.getApi().customerData("1", object : JsonCallback<Any>(
            MyCustomerData::class.java
        ) {

            override fun onSuccess(t: Any, call: Call?, response: Response?) {
                val data = t as MyCustomerData
                // Top-level rows come first, then each row's children in order, e.g. two parents
                // with 3 and 0 children give a list of 5; only the top-level rows go to the cache,
                // which saves the children itself.
                if (data.data != null && data.data.size > 0) {
                    val data_list = mutableListOf<MyCustomerResponse>()
                    data_list.addAll(data.data)
                    for (bean in data.data) {
                        bean.children?.let { data_list.addAll(it) }
                    }
                    // The empty-state header is removed before rendering, so it does not stay
                    // above real rows after an earlier empty response.
                    mAdapter?.removeHeaderView(mNoDataView)
                    disposeData(true,data_list)
                    saveContactsCustomerSQLiteData(data.data)

                } else {
                    // An empty response hides the index bar and adds the empty-state header;
                    // adapter rows already shown are left as they are.
                    mIndexBar?.visibility = View.GONE
                    mAdapter?.addHeaderView(mNoDataView)
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                // Both the finishing callback and the error callback hide the loading view, so a
                // failed request does not leave it showing.
                hideLoadingView()

            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                hideLoadingView()

            }
        })
    }

    private fun saveContactsCustomerSQLiteData(data: MutableList<MyCustomerResponse>) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The cache is replaced only for a non-empty list: every row is deleted, then parents
            // and each parent's children are saved, all on IO.
            if (data.isNotEmpty()) {
                LitePal.deleteAll(MyCustomerResponse::class.java)
                LitePal.saveAll(data)
                for (bean in data) {
                    if (bean.children != null && bean.children.size > 0) {
                        LitePal.saveAll(bean.children)
                    }
                }
            }
        }
    }

    private val INDEX_STRING_TOP = "☆"

    /**
     * mIndex, mShow and mList hold the last saved full list with its customer count and status-1
     * flag; findCurrentBreadcrumb replays them for the root crumb.
     */
    private var mIndex = 0
    private var mShow = false
    private val mList =
        ArrayList<MyCustomerResponse>()
    /**
     * Drill-down rows keyed by calParent, filled from LitePal on the first visit to each group.
     */
    private val mGroupMap =
        HashMap<Int, List<MyCustomerResponse>>()

    private fun initItemClickListener(calParent: Int, currtype: String) {

        val localItems = mGroupMap[calParent]
        if (localItems.isNullOrEmpty()) {
            // The adapter is cleared while the query runs on IO; disposeData then renders the
            // result without saving it as the root list.
            mAdapter?.setNewData(null)
            lifecycleScope.launch {
                val findallData = withContext(
                    Dispatchers.IO
                ) {
                    LitePal.where("calLevel = ? and type!= ?", calParent.toString(), currtype)
                        .find(MyCustomerResponse::class.java)
                }
                if (findallData != null) {
                    // Only non-null results are stored, and an empty stored group still counts as
                    // a miss, so it is queried again on the next visit.
                    mGroupMap[calParent] = findallData
                }
                disposeData(false,findallData)
            }
        } else {
            disposeData(false,localItems)
        }
    }

    private fun initBreadcrumbLayout(bean: MyCustomerResponse) {
        // The crumb tag is a timestamp key into mBreadcrumbPath
        val pathId = System.currentTimeMillis().toString()
        this.mBreadcrumbPath!![pathId] = bean
        mBreadcrumbLayout?.addCrumb(mBreadcrumbLayout!!.newCrumb().setText(bean.name)
            .setTag(pathId))

        // Recolouring after the add makes the new crumb the last one, which gets the last-crumb
        // colour.
        this.updateBreadcrumbLayoutColor()
    }

    private fun updateBreadcrumbLayoutColor() {
        for (i in 0 until mBreadcrumbLayout!!.crumbCount) {
            mBreadcrumbLayout!!.getCrumbAt(i)
            val view = mBreadcrumbLayout!!.getCrumbView(i)
            // The last crumb gets one colour and every earlier crumb the other.
            if (i == mBreadcrumbLayout!!.crumbCount - 1) {
                view.textView.setTextColor(Color.parseColor("#999999"))
            } else {
                view.textView.setTextColor(Color.parseColor("#F55750"))
            }
        }
    }

    private fun findCurrentBreadcrumb(tag: String?) {
        // Non-root crumbs change nothing here; the root restores mList with its saved mShow and
        // mIndex, showing the loading view above 5000 rows.
        if (tag != null && ALL_TAG == tag) {
            mlineview?.visibility = View.VISIBLE

            if (mList.size>5000){
                showLoadingView()
            }
            initAdatperView(mShow,mList,mIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is guarded by isRegistered, and onDestroy unregisters under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        // Handled on the main thread: an UPDATE_MY_CUSTOMER_LIST event schedules loadData 300 ms
        // later, and all other event types are ignored.
        if (event.eventType == Constants.UPDATE_MY_CUSTOMER_LIST) {
            mUiHandler.postDelayed({
                loadData()
            }, 300)
        }
    }
}
