/*
 * Shows an organisation or store-group tree fetched from the API and lets the user drill into it
 * level by level, with a breadcrumb header for going back up. The intent extra "urltype" chooses
 * the mode: 0 uses the department tree, and any other value uses the store-group tree, the title
 * and the search scope. initView builds the list and its header, then initData starts one loader,
 * whose success callback hands the root list to makeData. makeData keeps the root list and indexes
 * it in Contacts, and initAdapter renders one level. Clicking a node pushes a crumb whose tag maps
 * to that node in mBreadcrumbPath, and selecting a crumb re-renders that node's children.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.zalmetix.saas.utils.Contacts
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.BreadcrumbLayout
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

class OrganizationsActivity : BaseBackMVCActivity() {
    /**
     * Root level of the tree, appended by makeData; the root crumb re-renders it.
     */
    private val mData = ArrayList<StoreGroupTreeResponse.DataBean>()
    private var mRecyclerView: RecyclerView? = null
    private var mHeadView: View? = null
    private var mContacts: Contacts? = null
    /**
     * Tag of the fixed root crumb, which findCurrentBreadcrumb checks before looking in
     * mBreadcrumbPath.
     */
    private val ALL_TAG = "_ALL_TAG"
    /**
     * Maps each pushed crumb's tag to the node it was created for.
     */
    private val mBreadcrumbPath: HashMap<String, StoreGroupTreeResponse.DataBean> = HashMap()
    private var mBreadcrumbLayout: BreadcrumbLayout? = null
    var mlineview: View ?= null

    private fun initBreadcrumb() {
        val tag = when (intent.getIntExtra("urltype", 0)) {
            0 -> {
                "组织架构"
            }
            else -> {
                "门店组别"
            }
        }
        // The root crumb is added first and tagged ALL_TAG so selecting it returns to the top
        // level.
        mBreadcrumbLayout!!.addCrumb(mBreadcrumbLayout?.newCrumb()?.setText(tag)?.setTag(ALL_TAG))
        mBreadcrumbLayout!!.setOnBreadcrumbSelectedListener(object : BreadcrumbLayout.OnBreadcrumbSelectedListener {
            override fun onBreadcrumbSelected(crumb: BreadcrumbLayout.Breadcrumb) {
                // Both selecting and reselecting a crumb navigate, so tapping the current crumb
                // re-renders its level.
                findCurrentBreadcrumb(crumb.tag as String?)
            }

            override fun onBreadcrumbReselected(crumb: BreadcrumbLayout.Breadcrumb) {
                findCurrentBreadcrumb(crumb.tag as String?)
            }

            override fun onBreadcrumbRemoved() {
                // Recolours the crumbs after one is removed, so the new last crumb gets the
                // last-crumb colour.
                updateBreadcrumbLayoutColor()
            }

            override fun onBreadcrumbUnselected(crumb: BreadcrumbLayout.Breadcrumb) {
            }
        })
    }

    override fun onNoDoubleClick(v: View) {
        // Only the add-employee button opens a page; every other click reaching here, such as the
        // title bar's back button registered in initView, closes the activity.
        if (v.id == R.id.rl_add_employee) {
            // 添加员工
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra("EXTRA_URL", AppConfig.ADD_EMPLOYEE)
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
        } else {
            finishAnimationActivity()
        }
    }


    override fun initView() {
        isShowTopGradient(false)
        val title = when (intent.getIntExtra("urltype", 0)) {
            0 -> {
                "组织架构"
            }
            else -> {
                "门店组别"
            }
        }
        setOnClickListener(this, R.id.rl_add_employee)
        baseTitleBar.setLeftBackButton("", this)
        baseTitleBar.setCenterTitle(title)
        // The cast assumes the layout's recyclerView id is a RecyclerView.
        mRecyclerView =
                get(R.id.recyclerView) as RecyclerView
        // initRV needs mRecyclerView, so it must run after the lookup above.
        initRV()
    }

    private fun initRV() {
        // The adapter starts empty and receives each level later through setNewData in
        // initAdapter.
        mAdapter =
            OrganizationsAdapter(null, intent.getIntExtra("urltype", 0))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)

        mRecyclerView?.adapter = mAdapter
        // 添加head
        mHeadView = layoutInflater.inflate(
            R.layout.view_head_contacts_my_customer, mRecyclerView?.parent as ViewGroup, false
        )

        // The header is added before the breadcrumb lookup because initBreadcrumb and initAdapter
        // reach the crumbs and line view through it.
        mAdapter!!.addHeaderView(mHeadView)
        mBreadcrumbLayout = mHeadView?.findViewById(R.id.breadcrumbLayout)
        mlineview = mHeadView?.findViewById(R.id.lineview)
        mHeadView?.findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            // Passes search scope "5" in department mode and "6" in store-group mode.
            startAnimationActivity(Intent(mContext, OrganizationSearchActivity::class.java).putExtra("scope",if (intent.getIntExtra("urltype", 0)==0) "5" else "6"))
        }

        initBreadcrumb()
    }

    var mAdapter: OrganizationsAdapter? = null

    override fun initData() {
        // Both branches launch on the main thread, and the loaders are themselves asynchronous
        // through their callbacks.
        when (intent.getIntExtra("urltype", 0)) {
            0 -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadData()
                }
            }
            else -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    loadStoreData()
                }
            }
        }
    }

    private fun loadStoreData() {
        showLoadingView()
        // Requests the whole store-group tree. A non-empty list goes to makeData, and a null or
        // empty one only shows a toast, leaving the list empty.
        AppContext.getApi().staffStoreGroup("",
            object : JsonCallback<Any>(StoreGroupTreeResponse::class.java) {
                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    val storeGroupTreeResponse = t as StoreGroupTreeResponse
                    if (storeGroupTreeResponse.data != null && storeGroupTreeResponse.data.size > 0) {
                        makeData(storeGroupTreeResponse.data)
                    } else {
                        ToastUtil.showTextToast("暂无信息")
                    }
                }

                // onAfter and onError both hide the loading view, so it is hidden whichever path
                // the request ends on.
                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    hideLoadingView()
                }
            })
    }

    fun loadData() {
        showLoadingView()
        // When reached from initData, urltype here is always 0, because only that branch calls
        // loadData.
        AppContext.getApi()
            .departmentOrganization(
                false,
            "",intent.getIntExtra("urltype", 0),
                object : JsonCallback<Any>(StoreGroupTreeResponse::class.java) {
                    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                        val storeGroupTreeResponse = t as StoreGroupTreeResponse
                        if (storeGroupTreeResponse.data != null && storeGroupTreeResponse.data.size > 0) {
                            makeData(storeGroupTreeResponse.data)
                        } else {
                            ToastUtil.showTextToast("暂无信息")
                        }
                    }

                    override fun onAfter(t: Any?, e: Exception?) {
                        super.onAfter(t, e)
                        hideLoadingView()
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        hideLoadingView()
                    }
                })
    }

    fun makeData(data: List<StoreGroupTreeResponse.DataBean>) {
        // Contacts is built and the root list stored on the IO dispatcher, while initAdapter below
        // runs right away without waiting for this block.
        lifecycleScope.launch(Dispatchers.IO) {

            mContacts = Contacts()
            mContacts!!.parseData(data)
            mData.addAll(data)
        }
        initAdapter(data)
    }

    fun initAdapter(data: List<StoreGroupTreeResponse.DataBean>) {
        // Hidden first and shown again only if this level has at least one department, store or
        // group item.
        mlineview?.visibility = View.GONE
        var postion =0
        var storeposition = 0
        var groupposition = 0

        // The three counters are the number of department, store and group items at this level.
        // For example, 2 departments, 1 store and 3 groups give postion 2, storeposition 1 and
        // groupposition 3.
        // on the main thread: the block updates views and the adapter
        lifecycleScope.launch(Dispatchers.Main) {
            // count items per type; the adapter uses the counts to place divider lines
            for(position in data.indices){
                if (data[position].type.equals("department")) {
                    mlineview?.visibility = View.VISIBLE
                    postion++
                }else if (data[position].type.equals("store")) {
                    mlineview?.visibility = View.VISIBLE
                    storeposition++
                }else if (data[position].type.equals("group")) {
                    mlineview?.visibility = View.VISIBLE
                    groupposition++
                }
            }

            // The counts are set before setNewData so the rows bound for this level read this
            // level's counts.
            mAdapter?.let {
                it.setLinePosition(postion)
                it.setGroupposition(groupposition)
                it.setStoreposition(storeposition)
                it.setNewData(data)
                // The listener is replaced on every call and captures this level's data, so
                // positions index into the list now shown.
                it.setOnItemClickListener { _, _, position ->
                    if (data[position].type.equals("department")) {
                        // A department, group or store with no children does nothing when clicked.
                        // One with children shows them, pushes a crumb and takes its name as the
                        // title.
                        if (data[position].children != null && data[position].children.size > 0) {
                            initAdapter(
                                data[position].children
                            )
                            initBreadcrumbLayout(data[position])
                            baseTitleBar.setCenterTitle(data[position].name)
                        }
                    } else if (data[position].type.equals("group") || data[position].type.equals("store")) {
                        if (data[position].children != null && data[position].children.size > 0) {
                            initAdapter(
                                data[position].children
                            )
                            initBreadcrumbLayout(data[position])
                            baseTitleBar.setCenterTitle(data[position].name)
                        }
                    } else {
                        // Any other type opens the employee edit page, built by appending the
                        // item's id and "&" to the base URL.
                        val intent = Intent(mContext, WebViewJsActivity::class.java)
                        intent.putExtra(
                            "EXTRA_URL",
                            AppConfig.EDIT_EMPLOYEE + data[position].id + "&"
                        )
                        intent.putExtra("EXTRA_SHOW_TITLE", true)
                        startAnimationActivity(intent)

                    }
                }
            }
        }
    }

    fun initBreadcrumbLayout(bean: StoreGroupTreeResponse.DataBean) {
        // The crumb tag is the current time in milliseconds as a string; the map keeps the clicked
        // node under it.
        val tag = System.currentTimeMillis().toString()
        mBreadcrumbPath.put(tag, bean)
        mBreadcrumbLayout!!.addCrumb(
            mBreadcrumbLayout?.newCrumb()?.setText(bean.name)?.setTag(tag)
        )
        updateBreadcrumbLayoutColor()
    }

    private fun updateBreadcrumbLayoutColor() {
        // The last crumb gets one colour and every earlier crumb another, so the current level
        // stands out.
        for (x in 0 until (mBreadcrumbLayout?.crumbCount!!)) {
            val crumb = mBreadcrumbLayout?.getCrumbAt(x)
            val crumbView = mBreadcrumbLayout?.getCrumbView(x)
            if (x == mBreadcrumbLayout?.crumbCount!! - 1) {
                crumbView!!.textView.setTextColor(Color.parseColor("#999999"))
            } else {
                crumbView!!.textView.setTextColor(Color.parseColor("#F55750"))
            }
        }
    }

    private fun findCurrentBreadcrumb(tag: String?) {
        // A null or empty tag is ignored.
        if (tag.isNullOrEmpty()) return
        if (ALL_TAG == tag) {
            // Returning to the root re-renders the stored root list and restores the mode's
            // default title.
            initAdapter(mData)
            baseTitleBar.setCenterTitle(if (intent.getIntExtra("urltype", 0) == 0) "组织架构" else "门店组别")
        } else {
            val bean: StoreGroupTreeResponse.DataBean? = mBreadcrumbPath[tag]
            if (bean != null) {
                baseTitleBar.setCenterTitle(bean.name)
                // The node is fetched again from the Contacts index by nodeId, and that copy's
                // children are shown.
                val data = mContacts?.getDataBean(bean.nodeId)
                initAdapter(data!!.children)
                return
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_organizations
    }

    override fun initViewData() {}


    /**
     * type holds the activity's urltype. The three counters hold this level's department, store
     * and group totals and place divider lines.
     */
    class OrganizationsAdapter(
        private val list: List<StoreGroupTreeResponse.DataBean>?,
        val type: Int
    ) :
        BaseMultiItemQuickAdapter<StoreGroupTreeResponse.DataBean, BaseViewHolder?>(list) {
        var mPosition: Int = 0
        var mStoreposition: Int = 0
        var mGroupposition: Int = 0

        /**
         * Maps view types 1, 2 and 3 to the staff, group and store row layouts.
         */
        init {
            addItemType(
                1,
                R.layout.item_contacts_team_staff
            )
            addItemType(
                2,
                R.layout.item_contacts_team_groups
            )
            addItemType(
                3,
                R.layout.item_contacts_team_store
            )
        }

        fun setLinePosition(postion:Int){
            mPosition = postion
        }

        fun setStoreposition(storeposition:Int){
            mStoreposition = storeposition
        }

        fun setGroupposition(groupposition:Int){
            mGroupposition = groupposition
        }

        override fun convert(holder: BaseViewHolder?, item: StoreGroupTreeResponse.DataBean?) {
            if (holder == null) return
            when (holder.itemViewType) {
                1 -> {
                    val bean = item as StoreGroupTreeResponse.DataBean
                    TLog.e("admindata==" + bean.isAdmin)
                    holder.setText(R.id.tv_name, bean.name)
                        .setText(R.id.tv_position_name, bean.positionName)
                        .setGone(R.id.tv_position_a, bean.isAdmin)
                        .setGone(R.id.iv_edit, true)
                        .setGone(R.id.tv_position_m, bean.isManager)
                        .setGone(R.id.tv_position_d, bean.workingStatus == "PENDING")
                        .setGone(R.id.tv_position_s, bean.status == 2)
                        .setGone(R.id.line, mPosition == holder.layoutPosition - 1)
                    // In store-group mode this replaces the toggle above, keying on stores plus
                    // groups. With 1 store and 3 groups, the row at layout position 5, index 4,
                    // matches.
                    if (type==1){
                        holder.setGone(R.id.line, holder.layoutPosition-1 == mStoreposition + mGroupposition)
                    }

                    // The edit icon's current drawable is tinted grey and set back on the view.
                    val drawable =
                        (holder.getView(R.id.iv_edit) as ImageView).drawable
                    drawable.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP)
                    ((holder.getView(R.id.iv_edit) as ImageView).setImageDrawable(drawable))

                    // ---- 头像
                    if (bean.avatarPath.isNullOrEmpty()) {
                        holder.setGone(R.id.user_avatar, false).setGone(R.id.tv_head_name, true)
                        if (StringUtils.isEmpty(bean.name)) {
                            holder.setText(R.id.tv_head_name, "无")
                        } else if (bean.name.length > 2) {
                            holder.setText(
                                R.id.tv_head_name,
                                bean.name.substring(bean.name.length - 2)
                            )
                        } else {
                            holder.setText(R.id.tv_head_name, bean.name)
                        }
                        // Gender 2 gets the e71421 badge shape, and every other value, including 0
                        // and 1, gets the 3998ff one.
                        when (bean.gender) {
                            0, 1 -> holder.setBackgroundRes(
                                R.id.tv_head_name,
                                R.drawable.shape_3998ff_rounded_5dp
                            )
                            2 -> holder.setBackgroundRes(
                                R.id.tv_head_name,
                                R.drawable.shape_e71421_rounded_5dp
                            )
                            else -> holder.setBackgroundRes(
                                R.id.tv_head_name,
                                R.drawable.shape_3998ff_rounded_5dp
                            )
                        }
                    } else {
                        holder.setGone(R.id.user_avatar, true).setGone(R.id.tv_head_name, false)
                        // If the avatar fails to load, Glide shows the default avatar icon.
                        val options: RequestOptions =
                            RequestOptions().error(R.mipmap.icon_default_avatar)
                        Glide.with(mContext)
                            .load(bean.avatarPath)
                            .apply(options)
                            .into((holder.getView(R.id.user_avatar) as ImageView))
                    }
                }
                2 -> {
                    // In store-group mode the group name's left margin is set to 0.
                    if (type==1){
                        val name = holder.getView<TextView>(R.id.tv_store_name)
                        val textparams = name.layoutParams as LinearLayout.LayoutParams
                        textparams.leftMargin = 0
                        name.layoutParams = textparams
                    }
                    holder.setText(R.id.tv_store_name, item!!.name)
                        .setText(R.id.tv_store_num, if (item.userCount > 0) "(" + item.userCount + "人)" else "")
                        .setGone(R.id.tv_children, item.userCount > 0)
                        .setGone(R.id.line, mGroupposition == holder.layoutPosition - 1)
                        .setGone(R.id.image, type == 0)
                }
                // Store rows always pass false for the line and never compare any counter.
                3 -> holder.setText(
                    R.id.tv_store_name,
                    item!!.name
                )
                    .setText(R.id.tv_store_num, if (item.userCount > 0) "(" + item.userCount + "人)" else "")
                    .setGone(R.id.tv_children, item.userCount > 0)
                    .setGone(R.id.line, false)
            }
        }

    }
}
