package com.zalmetix.saas.activity

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cc.shinichi.library.ImagePreview
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.callback.JsonCallback
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.suspendCoroutine

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {

    internal var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null

    internal var mHouseId: Int = 0

    var imageAdapter: ImagesAdapter? = null

    /**
     * Starts with one blank entry, so the list is never empty when first shown.
     */
    internal val keyImageList = mutableListOf(UpImage())

    private fun updateAdapter(files: List<String>) {
        // Runs on lifecycleScope, so a pending upload is cancelled with the activity and the list
        // and adapter are never touched after it is destroyed.
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                uploadImageFile(files)
            }
            // Drop the loading placeholder before appending the uploaded images
            val find = keyImageList.find { it.isloading }
            if (find != null) {
                keyImageList.remove(find)
            }
            keyImageList.addAll(list)
            // The adapter must already be set before an upload finishes, or this throws.
            imageAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Bridges the callback-based multi-file upload into a suspend call. The callback must resume
     * the continuation exactly once, or the coroutine in updateAdapter never continues.
     */
    internal suspend fun uploadImageFile(files: List<String>): List<UpImage> = suspendCoroutine { continuation ->
        AppContext.getApi().uploadMulit(files, uploadImageFileCallback<Any>(this, continuation, UploadFileResponse::class.java))
    }

    private fun uploadImage(files: String) {
        // Wraps the single path so it can use the same multi-file upload API.
        val files = mutableListOf<String>(files)
        AppContext.getApi().uploadMulit(files, uploadImageCallback<Any>(this, UploadFileResponse::class.java))
    }

    private fun lookBigImage(index: Int, image: List<String>) {
        ImagePreview.getInstance()
            .setContext(this)
            .setIndex(index)
            .setShowDownButton(false)
            .setImageList(image)
            .start()
    }

    /**
     * 添加/修改钥匙记录
     * @param id 钥匙id
     * @param code 钥匙编码
     * @param keyType 钥匙类型
     * @param remark 备注
     * @param path 钥匙照片列表
     */
    internal fun loadHouseKey(id: Int, code: String, keyType: String, remark: String, path: List<String>) {
        showLoadingView()
        val callback = object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(data: Any?, call: Call, response: Response) {
                data as BaseEntity
                if (data.code == 0) {
                    ToastUtil.showTextToast("提交钥匙成功")
                    // Reloads the detail so the key state shown matches the server. On a non-zero
                    // code nothing is shown and nothing is reloaded.
                    loadDetailData(0)
                }
            }

            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                // Hides the loader on success and failure alike, since onAfter runs either way.
                hideLoadingView()
            }
        }
        // A positive id edits an existing key record. Zero or a negative id creates a new one for
        // mHouseId.
        if (id > 0) {
            AppContext.getApi().houseKeyUpdate(mHouseId, id, code, keyType, remark, path, callback)
        } else {
            AppContext.getApi().houseKeyCreate(mHouseId, code, keyType, remark, path, callback)
        }
    }

    /**
     * 选择钥匙dialog
     */
    internal fun showSelectKeyDialog(i: Int, tvStartTime: TextView, tvEndTime: TextView) {
        selectKeyMoreDialog(
            this@HouseRentDetailActivity,
            i,
            tvStartTime,
            tvEndTime,
            mContext
        )
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 6 / 10)
            .fromBottom()
            .showDialog()
    }
    private fun showBorrowKeyDialog() {
        borrowKeyMoreDialog(
            this@HouseRentDetailActivity,
            mContext
        )
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 4 / 10)
            .fromBottom()
            .showDialog()
    }
    /**
     * 借用钥匙申请
     */
    internal fun houseKeyBorrowApply(remark: String, id: Int) {
        // Unlike loadHouseKey, this shows no loading view, so there is nothing to hide afterwards.
        AppContext.getApi().houseKeyBorrowApply(remark, id,
                object : JsonCallback<Any>(BaseEntity::class.java) {
                    override fun onSuccess(data: Any?, call: Call, response: Response) {
                        data as BaseEntity
                        if (data.code == 0) {
                            ToastUtil.showTextToast("借用钥匙成功")
                            loadDetailData(0)
                        }
                    }
                })
    }

    private fun showMoreDialog() {
        moreDialog(this@HouseRentDetailActivity, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 8 / 10)
            .fromBottom()
            .showDialog()
    }



    private fun fillOverViewDataTag() {
        // When there are no labels, the flow layout keeps whatever visibility it had.
        if (mHouseDetailData!!.labels != null && mHouseDetailData!!.labels!!.size != 0) {
            val flowLayout = get<TagFlowLayout>(R.id.id_flowlayout)
            flowLayout.visibility = View.VISIBLE
            val list = mutableListOf<String>()
            for (label in mHouseDetailData!!.labels!!) {
                // Only these fixed labels are shown as tags, in the order they arrive. Any other
                // label is dropped, and if none match, an empty adapter is set.
                if (label == "新上" || label == "公盘" || label == "私盘" || label == "满两年" || label == "近地铁" || label == "随时看房" || label == "有钥匙") {
                    list.add(label)
                }
            }
            flowLayout.adapter = fillOverViewTagAdapter(list, this@HouseRentDetailActivity, flowLayout)
        }
    }

}
