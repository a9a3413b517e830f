/*
 * Shows one partner's organization tree, one level at a time, in a list with a header, a side
 * index bar and floating section titles. loadData fetches the tree for the launching intent's id.
 * makeData keeps the top level in mData and builds a Contacts lookup from it. initAdapter binds
 * any one level to the adapter, the index bar and the decoration. Tapping a partner node with
 * children goes into that level and pushes a breadcrumb, and tapping a breadcrumb goes back
 * through findCurrentBreadcrumb.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.TabContactsOrganizationAdapter
import com.zalmetix.saas.delegate.indexlib.IndexBar.widget.IndexBar
import com.zalmetix.saas.delegate.indexlib.suspension.SuspensionDecoration
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.zalmetix.saas.utils.Contacts
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.BreadcrumbLayout
import com.zalmetix.saas.widget.BreadcrumbLayout.Breadcrumb
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

/**
 * 描述: 组织架构
 */
class TabContactsOrganizationActivity : BaseBackMVCActivity() {

    private var mManager: LinearLayoutManager? = null
    private var mAdapter: TabContactsOrganizationAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mTvSideBarHint: TextView? = null
    private var mIndexBar: IndexBar? = null


    private var mDecoration: SuspensionDecoration? = null
    /**
     * Top-level nodes of the fetched tree, shown again when the root crumb is picked or when the
     * detail screen returns OK.
     */
    private val mData = ArrayList<StoreGroupTreeResponse.DataBean>()
    private var mNoDataView: View? = null
    /**
     * Header with the search entry, breadcrumb bar and divider. It sits at adapter position 0,
     * which is why the decoration and the index bar get a header count of 1.
     */
    private var mHeadView: View? = null
    /**
     * Lookup built from the whole tree, used to find a breadcrumb's node again by its nodeId.
     */
    private var mContacts: Contacts? = null

    private var mBreadcrumbLayout: BreadcrumbLayout? = null

    /**
     * Tag of the root crumb. findCurrentBreadcrumb treats it as the top level and does not look it
     * up in mBreadcrumbPath.
     */
    private val ALL_TAG = "_ALL_TAG"
    private var mlineview: View? = null
    /**
     * Maps each non-root crumb tag (a millisecond timestamp string) to the node that crumb was
     * created for.
     */
    private val mBreadcrumbPath = HashMap<String, StoreGroupTreeResponse.DataBean>()

    private val REQUEST_DETAIL = 0x10


    override fun getLayoutID(): Int {
        return R.layout.activity_tab_contacts_organization
    }

    /**
     * The title bar's back button is given this activity as its listener, so that click closes the
     * screen with the exit animation.
     */
    override fun onNoDoubleClick(v: View) {
        finishAnimationActivity()
    }

    /**
     * Adds the root crumb, labelled with the intent's title and tagged ALL_TAG.
     */
    private fun initBreadcrumb() {

        mBreadcrumbLayout!!.addCrumb(
            mBreadcrumbLayout!!.newCrumb()
                .setText(intent.getStringExtra("title"))
                .setTag(ALL_TAG)
        )

        mBreadcrumbLayout!!.setOnBreadcrumbSelectedListener(object :
            BreadcrumbLayout.OnBreadcrumbSelectedListener {
            // Selection and reselection both go to findCurrentBreadcrumb, so tapping any crumb,
            // even the current one, reloads its level.
            override fun onBreadcrumbSelected(breadcrumb: Breadcrumb) {
                findCurrentBreadcrumb(breadcrumb.tag as String?)
            }

            override fun onBreadcrumbReselected(breadcrumb: Breadcrumb) {
                findCurrentBreadcrumb(breadcrumb.tag as String?)
            }

            // After a crumb is removed, colors are recomputed so the new last crumb shows as
            // current.
            override fun onBreadcrumbRemoved() {
                updateBreadcrumbLayoutColor()
            }

            override fun onBreadcrumbUnselected(breadcrumb: Breadcrumb?) {
            }
        })

    }


    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setLeftBackButton("", this)
        baseTitleBar.setCenterTitle(intent.getStringExtra("title"))

        // Views are looked up before initRV runs, because it reads the RecyclerView's parent to
        // inflate the header and the empty view.
        mRecyclerView = get(R.id.recyclerView) as RecyclerView?
        mTvSideBarHint = get(R.id.tvSideBarHint) as TextView?//HintTextView
        mIndexBar = get(R.id.indexBar) as IndexBar?//IndexBar

        initRV()

    }

    private fun initRV() {
        mManager = LinearLayoutManager(mContext)
        mAdapter = TabContactsOrganizationAdapter(mContext, null)

        mDecoration = SuspensionDecoration(this, ArrayList<StoreGroupTreeResponse.DataBean>())
        mRecyclerView?.apply {
            layoutManager = mManager
            adapter = mAdapter
            addItemDecoration(mDecoration!!)
        }


        val layoutInflater = layoutInflater

        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without adding the view there. The cast needs the RecyclerView to be present.
        mHeadView = layoutInflater.inflate(
            R.layout.view_head_contacts_my_customer,
            mRecyclerView?.parent as ViewGroup,
            false
        )

        mAdapter?.addHeaderView(mHeadView)

        // The empty view is added as an extra header only when loadData receives no nodes.
        mNoDataView = layoutInflater.inflate(
            R.layout.view_empty_msg_layout,
            mRecyclerView?.parent as ViewGroup, false
        )

        mNoDataView?.run {
            findViewById<TextView>(R.id.tv_error_layout).text = "暂无数据"

            findViewById<RelativeLayout>(R.id.pageerrLayout).apply {
                setBackgroundColor(Color.parseColor("#F2F2F2"))
                // -1 is MATCH_PARENT for both width and height. The 108dp top margin moves the
                // message down below the header area.
                val params = RelativeLayout.LayoutParams(-1, -1)
                params.setMargins(
                    0,
                    ViewUtils.dip2px(mContext, 108f),
                    0,
                    0
                )
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                layoutParams = params
            }
        }

        // The breadcrumb bar lives inside the header, so initBreadcrumb can only run after this
        // lookup.
        mBreadcrumbLayout = mHeadView?.findViewById<View>(R.id.breadcrumbLayout) as BreadcrumbLayout?

        mlineview = mHeadView?.findViewById(R.id.lineview)

        mRecyclerView?.run {
            mDecoration = SuspensionDecoration(mContext, ArrayList())
            addItemDecoration(mDecoration!!)
        }

        // An offset of one keeps the header at position 0 from being treated as a data row.
        mDecoration?.setHeaderViewCount(1)
        mDecoration?.setmTitleHeight(ViewUtils.dip2px(mContext, 32f))

        mIndexBar?.setHeaderViewCount(1)

        // Search opens with scope "2" and the same partner id used for the tree query.
        mHeadView?.findViewById<TextView>(R.id.tv_search)?.let {
            it.setOnClickListener {

                startAnimationActivity(
                    Intent(mContext, TabContactsSearchActivity::class.java)
                        .putExtra("scope", "2")
                        .putExtra("partnerId", intent.getIntExtra("id", 0))
                )

            }
        }

        initBreadcrumb()


    }

    override fun initData() {
        loadData()
    }

    override fun initViewData() {

    }

    /**
     * Requests the tree for the intent's "id" extra, or 0 when it is absent. A non-empty result
     * goes to makeData. Otherwise the index bar is hidden and the empty view is appended as a
     * header. The loading view is hidden in onAfter and also in onError.
     */
    fun loadData() {

        showLoadingView()

        AppContext.getApi()
            .concatsQueryPartner(
                intent.getIntExtra("id", 0),
                object : JsonCallback<Any>(StoreGroupTreeResponse::class.java) {
                    override fun onSuccess(t: Any, call: Call, response: Response) {
                        val storeGroupTreeResponse = t as StoreGroupTreeResponse

                        val data = storeGroupTreeResponse.data
                        if (data != null && data.size > 0) {

                            //初始化数据
                            makeData(data)
                        } else {
                            //加载无数据布局
                            mIndexBar?.visibility = View.GONE
                            mAdapter?.addHeaderView(mNoDataView)
                        }
                    }

                    override fun onAfter(t: Any?, e: java.lang.Exception?) {
                        super.onAfter(t, e)
                        hideLoadingView()
                    }

                    override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                        super.onError(call, response, e)
                        hideLoadingView()
                    }
                },
            )

    }

    /**
     * 初始化数据
     */
    fun makeData(data: List<StoreGroupTreeResponse.DataBean>) {

        // Builds the nodeId lookup and fills mData on Dispatchers.IO. initAdapter below runs at
        // once on the calling thread with the same list.
        lifecycleScope.launch(Dispatchers.IO) {
            mContacts = Contacts()
            mContacts?.parseData(data)

            mData.addAll(data)

        }

        initAdapter(data)


    }


    /**
     * Binds one level of nodes to the list. Partner nodes are marked top with an empty index tag,
     * and the divider shows only if the level contains at least one partner. The index bar is
     * updated only for a non-empty level, while the decoration always gets the list.
     */
    private fun initAdapter(data: List<StoreGroupTreeResponse.DataBean>) {

        mlineview?.visibility = View.GONE
        for (bean in data) {
            if (bean.type.equals("partner")) {
                bean.isTop = true
                bean.baseIndexTag = ""
                mlineview?.visibility = View.VISIBLE
            }
        }


        mAdapter?.setNewData(data)
        // The listener is replaced on each call and captures this level's list, so i indexes it
        // directly. For example, tapping index 2, a partner with 3 children, rebinds those 3 and
        // pushes a crumb named after it. A partner with no children does nothing, and any other
        // type opens the detail screen for its nodeId.
        mAdapter?.setOnItemClickListener { _, _, i ->
            if (data[i].type.equals("partner")) {
                if (data[i].children.size > 0) {
                    val children: List<StoreGroupTreeResponse.DataBean> = data[i].children
                    initAdapter(children)
                    initBreadcrumbLayout(data[i])
                    baseTitleBar.setCenterTitle(data[i].name)
                }
            } else {
                startAnimationActivityForResult(
                    Intent(
                        mContext,
                        TabContactsOrganizationDetailActivity::class.java
                    )
                        .putExtra("nodeid", data[i].nodeId), REQUEST_DETAIL
                )
            }
        }

        if (mIndexBar != null) {
            if (data.size != 0) {
                mIndexBar!!.setmPressedShowTextView(mTvSideBarHint)
                    .setNeedRealIndex(true)
                    .setmLayoutManager(mManager)
                    .setmSourceDatas(data)
                    .invalidate()
            }
        }
        mDecoration!!.setmDatas(data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the detail screen returns OK and a tree is loaded, the crumbs are rebuilt down to
        // the root alone and the top level is shown.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            if (mData.size > 0) {
                //清理导航
                mBreadcrumbLayout?.removeAllCrumbs()
                //初始化导航
                initBreadcrumb()
                initAdapter(mData)
            }
        }
    }

    private fun initBreadcrumbLayout(bean: StoreGroupTreeResponse.DataBean) {

        // The current time in milliseconds becomes the crumb tag, and the node is stored under it
        // so findCurrentBreadcrumb can map the crumb back to that node.
        val time = System.currentTimeMillis().toString()
        mBreadcrumbPath[time] = bean

        mBreadcrumbLayout!!.addCrumb(
            mBreadcrumbLayout!!.newCrumb()
                .setText(bean.name)
                .setTag(time)
        )

        updateBreadcrumbLayoutColor()

    }

    /**
     * Colors the last crumb grey as the current level and every earlier crumb red. With crumbs
     * Root, A, B, only B is grey.
     */
    private fun updateBreadcrumbLayoutColor() {
        for (i in 0 until mBreadcrumbLayout!!.crumbCount) {
            mBreadcrumbLayout!!.getCrumbAt(i)
            val crumbView = mBreadcrumbLayout!!.getCrumbView(i)

            if (i == mBreadcrumbLayout!!.crumbCount - 1) {
                crumbView!!.textView.setTextColor(Color.parseColor("#999999"))
            } else {

                crumbView!!.textView.setTextColor(Color.parseColor("#F55750"))
            }
        }

    }


    /**
     * A null or empty tag does nothing, and so does an unknown tag. The root tag rebinds mData and
     * restores the intent title. Any other tag sets the title from the stored node, looks that
     * node up again by nodeId in mContacts, and shows the children of the node found there.
     */
    private fun findCurrentBreadcrumb(tag: String?) {

        if (tag.isNullOrEmpty()) {
            return
        }


        if (ALL_TAG == tag) {
            initAdapter(mData)
            baseTitleBar.setCenterTitle(intent.getStringExtra("title"))
        } else {

            mBreadcrumbPath[tag]?.let {
                baseTitleBar.setCenterTitle(it.name)
                //通过nodeid查找对象
                val dataBean = mContacts?.getDataBean(it.nodeId)

                val children = dataBean!!.children
                //显示当前实体

                initAdapter(children)


            }
        }
    }


}
