/*
 * Drives the contacts tab screen through the view delegate mViewDelegate, which every method uses
 * to look up views by id. bindEventListener prepares static chrome and registers click ids, which
 * onNoDoubleClick turns into activity launches, some carrying a "nodeid" built from cached ids.
 * fetchData first fills the team block synchronously from UserCacheUtil's cached user, then 350 ms
 * later fires two independent network requests. Their callbacks only change visibility of the
 * manager row and fill the organization list, so they may finish in any order. Cached user info is
 * re-read at each use rather than held in a field.
 */
package com.zalmetix.saas.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.activity.ChooseCustomerActivity
import com.zalmetix.saas.activity.CompanyInfoActivity
import com.zalmetix.saas.activity.TabContactsMyCustomerActivity
import com.zalmetix.saas.activity.TabContactsOrganizationActivity
import com.zalmetix.saas.activity.TabContactsSearchActivity
import com.zalmetix.saas.activity.TabContactsTeamActivity
import com.zalmetix.saas.activity.TabContactsTeamStoreActivity
import com.zalmetix.saas.activity.WebViewJsActivity
import com.zalmetix.saas.delegate.TabContactsFragmentDelegate
import com.zalmetix.saas.entity.ContactsPlatform
import com.zalmetix.saas.entity.TabConcatsPermissionResponse
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.mvp.base.BaseFragment

import okhttp3.Call
import okhttp3.Response

/**
 * A simple [Fragment] subclass.
 * Use the [TabContactsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TabContactsFragment : BaseFragment<TabContactsFragmentDelegate>() {

    /**
     * Takes no arguments, so the fragment is created without an arguments bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance() = TabContactsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    /**
     * Sizes the top spacer to the real status bar height so the content below it starts under the
     * bar.
     */
    override fun bindEventListener() {
        super.bindEventListener()

        val barview = mViewDelegate.get<View>(R.id.barview)
        val layoutParams = barview.layoutParams
        // Assumes barview sits in a LinearLayout; any other parent makes this cast throw a
        // ClassCastException.
        val layoutParams1 = layoutParams as LinearLayout.LayoutParams
        layoutParams1.height = ViewUtils.getStatusBarHeight(activity)
        barview.layoutParams = layoutParams1
        barview.requestLayout()

        val iv_addcustomer = mViewDelegate.get<ImageView>(R.id.iv_addcustomer)
        val delete_network_logo: Drawable? = iv_addcustomer.drawable
        // Throws if the ImageView has no drawable; SRC_ATOP paints the icon's opaque pixels white
        // while keeping its transparency.
        delete_network_logo!!.setColorFilter(
            Color.parseColor("#ffffff"),
            PorterDuff.Mode.SRC_ATOP
        )
        iv_addcustomer.setImageDrawable(delete_network_logo)

        val tv_company_name = mViewDelegate.get<View>(R.id.tv_company) as TextView
        tv_company_name.text = "通讯录"
        // Clicks on each listed id are dispatched by id in onNoDoubleClick; ids left out of this
        // list never reach it.
        mViewDelegate.setOnClickListener(
            this,
            R.id.iv_company_manager,
            R.id.iv_add_user,
            R.id.ll_mycustomer,
            R.id.ll_department_title,
            R.id.ll_department,
            R.id.ll_shop_title,
            R.id.ll_add_employee,
            R.id.ll_shop,
            R.id.ll_company,
            R.id.tv_search
        )
    }

    override fun onNoDoubleClick(v: View?) {
        // The view is asserted non-null, so a null view throws before any branch runs.
        when (v!!.id) {
            // Opens the web page at the configured add-employee address with its title bar shown.
            R.id.iv_add_user -> {
                val intent = Intent(context, WebViewJsActivity::class.java)
                intent.putExtra("EXTRA_URL", AppConfig.ADD_EMPLOYEE)
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                startAnimationActivity(intent)
            }
            R.id.iv_company_manager -> {
                val intent = Intent(context, WebViewJsActivity::class.java)
                intent.putExtra("EXTRA_URL", AppConfig.MANAGER_COMPANY)
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                startAnimationActivity(intent)
            }
            R.id.ll_add_employee ->  {
                val intent = Intent(context, WebViewJsActivity::class.java)
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                intent.putExtra("EXTRA_URL",AppConfig.WEB_TO_SERVICE)
                startAnimationActivity(
                    Intent(
                        context,
                        ChooseCustomerActivity::class.java
                    )
                )}
            // Passes the cached user's userId to the company page under the key "id".
            R.id.ll_company -> {
                val tabConcatsBean = UserCacheUtil.getUserInfo()
                val intent = Intent(context, CompanyInfoActivity::class.java)
                intent.putExtra("id", tabConcatsBean.userId)
                startAnimationActivity(intent)
            }
            // Returns silently when the user has no departments; otherwise targets the last
            // department in the list, e.g. ids [5, 12] give nodeid "department-12".
            R.id.ll_department -> {
                val tabConcatsBean = UserCacheUtil.getUserInfo()
                if (tabConcatsBean.departmentList == null || tabConcatsBean.departmentList.size == 0) {
                    return
                }
                val intent = Intent(context, TabContactsTeamActivity::class.java)
                intent.putExtra(
                    "nodeid",
                    "department-${tabConcatsBean.departmentList[tabConcatsBean.departmentList.size - 1].id}"
                )
                startAnimationActivity(intent)
            }
            R.id.ll_department_title ->
                startAnimationActivity(Intent(context, TabContactsTeamActivity::class.java))
            R.id.ll_mycustomer ->
                startAnimationActivity(Intent(context, TabContactsMyCustomerActivity::class.java))
            // A zero id counts as unset, so nothing opens when both are zero; storeGroupId 7 with
            // storeId 3 gives "group-7", while storeGroupId 0 with storeId 3 gives "store-3".
            R.id.ll_shop -> {
                val tabConcatsBean = UserCacheUtil.getUserInfo()
                if (tabConcatsBean.storeId == 0 && tabConcatsBean.storeGroupId == 0) {
                    return
                }
                val intent = Intent(
                    context,
                    TabContactsTeamStoreActivity::class.java
                )
                // A store group takes precedence over a single store
                if (tabConcatsBean.storeGroupId != 0)
                    intent.putExtra("nodeid", "group-${tabConcatsBean.storeGroupId}")
                else
                    intent.putExtra("nodeid", "store-${tabConcatsBean.storeId}")
                startAnimationActivity(intent)
            }
            // Opens the same store screen as ll_shop but without a nodeid extra.
            R.id.ll_shop_title ->
                startAnimationActivity(
                    Intent(
                        context,
                        TabContactsTeamStoreActivity::class.java
                    )
                )
            R.id.tv_search -> {
                startAnimationActivity(
                    Intent(context, TabContactsSearchActivity::class.java).putExtra("scope", "")
                )
            }
        }
    }

    /**
     * teamView runs at once from cached data, while the two requests are posted on mUiHandler to
     * start 350 ms later.
     */
    override fun fetchData() {
        super.fetchData()
        teamView()
        mUiHandler.postDelayed({
            loadData()
            loadContactPer()
        }, 350)
    }


    /**
     * Requests permission code "19"; ll_manager is only ever made visible here, never hidden, so
     * it keeps its layout default unless the value is exactly the string "true".
     */
    private fun loadContactPer() {//权限判断
        AppContext.getApi()
            .tabConcatsPermission(
                "19",
                object : JsonCallback<Any>(
                    TabConcatsPermissionResponse::class.java
                ) {
                    override fun onSuccess(
                        t: Any?,
                        call: Call?,
                        response: Response?
                    ) {
                        // A null result or a different type delivered here would throw on this
                        // cast.
                        val data = t as TabConcatsPermissionResponse
                        if (data.data != null) {
                            if (data.data.value == "true") {
                                mViewDelegate.get<LinearLayout>(R.id.ll_manager).visibility =
                                    View.VISIBLE
                            }
                        }
                    }

                    // Errors only go to the base callback, so the manager row keeps its current
                    // visibility.
                    override fun onError(call: Call, response: Response, e: Exception) {
                        super.onError(call, response, e)
                    }
                })
    }

    /**
     * Fetches the platform list; a non-empty list shows ll_organization and binds the rows, while
     * a null or empty list hides the section.
     */
    fun loadData() {
        AppContext.getApi()
            .concatsQueryPlatform(object :
                JsonCallback<Any>(ContactsPlatform::class.java) {

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                }

                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    val data = t as ContactsPlatform
                    if (data.data != null && data.data.size > 0) {
                        mViewDelegate.get<LinearLayout>(R.id.ll_organization).visibility = View.VISIBLE
                        organizationView(data.data)
                    } else {
                        mViewDelegate.get<LinearLayout>(R.id.ll_organization).visibility = View.GONE
                    }
                }

                override fun onError(call: Call, response: Response, e: Exception) {
                    super.onError(call, response, e)

                }
            })
    }

    /**
     * Fills the team block from the cached user: company logo, avatar, company name, department
     * path and store line.
     */
    private fun teamView() {
        val tabConcatsBean = UserCacheUtil.getUserInfo()

        val mipmap = mViewDelegate.get<ImageView>(R.id.iv_company_logo)
        // Bounds are set to the drawable's minimum size, then it is tinted white before being
        // shown.
        val delete_network_logo: Drawable? = resources.getDrawable(R.mipmap.icon_gongsi)
        delete_network_logo!!.setBounds(
            0,
            0,
            delete_network_logo.minimumWidth,
            delete_network_logo.minimumHeight
        )
        delete_network_logo.setColorFilter(
            Color.parseColor("#ffffff"),
            PorterDuff.Mode.SRC_ATOP
        )
        mipmap.setImageDrawable(delete_network_logo)


        //用户头像
        if (!tabConcatsBean.avatarPath.isNullOrEmpty()) {
            if (activity != null) {
                Glide.with(activity!!)
                    .load(tabConcatsBean.avatarPath)
                    .into(mViewDelegate.get<ImageView>(R.id.user_avatar))
            }
        }
        // departmentType 3 hides the whole team block and skips every step below, so the
        // department and store rows are left untouched.
        if (tabConcatsBean.departmentType == 3) {
            mViewDelegate.get<LinearLayout>(R.id.ll_team).visibility = View.GONE
        } else {
            mViewDelegate.get<LinearLayout>(R.id.ll_team).visibility = View.VISIBLE
            mViewDelegate.get<TextView>(R.id.tv_company_name).text = tabConcatsBean.companyName

            // Each non-zero department adds its name, then a "-" is added whenever text exists,
            // e.g. [Sales, East] gives "Sales-East-"; a zero department adds nothing while the
            // text is empty but still adds a "-" afterwards.
            val stringBuilder = StringBuilder()
            if (tabConcatsBean.departmentList != null && tabConcatsBean.departmentList.size > 0) {
                for (department in tabConcatsBean.departmentList) {
                    if (!department.isZero) {
                        stringBuilder.append(department.name)
                    }
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append("-")
                    }
                }
            }
            // A non-empty builder always ends with "-", so this check holds and the last character
            // is cut, turning "Sales-East-" into "Sales-East".
            if (stringBuilder.isNotEmpty()) {
                mViewDelegate.get<LinearLayout>(R.id.ll_department).visibility = View.VISIBLE
                mViewDelegate.get<LinearLayout>(R.id.ll_department_title).visibility = View.VISIBLE
                if (stringBuilder.trim().toString().endsWith("-")) {
                    mViewDelegate.get<TextView>(R.id.tv_department).text =
                        stringBuilder.trim().toString().substring(0, stringBuilder.trim().toString().length - 1)
                }

            } else {
                mViewDelegate.get<LinearLayout>(R.id.ll_department).visibility = View.GONE
                mViewDelegate.get<LinearLayout>(R.id.ll_department_title).visibility = View.GONE
            }

            // The store rows show only with a non-empty storeName; the text joins storeName and
            // storeGroupName with no separator, e.g. "A" and "B" give "AB".
            if (StringUtils.isEmpty(tabConcatsBean.storeName)) {
                mViewDelegate.get<LinearLayout>(R.id.ll_shop_title).visibility = View.GONE
                mViewDelegate.get<LinearLayout>(R.id.ll_shop).visibility = View.GONE
            } else {
                mViewDelegate.get<LinearLayout>(R.id.ll_shop_title).visibility = View.VISIBLE
                mViewDelegate.get<LinearLayout>(R.id.ll_shop).visibility = View.VISIBLE
                mViewDelegate.get<TextView>(R.id.tv_shop_group).text =
                    "${tabConcatsBean.storeName}${tabConcatsBean.storeGroupName}"
            }

        }
    }

    /**
     * Each call sets a new layout manager and adapter on rv_partner, replacing any earlier list.
     */
    fun organizationView(data: List<ContactsPlatform.Data>) {
        val rv_partner = mViewDelegate.get<RecyclerView>(R.id.rv_partner)
        rv_partner.layoutManager = LinearLayoutManager(activity)

        val baseRecyclerAdapter =
            object :
                BaseRecyclerAdapter<Any>(
                    rv_partner,
                    data,
                    R.layout.item_contacts_organization
                ) {
                override fun convert(holder: RecyclerHolder, datum: Any?, position: Int) {
                    val item = datum as ContactsPlatform.Data

                    // Requires the fragment to be attached while rows bind; the logo gets corners
                    // of 15 dp converted to pixels, the placeholder on load failure, and the
                    // fallback when logoUrl is null.
                    Glide.with(activity!!)
                        .load(item.logoUrl)
                        .apply(RequestOptions().error(R.drawable.sample_placeholder).transform(
                            RoundedCorners(
                                ViewUtils.dip2px(activity, 15f)
                            )
                        ))
                        .fallback(R.drawable.sample_placeholder)
                        .into(holder.getView(R.id.iv_company_logo) as ImageView)
                    holder.setText(R.id.tv_company_name, item.platformName)
                }
            }
        rv_partner.adapter = baseRecyclerAdapter
        // The clicked position indexes the same list given to the adapter; its platformId goes out
        // as "id" and platformName as "title".
        baseRecyclerAdapter.setOnItemClickListener { view, holder, position ->
            val intent = Intent(activity, TabContactsOrganizationActivity::class.java)
            intent.putExtra("id", data[position].platformId)
            intent.putExtra("title", data[position].platformName)
            startAnimationActivity(intent)
        }
    }

    /**
     * Supplies the delegate class that matches BaseFragment's type argument.
     */
    override fun getDelegateClass(): Class<TabContactsFragmentDelegate> {
        return TabContactsFragmentDelegate::class.java
    }
}
