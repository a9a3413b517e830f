/*
 * Shows a titled list of projects for one contact. initView attaches an empty project adapter to
 * the RecyclerView. initData then fetches the contact card detail using the "nodeid" intent extra,
 * and the success callback fills the adapter with the estate list. Tapping a row opens a web page
 * for that estate, built from the "id" extra and the estate's id. The callback writes through the
 * nullable mAdapter, so nothing is shown if it is null.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ContactsOrganizationTaProjectAdapter
import com.zalmetix.saas.entity.ContactsCardDetailResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import okhttp3.Call
import okhttp3.Response

class ContactsOrganizationTaProjectActivity : BaseBackMVCActivity() {

    /**
     * Every click routed here closes the screen; the title bar's back button relies on this, since
     * this activity is registered as its listener.
     */
    override fun onNoDoubleClick(v: View) {
        finishAnimationActivity()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_contacts_organization_ta_project
    }

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setLeftBackButton("", this);
        baseTitleBar.setCenterTitle("TA的项目")
        val rvcycler = get(R.id.rvcyclerView) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(this)
        rvcycler.layoutManager = linearLayoutManager
        mAdapter = ContactsOrganizationTaProjectAdapter(mContext,ArrayList())
        rvcycler.adapter = mAdapter
        TLog.e("dataid1===${intent.getIntExtra("id",0)}")
    }

    private var mAdapter: ContactsOrganizationTaProjectAdapter? = null

    override fun initViewData() {}

    override fun initData() {
        loadData()
    }

    fun loadData(){
        showLoadingView()
        AppContext.getApi().concatsCardDetail(
            intent.getStringExtra("nodeid"),
            object :JsonCallback<Any>(ContactsCardDetailResponse::class.java){
                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }

                // Both onError and onAfter hide the loading view, so a failure hides it whether or
                // not onAfter follows.
                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    hideLoadingView()
                }

                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    val dataResponse = t as ContactsCardDetailResponse
                    // A null data body leaves the list empty and sets no click listener.
                    if (dataResponse.data != null) {
                        mAdapter?.setNewData(dataResponse.data.data.estateList)
                        // The listener indexes the same estateList passed to setNewData, so row
                        // positions match list indexes.
                        mAdapter?.setOnItemClickListener{adapter,view,position->
                            val id = intent.getIntExtra("id",0)
                            // The "id" extra defaults to 0 when absent, giving consultantAuthId=0.
                            val urlParams = "consultantAuthId=$id&userSource=pcnapp2c"

                            TLog.e("dataid00==$id")
                            startAnimationActivity(Intent(mContext,WebViewJsActivity::class.java).apply {
                                // The URL is ESTATE_LIST_DETAIL plus the estate id, then
                                // "&urlParams=" with the parameter string as built above, and a
                                // trailing "&".
                                putExtra("EXTRA_URL", AppConfig.ESTATE_LIST_DETAIL+dataResponse.data.data.estateList[position].estateId+"&urlParams=$urlParams"+"&")
                                putExtra("EXTRA_SHOW_TITLE", true)
                                putExtra("EXTRA_IS_FROM_TAB", true)
                            })
                        }
                    }
                }
            }
        )
    }
}
