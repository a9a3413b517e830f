/*
 * Runs a search screen over the server's contacts: each non-empty edit of the filter field sends a
 * request, and the reply fills a multi-type list or shows a not-found message with the keyword in
 * red. The activity holds the adapter and RecyclerView; initView builds them and wires the field,
 * afterTextChanged calls loadData, and loadData's callback switches the list and the empty view,
 * replaces the adapter data and rebinds the row click. A reply is applied only while its keyword
 * still equals the field's trimmed text. The nested adapter binds three row layouts: staff, group
 * and store rows.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.StoreGroupTreeResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBacksMVCActivity
import com.dorvenor.sheep.rvadapter.BaseMultiItemQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Response

class OrganizationSearchActivity : BaseBacksMVCActivity(){
    private var mAdapter: OrganizationSearchAdapter? = null
    var mRecyclerView: RecyclerView? = null

    /**
     * Both branches close the screen with its exit animation. Only the cancel button also hides
     * the soft keyboard first; any other view routed here just closes.
     */
    override fun onNoDoubleClick(v: View) {
        if (v.id == R.id.tv_cancel) {
            KeyboardUtils.hideSoftInput(this)
            finishAnimationActivity()
        } else {
            finishAnimationActivity()
        }
    }

    /**
     * init view
     */
    override fun initView() {
        baseTitleBar.setLeftBackButton("", this)
        mRecyclerView = get(R.id.recyclerView) as RecyclerView?
        mAdapter = OrganizationSearchAdapter(null,0)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
        initSearchView()
        setOnClickListener(this,R.id.tv_cancel)
    }

    /**
     * 搜索
     */
    private fun initSearchView() {
        get<EditText>(R.id.filter_edit).run {
            // Focus and the keyboard are requested 500 ms after setup. The keyboard is shown only
            // if it is not already visible, so a second show call is avoided.
            postDelayed({
                requestFocus()
                if (!KeyboardUtils.isSoftInputVisible(this@OrganizationSearchActivity)) {
                    KeyboardUtils.showSoftInput()
                }
            }, 500)

            setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // The search key only hides the keyboard and consumes the event, because text
                    // changes already start the request. Other actions return false so the default
                    // handling still runs.
                    EditorInfo.IME_ACTION_SEARCH -> {

                        KeyboardUtils.hideSoftInput(this@OrganizationSearchActivity)
                        return@setOnEditorActionListener true
                    }
                    else -> {
                        return@setOnEditorActionListener false
                    }
                }
            }

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    // Clearing the field hides both the list and the empty view and sends nothing.
                    // Any reply still in flight is then dropped by the keyword check in onSuccess,
                    // since its keyword no longer equals the empty text.
                    if (StringUtils.isEmpty(editable.toString())) {
                        mRecyclerView?.visibility = View.GONE
                        get<View>(R.id.ll_empty).visibility = View.GONE
                        return
                    }
                    // Each non-empty edit starts its own search; replies can land out of order, so
                    // a reply whose keyword no longer matches the field is ignored.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Trims with the same rule (chars up to space) that onSuccess uses on the
                        // field. For example, typing " ab " sends "ab", and the reply matches the
                        // trimmed field text "ab".
                        loadData(editable.toString().trim { it <= ' ' })
                    }
                }

                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                }

            })
        }
    }
     fun loadData(keyword: String){
        // The scope extra is passed through as read, and may be null if absent. customerScope
        // falls back to 1 when missing. The third argument is always 0.
        AppContext.getApi().concatsSearch(intent.getStringExtra("scope"),keyword, 0,intent.getIntExtra("customerScope",1), object :
                JsonCallback<Any>(StoreGroupTreeResponse::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // Example: the user types "ab" and then "abc". If the "ab" reply arrives last, the
                // field reads "abc", so that reply returns here without touching the views.
                if (keyword != get<EditText>(R.id.filter_edit).text.toString().trim { it <= ' ' }) return
                val data = t as StoreGroupTreeResponse
                // A null or empty data list falls through to the not-found branch.
                if(data.data != null && data.data.size>0){
                    get<View>(R.id.ll_empty).visibility = View.GONE
                    mRecyclerView?.visibility = View.VISIBLE
                    mAdapter?.setNewData(data.data)
                    // The listener is set again on every applied reply and captures that reply's
                    // data. A clicked position therefore indexes the same list just passed to
                    // setNewData.
                    mAdapter?.setOnItemClickListener { _, view, position ->
                        KeyboardUtils.hideSoftInput(this@OrganizationSearchActivity)
                        val intent = Intent(mContext, WebViewJsActivity::class.java)
                        intent.putExtra(
                            "EXTRA_URL",
                            AppConfig.EDIT_EMPLOYEE + "${data.data.get(position).id}&"
                        )
                        intent.putExtra("EXTRA_SHOW_TITLE", true)
                        startAnimationActivity(intent)
                    }
                }else{
                    mRecyclerView?.visibility = View.GONE
                    get<View>(R.id.ll_empty).visibility = View.VISIBLE
                    val sb: CharSequence = "未找到包含“" + keyword + "”的员工"
                    val color = ForegroundColorSpan(Color.parseColor("#E71421"))
                    //相同文字的下标
                    val start: Int = sb.indexOf("“") + 1
                    // The span bounds come from the curly quotes around the keyword. For keyword
                    // "ab", the opening quote sits at index 5, so start is 6 and end is 8, which
                    // colours exactly "ab".
                    val end: Int = sb.indexOf("”")

                    //改变字体颜色
                    val sp = SpannableString(sb)
                    sp.setSpan(color, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    (get<View>(R.id.tv_company_name) as TextView)
                        .setText(sp)
                }
            }

            // The loading view is hidden in both onAfter and onError, after each parent
            // implementation has run.
            override fun onAfter(t: Any?, e: java.lang.Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                hideLoadingView()
            }
        })
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_organization_search
    }

    override fun initData() {

    }

    override fun initViewData() {

    }

    /**
     * Rows use view types 1, 2 and 3, registered in init against staff, group and store layouts.
     * type only changes how group rows are bound.
     */
    class OrganizationSearchAdapter(list: List<StoreGroupTreeResponse.DataBean>?,type: Int) :
        BaseMultiItemQuickAdapter<StoreGroupTreeResponse.DataBean, BaseViewHolder>(list as MutableList<StoreGroupTreeResponse.DataBean>?) {
        private val list: List<StoreGroupTreeResponse.DataBean>? = list
        val type = type
        init {
            addItemType(1,R.layout.item_contacts_team_staff)
            addItemType(2,R.layout.item_contacts_team_groups)
            addItemType(3,R.layout.item_contacts_team_store)
        }

        /**
         * Binding switches on the holder's view type. A null holder, or a type other than 1 to 3,
         * binds nothing.
         */
        override fun convert(holder: BaseViewHolder?, item: StoreGroupTreeResponse.DataBean?) {
            if (holder != null) {
                when(holder.itemViewType){
                    1->{
                        val bean = item as StoreGroupTreeResponse.DataBean
                        TLog.e("admindata==${bean.isAdmin}")
                        holder.setText(R.id.tv_name,bean.name)
                            .setText(R.id.tv_position_name,bean.positionName)
                            .setGone(R.id.tv_position_a,bean.isAdmin) //管理员
                            .setGone(R.id.iv_edit,true) //编辑图标
                            .setGone(R.id.tv_position_m,bean.isManager) //主管
                            .setGone(R.id.tv_position_d,bean.workingStatus == "PENDING")//待入职
                            .setGone(R.id.tv_position_s,bean.status == 2) //停用
                            .setGone(R.id.line,holder.layoutPosition == 0)
                        // The edit icon's drawable is tinted grey with SRC_ATOP on every bind and
                        // set back on the ImageView.
                        val iv_edit = holder.getView<ImageView>(R.id.iv_edit)
                        val drawable = iv_edit.getDrawable()
                        //修改此drawable的颜色属性
                        drawable.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP);
                        iv_edit.setImageDrawable(drawable);
                        // Without an avatar path, a text badge replaces the image. An empty name
                        // shows "无", a name longer than two characters shows its last two, and
                        // shorter names show whole. For example, "Abcd" becomes "cd".
                        if(bean.avatarPath.isNullOrEmpty() ){
                            holder.setGone(R.id.user_avatar,false)
                                .setGone(R.id.tv_head_name,true)
                            if(StringUtils.isEmpty(bean.name)){
                                holder.setText(R.id.tv_head_name,"无")
                            }else if (bean.name.length > 2){
                                holder.setText(R.id.tv_head_name,bean.name.substring(bean.name.length - 2))
                            }else{
                                holder.setText(R.id.tv_head_name,bean.name)
                            }
                            // Only gender 2 gets the e71421 badge shape. Values 0 and 1, and any
                            // other value, all get the 3998ff shape.
                            when(bean.gender){
                                0 ->{
                                    holder.setBackgroundRes(R.id.rl_avatar,R.drawable.shape_3998ff_rounded_5dp)

                                }
                                1 ->{
                                    holder.setBackgroundRes(R.id.rl_avatar,R.drawable.shape_3998ff_rounded_5dp)
                                }

                                2 ->{
                                    holder.setBackgroundRes(R.id.rl_avatar,R.drawable.shape_e71421_rounded_5dp)
                                }
                                else -> {
                                    holder.setBackgroundRes(R.id.rl_avatar,R.drawable.shape_3998ff_rounded_5dp)
                                }
                            }
                        }else{
                            // With an avatar path, the badge background turns white and Glide
                            // loads the image into user_avatar. A failed load falls back to
                            // icon_default_avatar.
                            holder.setBackgroundRes(R.id.rl_avatar,R.color.common_white)
                            val options1 = RequestOptions()
                                .error(R.mipmap.icon_default_avatar)
                            Glide.with(mContext)
                                .load(bean.avatarPath)
                                .apply(options1)
                                .into(holder.getView<View>(R.id.user_avatar) as ImageView)
                        }
                    }
                    2->{
                        // Only an adapter built with type 1 zeroes the store name's left margin.
                        // Since type never changes, recycled group rows stay consistent.
                        if(type == 1){
                            val params = (holder.getView<TextView>(R.id.tv_store_name).layoutParams as LinearLayout.LayoutParams)
                            params.leftMargin = 0
                            holder.getView<TextView>(R.id.tv_store_name).layoutParams = params
                        }

                        holder.setText(R.id.tv_store_name,item!!.name)
                            .setText(R.id.tv_store_num,if(item.userCount > 0)"(${item.userCount}人)" else "")
                            .setGone(R.id.tv_children,item.userCount > 0)
                            .setGone(R.id.image,type==0)

                    }
                    3->{

                        // Store rows bind the same name, count and children fields as group rows.
                        // They pass false for the line divider and skip the type-based margin and
                        // the image.
                        holder.setText(R.id.tv_store_name,item!!.name)
                            .setText(R.id.tv_store_num,if(item.userCount > 0)"(${item.userCount}人)" else "")
                            .setGone(R.id.tv_children,item.userCount > 0)
                            .setGone(R.id.line,false)
                    }
                }
            }
        }

    }
}
