/*
 * Shows the paged list of viewing feedback records for one house and lets the user add, edit or
 * delete them. initData reads the house id and attaches the refresh listeners. loadLookData then
 * fetches page mPageNum, merges it into mList, ends the refresh or load-more state through
 * checkLoadData and rebinds rows through fillLookAtView. Adding and editing open a web page and
 * set isLookAt, so onResume reloads afterwards. Deleting goes through a confirm sheet to
 * deleteLook, which reloads directly.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview

import com.bumptech.glide.Glide
import com.zalmetix.saas.AppConfig
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ShowImagesAdapter
import com.zalmetix.saas.entity.LookAtResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.dorvenor.sheep.rvadapter.BaseViewHolder
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * 带看列表
 */
class HouseLookAtActivity : BaseBackMVCActivity(),OnRefreshListener, OnLoadMoreListener {

    /**
     * Read in initData from the "key_house_id" extra, 0 when absent; it goes into the list request
     * and into the add and edit page URLs.
     */
    var mHouseId = 0
    /**
     * Set when the add or edit web page is opened, then read and cleared in onResume.
     */
    private var isLookAt = false
    /**
     * One-based page to request next; 1 means a fresh load that replaces mList, higher values
     * append to it.
     */
    var mPageNum = 1
    /**
     * Every row loaded so far across pages; fillLookAtView builds the adapter over this list, so
     * click positions index into it.
     */
    var mList = mutableListOf<LookAtResponse.DataData.ListData>()

    override fun getLayoutID(): Int {
        return R.layout.activity_house_look_at
    }

    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setCenterTitle("带看反馈")
        // Add button: the URL carries only the house id and no record id, so the page starts a new
        // record instead of editing one.
        baseTitleBar.setRightIcon1Button(R.mipmap.icon_zengjia){
            val intent = Intent(mContext, WebViewJsActivity::class.java)
            intent.putExtra("EXTRA_URL", AppConfig.HOUSE_VISIT+"houseId=${mHouseId}&")
            intent.putExtra("EXTRA_SHOW_TITLE", true)
            startAnimationActivity(intent)
            isLookAt =true
        }
        baseTitleBar.setLeftIconButton(R.drawable.icon_left_black){
            // 返回
            finishAnimationlActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        // 编辑完刷新列表
        if (isLookAt) {
            // The add or edit feedback page sets isLookAt. On return, the list
            // is reloaded after 200 ms, and BaseEvent(3) tells other screens that the records
            // changed. The flag is then cleared, so later resumes do not reload again.
            mUiHandler.postDelayed({
                // 刷新列表
                mPageNum = 1
                loadLookData()
            }, 200)
            EventBus.getDefault().post(BaseEvent(Constants.EVENT_LOOK_AT))
            isLookAt = false
        }
    }

    override fun initViewData() {
    }

    override fun initData() {
        mHouseId = intent.getIntExtra("key_house_id", 0)//  房源Id
        // Both listeners are this activity, so pull-down goes to onRefresh and pull-up to
        // onLoadMore.
        val refreshLayout = get(R.id.refreshLayout) as SmartRefreshLayout
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // The first load runs with mPageNum at 1 and only after mHouseId is set, since the request
        // sends it.
        loadLookData()
    }

    /**
     * 获取带看数据（出租为"2"，否则为"1"）
     */
    private fun loadLookData() {
        // The rent flag is read from the intent on every call and sent as the record type string.
        val is_rent = intent.getBooleanExtra("is_rent", false)
        this.lifecycleScope.launch {
            AppContext.getApi().esfHouseDetailLookat(mHouseId, if(is_rent) "2" else "1",mPageNum,
                object : JsonCallback<Any>(LookAtResponse::class.java) {
                    override fun onSuccess(t: Any?, call: Call, response: Response) {
                        val lookAtResponse = t as LookAtResponse
                        if (lookAtResponse.data != null) {
                            // Clearing only on page 1 makes a refresh replace the rows and a
                            // load-more append them; for example, a full page 2 of 12 grows a
                            // 12-row list to 24.
                            if (mPageNum == 1) mList.clear()
                            mList.addAll(lookAtResponse.data.list)
                            // checkLoadData gets the size of this page alone, not of mList, to
                            // decide whether more pages exist.
                            checkLoadData(lookAtResponse.data.list.size)
                            fillLookAtView(mList)
                        } else {
                            ToastUtil.showTextToast("获取数据失败!")
                            // A response without data is treated like an empty page, so the
                            // spinner stops and further load-more is disabled.
                            checkLoadData(0)
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        // Errors also report zero items, so the refresh or load-more state ends
                        // instead of spinning.
                        checkLoadData(0)
                    }
                }
            )
        }
    }

    /**
     * 填充带看反馈view
     */
    private fun fillLookAtView(list: List<LookAtResponse.DataData.ListData>) {
        // The count is the number of rows loaded so far, not a server total: after two full pages
        // the title reads 带看反馈(24).
        baseTitleBar.setCenterTitle("带看反馈(${list.size})")
        val recyclerView = get(R.id.recyclerView) as RecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false
        // A new adapter is built on every load, so the view always reflects the current list.
        val mLookAtAdapter = LookAtAdapter(list)
        recyclerView.adapter = mLookAtAdapter
        // Child clicks come from iv_more, which the adapter registers in convert; the position
        // selects the record id for the action sheet.
        mLookAtAdapter.setOnItemChildClickListener { _, _, position ->
            // 更多操作
            showLookEditDialog(
                list[position].id
            )
        }
    }

    /**
     * Bottom action sheet for one record with cancel, delete and edit buttons; id is the record id
     * of the tapped row.
     */
    private fun showLookEditDialog(id: Int) {
        object : CommonDialog(mContext, R.layout.dialog_house_esf_detail_lookat_more) {
            override fun convert(holder: DialogViewHolder) {
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        dismiss()
                    }
                })
                    .setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            // 删除
                            showLookEditDeteleDialog(id)
                            dismiss()
                        }
                    })
                    .setOnClick(R.id.tv_edit_look, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            // 编辑
                            val intent = Intent(mContext, WebViewJsActivity::class.java)
                            intent.putExtra(
                                "EXTRA_URL",
                                AppConfig.HOUSE_VISIT + "houseId=${mHouseId}&id=${id}&"
                            )
                            intent.putExtra("EXTRA_SHOW_TITLE", true)
                            startAnimationActivity(intent)
                            // Set so that returning from the edit page triggers the reload in
                            // onResume.
                            isLookAt = true
                            dismiss()
                        }
                    })
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Confirmation sheet; only its delete button calls deleteLook with the record id.
     */
    private fun showLookEditDeteleDialog(id: Int) {
        object : com.dorvenor.sheep.widget.dialog.CommonDialog(
            mContext,
            R.layout.dialog_house_esf_detail_lookat_more_delete
        ) {
            override fun convert(holder: com.dorvenor.sheep.widget.dialog.DialogViewHolder) {
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        dismiss()
                    }
                })
                    .setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            // 删除
                            deleteLook(id)
                            dismiss()
                        }
                    })
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Deletes one record by id; a response code of 0 counts as success, and any other code only
     * shows a toast and leaves the list unchanged.
     */
    private fun deleteLook(id: Int) {
        this.lifecycleScope.launch {
            AppContext.getApi().esfHouseDetailDeleteRecord(id,
                object : JsonCallback<Any>(ResultDataResponse::class.java) {
                    override fun onSuccess(t: Any?, call: Call, response: Response) {
                        val resultDataReponse = t as ResultDataResponse
                        if (resultDataReponse.code == 0) {
                            // The same event as after an edit is posted, then the list reloads
                            // from page 1 so the removed row disappears.
                            EventBus.getDefault().post(BaseEvent(Constants.EVENT_LOOK_AT))
                            mPageNum = 1
                            loadLookData()
                        } else {
                            ToastUtil.showTextToast("删除失败")
                        }
                    }
                }
            )
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request, so loadLookData asks for the next page and
        // appends it.
        mPageNum++
        loadLookData()
    }

    /**
     * Resetting to page 1 makes the success handler clear mList before adding the fresh rows.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPageNum = 1
        loadLookData()
    }

    /**
     * Ends whichever refresh or load-more is active and sets whether more pages may exist,
     * treating 12 as a full page: any page with fewer than 12 items is taken as the last.
     */
    private fun checkLoadData(size: Int) {
        val refreshLayout = get(R.id.refreshLayout) as SmartRefreshLayout
        // Example: page 1 with 5 items ends the refresh with no more data; page 1 with 12 ends it
        // and re-enables load-more; page 3 with 12 ends load-more normally.
        if (mPageNum == 1) {
            if (size < 12) refreshLayout.finishRefreshWithNoMoreData() else {
                refreshLayout.finishRefresh()
                // An earlier short first page may have disabled load-more; a full fresh page turns
                // it back on here.
                refreshLayout.setNoMoreData(false)
            }
        } else {
            if (size < 12) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore()
        }
    }


    /**
     * Binds one feedback record per row: author, position and store, remark, date, intent status,
     * attached images and companions.
     */
    class LookAtAdapter(data: List<LookAtResponse.DataData.ListData>) :
        BaseQuickAdapter<LookAtResponse.DataData.ListData, BaseViewHolder>(
            R.layout.item_house_esf_detail_lookat_layout, data
        ) {
        override fun convert(helper: BaseViewHolder?, item: LookAtResponse.DataData.ListData?) {
            if (helper == null) return
            val llayout = helper.getView<LinearLayout>(R.id.llayout)
            // Card background, margins and padding are set in code on every bind, with a 16 dp top
            // margin separating each card from the one above.
            llayout.setBackgroundResource(R.drawable.shape_white_rounded_top_5dp)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(
                ViewUtils.dip2px(mContext!!, 10f),
                ViewUtils.dip2px(mContext!!, 16f),
                ViewUtils.dip2px(mContext!!, 10f),
                0
            )
            llayout.setPadding(
                ViewUtils.dip2px(mContext!!, 16f),
                0,
                ViewUtils.dip2px(mContext!!, 8f),
                ViewUtils.dip2px(mContext!!, 16f)
            )
            llayout.layoutParams = layoutParams
            // 头像
            val ivImg = helper.getView<CircleImageView>(R.id.user_avatar)
            if (ivImg != null) Glide.with(mContext!!).load(item?.inUserInfo?.avatarPath).into(ivImg)
            helper.setText(R.id.tv_lookat_name, item?.inUserInfo?.realName)
                ?.setText(
                    R.id.tv_lookat_position,
                    item?.inUserInfo?.positionName + "," + item?.inUserInfo?.storeName
                )
                ?.setText(R.id.tv_content, item?.remark)
                ?.setText(R.id.tv_time, item?.takeDate)
                ?.setGone(R.id.iv_more,item!!.isOperatorPermission)
                ?.setGone(R.id._view_look_line,false)
                ?.setGone(R.id.tv_lookat_position,item!!.companyType ==2)
            // Registering iv_more here is what makes the activity's item-child click listener fire
            // for that icon.
            helper.addOnClickListener(R.id.iv_more)
            // 意愿状态
            when (item?.feedBack) {
                1 -> { // 有意向
                    helper.setText(R.id.tv_customer_state, "有意向")
                        ?.setText(R.id.tv_customer_date, "${item?.takeDateMonthDay}到访")
                        ?.setTextColor(R.id.tv_customer_state, Color.parseColor("#E71421"))
                }
                2 -> { // 再考虑
                    helper.setText(R.id.tv_customer_state, "再考虑")
                        ?.setText(R.id.tv_customer_date, "${item?.takeDateMonthDay}到访")
                        ?.setTextColor(R.id.tv_customer_state, Color.parseColor("#FFB24D"))
                }
                3 -> { // 无意向
                    helper.setText(R.id.tv_customer_state, "无意向")
                        ?.setText(R.id.tv_customer_date, "${item?.takeDateMonthDay}到访")
                        ?.setTextColor(R.id.tv_customer_state, Color.parseColor("#333333"))
                }
            }
            // 图片
            val mRecyclerView = helper.getView<RecyclerView>(R.id.rv_image)
            // Rows without attachments hide the image list; otherwise the attachment URLs are
            // collected for a three-column grid.
            if (item?.attachs.isNullOrEmpty()) {
                mRecyclerView?.visibility = View.GONE
            } else {
                mRecyclerView.visibility = View.VISIBLE
                mRecyclerView.setHasFixedSize(true)
                mRecyclerView.layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                mRecyclerView.isNestedScrollingEnabled = false
                val mList = arrayListOf<String>()
                item?.attachs?.forEach {
                    mList.add(it.fileUrl)
                }
                // This grid manager replaces the horizontal one set a few lines above, so images
                // are laid out three per row.
                mRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
                // The cell width is the screen width minus 60 dp, split three ways: if the screen
                // is 1080 px and dip2px(60f) gives 180, each cell is (1080 - 180) / 3 = 300.
                val itemWidth: Int = (ViewUtils.getScreenWidth(mContext!!,)-ViewUtils.dip2px(mContext!!,60f)) / 3
                val mImageAdapter =
                    ShowImagesAdapter(itemWidth,mList, )
                mRecyclerView.adapter = mImageAdapter
                // The spacing decoration is added only once to this nested list.
                if (mRecyclerView.itemDecorationCount == 0) mRecyclerView.addItemDecoration(
                    GridDividerItemDecoration(
                        mContext,
                        ViewUtils.dip2px(mContext!!, 4f)
                    )
                )
                // Tapping an image opens the full-screen preview at that image's index in the URL
                // list.
                mImageAdapter.setOnItemClickListener { _, _, position ->
                    lookBigImage(mList, position)
                }
            }

            // 随行人
            if (item?.entourageUserInfoList.isNullOrEmpty()) {
                // setGone receives false for an empty companion list and true otherwise, which
                // toggles the companion block.
                helper.setGone(R.id.ll_entourage, false);
            } else {
                helper.setGone(R.id.ll_entourage, true);
                // 头像
                Glide.with(mContext!!).load(item?.entourageUserInfoList?.get(0)?.avatarPath).into(helper.getView<ImageView>(R.id.user_avatar_sub));
                val stringBuilder = StringBuilder()
                item!!.entourageUserInfoList.forEach {
                    // Names are joined with "、" and followed by the count, so two companions A and
                    // B give "A、B,2人陪看".
                    if (stringBuilder.isNotEmpty()) stringBuilder.append("、")
                    stringBuilder.append(it.realName)
                }
                helper.setText(
                    R.id.tv_sub_name,
                    stringBuilder.toString() + "," + item.entourageUserInfoList.size + "人陪看"
                );
            }
        }

        /**
         * 查看大图
         */
        private fun lookBigImage(
            images: ArrayList<String>,
            imagePosition: Int
        ) {
            // Opens the preview over the given URLs, starting at imagePosition, which is the
            // tapped cell's index in images.
            ImagePreview.getInstance()//上下文，初始化必须使用Activity，不能使用ApplicationContext
                .setContext(mContext!!) //设置从第几张开始看（索引从0开始）
                .setIndex(imagePosition) //设置需要展示的图片
                .setImageList(images)
                .start() //开启预览图Activity
        }
    }
}
