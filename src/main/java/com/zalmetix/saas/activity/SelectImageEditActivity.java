/*
 * Extends the library's GPreviewActivity image viewer with a back button, an optional delete
 * action and an optional watermark, using the inherited viewPager, imgUrls and currentIndex.
 * onCreate reads the intent flags and sets the title to the 1-based position over the image count,
 * then updates it on each page change. A tap on the image, through transformOut, toggles the
 * action bar. Confirming delete returns RESULT_OK with the launching intent and closes, so the
 * caller decides what to remove.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.Watermark;
import com.previewlibrary.GPreviewActivity;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

public class SelectImageEditActivity extends GPreviewActivity implements View.OnClickListener {

    /**
     * False while the bar is visible; the first transformOut call hides the bar and sets this
     * true.
     */
    private boolean isShow;

    /**
     * Intent extra keys; onCreate reads EXTRA_IS_DELETE and EXTRA_IS_WATERMARK, and both default
     * to false.
     */
    public static final String EXTRA_IS_DOWNLOAD = "EXTRA_ENABLE_DOWNLOAD";
    public static final String EXTRA_IS_TITLE = "EXTRA_IS_TITLE";
    public static final String EXTRA_IS_DELETE = "EXTRA_IS_DELETE";
    public static final String EXTRA_IS_WATERMARK = "EXTRA_IS_WATERMARK";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first; the lines after it read the inherited viewPager, imgUrls and currentIndex.
        super.onCreate(savedInstanceState);
        // 内容延伸到状态栏下方，菜单栏悬浮在图片上方
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // A true EXTRA_IS_DELETE hides the delete icon, though its click listener is still set
        // below.
        if (getIntent().getBooleanExtra(SelectImageEditActivity.EXTRA_IS_DELETE, false)) {
            findViewById(R.id.iv_delete).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(currentIndex + 1 + "" + "/" + imgUrls.size());
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);

        if (getIntent().getBooleanExtra(SelectImageEditActivity.EXTRA_IS_WATERMARK, false)) {
            //显示水印
            Watermark.getInstance().show(this, UserCacheUtil.getUserInfo().getRealName() + " " + UserCacheUtil.getUserInfo().getUserCode());
        }

        // Keeps the title in step with swipes; position 2 of 5 shows "3/5", because position + 1
        // is added as ints before the string joins.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((TextView) findViewById(R.id.tv_title)).setText(position + 1 + "" + "/" + imgUrls.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @Override
    public void transformOut() {
        if  (isShow) {
            findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
            isShow = false;
        } else {
            findViewById(R.id.action_bar).setVisibility(View.GONE);
            isShow = true;
        }
    }

    public void startAnimationActivity(Intent intent) {
        // A network type of 0 shows the check-network toast and starts nothing.
        if (TDevice.getNetworkType() == 0) {
            ToastUtil.showTextToast(AbsAppContext.resources().getString(R.string.common_check_network));
            return;
        }
        startActivity(intent);
        // Forward slide animation; finishAnimationActivity uses the mirrored pair, and both must
        // follow their startActivity or finish call.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public void finishAnimationActivity() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                //删除dialog
                showDeleteDialog();
                break;
            default:
                // Any other id routed here, the back text, closes the page.
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 删除dialog
     */
    private void showDeleteDialog() {
        CommonDialog dialogFragment = new CommonDialog(this, R.layout.dialog_delete_bottom) {
            @Override
            public void convert(DialogViewHolder helper) {
                helper.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View view) {
                        dismiss();
                    }
                });
                helper.setOnClick(R.id.tv_delete, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        Intent intent = getIntent();
                        // The result carries the launching intent unchanged, with RESULT_OK as the
                        // only sign that delete was chosen.
                        SelectImageEditActivity.this.setResult(RESULT_OK, intent);
                        finishAnimationActivity();
                        dismiss();
                    }
                });
            }
        };
        // Opens as a full-width sheet from the bottom that closes on an outside touch.
        dialogFragment.setCanceledOnTouchOutside(true)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_select_image_edit;
    }

}
