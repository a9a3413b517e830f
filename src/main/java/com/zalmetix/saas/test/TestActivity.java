/*
 * A test screen that hosts an embedded web view in llayout and a row of buttons. Each button tap
 * goes through onNoDoubleClick to one experiment: posting a notification, forcing the orientation,
 * loading a spreadsheet viewer page into the web area, sharing or downloading a spreadsheet,
 * opening a bottom popup, or returning a result to the caller. mAgentWeb is shared state:
 * loadWebView creates it at start and openExcel tears it down and replaces it. The popups and the
 * auto-scroll timer keep their objects in fields so they can be reused or disposed later.
 */
package com.zalmetix.saas.test;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.MainActivity2;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.callback.FileCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.AutoScrollRecyclerView;
import com.just.agentweb.AgentWeb;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

public class TestActivity extends BaseBackMVCActivity {
    /**
     * Parent for every AgentWeb view, and also the view that createPop dims behind its popup.
     */
    LinearLayout llayout;
    /**
     * Built lazily on the first openPopWindow call and reused on later calls, together with
     * contentView.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private EasyPopup mAddPop;
    private AgentWeb mAgentWeb;
    private AutoScrollRecyclerView mRv;

    private AutoScrollRecyclerView mRv1;

    /**
     * Interval subscription from startAuto; it is disposed before a replacement starts and
     * whenever stopAuto runs.
     */
    private Disposable mAutoTask;
    /**
     * Created in testRV; startAuto reads it, so testRV has to run before startAuto.
     */
    private LinearSmoothScroller mScroller;
    private ImageView iv_identy1;
    private LinearLayout ll_identy1;
    private LinearLayout ll_identy2;

    @Override
    protected void initView() {
        // The back button uses this activity as its listener, so its tap falls into the default
        // branch of onNoDoubleClick and finishes the screen.
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("测试页面");

        llayout = (LinearLayout) get(R.id.llayout);

        // Gives llayout an empty web view at start, so openExcel always has a previous instance to
        // remove.
        loadWebView();
    }

    /**
     * Attaches an AgentWeb view filling llayout with no progress bar. openExcel later detaches and
     * destroys it before adding its own.
     */
    private void loadWebView() {
        // Loads an empty URL; a main-frame failure shows the agentweb_error_page layout instead of
        // the browser's own page.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent((ViewGroup) get(R.id.llayout), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .closeIndicator()//不显示进度条
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .createAgentWeb()
                .ready()
                .go("");
        // Gives the web view input focus so the page can receive key and text input.
        mAgentWeb.getWebCreator().getWebView().requestFocus(View.FOCUS_DOWN);
        mAgentWeb.getWebCreator().getWebView().setEnabled(true);
    }

    /**
     * Fills a list of ten labels, then sets up mRv as a vertical list with dividers and builds the
     * scroller that startAuto uses.
     */
    private void testRV() {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            datas.add("测试数据" + i);
        }

        mRv = (AutoScrollRecyclerView) get(R.id.am_rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // This scroller stops with the target item aligned to the top of the list instead of the
        // nearest edge.
        mScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel, so the speed stays the same on any density: at
                // density 2 each pixel takes 1.5 ms, and a 300 px scroll takes 450 ms.
                return 3f / displayMetrics.density;
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void startAuto() {
        // Disposes any running timer first, so repeated calls never leave two timers scrolling at
        // once.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }
        // The first tick comes after 1 s and the next ones every 2 s, carrying 0, 1, 2… and each
        // tick becomes the target position. observeOn moves the ticks from RxJava's background
        // scheduler to the main thread, because the layout manager must only be touched there.
        mAutoTask = Observable.interval(1, 2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mScroller.setTargetPosition(aLong.intValue());
                        mRv1.getLayoutManager().startSmoothScroll(mScroller);
                    }
                });
    }

    private void stopAuto() {
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            // The field is cleared so that the next startAuto finds nothing to dispose.
            mAutoTask = null;
        }
    }

    @Override
    protected void initData() {
        // Html.fromHtml with a flags argument exists only from API 24, so older devices keep the
        // text from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) get(R.id.text)).setText(Html.fromHtml("<color style='color:#ff0000'>待审核</color>", Html.FROM_HTML_MODE_LEGACY));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) get(R.id.text1)).setText(Html.fromHtml("<font color='red'>Hello World</font>", Html.FROM_HTML_MODE_LEGACY));
        }


        ImageView iv = (ImageView) get(R.id.image);
        String imageUrl = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.taopic.com%2Fuploads" +
                "%2Fallimg%2F110603%2F52-11060319503629.jpg&refer=http%3A%2F%2Fimg.taopic" +
                ".com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1651132633&t=00c4cc4e679915e0d03e75841c5ca674";
        // ALL keeps both the downloaded original and the resized result on disk, so reopening the
        // screen can skip the network.
        RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(imageUrl).apply(mRequestOptions).into(iv);
    }

    @Override
    protected void initViewData() {
        // Taps on every listed view are handled by onNoDoubleClick below.
        setOnClickListener(this, R.id.btn_open_notification, R.id.btn_landscape, R.id.btn_portrait, R.id.btn1,
                R.id.btn2, R.id.btn4, R.id.btn5, R.id.btn3);
    }

    private void getMetroData() {
        // Only the success path is overridden, and its body is empty, so the parsed response is
        // dropped.
        AppContext.getApi().getMetro(new JsonCallback<AearTreeResponse>(AearTreeResponse.class) {
            @Override
            public void onSuccess(AearTreeResponse aearTreeResponse, Call call, Response response) {
            }
        });
    }

    @Override
    public void onNoDoubleClick(View view) {
        // Branches on the view id. Any id not listed here, such as the title back button, closes
        // the screen with its exit animation.
        switch (view.getId()) {
            case R.id.btn_open_notification:
                tttt();
                break;
            case R.id.btn_landscape:
                // The orientation stays fixed until another button changes it.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.btn_portrait:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.btn1:
                openExcel();
                break;
            case R.id.btn2:
                shareDialog();
                break;
            case R.id.btn5:
                openPopWindow();
                break;

            case R.id.btn3:
                downExcel();
                break;
            case R.id.btn4: {
                // Sends RESULT_OK with a boolean extra "data" = true back to the starting
                // activity, then closes this one.
                Intent intent = new Intent();
                intent.putExtra("data", true);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * The bottom popup is built on first use and then reused; closing it in any way brings the
     * page back to full brightness.
     */
    public void openPopWindow() {
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.dialog_house_owner_identity, null);
            // Full width and 228 dp high, converted to pixels for the current density.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(this, 228));
            popupWindow.setFocusable(true);
            // A background drawable is set along with focus, so a back press or a tap outside
            // dismisses the popup.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every way of dismissing the popup ends here, which sets the window back to
                    // full opacity.
                    darkenBackground(1f);
                }
            });
        }
        // Shown at the bottom edge of the whole window, anchored to the decor view.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        darkenBackground(0.6f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void darkenBackground(Float bgcolor) {
        // The value becomes the alpha of the whole window: 0.6 leaves 60% opacity and 1 restores
        // it. FLAG_DIM_BEHIND is added on every call and is never removed. A null argument would
        // throw while unboxing.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request code; results are not acted on here.
        TLog.d("requestCode==" + requestCode);
    }

    private void downExcel() {
        String url = "https://res.example/file/2021/04/22/test.xlsx";
        // The downloaded file is only logged by name on success; on failure only the exception
        // message is logged.
        AppContext.getApi().downloadExcle(url, new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                TLog.d("file==" + file.getName());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                TLog.d("e===" + e.getMessage());
            }
        });
    }

    private void shareDialog() {

        File excelFile = new File("sdcard/download/test.xlsx");
        // Without the file, a toast is shown and no share intent is sent.
        if (excelFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //provider authorities
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.zalmetix.saas.provider", excelFile);
                //Granting Temporary Permissions to a URI
                intent.putExtra(Intent.EXTRA_STREAM, apkUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(excelFile));
            }
            intent.setType("application/vnd.ms-excel");
            // setFlags replaces every flag set so far, including the read grant added above, so
            // the grant is added again on the next line.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser lets the user pick the receiving app each time.
            startActivity(Intent.createChooser(intent, "分享文件"));
        } else {
            Toast.makeText(mContext, "分享文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    private void openExcel() {
        // Removes the previous web view's layout from llayout and ends its lifecycle. Without
        // this, the new view would be added next to the old one and the old page would keep
        // running.
        if (mAgentWeb != null) {
            llayout.removeView(mAgentWeb.getWebCreator().getWebParentLayout());
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // Opens an online document viewer page with the spreadsheet's address as its src
        // parameter, and shows the default progress bar, unlike loadWebView.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(llayout, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()//使用默认进度条
                .createAgentWeb()
                .ready()
                .go("http://view.officeapps.live" +
                        ".com/op/view.aspx?src=https://res.example/file/2021/04/22/test" +
                        ".xlsx");
    }

    private void showDialogRv(View view) {

        // The popup and its list are built once; later calls only show the same instance again.
        if (mAddPop == null) {
            mAddPop = EasyPopup.create()//构建EasyPopup实例对象。
                    .setContentView(mContext, R.layout.pop_tab_home_add_rv, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)//设置contentView。
                    .setOnViewListener(new EasyPopup.OnViewListener() {//view操作监听器。
                        @Override
                        public void initViews(View view, EasyPopup easyPopup) {
                        }
                    })
                    .setBackgroundDimEnable(true)//设置是否让背景变暗,默认不变暗。
                    .setFocusAndOutsideEnable(true)//设置是否获取焦点以及是否设置外部可触摸。
                    .apply();//应用样式,构建PopupWindow实例。
            // Three identical entries; only the icon set through setMin is drawn, by the adapter
            // below.
            List<LableBean> lableBeenList = new ArrayList<>();
            LableBean lableBean = new LableBean();
            lableBean.setMin(R.mipmap.icon_add_baobei);
            lableBean.setRange("新增反应");
            LableBean lableBean1 = new LableBean();
            lableBean1.setMin(R.mipmap.icon_add_baobei);
            lableBean1.setRange("新增反应");
            LableBean lableBean2 = new LableBean();
            lableBean2.setMin(R.mipmap.icon_add_baobei);
            lableBean2.setRange("新增反应");
            lableBeenList.add(lableBean);
            lableBeenList.add(lableBean1);
            lableBeenList.add(lableBean2);

            RecyclerView mRV = mAddPop.findViewById(R.id.recyclerView);
            mRV.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // Scrolling is handed to the list itself, and fixed size means adapter updates don't
            // force a re-layout of the popup.
            mRV.setNestedScrollingEnabled(false);
            mRV.setHasFixedSize(true);
            mRV.setFocusable(false);
            BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<LableBean>(mRV, lableBeenList, R.layout.item_pop_tab_home_add_rv) {
                @Override
                public void convert(RecyclerHolder holder, LableBean item, int position) {
                    Glide.with(mContext)
                            .load(item.getMin())
                            .into((ImageView) holder.getView(R.id.iv_icon));
                }
            };
            mRV.setAdapter(mAdapter);
            //设置各个条目的点击事件
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<LableBean>() {
                @Override
                public void onItemClick(View view, LableBean data, int position) {
                    // Every entry reacts the same way, with a debug toast.
                    ToastUtil.showTextToast("DEBUG");
                }
            });
        }
        mAddPop.showAtAnchorView(view, 2, 4, 5, 20);
    }

    private void createPop(Button view, boolean hadArraigned) {
        // 120 × 36 dp converted to pixels becomes the popup's content size.
        int dip2px = ViewUtils.dip2px(mContext, 120);
        int dip2px1 = ViewUtils.dip2px(mContext, 36);


        // Unlike showDialogRv, a new popup is built on every call. It dims only llayout, down to
        // 0.4, not the whole window.
        EasyPopup popup = EasyPopup.create()
                .setContentView(mContext, R.layout.dialog_pop_house_esf_lists_item, dip2px, dip2px1)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setAnimationStyle(R.style.Animleft)
                .setDimView(llayout)
                .setDimValue(0.4f)
                .apply();

        initItemPopView(popup, hadArraigned);

        popup.showAtAnchorView(view, 0, 1);
    }

    private void initItemPopView(EasyPopup easyPopup, boolean hadArraigned) {
        TextView tvArraigned = easyPopup.findViewById(R.id.tvArraigned);
        TextView tvCheck = easyPopup.findViewById(R.id.tvCheck);
        TextView tvDelete = easyPopup.findViewById(R.id.tvDelete);

        // Exactly one of the two status actions is visible, chosen by the flag. tvDelete's
        // visibility is left as the layout defines it.
        if (hadArraigned) {
            tvArraigned.setVisibility(View.VISIBLE);
            tvCheck.setVisibility(View.GONE);
        } else {
            tvArraigned.setVisibility(View.GONE);
            tvCheck.setVisibility(View.VISIBLE);
        }

        // Each action only writes a distinct log line; none of them closes the popup.
        tvArraigned.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                TLog.d("11");
            }
        });
        tvCheck.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                TLog.d("222");
            }
        });
        tvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                TLog.d("333");
            }
        });
    }

    private void tttt() {
        Intent intent = new Intent(this, MainActivity2.class);
        // Request code 0 with no flags. A tap on the notification opens MainActivity2.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        // Posts under id 1, the same id createNotify uses, so each one replaces the other.
        NotificationUtils.notify(1, new Utils.Consumer<NotificationCompat.Builder>() {
            @Override
            public void accept(NotificationCompat.Builder builder) {
                builder.setContentTitle("通知")
                        .setContentText("发来一条消息")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(pi)
                        .setVibrate(new long[]{0, 1000, 1000, 1000})
                        .setLights(Color.GREEN, 1000, 1000)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText("这是一个美好的夜晚，我一个人在电脑面前写代码"))
                        .setPriority(NotificationCompat.PRIORITY_MIN)
                        .build();
            }
        });

    }

    private void createNotify() {
        Intent intent = new Intent(this, MainActivity2.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes an earlier notification with id 1 before posting the new one.
        manager.cancel(1);
        // Notification channels exist only from API 26. Creating the "default" channel again with
        // the same id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, "default")
                .setContentTitle("通知")
                .setContentText("发来一条消息")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pi)
                .setVibrate(new long[]{0, 1000, 1000, 1000})
                .setLights(Color.GREEN, 1000, 1000)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("这是一个美好的夜晚，我一个人在电脑面前写代码"))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        // The builder uses the same "default" channel id that is created above.
        manager.notify(1, notification);
    }

    private void DatePick() {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_test;
    }
}
