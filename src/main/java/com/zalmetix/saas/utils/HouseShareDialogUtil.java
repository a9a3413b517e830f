/*
 * Fetches share data for one listing from the server, then shows a bottom-sheet poster dialog
 * built from layout dialog_house_share and filled from that data. While the request runs, the host
 * activity's loading view is shown and then hidden, if the context is one of the two base activity
 * types. The dialog's buttons render the fl_content frame into a bitmap: the share buttons pass it
 * to WxShareAndLoginUtils and close the dialog, and the save button first requests runtime
 * permissions and then writes it to the gallery. The permission callback and saveImage share the
 * agree field, so saving only works after that request has completed. mContext must be a
 * FragmentActivity for the save path.
 */
package com.zalmetix.saas.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.EstateShareInfoResponse;
import com.zalmetix.saas.entity.HouseShareInfoResponse;
import com.zalmetix.saas.utils.callback.JsonCallback;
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

import okhttp3.Call;
import okhttp3.Response;

public class HouseShareDialogUtil {
    private Context mContext;
    /**
     * Listing id sent to getHouseEsfShareInfo; fixed for the life of this object.
     */
    private int mEstateId;
    /**
     * Picks the price unit: 0 shows the price in 万, any other value in 元/月.
     */
    private int mType;
    private EstateShareInfoResponse.DataBean mShareInfo;
    /**
     * Set true by the permission callback when any requested permission is granted; nothing shown
     * sets it back to false, so it stays true for this object once set.
     */
    private boolean agree;

    /**
     * The context is also used to show and hide the loading view and is cast to FragmentActivity
     * for permissions, so an activity is expected here.
     */
    public HouseShareDialogUtil(Context mContext, int mEstateId, int mType) {
        this.mContext = mContext;
        this.mEstateId = mEstateId;
        this.mType = mType;
    }

    public void showHouseShareDialog() {

        // Asynchronous call: this method returns at once, and the dialog appears later from
        // onSuccess.
        AppContext.getApi().getHouseEsfShareInfo(mEstateId, new JsonCallback<HouseShareInfoResponse>(HouseShareInfoResponse.class) {
            @Override
            public void onSuccess(HouseShareInfoResponse houseShareInfoResponse, Call call, Response response) {
                // A response with no data shows no dialog and no message; the loading view is
                // still hidden in onAfter.
                if (houseShareInfoResponse.getData() != null) {
                    HouseShareInfoResponse.DataBean bean = houseShareInfoResponse.getData();
                    initHouseDialog(bean);
                }
            }

            @Override
            public void onAfter(HouseShareInfoResponse houseShareInfoResponse, Exception e) {
                super.onAfter(houseShareInfoResponse, e);
                // Contexts that are neither BaseActivity nor BaseMVCActivity skip the loading
                // view; any exception from hiding it is only logged.
                try {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).hideLoadingView();
                    } else if (mContext instanceof BaseMVCActivity) {
                        ((BaseMVCActivity) mContext).hideLoadingView();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                try {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showLoadingView();
                    } else if (mContext instanceof BaseMVCActivity) {
                        ((BaseMVCActivity) mContext).showLoadingView();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        });
    }

    private void initHouseDialog(HouseShareInfoResponse.DataBean dataBean) {
        new CommonDialog(mContext, R.layout.dialog_house_share) {

            @Override
            public void convert(final DialogViewHolder holder) {
                // Rounded avatar with corner value 3, falling back to the default avatar resource
                // while loading or on failure.
                ImageLoader.getInstance().displayRoundImage(mContext, dataBean.getAiCard().getAvatarPath(), (ImageView) holder.getView(R.id.iv_avatar), R.mipmap.icon_default_avatar, 3);
                Glide.with(mContext).load(dataBean.getCompanyInfo().getLightLogoUrl()).placeholder(R.mipmap.icon_empty).into((ImageView) holder.getView(R.id.iv_logo));
                ((TextView) holder.getView(R.id.tv_name)).setText(UserCacheUtil.getUserInfo().getRealName());
                ((TextView) holder.getView(R.id.tv_phone)).setText(dataBean.getAiCard().getCellphone());

                // Shared formatter with at most two decimals and no trailing zeros: 89.50 gives
                // "89.5" and 120.0 gives "120".
                DecimalFormat df = new DecimalFormat("#.##");
                // Fallback title built from the parts that are present; for community "X", 3/2/1
                // rooms and area 89.5 it becomes "X 3室2厅1卫 89.5平".
                StringBuilder name = new StringBuilder();
                if (!dataBean.getHouseInfo().getCommunityName().isEmpty()) {
                    name.append(dataBean.getHouseInfo().getCommunityName());
                }
                if (dataBean.getHouseInfo().getBedRoomQuantity() > 0) {
                    if (name.length() > 0) {
                        name.append(" ");
                    }
                    name.append(dataBean.getHouseInfo().getBedRoomQuantity() + "室");
                }
                if (dataBean.getHouseInfo().getLivingRoomQuantity() > 0) {
                    name.append(dataBean.getHouseInfo().getLivingRoomQuantity() + "厅");
                }
                if (dataBean.getHouseInfo().getRestRoomQuantity() > 0) {
                    name.append(dataBean.getHouseInfo().getRestRoomQuantity() + "卫");
                }
                // The area always gets a leading space, so with no community and no rooms the
                // result starts with a space, e.g. " 89.5平".
                if (dataBean.getHouseInfo().getBuildingArea() > 0) {
                    name.append(" ");
                    name.append(df.format(dataBean.getHouseInfo().getBuildingArea()) + "平");
                }
                ((TextView) holder.getView(R.id.tv_estate_name)).setText(StringUtils.isEmpty(dataBean.getHouseInfo().getTitle()) ? name.toString() : dataBean.getHouseInfo().getTitle());
                ((TextView) holder.getView(R.id.tv_price)).setText(mType == 0 ? df.format(dataBean.getHouseInfo().getListingPrice()) + "万" : df.format(dataBean.getHouseInfo().getListingPrice()) + "元/月");

                // Joins building type and build year with "/": type "T" and time "2015-06-01" give
                // "T/2015年"; a time shorter than 4 characters is left out, and "-" is shown when
                // both are missing.
                StringBuilder houseNumber = new StringBuilder();
                if (dataBean.getHouseInfo().getBuildingTypeName() != null && !dataBean.getHouseInfo().getBuildingTypeName().isEmpty()) {
                    houseNumber.append(dataBean.getHouseInfo().getBuildingTypeName());
                }
                if (dataBean.getHouseInfo().getBuildingTime() != null && !dataBean.getHouseInfo().getBuildingTime().isEmpty() && dataBean.getHouseInfo().getBuildingTime().length() >= 4) {
                    if (houseNumber.length() > 0) {
                        houseNumber.append("/");
                    }
                    houseNumber.append(dataBean.getHouseInfo().getBuildingTime().substring(0, 4) + "年");
                }
                ((TextView) holder.getView(R.id.tv_building_year)).setText(houseNumber.length() > 0 ? houseNumber.toString() : "-");
                ((TextView) holder.getView(R.id.tv_area)).setText(df.format(dataBean.getHouseInfo().getBuildingArea()) + "㎡");

                String decoration = "";

                // Codes "1" to "5" map to fixed decoration labels; any other code leaves the label
                // empty, so it is simply omitted below.
                if (dataBean.getHouseInfo().getDecoration() != null && !dataBean.getHouseInfo().getDecoration().isEmpty()) {
                    switch (dataBean.getHouseInfo().getDecoration()) {
                        case "1":
                            decoration = "\u6bdb\u67f8";
                            break;
                        case "2":
                            decoration = "简装";
                            break;
                        case "3":
                            decoration = "普装";
                            break;
                        case "4":
                            decoration = "精装";
                            break;
                        case "5":
                            decoration = "豪装";
                            break;
                    }
                }
                String orientation = "";
                // Codes "1" to "8" map to compass directions; unknown codes leave the label empty.
                if (dataBean.getHouseInfo().getOrientation() != null && !dataBean.getHouseInfo().getOrientation().isEmpty()) {
                    switch (dataBean.getHouseInfo().getOrientation()) {
                        case "1":
                            orientation = "东";
                            break;
                        case "2":
                            orientation = "南";
                            break;
                        case "3":
                            orientation = "西";
                            break;
                        case "4":
                            orientation = "北";
                            break;
                        case "5":
                            orientation = "东北";
                            break;
                        case "6":
                            orientation = "西北";
                            break;
                        case "7":
                            orientation = "东南";
                            break;
                        case "8":
                            orientation = "西南";
                            break;
                    }
                }
                // Joins decoration and orientation with "/": codes "4" and "2" give "精装/南"; "-"
                // when both are empty.
                StringBuilder zhuangtai = new StringBuilder();
                if (!decoration.isEmpty()) {
                    zhuangtai.append(decoration);
                }
                if (!orientation.isEmpty()) {
                    if (zhuangtai.length() > 0) {
                        zhuangtai.append("/");
                    }
                    zhuangtai.append(orientation);
                }
                ((TextView) holder.getView(R.id.tv_decoration)).setText(zhuangtai.length() > 0 ? zhuangtai.toString() : "-");

                // Same room counts as the fallback title but with no spaces, e.g. "3室2厅1卫"; when
                // all counts are 0 the text is empty rather than "-".
                StringBuilder roomType = new StringBuilder();
                if (dataBean.getHouseInfo().getBedRoomQuantity() > 0) {
                    roomType.append(dataBean.getHouseInfo().getBedRoomQuantity());
                    roomType.append("室");
                }
                if (dataBean.getHouseInfo().getLivingRoomQuantity() > 0) {
                    roomType.append(dataBean.getHouseInfo().getLivingRoomQuantity());
                    roomType.append("厅");
                }
                if (dataBean.getHouseInfo().getRestRoomQuantity() > 0) {
                    roomType.append(dataBean.getHouseInfo().getRestRoomQuantity());
                    roomType.append("卫");
                }
                ((TextView) holder.getView(R.id.tv_building_type)).setText(roomType.toString());
                // Floor text: description "D" with 18 total floors gives "D/共18层"; with no
                // description just "18层", and with neither "-".
                StringBuilder floor = new StringBuilder();
                if (dataBean.getHouseInfo().getFloorLocationDesc() != null && !dataBean.getHouseInfo().getFloorLocationDesc().isEmpty()) {
                    floor.append(dataBean.getHouseInfo().getFloorLocationDesc());
                }
                if (dataBean.getHouseInfo().getTotalFloorNumber() > 0) {
                    if (floor.length() > 0) {
                        floor.append("/共");
                    }
                    floor.append(dataBean.getHouseInfo().getTotalFloorNumber() + "层");
                }
                ((TextView) holder.getView(R.id.tv_louceng)).setText(floor.length() > 0 ? floor.toString() : "-");

                // One full-width ImageView per share image, each with a 20 dp top margin, added in
                // list order so the poster grows downward; a null or empty list adds nothing.
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llimage);
                if (dataBean.getHouseInfo().getShareImages() != null && dataBean.getHouseInfo().getShareImages().size() > 0) {
                    for (String imageUrl : dataBean.getHouseInfo().getShareImages()) {
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, DensityUtil.dip2px(20), 0, 0);
                        iv.setLayoutParams(layoutParams);
                        Glide.with(mContext).load(imageUrl).into(iv);
                        linearLayout.addView(iv);
                    }
                }
                Glide.with(mContext).load(dataBean.getAiCard().getPickHouseEstateCodeUrl()).into((ImageView) holder.getView(R.id.iv_xcx_code));

                // Saving goes through the permission request, while both share buttons render
                // fl_content immediately and then dismiss. Whatever is inside fl_content at click
                // time is what ends up in the image.
                holder.setOnClick(R.id.ll_save, v -> {
                    final FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fl_content);
                    getPermissions(frameLayout);
                }).setOnClick(R.id.tv_cancel, view -> {
                    dismiss();
                }).setOnClick(R.id.ll_pyq, v -> {
                    final FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fl_content);
                    Bitmap bitmap = getBitmapByView(frameLayout);
                    WxShareAndLoginUtils.WxBitmapShare(mContext, bitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
                    dismiss();
                }).setOnClick(R.id.ll_wx, v -> {
                    final FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fl_content);
                    Bitmap bitmap = getBitmapByView(frameLayout);
                    WxShareAndLoginUtils.WxBitmapShare(mContext, bitmap, WxShareAndLoginUtils.WECHAT_FRIEND);
                    dismiss();
                });
            }
        }.setCanceledOnTouchOutside(false).fullWidth().fromBottom().showDialog();
    }

    /**
     * 根据View返回Bitmap
     */
    public Bitmap getBitmapFromView(View v, int h, int w) {
        Bitmap screenshot;
        // Size comes from the caller; note the argument order is height, then width. The view's
        // background, or plain white when it has none, is painted first so the bitmap never starts
        // transparent.
        screenshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        Drawable d = v.getBackground();
        if (d != null) {
            d.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        // Draws the view at its current layout onto the canvas; it is not re-measured here.
        v.draw(c);
        return screenshot;
    }

    /**
     * Saving depends on the agree field, which is read once every permission result has arrived;
     * any one granted sets it.
     */
    private void getPermissions(FrameLayout frameLayout) {
        RxPermissions mRxPermissions;
        // Throws ClassCastException when mContext is not a FragmentActivity.
        mRxPermissions = new RxPermissions((FragmentActivity) mContext);
        // requestEach emits one result per permission and then completes; doOnComplete therefore
        // runs saveImage only after every result has reached accept. Example: storage granted and
        // camera denied still leads to a save.
        mRxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .doOnComplete(() -> saveImage(frameLayout))
                .subscribe(new Consumer<Permission>() {
                    boolean isDeniy = false;

                    @Override
                    public void accept(Permission permission) throws Exception {
                        TLog.d("获取运行时权限 Permission result :" + permission);
                        if (permission.granted) {
                            // 用户已经同意该权限
                            agree = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isDeniy = true;
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            isDeniy = true;
                        }
                    }
                });
    }

    private void saveImage(FrameLayout frameLayout) {
        // When agree is false nothing is saved and no message is shown.
        if (agree) {
            Bitmap bitmap = getBitmapByView(frameLayout);
            try {
                // 直接保存到相册
                BitmapUtil.saveImageToGallery2(mContext, bitmap);
                ToastUtil.showTextToast("保存成功");
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtil.showTextToast("保存失败:" + ex.getMessage());
            } finally {
                // Frees the bitmap's pixels after saving or failing, so the bitmap must not be
                // used after this method.
                bitmap.recycle();
            }
        }
    }

    /**
     * Height is the sum of the children's measured heights and width is the frame's current width.
     * Example: children of 800 and 400 px give a bitmap 1200 px tall. A width or total height of 0
     * makes Bitmap.createBitmap throw.
     */
    public Bitmap getBitmapByView(FrameLayout svContent) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < svContent.getChildCount(); i++) {
            h += svContent.getChildAt(i).getMeasuredHeight();
            // RGB_565 has no alpha channel, so each child is given a white background before
            // drawing; this change stays on the live views afterwards.
            svContent.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(svContent.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        svContent.draw(canvas);
        return bitmap;
    }

    /**
     * Same as the FrameLayout version, but the bitmap is taller by the pixel value
     * ViewUtils.dip2px gives for 106 dp.
     */
    public Bitmap getBitmapByView(NestedScrollView svContent) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < svContent.getChildCount(); i++) {
            h += svContent.getChildAt(i).getMeasuredHeight();
            svContent.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(svContent.getWidth(), h + ViewUtils.dip2px(mContext, 106), Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        svContent.draw(canvas);
        return bitmap;
    }

}
