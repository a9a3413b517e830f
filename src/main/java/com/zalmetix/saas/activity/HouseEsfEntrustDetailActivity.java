/*
 * Shows the entries of one entrust-file group for a house and lets the user view their images or
 * open an edit screen. initData reads the house id, the group bean and an enable flag from the
 * intent, then houseEntrustDetail fetches the entries, and setViewData binds them into a list with
 * audit labels. Tapping a row copies it into a HouseEntrustFilesResponse.DataBean and opens an
 * image preview with request code 1. A RESULT_OK from that preview, or a matching EventBus event,
 * reloads the list. The EventBus registration made in initView is undone in onDestroy.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEntrustFilesResponse;
import com.zalmetix.saas.entity.HouseEntrustsDetailResponse;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.previewlibrary.GPreviewBuilder;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Members used below but not declared here, such as get(id), mContext, the title bar and the
 * loading view, come from BaseBackMVCActivity.
 */
public class HouseEsfEntrustDetailActivity extends BaseBackMVCActivity {

    /**
     * The id is read with a default of 0 and passed on to the upload and preview screens under the
     * same literal key.
     */
    public static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";

    /**
     * The value must be a serializable HouseEntrustFilesResponse.DataBean; initData uses it at
     * once for the title.
     */
    public static final String EXTRA_ENTRUST_BEAN = "EXTRA_ENTRUST_BEAN"; //文件分组

    /**
     * When this flag is false, the list is hidden and ll_show is shown instead; the flag defaults
     * to true when absent.
     */
    public static final String EXTRA_ENABLE_ENTRUST = "EXTRA_ENABLE_ENTRUST";

    RecyclerView recyclerView;
    LinearLayout mLinearLayout;

    private int mHouseId;
    /**
     * This id must be above 0 before the agreement edit branch of onNoDoubleClick will navigate;
     * otherwise that branch only shows a toast.
     */
    private int mEntrustId;

    /**
     * The group's file type chooses the edit path, and its type name titles both this screen and
     * the attachment viewer.
     */
    private HouseEntrustFilesResponse.DataBean mEntrustBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_esf_entrust_detail;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        // The isRegistered check stops a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        mHouseId = getIntent().getIntExtra(EXTRA_HOUSE_ID, 0);
        // If this extra is missing, the getFileTypeName call on the next line throws a
        // NullPointerException.
        mEntrustBean = (HouseEntrustFilesResponse.DataBean) getIntent().getSerializableExtra(EXTRA_ENTRUST_BEAN);
        boolean isEnable = getIntent().getBooleanExtra(EXTRA_ENABLE_ENTRUST, true);
        getBaseTitleBar().setCenterTitle(mEntrustBean.getFileTypeName());
        mLinearLayout = (LinearLayout) get(R.id.ll_show);
        recyclerView = (RecyclerView) get(R.id.recyclerView);
        if (isEnable) {
            recyclerView.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
        }
        // The fetch runs even when the list is hidden, so the hidden RecyclerView still gets
        // filled.
        houseEntrustDetail();
    }


    @Override
    protected void initViewData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        // Any click id other than btn_right_2 falls to default and closes the screen, including
        // the back button wired to this listener in initView.
        switch (v.getId()) {
            case R.id.btn_right_2: //文件编辑
                // File type 1 edits the entrust agreement by its id; every other type opens the
                // parts upload screen with the whole group bean.
                if (mEntrustBean.getFileType() == 1) {
                    if (mEntrustId > 0) {  //委托协议
                        Intent entrustIntent = new Intent(mContext, HouseEsfEntrustUploadActivity.class);
                        entrustIntent.putExtra("EXTRA_HOUSE_ID", mHouseId);
                        entrustIntent.putExtra("EXTRA_ENTRUST_ID", mEntrustId);
                        startAnimationActivity(entrustIntent);
                    } else {
                        ToastUtil.showTextToast("正在获取委托协议信息...");
                    }
                } else {
                    Intent fileIntent = new Intent(mContext, HouseEsfPartsUploadActivity.class);
                    fileIntent.putExtra("EXTRA_ENTRUST_BEAN", mEntrustBean);
                    fileIntent.putExtra("EXTRA_HOUSE_ID", mHouseId);
                    startAnimationActivity(fileIntent);
                    // Only this branch closes the detail screen, so leaving the parts upload
                    // screen skips past it.
                    finish();
                }
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 显示审核状态
     *
     * @param auditStatus
     */
    private void initSuditStatus(int auditStatus) {
        // Status 0 shows the pending label and leaves the title bar alone; any other value hides
        // the label and puts an icon plus the "编辑" text on right2, with clicks routed to
        // onNoDoubleClick.
        if (auditStatus == 0) {
            get(R.id.tv_audit_status).setVisibility(View.VISIBLE);
        } else {
            get(R.id.tv_audit_status).setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_bianji);
            // setCompoundDrawables does not size the drawable, so without these bounds the icon
            // would have zero size and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            getBaseTitleBar().right2.setCompoundDrawables(drawable, null, null, null);
            getBaseTitleBar().right2.setCompoundDrawablePadding(DensityUtil.dip2px(5));
            getBaseTitleBar().right2.setTextColor(Color.parseColor("#666666"));
            getBaseTitleBar().setRight2Button("编辑", this);
        }
    }

    /**
     * 委托文件详情
     */
    private void houseEntrustDetail() {
        // hideLoadingView is called in onAfter, which receives both the response and any
        // exception, so the loading view is hidden there.
        showLoadingView();
        AppContext.getApi().houseEntrustDetail(mHouseId, new JsonCallback<HouseEntrustsDetailResponse>(
                HouseEntrustsDetailResponse.class) {
            @Override
            public void onAfter(HouseEntrustsDetailResponse response, Exception e) {
                super.onAfter(response, e);
                hideLoadingView();
            }

            @Override
            public void onSuccess(HouseEntrustsDetailResponse response, Call call, Response response2) {
                // A null response, null data or an empty list returns without calling setViewData,
                // so rows already shown stay as they were.
                if (response != null && response.getData() != null) {
                    if (response.getData().size() > 0) {
                        setViewData(response.getData());
                    }
                }
            }
        });
    }

    /**
     * 数据解析
     *
     * @param datalist
     */
    private void setViewData(final List<HouseEntrustsDetailResponse.DataBean> datalist) {
        // Each call builds a fresh layout manager and adapter, so a reload replaces the whole list
        // rather than merging into it.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerView, datalist, R.layout.item_house_entrust_v2) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                HouseEntrustsDetailResponse.DataBean bean = (HouseEntrustsDetailResponse.DataBean) item;
                // Only the first file becomes the thumbnail; with no files an empty string is
                // passed and sample_placeholder is the fallback drawable.
                String pathUrl = bean.getFiles() == null || bean.getFiles().size() == 0 ? "" : bean.getFiles().get(0);
                holder.setUrlImageView(mContext, R.id.iv_image, pathUrl, R.drawable.sample_placeholder)
                        .setText(R.id.tv_type_name, bean.getFileTypeName())
                        .setText(R.id.tv_date, bean.getInDate());
                //审核记录：0、待审核；1、通过；2、驳回
                if (bean.getAuditStatus() == 0) {
                    // Values other than 0, 1 and 2 set nothing, so a recycled row keeps whatever
                    // status text and colour it showed last.
                    holder.setText(R.id.tv_status, "待审核").setTextColor(R.id.tv_status, Color.parseColor("#FF7F40"));
                } else if (bean.getAuditStatus() == 1) {
                    holder.setText(R.id.tv_status, "审核通过").setTextColor(R.id.tv_status, Color.parseColor("#319B36"));
                } else if (bean.getAuditStatus() == 2) {
                    holder.setText(R.id.tv_status, "驳回").setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int pos) {
                // The row comes from the captured datalist by position, which is the same list the
                // adapter was built with.
                HouseEntrustsDetailResponse.DataBean tempBean = datalist.get(pos);
                List<String> picList = new ArrayList<>();
                // getFiles() is copied only when it is not null, like the thumbnail code in convert,
                // so a row whose files are null opens no preview.
                if (tempBean.getFiles() != null) {
                    picList.addAll(tempBean.getFiles());
                }
                // The preview screen takes its EXTRA_BEAN as the group bean type, so the row's
                // fields are copied field by field into a new instance.
                HouseEntrustFilesResponse.DataBean dataBean = new HouseEntrustFilesResponse.DataBean();
                dataBean.setAuditStatus(tempBean.getAuditStatus());
                dataBean.setId(tempBean.getId());
                dataBean.setInDate(tempBean.getInDate());
                dataBean.setAgreementExpiredDate(tempBean.getAgreementExpiredDate());
                dataBean.setFileTypeName(tempBean.getFileTypeName());
                dataBean.setInUserName(tempBean.getInUserName());
                dataBean.setFileType(tempBean.getFileType());
                dataBean.setHouseId(tempBean.getHouseId());
                dataBean.setFiles(tempBean.getFiles());
                dataBean.setGroupName(tempBean.getGroupName());
                dataBean.setAgreementCode(tempBean.getAgreementCode());
                // isFirst is true only for the top row (pos 0), and the picture URLs pass through
                // the watermark splicer before preview.
                imageBrowers((LinearLayoutManager) recyclerView.getLayoutManager(), WaterMarkOSSUrlUtil.spliceWaterMarkUrl(picList), dataBean, pos == 0);
            }
        });
    }

    //图片浏览
    private void imageBrowers(LinearLayoutManager layoutManager, List<String> urlList, final HouseEntrustFilesResponse.DataBean bean, boolean isFirst) {
        // With no URLs, no preview opens and nothing else happens.
        if (urlList == null || urlList.size() <= 0) {
            return;
        }
        List<ImagePreviewBean> pathList = new ArrayList<ImagePreviewBean>();
        for (int i = 0; i < urlList.size(); i++) {
            pathList.add(new ImagePreviewBean(urlList.get(i)));
        }
        int firstPositon = layoutManager.findFirstVisibleItemPosition();
        for (int i = firstPositon; i < pathList.size(); i++) {
            View cell = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (cell != null) {
                ImageView thumbView = (ImageView) cell.findViewById(R.id.iv_image);
                thumbView.getGlobalVisibleRect(bounds);
            }
            pathList.get(i).setBounds(bounds);
        }
        // The request code 1 given to start matches the check in onActivityResult, and the preview
        // always opens on the first image.
        GPreviewBuilder.from((Activity) mContext)
                .to(EntrustManagerDetailActivity.class)
                .putExtra("EXTRA_HOUSE_ID", mHouseId)
                .putExtra("EXTRA_BEAN", bean)
                .putExtra("EXTRA_HOUSE_FIRST", isFirst)
                .setSingleShowType(false)
                .setData(pathList)
                .setCurrentIndex(0)
                .setSingleFling(true)
                .start(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview started with code 1 reloads; a cancel or any other
        // code leaves the list untouched.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            houseEntrustDetail();
        }
    }

    /**
     * 初始委托附件
     */
    private void initAttachment(final List<String> files) {
        // A null or empty list hides rl_image; otherwise the files fill a three-column grid.
        if (files != null && files.size() > 0) {
            get(R.id.rl_image).setVisibility(View.VISIBLE);
            final RecyclerView recyclerView = (RecyclerView) get(R.id.rv_image);
            // Worked example: on a 1080-pixel-wide screen where dip2px(32) is 96 and dip2px(24) is
            // 72, width is 984 and each square cell is (984 - 72) / 3 = 304 pixels.
            final int width = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(32);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Turning off nested scrolling keeps the grid from taking part in nested scrolling, so
            // it moves with its parent.
            recyclerView.setNestedScrollingEnabled(false);
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerView, files, R.layout.item_image) {
                @Override
                public void convert(RecyclerHolder holder, Object item, int position) {
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                    int singleW = (width - DensityUtil.dip2px(24)) / 3;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(singleW, singleW);
                    // The right and bottom margins of 12 dp give the gaps between cells that the
                    // 24 dp subtracted for singleW makes room for.
                    layoutParams.setMargins(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(12));
                    holder.setUrlImageView(mContext, R.id.iv_image, (String) item, R.drawable.sample_placeholder).setLayoutParams(R.id.iv_image, layoutParams);
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, Object item, int pos) {
                    // The full, watermarked file list opens at the tapped grid position, not just
                    // the tapped image.
                    imageBrower((GridLayoutManager) recyclerView.getLayoutManager(), WaterMarkOSSUrlUtil.spliceWaterMarkUrl(files), pos);
                }
            });
        } else {
            get(R.id.rl_image).setVisibility(View.GONE);
        }
    }

    /**
     * 图片浏览
     *
     * @param layoutManager
     * @param urlList
     */
    private void imageBrower(GridLayoutManager layoutManager, List<String> urlList, int index) {
        // An empty or null list returns before any preview is built.
        if (urlList == null || urlList.size() <= 0) {
            return;
        }
        List<ImagePreviewBean> pathList = new ArrayList<ImagePreviewBean>();
        for (int i = 0; i < urlList.size(); i++) {
            pathList.add(new ImagePreviewBean(urlList.get(i)));
        }
        int firstPositon = layoutManager.findFirstVisibleItemPosition();
        for (int i = firstPositon; i < pathList.size(); i++) {
            View cell = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (cell != null) {
                ImageView thumbView = (ImageView) cell.findViewById(R.id.iv_image);
                thumbView.getGlobalVisibleRect(bounds);
            }
            pathList.get(i).setBounds(bounds);
        }
        // This viewer opens at the given index with downloads turned off and a dot indicator;
        // start has no request code here, so onActivityResult does not reload after it.
        GPreviewBuilder.from((Activity) mContext)
                .to(PreviewImageTrendActivity.class)
                .putExtra("EXTRA_ENABLE_DOWNLOAD", false)
                .putExtra("EXTRA_TITLE", mEntrustBean.getFileTypeName())
                .setData(pathList)
                .setCurrentIndex(index)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in initView, so the destroyed activity receives no further
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 移动端消息通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        // 事件类型 7：刷新委托文件
        if (Constants.EVENT_HOUSE_ESF_ENTRUST_UPLOAD == event.getEventType()) {
            houseEntrustDetail();
        }
    }
}
