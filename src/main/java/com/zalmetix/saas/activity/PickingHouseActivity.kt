/*
 * Shows the pick lists for the house given in the launching intent and lets the user add that
 * house to one of them. The id and type come from intent extras, and a list request then fills a
 * RecyclerView through PickingHouseAdapter. Tapping a row sends the house to that list and closes
 * the screen on success. A header row opens a web page for creating a list, and returning from it
 * reloads the lists after a delay. Each request shows the loading view before the call and hides
 * it in onAfter.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.MyHousePickResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.UpPickKTV
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

class PickingHouseActivity : BaseBackMVCActivity() {

    /**
     * Default to 0 when the extra is missing. loadPickingData reads mHouseType, so it must be set
     * before the first load.
     */
    var mHouseId = 0
    /**
     * Type 2 sends 1 to the list request and "2" to the pick request. Any other value sends 2 and
     * "1".
     */
    var mHouseType = 0

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setCenterTitle("我的挑房")
        baseTitleBar.setRight2Button("关闭"){
            finishAnimationlActivity()
        }
    }

    override fun initData() {
        mHouseId = intent.getIntExtra("houseid",0)
        mHouseType = intent.getIntExtra("housetype",0)
        get<RelativeLayout>(R.id.rl_create_picking).setOnClickListener {
            val intentTo = Intent(mContext, WebViewJsActivity::class.java)
            // The query is appended to the configured base. For example, houseId 5 and houseType 2
            // give "houseId=5&houseType=2&", trailing ampersand included.
            intentTo.putExtra("EXTRA_URL", AppConfig.HOUSE_MY_CREATE_PICK+"houseId=${mHouseId}&houseType=${mHouseType}&")
            intentTo.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivityForResult(intentTo,101)
        }
    }

    override fun initViewData() {
        loadPickingData()
    }

    override fun getLayoutID(): Int = R.layout.activity_picking_house

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 101){
            // Reloads on request code 101 whatever the result code, 500 ms later on the UI
            // handler.
            mUiHandler.postDelayed({ loadPickingData() },500)
        }
    }

    private fun loadPickingData() {
        lifecycleScope.launch {
            showLoadingView()
            AppContext.getApi().myPickHouseList(if(mHouseType == 2) 1 else 2,object : JsonCallback<MyHousePickResponse>(MyHousePickResponse::class.java) {
                override fun onSuccess(response: MyHousePickResponse?, call: Call?, response1: Response?) {
                    (response as MyHousePickResponse).run {
                        // A null or empty list leaves the title and any earlier rows unchanged.
                        if (data != null && data.size > 0) {
                            baseTitleBar.setCenterTitle("已选择${data.size}套房源添加到")
                            setViewData(data)
                        }
                    }

                }

                override fun onAfter(t: MyHousePickResponse?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })

        }
    }

    /**
     * Each call builds a fresh layout manager and adapter, replacing the previous rows.
     */
    fun setViewData(list:List<MyHousePickResponse.DataBean>){
        get<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(mContext)
            val adapter = PickingHouseAdapter(list)
            this.adapter = adapter
            // The position indexes the same list handed to the adapter, so the row's id becomes
            // the pick list id.
            adapter.setOnItemClickListener { adapter, view, position ->
                addPickHouseList(list[position].id)
            }
        }

    }

    private fun addPickHouseList(pickId: Int) {
        lifecycleScope.launch {
            showLoadingView()
            AppContext.getApi().housePickManager(if(mHouseType == 2) 1 else 2,UpPickKTV(mHouseId.toString(), (if(mHouseType == 2) 2 else 1).toString(), "1"),pickId,object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java) {
                override fun onSuccess(response: ResultDataResponse?, call: Call?, response1: Response?) {
                    (response as ResultDataResponse).run {
                        // Either a non-null data or the success flag counts as success. Otherwise
                        // the screen stays open, and onAfter still hides the loading view.
                        if(data != null || isSuccess){
                            ToastUtil.showTextToast("添加成功")
                            finishAnimationActivity()
                        }
                    }
                }

                override fun onAfter(t: ResultDataResponse?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })

        }
    }

    class PickingHouseAdapter(
        data: List<MyHousePickResponse.DataBean>?
    ) : BaseQuickAdapter<MyHousePickResponse.DataBean, BaseViewHolder>(R.layout.item_picking_house,data) {

        override fun convert(holder: BaseViewHolder?, item: MyHousePickResponse.DataBean?) {
            holder?.run {
                item?.run {
                    setText(R.id.tv_title,title)
                    // bizType 1 gets the for-sale label and every other value the for-rent label.
                    // For example, houseCount 3 and browse 10 give "3在售 · 10浏览".
                    setText(R.id.tv_desc,if(bizType == 1){
                        "${houseCount}在售 · ${browse}浏览"
                    }else{
                        "${houseCount}在租 · ${browse}浏览"
                    })
                    // The icon_empty placeholder shows while estateLogo loads.
                    Glide.with(mContext).load(estateLogo).placeholder(R.mipmap.icon_empty).into(getView<ImageView>(R.id.iv_image))
                }
            }
        }
    }
}
