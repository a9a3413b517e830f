/*
 * Shows a store and group tree as a list you can drill into, with a breadcrumb header above it.
 * initData waits 450 ms, then loadData fetches the tree. makeData parses the tree into Contacts on
 * a background thread and copies it into mData. It then lists either the top level or, when a
 * "nodeid" extra is given, that node's children, and rebuilds the breadcrumb trail from the node's
 * parent ids. Tapping a row that has children swaps the list and adds a breadcrumb, tapping a
 * breadcrumb cuts the trail back to it, and a user row opens a detail screen.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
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
import com.zalmetix.saas.adapter.TabContactsTeamStoreAdapter
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.zalmetix.saas.entity.TextLableBean
import com.zalmetix.saas.utils.Contacts
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response

class TabContactsTeamStoreActivity: BaseBackMVCActivity() {
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: TabContactsTeamStoreAdapter? = null
    private var mHeadView: View? = null
    private var mNoDataView: View? = null
    private var mBreadRv: RecyclerView? = null
    var mContacts: Contacts? = null
    var mData = ArrayList<StoreGroupTreeResponse.DataBean>()
    private var mBreadAdapter: BreadcrumbAdapter? = null
    /**
     * Tag of the root breadcrumb. findCurrentBreadcrumb treats it as "show the whole top level"
     * rather than as a key into mBreadcrumbPath.
     */
    private val ALL_TAG = "_ALL_TAG"
    /**
     * Maps each breadcrumb tag, a millisecond time string, to the tree node it opened, so a
     * breadcrumb tap can find that node again.
     */
    private val mBreadcrumbPath = hashMapOf<String,StoreGroupTreeResponse.DataBean>()
    private val REQUEST_DETAIL = 16
    /**
     * Breadcrumb trail, seeded with the root label. BreadcrumbAdapter is built on this list, and
     * initNodeidedView appends to it directly before notifying the adapter.
     */
    private var mBreadList = mutableListOf<TextLableBean>(TextLableBean("门店组别",ALL_TAG))
    override fun getLayoutID(): Int = R.layout.activity_tab_contacts_team_store

    override fun onNoDoubleClick(v: View) {
        when(v.id) {
            else -> {}
        }
        // Every click closes the screen whatever its id; the title bar back button uses this
        // activity as its listener.
        finishAnimationActivity()
    }

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setLeftBackButton("",this)
        baseTitleBar.setCenterTitle(intent.getStringExtra("title"))
        mRecyclerView = get(R.id.recyclerView) as RecyclerView
        initRV()
    }

    fun initRV() {
        mAdapter = TabContactsTeamStoreAdapter(ArrayList())
        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
        val layoutInflater: LayoutInflater = layoutInflater
        // Inflated against the RecyclerView's parent so its layout params resolve, but not
        // attached there; it becomes the adapter header that holds the breadcrumbs and the search
        // field.
        mHeadView = layoutInflater.inflate(R.layout.view_head_contact_team, mRecyclerView?.parent as ViewGroup, false)
        mAdapter!!.addHeaderView(mHeadView)
        // Prepared up front but only added as a second header when the server returns no tree.
        mNoDataView = layoutInflater.inflate(R.layout.view_empty_msg_layout, mRecyclerView?.parent as ViewGroup, false)
        mNoDataView?.apply {
            findViewById<TextView>(R.id.tv_error_layout).text = "暂无数据"
            findViewById<RelativeLayout>(R.id.pageerrLayout).apply {
                this.setBackgroundColor(Color.parseColor("#F2F2F2"))
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                params.setMargins(0, ViewUtils.dip2px(mContext, 108f), 0, 0)
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.layoutParams = params
            }
        }

        mBreadRv = mHeadView?.findViewById(R.id.breadcrumbLayout)
        mBreadAdapter = BreadcrumbAdapter(mBreadList)
        mBreadRv?.apply {
            layoutManager = LinearLayoutManager(this@TabContactsTeamStoreActivity, RecyclerView.HORIZONTAL, false)
            adapter = mBreadAdapter
            scrollToPosition(adapter!!.itemCount - 1)
        }
        mBreadAdapter?.apply {
            setPosition(mBreadList.size -1)
            // Keeps the entries up to and including the tapped one. For example, the trail [root,
            // A, B] tapped at position 1 becomes [root, A] with position 1 highlighted, and A's
            // tag is then resolved.
            setOnItemChildClickListener { adapter, view, position ->
                var oldList = mBreadAdapter!!.data
                var newList = oldList.subList(0,position +1)
                mBreadAdapter!!.setPosition(newList.size -1)
                mBreadAdapter!!.setNewData(newList)
                findCurrentBreadcrumb(mBreadAdapter!!.data[position].value)
            }
        }

        mHeadView?.findViewById<TextView>(R.id.tv_search)?.apply {
            setOnClickListener {
                startAnimationActivity(Intent(mContext,TabContactsSearchActivity::class.java).putExtra("scope","4"))
            }
        }
    }

    override fun initData() {
        // loadData is deferred through the UI handler rather than run directly inside initData.
        mUiHandler.postDelayed(Runnable {
            loadData()
        },450)
    }

    override fun initViewData() {
    }

    fun loadData() {
        showLoadingView()
        AppContext.getApi().concatsStore(object: JsonCallback<StoreGroupTreeResponse>(StoreGroupTreeResponse::class.java) {
            override fun onSuccess(t: StoreGroupTreeResponse, call: Call, response: Response) {
                val data = t.data
                // Null and empty data both show the no-data header; onAfter hides the loading view
                // in either case.
                if(data?.isNotEmpty() == true) {
                    makeData(data!!)
                } else {
                    mAdapter?.addHeaderView(mNoDataView)
                }
            }
            override fun onAfter(t: StoreGroupTreeResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                TLog.e("error==${e?.message}")
                hideLoadingView()
            }
        })
    }


    fun makeData(data: List<StoreGroupTreeResponse.DataBean>) {
        // Parsing runs on Dispatchers.IO. The adapter work after withContext runs back on the
        // lifecycle scope's main dispatcher and is cancelled if the activity is destroyed.
        lifecycleScope.launch {
           withContext(Dispatchers.IO){
               mContacts = Contacts()
               mContacts!!.parseData(data)
               mData.addAll(data)
           }
            // With no "nodeid" extra the list opens at the top level; with one it opens at that
            // node.
            if(intent.getStringExtra("nodeid").isNullOrEmpty()) {
                initAdapter(data)
            } else {
                initNodeidedView()
            }
        }
    }

    fun initNodeidedView() {
        // If the node is not found, the list is left unset, but the parent lookup below still runs
        // with null.
        val target = mContacts?.getDataBean(intent.getStringExtra("nodeid"))
        if (target != null) {
            target.children?.apply {
                initAdapter(this)
            }
        }
        val parents = mContacts!!.getDateBeanParentNodeIds(target)

        var time = 0L
        var lastTime = 0L
        for (id in parents) {
            // Empty ids from the parent list are skipped, so they get no breadcrumb entry.
            if(TextUtils.isEmpty(id)) continue
            val data = mContacts!!.getDataBean(id)

            // Wait for a fresh timestamp so every breadcrumb key is unique
            while (true){
                time = System.currentTimeMillis()
                if(time != lastTime)
                    break
            }
            // The same tag goes into both mBreadcrumbPath and mBreadList, so a later tap on this
            // breadcrumb resolves back to this node.
            mBreadcrumbPath[time.toString()] = data
            mBreadList.add(TextLableBean(data.name,time.toString()))
            mBreadAdapter?.apply {
                notifyDataSetChanged()
                setPosition(mBreadList.size - 1)
                mBreadRv?.scrollToPosition(itemCount - 1)
            }
            lastTime = time
        }
        // The title is the last parent's name, or a fixed fallback when that id is empty; parents
        // must hold at least one id here.
        setTitle(if(!StringUtils.isEmpty(parents[parents.size - 1])) mContacts!!.getDataBean(parents[parents.size - 1]).name else "示例公司")
    }

    private fun initAdapter(data: List<StoreGroupTreeResponse.DataBean>) {
        // Only "store" and "group" rows are counted; other types such as "user" stay in the list
        // uncounted. For example, [store, group, user, store] gives storeCount 2 and groupCount 1.
        var storeCount = 0
        var groupCount = 0
        data.forEach {
            if(it.type == "store") {
                storeCount++
            } else if (it.type == "group") {
                groupCount++
            }
        }
        mAdapter?.setNewData(data)
        mAdapter?.setTypeData(storeCount,groupCount)
        // The listener captures this call's data list, so positions index the list now shown; each
        // initAdapter call replaces the listener.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if(data[position].type == "user") { // 用户
                startAnimationActivityForResult(Intent(mContext, TabContactsTeamDetailActivity::class.java)
                    .putExtra("nodeid",data[position].nodeId), REQUEST_DETAIL
                )
            } else {
               data[position].children?.apply {
                   // Only nodes with at least one child open a deeper level; stores and groups
                   // without children do nothing on tap.
                   if(this.isNotEmpty() && data[position].children.size > 0) {
                       initAdapter(data[position].children)
                       initBreadcrumbLayout(data[position])
                       baseTitleBar.setCenterTitle(data[position].name)
                   }
               }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the detail screen with RESULT_OK, after data has loaded, redraws the list
        // from the top-level mData.
        if(REQUEST_DETAIL == requestCode && resultCode == Activity.RESULT_OK && mData.size > 0) {
            initAdapter(mData)
        }
    }

    fun initBreadcrumbLayout(bean: StoreGroupTreeResponse.DataBean) {
        // The tag is the current millisecond time, stored in mBreadcrumbPath and carried by the
        // new breadcrumb entry.
        val time = System.currentTimeMillis()
        mBreadcrumbPath[time.toString()] = bean
        mBreadRv?.apply {
            // Scrolls to the current item count, which is the index the new entry is about to
            // take.
            this.scrollToPosition(mBreadAdapter?.itemCount ?: 0)
        }
        mBreadAdapter?.apply {
            addData(TextLableBean(bean.name, time.toString()))
        }
        mBreadAdapter?.apply {
            // Highlights the last entry, the one just added.
            mBreadAdapter?.setPosition(mBreadAdapter!!.itemCount -1)
        }
    }

    private fun findCurrentBreadcrumb(tag: String?) {
        // A null tag does nothing.
        tag ?: return
        if (ALL_TAG == tag) {
            initAdapter(mData)
            baseTitleBar.setCenterTitle(intent.getStringExtra("title"))
            return
        }
        // Unknown tags are ignored. For a known tag the node is looked up again in Contacts by
        // nodeId, and its children fill the list.
        mBreadcrumbPath[tag]?.apply {
            baseTitleBar.setCenterTitle(name)
            val target = mContacts?.getDataBean(nodeId)
            target!!.children.apply {
                initAdapter(this)
            }
        }
    }
}
