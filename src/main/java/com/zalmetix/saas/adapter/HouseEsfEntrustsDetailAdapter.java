/*
 * Binds entrustment agreement records: agreement code, expiry date, upload date, uploader, an
 * audit state label, and a nested three-column grid of the record's file images. Tapping an image
 * maps the file list to watermarked URLs and records the on-screen bounds of the visible
 * thumbnails. It then opens PreviewImageTrendActivity at the tapped index, with the file type name
 * as title. The context must be an Activity, since both the width measurement and the preview
 * launch cast it.
 */
package com.zalmetix.saas.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.PreviewImageTrendActivity;
import com.zalmetix.saas.entity.HouseEntrustsDetailResponse;
import com.zalmetix.saas.entity.ImagePreviewBean;
import com.zalmetix.saas.utils.WaterMarkOSSUrlUtil;
import com.previewlibrary.GPreviewBuilder;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HouseEsfEntrustsDetailAdapter extends BaseQuickAdapter<HouseEntrustsDetailResponse.DataBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Passed to the preview screen as its title and fixed for the adapter's lifetime.
     */
    private String mFileTypeName;

    public HouseEsfEntrustsDetailAdapter(Context mContext, List<HouseEntrustsDetailResponse.DataBean> list, String FileTypeName) {
        super(R.layout.item_house_esf_entrusts_detail, list);
        this.mContext = mContext;
        this.mFileTypeName = FileTypeName;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseEntrustsDetailResponse.DataBean item) {
        helper.setText(R.id.tv_agreement_code, item.getAgreementCode())
                .setText(R.id.tv_agreement_dated, item.getAgreementExpiredDate())
                .setText(R.id.tv_upload_date, item.getInDate())
                .setText(R.id.tv_upload_person, item.getInUserName());
        // Only audit states 0, 1 and 2 set the label: under review, approved and rejected.
        if (item.getAuditStatus() == 0) {
            helper.setText(R.id.tv_state, "审核中");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#FF734D"));
        } else if (item.getAuditStatus() == 1) {
            helper.setText(R.id.tv_state, "审核通过");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#4AA53C"));
        } else if (item.getAuditStatus() == 2) {
            helper.setText(R.id.tv_state, "被驳回");
            helper.setTextColor(R.id.tv_state, Color.parseColor("#F55750"));
        }
        // Without files the grid's adapter is cleared, so a recycled row does not show the images
        // of a previous item.
        if (item.getFiles() != null && item.getFiles().size() > 0) {
            RecyclerView mRvImage = helper.getView(R.id.rv_image);
            // Casting mContext to Activity throws ClassCastException for any other kind of
            // context.
            int width = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(32);
            // 三列网格，图片边长按屏幕宽度计算
            mRvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
            mRvImage.setNestedScrollingEnabled(false);
            // A new grid adapter is created on each bind from this item's file list.
            BaseRecyclerAdapter imageAdapter = new BaseRecyclerAdapter(mRvImage, item.getFiles(), R.layout.item_image) {
                @Override
                public void convert(RecyclerHolder holder, Object item, int position) {
                    int contentWidth = width - DensityUtil.dip2px(24);
                    // Example: a 1080 px screen at density 3 gives width 1080 − 96 = 984, content
                    // 984 − 72 = 912, and a 304 px square. Each tile also gets a 12 dp (36 px)
                    // right and bottom margin.
                    int imageSize = contentWidth / 3;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageSize, imageSize);
                    lp.setMargins(0, 0, DensityUtil.dip2px(12), DensityUtil.dip2px(12));
                    holder.setUrlImageView(HouseEsfEntrustsDetailAdapter.this.mContext, R.id.iv_image, (String) item, R.drawable.sample_placeholder)
                            .setLayoutParams(R.id.iv_image, lp);
                }
            };
            mRvImage.setAdapter(imageAdapter);
            // The lambda's own item parameter is named item2, so item here is the outer record,
            // whose full file list goes to the preview. position picks the starting image.
            imageAdapter.setOnItemClickListener((v, item2, position) -> {
                imageBrower((GridLayoutManager) mRvImage.getLayoutManager(), WaterMarkOSSUrlUtil.spliceWaterMarkUrl(item.getFiles()), position);
            });
        } else {
            RecyclerView mRvImage = helper.getView(R.id.rv_image);
            mRvImage.setAdapter(null);
        }
    }

    /**
     * Returns without opening anything for a null or empty list.
     */
    private void imageBrower(GridLayoutManager gridLayoutManager, List<String> images, int position) {
        if (images == null || images.size() <= 0) {
            return;
        }
        List<ImagePreviewBean> imagePreviewBeans = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imagePreviewBeans.add(new ImagePreviewBean(images.get(i)));
        }
        // Bounds are given only to positions from the first visible one to the end. A tile whose
        // view is not found gets an empty Rect, and earlier positions get no bounds here.
        for (int i = gridLayoutManager.findFirstVisibleItemPosition(); i < imagePreviewBeans.size(); i++) {
            View view = gridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (view != null) {
                ImageView thumbView = (ImageView) view.findViewById(R.id.iv_image);
                thumbView.getGlobalVisibleRect(bounds);
            }
            imagePreviewBeans.get(i).setBounds(bounds);
        }
        // Download is turned off through the extra, the title is the file type name, and a dot
        // indicator is used.
        GPreviewBuilder.from((Activity) mContext).to(PreviewImageTrendActivity.class)
                .putExtra("EXTRA_ENABLE_DOWNLOAD", false)
                .putExtra("EXTRA_TITLE", mFileTypeName)
                .setData(imagePreviewBeans)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();//启动
    }

}
