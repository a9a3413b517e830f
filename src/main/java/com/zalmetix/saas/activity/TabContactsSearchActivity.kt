/*
 * Searches contacts as the user types. Each non-empty text change sends the trimmed keyword to the
 * search API on an IO coroutine, together with the scope, partnerId and customerScope extras from
 * the launching intent. A response is used only if its keyword still matches the field. Results
 * fill the adapter, and a tap routes by the item's type to a detail screen, or, in
 * customer-picking mode, returns the item to the caller. An empty result shows the empty view with
 * the keyword highlighted in red.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.TabContactsSearchAdapter
import com.zalmetix.saas.entity.TabContactSearchResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

class TabContactsSearchActivity : BaseBacksMVCActivity() {
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: TabContactsSearchAdapter? = null

    /**
     * Only tv_cancel is registered in initView. Any click that arrives here closes the screen, but
     * only tv_cancel hides the keyboard first.
     */
    override fun onNoDoubleClick(v: View) {
        if (v.id == R.id.tv_cancel) {
            KeyboardUtils.hideSoftInput(this@TabContactsSearchActivity)
            finishAnimationActivity()
        } else {
            finishAnimationActivity()
        }
    }

    override fun initView() {
        isShowTopGradient(false)
        setOnClickListener(this, R.id.tv_cancel)
        mRecyclerView = get<RecyclerView>(R.id.recyclerView)
        // The adapter starts with an empty list. Each non-empty response replaces its data through
        // setNewData.
        mAdapter = TabContactsSearchAdapter(ArrayList())
        mRecyclerView?.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
    }

    override fun initData() {
        initSearchView()
    }

    private fun initSearchView() {
        val view = get<EditText>(R.id.filter_edit)
        // Focus and the keyboard are requested 500 ms after setup. The keyboard is shown only if
        // it is not already visible, so it is not toggled twice.
        view.postDelayed({
            view.requestFocus()
            if (!KeyboardUtils.isSoftInputVisible(this@TabContactsSearchActivity)) {
                KeyboardUtils.showSoftInput()
            }
        }, 500)
        // The search key only hides the keyboard and consumes the action by returning true.
        // Searching itself happens in the text watcher, so no extra request is sent here.
        view.setOnEditorActionListener { _, actionId, _ ->
            var result = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                result = true
            }
            result
        }
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Clearing the field hides both the list and the empty message. Any reply still in
                // flight is then ignored, because its keyword no longer equals the trimmed empty
                // text.
                if (StringUtils.isEmpty(editable.toString())) {
                    mRecyclerView?.visibility = View.GONE
                    get<View>(R.id.ll_empty).visibility = View.GONE
                } else {
                    // Whitespace-only input is not empty, so a request is sent with an empty
                    // keyword. For example, "  Li " is sent as "Li", because the trim drops
                    // leading and trailing characters up to and including the space.
                    lifecycleScope.launch(Dispatchers.IO) {
                        loadData(editable.toString().trim { it <= ' ' })
                    }
                }
            }
        })
    }

    override fun initViewData() {
        val view = get<EditText>(R.id.filter_edit)
        // A missing or empty scope gets the broadest hint. Scope values other than 1 to 4 leave
        // the hint unchanged.
        if (intent.getStringExtra("scope").isNullOrEmpty()) {
            view.hint = "搜索：姓名、PCN号、手机号"
        } else {
            when (intent.getStringExtra("scope")) {
                "1", "2" -> view.hint = "搜索：姓名、手机号"
                "3", "4" -> view.hint = "搜索：员工姓名、PCN号、手机号"
            }
        }
    }

    fun loadData(keyword: String?) {
        // If the extras are absent, partnerId defaults to 0 and customerScope to 1. The scope
        // extra is passed as is, even when null.
        AppContext.getApi().concatsSearch(
            intent.getStringExtra("scope"),
            keyword,
            intent.getIntExtra("partnerId", 0),
            intent.getIntExtra("customerScope", 1),  //customerScope  1：我的客户；2：选择客户
            object : JsonCallback<TabContactSearchResponse>(TabContactSearchResponse::class.java) {
                override fun onSuccess(body: TabContactSearchResponse, call: Call, response: Response) {
                    // A response for a keyword that no longer matches the field is ignored.
                    if (keyword != get<EditText>(R.id.filter_edit).text.toString().trim { it <= ' ' }) return
                    // Example: typing "Li" and then "Lin" quickly. If the "Li" reply arrives last,
                    // the check above drops it, so the "Lin" results stay on screen.
                    if (body.data != null && body.data.size > 0) {
                        get<View>(R.id.ll_empty).visibility = View.GONE
                        mRecyclerView?.visibility = View.VISIBLE
                        mAdapter?.setNewData(body.data)
                        // The listener is set again on every successful response. It closes over
                        // that response's body, so a tapped position is looked up in body.data.
                        mAdapter?.setOnItemClickListener { _, _, position ->
                            KeyboardUtils.hideSoftInput(this@TabContactsSearchActivity);
                            // Types not listed here only hide the keyboard and then do nothing
                            // else.
                            when (body.data[position].type) {
                                //公司详情
                                "userpartner" -> {
                                    startAnimationActivity(
                                        Intent(
                                            mContext,
                                            TabContactsOrganizationDetailActivity::class.java
                                        ).putExtra("nodeid",body.data[position].nodeId)
                                    )
                                }
                                //团队详情
                                "user", "departmentuser" -> {
                                    startAnimationActivity(
                                        Intent(
                                            mContext,
                                            TabContactsTeamDetailActivity::class.java
                                        ).putExtra("nodeid",body.data[position].nodeId)
                                    )
                                }
                                //客户详情
                                "usercustomer" -> {
                                    // When customerScope is 1, a tap opens the customer detail
                                    // screen. Any other value makes this a picker: the tapped item
                                    // is returned to the caller as the CustomerListBean extra with
                                    // RESULT_OK.
                                    if (intent.getIntExtra("customerScope", 1) == 1) {
                                        startAnimationActivity(
                                            Intent(
                                                mContext,
                                                TabContactsMyCustomerDetailActivity::class.java
                                            ).putExtra("nodeid",body.data[position].nodeId)
                                        )
                                    } else {
                                        // This local intent shadows the activity's intent. It only
                                        // carries the result back to the caller.
                                        val intent = Intent()
                                        intent.putExtra(
                                            "CustomerListBean", body.data[position] as Serializable?
                                        )
                                        setResult(RESULT_OK, intent)
                                        finishAnimationActivity()
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    } else {
                        mRecyclerView?.visibility = View.GONE
                        get<View>(R.id.ll_empty).visibility = View.VISIBLE
                        // The span covers only the text between the curly quotes. For keyword
                        // "Li", the opening quote is at index 5, so spanStart is 6 and spanEnd is
                        // 8, and exactly "Li" is colored.
                        val companyName: String = "未找到包含“$keyword”的员工"
                        val spanStart = companyName.indexOf("“") + 1
                        val spanEnd = companyName.indexOf("”")
                        val spStr = SpannableString(companyName)
                        spStr.setSpan(
                            ForegroundColorSpan(
                                Color.parseColor("#E71421")
                            ),
                            spanStart,
                            spanEnd,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        val view1 = get<TextView>(R.id.tv_company_name)
                        view1.text = spStr
                    }
                }

                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    super.onError(call, response, e)
                    // The loading view is hidden on the error path here.
                    hideLoadingView()
                }

                // The loading view is also hidden here, after the base class's onAfter runs.
                override fun onAfter(body: TabContactSearchResponse?, e: java.lang.Exception?) {
                    super.onAfter(body, e)
                    hideLoadingView()
                }
            })
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_tab_contacts_search
    }

}
