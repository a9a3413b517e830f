/*
 * Shows an organisation tree fetched from the server as a list you can drill into, with a
 * breadcrumb trail in the list header. loadData requests the tree. makeData parses it into a
 * Contacts lookup on the IO dispatcher and stores the top level in mData. It then shows that top
 * level, or, when a "nodeid" extra is present, shows that node's children and builds breadcrumbs
 * from its parent ids. Each drill-down adds a breadcrumb whose timestamp key maps to its DataBean
 * in mBreadcrumbPath. Tapping a breadcrumb cuts the trail back to it and reloads the list for that
 * key.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.BreadcrumbAdapter
import com.zalmetix.saas.adapter.TabContactsTeamAdapter
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.zalmetix.saas.entity.StoreGroupTreeResponse.DataBean
import com.zalmetix.saas.entity.TextLableBean
import com.zalmetix.saas.utils.Contacts
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Response

class TabContactsTeamActivity : BaseBackMVCActivity() {
    private var mBreadRv: RecyclerView? = null
    private var mAdapter: TabContactsTeamAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    private var mHeadView: View? = null
    private var mBreadAdapter: BreadcrumbAdapter? = null
    private var mNoDataView: View? = null

    var mContacts: Contacts? = null
    /**
     * Top-level nodes of the tree, reused when going back to the root breadcrumb or after the
     * detail screen returns OK.
     */
    var mData: ArrayList<DataBean> = ArrayList()
    /**
     * Value of the root breadcrumb, kept apart from the millisecond-timestamp keys used by every
     * other breadcrumb.
     */
    private val ALL_TAG = "_ALL_TAG"
    /**
     * Maps a breadcrumb value (a millisecond timestamp string) to the node it opened; entries are
     * not removed when the trail is cut back.
     */
    private val mBreadcrumbPath: HashMap<String, DataBean> = HashMap()
    private val REQUEST_DETAIL = 16

    override fun getLayoutID(): Int {
        return R.layout.activity_tab_contacts_team
    }

    /**
     * The trail starts with one root entry tagged ALL_TAG; this list is passed to
     * BreadcrumbAdapter when the adapter is created.
     */
    private val mBreadList = mutableListOf<TextLableBean>(TextLableBean("组织架构", ALL_TAG))

    override fun initViewData() {}
    override fun onNoDoubleClick(view: View) {
        finishAnimationActivity()
    }

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setLeftBackButton("", this)
        baseTitleBar.setCenterTitle(intent.getStringExtra("title"))
        // initRV needs mRecyclerView set first, because the header and empty views are inflated
        // against its parent.
        mRecyclerView = get(R.id.recyclerView) as RecyclerView?
        initRV()
    }

    fun initRV() {
        mAdapter = TabContactsTeamAdapter(ArrayList())
        if (mRecyclerView != null) {
            mRecyclerView!!.layoutManager = LinearLayoutManager(mContext)
            mRecyclerView!!.adapter = mAdapter
        }
        mHeadView = layoutInflater.inflate(
            R.layout.view_head_contact_team,
            mRecyclerView?.parent as ViewGroup,
            false
        )
        mNoDataView = layoutInflater.inflate(
            R.layout.view_empty_msg_layout,
            mRecyclerView?.parent as ViewGroup, false
        )
        val pageerrLayout : RelativeLayout? = mNoDataView?.findViewById(R.id.pageerrLayout)
        mNoDataView?.findViewById<TextView>(R.id.tv_error_layout)?.setText("暂无数据")
        pageerrLayout?.setBackgroundColor(Color.parseColor("#F2F2F2"))
        // The empty view fills its parent, with a 108dp top margin converted to pixels by dip2px.
        pageerrLayout?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT,).apply {
            setMargins(0, ViewUtils.dip2px(mContext,108f),0,0)
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        mAdapter!!.addHeaderView(mHeadView)
        mBreadRv = mHeadView?.findViewById(R.id.breadcrumbLayout)
        mBreadAdapter = BreadcrumbAdapter(mBreadList)
        if (mBreadRv != null) {
            mBreadRv!!.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            mBreadRv!!.adapter = mBreadAdapter
            // Scrolls to the last crumb; with only the root present this is position 0.
            mBreadRv!!.scrollToPosition(mBreadRv!!.adapter!!.itemCount - 1)
        }

        mBreadAdapter?.setPosition(mBreadList.size - 1)
        // Tapping the crumb at position p keeps crumbs 0..p. For example, with the trail [root, A,
        // B], tapping A (position 1) keeps [root, A], highlights index 1 and reloads A's children.
        mBreadAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = mBreadAdapter!!.data
            val subList = data.subList(0, position + 1)

            mBreadAdapter!!.setPosition(subList.size - 1)
            mBreadAdapter!!.setNewData(subList)

            // This read happens after setNewData, so the index points into the shortened list,
            // where the tapped crumb is the last item.
            val textLableBean = mBreadAdapter!!.data[position]
            findCurrentBreadcrumb(textLableBean.value)
        }


        mHeadView?.findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            startAnimationActivity(
                Intent(mContext, TabContactsSearchActivity::class.java).putExtra(
                    "scope",
                    "3"
                )
            )
        }
    }

    override fun initData() {
        // loadData works through a callback, so this coroutine only starts the request and does
        // not wait for it.
        lifecycleScope.launch {
            loadData()
        }
    }

    fun loadData() {
        showLoadingView()
        // JsonCallback is given StoreGroupTreeResponse as the target class, which is why onSuccess
        // casts its argument to that type.
        AppContext.getApi().concatsDepartment(object : JsonCallback<Any>(StoreGroupTreeResponse::class.java) {
            override fun onSuccess(t: Any, call: Call?, response: Response?) {
                val depBean = t as StoreGroupTreeResponse
                // Null or empty data shows the empty view and a toast instead of building the
                // tree.
                if (depBean.data != null && depBean.data!!.size > 0) {
                    makeData(depBean.data!!)
                } else {
                    mAdapter?.setEmptyView(mNoDataView)
                    ToastUtil.showTextToast("暂无信息")
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                // Hides the loading view once the request finishes; onError also hides it.
                hideLoadingView()
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                if (e != null) {
                    TLog.e("error==" + e.message)
                }
                hideLoadingView()
            }
        })
    }

    /**
     * Parsing runs on the IO dispatcher, and the code after withContext resumes on the lifecycle
     * scope to update the views.
     */
    fun makeData(data: List<DataBean>) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                mContacts = Contacts()
                mContacts!!.parseData(data)
                mData.addAll(data)
            }

            val intent = getIntent()
            val nodeid = intent.getStringExtra("nodeid")
            // A missing or empty "nodeid" extra starts at the top level; otherwise the screen
            // opens at that node.
            if (nodeid.isNullOrEmpty()) {
                initAdapter(data)
            }else{
                initNodeidedView()
            }

        }
    }

    /**
     * Shows the node's children, then adds one crumb for each non-empty parent id, in the order
     * getDateBeanParentNodeIds returns them. The screen is titled with the name of the last id, or
     * with a fixed label when that id is empty.
     */
    private fun initNodeidedView() {
        var nodeid1 = intent.getStringExtra("nodeid")
        val dataBean = mContacts?.getDataBean(nodeid1)
        // A node with no children leaves the list as initRV created it, which is empty.
        dataBean?.children?.let {
            initAdapter(it)
        }

        // mContacts is set by makeData before this method runs, so the non-null assertion holds on
        // that path.
        var dateBeanParentNodeIds = mContacts!!.getDateBeanParentNodeIds(dataBean)
        var lastTime = 0L
        for (i in dateBeanParentNodeIds!!){
            if (!TextUtils.isEmpty(i)){
                var parentDbean = mContacts!!.getDataBean(i)
                var currentTime: Long
                // wait for a new millisecond so each breadcrumb key is unique
                do {
                    currentTime = System.currentTimeMillis()
                } while (currentTime == lastTime)
                // The same key is used as the crumb's value, and findCurrentBreadcrumb uses it to
                // look up this node again.
                mBreadcrumbPath[currentTime.toString()] = parentDbean
                mBreadList.add(TextLableBean(parentDbean.name, currentTime.toString()))
                mBreadAdapter?.let {
                    it.notifyDataSetChanged()
                    // Highlights the newest crumb after each addition so the selection follows the
                    // end of the trail.
                    it.setPosition(mBreadList.size - 1)
                    mBreadRv?.scrollToPosition(it.itemCount - 1)
                }
                lastTime = currentTime
            }
        }

        var title = if (!StringUtils.isEmpty(dateBeanParentNodeIds[dateBeanParentNodeIds.size-1])) {
            mContacts!!.getDataBean(dateBeanParentNodeIds[dateBeanParentNodeIds.size-1]).name
        }else{
            "示例企业"
        }
        // The title is set through setTitle here, while drill-down and breadcrumb taps use
        // baseTitleBar.setCenterTitle.
        setTitle(title)
    }

    /**
     * Replaces the list with data and passes setTypeData the number of "department" entries; for
     * example, 3 departments and 5 people give 3. The click listener captures this list, so
     * positions index into the level currently shown.
     */
    private fun initAdapter(data: List<DataBean>) {
        var departmentCount = 0
        data?.forEach { data ->
            if (data.type.equals("department")) {
                departmentCount++
            }
        }
        mAdapter?.setNewData(data)
        mAdapter?.setTypeData(departmentCount)
        mAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                if (data[position].type.equals("department")) {
                    if (data[position].children != null && data[position].children!!.isNotEmpty() && data[position].children!!.size > 0) {
                        initAdapter(data[position].children!!)
                        initBreadcrumbLayout(data[position])
                        baseTitleBar.setCenterTitle(data[position].name)
                    }
                } else {
                    startAnimationActivityForResult(
                        Intent(
                            mContext,
                            TabContactsTeamDetailActivity::class.java
                        ).apply {
                            putExtra("nodeid", data[position].nodeId)
                        }, REQUEST_DETAIL
                    )
                }
            }
    }

    /**
     * When the detail screen returns RESULT_OK, the list resets to the top-level mData; the
     * breadcrumbs and title are not changed here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK && mData.size > 0) {
            initAdapter(mData)
        }
    }

    fun initBreadcrumbLayout(item: DataBean) {
        // The key is the current millisecond, with no wait for a new value as in initNodeidedView.
        val currentTime = System.currentTimeMillis()
        mBreadcrumbPath[currentTime.toString()] = item
        if (mBreadRv != null) {
            // itemCount is read before addData, so this scrolls to the position the new crumb will
            // take.
            mBreadRv!!.scrollToPosition(mBreadAdapter?.itemCount ?: 0)
        }
        mBreadAdapter?.addData(TextLableBean(item.name, currentTime.toString()))
        mBreadAdapter?.let {
            it.setPosition(it.itemCount - 1)
        }
    }


    /**
     * The root value restores mData and the title from the intent. Any other value looks up its
     * node in mBreadcrumbPath and reloads that node's children through mContacts by nodeId.
     * Unknown keys are ignored.
     */
    private fun findCurrentBreadcrumb(value: String?) {
        if (value == null) {
            return
        }
        if (ALL_TAG == value) {
            initAdapter(mData)
            baseTitleBar.setCenterTitle(intent.getStringExtra("title"))
        } else {
            val bean = mBreadcrumbPath[value]
            if (bean != null) {
                baseTitleBar.setCenterTitle(bean.name)
                var data = mContacts?.getDataBean(bean.nodeId)!!.children!!
                initAdapter(data)
            }
        }
    }

}
