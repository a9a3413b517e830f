/*
 * Displays survey images, one per item view, each zoomable through a PhotoViewAttacher. submitList
 * swaps in a whole new list, and onBindViewHolder casts every item to ImageListBean, so despite
 * the type parameter the list must hold only that type. Each bind strips a marker from the item's
 * filePath and has WaterMarkOSSUrlUtil build a watermarked URL from the cached user's realName and
 * userCode. Glide then loads that URL with no caching, and its target drives the progress bar and
 * the attacher through the load's start, success and failure.
 */
package com.zalmetix.saas.activity

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.zalmetix.saas.R
import com.zalmetix.saas.entity.SurveyImageBean
import com.zalmetix.saas.utils.UserCacheUtil
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil
import com.dorvenor.sheep.common.utils.ToastUtil

import uk.co.senab2.photoview2.PhotoViewAttacher

class PagerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var currentList: List<T> = emptyList()
    fun getCurrentList(): List<T> = currentList
    fun submitList(list: List<T>?) {
        // A null list is stored as empty, so getItemCount returns 0 and no binding happens.
        currentList = list ?: emptyList()
        // Rebinds every visible item; the old and new lists are never compared.
        notifyDataSetChanged()
    }
    fun getItem(position: Int): T = currentList[position]
    override fun getItemCount(): Int = currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_house_image_preview,parent,false)
        // The holder caches no views, so onBindViewHolder looks up image and loadingbar on every
        // bind.
        return object : RecyclerView.ViewHolder(view){}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position) as SurveyImageBean.ImageListBeanX.ImageListBean
        val image = holder.itemView.findViewById<ImageView>(R.id.image)
        val progressBar = holder.itemView.findViewById<ContentLoadingProgressBar>(R.id.loadingbar)
        progressBar.visibility = View.VISIBLE
        var yearUrl:String = if(data.filePath.contains("!pcnsy")) {
            // replace removes every occurrence of the marker, not only a trailing one.
            data.filePath.replace("!pcnsy", "")
        } else {
            data.filePath
        }
        // A fresh attacher is made on each bind; update() is called once the new drawable is set
        // so the zoom state matches it.
        var photoViewAttacher = PhotoViewAttacher(image)
        // The watermark text is realName and userCode joined by one space.
        var waterUrl = WaterMarkOSSUrlUtil.spliceWaterMarkUrl(yearUrl,"${UserCacheUtil.getUserInfo().realName} ${UserCacheUtil.getUserInfo().userCode}")
        var imageTarget = object : DrawableImageViewTarget(image) {
            override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
                super.onResourceReady(drawable, transition)
                progressBar.hide()
                // Runs after super has put the drawable into the ImageView, so the attacher sees
                // the new image.
                photoViewAttacher.update()
            }
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                progressBar.show()
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                progressBar.hide()
                // The error drawable from options is set by super before the toast appears.
                ToastUtil.showTextToast("图片加载错误...")
            }
        }
        // With the memory cache skipped and the disk strategy set to NONE, every bind fetches the
        // watermarked URL again.
        val options = RequestOptions()
            .skipMemoryCache(true)
            .error(R.drawable.sample_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        Glide.with(holder.itemView.context)
            .load(waterUrl)
            .apply(options)
            .into(imageTarget)

    }
}
