/*
 * Shows one member's team profile and lets the user mark that entry as their main company or open
 * its edit page. initData runs loadPersonalInfo, which fetches details by the "id" intent extra,
 * keeps the result in mBean and fills the views through setViewData and initTag. Clicks reach
 * onNoDoubleClick: tv_main_company calls setCompany with mBean's id, which hides that entry and
 * its divider on success, while tv_manager opens WebViewJsActivity on an edit URL. Any other
 * clicked view, such as the title bar's back button given this listener, finishes the screen. Both
 * requests show the loading view first and hide it in onAfter.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.PersonCenterInfoResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import okhttp3.Call
import okhttp3.Response

/**
 * 个人中心，团队信息
 */
class PersonCenterInfoActivity : BaseBackMVCActivity() {
    /**
     * Last loaded profile; null until loadPersonalInfo gets a response with data, and read by both
     * click branches.
     */
    private var mBean: PersonCenterInfoResponse.DataData? = null

    override fun getLayoutID(): Int = R.layout.activity_person_center_info

    override fun initViewData() {}
    override fun onNoDoubleClick(v: View) {
        when (v.id) {
            R.id.tv_main_company -> setCompany(mBean!!.id)
            R.id.tv_manager -> {
                // Ignores the click until a profile has loaded.
                if (mBean == null)
                    return
                val intent = Intent(mContext, WebViewJsActivity::class.java)
                // The URL is OPEN_PERSONAL_EDIT, then the id, then "&"; for id 42 the suffix is
                // "42&".
                intent.putExtra("EXTRA_URL", AppConfig.OPEN_PERSONAL_EDIT + mBean!!.id + "&")
                intent.putExtra("EXTRA_SHOW_TITLE", true)
                startAnimationActivity(intent)
            }
            else -> finishAnimationActivity()
        }
    }

    override fun initView() {
        baseTitleBar.setLeftBackButton("", this)
        baseTitleBar.setCenterTitle("团队信息")
        isShowTopGradient(false)
        // Routes both entries' clicks to onNoDoubleClick.
        setOnClickListener(this, R.id.tv_main_company, R.id.tv_manager)
    }

    override fun initData() {
        loadPersonalInfo()
    }

    /**
     * 设为主企业
     *
     * @param id 个人信息id
     */
    private fun setCompany(id: Int) {
        // Hidden again in the callback's onAfter.
        showLoadingView()
        AppContext.getApi().setCompanyMain(id, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
            override fun onSuccess(resultDataResponse: ResultDataResponse?, call: Call, response: Response) {
                // On success the set-main entry and its divider line are hidden so the action
                // cannot be repeated; on failure the response message, if any, is shown in a
                // toast.
                if (resultDataResponse != null && resultDataResponse.isSuccess) {
                    // The entry and its divider line are hidden together, matching how setViewData
                    // shows them.
                    get<View>(R.id.tv_main_company).visibility = View.GONE
                    get<View>(R.id.line1).visibility = View.GONE
                } else {
                    ToastUtil.showTextToast(resultDataResponse?.message ?: "")
                }
            }

            override fun onAfter(t: ResultDataResponse?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        })
    }

    /**
     * 获取个人信息
     */
    private fun loadPersonalInfo() {
        showLoadingView()
        AppContext.getApi()
            .personalInfoDetail(intent.getIntExtra("id", 0), object : JsonCallback<PersonCenterInfoResponse>(PersonCenterInfoResponse::class.java) {
                override fun onSuccess(personCenterResBean: PersonCenterInfoResponse?, call: Call, response: Response) {
                    if (personCenterResBean != null && personCenterResBean.data != null) {
                        // mBean changes only when data is present, so a response without data
                        // keeps the previous value.
                        mBean = personCenterResBean.data
                        setViewData(personCenterResBean.data!!)
                    } else {
                        ToastUtil.showTextToast("")
                    }
                }

                override fun onAfter(t: PersonCenterInfoResponse?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    // Hides the loading view on error as well, apart from onAfter.
                    hideLoadingView()
                }
            })
    }

    /**
     * 设置信息
     */
    private fun setViewData(bean: PersonCenterInfoResponse.DataData) {
        // Images load only for non-empty URLs; otherwise the views keep whatever the layout gives
        // them.
        if (!bean.logoUrl.isNullOrEmpty())
            Glide.with(mContext).load(bean.logoUrl).into(get<ImageView>(R.id.iv_logo))
        if (!bean.avatarPath.isNullOrEmpty())
            Glide.with(mContext).load(bean.avatarPath).into(get<ImageView>(R.id.user_avatar))
        // The title text is fixed and does not depend on the response.
        get<TextView>(R.id.tv_title).text = "个人版"
        get<TextView>(R.id.tv_username).text = bean.contacterName
        get<TextView>(R.id.tv_phone).text = bean.contacterPhone
        get<TextView>(R.id.tv_company_name).text = bean.companyName
        get<TextView>(R.id.tv_department).text = bean.positionName
        get<TextView>(R.id.tv_store_group).text = bean.storeName
        get<TextView>(R.id.tv_position_name).text = bean.storeAddress
        get<TextView>(R.id.tv_serve_age).text = bean.serviceYear
        // Shown only when the "main" extra is false and status is 1; for example main=false with
        // status=2 gives GONE, and main=true gives GONE whatever the status.
        get<View>(R.id.tv_main_company).visibility = if (intent.getBooleanExtra("main", false)) View.GONE else if (bean.status == 1) View.VISIBLE else View.GONE
        // The divider follows the same rule so it matches the entry.
        get<View>(R.id.line1).visibility = if (intent.getBooleanExtra("main", false)) View.GONE else if (bean.status == 1) View.VISIBLE else View.GONE
        // Region names are collected only when the region list is non-empty; tags are built
        // either way, so service tags show even when there are no regions.
        val regionList: ArrayList<String> = arrayListOf()
        if (bean.regionList.isNotEmpty() && bean.regionList.size > 0) {
            // Only each region's name becomes a tag.
            bean.regionList.forEach { regionList.add(it.name) }
        }
        initTag(regionList, bean.otherServiceList)
    }

    /**
     * Each list fills its own TagFlowLayout and makes it visible only when non-empty; for an empty
     * or null list that layout's visibility is left as it was.
     */
    private fun initTag(regionList: List<String>?, otherServiceList: List<String>?) {
        if (regionList != null && !regionList.isEmpty()) {//展示企业的服务能力
            val layout = get<TagFlowLayout>(R.id.tf_business_area)
            layout.visibility = View.VISIBLE
            layout.adapter = object : TagAdapter<String>(regionList) {
                // TagAdapter calls this for each tag; each one is inflated from item_flow_text_v1
                // with a rounded background.
                override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                    val tv = LayoutInflater.from(mContext).inflate(R.layout.item_flow_text_v1, layout, false) as TextView
                    tv.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_5dp)
                    tv.text = s
                    return tv
                }
            }
        }
        if (otherServiceList != null && !otherServiceList.isEmpty()) {//展示企业的服务能力
            // Service tags go into tf_value_services, built the same way as the region tags.
            val layout = get<TagFlowLayout>(R.id.tf_value_services)
            layout.visibility = View.VISIBLE
            layout.adapter = object : TagAdapter<String>(otherServiceList) {
                override fun getView(parent: FlowLayout, position: Int, s: String?): View {
                    val tv = LayoutInflater.from(mContext).inflate(R.layout.item_flow_text_v1, layout, false) as TextView
                    tv.setBackgroundResource(R.drawable.shape_f8f8f8_rounded_5dp)
                    tv.text = s
                    return tv
                }
            }
        }

    }
}
