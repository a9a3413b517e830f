/*
 * Shows a bottom sheet with two identity-image rows, sized to 228 dp. onCreate sets the sheet
 * style, and onCreateView inflates dialog_house_owner_identity. It then binds the four views in
 * initUI and only afterwards attaches click handlers in initListener, which read those fields. The
 * first row opens an image-only gallery picker, shows the chosen file in iv_identy1 and keeps its
 * path as that view's tag. The second row starts TestActivity for a result that onActivityResult
 * only logs. Sizing is applied in onStart, again in a runnable that onStart posts, and again each
 * time the dialog is shown.
 */
package com.zalmetix.saas.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.test.TestActivity;
import com.zalmetix.saas.utils.GlideEngine;
import com.zalmetix.saas.utils.ViewUtils;
import com.zalmetix.saas.widget.ImageFileCompressEngine;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;

import java.util.ArrayList;

public class EntrustUpIdentyDialog extends BottomSheetDialogFragment {

    HouseSellEsfDetailResponse.DataBean mDataBean;
    /**
     * Taken from the sheet container's CoordinatorLayout params inside the runnable posted by
     * onStart; it stays null until that runnable has run.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private Window mDialogWindow;
    private  ImageView iv_identy1 ,iv_identy2;
    private LinearLayout ll_identy1 ,ll_identy2;
    /**
     * Stored by setOnPublishface; the field is public, so callers can also assign it directly.
     */
    public  OnPublishface mOnPublishface;
    public interface OnPublishface {
        void onClickdata(boolean isclick);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {//设置底部弹窗容器的高度
            View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // The height is written into the container's existing LayoutParams object: 228 dp
            // converted to pixels by ViewUtils.dip2px, using the activity as context.
            layoutParams.height= ViewUtils.dip2px(getActivity(),228);
        }

        // getView() is non-null here because onCreateView returns an inflated view; the behavior
        // lookup is posted so it runs on a later main-thread pass instead of inside onStart.
        final View view = getView();
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();//获取DesignBottomSheetFragment的父容器
                // This cast requires the sheet container to sit directly in a CoordinatorLayout;
                // any other parent layout type throws ClassCastException.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent.getLayoutParams());//获得父容器的宽高布局参数
                Object behavior = params.getBehavior();//获取父容器布局的行为，肯定是一个BottomSheetBehavior
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;//这样我们就可以控制BottomSheetBehavior的行为了

                // Uses the same 228 dp as the container height set above, so peek height and
                // container height agree.
                mBottomSheetBehavior.setPeekHeight(ViewUtils.dip2px(getActivity(),228));
                parent.setBackgroundColor(Color.TRANSPARENT); //取消遮罩
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate;
        // AppBottomSheet supplies the sheet theme.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheet);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // For a fragment shown as a dialog, getDialog() is already built when onCreateView runs,
        // so the show listener can be attached here.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog dialog1 = (BottomSheetDialog) dialog;
                // On each show, the behavior is fetched from the sheet frame itself and given the
                // 228 dp peek height again. A layout pass is then requested on the coordinator's
                // parent so the new height takes effect.
                FrameLayout bottomSheet = dialog1.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(ViewUtils.dip2px(getActivity(),228));
                coordinatorLayout.getParent().requestLayout();
            }
        });

        // attachToRoot is false because DialogFragment places the returned view in its dialog;
        // initUI must run before initListener, whose listeners dereference the bound fields.
        View view = inflater.inflate(R.layout.dialog_house_owner_identity, container, false);
        initUI(view);
        initListener();
        return view;
    }


    private void initListener() {
        ll_identy1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the picker for images only, allowing at most one selection, with
                // GlideEngine as the image loader and ImageFileCompressEngine for compression.
                PictureSelector.create(getActivity())
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // An empty result changes nothing; otherwise only the first item
                                // is used.
                                if(result.size()>0){

                                    String path;

                                    // Prefers the compressed file when compression produced one,
                                    // falling back to the original path.
                                    if (result.get(0).isCompressed()) {
                                        path = result.get(0).getCompressPath();
                                    } else {
                                        path = result.get(0).getPath();
                                    }

                                    iv_identy1.setImageURI(Uri.parse(path));
                                    // The tag is the only place this class records which file was
                                    // picked; no field holds the path.
                                    iv_identy1.setTag(path);
                                    TLog.d(path);

                                }

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });


        ll_identy2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Started from the fragment rather than the activity, so the result for request
                // code 3 is routed back to this fragment's onActivityResult.
                Intent intent = new Intent(getContext(), TestActivity.class);
                startActivityForResult(intent,3);
            }
        });
    }

    /**
     * Each lookup expects its id in dialog_house_owner_identity; a missing id leaves the field
     * null, and initListener then throws NullPointerException when it sets the listener.
     */
    private void initUI(View view) {
        iv_identy1 = view.findViewById(R.id.iv_identy1);
        iv_identy2 = view.findViewById(R.id.iv_identy2);
        ll_identy1 = view.findViewById(R.id.ll_identy1);
        ll_identy2 = view.findViewById(R.id.ll_identy2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is logged; the result code and the returned intent are not
        // inspected.
        TLog.d("requestCode=="+requestCode);
    }




    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setOnPublishface(OnPublishface mOnPublishface) {
        this.mOnPublishface = mOnPublishface;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
