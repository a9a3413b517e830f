package com.zalmetix.saas.activity

import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseBulidingNumberResponse
import com.zalmetix.saas.entity.HouseEsfDetailRecommendResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.entity.LookAtResponse
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.skeleton.SkeletonScreen
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {

    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    var mHouseId = 0

    private var skeletonScreen: SkeletonScreen? = null


    var isLookAt = false
    //相似户型
    val xsHouse=ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    //同小区
    val tHouse=ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    //聚焦房
    val jHouse=ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    //新上
    val xHouse=ArrayList<HouseEsfDetailRecommendResponse.DataData.ListData>()
    val rdListTitle = java.util.ArrayList<String>()

    //加载近7天带看数据
    internal suspend fun loadLookAtCountData() =suspendCoroutine<List<LookAtCountResponse.DataData>> { cont->
        AppContext.getApi().esfHouseDetailLookatCount(mHouseId ,
            object : JsonCallback<LookAtCountResponse>(LookAtCountResponse::class.java){
                override fun onSuccess(response: LookAtCountResponse) {
                    cont.resumeWith(Result.success(response.data))
                }

            })
    }


    //加载带看数据
    internal suspend fun loadLookData() =suspendCoroutine<LookAtResponse.DataData> { cont->
        AppContext.getApi().esfHouseDetailLookat(mHouseId ,"1",1,
            object : JsonCallback<LookAtResponse>(LookAtResponse::class.java){
                override fun onSuccess(response: LookAtResponse) {
                    cont.resumeWith(Result.success(response.data))
                }

            })
    }

    //填充带看信息
    private fun fillLookAtCount(data: ArrayList<LookAtCountResponse.DataData>){
        // data must hold at least two entries: index 0 is the 7-day count and index 1 the 30-day
        // count, both compared as strings. With values "2" and "5" the text becomes
        // "近7日带看2次·近30天带看5次". With "0" and "0" it is only "近30天无带看反馈".
        var left=if(data[0].value=="0"){
            ""
        }else{
            "近7日带看"+data[0].value+"次"
        }
        var right=if(data[1].value=="0"){
            "近30天无带看反馈"
        }else{
            "近30天带看"+data[1].value+"次"
        }
        //没记录
        if(left.length==0){
            get<TextView>(R.id.tv_look_counts).text=right
        }
        //有
        else if(left.length>0){
            get<TextView>(R.id.tv_look_counts).text=left+"·"+right
        }
    }

    //填充带看
    private fun fillLookAtView(list1: List<LookAtResponse.DataData.ListData>){
        get<TextView>(R.id.tv_house_lookat).text=if(list1.size>0)"带看反馈(" + list1.size + ")" else "带看反馈"
        get<TextView>(R.id.tv_house_more_lookat).setOnClickListener {
            var intent = Intent(mContext, HouseLookAtActivity::class.java)
            intent.putExtra("key_house_id", mHouseId)
            startAnimationActivity(intent)
        }
        //创建带看
        get<TextView>(R.id.tv_create_look).setOnClickListener {
            var intent = Intent(mContext, WebViewJsActivity::class.java)
            // The house id goes into the query string, which ends with "&".
            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT + "houseId=${mHouseId}&")
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
            // Marks that the create-visit page was opened from this screen.
            isLookAt = true
        }
        val rv_lookat = get<RecyclerView>(R.id.rv_lookat)
        rv_lookat.setHasFixedSize(true)
        rv_lookat.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_lookat.isNestedScrollingEnabled = false
        // Only the first three visits are shown. trueList is a prefix of list1, so an adapter
        // position also indexes list1 correctly in the click handler below.
        val trueList = if (list1.size > 3) list1.subList(0, 3) else list1
        // 初始化适配器
        val adapter = HouseEsfLookAtAdapter(
            trueList
        )
        rv_lookat.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_more -> {
                    // The item id is passed on, so the edit dialog, and any delete started from
                    // it, acts on that record.
                    showLookEditDialog(list1[position].id)
                }
                R.id.user_avatar -> {
                    var intent = Intent(mContext, TabContactsTeamDetailActivity::class.java)
                    // The team detail screen gets the user id with a "user-" prefix in "nodeid".
                    intent.putExtra("nodeid", "user-"+list1.get(position).inUserInfo.id)
                    startAnimationActivity(intent)
                }

            }

        }
    }

    private fun showLookEditDialog(id: Int){
        LookEditMoreDialog(this@HouseEsfDetailActivity, id, mContext)
            .setCanceledOnTouchOutside(true) //点击外面可以取消
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    internal fun showLookEditDeteleDialog(id: Int){
        LookEditDeleteDialog(this@HouseEsfDetailActivity, id, mContext)
            .setCanceledOnTouchOutside(true) //点击外面可以取消
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    internal fun deleteLook(id:Int) {
        lifecycleScope.launch {
            try {
                val result=AppContext.getApi().cancelLook(id)

                if(result.code==200){
                    showMessage("删除成功")
                    //删除成功
                    EventBusUtils.sendEvent(BaseResponse(Evenbus.EVENT_LOOK_STATE_CHANGE,"",""))
                    // After a successful delete the event is sent first, then this screen closes.
                    finish()
                }else{
                    showMessage("删除失败")
                }
            }  catch (e: Exception) {
                showMessage("删除失败")
            }
        }

    }


     //楼栋检索
    private fun loadBuildingNumber(){
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
               BuildingNumberLoader(this@HouseEsfDetailActivity)
            }
        }
    }

    internal fun loadBuildingNumberList(id:String){
        lifecycleScope.launch {
            // mHouseDetailData must already be loaded; the !! throws if it is still null.
            AppContext.getApi().loadHouseCommunityBuliding(mHouseDetailData!!.communityId,
                id,1,
                object :JsonCallback<HouseBulidingNumberResponse>(HouseBulidingNumberResponse::class.java){
                    override fun onSuccess(response: HouseBulidingNumberResponse) {
                        // The result is passed on as a JSON string in an event, not applied here.
                        EventBusUtils.sendEvent(BaseResponse(Evenbus.EVETN_OWNER_BUILDNING_NUMBER, GsonUtils.toJson(response), ""))
                    }
                })
        }
    }


    internal fun getSurvey(){
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SurveyLoader(this@HouseEsfDetailActivity)
            }
        }
    }

    internal fun getDictList(subType:String){
        lifecycleScope.launch {
            try {
                // Requests page 1 with up to 100 dictionary entries for the given subType.
                val response = AppContext.getApi().getDictList(1,100,subType,"","")
                if (response.code == 200) {
                    //成功
                    EventBusUtils.sendEvent(BaseResponse(Evenbus.EVENT_SURVEY_PROPERTY_CHOOSE, GsonUtils.toJson(response), ""))
                } else {
                    response.message?.let { showMessage(it) }
                }
            } catch (e: Exception) {
                showMessage("获取数据失败")
            }
        }
    }




    //推荐房源
    private suspend fun loadRecommendData(type:String) =suspendCoroutine<Int> { cont->
        AppContext.getApi().houseEsfDetailRecommend(mHouseId ,1,10,type,
            object : JsonCallback<HouseEsfDetailRecommendResponse>(HouseEsfDetailRecommendResponse::class.java){
                override fun onSuccess(response: HouseEsfDetailRecommendResponse) {
                    // Type codes map to lists: "1" similar layout, "2" same community, "3" focus,
                    // "0" newly listed. The results are appended, so calling again for a type adds
                    // to its list.
                    when(type){
                        "1"->xsHouse.addAll(response.data.list)
                        "2"->tHouse.addAll(response.data.list)
                        "3"->jHouse.addAll(response.data.list)
                        "0"->xHouse.addAll(response.data.list)
                    }
                    // Resumes only after the list is filled, so a caller that awaits this sees the
                    // data.
                    cont.resumeWith(Result.success(0))
                }

            })
    }

    //填充推荐房源
    private fun fillRecommendView(){
        val rv_recommend_title = get<RecyclerView>(R.id.rv_recommend_title)
        rv_recommend_title.setHasFixedSize(true)
        rv_recommend_title.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_recommend_title.isNestedScrollingEnabled = false
        // 初始化适配器
        val adapterTitle = HouseEsfRecommendTitleAdapter(rdListTitle).apply {
            // The first title is marked as selected before any click.
            setChangePosition(0)
        }
        rv_recommend_title.adapter = adapterTitle
        val rv_recommend = get<RecyclerView>(R.id.rv_recommend)
        rv_recommend.setHasFixedSize(true)
        rv_recommend.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_recommend.isNestedScrollingEnabled = false
        // 初始化适配器
        val adapter = HouseEsfRecommendAdapter(
            null
        )
        rv_recommend.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            startAnimationActivity(Intent(mContext, HouseEsfDetailActivity::class.java).putExtra("key_house_id", (adapter.data.get(position) as HouseEsfDetailRecommendResponse.DataData.ListData).id))
        }
        // Logs the list sizes for debugging.
        TLog.e("data_relist=="+GsonUtils.toJson(xHouse.size)+"--"+GsonUtils.toJson(tHouse.size)+"--"+GsonUtils.toJson(jHouse.size)+"--"+GsonUtils.toJson(xHouse.size))
        get<View>(R.id.layout6).visibility=View.VISIBLE
        //相似
        if(xsHouse.size>0){
            adapter.setNewData(xsHouse)
        }
        //同小区
        else if(tHouse.size>0){
            adapter.setNewData(tHouse)
        }
        else if(jHouse.size>0){
            adapter.setNewData(jHouse)
        }
        else if(xHouse.size>0){
            adapter.setNewData(xHouse)
        }else{
            get<View>(R.id.layout6).visibility=View.GONE
        }
        initNavigationView()
        adapterTitle.setOnItemClickListener { _, _, position ->
            val s = rdListTitle[position]
            // The highlight moves to the clicked title before the list is swapped. The match is on
            // the title text, so a title outside these four changes nothing.
            adapterTitle.setChangePosition(position)
            when(s) {
                "新上"-> {
                    adapter.setNewData(xHouse)
                }
                "同小区"-> {
                    adapter.setNewData(tHouse)
                }
                "聚焦房"->{
                    adapter.setNewData(jHouse)
                }
                "相似户型"-> {
                    adapter.setNewData(xsHouse)
                }

            }

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            // Posted so the height is measured after the new data has been laid out.
            rv_recommend.post {
                measRecyclerViewHeight(rv_recommend)
            }

        }


        // The skeleton and root_view are hidden only after the recommendations are bound.
        skeletonScreen?.hide()
        get<View>(R.id.root_view).visibility=View.GONE


    }

    private fun measRecyclerViewHeight(recyclerView: RecyclerView) {
        val vto = recyclerView.getViewTreeObserver()
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() { //获取最新高度
                setLayout7Height(recyclerView.height,recyclerView)
                // The listener removes itself, so it only runs once per measurement.
                vto.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun setLayout7Height(height:Int,recyclerView: RecyclerView){

            //剩余空间
            val surplus_height=ViewUtils.getScreenHeight(mContext)-ViewUtils.getStatusBarHeight(mContext)-ViewUtils.dip2px(mContext,95.0f)-ViewUtils.dip2px(mContext,60.0f)-ViewUtils.dip2px(mContext,48.0f)-ViewUtils.sp2px(mContext,30.0f)

        // If the list is taller than the space left, the spacer collapses to 0. Otherwise the
        // spacer takes exactly the space left.
        if(surplus_height<height){
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.height=0
            get<View>(R.id.view_recommend).layoutParams=layoutParams
        }else{
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.height=surplus_height
            get<View>(R.id.view_recommend).layoutParams=layoutParams
        }

    }

}
