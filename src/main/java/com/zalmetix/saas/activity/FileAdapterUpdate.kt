/*
 * Uploads a batch of local image paths and merges the results into a survey image grid and its
 * label bean. The upload runs on the IO dispatcher through FileAdapterUploadTask. Once withContext
 * returns, execution is back in the caller's context, where the adapter list is edited and
 * refreshed. Each returned image is also recorded as a SurveyBean.
 */
package com.zalmetix.saas.activity

import com.zalmetix.saas.entity.HouseSurveyLableBean
import com.zalmetix.saas.entity.UpImage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 内部协程扩展类：将协程调用和UI更新逻辑封装起来
class FileAdapterUpdate(
    private val adapter: ImageSurveyAdapter,
    private val databean: HouseSurveyLableBean,
    private val activity: HouseSurveySubmitAndEditActivity,
    private val files: List<String>
) {

    // 使用协程将上传的方法异步执行，不阻塞主线程
    suspend operator fun invoke() {
        val list = withContext(Dispatchers.IO) {
            FileAdapterUploadTask(activity, files).invoke()
        }
        var pauseUp: UpImage? = null
        for (up in adapter.data) {
            if (up.isloading) {
                pauseUp = up
                break
            }
        }
        if (pauseUp != null) {
            adapter.data.remove(pauseUp)
        }
        adapter.data.addAll(list)
        // 数量达到上限时移除首项
        if (adapter.data.size >= databean.count + 1) {
            adapter.data.removeAt(0)
        }
        adapter.notifyDataSetChanged()
        if (list.isNotEmpty()) {
            for (upImage in list) {
                val bean = HouseSurveyLableBean.SurveyBean()
                bean.filePath = upImage.imagepath
                bean.surveyName = databean.name
                bean.surveyType = databean.type
                databean.list.add(bean)
            }
        }
    }
}
