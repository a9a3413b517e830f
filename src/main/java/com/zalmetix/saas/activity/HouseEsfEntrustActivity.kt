/*
 * Shows one house's entrust agreement and lets a manager edit or delete it. The house id comes
 * from the intent, and loadData fetches the house's file records on the IO dispatcher through a
 * suspended network callback. setDataView picks the entry with fileType 1 and fills the text
 * fields, then shows either one large image or a horizontal strip. With MANAGER_TYPE 1 a more menu
 * opens an edit dialog or a delete confirmation. In the edit dialog, images are picked, uploaded
 * and merged into keyImageList, and saving sends the update and reloads the screen. mData,
 * fileList, keyImageList and imageAdapter are shared by the display, edit, upload and preview
 * paths.
 */
package com.zalmetix.saas.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.tool.image.DownloadPictureUtil
import com.bumptech.glide.Glide
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.adapter.ImagesAdapter
import com.zalmetix.saas.entity.HouseEntrustFilesResponse
import com.zalmetix.saas.entity.ImagePreviewBean
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.entity.UploadFileResponse
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil
import com.zalmetix.saas.utils.callback.DialogCallback
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.zalmetix.saas.widget.NewCalendarView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.previewlibrary.GPreviewBuilder
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.common.base.BaseEntity
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.DensityUtil
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class HouseEsfEntrustActivity : BaseBackMVCActivity() {
    /**
     * Read from the intent in initData (default 0), and used by both the files request and the
     * update request, so initViewData relies on it being set first.
     */
    private var mHouseId = 0
    /**
     * The agreement entry chosen by setDataView; it stays null until a load finds an entry with
     * fileType 1, and both edit and delete do nothing while it is null.
     */
    var mData: HouseEntrustFilesResponse.DataBean? = null
    /**
     * Rebuilt every time the edit dialog's convert runs, over keyImageList; the save, picker and
     * upload code read it with !!, so they assume the edit dialog has been shown.
     */
    var imageAdapter: ImagesAdapter? = null

    /**
     * URLs of the agreement files now on screen. setDataView replaces them after each load that
     * has files. Preview and download do nothing while the list is empty.
     */
    private val fileList = ArrayList<String>()

    override fun getLayoutID(): Int = R.layout.activity_house_esf_entrust

    override fun initView() {
        // Only type 1 gets the more button, so every other value leaves the screen read-only.
        type = intent.getIntExtra("MANAGER_TYPE",0)
        isShowTopGradient(false)
        baseTitleBar.setCenterTitle("委托协议")
        if (type == 1){
            baseTitleBar.setRightIcon1Button(R.drawable.icon_more) { showMoreDialog() }
        }
        baseTitleBar.setLeftIconButton(R.drawable.icon_left_black) { finishAnimationlActivity() }
        findViewById<ImageView>(R.id.iv_entrust).setOnClickListener {
            // Both the large image and the look text open the preview at the first file, using the
            // watermark-spliced URLs rather than the raw ones.
            if (fileList.size > 0){
                imageBrower(WaterMarkOSSUrlUtil.spliceWaterMarkUrl(fileList),0,"委托协议")
            }
        }
        findViewById<TextView>(R.id.tv_entrust_look_image).setOnClickListener {
            if (fileList.size > 0){
                imageBrower(WaterMarkOSSUrlUtil.spliceWaterMarkUrl(fileList),0,"委托协议")
            }
        }
        findViewById<TextView>(R.id.tv_entrust_down_image).setOnClickListener {
            // 检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
                // 用户已经拒绝过一次再次弹出权限申请对话框需要给用户一个解释
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )) {
                    ToastUtil.showTextToast("您拒绝了存储权限，下载失败！")
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                }
            }else{
                // Downloads every file in fileList, not only the one on screen.
                downloadCurrentImg()
            }
        }
    }

    override fun initData() {
        mHouseId = intent.getIntExtra("EXTRA_HOUSE_ESF_ID",0)
    }

    override fun initViewData() {
        // The request runs on Dispatchers.IO, and setDataView then runs back on the main thread
        // that lifecycleScope uses, so the view updates happen on the UI thread. houseEntrust
        // calls this again after a successful save to refresh the screen.
        lifecycleScope.launch {
            val dataBeans = withContext(Dispatchers.IO){
                loadData()
            }
            setDataView(dataBeans)
        }
    }

    private fun showMoreDialog(){
        //显示当前更多弹框
        val moreDialog = object : CommonDialog(mContext, R.layout.dialog_key_more) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_edit,"编辑")
                    .setText(R.id.tv_return,"删除")
                holder.setOnClick(R.id.tv_edit, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // mData is set only in setDataView; before loading has finished there
                        // is nothing to edit.
                        mData?.let { showEntrustDialog(it) }
                        dismiss()
                    }
                })
                    .setOnClick(R.id.tv_return, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            // Delete goes through a confirmation dialog first; only its sure
                            // button calls deleteEntrust.
                            showDeleteDialog()
                            dismiss()
                        }
                    })
                    .setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            dismiss()
                        }
                    })
            }
        }
        moreDialog.setCanceledOnTouchOutside(false)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun showDeleteDialog(){
        //显示删除委托协议的确认弹框
        val moreDialog = object : CommonDialog(mContext, R.layout.dialog_key_clear) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_edit,"当前委托协议（含委托人）将被清空，确定吗?")
                holder.setOnClick(R.id.tv_sure,object : NoDoubleClickListener(){
                    override fun onNoDoubleClick(v: View) {
                        deleteEntrust()
                        dismiss()
                    }
                })
                    .setOnClick(R.id.tv_cancel,object : NoDoubleClickListener(){
                        override fun onNoDoubleClick(v: View) {
                            dismiss()
                        }
                    })
            }
        }
        // Unlike the more menu, this confirmation closes when the user touches outside it, which
        // leaves the agreement untouched.
        moreDialog.setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    fun deleteEntrust(){
        val api = AppContext.getApi()
        // Before the entrust data has loaded there is nothing to delete.
        api.houseEntrustDelete(mData?.id ?: return, object : JsonCallback<ResultDataResponse>(ResultDataResponse::class.java){
            override fun onSuccess(response: ResultDataResponse?, call: Call?, res: Response?) {
                // On success the activity sets RESULT_OK, posts the upload event and the
                // detail-reload event so other screens refresh, and then finishes. A failed or
                // unsuccessful response changes nothing here.
                if (response?.isSuccess == true){
                    ToastUtil.showTextToast("删除成功")
                    setResult(Activity.RESULT_OK,intent)
                    EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_ENTRUST_UPLOAD))
                    EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2,0))
                    finishAnimationActivity()
                }
            }
        })
    }

    fun showEntrustDialog( bean: HouseEntrustFilesResponse.DataBean){
        // The add entry first, then the server's files, so a dialog cancelled earlier leaves no copies.
        keyImageList.clear()
        keyImageList.add(UpImage())
        if (bean.files != null && bean.files.size > 0) {
            for (filesBean in bean.files) {
                val upImage = UpImage()
                upImage.imagepath = filesBean
                upImage.isloading = false
                keyImageList.add(upImage)
            }
        }
        //显示编辑委托协议的弹框
        val dialog = object : CommonDialog(mContext, R.layout.dialog_house_up_spare_entrust) {
            override fun convert(holder: DialogViewHolder) {
                holder.setText(R.id.tv_title,"委托协议")
                    .setEditText(R.id.et_code,bean.agreementCode)
                    .setText(R.id.tv_select_date, bean.agreementExpiredDate)
                    .setText(R.id.tv_save,"保存")
                    .setTextColor(R.id.tv_save, Color.parseColor("#FFE71421"))
                // The save text is full red when the code is filled and half-transparent red
                // (alpha 80) when it is empty. This is only a hint; the save handler checks the
                // fields itself.
                val saveTv = holder.getView<TextView>(R.id.tv_save)
                val codeEt = holder.getView<EditText>(R.id.et_code)
                codeEt.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val string = codeEt.text.toString().trim()
                        if (string.isEmpty()){
                            saveTv.setTextColor(Color.parseColor("#80E71421"))
                        }else{
                            saveTv.setTextColor(Color.parseColor("#FFE71421"))
                        }

                    }
                })
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                } ).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        val keyno = holder.getView<EditText>(R.id.et_code).text.toString().trim()
                        val time = holder.getView<TextView>(R.id.tv_select_date).text.toString().trim()
                        // Checks run in order: code, then date, then at least one entry beyond the
                        // add entry at index 0 (a size of 1 means only the add entry is left).
                        if (keyno.isEmpty()){
                            ToastUtil.showTextToast("请输入编号")
                        }else if (time.isEmpty()){
                            ToastUtil.showTextToast("请选择日期")
                        }else{
                            val spaceImageBeans: MutableList<UpImage> = imageAdapter!!.getData()
                            if (spaceImageBeans.size == 1){
                                ToastUtil.showTextToast("请上传图片")
                            }else{
                                // Entries with an empty imagepath, such as the loading
                                // placeholder, are skipped, so only uploaded or already stored
                                // URLs are sent.
                                val bigImagePaths = ArrayList<String>()
                                val spaceImageBeans1: MutableList<UpImage> = imageAdapter!!.getData()
                                if (spaceImageBeans1.size > 0) {
                                    for (bean in spaceImageBeans1) {
                                        if (bean.imagepath.isNotEmpty()) {
                                            bigImagePaths.add(bean.imagepath)
                                        }
                                    }
                                }
                                // The displayed date is converted to a dash form, so yyyy年MM月dd日
                                // becomes yyyy-MM-dd. The entrust id comes from the loaded bean.
                                houseEntrust(bigImagePaths,bean.id,keyno,time.replace("年","-").replace("月","-").replace("日",""))
                                // The dialog closes at once; the update result arrives later in
                                // houseEntrust's callback.
                                dismiss()
                            }
                        }
                    }
                }).setOnClick(R.id.tv_select_date,object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        // The picked date is written into this dialog's tv_select_date, which the
                        // save handler reads back.
                        showDateSelectDialog(holder.getView(R.id.tv_select_date))
                    }
                })
                val rv1 = holder.getView<RecyclerView>(R.id.iv_entrust_iamge)
                rv1.layoutManager = (GridLayoutManager(mContext, 3))
                // Cell width is the screen width minus 40dp, divided by 3. For example, on a 1080
                // px screen where 40dp comes to 120 px, each cell is (1080 − 120) / 3 = 320 px.
                val width = (ViewUtils.getScreenWidth(mContext) - ViewUtils.dip2px(mContext, 40f)) / 3
                // The adapter is given keyImageList itself; the picker and upload code change that
                // list and then notify this adapter.
                imageAdapter = ImagesAdapter(width, keyImageList)
                rv1.adapter = imageAdapter
                rv1.addItemDecoration(GridDividerItemDecoration(mContext, ViewUtils.dip2px(mContext, 4f)))
                // Position 0 is the add entry and opens the picker; any other position opens the
                // large-image preview.
                imageAdapter?.setOnItemClickListener { adapter, view, position ->

                    addImageView(position,saveTv)
                }

                // A child click removes that image. When only the add entry is left, the save text
                // is dimmed to show that an image is still needed.
                imageAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    imageAdapter?.remove(position)
                    val spaceImageBeans: MutableList<UpImage> = imageAdapter!!.getData()
                    if (spaceImageBeans.size == 1){
                        saveTv.setTextColor(Color.parseColor("#80E71421"))
                    }
                }
            }
        }.setCanceledOnTouchOutside(false)
        // Full width and half the screen height, anchored at the bottom.
        dialog.setWidthAndHeight(-1, DensityUtil.getScreenHeight(mContext as Activity) * 5/10)
            .fromBottom()
            .showDialog()
    }

    fun addImageView(position: Int, textView: TextView){
        // 第一项是添加图片的入口，其余项为已选图片
        if (position == 0) {
            PictureSelector.create(this as AppCompatActivity?)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(10 - keyImageList.size)
                .setCompressEngine(ImageFileCompressEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        if (result != null && result.size > 0) {
                            // 上传期间显示的加载占位图
                            val spaceImageBean = UpImage()
                            spaceImageBean.imagepath = ""
                            spaceImageBean.isloading = true
                            // The placeholder goes in at index 1, right after the add entry, so
                            // index 0 stays the add entry.
                            keyImageList.add(1, spaceImageBean)
                            imageAdapter!!.notifyDataSetChanged()

                                val files = ArrayList<String>()
                                for (i in result.indices) {
                                    val localMedia = result[i]
                                    // The compressed file is used when the compress engine
                                    // produced one, otherwise the original path.
                                    files.add(if (localMedia.isCompressed) localMedia.compressPath else localMedia.path)
                                }
                                updateAdapter(files)

                        }
                    }

                    /**
                     * 取消
                     */
                    override fun onCancel() {}
                })
        } else {

            // Only finished, non-empty images go into the preview list, so its indexes are one
            // less than adapter positions because the add entry holds position 0. For example,
            // tapping position 3 opens preview image 2.
            val originalPaths = ArrayList<String?>() //大图
            val spaceImageBeans = imageAdapter!!.getData()
            var loading = false
            for (spaceImageBean in spaceImageBeans) {
                if (spaceImageBean.imagepath.isNotEmpty()) {
                    if (!spaceImageBean.isloading) {
                        originalPaths.add(spaceImageBean.imagepath)
                    }
                }
                if (spaceImageBean.isloading) {
                    loading = true
                }
            }
            // While a placeholder is in the list, adapter positions no longer match preview
            // indexes, so the preview opens at the first image instead.
            if (loading) {
                lookBigImage( 0,originalPaths as List<String>)
            } else {
                lookBigImage( position - 1, originalPaths as List<String>)
            }
        }
    }

    private fun updateAdapter(files: List<String>) {
        // The upload runs on IO, and the list is then changed on the main thread. The first
        // loading placeholder found is removed, which is whichever placeholder comes first when
        // two uploads overlap. The results are appended at the end, not at index 1. A failed
        // upload returns an empty list, so only the placeholder disappears.
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                uploadImageFile(files)
            }
            // 用上传结果替换加载占位图
            val loadingImage = keyImageList.firstOrNull { it.isloading }
            if (loadingImage != null) {
                keyImageList.remove(loadingImage)
            }
            keyImageList.addAll(list)
            imageAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Resumes the coroutine once per callback. A successful response with data gives one finished
     * UpImage per returned fileUrl. A response without data shows a toast and gives an empty list,
     * and an error also gives an empty list.
     */
    suspend fun uploadImageFile(files: List<String>): List<UpImage> = suspendCoroutine { continuation ->
        AppContext.getApi().uploadMulit(files, object : DialogCallback<UploadFileResponse>(this, UploadFileResponse::class.java) {
            override fun onSuccess(response: UploadFileResponse?, call: Call?, res: Response?) {
                if (response!!.code == 0 && response.data != null && response.data.size > 0) {
                    val images = ArrayList<UpImage>()
                    for (beans in response.data) {
                        val upImage = UpImage()
                        upImage.isloading = false
                        upImage.imagepath = beans.fileUrl
                        images.add(upImage)
                    }
                    continuation.resume(images)
                } else {
                    ToastUtil.showTextToast("上传图片失败")
                    continuation.resume(ArrayList())
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                continuation.resume(ArrayList())
            }
        })
    }

    /**
     * 上传单张图片
     */
    private fun uploadImage(files:String, textView: TextView) {
        val fileList = ArrayList<String>()
        fileList.add(files)

        AppContext.getApi().uploadMulit(fileList, object : DialogCallback<UploadFileResponse?>(this, UploadFileResponse::class.java) {
            override fun onSuccess(response: UploadFileResponse?, call: Call?, res: Response?) {
                if (response!!.code == 0 && response.data != null && response.data.size > 0) {
                    val item = imageAdapter?.getData()?.last()
                    val spaceImageBean = UpImage()
                    spaceImageBean.isloading = false
                    spaceImageBean.imagepath = response.data[0].getFileUrl()
                    imageAdapter?.getData()?.let {
                        if (item != null) {
                            it.remove(item)
                        }
                    }
                    imageAdapter?.addData(spaceImageBean)
                    imageAdapter?.notifyDataSetChanged()
                    textView.setTextColor(Color.parseColor("#FFE71421"))
                } else {
                    ToastUtil.showTextToast("上传图片失败")
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
            }
        })
    }

    /**
     * Index 0 must always be the add entry, because addImageView treats position 0 as "add" and
     * offsets previews by one. showEntrustDialog and houseEntrust's onAfter both reset the list to
     * that single entry.
     */
    private var keyImageList: MutableList<UpImage> = mutableListOf(UpImage())

    fun showDateSelectDialog(dateTv: TextView) {
        // This format is the one the save handler turns back into a dashed date. dateStr starts as
        // today's date, so saving without tapping a day writes today.
        val format = SimpleDateFormat("yyyy年MM月dd日")
        val date = Date(System.currentTimeMillis())
        var dateStr = format.format(date)

        //显示日期的弹框
        val dialog = object : CommonDialog(mContext, R.layout.dialog_house_seal_disc_date) {
            override fun convert(holder: DialogViewHolder) {
                holder.setViewGone(R.id.ll_type)
                val newCalendarView = holder.getView<NewCalendarView>(R.id.calendarView)
                newCalendarView.setListener(object :
                    NewCalendarView.NewCalendarListener {
                    override fun onItemClick(date: Date?) {
                        if (date != null) {
                            // Only the latest tapped day is kept, and it reaches the caller's text
                            // view only when save is pressed; cancel leaves the text view as it
                            // was.
                            dateStr = format.format(date)
                        }
                    }

                    override fun onNextMonth(nextMonthOrPreMonth: Int) {}
                })
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                }).setOnClick(R.id.tv_save, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dateTv.setText(dateStr)
                        dismiss()
                    }
                })
            }
        }.setCanceledOnTouchOutside(true)
        // Full width, 70% of the screen height, anchored at the bottom.
        dialog.setWidthAndHeight(-1, DensityUtil.getScreenHeight(mContext as Activity) * 7/ 10)
            .fromBottom()
            .showDialog()
    }

    /**
     * 下载图片
     */
    private fun downloadCurrentImg() {
        if (fileList.size > 0){
            for (path in fileList) {
                // Each download is started with the application context, so it does not hold on to
                // this activity.
                DownloadPictureUtil.downloadPicture(
                    mContext.applicationContext,
                    path
                )
            }
        }
    }

    /**
     * 图片浏览
     */
    private fun imageBrower(images: List<String>?, position: Int,name:String) {
        // A null or empty list opens nothing. Otherwise each URL is wrapped as a preview bean and
        // PreviewImageTrendActivity opens at position with download enabled and name as its title.
        if (images != null && images.size > 0) {
            val imagePreviewBeans = ArrayList<ImagePreviewBean>()
            for (i in images.indices) {
                imagePreviewBeans.add(ImagePreviewBean(images[i]))
            }


            GPreviewBuilder.from(mContext as Activity)
                .to(PreviewImageTrendActivity::class.java) //单独启动的Activity
                .putExtra("EXTRA_ENABLE_DOWNLOAD", true)
                .putExtra("EXTRA_TITLE", name)
                .setData(imagePreviewBeans)
                .setCurrentIndex(position) //当前预览图片的Index
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot) //指示器类型
                .start(R.anim.in_from_right, R.anim.out_of_left) //启动Gpreview
        }
    }


    private fun lookBigImage( index: Int, image: List<String>) {
        // Used for the edit dialog's images; unlike imageBrower it shows the download button off
        // and adds no title or watermark.
        ImagePreview.getInstance()
            .setContext(this)
            .setShowDownButton(false)
            .setIndex(index)
            .setImageList(image)
            .setShowDownButton(false)
            .start()
    }

    private var type = 0
    /**
     * The continuation is resumed with the data, or with an empty list when there is none or the
     * request fails, so setDataView leaves the fields as they are.
     */
    suspend fun loadData():List<HouseEntrustFilesResponse.DataBean> = suspendCoroutine {

        val api = AppContext.getApi()
        api.houseEntrustFiles(mHouseId, object : JsonCallback<HouseEntrustFilesResponse>(HouseEntrustFilesResponse::class.java){
            override fun onSuccess(response: HouseEntrustFilesResponse?, call: Call?, res: Response?) {
                // Non-null data is passed on as it is, even when it is empty; only null data shows
                // the toast.
                if (response!!.data != null){
                    it.resume(response.data)
                }else{
                    ToastUtil.showTextToast("暂无备件信息")
                    it.resume(ArrayList())
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                it.resume(ArrayList())
            }

            // The loading view is hidden in onAfter, whichever of the success or error paths ran.
            override fun onAfter(data: HouseEntrustFilesResponse?, e: Exception?) {
                super.onAfter(data, e)
                hideLoadingView()
            }
        })
    }

    private fun setDataView(dataBeans : List<HouseEntrustFilesResponse.DataBean>){
        // With no entry of fileType 1 (no agreement yet) the fields stay empty.
        val bean = dataBeans.firstOrNull { it.fileType == 1 } ?: return
        mData = bean
        findViewById<TextView>(R.id.tv_entrust_number).text = bean.agreementCode
        findViewById<TextView>(R.id.tv_entrust_date).text = bean.agreementExpiredDate
        findViewById<TextView>(R.id.tv_entrust_person).text = bean.inUserName
        findViewById<TextView>(R.id.tv_entrust_up_date).text = bean.inDate

        if (bean.files != null && bean.files.size > 0) {
            // One file shows the single large image block; several files hide it and show the
            // horizontal strip instead.
            if (bean.files.size == 1) {
                findViewById<RelativeLayout>(R.id.rl_image).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_image).visibility = View.GONE
                Glide.with(mContext).load(bean.files[0]).into(findViewById(R.id.iv_entrust))
            } else {
                findViewById<RelativeLayout>(R.id.rl_image).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_image).visibility = View.VISIBLE
                val recyclerView = findViewById<RecyclerView>(R.id.rv_image)
                initImageView(recyclerView, bean.files, "委托协议")
            }
            // The first file is also loaded into iv_entrust in the several-files case, although
            // its block is hidden then.
            Glide.with(mContext).load(bean.files[0]).into(findViewById(R.id.iv_entrust))
            // fileList is replaced only when the entry has files; an entry with none keeps the
            // earlier URLs and images.
            fileList.clear()
            fileList.addAll(bean.files)
        }
    }

    private fun initImageView(recyclerView: RecyclerView, list: List<String>, name: String) {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        recyclerView.isNestedScrollingEnabled = false
        // Each strip item is half the screen width and three quarters of that tall, with a 12dp
        // start margin. For example, a 1080 px screen gives 540 × 405 px items.
        val imgWidth = ViewUtils.getScreenWidth(mContext) / 2
        val adapter: BaseRecyclerAdapter<*> = object : BaseRecyclerAdapter<String?>(
            recyclerView,
            list,
            R.layout.item_spare_manager_detail_image
        ) {
            override fun convert(holder: RecyclerHolder, item: String?, position: Int) {
                val layout = holder.getView(R.id.rlayout) as RelativeLayout
                val lp = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.width = imgWidth
                lp.height = imgWidth * 3 / 4
                lp.marginStart = ViewUtils.dip2px(mContext, 12f)
                layout.layoutParams = lp
                Glide.with(mContext).load(item).into(holder.getView(R.id.iv_entrust) as ImageView)
            }
        }
        recyclerView.adapter = adapter
        // Tapping an item opens the watermarked preview at that same index, because the strip has
        // no add entry.
        adapter.setOnItemClickListener { adapter, view, position ->

            imageBrower(WaterMarkOSSUrlUtil.spliceWaterMarkUrl(list), position,name)
        }
    }

    /**
     * Sends the code, dashed date and image URLs for this house and entry. A response with code 0
     * shows a toast, posts the upload event and reloads the screen through initViewData.
     */
    fun houseEntrust(files:List<String>, entrustId:Int, code:String, date:String){
        val api = AppContext.getApi()
        val callback = object : JsonCallback<BaseEntity>(BaseEntity::class.java){
            override fun onSuccess(response: BaseEntity, call: Call?, res: Response?) {
                if (response.code == 0) {
                    ToastUtil.showTextToast("提交委托协议成功")
                    EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_ENTRUST_UPLOAD))
                    initViewData()
                }
            }

            // onAfter resets keyImageList to the single add entry whether the save succeeded or
            // not, so the next edit dialog starts from the server's files.
            override fun onAfter(data: BaseEntity?, e: Exception?) {
                super.onAfter(data, e)
                keyImageList.clear()
                keyImageList.add(UpImage())
            }
        }
        api.houseEntrustUpdate(mHouseId,entrustId,code,date,files,callback)
    }
}
