/*
 * Shows one house's survey photos. The first image and its name are shown as a header, and every
 * later image appears in a three-column grid; tapping either opens HouseEsfImagePreviewActivity at
 * a computed index. Its inputs come from intent extras: the image groups under EXTRA_IMAGE_LIST,
 * the house id under "houseid" and the survey id under "sid". A background request stores the
 * survey info in mBean. The title-bar menu leads either to the editor, which needs mBean and a
 * "databean" extra, or to a confirm dialog and a delete call that posts a reload event and closes
 * the screen on success.
 */
package com.zalmetix.saas.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.ImagePreview

import com.bumptech.glide.Glide
import com.zalmetix.saas.AppContext
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse
import com.zalmetix.saas.entity.ResultDataResponse
import com.zalmetix.saas.entity.SurveyImageBean
import com.zalmetix.saas.entity.SurveyImageInfoBean
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.utils.callback.JsonCallback
import com.zalmetix.saas.utils.Constants
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.dorvenor.sheep.common.base.BaseEvent
import com.dorvenor.sheep.common.utils.TLog
import com.dorvenor.sheep.common.utils.ToastUtil
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

import java.io.Serializable

import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HouseSurveyManagerActivity : BaseBackMVCActivity() {

    /**
     * Stays null until getSurvey receives a response whose data is non-null; until then the edit
     * action in showSurveyDialog does nothing.
     */
    var mBean: SurveyImageInfoBean? = null
    /**
     * Read from the intent in initViewData, defaulting to 0 when the extra is absent; the survey
     * fetch and the delete request both send it.
     */
    var mHouseId: Int = 0
    private var mId: Int = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check prevents a second register call on the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread; null events return at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent?) {
        if (event == null) {
            return
        }
        val eventType = event.eventType
        when (eventType) {
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_house_survey_manager
    }

    override fun initView() {
        isShowTopGradient(false)

        baseTitleBar.setCenterTitle("实勘管理")


        baseTitleBar.setRightIcon1Button(R.drawable.icon_more) {
            showSurveyDialog()
        }


        //左边按钮设置（图标 事件）
        baseTitleBar.setLeftIconButton(R.drawable.icon_left_black) {
            finishAnimationlActivity()
        }

    }


    /**
     * Bottom sheet that asks for confirmation; only the confirm button reaches deleteSurvey, while
     * cancel or a touch outside just dismisses it.
     */
    fun showSurveyDeleteDialog() {
        object : CommonDialog(mContext, R.layout.dialog_survey_delete) {
            override fun convert(holder: DialogViewHolder) {
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                }).setOnClick(R.id.tv_sure, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {

                        deleteSurvey()

                        dismiss()
                    }
                })
            }

        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Menu sheet from the title-bar icon; the delete entry opens the confirm sheet first and then
     * dismisses this one.
     */
    private fun showSurveyDialog() {
        object : CommonDialog(mContext, R.layout.dialog_survey_manager) {
            override fun convert(holder: DialogViewHolder) {
                holder.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View) {
                        dismiss()
                    }
                }).setOnClick(R.id.tv_detele, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        showSurveyDeleteDialog()
                        dismiss()
                    }
                }).setOnClick(R.id.tv_update_survey, object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {

                        // Returning here leaves the sheet open, so editing is possible only after
                        // getSurvey has filled mBean.
                        if (mBean == null) {
                            return
                        }

                        // Requires the launching intent to carry a "databean" extra of this type;
                        // the editor receives it together with the house id and the loaded survey
                        // info.
                        val databean =
                            intent.getSerializableExtra("databean") as HouseSellEsfDetailResponse.DataBean

                        startAnimationActivity(
                            Intent(mContext, HouseSurveySubmitAndEditActivity::class.java)
                                .putExtra("key_house_id", mHouseId)
                                .putExtra("key_house_detail_edit_bean", databean)
                                .putExtra("key_house_survey_edit_bean", mBean)
                        )

                        // This screen closes once the editor starts, so leaving the editor does
                        // not return to this screen.
                        finishAnimationActivity()

                        dismiss()
                    }
                })
            }

        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog()
    }

    /**
     * Sends mHouseId and mId to the delete API and shows the loading view, which onAfter hides on
     * both success and failure.
     */
    fun deleteSurvey() {
        showLoadingView()
        AppContext.getApi().houseSurveyDelete(mHouseId, mId, object :
            com.zalmetix.saas.utils.callback.JsonCallback<Any>(ResultDataResponse::class.java) {
            override fun onAfter(t: Any?, e: Exception?) {
                super.onAfter(t, e)
                hideLoadingView()
            }

            override fun onSuccess(t: Any?, call: Call?, response: Response?) {
                var result = t as ResultDataResponse
                // Either isSuccess or a code of 0 counts as a successful delete.
                if (result.isSuccess || result.code == 0) {


                    ToastUtil.showTextToast("删除成功")
                    // Posts a reload event with the argument 5 so that subscribers can refresh,
                    // and then closes this screen.
                    EventBus.getDefault().post(
                        BaseEvent(
                            Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2,
                            5
                        )
                    );
                    finishAnimationActivity();
                } else {
                    ToastUtil.showTextToast("删除失败")
                }
            }

            // Network or parse errors show the same failure toast as a rejected response.
            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                super.onError(call, response, e)
                ToastUtil.showTextToast("删除失败")
            }

        })
    }

    override fun initData() {

    }

    /**
     * Fetches the survey info for mHouseId and keeps it only when both the response and its data
     * are non-null; otherwise mBean keeps its previous value.
     */
    private fun getSurvey() {
        AppContext.getApi().getHouseSurveyImage(mHouseId, object : JsonCallback<Any>(SurveyImageInfoBean::class.java) {
            override fun onSuccess(t: Any?, call: Call?, response: Response?) {

                val data = t as SurveyImageInfoBean?
                if (data == null || data.data == null) {
                    return
                }
                this@HouseSurveyManagerActivity.mBean = data


            }

        })
    }

    override fun initViewData() {

        // Unchecked cast; the extra must hold a list of image groups, and this cast sits outside
        // the try block below.
        val data = intent.getSerializableExtra(EXTRA_IMAGE_LIST) as List<SurveyImageBean.ImageListBeanX>
        mHouseId = intent.getIntExtra("houseid", 0);
        mId = intent.getIntExtra("sid", 0);

        val imageview = get(R.id.image) as ImageView;
        try {

            // With an empty list no header, grid or click handler is set up, but the survey fetch
            // still runs.
            if (data.size > 0) {

                // If the first group's imageList is empty, this indexing throws, and the catch
                // below shows an error toast and closes the screen.
                Glide.with(mContext).load(data.get(0).imageList.get(0).filePath).into(imageview);
                (get(R.id.tv_name) as TextView).setText(data.get(0).imageList.get(0).surveyName);

                // Flattens every group in order. For example, groups of 2 and 3 images give 5
                // items, and the grid gets 4 of them after the header image is removed.
                val linkedList = ArrayList<SurveyImageBean.ImageListBeanX.ImageListBean>();

                for (item in data) {
                    linkedList.addAll(item.imageList)
                }
                // the first image is shown above the grid
                linkedList.removeAt(0);

                initRecyclerView(linkedList, data)

                // The header opens the preview with all the groups at index 0.
                imageview.setOnClickListener {

                    var intent = Intent(mContext, HouseEsfImagePreviewActivity::class.java)

                    intent.putExtra("key_house_survey_edit_bean", data as Serializable)
                    intent.putExtra("key_index", 0)

                    startAnimationActivity(intent)


                }
            }
        } catch (ex: Exception) {
            // Any exception inside the block above ends up here: an error toast, then the screen
            // closes.
            ToastUtil.showTextToast("数据出错了")
            finishAnimationActivity()
        }


        // Runs whether or not the block above failed.
        lifecycleScope.launch {
            getSurvey()
        }


    }

    /**
     * Cell width is the screen width minus dip2px(48f), split three ways with integer division.
     * For example, a 1080 px screen with dip2px returning 144 gives 936 / 3 = 312 px per cell.
     */
    private fun initRecyclerView(
        data: List<SurveyImageBean.ImageListBeanX.ImageListBean>,
        imageGroups: List<SurveyImageBean.ImageListBeanX>
    ) {
        val screenWidth = ViewUtils.getScreenWidth(mContext)
        val availableWidth = screenWidth - ViewUtils.dip2px(mContext, 48f)
        val width = availableWidth / 3
        TLog.e("dataimage==" + screenWidth + " --" + availableWidth + " --- " + width + "--" + ViewUtils.dip2px(mContext, 48f))
        val recyclerView = get(R.id.recyclerView) as RecyclerView
        recyclerView.setLayoutManager(GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false))
        // Adds 8dp spacing between grid cells.
        recyclerView.addItemDecoration(GridDividerItemDecoration(mContext, ViewUtils.dip2px(mContext, 8f)))
        val houseEsfImageAdapter = HouseSurveyManagerAdapter(width, data)
        recyclerView.setAdapter(houseEsfImageAdapter)
        houseEsfImageAdapter.setOnItemClickListener { _, _, position ->

            TLog.e("data====2222")


            // Grid position 2 is sent as key_index 3, its place in the flattened list before the
            // header image was removed.
            var intent = Intent(mContext, HouseEsfImagePreviewActivity::class.java)

            intent.putExtra("key_house_survey_edit_bean", imageGroups as Serializable)
            // grid items start after the header image
            intent.putExtra("key_index", position + 1)

            startAnimationActivity(intent)


        }

    }

    private fun lookBigImage(image: String?) {
        TLog.e("imageurl==" + image)
        ImagePreview.getInstance().setContext(this).setIndex(0).setImage(image).start()
    }

    companion object {
        /**
         * Intent key for the list of image groups read in initViewData.
         */
        val EXTRA_IMAGE_LIST = "EXTRA_IMAGE_LIST"
    }
}
