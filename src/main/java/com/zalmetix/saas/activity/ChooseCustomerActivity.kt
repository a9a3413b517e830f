/*
 * Lets the user pick a customer from a list of groups and entries, and returns the chosen entry to
 * the caller as the "CustomerListBean" extra. At start the list is read from the local LitePal
 * table, or fetched from the network when the table is empty. disposeData sorts and tags the list,
 * and initAdatperView hands that same list to the adapter, the IndexBar and the
 * SuspensionDecoration. Tapping a group pushes a breadcrumb and shows the group's members, which
 * are read from the database and cached in mGroupMap; reselecting the root crumb shows the cached
 * full list again. A full list also starts a network fetch that replaces the list and the stored
 * rows when its size differs.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.zalmetix.saas.entity.AllCustomerDataResponse
import com.zalmetix.saas.entity.CustomerDataResponse
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.BreadcrumbLayout
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Response
import org.litepal.LitePal

class ChooseCustomerActivity : BaseBackMVCActivity() {
    /**
     * Tag of the root crumb; findCurrentBreadcrumb acts only on this tag, and then it shows the
     * cached full list.
     */
    private val ALL_TAG = "_ALL_TAG"
    private var mAdapter: ChooseCustomerAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mHeadView: View? = null
    private var mNoDataView: View? = null
    private var mAddCustomerLayout: LinearLayout? = null
    private var mBreadcrumbLayout: BreadcrumbLayout? = null
    /**
     * Maps each pushed crumb's tag, a millisecond timestamp string, to the group it was pushed
     * for.
     */
    private val mBreadcrumbPath = HashMap<String, CustomerDataResponse>()
    private var mlineview: View? = null
    private var mline: View? = null
    private var mIndexBar: IndexBar? = null
    private var mDecoration: SuspensionDecoration? = null
    private var mManager: LinearLayoutManager? = null
    private var mTvSideBarHint: TextView? = null
    /**
     * Index tag given to entries with status 1; every other entry gets a single space.
     */
    private val INDEX_STRING_TOP = "☆"

    /**
     * Last full sorted list. Together with mShow and mIndex, it lets the root crumb redraw without
     * sorting again.
     */
    private val mList = ArrayList<CustomerDataResponse>()
    /**
     * Number of "customer" type entries in mList, passed to setStaffTitlePosition. Those entries
     * sort first, so this is the position where the other entries begin.
     */
    private var mIndex: Int = 0
    private var mShow: Boolean = false
    /**
     * Group members keyed by the group's ids; cleared whenever a refreshed full list replaces the
     * old one.
     */
    private val mGroupMap = HashMap<Int, List<CustomerDataResponse>>()
    /**
     * Request code for the search screen; onActivityResult only forwards results that carry it.
     */
    private val REQUEST_SELECT_CUSTOMER = 16

    override fun getLayoutID(): Int {
        return R.layout.activity_choose_customer
    }

    override fun initData() {

    }

    override fun onNoDoubleClick(v: View) {
        finishAnimationActivity()
    }

    private fun initBreadcrumb() {
        // Root crumb. Every later crumb is pushed after it, so crumbCount == 1 means no group is
        // open.
        mBreadcrumbLayout!!.addCrumb(mBreadcrumbLayout!!.newCrumb().setText("选择客户").setTag(ALL_TAG))
        // Selecting or reselecting a crumb goes to findCurrentBreadcrumb; removing one only
        // recolours the crumbs.
        mBreadcrumbLayout!!.setOnBreadcrumbSelectedListener(object : BreadcrumbLayout.OnBreadcrumbSelectedListener {
            override fun onBreadcrumbReselected(breadcrumb: BreadcrumbLayout.Breadcrumb) {
                findCurrentBreadcrumb(breadcrumb.tag as String?)
            }

            override fun onBreadcrumbRemoved() {
                updateBreadcrumbLayoutColor()
            }

            override fun onBreadcrumbSelected(breadcrumb: BreadcrumbLayout.Breadcrumb) {
                findCurrentBreadcrumb(breadcrumb.tag as String?)
            }

            override fun onBreadcrumbUnselected(breadcrumb: BreadcrumbLayout.Breadcrumb) {
            }
        })
    }

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setLeftBackButton("", this)
        baseTitleBar.setCenterTitle("选择客户")
        baseTitleBar.setRight2Button("关闭") { finishAnimationActivity() }
        mRecyclerView = get(R.id.rv_staff) as RecyclerView
        // initRV uses mRecyclerView, so it must run after the lookup above.
        initRV()
    }


    private fun initRV() {
        mTvSideBarHint = get(R.id.tvSideBarHint) as TextView
        mIndexBar = get(R.id.indexBar) as IndexBar
        mManager = LinearLayoutManager(mContext)
        mRecyclerView?.layoutManager = mManager
        mAdapter = ChooseCustomerAdapter(ArrayList())
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.isFocusable = false

        val inflater = layoutInflater
        // The parent is passed only to give the header layout params. The header is not attached
        // here; it is added through addHeaderView.
        mHeadView = inflater.inflate(R.layout.view_head_choose_customer, mRecyclerView?.parent as ViewGroup, false)
        mAddCustomerLayout = mHeadView?.findViewById(R.id.ll_add_employee)
        mAddCustomerLayout?.setOnClickListener {
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            intent.putExtra("EXTRA_IS_FROM_TAB", true)
            intent.putExtra("EXTRA_URL", AppConfig.CHOOSE_CUSTOMER_ADD_CUSTOMER)
            startAnimationActivity(intent)
            // The add screen is started and this picker closes at once, so no result comes back
            // from the add screen.
            finishAnimationActivity()
        }
        mline = mHeadView?.findViewById(R.id.line1)
        var imageView = mHeadView?.findViewById<ImageView>(R.id.iv_addcustomer)
        if (imageView != null) {
            val cutomerIco = imageView!!.drawable
            // SRC_ATOP tints the icon's drawn pixels white and keeps its shape.
            cutomerIco!!.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP)
            imageView!!.setImageDrawable(cutomerIco)
        }
        mAdapter!!.addHeaderView(mHeadView)
        // The empty view is prepared here, but it is only added, as a second header, when the
        // network returns no data.
        mNoDataView = inflater.inflate(com.zalmetix.saas.R.layout.view_empty_msg_layout, mRecyclerView?.parent as ViewGroup, false)
        if (null != mNoDataView) {
            val textView = mNoDataView!!.findViewById<TextView>(R.id.tv_error_layout)
            textView.text = "暂无数据"
            val pageerrLayout = mNoDataView!!.findViewById<RelativeLayout>(R.id.pageerrLayout)
            pageerrLayout.setBackgroundColor(Color.parseColor("#F2F2F2"))
            // -1 is MATCH_PARENT for width and height; the 108dp top margin places the message
            // below the header.
            val layoutParams = RelativeLayout.LayoutParams(-1, -1)
            layoutParams.setMargins(0, ViewUtils.dip2px(mContext, 108f), 0, 0)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            pageerrLayout.layoutParams = layoutParams
        }

        mBreadcrumbLayout = mHeadView?.findViewById(R.id.breadcrumbLayout)
        mlineview = mHeadView?.findViewById(R.id.lineview)
        if (null != mRecyclerView) {
            mDecoration = SuspensionDecoration(mContext, ArrayList<CustomerDataResponse>())
            mRecyclerView!!.addItemDecoration(mDecoration!!)
        }
        // Both get a header count of 1, matching the single header added above.
        mDecoration?.setHeaderViewCount(1)
        mIndexBar?.setHeaderViewCount(1)

        //搜索
        mHeadView?.findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            // The search is limited by "scope" and "customerScope". An entry picked there comes
            // back through onActivityResult under REQUEST_SELECT_CUSTOMER.
            startAnimationActivityForResult(Intent(mContext, TabContactsSearchActivity::class.java).putExtra("scope", "1").putExtra("customerScope", 2), REQUEST_SELECT_CUSTOMER)
        }
    }

    /**
     * Reads every stored row on the IO dispatcher. Any exception yields null, which initViewData
     * treats like an empty table.
     */
    suspend fun loadLocalData() = withContext(Dispatchers.IO) {
        try {
            LitePal.findAll(CustomerDataResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }


    override fun initViewData() {
        // The root crumb must exist before disposeData runs, because disposeData checks
        // crumbCount.
        initBreadcrumb()
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) { loadLocalData() }
            // A null or empty result falls back to loadData, which fetches, stores and shows the
            // list.
            if (list?.isNotEmpty() == true) {
                disposeData(true, list)
            } else {
                loadData()
            }
        }
    }


    //从接口拉取客户列表（含子级）
    suspend fun loadDataList() = suspendCoroutine<ArrayList<CustomerDataResponse>> { stand ->
        AppContext.getApi().customerData("2", object : JsonCallback<Any>(AllCustomerDataResponse::class.java) {
            // Resumes only when the response has data. It then returns the top-level entries
            // followed by each entry's children, one level deep; otherwise the caller stays
            // suspended.
            override fun onSuccess(t: Any?, call: Call, response: Response) {
                t as AllCustomerDataResponse
                if (null != t.data && t.data.isNotEmpty()) {
                    val datalist = ArrayList<CustomerDataResponse>()
                    datalist.addAll(t.data)
                    for (item in t.data) {
                        datalist.addAll(item.children)
                    }
                    stand.resume(datalist)
                }

            }
        })


    }


    /**
     * Sorts a list, tags each entry for the index, and shows it. isInitial marks a full list,
     * which is cached for the root crumb and starts the network refresh; group lists are shown
     * directly.
     */
    fun disposeData(isInitial: Boolean, list: List<CustomerDataResponse>) {
        TLog.e("listsize==" + list.size)
        // Lists over 5000 entries show the loading view while sorting. initAdatperView or the else
        // branch below hides it.
        if (list.size > 5000) {
            showLoadingView()
        }
        // Order is "customer" type first, then status 1, then ascending id. Example: A(customer,
        // 0, id 5), B(usercustomer, 1, id 2), C(usercustomer, 0, id 1) and D(customer, 1, id 9)
        // sort to D, A, B, C.
        val sortedList = list.sortedWith(Comparator { o1, o2 ->
            if (o1.type == "customer" && o2.type != "customer") return@Comparator -1
            if (o1.type != "customer" && o2.type == "customer") return@Comparator 1
            if (o1.status == 1 && o2.status != 1) return@Comparator -1
            if (o1.status != 1 && o2.status == 1) return@Comparator 1

            o1.id - o2.id
        })

        var show = false
        var index = 0

        // For D, A, B, C: isTop is true for D, A and B; the tags are "☆", " ", "☆", " "; index
        // ends at 2; and show becomes true at D.
        for (item in sortedList) {
            item.isTop = item.status === 1 || item.type == "customer"
            item.baseIndexTag = if (item.status === 1) INDEX_STRING_TOP else " "
            if (item.type == "customer") {
                index++
            }
            // show ends true when any entry has status 1. Once it is set, later entries change
            // nothing.
            if (!show) {
                if (item.status === 1) {
                    show = true
                } else {
                    continue
                }
            }

        }
        if (isInitial) {
            //首次的列表相应加入缓存整体列表
            mList.clear()
            mList.addAll(sortedList)
            mShow = show
            mIndex = index

            // After a full list, the full list is fetched from the network again. It replaces the
            // cached list and the local database only when its size differs from the list just
            // shown; the groups read before are read again, and a group's list stays shown.
            lifecycleScope.launch {
                val datalist = withContext(Dispatchers.IO) { loadDataList() }
                // Only the sizes are compared. The refresh calls disposeData(true, ...) again, so
                // each replacement starts one more fetch; this repeats until a fetch matches the
                // list before it.
                if (datalist.size != list.size) {
                    mGroupMap.clear()
                    disposeData(true, datalist)
                    saveAllContactsCustomerSQLiteData(datalist)
                }
            }
        }
        // A full list is shown only while the root crumb is the last one (a group's list stays).
        if (!isInitial || mBreadcrumbLayout!!.crumbCount == 1) {
            initAdatperView(show, sortedList, index)
        } else {
            // A group is open, so the refreshed full list is only cached, and the loading view
            // shown above is hidden.
            hideLoadingView()
        }

    }

    /**
     * Gives one list to the adapter, the index bar and the decoration. The click handler reads
     * entries from this same list by position.
     */
    private fun initAdatperView(show: Boolean, datalist: List<CustomerDataResponse>, index: Int) {
        if (mAdapter != null) {
            mAdapter!!.setStartType(show)
            mAdapter!!.setStaffTitlePosition(index)
            mAdapter!!.setNewData(datalist)
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                if (datalist[position].type == "customer") {
                    mlineview?.visibility = View.GONE
                    mline?.visibility = View.GONE
                    mAddCustomerLayout?.visibility = View.GONE
                    initBreadcrumbLayout(datalist[position])
                    initItemClickListener(datalist[position].ids, datalist[position].type)
                } else if (datalist[position].type == "usercustomer") {
                    val intent = Intent()
                    intent.putExtra("CustomerListBean", datalist[position])
                    setResult(Activity.RESULT_OK, intent)
                    finishAnimationActivity()
                }
            }
            hideLoadingView()
        }

        mIndexBar!!.setmPressedShowTextView(mTvSideBarHint).setNeedRealIndex(true).setmLayoutManager(mManager).setmSourceDatas(datalist).invalidate()
        mDecoration!!.setmDatas(datalist)

    }

    private fun initItemClickListener(id: Int, type: String) {
        // Uses the cached members when they exist and are non-empty. Otherwise it reads rows whose
        // calLevel equals id and whose type differs from the group's.
        if (mGroupMap.containsKey(id) && mGroupMap[id].isNullOrEmpty() == false) {
            disposeData(false, mGroupMap[id]!!)
        } else {
            // Clears the previous level's rows while the query runs.
            mAdapter?.setNewData(null)
            lifecycleScope.launch {
                val list = withContext(Dispatchers.IO) {
                    LitePal.where("calLevel = ? and type!= ?", id.toString(), type).find(CustomerDataResponse::class.java)
                }
                // An empty result is cached too, but the isNullOrEmpty check above skips it, so
                // the next tap queries again.
                if (list != null) {
                    mGroupMap[id] = list
                }
                // disposeData(false, ...) shows the list whatever the crumb count, and it leaves
                // mList unchanged.
                disposeData(false, list)
            }
        }
    }


    /**
     * Runs when the local table is empty. Non-empty data is stored and shown as a full list; empty
     * data hides the index bar and adds the empty view as a header.
     */
    private fun loadData() {
        showLoadingView()
        AppContext.getApi().customerData("2", object : JsonCallback<Any>(AllCustomerDataResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call, response: Response) {
                t as AllCustomerDataResponse
                if (null != t.data && t.data.isNotEmpty()) {
                    val datalist = t.data
                    // Only the top-level entries are passed, because
                    // saveAllContactsCustomerSQLiteData saves each entry's children itself.
                    saveAllContactsCustomerSQLiteData(datalist)
                    val list = arrayListOf<CustomerDataResponse>()
                    list.addAll(t.data)
                    // Children are flattened one level, so groups and members share one list, the
                    // same shape that loadDataList returns.
                    for (item in t.data) {
                        list.addAll(item.children)
                    }
                    disposeData(true, list)
                } else {
                    hideLoadingView()
                    mIndexBar?.visibility = View.GONE
                    mAdapter?.addHeaderView(mNoDataView)
                }
            }

            // Both onAfter and onError hide the loading view, so it does not stay up after a
            // failed request.
            override fun onAfter(body: Any?, e: Exception?) {
                super.onAfter(body, e)
                hideLoadingView()
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                hideLoadingView()
            }
        })

    }

    /**
     * Replaces the table on the IO dispatcher: it deletes all rows, then saves the given entries
     * and each entry's children. An empty list leaves the table untouched.
     */
    fun saveAllContactsCustomerSQLiteData(
            data: List<CustomerDataResponse>
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (data.isNotEmpty()) {
                LitePal.deleteAll(CustomerDataResponse::class.java)
                LitePal.saveAll(data)
                for (item in data) {
                    if (item.children != null && item.children.size > 0) {
                        LitePal.saveAll(item.children)
                    }
                }
            }
        }

    }


    /**
     * A customer picked in the search screen is passed back to this screen's caller under the same
     * extra name.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CUSTOMER) {
            val bean = data!!.getSerializableExtra("CustomerListBean") as CustomerDataResponse
            val intent = Intent()
            intent.putExtra("CustomerListBean", bean)
            setResult(Activity.RESULT_OK, intent)
            finishAnimationActivity()
        }
    }

    private fun initBreadcrumbLayout(bean: CustomerDataResponse) {
        // A timestamp tag never equals ALL_TAG, so findCurrentBreadcrumb ignores group crumbs.
        val tag = System.currentTimeMillis().toString()
        mBreadcrumbPath[tag] = bean
        mBreadcrumbLayout!!.addCrumb(mBreadcrumbLayout!!.newCrumb().setText(bean.name)
                .setTag(tag))
        updateBreadcrumbLayoutColor()
    }

    /**
     * The last crumb is grey (#999999) and every earlier one is red (#F55750). This runs after
     * each push and removal.
     */
    private fun updateBreadcrumbLayoutColor() {
        var view: BreadcrumbLayout.CrumbView
        for (i in 0 until mBreadcrumbLayout!!.crumbCount) {
            mBreadcrumbLayout!!.getCrumbAt(i)
            view = mBreadcrumbLayout!!.getCrumbView(i)
            if (i == mBreadcrumbLayout!!.crumbCount - 1) {
                view.getTextView().setTextColor(Color.parseColor("#999999"))
            } else {
                view.getTextView().setTextColor(Color.parseColor("#F55750"))
            }
        }
    }

    private fun findCurrentBreadcrumb(tag: String?) {
        // Only the root crumb has an effect. It restores the header rows hidden by a group tap and
        // redraws the cached full list with the cached mShow and mIndex.
        if (!TextUtils.isEmpty(tag) && ALL_TAG == tag) {
            mline?.visibility = View.VISIBLE
            mAddCustomerLayout?.visibility = View.VISIBLE
            mlineview?.visibility = View.VISIBLE
            if (mList.size > 5000) {
                showLoadingView()
            }
            initAdatperView(mShow, mList, mIndex)
        }
    }
}
