/*
 * A variant of the GPreviewActivity viewer that always overlays the user's watermark and starts
 * with its action bar hidden. onCreate sets the 1-based title from the inherited currentIndex and
 * imgUrls and updates it on every page change. A tap on the image, through transformOut, closes
 * the page with a slide-out animation. The delete dialog, opened from iv_delete, returns RESULT_OK
 * with the launching intent.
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

public class SelectImagesEditActivity extends GPreviewActivity implements View.OnClickListener {

    private boolean isShow;

    public static final String EXTRA_IS_DOWNLOAD = "EXTRA_ENABLE_DOWNLOAD";
    public static final String EXTRA_IS_TITLE = "EXTRA_IS_TITLE";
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
        ((TextView) findViewById(R.id.tv_title)).setText(currentIndex + 1 + "" + "/" + imgUrls.size());
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        // The action bar starts hidden, and no code in this class makes it visible.
        findViewById(R.id.action_bar).setVisibility(View.GONE);
        //显示水印
        Watermark.getInstance().show(this, UserCacheUtil.getUserInfo().getRealName() + " " + UserCacheUtil.getUserInfo().getUserCode());

        // Updates the title on each page change; index 0 of 4 shows "1/4", since 0 + 1 is added as
        // ints before the string joins.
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
        // Routes the image tap to finishAnimationActivity, so it closes with the reverse slide
        // animation.
        finishAnimationActivity();
    }

    public void startAnimationActivity(Intent intent) {
        // A network type of 0 stops with a toast and does not start the target.
        if (TDevice.getNetworkType() == 0) {
            ToastUtil.showTextToast(AbsAppContext.resources().getString(R.string.common_check_network));
            return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    public void finishAnimationActivity() {
        finish();
        // Must follow finish() so that the closing transition uses these animations.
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
                // The back text, or any other id routed here, closes the page.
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
                        // Returns the launching intent unchanged as the result, with RESULT_OK as
                        // the only sign of a delete.
                        SelectImagesEditActivity.this.setResult(RESULT_OK, intent);
                        finishAnimationActivity();
                        dismiss();
                    }
                });
            }
        };
        // Shows a full-width bottom sheet that closes on an outside touch.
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
