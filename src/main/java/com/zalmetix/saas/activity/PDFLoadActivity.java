/*
 * Shows a remote PDF in a swipeable pager and lets the user save a copy. initData passes the URL
 * to a RemotePDFViewPager with this activity as its DownloadFile.Listener. The three listener
 * callbacks then drive the progress bar, and on success they attach a PDFPagerAdapter and put the
 * pager into pdf_root. A separate title-bar save button asks for storage and camera permissions
 * through RxPermissions. Once they are granted, it fetches the same URL through the app API into a
 * file named after the title, with a loading view shown meanwhile.
 */
package com.zalmetix.saas.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.utils.callback.FileCallback;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class PDFLoadActivity extends BaseBackMVCActivity implements DownloadFile.Listener {
    /**
     * Intent extra keys: initView and downPDFdata read PDF_TITLE from getExtras(), and initData
     * reads PDF_URL from it.
     */
    public static final String PDF_URL = "PDF_URL";
    public static final String PDF_TITLE = "PDF_TITLE";
    private ProgressBar progressBar;
    /**
     * Built in setDownloadListener but placed in the layout only by onSuccess, so it is not shown
     * until the download succeeds.
     */
    private RemotePDFViewPager pdfViewPager;
    private PDFPagerAdapter adapter;
    private LinearLayout pdf_root;
    /**
     * Set to true for any granted permission in the request, not only the camera one.
     */
    private boolean isCameraAgree;
    private int mId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pdf_load;
    }

    @Override
    protected void initView() {
        // This activity is the back button's listener, so the click lands in onNoDoubleClick at
        // the end of the class.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle(getIntent().getExtras().getString(PDF_TITLE));

    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("", 0);
        pdf_root = get(R.id.pdf_root);
        String url = getIntent().getExtras().getString(PDF_URL);
        progressBar = get(R.id.progress);
        // Starts the viewer path; the save button below is independent and downloads the URL again
        // on its own.
        setDownloadListener(url);

        getBaseTitleBar().setRight2Button("保存", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A null or empty URL is rejected here, before any permission dialog appears.
                if (url == null || url.isEmpty()) {
                    ToastUtil.showTextToast("下载路径不正确");
                    return;
                }
                requestPermissionsAndDownload(url);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestPermissionsAndDownload(String url) {
        // requestEach emits one Permission per requested name, so accept runs once for each of the
        // three permissions in this request.
        new RxPermissions(this)
                .requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .subscribe(new Consumer<Permission>() {

                    // Field of the anonymous consumer, so it keeps its value across the emissions
                    // of one request; each click builds a new consumer.
                    boolean isDeniy = false;

                    @Override
                    public void accept(Permission permission) throws Exception {
                        TLog.d("获取运行时权限 Permission result :" + permission);
                        TLog.e("bitmap===333");

                        // Example: read granted, write denied, camera denied sets isCameraAgree on
                        // the first emission, so the CAMERA emission still meets the check below.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            TLog.e("bitmap===111");
                            isCameraAgree = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            isDeniy = true;
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        } else {
                            isDeniy = true;
                            // 用户拒绝了该权限，并且选中『不再询问』
                        }

                        if (isDeniy) {

                            TLog.e("bitmap===222");

                        }

                        // The download runs once the last requested permission has been handled,
                        // if isCameraAgree is true by then. The flag is never reset to false.
                        if (Manifest.permission.CAMERA.equals(permission.name) && isCameraAgree) {
                            downPDFdata(url);
                        }
                    }
                });

    }

    private void downPDFdata(String url) {
        // The loading view stays up until onAfter or onError hides it.
        showLoadingView("请稍后...");
        // The saved name is the title extra plus ".pdf"; a null title concatenates to "null.pdf".
        AppContext.getApi().downloadExcle(url, new FileCallback(getIntent().getExtras().getString(PDF_TITLE) + ".pdf") {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                ToastUtil.showTextToast("下载成功:" + file.getPath());
            }

            @Override
            public void onAfter(File file, Exception e) {
                // The base class handling runs first, then the loading view is hidden.
                super.onAfter(file, e);
                hideLoadingView();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtil.showTextToast("下载失败");
                hideLoadingView();
            }

        });
    }

    /**
     * pdf 下载
     *
     * @param url pdf 地址
     */

    protected void setDownloadListener(String url) {
        pdfViewPager = new RemotePDFViewPager(this, url, this);
        pdfViewPager.setId(R.id.pdfViewPager);

    }

    @Override
    public void onSuccess(String url, String destinationPath) {

        progressBar.setVisibility(View.GONE);

        // The adapter opens the file by the name taken from the URL, not from destinationPath.
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        pdfViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout() {
        // Clears whatever pdf_root holds before the pager is added; the addView call that follows
        // requests the new layout.
        pdf_root.removeAllViewsInLayout();
        pdf_root.addView(pdfViewPager,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onFailure(Exception e) {
        progressBar.setVisibility(View.GONE);
        ToastUtil.showTextToast("数据加载错误");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Max is reset on every update from the reported total; progress 512 of total 2048 fills a
        // quarter of the bar.
        progressBar.setMax(total);
        progressBar.setProgress(progress);
        TLog.e("progress====" + progress + "----" + total);
    }

    @Override
    public void onNoDoubleClick(View v) {
        v.getId();
        // Closes the screen with the base class's exit animation.
        finishAnimationActivity();
    }
}
