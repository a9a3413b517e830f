/*
 * A manual test screen whose buttons, registered in initViewData and routed through
 * onNoDoubleClick, post a notification, switch the screen orientation, show a spreadsheet in an
 * embedded web view, share or download a spreadsheet, open a bottom panel, or return a result to
 * the caller. The bottom panel is built once in initView and reused. Its image picker goes out
 * through PictureSelector with request code 1, and onActivityResult puts the chosen file into the
 * panel's image view. Showing the panel fades the whole window through darkenBackground, and the
 * panel's dismiss listener restores it.
 */
package com.zalmetix.saas;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.zalmetix.saas.entity.AearTreeResponse;
import com.zalmetix.saas.entity.LableBean;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.utils.callback.FileCallback;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.just.agentweb.AgentWeb;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 测试页面
 */

public class TestActivity extends BaseBackMVCActivity {

    /**
     * Built lazily on the first showDialogRv call and reused afterwards, so its list of items is
     * filled only once.
     */
    private EasyPopup mAddPop;

    /**
     * Created by showPopwindow during initView; openPopWindow relies on it already existing.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private LinearLayout ll_identy1, ll_identy2;
    /**
     * Image view inside the bottom panel; onActivityResult sets its picture and stores the picked
     * file path as its tag.
     */
    private ImageView iv_identy1;

    /**
     * Parent for the embedded web view in openExcel and the dimmed view for popups made by
     * createPop.
     */
    LinearLayout llayout;
    /**
     * Replaced with a new instance on every openExcel call.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("测试页面");

        // Looked up here, before openExcel or createPop can use it as a parent or dim view.
        llayout = get(R.id.llayout);

        // Builds the bottom panel up front so openPopWindow can show it directly.
        showPopwindow();
    }

    @Override
    protected void initData() {
        //需要显示的文字  待审核
        String text = "<color style='color:#ff0000'>待审核</color>";
        TextView tv = get(R.id.text);
        tv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));

        TextView tv1 = get(R.id.text1);
        // The font tag's color attribute is one the framework HTML parser turns into a text color
        // span.
        tv1.setText(Html.fromHtml("<font color='red'>Hello World</font>", Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    protected void initViewData() {
        // Every id listed here is handled by a case in onNoDoubleClick.
        setOnClickListener(this, R.id.btn_open_notification,
                R.id.btn_landscape, R.id.btn_portrait,
                R.id.btn1, R.id.btn2,
                R.id.btn4,R.id.btn5,
                R.id.btn3);
    }

    /**
     * Requests metro data through the shared API; JsonCallback parses the reply into an
     * AearTreeResponse before onSuccess is called.
     */
    private void getMetroData() {
        AppContext.getApi().getMetro(new JsonCallback<AearTreeResponse>(AearTreeResponse.class) {


            @Override
            public void onSuccess(AearTreeResponse baseResponse, Call call, Response response) {
            }
        });
    }

    /**
     * Click dispatcher for every registered button; clicks pass through the no-double-click filter
     * first.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_notification:
                tttt();
                break;
            case R.id.btn_landscape:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                break;
            case R.id.btn_portrait:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖直方向
                break;
            case R.id.btn1:
                openExcel();
                break;
            case R.id.btn2:
                shareDialog();
                break;
            case R.id.btn3:
                downExcel();
                break;
            case R.id.btn5:
                openPopWindow();
                break;
            case R.id.btn4:
                // Closes the screen with RESULT_OK and a boolean extra "data" set to true, which
                // the caller reads in its own onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("data", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Any other view that reports to this listener lands here and closes the screen with
            // its exit animation.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * Anchors the panel to the bottom of the whole window and drops the window alpha to 0.6; the
     * dismiss listener from showPopwindow sets it back to 1.
     */
    public void openPopWindow() {
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        darkenBackground(0.6f);
    }

    /**
     * 初始化底部弹窗
     */
    private void showPopwindow() {

        // Inflated with a null parent, so the layout root's own size params are ignored and the
        // PopupWindow size set below decides the panel size.
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_house_owner_identity, null);
        ll_identy1 = contentView.findViewById(R.id.ll_identy1);
        iv_identy1 = contentView.findViewById(R.id.iv_identy1);
        ll_identy1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the gallery for a single image compressed by ImageFileCompressEngine; the
                // selection comes back to onActivityResult under request code 1.
                PictureSelector.create(TestActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(1);
            }
        });
        // Full width and 228 dp tall, converted to pixels for the device density.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dip2px(this, 228));
        // A focusable popup receives key events, so the back key dismisses it instead of leaving
        // the screen.
        popupWindow.setFocusable(true);
        // 设置popwindow的背景,必须，否则点击父界面或者空白处，popwindow无法消失
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.window_bottom_in_bottom_out);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 fade applied by openPopWindow whenever the panel closes, whether
                // by outside touch, back key or code.
                darkenBackground(1f);
            }
        });
    }

    /**
     * Fades the activity window itself rather than a separate overlay: 0.6 makes it partly
     * transparent while the panel is up, and 1 makes it opaque again. The boxed Float is unboxed
     * on assignment, so a null argument throws NullPointerException.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.d("requestCode==" + requestCode);
        // Handles only a successful result from the panel's gallery request; a cancelled pick
        // leaves the image view as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                List<LocalMedia> selectListPic = PictureSelector.obtainSelectorList(data);
                // An empty selection changes nothing; otherwise only the first item is used.
                if (selectListPic.size() > 0) {
                    String path;
                    // Uses the compressed copy when compression ran, and the original path
                    // otherwise.
                    if (selectListPic.get(0).isCompressed()) {
                        path = selectListPic.get(0).getCompressPath();
                    } else {
                        path = selectListPic.get(0).getPath();
                    }
                    iv_identy1.setImageURI(Uri.parse(path));
                    // The tag keeps the raw path on the view so the chosen file can be read back
                    // from it later.
                    iv_identy1.setTag(path);
                    TLog.d(path);
                }
            }
        }
    }

    /**
     * Downloads a fixed spreadsheet through the shared API; FileCallback hands over the saved File
     * on success or the exception on failure, and both outcomes are only logged.
     */
    private void downExcel() {
        String url = "https://res.example/file/2021/04/22/test.xlsx";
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

    /**
     * Shares a spreadsheet at a fixed relative path through the system chooser, or shows a toast
     * when that file is absent.
     */
    private void shareDialog() {
        File f;
        f = new File("sdcard/download/test.xlsx");
        if (f.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // From API 24, passing a file URI to another app throws FileUriExposedException, so a
            // content URI from the FileProvider with this authority is sent instead, together with
            // a read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //com.**.**应该是你的包名，加上.provider
                Uri uri = FileProvider.getUriForFile(mContext, "com.zalmetix.saas.provider", f);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            }
            intent.setType("application/vnd.ms-excel");
            // setFlags replaces every flag set so far, including the read grant added above, which
            // is why the grant is added again on the next line.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "分享文件"));
        } else {
            Toast.makeText(mContext, "分享文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Embeds a web view filling llayout with a default progress bar and loads an online document
     * viewer page, which is given the spreadsheet's address as its src parameter.
     */
    private void openExcel() {
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(llayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()//使用默认进度条
                .createAgentWeb()
                .ready()
                .go("http://view.officeapps.live.com/op/view.aspx?src=https://res.example/file/2021/04/22/test.xlsx");
    }

    /**
     * Shows a popup anchored to parent that lists three identical entries; only the first call
     * builds the popup and its list.
     */
    private void showDialogRv(View parent) {
        if (mAddPop == null) {
            mAddPop = EasyPopup.create()
                    .setContentView(mContext, R.layout.pop_tab_home_add_rv, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT).setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View view, final EasyPopup popup) {

                        }
                    })
                    .setBackgroundDimEnable(true)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            List<LableBean> itemsList = new ArrayList<>();
            LableBean bean = new LableBean();
            bean.setMin(R.mipmap.icon_add_baobei);
            bean.setRange("新增反应");
            LableBean bean2 = new LableBean();
            bean2.setMin(R.mipmap.icon_add_baobei);
            bean2.setRange("新增反应");
            LableBean bean3 = new LableBean();
            bean3.setMin(R.mipmap.icon_add_baobei);
            bean3.setRange("新增反应");
            itemsList.add(bean);
            itemsList.add(bean2);
            itemsList.add(bean3);
            RecyclerView recyclerView = mAddPop.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            // Each row only loads the item's icon resource, read with getMin, into iv_icon through
            // Glide.
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<LableBean>(recyclerView, itemsList, R.layout.item_pop_tab_home_add_rv) {
                @Override
                public void convert(RecyclerHolder helper, LableBean item, int position) {
                    Glide.with(mContext).load(item.getMin()).into((ImageView) helper.getView(R.id.iv_icon));
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object model, int position) {
                    // Every row click shows the same DEBUG toast, whatever the position.
                    ToastUtil.showTextToast("DEBUG");
                }
            });
        }
        // Positioned relative to parent using the popup library's gravity codes, followed by x and
        // y offsets.
        mAddPop.showAtAnchorView(parent, 2, 4, 5, 20);
    }

    private void createPop(Button btn_more, boolean isYA) {

        // A new 120 by 36 dp popup is built on every call; it dims llayout to 0.4 rather than the
        // whole window and slides in with the Animleft style.
        EasyPopup popup = EasyPopup.create()
                .setContentView(mContext, R.layout.dialog_pop_house_esf_lists_item, ViewUtils.dip2px(mContext, 120), ViewUtils.dip2px(mContext, 36))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setAnimationStyle(R.style.Animleft)
                .setDimView(llayout)
                .setDimValue(0.4f)
                .apply();
        initItemPopView(popup, isYA);
        popup.showAtAnchorView(btn_more, 0, 1);
    }

    /**
     * isYA decides which one of the two status actions is visible, while delete stays visible in
     * both cases; each action only writes a log line.
     */
    private void initItemPopView(final EasyPopup mAddPop, boolean isYA) {
        TextView mTvArraigned = mAddPop.findViewById(R.id.tvArraigned);
        TextView mTvCheck = mAddPop.findViewById(R.id.tvCheck);
        TextView mTvDelete = mAddPop.findViewById(R.id.tvDelete);
        if (isYA) {
            mTvArraigned.setVisibility(View.VISIBLE);
            mTvCheck.setVisibility(View.GONE);
        } else {
            mTvArraigned.setVisibility(View.GONE);
            mTvCheck.setVisibility(View.VISIBLE);
        }
        mTvArraigned.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                TLog.d("11");
            }
        });
        mTvCheck.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                TLog.d("222");
            }
        });
        mTvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                TLog.d("333");
            }
        });


    }

    private void DatePick() {
    }

    /**
     * 代码点击：发出提示音、手机振动、发送一个通知
     */
    private void tttt() {
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity2.class), 0);
        NotificationUtils.notify(1, new Utils.Consumer<NotificationCompat.Builder>() {
            @Override
            public void accept(NotificationCompat.Builder builder) {
                // The vibration pattern alternates off and on times in milliseconds: start at
                // once, buzz 1000, pause 1000, buzz 1000; the light blinks green 1000 ms on and
                // 1000 ms off.
                builder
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
            }
        });
    }

    /**
     * 代码点击：发出提示音、手机振动、发送一个通知
     */
    private void createNotify() {
        // Posts the same content directly through NotificationManager, first cancelling any
        // notification already showing under id 1.
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity2.class), 0);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(1);
        // Channels exist only from API 26, and the "default" id passed to the builder below must
        // match this channel or the notification is not shown there; creating a channel that
        // already exists keeps the importance the user has set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_HIGH);
        /*
        IMPORTANCE_NONE   //关闭通知
        IMPORTANCE_MIN  //开启通知，不会弹出，但没有提示音，状态栏中无显示
        IMPORTANCE_LOW  //开启通知，不会弹出，不发出提示音，状态栏中显示
        IMPORTANCE_DEFAULT   //开启通知，不会弹出，发出提示音，状态栏中显示
        IMPORTANCE_HIGH //开启通知，会弹出，发出提示音，状态栏中显示
 */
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
                //使用默认的灯光效果,声音/振动/灯光
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText("这是一个美好的夜晚，我一个人在电脑面前写代码"))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();

        // Uses id 1 again, matching the cancel above.
        manager.notify(1, notification);
    }

    @Override
    protected int getLayoutID() {
        // Layout that holds the buttons and text views looked up in initView and initData.
        return R.layout.activity_test;
    }
}
