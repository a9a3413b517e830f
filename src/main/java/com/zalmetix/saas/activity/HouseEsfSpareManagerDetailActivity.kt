/*
 * Shows one category of a house's entrust files: its name, uploader, upload date and a horizontal
 * strip of images that can be previewed with watermark URLs or saved to the device. Launch extras
 * supply the file bean, the house id and a mode; mode 1 adds a title-bar menu that leads to edit
 * or delete. Editing opens one of two bottom dialogs: a grid picker for ordinary categories, or a
 * two-slot picker for fileType 3. Both upload local pictures first and then send the resulting
 * remote URLs through entrustCreate. Delete and a successful save both post the same EventBus
 * event.
 */
package com.zalmetix.saas.activity

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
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
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

//资料管理详情
class HouseEsfSpareManagerDetailActivity : BaseBackMVCActivity() {
  /**
   * Read once in initView from MANAGER_TYPE; only the value 1 installs the more button.
   */
  private var type: Int = 0; //1 时标题栏显示更多按钮，其它不显示
  /**
   * House id from EXTRA_HOUSE_ESF_ID, defaulting to 0; it is sent with every delete and create
   * request.
   */
  private var mHouseId: Int = 0
  override fun getLayoutID(): Int {
    return R.layout.activity_house_esf_spare_manager_detail
  }
  override fun initData() {
  }

  override fun initView() {
    // The cast throws if the launching intent has no DataBean under "data", so callers must always
    // supply one.
    val bean = intent.getSerializableExtra("data") as HouseEntrustFilesResponse.DataBean
    isShowTopGradient(false)
    baseTitleBar.setLeftBackButton("") { finishAnimationlActivity() }
    type = intent.getIntExtra("MANAGER_TYPE", 0)
    mHouseId = intent.getIntExtra("EXTRA_HOUSE_ESF_ID", 0)
    // Only mode 1 adds the right-hand icon; in any other mode the screen is view-only and the edit
    // and delete dialogs cannot be reached.
    if(type == 1){
      baseTitleBar.setRightIcon1Button(R.drawable.icon_more) {
        showMoreDialog(bean)
      }
    }
    baseTitleBar.setCenterTitle(bean.fileTypeName)
    findViewById<TextView>(R.id.tv_name).text = bean.fileTypeName
    findViewById<TextView>(R.id.tv_entrust_person).text = bean.inUserName
    findViewById<TextView>(R.id.tv_entrust_up_date).text = bean.inDate
    initImageView(bean.files, bean.fileTypeName)
    // The whole list is previewed from index 0 after the files are rewritten as watermark URLs.
    findViewById<TextView>(R.id.tv_entrust_look_image).setOnClickListener {
      imageBrower(WaterMarkOSSUrlUtil.spliceWaterMarkUrl(bean.files), 0,bean.fileTypeName)
    }
    // Needs the storage permission before any download starts. If it is missing and a rationale is
    // due, only a toast is shown; otherwise the system request is made and nothing is downloaded
    // on this tap.
    findViewById<TextView>(R.id.tv_entrust_down_image).setOnClickListener {
      //下载全部图片
      if (ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
          ToastUtil.showTextToast("\u60a8\u62d2\u7edd\u4e86\u5b58\u50a8\u6743\u9650\uff0c\u4e0b\u8f7d\u5931\u8d25\uff01")
        } else {
          ActivityCompat.requestPermissions(this, arrayOf(WRITE_EXTERNAL_STORAGE), 1)
        }
      } else {
        // Each URL is handed to the download helper separately, so an empty file list starts no
        // downloads.
        bean.files.forEach {
          downloadCurrentImg(it)
        }
      }
    }
  }
  
  /**
   * Bottom sheet with three actions. Touching outside is disabled, so it closes only through one
   * of its buttons.
   */
  private fun showMoreDialog(bean : HouseEntrustFilesResponse.DataBean) {
    object :CommonDialog(mContext, R.layout.dialog_key_more){
      override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_edit,"\u7f16\u8f91")
          .setText(R.id.tv_return,"\u5220\u9664")
          .setOnClick(R.id.tv_edit,object : NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
              // fileType 3 uses the two-slot dialog, which always saves exactly two pictures;
              // every other type uses the free grid.
              if (bean.fileType == 3){
                //身份证编辑
                showShenFenZhengDialog(bean)
              }else{
                //其他编辑
                showOtherDialog(bean)
              }
              // The menu is dismissed after the follow-up dialog has been shown, so the two
              // dialogs briefly overlap.
              dismiss()
            }
          }).setOnClick(R.id.tv_return,object : NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
              showDeleteDialog(bean)
              dismiss()
            }
          }).setOnClick(R.id.tv_cancel,object : NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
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
   * Confirmation sheet whose text begins with the category name; unlike the menu, it can be
   * dismissed by touching outside it.
   */
  private fun showDeleteDialog(bean : HouseEntrustFilesResponse.DataBean){
    object : CommonDialog(mContext,R.layout.dialog_key_clear){
      override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_edit,bean.fileTypeName + "\u5c06\u88ab\u6e05\u7a7a\uff0c\u786e\u5b9a\u5417?")
            .setOnClick(R.id.tv_sure,object : NoDoubleClickListener(){
          override fun onNoDoubleClick(v: View) {
            deleteEntrust(bean)
            dismiss()
          }
        }).setOnClick(R.id.tv_cancel,object : NoDoubleClickListener(){
          override fun onNoDoubleClick(v: View) {
            dismiss()
          }
        })
      }
    }.setCanceledOnTouchOutside(true)
        .fullWidth()
        .fromBottom()
        .showDialog()
  }

  /**
   * Deletes the whole category for this house. fileType is sent as its decimal string, so type 3
   * becomes "3".
   */
  fun deleteEntrust(bean: HouseEntrustFilesResponse.DataBean) {
    AppContext.getApi().setEntrustDeleteFile(mHouseId,"${bean.fileType}",
        object : JsonCallback<Any>(ResultDataResponse::class.java){
      override fun onSuccess(response: Any?, call: Call?, resp: Response?) {
        val result = response as ResultDataResponse
        // Only a successful result ends the screen with RESULT_OK and broadcasts the refresh
        // event; on failure nothing is shown and the screen stays open.
        if(result.isSuccess){
          ToastUtil.showTextToast("\u5220\u9664\u6210\u529f")
          setResult(Activity.RESULT_OK,intent)
          EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_ENTRUST_UPLOAD))
          finishAnimationActivity()
        }
      }
    })
  }

  /**
   * Adapter of whichever grid dialog was opened most recently. It is replaced each time
   * showOtherDialog builds its view, and both the save checks and the upload code read it.
   */
  var imageAdapter:ImagesAdapter?=null
  /**
   * Backing list for the grid. Index 0 is always a blank UpImage acting as the add cell, and
   * picked or uploaded pictures follow it.
   */
  var keyImageList = mutableListOf(UpImage())
  
  /**
   * Grid editor for ordinary categories. It seeds keyImageList from the bean's files and saves
   * through entrustCreate, which replaces the category's files with the grid's remote URLs.
   */
  private fun showOtherDialog(bean:HouseEntrustFilesResponse.DataBean){
    val dialog:CommonDialog =
        object :CommonDialog(mContext,R.layout.dialog_house_up_spare_other){
      override fun convert(holder: DialogViewHolder) {
        holder.setText(R.id.tv_title,bean.fileTypeName)
        val submitTextView = holder.getView(R.id.tv_save) as TextView
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
          override fun onNoDoubleClick(v: View) {
            dismiss()
          }
        }) .setOnClick(R.id.tv_save,object : NoDoubleClickListener(){
          override fun onNoDoubleClick(v: View) {
            // The add cell alone still counts as one item, so one item means no picture; the loop
            // below drops empty paths.
            if (imageAdapter == null || imageAdapter!!.data == null || imageAdapter!!.data.size  <= 1){
              ToastUtil.showTextToast("\u8bf7\u6dfb\u52a0\u56fe\u7247")
              return
            }
            // Saving is blocked while the loading placeholder inserted by addImageView is still in
            // the list, so a half-finished upload is never submitted.
            if (imageAdapter!!.data.any { it.isloading }) {
              ToastUtil.showTextToast("图片上传中，请稍候")
              return
            }
            // The size check after this is always true at this point, because the guard above
            // already returned when there was at most one item.
            val images = mutableListOf<String>()
            if(imageAdapter!!.data.size > 0){
              for(single in imageAdapter!!.data){
                if(single.imagepath.isNotEmpty())
                images.add(single.imagepath)
              }
            }

            // The category is submitted with the same fileType and name; the dialog closes at once
            // without waiting for the request.
            entrustCreate(images,bean.fileType,bean.fileTypeName)
            dismiss()
          }
        })
        // Rebuilt on each opening: the add cell goes first and then the non-empty existing URLs. A
        // bean with files ["a", "", "b"] gives [add, a, b].
        keyImageList.clear()
        keyImageList.add(UpImage())
        for(single in bean.files){
          if(single.isNotEmpty()) {
            val image = UpImage()
            image.imagepath = single
            image.isloading = false
            keyImageList.add(image)
          }
        }
        val rv = holder.getView(R.id.iv_iamge) as RecyclerView
        rv.layoutManager = GridLayoutManager(mContext,3)
        // Three columns fill the screen width minus 40dp. For example, a 1080 px screen at density
        // 3 gives (1080 - 120) / 3 = 320 px per cell.
        val width = (ViewUtils.getScreenWidth(mContext) - ViewUtils.dip2px(mContext,40f))/3
        imageAdapter = ImagesAdapter(width,keyImageList)
        rv.adapter = imageAdapter
        rv.addItemDecoration(GridDividerItemDecoration(mContext, ViewUtils.dip2px(mContext,4f)))
        // Tapping a cell either opens the picker (the add cell) or the preview (any other cell);
        // see addImageView.
        imageAdapter?.setOnItemClickListener { _, _, position ->
          addImageView(position,submitTextView)
        }
        // A child view tap, presumably a delete badge, removes that cell from the adapter.
        imageAdapter?.setOnItemChildClickListener { _, _, position ->
          imageAdapter?.remove(position)
          // Greys the save text once no picture is left: the add cell alone counts as one item.
          if(imageAdapter?.data == null || imageAdapter!!.data.size  <= 1){
            submitTextView.setTextColor(Color.parseColor("#80E71421"))
          }
        }
      }
    }
    // The sheet takes the full width and 4/10 of the screen height, for example 768 px on a 1920
    // px screen.
    dialog.setCanceledOnTouchOutside(false).setWidthAndHeight(
        ViewGroup.LayoutParams.MATCH_PARENT,
        DensityUtil.getScreenHeight(mContext as Activity) * 4 / 10
    )
        .fromBottom()
        .showDialog()
  }

  /**
   * Position 0 is the add cell and opens the gallery; any other position previews the grid's
   * remote images.
   */
  fun addImageView(position: Int, textView: TextView) {
    if (position == 0) {
      // The selection limit is 10 minus the list size, and the size includes the add cell. With
      // the add cell and 3 pictures, up to 6 more can be picked, so the grid holds nine pictures
      // at most.
      PictureSelector.create(this)
          .openGallery(SelectMimeType.ofImage())
          .setImageEngine(GlideEngine.createGlideEngine())
          .setMaxSelectNum(10-keyImageList.size)
          .setCompressEngine(ImageFileCompressEngine())
          .forResult(object : OnResultCallbackListener<LocalMedia?> {
            override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
              if (result != null && result.size > 0) {


                //先设置加载状态
                val loadingimage = UpImage()
                loadingimage.imagepath = ""
                loadingimage.isloading = true
                // A single placeholder goes in at index 1, right after the add cell, however many
                // pictures were picked; updateAdapter later removes it.
                keyImageList.add(1, loadingimage)
                imageAdapter!!.notifyDataSetChanged()

                // The compressed file is preferred when the compress engine produced one, and the
                // original path is used otherwise.
                val list: MutableList<String?> = java.util.ArrayList<String?>()
                for (i in result.indices) {
                  list.add(if (result[i]!!.isCompressed) {
                    result[i]!!.compressPath
                  } else {
                    result[i]!!.path
                  })
                }
                updateAdapter(list,textView)
              }
            }

            override fun onCancel() {}

          })
    } else {
      // Loading placeholders and the empty-path add cell are left out, so this list holds only
      // finished remote URLs.
      val imageurls = mutableListOf<String>()
      var ishasLoading = false
      val node = imageAdapter!!.data
      for (item in node) {
        if (item.imagepath.isNotEmpty() && !item.isloading) {
          imageurls.add(item.imagepath)
        }
        if (item.isloading) {
          ishasLoading = true
        }
      }
      // While an upload is pending the preview opens at the first image. Otherwise it subtracts
      // one for the add cell, so tapping grid position 3 shows URL index 2.
      if (ishasLoading) {
        lookBigImage(0, imageurls)
      } else {
        lookBigImage(position - 1, imageurls)
      }
    }
  }
  
  /**
   * Uploads the picked files off the main thread, then swaps the placeholder for the returned
   * images on the main thread, where lifecycleScope resumes.
   */
  private fun updateAdapter(files: List<String?>,textView: TextView?){

    lifecycleScope.launch {
      val list=  withContext(Dispatchers.IO){
        uploadImageFile(files)
      }
      //先移除loading 图片
      var loadImage:UpImage? = null
      // Only the first loading item is removed, which matches the single placeholder added per
      // pick.
      for(single in keyImageList){
        if(single.isloading){
          loadImage = single
          break
        }
      }
      loadImage?.apply {
        keyImageList.remove(this)
      }
      
      // Uploaded images are appended at the end of the list rather than at the placeholder's slot.
      // A failed upload yields an empty list, so only the placeholder disappears.
      keyImageList.addAll(list)
      imageAdapter!!.notifyDataSetChanged()
      // The save text returns to full opacity (FF alpha) once any picture exists besides the add
      // cell; the removal handler sets it to the 80-alpha version of the same colour.
      if(imageAdapter!!.data.size > 1){
        textView?.setTextColor(Color.parseColor("#FFE71421"))
      }
    }

  }

  // 上传图片
  private suspend fun uploadImageFile(files: List<String?>): MutableList<UpImage> = suspendCoroutine {
    // Turns the callback-based multi-file upload into a suspend call by resuming the continuation
    // from the success and error handlers.
    AppContext.getApi().uploadMulit(files,object:DialogCallback<Any>(this, UploadFileResponse::class.java){
      override fun onSuccess(response: Any?, call: Call?, resp: Response?) {
        val result = response as UploadFileResponse
        // A result counts as usable only with code 0 and a non-empty data list; each DataBean's
        // fileUrl becomes a non-loading UpImage in response order.
        if(result.code == 0 && result.data != null && result.data.size > 0) {
          val list = mutableListOf<UpImage>()
          for (single in result.data) {
            val image = UpImage()
            image.isloading = false
            image.imagepath = ((single as UploadFileResponse.DataBean).fileUrl)
            list.add(image)
          }
          
          it.resume(list)
        }
        else{
          ToastUtil.showTextToast("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25")
          // Failure resumes with an empty list instead of an exception, so updateAdapter still
          // clears the placeholder.
          it.resume(mutableListOf())
        }
      }

      override fun onError(call: Call?, response: Response?, e: Exception?) {
        super.onError(call, response, e)
        // The error path also resumes with an empty list, after the parent's own error handling
        // has run.
        it.resume(mutableListOf())
      }
    })
  }

  //============================================================================================
  //身份证编辑
  //============================================================================================
  var mIdenty1 = ""
  /**
   * Front and back URLs for the fileType 3 dialog. They are activity fields, so they outlive a
   * single dialog.
   */
  var mIdenty2 = ""
  /**
   * Two-slot dialog: each slot picks and uploads one picture at once, and save sends both URLs
   * together.
   */
  fun showShenFenZhengDialog(bean: HouseEntrustFilesResponse.DataBean) {
    // Seeded only when the bean already has at least two files, taking the first two. Otherwise
    // the fields keep their current values.
    if(bean.files != null && bean.files.size > 1){
      mIdenty1 = bean.files[0]
      mIdenty2 = bean.files[1]
    }
    object : CommonDialog(mContext, R.layout.dialog_house_up_spare_shenfenzheng) {
      override fun convert(holder: DialogViewHolder) {
        val submitTextView = holder.getView(R.id.tv_save) as TextView
        val loadingBar1 = holder.getView(R.id.loadingbar1) as ContentLoadingProgressBar
        val loadingBar2 = holder.getView(R.id.loadingbar2) as ContentLoadingProgressBar
        // The slots show the stored URLs; loading an empty string leaves the image view empty.
        Glide.with(mContext)
            .load(mIdenty1)
            .into(holder.getView(R.id.iv_image1) as ImageView)
        Glide.with(mContext)
            .load(mIdenty2)
            .into(holder.getView(R.id.iv_image2) as ImageView)
        holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
          override fun onNoDoubleClick(v: View) {
            dismiss()
          }
        }).
          setOnClick(R.id.tv_save,object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
              // Both slots must hold an uploaded URL, and the request sends them in
              // front-then-back order.
              if (mIdenty1.isNotEmpty() && mIdenty2.isNotEmpty()){

                entrustCreate(arrayListOf(mIdenty1,mIdenty2)
                    ,bean.fileType,bean.fileTypeName)
                dismiss()
              }else{
                ToastUtil.showTextToast("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1")
              }
            }
          }).setOnClick(R.id.iv_image1, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
              //添加身份证图片
              selectImageView(loadingBar1, submitTextView,mIdenty1,holder.getView(R.id.iv_image1) as ImageView, 1)
            }
          }).setOnClick(R.id.iv_image2, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
              //添加身份证图片
              selectImageView(loadingBar2, submitTextView,mIdenty2,holder.getView(R.id.iv_image2) as ImageView, 2)
            }
          })
      }
    }.setCanceledOnTouchOutside(false)
        .setWidthAndHeight(
          ViewGroup.LayoutParams.MATCH_PARENT,
          DensityUtil.getScreenHeight(mContext as Activity) * 4 / 10
        )

        .fromBottom()
        .showDialog()
  }


  //types 1 为身份证正面，2 为反面
  fun selectImageView(
    progressBar: ContentLoadingProgressBar,
    textView: TextView,
    url: String,
    imageView: ImageView,
    types : Int
  ){
    // Single-picture picker. Each result starts its own upload, with that slot's progress bar
    // shown first.
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setMaxSelectNum(1)
        .setCompressEngine(ImageFileCompressEngine())
        .forResult(object : OnResultCallbackListener<LocalMedia?> {
          override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
            if (result != null && result.size > 0) {

              // Only one item is expected because of setMaxSelectNum(1); the loop would upload
              // each item if more came back.
              for (i in result.indices) {
                val localurl = if (result[i]!!.isCompressed) {
                  result[i]!!.compressPath
                } else {
                  result[i]!!.path
                }
                progressBar.visibility = View.VISIBLE
                progressBar.show()
                uploadImage(localurl,textView,progressBar,imageView,types)
              }
            }
          }
          
          override fun onCancel() {}
          
        })
  }

  /**
   * Uploads one local file. When a progress bar is given, the URL is written into the front or
   * back slot; without one, the result is appended to the grid adapter instead.
   */
  fun uploadImage(
    files: String?,
    textView: TextView?,
    progressBar: ContentLoadingProgressBar?,
    imageView: ImageView?,
    types : Int
  ) {
    val list = mutableListOf<String>()
    // A null path throws here; the picker callback passes the compressed or original path.
    list.add(files!!)
    AppContext.getApi()
        .uploadMulit(list,
            object : DialogCallback<Any>(
                this,
                UploadFileResponse::class.java
            ) {
              override fun onSuccess(
                response: Any?,
                call: Call?,
                resp: Response?
              ) {
                val result = response as UploadFileResponse
                if (result.code == 0 && result.data != null && result.data.size > 0) {
                  // Both slot callers pass a non-null bar, so this branch is the one that handles
                  // identity-card uploads.
                  if (progressBar != null) {
                    progressBar.hide()
                    Glide.with(mContext)
                        .load((result.data[0] as UploadFileResponse.DataBean).fileUrl)
                        .into(imageView!!)
                    val url = ((result.data[0] as UploadFileResponse.DataBean).fileUrl)
                    // Any types value other than 1 writes the back slot, so only 1 selects the
                    // front.
                    if (types == 1 ){
                      mIdenty1 = url
                    }else{
                      mIdenty2 = url
                    }

                    // The save text turns full colour only once both slots hold a URL; uploading
                    // just the front leaves it unchanged.
                    if (mIdenty1.isNotEmpty() && mIdenty2.isNotEmpty()) {
                      textView?.setTextColor(Color.parseColor("#FFE71421"))
                    }

                  } else {
                    val loadingitem = imageAdapter?.data?.last()
                    val apitem = UpImage()
                    apitem.isloading = false
                    val images =
                      ((result.data[0] as UploadFileResponse.DataBean).fileUrl)
                    apitem.imagepath = images
                    //将多余的loading 节点删除
                    if (imageAdapter?.data != null && loadingitem!= null) {
                      imageAdapter?.data?.remove(loadingitem)
                    }
                    imageAdapter?.addData(apitem)
                    imageAdapter?.notifyDataSetChanged()
                    textView?.setTextColor(Color.parseColor("#FFE71421"))
                  }
                } else {
                  ToastUtil.showTextToast("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25")
                }
              }
              
              override fun onError(
                call: Call,
                response: Response,
                e: Exception
              ) {
                super.onError(call, response, e)
                // On error only the spinner is hidden; the slot keeps its previous image and URL.
                progressBar?.hide()
              }
            })
  }

  /**
   * Does nothing for a null or empty list. Otherwise it wraps each URL in an ImagePreviewBean and
   * opens the preview activity at the given index, with a title and downloads enabled.
   */
  private fun imageBrower(images: MutableList<String>?, position: Int,name : String) {
    if(images != null && images.size > 0) {
      val gImages =  ArrayList<ImagePreviewBean>()
      for(single in images){
        gImages.add(ImagePreviewBean(single))
      }
      GPreviewBuilder
          .from(mContext as Activity)
          .to(PreviewImageTrendActivity::class.java).putExtra("EXTRA_ENABLE_DOWNLOAD", true)
          .putExtra("EXTRA_TITLE", name)
          .setData(gImages)
          .setCurrentIndex(position)
          .setSingleFling(true)
          .setType(GPreviewBuilder.IndicatorType.Dot)
          .start()
    }
  }
  
  /**
   * Builds the horizontal read-only strip. It is called again after a successful save, which
   * replaces the adapter with the new file list.
   */
  private fun initImageView(list : MutableList<String>,name : String){
    val rv = findViewById<RecyclerView>(R.id.rv_image)
    rv.setHasFixedSize(true)
    val linearLayoutManager =
        LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
    rv.layoutManager = linearLayoutManager
    rv.isNestedScrollingEnabled = false
    // Each tile is half the screen wide with a 4:3 height. For example, a 1080 px screen gives 540
    // × 405 px tiles with a 12dp start margin.
    val width = ViewUtils.getScreenWidth(mContext)/2
    val imagesAdapter = object : BaseRecyclerAdapter<Any>(rv, list, R.layout.item_spare_manager_detail_image) {
      override fun convert(holder: RecyclerHolder, item: Any?, position: Int) {
        val url : String = item as String
        val rlayout = holder.getView(R.id.rlayout) as RelativeLayout
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = width
        layoutParams.height = width * 3 / 4
        layoutParams.marginStart = ViewUtils.dip2px(mContext, 12f)
        rlayout.layoutParams = layoutParams
        Glide.with(mContext)
            .load(url)
            .into(holder.getView(R.id.iv_entrust) as ImageView)
      }
    }
    rv.adapter = imagesAdapter
    // The tapped index is passed straight to the preview, because this strip has no add cell to
    // offset.
    imagesAdapter.setOnItemClickListener { _, _, selPos ->
      imageBrower(WaterMarkOSSUrlUtil.spliceWaterMarkUrl(list), selPos,name)
    }
  }

  /**
   * The application context is used so the download is not tied to this activity instance.
   */
  private fun downloadCurrentImg(url: String?) { //保存图片到手机
    DownloadPictureUtil.downloadPicture(mContext.applicationContext,url)
  }

  //大图预览
  private fun lookBigImage(index: Int, image: MutableList<String>) {
    TLog.e("imageurl==" + image)
    // The preview for grid images hides its download button, unlike the watermark preview in
    // imageBrower.
    ImagePreview.getInstance()
      .setContext(this)
      .setShowDownButton(false)
      .setIndex(index)
      .setImageList(image)
      .start()
  }

  //=====================添加新文件接口============================================================
  fun entrustCreate(
    files: MutableList<String>,
    types:Int,
    name : String
  ) {
    // The loading view is shown before the request and hidden in onAfter, whichever way the
    // request ends.
    showLoadingView()
    AppContext.getApi()
        .houseEntrustCreateFile(
            mHouseId,types,files,
            object : JsonCallback<Any>(BaseEntity::class.java) {
              override fun onSuccess(
                response: Any?,
                call: Call?,
                resp: Response?
              ) {
                val result = response as BaseEntity
                if (result.code == 0) {
                  ToastUtil.showTextToast("\u4fee\u6539\u6210\u529f")
                  // Only the image strip is refreshed with the submitted URLs; the name, uploader
                  // and date views keep their launch values.
                  initImageView(files,name)
                  EventBus.getDefault().post(BaseEvent(Constants.EVENT_HOUSE_ESF_ENTRUST_UPLOAD))

                } else {
                  ToastUtil.showTextToast("\u4fee\u6539\u5931\u8d25!")
                }
              }
              
              // The parent's onAfter runs first, then the loading view started in entrustCreate is
              // hidden.
              override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
              }
            })
  }

  override fun initViewData() {
  }
}
