/*
 * Fetches share information for a listing, builds one or two poster pages from it, and shows them
 * in a bottom dialog. From that dialog the visible poster is turned into a bitmap and either
 * passed to WxShareAndLoginUtils or saved as a JPEG. There are two parallel flows:
 * showHouseShareDialog with initHouseDialog and templates 3 and 4 for HouseShareInfoResponse data,
 * and showShareDialog with initDialog and templates 1 and 2 for EstateShareInfoResponse data. Each
 * flow starts with a request whose callbacks toggle the host activity's loading view, and builds
 * the dialog only when the response carries data. The mSelectView field is shared state: it is set
 * to the first page when a dialog is built, updated on each page change, and read by every share
 * and save action.
 */
package com.zalmetix.saas.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.EstateShareInfoResponse;
import com.zalmetix.saas.entity.HouseShareInfoResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.BannerLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.BitmapUtil;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvc.base.BaseMVCActivity;
import com.dorvenor.sheep.mvp.base.BaseActivity;
import com.dorvenor.sheep.okgo.request.BaseRequest;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds one listing id and type per instance. The context must be an Activity, because it is cast
 * to Activity for inflation and screen size, and the house save path also casts it to
 * FragmentActivity.
 */
public class EstateShareDialogUtil {

    private Context mContext;
    private EstateShareInfoResponse.DataBean mShareInfo;
    /**
     * mEstateId is the id sent with both share-info requests. mType only changes the price unit in
     * setTemplate3Data.
     */
    private int mEstateId, mType; //mType:0、二手房    1、租赁
    /**
     * The poster page currently shown in the banner, and the view that every share and save click
     * converts to a bitmap.
     */
    private View mSelectView;
    /**
     * Set by the permission callback when a result is granted and read by savePoster. Nothing in
     * this class sets it back to false, so once true it stays true for the life of this object.
     */
    private boolean isAgree;

    public EstateShareDialogUtil(Context context, int estateId, int type){
        mContext = context;
        mEstateId = estateId;
        mType = type;
    }


    /**
     * Requests the house share data for mEstateId. On success with non-null data it opens the
     * house dialog; with null data nothing is shown.
     */
    public void showHouseShareDialog(){
        AppContext.getApi().getHouseEsfShareInfo(mEstateId, new JsonCallback<HouseShareInfoResponse>(HouseShareInfoResponse.class) {
            @Override
            public void onSuccess(HouseShareInfoResponse response, Call call, Response response2) {
                if(response.getData() != null){
                    initHouseDialog(response.getData());
                }
            }

            @Override
            public void onAfter(HouseShareInfoResponse response, Exception e) {
                // Undoes onBefore by hiding the loading view. Contexts that are neither
                // BaseActivity nor BaseMVCActivity get no loading view at all, and any exception
                // thrown while hiding it is printed rather than passed on.
                super.onAfter(response, e);
                try{
                    if(mContext instanceof BaseActivity){
                        ((BaseActivity)mContext).hideLoadingView();
                    }else if(mContext instanceof BaseMVCActivity){
                        ((BaseMVCActivity)mContext).hideLoadingView();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                // Shows the host activity's loading view before the request is sent, using
                // whichever of the two base activity types the context is.
                super.onBefore(request);
                try{
                    if(mContext instanceof BaseActivity){
                        ((BaseActivity)mContext).showLoadingView();
                    }else if(mContext instanceof BaseMVCActivity){
                        ((BaseMVCActivity)mContext).showLoadingView();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the house dialog. The first page always uses template 3, and a second page using the
     * temp2 layout filled by setTemplate4Data is added only when the card has an avatar path.
     */
    private void initHouseDialog(final HouseShareInfoResponse.DataBean dataBean) {
        new CommonDialog(mContext, R.layout.dialog_estate_share) {
            @Override
            public void convert(DialogViewHolder holder) {
                BannerLayout bannerLayout = (BannerLayout) holder.getView(R.id.banner);
                // The banner height is 67% of the screen height and its width is 56% of that
                // height, both using integer division. For example, a 1920 px screen gives
                // 1920*67/100 = 1286 high and 1286*56/100 = 720 wide.
                int height = (DensityUtil.getScreenHeight((Activity)mContext) * 67) / 100;
                int width = height * 56 / 100;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
                // Places the banner above the bottom button bar and centres it. The negative 35dp
                // bottom margin pulls it down so that it overlaps the top of that bar.
                params.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_bar);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.setMargins(0, DensityUtil.dip2px(20), 0, -DensityUtil.dip2px(35));
                bannerLayout.setLayoutParams(params);

                // Final so that the page listener can look up the page by position. Its order
                // matches the banner's page order.
                final List<View> views = new ArrayList<>();
                View view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.view_estate_share_temp3,
                        (ViewGroup) mRootView, false);
                setTemplate3Data(view,dataBean);
                views.add(view);
                // onPageSelected does not report the initial page, so the first page is chosen
                // here; without this, a share before any swipe would have no view to convert.
                mSelectView = view;
                // getAiCard() and getHouseInfo() are used without null checks here and in the
                // template methods, so the response must contain both.
                if(!StringUtils.isEmpty(dataBean.getAiCard().getAvatarPath())){
                    view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.view_estate_share_temp2,
                            (ViewGroup) mRootView, false);
                    setTemplate4Data(view,dataBean);
                    views.add(view);
                }
                bannerLayout.setViews(views);
                // Adds a 20dp gap between neighbouring poster pages in the pager.
                bannerLayout.getPager().setPageMargin(DensityUtil.dip2px(20));
                bannerLayout.getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps mSelectView in step with the visible page, so that the share and
                        // save buttons act on whichever poster the user has swiped to.
                        mSelectView = views.get(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                holder.setOnClick(R.id.ll_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Renders the selected poster into a bitmap at click time and hands it to
                        // the friend share target, then closes the dialog.
                        WxShareAndLoginUtils.WxBitmapShare(mContext,
                                BitmapUtil.convertViewToBitmap(mSelectView), WxShareAndLoginUtils.WECHAT_FRIEND);
                        dismiss();
                    }
                }).setOnClick(R.id.ll_moment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginUtils.WxBitmapShare(mContext, BitmapUtil.convertViewToBitmap(mSelectView), WxShareAndLoginUtils.WECHAT_MOMENT);
                        dismiss();
                    }
                }).setOnClick(R.id.ll_save_local, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving goes through a permission request. The dialog closes at once, and
                        // the save itself happens later in savePoster when the permission results
                        // complete; it still reads mSelectView at that point.
                        getPermissions();
                        dismiss();
                    }
                }).setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Asks for storage and camera permissions, then triggers savePoster after every result has
     * been delivered.
     */
    private void getPermissions(){
        // RxPermissions needs a FragmentActivity, so any other context type fails with a
        // ClassCastException here.
        RxPermissions rxPermission = new RxPermissions((FragmentActivity) mContext);
        // requestEach emits one Permission result for each of the three names and then completes.
        // doOnComplete therefore runs savePoster once, after the last result.
        rxPermission.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).doOnComplete(this::savePoster).subscribe(new Consumer<Permission>() {

            boolean isDeniy = false;

            @Override
            public void accept(Permission permission) throws Exception {
                TLog.d("获取运行时权限 Permission result :" + permission);
                // A denial sets the local flag whether or not a rationale should be shown. That
                // flag is not read anywhere in this class.
                if(!permission.granted){
                    if(permission.shouldShowRequestPermissionRationale){
                        isDeniy = true;
                    }else {
                        isDeniy = true;
                    }
                }else{
                    // A single granted permission is enough. For example, if the camera is granted
                    // but storage is denied, isAgree is still true and savePoster still tries to
                    // write the file.
                    isAgree = true;
                }
            }
        });
    }

    private void savePoster() {
        // Runs once every answer has arrived, and saves only if isAgree is true by then.
        if (isAgree){
            // Converts the selected poster into a bitmap. This bitmap is owned by this method and
            // is recycled in the finally block.
            Bitmap bitmap = BitmapUtil.convertViewToBitmap(mSelectView);
            try{
                // saveToLocal's returned text is shown as a toast. The name is the current time in
                // milliseconds plus .jpg, so saves made at different moments do not overwrite each
                // other; any exception shows a save-failed toast instead.
                ToastUtil.showTextToast(BitmapUtil.saveToLocal(mContext, bitmap,
                        AppConfig.SAVE_IMAGE_PATH, System.currentTimeMillis() + ".jpg"));
            }catch (Exception ex){
                ex.printStackTrace();
                ToastUtil.showTextToast("保存失败");
            }finally {
                // The bitmap is freed whether the save succeeded or failed. It must not be used
                // after this point.
                bitmap.recycle();
            }
        }
    }

    /**
     * Fills the template 3 poster with the card holder's name and phone, the house title (shown as
     * "" when empty), a combined price, room and area line, and three rounded images.
     */
    private void setTemplate3Data(View view, HouseShareInfoResponse.DataBean dataBean){
        ((TextView)view.findViewById(R.id.tv_name)).setText(dataBean.getAiCard().getCustomerName());
        ((TextView)view.findViewById(R.id.tv_phone)).setText(dataBean.getAiCard().getCellphone());
        ((TextView)view.findViewById(R.id.tv_estate_name)).setText(StringUtils.isEmpty(dataBean.getHouseInfo().getTitle()) ? "" :
                dataBean.getHouseInfo().getTitle());
        StringBuilder builder = new StringBuilder();
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros. For example,
        // 125.50 becomes 125.5 and 89.456 becomes 89.46.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        if(dataBean.getHouseInfo().getListingPrice() > 0){
            builder.append(decimalFormat.format(dataBean.getHouseInfo().getListingPrice()));
            // Type 0 marks the price in 万, and any other type marks it as 元/月, so a listing price
            // of 3500 with type 1 shows "3500元/月".
            if(0 == mType){
                builder.append("万");
            }else{
                builder.append("元/月");
            }
        }
        if(dataBean.getHouseInfo().getBedRoomQuantity() > 0){
            if(builder.length() > 0){
                builder.append("　");
            }
            builder.append(dataBean.getHouseInfo().getBedRoomQuantity());
            builder.append("室");
        }
        // The living-room count has no separator check, so it follows directly after whatever
        // precedes it, as in "3室2厅".
        if(dataBean.getHouseInfo().getLivingRoomQuantity() > 0){
            builder.append(dataBean.getHouseInfo().getLivingRoomQuantity());
            builder.append("厅");
        }

        if(dataBean.getHouseInfo().getBuildingArea() > 0){
            if(builder.length() > 0){
                builder.append("　");
            }
            builder.append(decimalFormat.format(dataBean.getHouseInfo().getBuildingArea()));
            builder.append("m²");
        }
        ((TextView)view.findViewById(R.id.tv_estate_price)).setText(builder.toString());
        // Each image call passes a placeholder and a corner radius of 3. The avatar uses the
        // default avatar icon, while the house image and the code image use the sample
        // placeholder.
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getHouseInfo().getHouseImage(),
                (ImageView)view.findViewById(R.id.iv_estate_logo), R.drawable.sample_placeholder,3);
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getAiCard().getAvatarPath(),
                (ImageView)view.findViewById(R.id.iv_avatar), R.mipmap.icon_default_avatar,3);
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getAiCard().getPickHouseEstateCodeUrl(),
                (ImageView)view.findViewById(R.id.iv_qc_code), R.drawable.sample_placeholder,3);
    }

    /**
     * Fills the second house poster, which uses the temp2 layout, with the community name, the
     * address (or "暂无地址" when empty), the avatar, the house image as the cover and the code image.
     */
    private void setTemplate4Data(View view, HouseShareInfoResponse.DataBean dataBean){
        ((TextView)view.findViewById(R.id.tv_name)).setText(dataBean.getAiCard().getCustomerName());
        ((TextView)view.findViewById(R.id.tv_phone)).setText(dataBean.getAiCard().getCellphone());
        ((TextView)view.findViewById(R.id.tv_estate_name)).setText(dataBean.getHouseInfo().getCommunityName());
        ((TextView)view.findViewById(R.id.tv_address)).setText(StringUtils.isEmpty(dataBean.getHouseInfo().getAddress()) ?
                "暂无地址" : dataBean.getHouseInfo().getAddress());

        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getAiCard().getAvatarPath(),
                (ImageView)view.findViewById(R.id.iv_avatar), R.mipmap.icon_default_avatar,3);
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getHouseInfo().getHouseImage(),
                (ImageView)view.findViewById(R.id.iv_estate_cover_image), R.drawable.sample_placeholder,3);
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getAiCard().getPickHouseEstateCodeUrl(),
                (ImageView)view.findViewById(R.id.iv_qc_code), R.drawable.sample_placeholder,3);
    }


    /**
     * Requests the estate share data for mEstateId and follows the same loading-view and null-data
     * rules as showHouseShareDialog, then opens initDialog.
     */
    public void showShareDialog(){
        AppContext.getApi().getHouseEstateShareInfo(mEstateId, new JsonCallback<EstateShareInfoResponse>(EstateShareInfoResponse.class) {
            @Override
            public void onSuccess(EstateShareInfoResponse response, Call call, Response response2) {
                if(response.getData() != null){
                    initDialog(response.getData());
                }
            }

            @Override
            public void onAfter(EstateShareInfoResponse response, Exception e) {
                super.onAfter(response, e);
                try{
                    if(mContext instanceof BaseActivity){
                        ((BaseActivity)mContext).hideLoadingView();
                    }else if(mContext instanceof BaseMVCActivity){
                        ((BaseMVCActivity)mContext).hideLoadingView();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                try{
                    if(mContext instanceof BaseActivity){
                        ((BaseActivity)mContext).showLoadingView();
                    }else if(mContext instanceof BaseMVCActivity){
                        ((BaseMVCActivity)mContext).showLoadingView();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the estate dialog with the same banner sizing and page tracking as initHouseDialog.
     * Template 1 is always the first page, and template 2 is added only when the estate has a
     * cover image.
     */
    private void initDialog(final EstateShareInfoResponse.DataBean dataBean) {
        new CommonDialog(mContext, R.layout.dialog_estate_share) {
            @Override
            public void convert(DialogViewHolder holder) {
                BannerLayout bannerLayout = (BannerLayout) holder.getView(R.id.banner);
                int height = (DensityUtil.getScreenHeight((Activity)mContext) * 67) / 100;
                int width = height * 56 / 100;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
                params.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_bar);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.setMargins(0, DensityUtil.dip2px(20), 0, -DensityUtil.dip2px(35));
                bannerLayout.setLayoutParams(params);

                final List<View> views = new ArrayList<>();
                View view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.view_estate_share_temp1,
                        (ViewGroup) mRootView, false);
                setTemplate1Data(view,dataBean);
                views.add(view);
                mSelectView = view;
                // Template 2 shows the cover image as its main picture, so without a cover image
                // the banner has only one page.
                if(!StringUtils.isEmpty(dataBean.getEstateInfo().getEstateCoverImage())){
                    view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.view_estate_share_temp2,
                            (ViewGroup) mRootView, false);
                    setTemplate2Data(view,dataBean);
                    views.add(view);
                }
                bannerLayout.setViews(views);
                bannerLayout.getPager().setPageMargin(DensityUtil.dip2px(20));
                bannerLayout.getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        mSelectView = views.get(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                holder.setOnClick(R.id.ll_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginUtils.WxBitmapShare(mContext,
                                BitmapUtil.convertViewToBitmap(mSelectView), WxShareAndLoginUtils.WECHAT_FRIEND);
                        dismiss();
                    }
                }).setOnClick(R.id.ll_moment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginUtils.WxBitmapShare(mContext, BitmapUtil.convertViewToBitmap(mSelectView), WxShareAndLoginUtils.WECHAT_MOMENT);
                        dismiss();
                    }
                }).setOnClick(R.id.ll_save_local, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the house flow, this save runs directly on click with no
                        // permission request and does not depend on isAgree.
                        Bitmap bitmap = BitmapUtil.convertViewToBitmap(mSelectView);
                        try{
                            ToastUtil.showTextToast(BitmapUtil.saveToLocal(mContext, bitmap,
                                    AppConfig.SAVE_IMAGE_PATH, System.currentTimeMillis() + ".jpg"));
                        }catch (Exception ex){
                            ex.printStackTrace();
                            ToastUtil.showTextToast("保存失败");
                        }finally {
                            // The bitmap is recycled before the dialog closes, even when the save
                            // fails.
                            bitmap.recycle();
                        }
                        dismiss();
                    }
                }).setOnClick(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .fromBottom()
                .showDialog();
    }

    /**
     * Fills the template 1 poster with the card holder's name and phone, the estate name, an area
     * range, a price line taken from the first unit price entry, and the logo, avatar and code
     * images.
     */
    private void setTemplate1Data(View view, EstateShareInfoResponse.DataBean dataBean){
        ((TextView)view.findViewById(R.id.tv_name)).setText(dataBean.getAiCard().getCustomerName());
        ((TextView)view.findViewById(R.id.tv_phone)).setText(dataBean.getAiCard().getCellphone());
        ((TextView)view.findViewById(R.id.tv_estate_name)).setText(dataBean.getEstateInfo().getEstateName());
        StringBuilder builder = new StringBuilder();
        // The range is shown when the sum of the two bounds is positive, so a range with only an
        // upper bound, such as 0 to 120, still appears as "0-120平米". When both bounds are zero the
        // text is empty.
        if((dataBean.getEstateInfo().getHouseAreaFrom() + dataBean.getEstateInfo().getHouseAreaTo()) > 0){
            if(builder.length() > 0){
                builder.append(" | ");
            }
            builder.append(dataBean.getEstateInfo().getHouseAreaFrom());
            builder.append("-");
            builder.append(dataBean.getEstateInfo().getHouseAreaTo());
            builder.append("平米");
        }
        ((TextView)view.findViewById(R.id.tv_estate_desc)).setText(builder.toString());
        // When there is no price list, or the list is empty, the price view is hidden rather than
        // left with its layout text.
        if(dataBean.getEstateInfo().getUnitPriceList() == null || dataBean.getEstateInfo().getUnitPriceList().size() == 0){
            view.findViewById(R.id.tv_estate_price).setVisibility(View.GONE);
        }else{
            // Only the first unit price entry is shown, and any further entries are ignored.
            EstateShareInfoResponse.DataBean.EstateInfoBean.UnitPriceListBean listBean = dataBean.getEstateInfo()
                    .getUnitPriceList().get(0);
            StringBuilder builder_price = new StringBuilder();
            // The description is added with a trailing space only when it is non-empty. The text
            // is then the optional description, the from-to range and " 元/平米".
            if(!StringUtils.isEmpty(listBean.getPriceDesc())){
                builder_price.append(listBean.getPriceDesc());
                builder_price.append(" ");
            }
            builder_price.append(listBean.getPriceFrom()).append("-").append(listBean.getPriceTo()).append(" 元/平米");
            ((TextView)view.findViewById(R.id.tv_estate_price)).setText(builder_price.toString());
        }
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getEstateInfo().getEstateLogo(),
                (ImageView)view.findViewById(R.id.iv_estate_logo), R.drawable.sample_placeholder,3);
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getAiCard().getAvatarPath(),
                (ImageView)view.findViewById(R.id.iv_avatar), R.mipmap.icon_default_avatar,3);
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getAiCard().getPickHouseEstateCodeUrl(),
                (ImageView)view.findViewById(R.id.iv_qc_code), R.drawable.sample_placeholder,3);
    }

    /**
     * Fills template 2 with the card holder, the estate name and address, the avatar, the estate
     * cover image and the code image. It is only reached when the cover image is non-empty.
     */
    private void setTemplate2Data(View view, EstateShareInfoResponse.DataBean dataBean){
        ((TextView)view.findViewById(R.id.tv_name)).setText(dataBean.getAiCard().getCustomerName());
        ((TextView)view.findViewById(R.id.tv_phone)).setText(dataBean.getAiCard().getCellphone());
        ((TextView)view.findViewById(R.id.tv_estate_name)).setText(dataBean.getEstateInfo().getEstateName());
        ((TextView)view.findViewById(R.id.tv_address)).setText(dataBean.getEstateInfo().getEstateAddress());

        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getAiCard().getAvatarPath(),
                (ImageView)view.findViewById(R.id.iv_avatar), R.mipmap.icon_default_avatar,3);
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getEstateInfo().getEstateCoverImage(),
                (ImageView)view.findViewById(R.id.iv_estate_cover_image), R.drawable.sample_placeholder,3);
        ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getAiCard().getPickHouseEstateCodeUrl(),
                (ImageView)view.findViewById(R.id.iv_qc_code), R.drawable.sample_placeholder,3);
    }
}
