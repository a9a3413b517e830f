/*
 * Image preview screen built on the preview library's activity. It sets the status bar, a fixed
 * title and a back button. Its transformOut override toggles the top action bar instead of
 * closing, and any click except the delete icon closes the screen.
 */
package com.zalmetix.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalmetix.saas.R;
import com.previewlibrary.GPreviewActivity;
import com.dorvenor.sheep.common.application.AbsAppContext;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.ToastUtil;

public class LookImageActivity extends GPreviewActivity implements View.OnClickListener {
    public static final java.lang.String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_IS_TITLE = "EXTRA_IS_TITLE";
    public static final String EXTRA_IS_DOWNLOAD = "EXTRA_ENABLE_DOWNLOAD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            // Falls back to a fixed translucent status bar color when the dark status bar theme
            // cannot be applied.
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        ((TextView) findViewById(R.id.tv_title)).setText("查看喜报");
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    /**
     * 切换顶部栏的显示状态
     */
    @Override
    public void transformOut() {
        // isShow starts false, so the first call hides the action bar and sets isShow to true, and
        // the next call shows it again. True therefore means the bar is currently hidden.
        if (isShow) {
            findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
            isShow = false;
        } else {
            findViewById(R.id.action_bar).setVisibility(View.GONE);
            isShow = true;
        }
    }

    private boolean isShow;

    public void startAnimationActivity(Intent intent) {
        // A network type of 0 shows a check-network toast instead of opening the target screen.
        if (TDevice.getNetworkType() == 0) {
            ToastUtil.showTextToast(AbsAppContext.resources().getString(R.string.common_check_network));
        } else {
            startActivity(intent);
            //转场动画
            overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
        }
    }

    public void finishAnimationActivity() {
        finish();
        //转场动画
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    @Override
    public void onClick(View v) {
        // The delete icon is ignored here; every other click, including the back text, finishes
        // the screen with the exit animation.
        switch (v.getId()) {
            case R.id.iv_delete:
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_look_image;
    }
}
