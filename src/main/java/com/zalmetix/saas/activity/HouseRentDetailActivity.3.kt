package com.zalmetix.saas.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.entity.HouseRoleListResponse
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.LookAtCountResponse
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.callback.DialogCallback
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.TDevice
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.mvc.base.BaseBacksMVCNotStatusActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response

class HouseRentDetailActivity : BaseBacksMVCNotStatusActivity() {
    var mHouseId = 0

    var mHouseDetailData: HouseSellEsfDetailResponse.DataBean? = null


    private fun fillRoleView(houseRoleList: List<HouseRoleListResponse.DataBean>) {
        // Uses the detail data unchecked, so the roles must not be filled before mHouseDetailData
        // is loaded; companyType 3 hides the role list entirely.
        if (houseRoleList.isNotEmpty() && mHouseDetailData!!.companyType != 3) {
            val rv_role = get<RecyclerView>(R.id.rv_role).apply {
                isNestedScrollingEnabled = false
            }
            rv_role.layoutManager = RoleLayoutManager(mContext)
            rv_role.isNestedScrollingEnabled = false
            rv_role.setHasFixedSize(true)
            rv_role.isFocusable = false
            val houseRoleAdapter = HouseEsfRolesAdapter(houseRoleList, mHouseDetailData)
            rv_role.adapter = houseRoleAdapter


            houseRoleAdapter.setOnItemChildClickListener { adapter, view, position ->
                val itemBean = houseRoleList[position]
                when (view.id) {
                    R.id.iv_avatar -> {
                        // A userId of 0 means the role is unassigned, so there is no contact page
                        // to open.
                        if (houseRoleList[position].userId > 0) {
                            val intent = Intent(
                                mContext,
                                TabContactsTeamDetailActivity::class.java
                            )
                            intent.putExtra("nodeid", "user-${houseRoleList[position].userId}")
                            startAnimationActivity(intent)
                        }
                    }

                    R.id.ll_apply_bg -> {
                        showChangeRoleDialog(itemBean)
                    }

                    R.id.ll_bg -> {
                        // An unassigned slot offers to create the role; an assigned one dials the
                        // holder's phone.
                        if (itemBean.userId == 0) {
                            showCreateRoleDialog(itemBean.roleType, itemBean.isCreate)
                        } else {
                            TDevice.openDial(mContext, itemBean.userPhone)
                        }
                    }
                }
            }
        }
    }

    private fun showChangeRoleDialog(bean: HouseRoleListResponse.DataBean) {
        val changeRoleDialog: CommonDialog = ChangeRoleDialog(this, bean, mContext)
            .setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
        changeRoleDialog.showDialog()
    }

    private fun showCreateRoleDialog(roleType: Int, isCreate: Boolean) {
        val commonDialog: CommonDialog = CreateRoleDialog(roleType, isCreate, this, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(DensityUtil.getScreenWidth(mContext as Activity) * 8 / 10, -2)
            .fromBottomToMiddle()
        commonDialog.showDialog()
    }

    fun showEntrustDialog() {
        val commonDialog: CommonDialog = EntrustDialog(this, mContext)
            .setCanceledOnTouchOutside(false)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 5 / 10)
            .fromBottom()
        commonDialog.showDialog()
    }

    fun showDateSelectDialog(dateTv: TextView) {
        // The date text uses a Chinese year-month-day pattern such as 2000年01月02日; the dialog
        // receives the same formatter so parsing and formatting stay consistent.
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        val date = Date(System.currentTimeMillis())
        // The ObjectRef is shared with the dialog so it can read and update the selected date
        // string in place.
        val mDate = Ref.ObjectRef<String>()
        mDate.element = simpleDateFormat.format(date);
        val commonDialog: CommonDialog = DateSelectDialog(mDate, simpleDateFormat, dateTv, mContext)
                .setCanceledOnTouchOutside(true)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10)
                .fromBottom()
        commonDialog.showDialog()
    }

    fun showDateSelectDialog(dateTv: TextView, typeTv: TextView) {
        val formatter = SimpleDateFormat("yyyy年MM月dd日")
        val curDate = Date(System.currentTimeMillis())
        val str = formatter.format(curDate)
        val mDate = Ref.ObjectRef<String>()
        mDate.element = str

        val commonDialog: CommonDialog = DateSelectTypeDialog(mDate, formatter, dateTv, typeTv, mContext)
            .setCanceledOnTouchOutside(true)
            .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight(mContext as Activity) * 7 / 10)
            .fromBottom()
        commonDialog.showDialog()
    }


    fun addImagesView(position: Int) {
        if (position == 0) {
            
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setMaxSelectNum(
                            10 - entrustImageList.size
                    ) // 最大图片选择数量
                    .setCompressEngine(ImageFileCompressEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            if (result != null && result.size > 0) {
                                val entrustImage = UpImage()
                                entrustImage.imagepath = ""
                                entrustImage.isloading = true
                                // Inserted right after the add tile so the user sees progress;
                                // updateEntrustAdapter removes it once the built list is ready.
                                entrustImageList.add(1,entrustImage);
                                entrustImageAdapter!!.notifyDataSetChanged()
                                val adapterMedia: MutableList<String> = ArrayList()
                                for (i in result.indices) {
                                    // Prefers the compressed file when the compress engine
                                    // produced one, otherwise the original path.
                                    val file = if (result[i].isCompressed) result[i].compressPath else result[i].path
                                    adapterMedia.add(file)
                                }

                                updateEntrustAdapter(adapterMedia)

                            }
                        }

                        override fun onCancel() {

                        }

                    })

        } else {
            // The list holds a placeholder at index 0 (the add tile) and, while an upload is
            // pending, a loading entry at index 1; viewer indices are shifted to skip them.
            var isBg = false
            val imgList = arrayListOf<String>();
            for (upImage in entrustImageAdapter?.data!!){
                if (upImage.imagepath.isNotEmpty() && !upImage.isloading){
                    imgList.add(upImage.imagepath)
                }
                if(upImage.isloading){
                    isBg = true
                }
            }
            // While a loading entry is present the tapped position no longer maps cleanly onto
            // imgList, so the viewer opens at the first image instead.
            if(isBg){
                lookBigImage(0,imgList)
            }else {
                // Subtracts one for the add tile at index 0, e.g. tapping position 3 opens
                // imgList[2].
                lookBigImage(position -1,imgList)
            }


        }
    }

    private var entrustImageAdapter:ImagesAdapter ?= null
    private var entrustImageList = mutableListOf(UpImage())


    private fun updateEntrustAdapter(files:List<String>) {
        // Building the image list runs on the IO dispatcher; the list and adapter are only touched
        // back on the main thread after withContext returns.
        lifecycleScope.launch {
            val imagesAdapter = withContext(Dispatchers.IO){
                buildEntrustImageList(files)
            }

           // Only the first loading entry is removed, so a second pick started before the first
           // finishes leaves one loading tile behind.
           val loadBgImage =   entrustImageList.firstNotNullOfOrNull {
                if(it.isloading){
                    it
                }else {
                    null
                }
            }

            if(loadBgImage != null){
                entrustImageList.remove(loadBgImage);
            }

            entrustImageList.addAll(imagesAdapter);
            entrustImageAdapter!!.notifyDataSetChanged();

        }
    }

    private fun uploadsImage(files: String){
        //多文件上传
        val callback: DialogCallback<UploadFileResponse> = object :
            DialogCallback<UploadFileResponse>(this, UploadFileResponse::class.java) {

            override fun onSuccess(uploadFileResponse: UploadFileResponse, call: Call, response: Response) {
            }
        }

        // The API expects a mutable list; the single path is wrapped in a one-element list.
        AppContext.getApi().uploadMulit(mutableListOf<String?>().apply {
            add(files)
        } as MutableList<String>, callback)
    }

    fun houseEntrust(files: List<String>, code: String, date: String) {
        val callback: JsonCallback<BaseEntity> = object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(baseEntity: BaseEntity, call: Call, response: Response) {
                // A code of 0 means the server accepted the request; any other code is ignored
                // without a message.
                if (baseEntity.code == 0) {
                    ToastUtil.showTextToast("提交委托协议成功")
                    loadRoleViewData()
                }
            }

            // Runs after success or failure, so the picked images are always dropped and the list
            // is reset to just the add tile.
            override fun onAfter(t: BaseEntity?, e: Exception?) {
                super.onAfter(t, e)
                entrustImageList.clear()
                entrustImageList.add(UpImage())
            }
        }
        AppContext.getApi().houseEntrustCreate(mHouseId, code, date, files, callback)
    }

    fun loadCreateMaintainer() {
        val callback: JsonCallback<BaseEntity> = object : JsonCallback<BaseEntity>(BaseEntity::class.java) {
            override fun onSuccess(baseEntity: BaseEntity, call: Call, response: Response) {
                if (baseEntity.code == 0) {
                    loadRoleViewData()
                }
            }
        }
        AppContext.getApi().houseOperatorMaintainer(mHouseId, UserCacheUtil.getUserId(), callback)
    }


    fun houseBecomeRole(roleType: Int) {
        lifecycleScope.launch {
            showLoadingView()

            val callback: JsonCallback<BaseEntity> = object : BecomeRoleCallback(this@HouseRentDetailActivity, BaseEntity::class.java) {

            }

            // The user id is converted to Int, so ids beyond Int range would be truncated.
            AppContext.getApi().houseBecomeRole("", roleType.toString(), UserCacheUtil.getUserId().toInt(), mHouseId, callback)

        }
    }

        fun  loadLookAtViewData() {
            lifecycleScope.launch {
                // The two loads run one after the other, not in parallel; the count request starts
                // only after the list request returns.
                val lookAtResponse = withContext(Dispatchers.IO){
                    loadLookAtData();
                }
                val lookAtCountResponse = withContext(Dispatchers.IO){
                    loadLookAtCountData()
                }

                // An empty or null list hides the section instead of showing an empty layout.
                if(lookAtResponse.list != null && lookAtResponse.list.size > 0){
                    fillLookAtView(lookAtResponse.list)
                    get<View>(R.id.layout2).visibility = View.VISIBLE
                }else {
                    get<View>(R.id.layout2).visibility = View.GONE
                }
                // Called after the section visibility is set so the navigation reflects which
                // sections are shown.
                initNavigationView()

                if(lookAtCountResponse.isNotEmpty()){
                    // The cast assumes the returned list is an ArrayList; another list type would
                    // throw at runtime.
                    fillLookAtCount(lookAtCountResponse as ArrayList<LookAtCountResponse.DataData>);
                }else {
                    get<LinearLayout>(R.id.rl_look_count).visibility = View.GONE
                }
            }
        }

}
