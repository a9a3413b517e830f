/*
 * Lets the user edit a house listing's title and up to six labelled description sections, check
 * them, and send them to the server. initData reads the house id, title and existing description
 * list from the launching Intent and fills the seven EditTexts. It then attaches one shared
 * watcher, which dims or brightens the save text, and sets the save click listener on the title
 * bar's right2 view. A click checks the fields and builds an UpOutSiteSaveInfo, which loadSaveData
 * sends for mId. On a successful result the screen returns RESULT_OK, posts a reload event and
 * finishes.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.UpOutSiteSaveInfo
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * 功 能:标题&描述 activity
 */
class HouseEsfTitleDescActivity : BaseBackMVCActivity() {

    /**
     * House id read from the "key_house_id" extra in initData, or 0 when that extra is absent; it
     * is sent with every save request.
     */
    private var mId: Int = 0
    /**
     * These fields stay null until initData looks them up, so every !! access below depends on
     * initData having run first.
     */
    private var mTitleEditText: EditText? = null
    private var mMaiDianEditText: EditText? = null
    private var mTrafficEditText: EditText? = null
    private var mHouseTypeEditText: EditText? = null
    private var mExpenseEditText: EditText? = null
    private var mOwnershipEditText: EditText? = null
    private var mCommunityEditText: EditText? = null

    /**
     * One watcher is shared by all seven fields, and each change re-reads every field. The save
     * text is dimmed (alpha 80) when the title is blank or all six sections are blank, and full
     * alpha otherwise. For example, title "A" with traffic "x" turns the text bright, yet a click
     * is still rejected because "x" is shorter than 5 characters.
     */
    private val watcher :TextWatcher = object :TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            if (mTitleEditText!!.text.toString().trim().isEmpty()) {
                baseTitleBar.right2.setTextColor(Color.parseColor("#80E71421"))
            } else if (mMaiDianEditText!!.text.toString().trim().isEmpty() &&
                    mTrafficEditText!!.text.toString().trim().isEmpty() &&
                    mHouseTypeEditText!!.text.toString().trim().isEmpty() &&
                    mExpenseEditText!!.text.toString().trim().isEmpty() &&
                    mOwnershipEditText!!.text.toString().trim().isEmpty() &&
                    mCommunityEditText!!.text.toString().trim().isEmpty()) {
                baseTitleBar.right2.setTextColor(Color.parseColor("#80E71421"))
            } else {
                baseTitleBar.right2.setTextColor(Color.parseColor("#FFE71421"))
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_house_esf_title_desc
    }

    override fun initViewData() {}

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setCenterTitle("标题&描述")
        // The handler passed here is empty; the click listener that does the checking and saving
        // is set on right2 in initData.
        baseTitleBar.setRight2Button("保存", Color.parseColor("#80F55750")) { }
        baseTitleBar!!.setLeftIconButton(R.drawable.icon_left_black) { this@HouseEsfTitleDescActivity.finishAnimationlActivity() }
    }

    override fun initData() {
        mId = intent.getIntExtra("key_house_id", 0)

        val right2 = baseTitleBar.right2
        mTitleEditText = get(R.id.et_title)
        mMaiDianEditText = get(R.id.et_maidian)
        mTrafficEditText = get(R.id.et_traffic)
        mHouseTypeEditText = get(R.id.et_house_type)
        mExpenseEditText = get(R.id.et_expenses)
        mOwnershipEditText = get(R.id.et_ownership)
        mCommunityEditText = get(R.id.et_community)

        val housetitle = intent.getStringExtra("housetitle")
        // The title is filled in only when the extra is present and non-empty.
        if (null != housetitle && housetitle.isNotEmpty()) {
            mTitleEditText!!.setText(housetitle)
        }
        // Unchecked cast of the serialized extra; it yields null when "data" is missing, and that
        // case skips the whole prefill block.
        val dscData =
            intent.getSerializableExtra("data") as List<HouseSellEsfDetailResponse.DataBean.HouseDescBean.DescListBean>?

        if (null != dscData && !dscData.isEmpty()) {
            // The save text turns bright whenever the list is non-empty, even if no entry matches
            // any of the six names below. It keeps this color until the first edit fires the
            // watcher.
            baseTitleBar!!.right2.setTextColor(Color.parseColor("#FFE71421"))

            // Each section is matched by its exact name. With duplicate names the first entry
            // wins, and entries with other names are ignored.
            val descBean1 = dscData.firstOrNull {
                it.name == "核心卖点"
            }
            if (null != descBean1) {
                mMaiDianEditText!!.setText(descBean1.value)
            }
            val descBean2 = dscData.firstOrNull {
                it.name == "交通出行"
            }
            if (null != descBean2) {
                mTrafficEditText!!.setText(descBean2.value)
            }
            val descBean3 = dscData.firstOrNull {
                it.name == "户型介绍"
            }
            if (null != descBean3) {
                mHouseTypeEditText!!.setText(descBean3.value)
            }
            val descBean4 = dscData.firstOrNull {
                it.name == "税费解析"
            }
            if (null != descBean4) {
                mExpenseEditText!!.setText(descBean4.value)
            }
            val descBean5 = dscData.firstOrNull {
                it.name == "权属抵押"
            }
            if (null != descBean5) {
                mOwnershipEditText!!.setText(descBean5.value)
            }
            val descBean6 = dscData.firstOrNull {
                it.name == "小区介绍"
            }
            if (null != descBean6) {
                mCommunityEditText!!.setText(descBean6.value)
            }
        }

        // The watchers are added only after the prefill, so the setText calls above do not trigger
        // a color update.
        mTitleEditText!!.addTextChangedListener(watcher)
        mMaiDianEditText!!.addTextChangedListener(watcher)
        mTrafficEditText!!.addTextChangedListener(watcher)
        mHouseTypeEditText!!.addTextChangedListener(watcher)
        mExpenseEditText!!.addTextChangedListener(watcher)
        mOwnershipEditText!!.addTextChangedListener(watcher)
        mCommunityEditText!!.addTextChangedListener(watcher)

        // saveInfo and descList are created once and captured by the click listener, so every
        // click reuses the same objects. The title is overwritten on each click and descList is
        // cleared at the start of each click.
        val saveInfo = UpOutSiteSaveInfo()
        val descList = ArrayList<UpOutSiteSaveInfo.DescListBean>()
        right2.setOnClickListener(View.OnClickListener {
            // Start from an empty list so earlier attempts don't leave duplicates behind
            descList.clear()
            val title2 = mTitleEditText!!.text.toString().trim()
            val maiDian = mMaiDianEditText!!.text.toString().trim()
            val traffic = mTrafficEditText!!.text.toString().trim()
            val houseType = mHouseTypeEditText!!.text.toString().trim()
            val expenses = mExpenseEditText!!.text.toString().trim()
            val ownership = mOwnershipEditText!!.text.toString().trim()
            val community = mCommunityEditText!!.text.toString().trim()

            // A blank title (after trimming) shows a toast and stops before anything else is
            // checked.
            if (title2.isEmpty()) {
                showTextToast("标题不能为空")
                return@OnClickListener
            } else {
                saveInfo.title = title2
            }

            // When all six sections are blank, the trimmed values are logged joined by "---", a
            // toast is shown, and nothing is sent.
            if (maiDian.isEmpty() && traffic.isEmpty() && houseType.isEmpty() &&
                    expenses.isEmpty()
                    && ownership.isEmpty() && community.isEmpty()) {
                val dataString =
                    "$title2---$maiDian---$traffic---$houseType---$expenses---$ownership---$community---"
                TLog.e("dataString===$dataString")
                showTextToast("请至少选择一个标签填写5个字以上的内容")
                return@OnClickListener
            }

            // Every non-blank section must have at least 5 characters after trimming. The sections
            // are checked in a fixed order, which is also their order in descList, and the first
            // too-short one stops the click. Example: maiDian "abcdef" (6 characters) is added,
            // then traffic "abc" (3) shows a toast and returns. The one bean already added is not
            // sent, and the next click clears it.
            if (maiDian.isNotEmpty()) {
                if (maiDian.length < 5) {
                    showTextToast("请填写5个字以上的内容")
                    return@OnClickListener
                }
                val bean = UpOutSiteSaveInfo.DescListBean()
                bean.name = "核心卖点"
                bean.value = maiDian
                descList.add(bean)
            }

            if (traffic.isNotEmpty()) {
                if (traffic.length < 5) {
                    showTextToast("请填写5个字以上的内容")
                    return@OnClickListener
                }
                val bean = UpOutSiteSaveInfo.DescListBean()
                bean.name = "交通出行"
                bean.value = traffic
                descList.add(bean)
            }

            if (houseType.isNotEmpty()) {
                if (houseType.length < 5) {
                    showTextToast("请填写5个字以上的内容")
                    return@OnClickListener
                }
                val bean = UpOutSiteSaveInfo.DescListBean()
                bean.name = "户型介绍"
                bean.value = houseType
                descList.add(bean)
            }

            if (expenses.isNotEmpty()) {
                if (expenses.length < 5) {
                    showTextToast("请填写5个字以上的内容")
                    return@OnClickListener
                }
                val bean = UpOutSiteSaveInfo.DescListBean()
                bean.name = "税费解析"
                bean.value = expenses
                descList.add(bean)
            }

            if (ownership.isNotEmpty()) {
                if (ownership.length < 5) {
                    showTextToast("请填写5个字以上的内容")
                    return@OnClickListener
                }
                val bean = UpOutSiteSaveInfo.DescListBean()
                bean.name = "权属抵押"
                bean.value = ownership
                descList.add(bean)
            }

            if (community.isNotEmpty()) {
                if (community.length < 5) {
                    showTextToast("请填写5个字以上的内容")
                    return@OnClickListener
                }
                val bean = UpOutSiteSaveInfo.DescListBean()
                bean.name = "小区介绍"
                bean.value = community
                descList.add(bean)
            }
            // This point is reached only when the title is set and every non-blank section has
            // passed the length check.
            saveInfo.descList = descList
            loadSaveData(saveInfo)

        })

    }

    private fun showTextToast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

    private fun loadSaveData(saveInfo: UpOutSiteSaveInfo) {
        // The loading view shown here is hidden in onAfter once the request completes.
        showLoadingView()
        AppContext.getApi().saveHouseOutSiteInfo(mId, saveInfo,
            object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {

                override fun onSuccess(result: ResultDataResponse, call: Call, response: Response) {
                    // On success the result extra "data" is set to true for the caller. Otherwise
                    // the server's message is shown and the screen stays open for another try.
                    if (result.isSuccess) {
                        val intent = Intent()
                        intent.putExtra("data", true)
                        setResult(Activity.RESULT_OK, intent)
                        // Posts a BaseEvent carrying EVENT_HOUSE_ESF_DETAIL_RELOAD_V2 and 4 so
                        // that subscribers can refresh the detail view, then closes this screen.
                        EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2, 4))
                        finish()
                    } else {
                        showTextToast(result.message)
                    }
                }

                // The nullable exception parameter suggests this also runs after a failed request,
                // so the loading view started in loadSaveData is cleared either way.
                override fun onAfter(t: ResultDataResponse?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }

            })
    }

    private fun editListener(
        editText: EditText, title: String, save: TextView, maidian: String, traffic: String,
        house_type: String, expenses: String, ownership: String, community: String
    ) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                if (title.isEmpty()) {
                    save.setTextColor(Color.parseColor("#80E71421"))
                } else if (maidian.isEmpty()
                    && traffic.isEmpty()
                    && house_type.isEmpty()
                    && expenses.isEmpty()
                    && ownership.isEmpty()
                    && community.isEmpty()
                ) {
                    save.setTextColor(Color.parseColor("#80E71421"))
                } else {
                    save.setTextColor(Color.parseColor("#FFE71421"))
                }
            }
        })
    }
}
