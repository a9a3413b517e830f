/*
 * Renders one survey section per row, with a title, an image limit, an optional delete button and
 * a nested three-column grid of photo tiles. The grid's data, upImages, is rebuilt from bean.list
 * on every bind. When its first path is empty, that first tile serves as the add button and
 * upImages lines up index for index with bean.list; otherwise bean.list's first entry was dropped
 * and each tile maps to bean.list at its index plus one. Drags, picks and taps all depend on that
 * offset, and they hand results back to the activity through mPosition, mChildPosition and its
 * update, browse and detail methods.
 */
package com.zalmetix.saas.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.zalmetix.saas.entity.UpImage
import com.zalmetix.saas.utils.GlideEngine
import com.zalmetix.saas.utils.ViewUtils
import com.zalmetix.saas.widget.GridDividerItemDecoration
import com.zalmetix.saas.widget.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter
import com.dorvenor.sheep.adapter.RecyclerHolder
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import java.util.Collections

class HouseSurveyLabelAdapter(
    private val activity: HouseSurveySubmitAndEditActivity,
    view: RecyclerView,
    list: ArrayList<HouseSurveyLableBean>
) : BaseRecyclerAdapter<Any?>(view, list as ArrayList<Any?>, R.layout.item_house_survey) {

    override fun convert(holder: RecyclerHolder, item: Any?, positions: Int) {
        // The bean comes from activity.mList at this position rather than from item, so that list
        // must match this adapter's rows in order and length.
        val bean = activity.mList[positions] as HouseSurveyLableBean
        holder.setText(R.id.tv_image_count, "可上传${bean.count}张图片")
            .setText(R.id.tv_survey_type, if (bean.count == 9) bean.name else "${bean.count}个${bean.name}")
            .setVisible(R.id.tv_delete, bean.isDelete)
        holder.setOnClickListener(R.id.tv_delete, object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Deleting marks the mMap entry for this bean's type as shown again, then removes
                // the bean from activity.mList; the !! throws if that type has no entry.
                activity.mMap[bean.type]!!.isShow = true
                activity.mList.remove(bean)
                notifyDataSetChanged()
            }
        })
        val swipeRecyclerView: SwipeRecyclerView = holder.getView(R.id.recyclerView)
        // The grid cannot scroll vertically and nested scrolling is off, so the outer list scrolls
        // the whole section.
        val manager = NoVerticalScrollGridLayoutManager(activity)
        swipeRecyclerView.layoutManager = manager
        swipeRecyclerView.isNestedScrollingEnabled = false
        swipeRecyclerView.setHasFixedSize(true)
        swipeRecyclerView.isFocusable = false
        val upImages = arrayListOf<UpImage>()
        bean.list.forEach {
            val upImage = UpImage()
            // Null or empty paths become empty strings, which the checks below treat as the add
            // tile.
            if (!it.filePath.isNullOrEmpty()) {
                upImage.imagepath = it.filePath!!
            } else {
                upImage.imagepath = ""
            }
            upImages.add(upImage)
        }
        // A full section has count plus one entries, so dropping the first leaves exactly count
        // image tiles and no add tile; e.g. count 3 with four entries leaves three tiles.
        if (bean.count + 1 == upImages.size) {
            upImages.removeAt(0)
        }
        // Screen width minus 56 dp of margins, split over three columns; if the margins come to
        // 168 px on a 1080 px screen, each tile gets 304 px.
        val mWidth = ViewUtils.getScreenWidth(activity) -
                ViewUtils.dip2px(activity, 20f) -
                ViewUtils.dip2px(activity, 32f) -
                ViewUtils.dip2px(activity, 4f)
        val imageSurveyAdapter = ImageSurveyAdapter(mWidth / 3, R.mipmap.pic_huxingtu, true, upImages)
        swipeRecyclerView.adapter = imageSurveyAdapter
        // The holder is rebound many times, and without this check every bind would add another
        // divider.
        if (swipeRecyclerView.itemDecorationCount == 0) {
            swipeRecyclerView.addItemDecoration(
                GridDividerItemDecoration(
                    activity,
                    ViewUtils.dip2px(activity, 1f)
                )
            )
        }
        swipeRecyclerView.setLongPressDragEnabled(true)
        swipeRecyclerView.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            }

            override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
                val fromPosition = srcHolder.adapterPosition
                val toPosition = targetHolder.adapterPosition
                // While the add tile sits at index 0, any move to or from it is refused so it
                // stays first.
                if (StringUtils.isEmpty(upImages[0].imagepath)) {
                    if (fromPosition == 0 || toPosition == 0) {
                        return false
                    }
                }
                // Adjacent swaps shift the run between the two positions; moving 1 to 3 swaps
                // (1,2) then (2,3), so the dragged item lands at 3 and the others slide back one.
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(upImages, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(upImages, i, i - 1)
                    }
                }
                imageSurveyAdapter.notifyItemMoved(fromPosition, toPosition)
                // 同步拖拽后的顺序到 bean.list（首项路径为空时为添加按钮）
                for (index in imageSurveyAdapter.data.indices) {
                    // Only filePath is copied back, so other fields of the bean.list entries keep
                    // their old positions; without the add tile, tile i writes bean.list[i + 1].
                    if (StringUtils.isEmpty((imageSurveyAdapter.data[0] as UpImage).imagepath)) {
                        if (index == 0) continue
                        bean.list[index].filePath = (imageSurveyAdapter.data[index] as UpImage).imagepath
                    } else {
                        bean.list[index + 1].filePath = (imageSurveyAdapter.data[index] as UpImage).imagepath
                    }
                }
                return true//返回true表示处理了并可以换位置，返回false表示你没有处理并不能换位置
            }
        })
        imageSurveyAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, childPosition ->
                when {
                    (childPosition == 0 && StringUtils.isEmpty(upImages[childPosition].imagepath)) -> {
                        // Tapping the empty first tile opens the gallery for images only, limited
                        // to count plus one minus the current tiles; e.g. count 9 with the add
                        // tile and three images allows six more.
                        PictureSelector.create(activity)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(bean.count + 1 - upImages.size)
                            .setCompressEngine(ImageFileCompressEngine())
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: ArrayList<LocalMedia>) {
                                    if (result.size > 0) {
                                        val uImage = UpImage()
                                        // A loading tile is inserted right after the add tile
                                        // before the picked paths, the grid adapter and the bean
                                        // are passed to updateFileAdapter.
                                        uImage.isloading = true
                                        uImage.imagepath = ""
                                        imageSurveyAdapter.addData(1, uImage)
                                        val filePaths = ArrayList<String>()
                                        for (i in result.indices) {
                                            val media = result[i]
                                            // The compressed file is used when compression
                                            // produced one, otherwise the original path.
                                            val path: String = if (media.isCompressed) {
                                                media.compressPath
                                            } else {
                                                media.path
                                            }
                                            filePaths.add(path)
                                        }
                                        activity.updateFileAdapter(filePaths, imageSurveyAdapter, bean)
                                    }
                                }

                                override fun onCancel() {}
                            })
                    }
                    else -> {
                        // The url list includes the add tile's empty path when present, and true
                        // is passed to imageBrower exactly when index 0 is that empty tile.
                        val urls = java.util.ArrayList<String>()
                        for (i in upImages.indices) {
                            urls.add(upImages[i].imagepath)
                        }
                        if (StringUtils.isEmpty(upImages[0].imagepath)) {
                            activity.mPosition = positions
                            activity.mChildPosition = childPosition
                            activity.imageBrower(swipeRecyclerView.layoutManager as GridLayoutManager, urls, childPosition, true, 1)
                        } else {
                            activity.mPosition = positions
                            // Without the add tile, mChildPosition is shifted by one so that it
                            // indexes bean.list rather than the grid.
                            activity.mChildPosition = childPosition + 1
                            activity.imageBrower(swipeRecyclerView.layoutManager as GridLayoutManager, urls, childPosition, false, 1)
                        }

                    }
                }
            }


        // Child clicks pass the bean.list entry matching the tile and an index that counts only
        // real images: childPosition minus one with the add tile, childPosition without it.
        imageSurveyAdapter.setOnItemChildClickListener { _, _, childPosition ->
            if (StringUtils.isEmpty(upImages[0].imagepath)) {
                activity.mPosition = positions
                activity.mChildPosition = childPosition
                activity.showSurveryDetail(bean.list[childPosition], upImages[childPosition].imagepath, childPosition - 1, positions)
            } else {
                activity.mPosition = positions
                activity.mChildPosition = childPosition + 1
                activity.showSurveryDetail(bean.list[childPosition + 1], upImages[childPosition].imagepath, childPosition, positions)
            }
        }
    }

}
