/*
 * Loads an estate's plane image and its building list from the API, then shows the image in an
 * ImageDotLayout with one text label per building pinned at a relative position. initData reads
 * the estate id and starts the request. The success callback passes the data to initIcon. initIcon
 * loads the image bitmap through Glide and, once it is ready, renders each building's name into
 * its own bitmap with x and y fractions before handing the image and the labels to the layout.
 */
package com.zalmetix.saas.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseEstatePlaneImageResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageDotLayout;
import com.dorvenor.sheep.common.imageloder.GlideApp;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EstatePlaneImageActivity extends BaseBackMVCActivity {
    public static final String EXTRA_HOUSE_ESTATE_ID="EXTRA_HOUSE_ESTATE_ID";
    private ImageDotLayout mImageDotLayout;

    /**
     * Estate id taken from the intent, 0 when the extra is absent; it is the only key the API
     * request sends.
     */
    private int mEstateId;

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_estate_plane_image;
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("");
        mImageDotLayout = get(R.id.image_dot);
        setOnClickListener(this, R.id.tv_left_back);
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {
        mEstateId = getIntent().getIntExtra(EXTRA_HOUSE_ESTATE_ID,0);
        // Must run after mEstateId is set, because the request reads the field.
        getEstateHousePlaneImage();
    }

    @Override
    public void onNoDoubleClick(View v) {
        finishAnimationActivity();
    }

    private void getEstateHousePlaneImage(){
        AppContext.getApi().getEstateHousePlaneImage(mEstateId, new JsonCallback<HouseEstatePlaneImageResponse>(HouseEstatePlaneImageResponse.class) {
            @Override
            public void onSuccess(HouseEstatePlaneImageResponse o, Call call, Response response) {
                // A null data body leaves the screen empty and shows no error.
                if (o.getData() != null) {
                    initIcon(o.getData());
                }
            }
        });
    }
    private void initIcon( final HouseEstatePlaneImageResponse.DataBean data) {
        // With no buildings the image itself is never loaded, so an estate with a picture but an
        // empty or null building list shows nothing.
        if (data.getBuildingList()!=null&&data.getBuildingList().size()>0) {
            final List<ImageDotLayout.IconBean> iconBeanList = new ArrayList<>();
            GlideApp.with(mContext).asBitmap().load(data.getImagePath())
                    .placeholder(R.drawable.sample_placeholder)
                    .error(R.drawable.sample_placeholder)
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                    int bWidth = bitmap.getWidth();
                    int bHeigth = bitmap.getHeight();
                    //图片适配宽高
                    int width = 800;
                    // Height that keeps the bitmap's aspect ratio at the fixed width; the
                    // multiplication runs before the integer division, so a 1600x1200 bitmap gives
                    // 800*1200/1600 = 600.
                    int height = width*bHeigth/bWidth;
                    for (int i=0; i<data.getBuildingList().size(); i++) {
                        //x轴、y轴百分比
                        float sx = (float) data.getBuildingList().get(i).getCoordinateLeft() / width;//百分比
                        float sy = (float) data.getBuildingList().get(i).getCoordinateTop() / height;//百分比
                        TLog.i("bWidth:"+bWidth+" bHeight:"+bHeigth+"width:"+width+" height:"+height+" left:"+data.getBuildingList().get(i).getCoordinateLeft()+" top:"+data.getBuildingList().get(i).getCoordinateTop()+" sx:"+sx+" sy:"+sy);
                        //用布局生成需要展示的view
                        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_estate_name, null);
                        TextView tvName = view.findViewById(R.id.tv_build_no);
                        tvName.setText(data.getBuildingList().get(i).getName());
                        //全部展开
                        view.setDrawingCacheEnabled(true);
                        // Measuring with UNSPECIFIED lets the label take its natural text size,
                        // and the layout call gives it those bounds; the drawing cache captured
                        // below depends on both.
                        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                        // Each icon wraps a bitmap made from the label's drawing cache, so each
                        // building carries an image of its own name text.
                        ImageDotLayout.IconBean iconBean = new ImageDotLayout.IconBean(0, sx, sy,
                                new BitmapDrawable(Bitmap.createBitmap(view.getDrawingCache())));
                        iconBeanList.add(iconBean);
                    }
                    mImageDotLayout.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    mImageDotLayout.setImageBitmap(bitmap);
                    mImageDotLayout.setOnIconClickListener(new ImageDotLayout.OnIconClickListener() {
                        @Override
                        public void onIconClick(View tag) {
                        }
                    });
                    // The same list goes to addIcons both when the layout reports it is ready and
                    // directly below.
                    mImageDotLayout.setOnLayoutReadyListener(new ImageDotLayout.OnLayoutReadyListener() {
                        @Override
                        public void onLayoutReady() {
                            mImageDotLayout.addIcons(iconBeanList);
                        }
                    });
                    mImageDotLayout.addIcons(iconBeanList);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the error placeholder drawable is shown and no icons are added.
                    ToastUtil.showTextToast("图片加载错误...");
                }
            });
        }
    }
}
