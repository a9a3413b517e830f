/*
 * Shows a swipeable full-screen gallery on top of GPreviewActivity, using its inherited viewPager,
 * imgUrls and currentIndex under a custom action bar with back, a page counter and delete.
 * onCreate styles the black status bar, moves the bar below it and keeps the counter in step with
 * the pager. A delete tap opens a bottom dialog whose confirm path hands the shown index back and
 * closes the screen; transformOut toggles the bar.
 */
package com.zalmetix.saas.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.zalmetix.saas.R
import com.zalmetix.saas.utils.ViewUtils
import com.gyf.immersionbar.ImmersionBar
import com.previewlibrary.GPreviewActivity
import com.dorvenor.sheep.interf.NoDoubleClickListener
import com.dorvenor.sheep.widget.dialog.CommonDialog
import com.dorvenor.sheep.widget.dialog.DialogViewHolder

/**
 * Full-screen image preview built on GPreviewActivity. Confirming delete returns RESULT_OK with
 * the index of the image shown under "position", so the caller can remove it.
 */
class ImagePreviewActivity : GPreviewActivity() {
    /**
     * True while transformOut has hidden the action bar; it starts false, so the first call hides
     * the bar.
     */
    private var isShow: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .statusBarDarkFont(false)
            .init()
        // The bar gets a top margin equal to the status bar height so its controls sit below the
        // status bar.
        val relativeLayout: RelativeLayout = findViewById(R.id.action_bar)
        val layoutParams: RelativeLayout.LayoutParams = relativeLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = ViewUtils.getStatusBarHeight(this)
        relativeLayout.layoutParams = layoutParams
        // When the launcher passes true for this extra, the delete icon is removed and no delete
        // can be started from this screen.
        if (intent.getBooleanExtra("image_preview_is_delete", false)) {
            findViewById<View>(R.id.iv_delete).visibility = View.GONE
        }
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        // The counter is one-based: currentIndex 0 with five URLs shows 1/5, and the listener
        // below rewrites it on each page change, so selecting position 2 shows 3/5.
        tvTitle.text = "${currentIndex + 1}/${imgUrls.size}"
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                tvTitle.text = "${position + 1}/${imgUrls.size}"
            }
        })
        // Back closes the screen without setting a result, then swaps in a left-to-right slide as
        // the exit animation.
        findViewById<View>(R.id.tv_back).setOnClickListener {
            this@ImagePreviewActivity.finish()
            overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right)
        }
        findViewById<View>(R.id.iv_delete).setOnClickListener {
            // 弹出删除确认窗口
            showDeleteDialog()
        }
    }

    /**
     * Builds a full-width dialog from the bottom that also closes on an outside touch; cancel only
     * dismisses it, while delete finishes the activity with RESULT_OK.
     */
    private fun showDeleteDialog() {
        val hintDialog = object : CommonDialog(this,R.layout.dialog_delete_bottom) {
            override fun convert(holder: DialogViewHolder?) {
                holder?.setOnClick(R.id.tv_cancel, object : NoDoubleClickListener(){
                    override fun onNoDoubleClick(v: View?) {
                        dismiss()
                    }
                })
                holder?.setOnClick(R.id.tv_delete, object : NoDoubleClickListener(){
                    override fun onNoDoubleClick(v: View?) {
                        val intent = this@ImagePreviewActivity.intent
                        // Sends back the launching intent with "position" set to the picture shown
                        // now, which the user may have swiped to from the one the caller opened.
                        intent.putExtra("position", currentIndex)
                        this@ImagePreviewActivity.setResult(Activity.RESULT_OK, intent)
                        this@ImagePreviewActivity.finish()
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right)
                        dismiss()
                    }
                })
            }

        }
        hintDialog.setCanceledOnTouchOutside(true)
            .fullWidth()
            .fromBottom()
            .showDialog()
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_image_preview
    }

    /**
     * Each call flips the action bar between visible and gone and records the new state in isShow;
     * the activity itself is not closed here.
     */
    override fun transformOut() {
        if (isShow) {
            findViewById<View>(R.id.action_bar).visibility = View.VISIBLE
            isShow = false
        } else {
            findViewById<View>(R.id.action_bar).visibility = View.GONE
            isShow = true
        }
    }

}
