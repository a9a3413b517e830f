/*
 * Shows the detail of one house key and lets the user return it, clear it out or edit it. The key
 * id, house id and a type arrive as intent extras. houseKeyDetail fetches the detail, and
 * fillDataToViews writes it into the views, hides sections by type and, for type 2, loads a
 * pending approval item. Editing runs through a chain of bottom dialogs. The more dialog rebuilds
 * keyImageList from mData, showUpKeyDialog binds that list to imageAdapter, and picked photos get
 * a loading placeholder while they upload on the IO dispatcher, after which the returned URLs take
 * its place. Each successful write request (approve, reject, update, return, clear) reloads the
 * detail through initViewData.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.blankj.utilcode.util.GsonUtils
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.adapter.ShowImagesAdapter
import com.zalmetix.saas.entity.HouseEsfKeyDetailResponse
import com.zalmetix.saas.entity.HouseKeyManagerUndo
import com.zalmetix.saas.entity.LableBean
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.DialogCallback
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Response

/**
 * Holds the loaded detail in mData and the editable image list in keyImageList, which the edit
 * dialog, the photo picker and the upload coroutine all read and change.
 */
class KeyManagerActivity : BaseBackMVCActivity() {
    /**
     * Read from the "key_id" extra and defaults to 0 when the extra is missing. It is sent with
     * the detail, approval-item, update, return and clear requests.
     */
    var mKeyId: Int = 0
    private var mHouseId: Int = 0
    /**
     * Taken from the "house_type" extra. Value 3 hides the status, borrower, store and info
     * sections, value 2 also loads the pending approval item, and any other value changes nothing.
     */
    private var mType: Int = 0
    /**
     * Stays null until a detail load succeeds. The more dialog checks it for null before opening
     * the edit dialog, which then reads it with a non-null assertion.
     */
    var mData: HouseEsfKeyDetailResponse.DataBean? = null
    /**
     * Created each time the edit dialog is built and set back to null on cancel. The save handler
     * and the picker callback dereference it with !!, so both depend on the edit dialog having
     * been built first.
     */
    var imageAdapter: ImagesAdapter? = null
    /**
     * Index 0 is always the add-photo slot, an UpImage with an empty path. Existing or uploaded
     * images follow it, and while an upload runs a loading placeholder sits at index 1.
     */
    var keyImageList = mutableListOf(UpImage())
    /**
     * Sets up the title bar: the right icon opens the more dialog and the left icon closes the
     * screen with an animation.
     */
    override fun initView() {
        isShowTopGradient(false)
        baseTitleBar.setCenterTitle("钥匙管理")
        baseTitleBar.setRightIcon1Button(R.drawable.icon_more) {
            showKeyMoreDialog()
        }
        baseTitleBar.setLeftIconButton(R.drawable.icon_left_black) {
            finishAnimationlActivity()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_key_manager
    }

    /**
     * A missing extra gives 0 for any of these ids.
     */
    override fun initData() {
        mKeyId = intent.getIntExtra("key_id", 0)
        mHouseId = intent.getIntExtra("house_id", 0)
        mType = intent.getIntExtra("house_type", 0)
    }

    override fun initViewData() {
        // houseKeyDetail is not a suspend function, so the coroutine only starts the
        // callback-based request and does not wait for its result.
        lifecycleScope.launch {
            houseKeyDetail()
        }
    }

    private fun houseKeyDetail() {
        // The loading view shown here is hidden in onAfter, which runs after both success and
        // failure.
        showLoadingView()
        AppContext.getApi().houseKeyDetail(
            mKeyId,
            object : JsonCallback<Any?>(HouseEsfKeyDetailResponse::class.java) {
                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    // The cast works because the callback was built with HouseEsfKeyDetailResponse
                    // as its parse target.
                    val responseData = t as HouseEsfKeyDetailResponse
                    if (responseData.data != null) {
                        fillDataToViews(responseData.data)
                    } else {
                        ToastUtil.showTextToast("暂无获取钥匙信息")
                        // The 500 ms delay lets the "no key info" toast appear before the screen
                        // closes.
                        mUiHandler.postDelayed({
                            finishAnimationActivity()
                        }, 500)
                    }
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }

            })
    }

    private fun fillDataToViews(houseEsfKeyDetailBean: HouseEsfKeyDetailResponse.DataBean) {
        mData = houseEsfKeyDetailBean
        // A type-3 house shows only the key type, code, date, remark, attachments and history.
        if (mType == 3) {
            findViewById<LinearLayout>(R.id.ll_status).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_key_people).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_key_store).visibility = View.GONE//领用店
            findViewById<LinearLayout>(R.id.ll_info).visibility = View.GONE
        }
        // Only type 2 fetches the pending approval item. It runs in parallel with filling the rest
        // of the views below.
        if (mType == 2) {
            loadKeyUndo()
        }
        // Maps the status strings to labels and colors: "1" in store (grey), "2" locked (orange),
        // "3" borrowed by someone else (red). Any other value leaves tv_state as it is. Only
        // status "3" makes the return button visible here.
        when (houseEsfKeyDetailBean.useStatus){
            "1"->{
                findViewById<TextView>(R.id.tv_state).text = "在店"
                findViewById<TextView>(R.id.tv_state).setTextColor(Color.parseColor("#333333"))
            }
            "2"->{
                findViewById<TextView>(R.id.tv_state).text = "锁定"
                findViewById<TextView>(R.id.tv_state).setTextColor(Color.parseColor("#FFB24D"))
            }
            "3"->{
                findViewById<TextView>(R.id.tv_state).text = "他借"
                findViewById<TextView>(R.id.tv_state).setTextColor(Color.parseColor("#F55750"))
                findViewById<TextView>(R.id.tv_return).visibility = View.VISIBLE
            }
        }

        // The listener is attached on every fill, but the return button only becomes visible
        // through the status "3" branch above.
        findViewById<TextView>(R.id.tv_return).setOnClickListener {
            //归还钥匙
            showReturnKeyDialog()
        }
        findViewById<TextView>(R.id.tv_key_type).text = houseEsfKeyDetailBean.keyTypeStr
        // keyType 1 means a physical key, whose code is a key number. Any other value is treated
        // as an electronic password. The code text goes into the same view either way.
        if (houseEsfKeyDetailBean.keyType == 1) {
            findViewById<TextView>(R.id.tv_key_type_title).text = "钥匙编号"
            findViewById<TextView>(R.id.tv_key_code).text = houseEsfKeyDetailBean.keyCode
        } else {
            findViewById<TextView>(R.id.tv_key_type_title).text = "电子密码"
            findViewById<TextView>(R.id.tv_key_code).text = houseEsfKeyDetailBean.keyCode
        }
        findViewById<TextView>(R.id.tv_key_pelple).text = houseEsfKeyDetailBean.keyUserName
        //钥匙店
        val keyStore = StringBuilder()
        if (!houseEsfKeyDetailBean.storeName.isNullOrEmpty()) {
            keyStore.append(houseEsfKeyDetailBean.storeName)
        }
        if (!houseEsfKeyDetailBean.groupName.isNullOrEmpty()) {
            if (keyStore.isNotEmpty()) {
                keyStore.append(",")
            }
            keyStore.append(houseEsfKeyDetailBean.groupName)
        }
        findViewById<TextView>(R.id.tv_key_store).text = keyStore.toString()
        findViewById<TextView>(R.id.tv_key_date).text = houseEsfKeyDetailBean.inDate
        findViewById<TextView>(R.id.tv_key_remark).text = houseEsfKeyDetailBean.remarkContent

        // The remark text, its hint label and the divider line are shown or hidden together, based
        // on whether the remark is empty.
        val remarkContent = houseEsfKeyDetailBean.remarkContent
        findViewById<TextView>(R.id.tv_key_remark).visibility =
            if (remarkContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_remark_hint).visibility =
            if (remarkContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        findViewById<View>(R.id._view_line).visibility =
            if (remarkContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        //附件
        initAttachment(houseEsfKeyDetailBean.files)
        //借用明细
        initBorrowHistory(houseEsfKeyDetailBean.borrowHistory)
    }

    /**
     * Shows no loading view. When data is null the approval section keeps its layout contents and
     * nothing is bound.
     */
    private fun loadKeyUndo() {
        AppContext.getApi().houseKeyUndo(mKeyId, object : JsonCallback<Any?>(
            HouseKeyManagerUndo::class.java
        ) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                var responseData = t as HouseKeyManagerUndo
                if (responseData.data!=null) {
                    findViewById<TextView>(R.id.tv_up_key).text = responseData.data.title
                    val underTakeDate = responseData.data.inDate
                    // For a "yyyy-MM-dd HH:mm:ss" string, characters 11 to 15 are the HH:mm part.
                    findViewById<TextView>(R.id.tv_time).text =
                        if (underTakeDate.isNullOrEmpty()) "" else underTakeDate.substring(11, 16)
                    // Both buttons send the single adoptId with an empty reason. Status "2"
                    // rejects and "1" agrees, and loadCheckData then reloads the whole detail.
                    findViewById<TextView>(R.id.tv_refuse).setOnClickListener {
                        //拒绝
                        loadCheckData("2", arrayListOf(responseData.data.adoptId), "")
                    }
                    findViewById<TextView>(R.id.tv_agree).setOnClickListener {
                        //同意
                        loadCheckData("1", arrayListOf(responseData.data.adoptId), "")
                    }
                    // A null content list hides the whole approval detail layout.
                    if (responseData.data.content!=null){
                        initKeyUndoView(responseData.data.content)
                    }else{
                        findViewById<LinearLayout>(R.id.layout).visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Each entry is shown as its k value followed by a colon in one view and its v value in the
     * other, in list order.
     */
    private fun initKeyUndoView(list:List<HouseKeyManagerUndo.DataBean.Content>) {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_undo)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.isNestedScrollingEnabled = false
        val adapter = object : BaseRecyclerAdapter<Any?>(
            recyclerView,
            list,
            R.layout.item_lable_text_v6
        ) {
            override fun convert(
                holder: RecyclerHolder?,
                item: Any?,
                position: Int
            ) {
                // The adapter is typed as Any?, so each item is cast back to the content type that
                // was passed in.
                val contentBean = item as HouseKeyManagerUndo.DataBean.Content

                holder!!.setText(R.id.tv_key,"${contentBean.k}:")
                    .setText(R.id.tv_value,contentBean.v)
            }
        }
        recyclerView.adapter = adapter
    }

    /**
     * Sends the approval decision for the given ids. On success the response body is not checked
     * and the detail is reloaded.
     */
    private fun loadCheckData(status: String, ids: MutableList<String>, reason: String) {
        //1 同意 2 驳回
        showLoadingView()
        AppContext.getApi().getMsgManagerUndoAdopt(status, reason, ids, object : JsonCallback<Any?>(
            ResultDataResponse::class.java
        ) {
            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }

            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val responseData = t as ResultDataResponse
                initViewData()
            }
        })
    }


    /**
     * @param borrowHistory
     * 借用
     */
    private fun initBorrowHistory(borrowHistory: MutableList<HouseEsfKeyDetailResponse.DataBean.BorrowHistoryBean>?) {
        // A null or empty history hides the whole history block instead of showing an empty list.
        if (borrowHistory != null && borrowHistory.size > 0) {
            val recyclerView = findViewById<RecyclerView>(R.id.rv_history)
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.isNestedScrollingEnabled = false
            val adapter = object : BaseRecyclerAdapter<HouseEsfKeyDetailResponse.DataBean.BorrowHistoryBean?>(
                recyclerView,
                borrowHistory,
                R.layout.item_key_borrow_history
            ) {
                override fun convert(
                    holder: RecyclerHolder,
                    bean: HouseEsfKeyDetailResponse.DataBean.BorrowHistoryBean?,
                    position: Int
                ) {
                    // Builds the same comma-joined store and group text as the key store field.
                    // Here the two names are read through length without a null check.
                    val storeGroup = StringBuilder()
                    if (bean!!.storeName.length > 0) {
                        storeGroup.append(bean!!.storeName)
                    }
                    if (bean!!.groupName.length > 0) {
                        if (storeGroup.isNotEmpty()) {
                            storeGroup.append(",")
                        }
                        storeGroup.append(bean!!.groupName)
                    }
                    // The span covers indices 7 to 10 of this text, which are the overdue words
                    // and the closing bracket, and colors them red. Indices 0 to 6 keep the row's
                    // default color.
                    val hintContent = "归还：未归还（已超期）"
                    val spannableString = SpannableStringBuilder(hintContent)
                    spannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor("#E71421")),
                            7,
                            11,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // With no return date the red overdue hint is shown. Otherwise the return date
                    // from index 5 on (dropping the "yyyy-" prefix) is shown with the hours the
                    // loan took.
                    holder.setText(
                        R.id.tv_name,
                        bean.userName
                    )
                        .setText(
                            R.id.tv_store_group,
                            if (storeGroup.isNotEmpty()) storeGroup.toString() else ""
                        )
                        .setText(
                            R.id.tv_return_date, if (bean.returnDate.isNullOrEmpty()) spannableString
                            else "归还：${bean.returnDate.substring(5)} 耗时${bean.costHour}小时"
                        )
                        .setText(
                            R.id.tv_borrow_date,
                            "借用:  " + bean.borrowDate.substring(5) + " " + bean.borrowReason
                        )
                        .setVisible(R.id._line, position != borrowHistory!!.size - 1)
                }
            }
            recyclerView.adapter = adapter
        } else {
            findViewById<LinearLayout>(R.id.ll_history).visibility = View.GONE
        }
    }


    /**
     * 图片
     */
    private fun initAttachment(files: MutableList<String>?) {
        // Null or empty files hide both the attachment title and its grid.
        if (files != null && files.size > 0) {
            val recyclerView = findViewById<RecyclerView>(R.id.rv_image)
            recyclerView.layoutManager = GridLayoutManager(mContext, 3)
            // Cell size is the screen width minus 40 dp, split over three columns. On a 1080 px
            // screen at density 3, 40 dp is 120 px, so each cell is (1080 − 120) / 3 = 320.
            val imageWH = (ViewUtils.getScreenWidth(mContext) - ViewUtils.dip2px(mContext, 40f)) / 3
            val adapter = ShowImagesAdapter(imageWH,files)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                GridDividerItemDecoration(
                    mContext,
                    ViewUtils.dip2px(
                        mContext,
                        4f
                    ).toInt()
                )
            )
            recyclerView.adapter = adapter
            // A tap opens the preview at the tapped index. This grid has no add slot, so the index
            // maps straight onto files.
            adapter.setOnItemClickListener{ adapter, view, i ->
                lookBigImage(i,files)
            }
        } else {
            findViewById<TextView>(R.id.tv_image).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_image).visibility = View.GONE
        }
    }

    /**
     * 归还钥匙
     */
    private fun showReturnKeyDialog() {
        // A centered confirm dialog, 80 % of the screen wide, that cannot be dismissed by touching
        // outside.
        object : CommonDialog(mContext, R.layout.dialog_confirm) {
            override fun convert(holder: DialogViewHolder?) {
                holder!!.setText(R.id.tv_title, "归还钥匙")
                    .setText(R.id.tv_content, "你确定要归还钥匙？")
                holder.setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // The return request is sent first and the dialog is dismissed right
                        // after. Loading and reloading happen in backKey's callbacks.
                        backKey(mKeyId)
                        dismiss()
                    }
                }).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        dismiss()
                    }
                })
            }
        }.setCanceledOnTouchOutside(false)
            .setWidthAndHeight(DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10, LinearLayout.LayoutParams.WRAP_CONTENT)
            .fromBottomToMiddle()
            .showDialog()

    }

    /**
     * 清退钥匙
     */
    internal fun showKeyClearDialog() {
        // A full-width bottom dialog whose confirm button clears out the key.
        object : CommonDialog(mContext, R.layout.dialog_key_clear) {
            override fun convert(holder: DialogViewHolder?) {
                holder!!.setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // Calls backOwenKey (back to the owner), a separate request from backKey
                        // used by the return dialog.
                        backOwenKey(mKeyId)
                        dismiss()
                    }
                }).setOnClick(R.id.tv_cancel,object : NoDoubleClickListener(){
                    override fun onNoDoubleClick(v: View?) {
                        dismiss()
                    }

                })
            }
        }.setCanceledOnTouchOutside(false)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }


    /**
     * 更多
     */
    private fun showKeyMoreDialog() {
        // A bottom sheet with edit, clear and cancel actions. A touch outside closes it.
        object : CommonDialog(mContext, R.layout.dialog_key_more) {
            override fun convert(holder: DialogViewHolder?) {
                holder!!.setOnClick(R.id.tv_edit, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        //编辑钥匙
                        if (mData == null) {
                            dismiss()
                            return
                        }
                        // When the detail has files, the list is rebuilt as the add slot followed
                        // by one loaded item per file. With no files, whatever keyImageList
                        // already holds from earlier edits is kept.
                        if (mData!!.files != null && mData!!.files.size > 0) {
                            keyImageList.clear()
                            val item = UpImage()
                            item.imagepath = ""
                            keyImageList.add(item)
                            for (file in mData!!.files) {
                                val item = UpImage()
                                item.imagepath = file
                                item.isloading = false
                                keyImageList.add(item)
                            }
                        }
                        //删除正在上传的adapter
                        keyImageList.firstOrNull { it.isloading }
                            ?.let {
                                keyImageList.remove(it)
                            }
                        // Opens the edit dialog before closing this sheet.
                        showUpKeyDialog()
                        dismiss()
                    }
                }).setOnClick(R.id.tv_return, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        //清退
                        showKeyClearDialog()
                        dismiss()
                    }
                }).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        dismiss()
                    }
                })
            }
        }
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    /**
     * 编辑钥匙
     */
    internal fun showUpKeyDialog() {
        object : CommonDialog(mContext, R.layout.dialog_house_esf_up_key) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_title, "编辑钥匙")
                // Safe to assert here only because the edit dialog is opened from the more dialog
                // after its null check.
                val data = mData!!
                val tv_key_type = holder.getView(R.id.tv_key_type) as TextView
                // The edit dialog starts from the saved key type. From then on the labels in
                // tv_key_type and tv_key_code hold the chosen type until save.
                tv_key_type.text = if (data.keyType == 1) "实体钥匙" else "电子钥匙"
                val tv_key_code = holder.getView(R.id.tv_key_code) as TextView
                tv_key_code.text = if (data.keyType == 1) "钥匙编号" else "电子密码"
                holder.setEditText(R.id.et_codes, data.keyCode)
                    .setEditText(R.id.et_reason,data.remarkContent)
                val et_number = (holder.getView(R.id.et_reason) as EditText).text.toString().trim().toString()
                holder.setOnClick(R.id.tv_key_type, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        //钥匙类型
                        val keyType = data.keyType
                        // The selector is given the saved keyType, not the type currently chosen,
                        // so its check mark always reflects the stored value.
                        showSelectKeyDialog(keyType, tv_key_type, tv_key_code)
                    }
                }).setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // Clearing the adapter here means the picker and upload callbacks skip or
                        // fail on it until the dialog is built again.
                        imageAdapter = null
                        dismiss()
                    }
                }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // An empty code blocks saving. The toast wording follows the type label
                        // currently shown.
                        val keyCode = (holder.getView(R.id.et_codes) as EditText).text.toString()
                        if (keyCode.isEmpty()) {
                            if (tv_key_type.text == "实体钥匙") {
                                ToastUtil.showTextToast("请输入钥匙编号")
                            } else {
                                ToastUtil.showTextToast("请输入电子密码")
                            }
                            return
                        }
                        // Keeps only the non-empty paths, which leaves out the add slot and any
                        // loading placeholder, since both have empty paths.
                        val files = ArrayList<String>()
                        if (imageAdapter!!.data.size > 0) {
                            val adpaderData = imageAdapter!!.data

                            for (image in adpaderData) {
                                if (image.imagepath.isNotEmpty()) {
                                    files.add(image.imagepath)
                                }
                            }
                        }
                        // The key type goes out as "1" or "2", chosen by comparing the label text.
                        // The remark is trimmed before sending.
                        houseKey(
                            files, keyCode,
                            if (tv_key_type.text == "实体钥匙") "1" else "2",
                            (holder.getView(R.id.et_reason) as EditText).text.toString().trim().toString()
                        )
                        // The dialog closes right away. The update result is handled only in
                        // houseKey's callback.
                        dismiss()
                    }
                })

                val mActivity = mContext
                // mDatas is the same list object as keyImageList, so later changes to keyImageList
                // are made on the list passed to the adapter here.
                val mDatas = keyImageList
                //项目附件
                TLog.e("data====1=" + GsonUtils.toJson(mDatas))
                val recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
                recyclerView.layoutManager = GridLayoutManager(mActivity, 3)
                // Uses the same cell-size formula as the attachment grid: screen width minus 40
                // dp, divided by 3.
                val imageWH = (ViewUtils.getScreenWidth(mActivity) - ViewUtils.dip2px(mActivity, 40f)) / 3
                imageAdapter = ImagesAdapter(imageWH,mDatas)
                recyclerView.adapter = imageAdapter
                recyclerView.addItemDecoration(
                    GridDividerItemDecoration(
                        mActivity,
                        ViewUtils.dip2px(
                            mActivity,
                            4f
                        ).toInt()
                    )
                )
                // The adapter position is passed on as is. Position 0 is the add slot, and any
                // other position previews an image.
                imageAdapter?.setOnItemClickListener { adapter, view, position ->
                    addImageView(position)
                }
                // A child-view click removes that item through the adapter.
                imageAdapter?.setOnItemChildClickListener{ adapter, view,position ->
                    imageAdapter?.remove(position)
                }

            }
        }
            .setCanceledOnTouchOutside(false)
            .setWidthAndHeight(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10
            )
            .fromBottom()
            .showDialog()

    }

    /**
     * 选择钥匙类型
     */
    internal fun showSelectKeyDialog(keyType: Int, keyTypeView: TextView, keyCodeView: TextView) {
        // A bottom sheet listing the two key types. Choosing one only updates the two labels in
        // the edit dialog.
        object : CommonDialog(mContext, R.layout.dialog_house_esf_select_key) {
            override fun convert(holder: DialogViewHolder) {
                holder.setOnClick(R.id.iv_close_v2, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        dismiss()
                    }
                })
                val recyclerView = holder.getView(R.id.recyclerView) as RecyclerView
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager =
                    LinearLayoutManager(this@KeyManagerActivity.mContext, RecyclerView.VERTICAL, false)
                recyclerView.isNestedScrollingEnabled = false
                // Two fixed options. min holds the numeric type (1 or 2), and isCheck marks the
                // one that matches the keyType passed in.
                val keyTypeList = mutableListOf<LableBean>()
                val item1 = LableBean()
                item1.isCheck = keyType == 1
                item1.range = "实体钥匙"
                item1.min = 1
                keyTypeList.add(item1)

                val item2 = LableBean()
                item2.isCheck = keyType == 2
                item2.range = "电子钥匙"
                item2.min = 2
                keyTypeList.add(item2)

                val adapter = object : BaseRecyclerAdapter<Any?>(recyclerView, keyTypeList, R.layout.item_pop_text_icon) {
                    override fun convert(holder: RecyclerHolder?, item: Any?, position: Int) {
                        val lableBean = item as LableBean
                        val tv_text = holder!!.getView(R.id.tv_text) as TextView
                        holder.setText(R.id.tv_text, lableBean.range)
                            .setVisible(R.id.iv_icon, lableBean.isCheck)
                            .setVisible(R.id.view_line, position != realDatas.size - 1)
                        tv_text.setTextColor(
                            Color.parseColor(
                                if (lableBean.isCheck) "#F55750" else "#333333"
                            )
                        )
                    }
                }
                recyclerView.adapter = adapter
                // The label texts are used later by the save handler to decide between "1" and
                // "2".
                adapter.setOnItemClickListener { view, o, i ->
                    keyTypeView.text = keyTypeList[i].range
                    keyCodeView.text = if (keyTypeList[i].range.equals("实体钥匙")) "钥匙编号" else "电子密码"
                    dismiss()
                }

            }
        }
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.getScreenHeight(mContext as Activity) * 6 / 10
            )
            .fromBottom()
            .showDialog()
    }


    /**
     *图片
     */
    internal fun addImageView(position: Int) {
        var urlList: MutableList<String> =  arrayListOf()

        // Position 0 is the add slot and opens the gallery. Every other position opens the
        // preview.
        if (position == 0) {
            //选择照片
            PictureSelector.create(this@KeyManagerActivity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(10-keyImageList.size)
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(list: ArrayList<LocalMedia>?) {
                        if (list != null && list.size > 0) {
                            val item = UpImage()
                            item.imagepath =  ""
                            item.isloading = true
                            // The placeholder goes right after the add slot so the grid shows a
                            // loading cell while the files upload.
                            keyImageList.add(1,item)
                            imageAdapter!!.notifyDataSetChanged()

                            val imageList = ArrayList<String>()
                            for (i in 0 until list.size) {
                                val localMedia = list[i]
                                //如果设置了压缩,就取压缩后的地址
                                val path =
                                    if (localMedia.isCompressed) localMedia.compressPath else localMedia.path
                                imageList.add(path)

                            }
                            this@KeyManagerActivity.updateAdapter(imageList)
                        }
                    }

                    override fun onCancel() {}
                })
        } else {
            // Collects only loaded images with a path, so the add slot and any placeholder are
            // left out.
            urlList.clear()
            var  isAdding = false
            //判断是否有正在添加的图片  状态是上传中
            for (i in imageAdapter!!.data.indices) {
                val UpImage = imageAdapter!!.data[i]
                if (UpImage.imagepath.isNotEmpty() && !UpImage.isloading) {
                    urlList.add(UpImage.imagepath)
                }
                if (UpImage.isloading) {
                    isAdding = true
                }
            }

            // With no placeholder, the add slot offsets every position by one, so tapping position
            // 2 opens preview index 1, the second image. While an upload is pending, the
            // placeholder shifts positions again, so the preview just starts at the first image.
            if (isAdding) {
                //如果有正在上传中的
                lookBigImage(0, urlList)
            } else {
                lookBigImage(position - 1, urlList)
            }
        }

    }

    /**
     * @param files
     * 上传所有图片
     */
    private fun updateAdapter(files: List<String>) {
        // The upload runs on the IO dispatcher, and the list changes below run back on the main
        // thread after it returns. The uploaded images are appended at the end, not at the
        // placeholder's index. If the upload fails the result is an empty list, so only the
        // placeholder is removed.
        lifecycleScope.launch {
            val upLoadedImages = withContext(Dispatchers.IO) {
                uploadImageFile(files)
            }
            keyImageList.firstOrNull { it.isloading }
                ?.let {
                    keyImageList.remove(it)
                }
            keyImageList.addAll(upLoadedImages)
            imageAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 上传图片
     */
    internal suspend fun uploadImageFile(files: List<String>): MutableList<UpImage> =
        suspendCoroutine { continuation ->
            AppContext.getApi().uploadMulit(
                files,
                object : DialogCallback<Any?>(this@KeyManagerActivity, UploadFileResponse::class.java) {
                    // Bridges the upload callback into a suspend result. The continuation resumes
                    // with the new URLs only when code is 0 and the data is non-empty. Otherwise a
                    // toast appears and it resumes with an empty list, and onError also resumes
                    // with an empty list.
                    override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                        val data = t as UploadFileResponse
                        if (data.code == 0 && data.data != null && data.data.size > 0) {
                            val upLoadedImages = mutableListOf<UpImage>()
                            for (uploadBean in data.data) {
                                val upImage = UpImage().apply {
                                    isloading = false
                                    imagepath = uploadBean.fileUrl
                                }
                                upLoadedImages.add(upImage)
                            }
                            continuation.resume(upLoadedImages)
                        } else {
                            ToastUtil.showTextToast("上传图片失败")
                            continuation.resume(mutableListOf())
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        continuation.resume(mutableListOf())
                    }
                }
            )
        }

    /**
     * 浏览大图
     */
    private fun lookBigImage(index: Int, image: List<String>) {
        // Opens the full-screen preview at index with the download button off. The caller has to
        // pass an index that is valid for image.
        ImagePreview
            .getInstance()
            .setContext(this)
            .setShowDownButton(false) // 设置初始化显示的图片
            .setIndex(index)
            .setImageList(image)
            .setShowDownButton(false)
            .start()
                // 开启预览
    }

    /**
     * @param files
     * @param code
     * @param keyType
     * @param reason
     * 修改钥匙
     */
    internal fun houseKey(files: List<String>, code: String, keyType: String, reason: String) {
        // Only code 0 shows the success toast and reloads the detail. Any other code ends with no
        // feedback.
        val entityJsonCallback = object : JsonCallback<Any?>(
            BaseEntity::class.java
        ) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                val entityData = t as BaseEntity
                if (entityData.code == 0) {
                    ToastUtil.showTextToast("修改成功")
                    initViewData()
                }
            }
        }
        AppContext.getApi()
            .houseKeyUpdate(mHouseId, mKeyId, code, keyType, reason, files, entityJsonCallback)
    }

    /**
     * 钥匙清退
     *
     * @param id
     */
    internal fun backOwenKey(id: Int) {
        // On isSuccess the detail is reloaded to reflect the cleared key. The loading view is
        // hidden in onAfter whether the request succeeds or fails.
        showLoadingView()
        AppContext.getApi().houseEsfBackOwnerKey(
            id,
            object : JsonCallback<Any?>(ResultDataResponse::class.java) {
                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    val responseData = t as ResultDataResponse
                    if (responseData.isSuccess) {
                        initViewData()
                    }
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })
    }


    /**
     * 钥匙归还
     *
     * @param id
     */
    internal fun backKey(id: Int) {
        // Same flow as backOwenKey but sends the return request. On isSuccess the reload refreshes
        // the status and the borrow history.
        showLoadingView()
        AppContext.getApi().houseEsfBackKey(
            id,
            object : JsonCallback<Any?>(ResultDataResponse::class.java) {
                override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                    val responseData = t as ResultDataResponse
                    if (responseData.isSuccess) {
                        initViewData()
                    }
                }

                override fun onAfter(t: Any?, e: Exception?) {
                    super.onAfter(t, e)
                    hideLoadingView()
                }
            })
    }
}
