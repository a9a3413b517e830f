package com.zalmetix.saas.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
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
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Response

class HouseEsfDetailActivity : BaseBacksMVCNotStatusActivity() {


    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null
    var mHouseId: Int = 0
    private var imageAdapter: ImagesAdapter? = null
    var keyImageList: MutableList<UpImage> = mutableListOf(UpImage())


    private fun updateAdapter(files: List<String>) {
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                uploadImageFile(files)
            }
            // 移除占位的加载项，再追加上传结果
            val oldPosition = keyImageList.indexOfFirst {
                it.isloading
            }
            if (oldPosition >= 0) {
                keyImageList.remove(keyImageList[oldPosition])
            }
            // Results are appended after the existing entries, so the list keeps its initial empty
            // UpImage and any earlier uploads.
            keyImageList.addAll(list)
            getImageAdapter()!!.notifyDataSetChanged()
        }
    }

    suspend fun uploadImageFile(files: List<String>): List<UpImage> {
        // Suspends until the upload callback resumes the continuation; if the callback never
        // resumes it, the coroutine in updateAdapter waits until lifecycleScope is cancelled.
        return suspendCoroutine { continuation -> //用于将回调的结果转为 挂起
            AppContext.getApi().uploadMulit(files, uploadImageFileCallback(this, continuation, UploadFileResponse::class.java))
        }
    }


    private fun uploadImage(files: String) {
        val list: MutableList<String> = mutableListOf()
        list.add(files)
        AppContext.getApi().uploadMulit(
            list, uploadImageCallback(this, UploadFileResponse::class.java)
        )
    }


    private fun lookBigImage(index: Int, image: List<String>) {
        //设置图片显示
        ImagePreview.getInstance().setContext(this)
            .setIndex(index) //当前位置
            .setShowDownButton(false).setImageList(image).start()

    }

    fun loadHouseKey(keyId: Int, code: String, keyType: String, reason: String, files: List<String>) {
        showLoadingView()
        val keyCallback = object : JsonCallback<Any>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // Only a code of 0 counts as success; the detail is reloaded so the key state
                // shown matches the server.
                if ((t as BaseEntity).code == 0) {
                    ToastUtil.showTextToast("提交钥匙成功")
                    loadDetailData(0)
                }
            }


            // The loading view is hidden here rather than in onSuccess, so it is also cleared when
            // the request fails or returns a non-zero code.
            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }
        }
        // A positive keyId updates the existing key record; zero or a negative id creates a new
        // one for mHouseId instead.
        if (keyId > 0) AppContext.getApi().houseKeyUpdate(
            mHouseId,
            keyId,
            code,
            keyType,
            reason,
            files,
            keyCallback
        ) else AppContext.getApi().houseKeyCreate(
            mHouseId,
            code,
            keyType,
            reason,
            files,
            keyCallback
        )
    }

    fun showSelectKeyDialog(
        i: Int,
        text: TextView,
        text1: TextView
    ) {
        val dia = selectKeyMoreDialog(i, text, text1, mContext).setCanceledOnTouchOutside(true)
        // The sheet fills the width and 60% of the screen height, e.g. 1920 px tall gives 1152 px;
        // integer division truncates.
        dia.setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity) * 6 / 10
        ).fromBottom().showDialog()
    }

    private fun showBorrowKeyDialog() {
        val dia = borrowKeyMoreDialog(mContext).setCanceledOnTouchOutside(true)
        dia.setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity) * 4 / 10
        ).fromBottom().showDialog()
    }

    fun houseKeyBorrowApply(reason: String, id: Int) {
        AppContext.getApi().houseKeyBorrowApply(reason, id, object :
            JsonCallback<Any?>(BaseEntity::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                // Unlike loadHouseKey, no loading view is shown, so nothing needs hiding after
                // this request.
                if ((t as BaseEntity).code == 0) {
                    ToastUtil.showTextToast("借用钥匙成功")
                    loadDetailData(0)
                }

            }
        })
    }

    private fun showMoreDialog() {
        val dia = moreDialog(mContext).setCanceledOnTouchOutside(true)
        dia.setWidthAndHeight(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenHeight(mContext as Activity) * 8 / 10
        ).fromBottom().showDialog()
    }

    private fun fillOverViewDataTag() {
        // With no labels the flow layout is left untouched, keeping its existing visibility.
        if (mHouseDetailData!!.labels != null && mHouseDetailData!!.labels!!
                .isNotEmpty()
        ) {
            val tagflowlayout = get(R.id.id_flowlayout) as TagFlowLayout
            tagflowlayout.visibility = View.VISIBLE
            val listTag = ArrayList<String>()
            mHouseDetailData!!.labels?.forEach { lab ->
                when (lab) {
                    "新上", "公盘", "私盘", "满两年", "近地铁", "随时看房", "有钥匙" -> listTag.add(lab)
                    else -> {}
                }
            }
            tagflowlayout.adapter = fillOverViewTagAdapter(listTag, this, tagflowlayout)

        }
    }

}
