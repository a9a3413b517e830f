/*
 * Shows a bottom sheet that checks whether a second-hand house listing may be published.
 * Publishing needs two things: the survey status must be 2 and the title/description must have
 * been edited. newInstance packs the four arguments into a Bundle, and onCreate unpacks them.
 * onCreateView binds the views, then draws the state with initUIState and updateStatus, then
 * attaches listeners. The survey icon starts an activity for result code 4, and the
 * title/description icon starts one for result code 3. A true "data" extra in either result
 * updates the state and redraws the sheet. The publish button passes the switch state to the
 * registered OnPublishface and closes the sheet. On destroy, an EventBus event is posted if the
 * title/description is done.
 */
package com.zalmetix.saas.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.HouseEsfTitleDescActivity;
import com.zalmetix.saas.activity.HouseSurveySubmitAndEditActivity;
import com.zalmetix.saas.entity.HouseSellEsfDetailResponse;
import com.zalmetix.saas.utils.Constants;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorvenor.sheep.common.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class ApplySheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Assigned in the runnable posted from onStart, by casting the container's CoordinatorLayout
     * behavior.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Survey state: initUIState handles 0, 1 and 2, and only 2 passes updateStatus. Other values
     * leave the survey views as the layout draws them.
     */
    private int mSurvey;
    /**
     * True once the title/description has been edited; set to true by a successful request-code-3
     * result.
     */
    private boolean isTitleDesc;
    private int mHouseId;
    HouseSellEsfDetailResponse.DataBean mDataBean;
    private Switch switchs;
    private ImageView iv_close;
    private Button btn_now_publish;
    private ImageView iv_Surveys;
    private ImageView iv_title_describe;
    private TextView tvSurveyStatus;
    private TextView tv_title, tvTDStatus;
    private LinearLayout llTD;
    private LinearLayout ll_myvshop;
    private ImageView iv_state;
    /**
     * Starts true and then follows the switch; if the switch is never toggled, the publish
     * callback receives true.
     */
    private boolean isVshop = true;

    public ApplySheetDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment ApplySheetDialogFragment.
     */
    public static ApplySheetDialogFragment newInstance(int surveyStatus, boolean isTitleDesc, int houseId, HouseSellEsfDetailResponse.DataBean dataBean) {
        // Arguments go into a Bundle so Android can rebuild the fragment with the same values.
        // putSerializable means DataBean must be Serializable.
        ApplySheetDialogFragment fragment = new ApplySheetDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, surveyStatus);
        args.putBoolean(ARG_PARAM2, isTitleDesc);
        args.putInt(ARG_PARAM3, houseId);
        args.putSerializable(ARG_PARAM4, dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        //改变dialog的布局高度为wrap_content
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        final View view = getView();
        // Posting waits until layout has run, so getMeasuredHeight returns the real content height
        // instead of 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                //设置圆角，必须设behavior的类型为BottomSheetBehavior
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                // A peek height equal to the content height opens the sheet fully at once. For
                // example, 600 px of content shows all 600 px without dragging.
                mBottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
                // Clears the container's own background so that only the content's rounded shape
                // shows.
                parent.setBackgroundColor(0);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet);
        // Null when the fragment was created with the empty constructor; the fields then keep 0,
        // false and null.
        if (getArguments() != null) {
            mSurvey = getArguments().getInt(ARG_PARAM1);
            isTitleDesc = getArguments().getBoolean(ARG_PARAM2);
            mHouseId = getArguments().getInt(ARG_PARAM3);
            mDataBean = (HouseSellEsfDetailResponse.DataBean) getArguments().getSerializable(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the sheet is shown, its peek height is set to the sheet's laid-out height. Layout
        // is then requested on the coordinator's parent so the new peek takes effect.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();
            }
        });
        View rootView = inflater.inflate(R.layout.fragment_apply_sheet_dialog, container, false);
        // Order matters: initUI binds every view first, because initUIState, updateStatus and
        // initListener all dereference those fields.
        initUI(rootView);
        initUIState();
        updateStatus();
        initListener();
        return rootView;
    }


    /***
     *@des 初始化UI状态
     **/
    private void initUIState() {

        // The title/description icon is always visible. Its look, background and hint text depend
        // only on isTitleDesc.
        iv_title_describe.setVisibility(View.VISIBLE);
        if (isTitleDesc) {
            //标题描述编辑过后
            iv_title_describe.setImageResource(R.mipmap.icon_tongguo_new);
            llTD.setBackgroundResource(R.drawable.shape_qblue_rounded_3dp);
            tvTDStatus.setVisibility(View.GONE);
            iv_title_describe.setClickable(false);
        } else {
            iv_title_describe.setClickable(true);
            tvTDStatus.setVisibility(View.VISIBLE);
            iv_title_describe.setImageResource(R.mipmap.icon_bianji_new);
            llTD.setBackgroundResource(R.drawable.shape_fense_rounded_3dp);
        }

        // Example: mSurvey 1 shows the contact icon and keeps the survey hint text visible;
        // mSurvey 2 hides the hint and shows the passed icon.
        if (mSurvey == 2) {
            //已实勘
            tvSurveyStatus.setVisibility(View.GONE);
            iv_Surveys.setImageResource(R.mipmap.icon_tongguo_new);
            iv_Surveys.setClickable(false);
        } else if (mSurvey == 1) {
            //联系实勘人
            tvSurveyStatus.setVisibility(View.VISIBLE);
            iv_Surveys.setImageResource(R.mipmap.icon_lianxishikanren_new);
            iv_Surveys.setClickable(false);
        } else if (mSurvey == 0) {
            // 编辑
            tvSurveyStatus.setVisibility(View.VISIBLE);
            iv_Surveys.setImageResource(R.mipmap.icon_bianji_new);
            iv_Surveys.setClickable(false);
        }
    }

    private void updateStatus() {
        // Both conditions are required. For example, mSurvey 2 with isTitleDesc false shows the
        // red failure text and hides the shop row and the publish button.
        if ((mSurvey == 2) && isTitleDesc) {
            iv_state.setImageResource(R.mipmap.iocn_chenggong);
            tv_title.setText("符合外网发布条件");
            tv_title.setTextColor(Color.parseColor("#438B2F"));
            ll_myvshop.setVisibility(View.VISIBLE);
            btn_now_publish.setVisibility(View.VISIBLE);
        } else {
            iv_state.setImageResource(R.mipmap.icon_shanchu_yuan);
            tv_title.setText("很遗憾，不符合上架要求");
            tv_title.setTextColor(Color.parseColor("#F55750"));
            ll_myvshop.setVisibility(View.GONE);
            btn_now_publish.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // Closing dismisses without calling the publish callback.
        iv_close.setOnClickListener(v -> dismiss());
        //实勘
        iv_Surveys.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), HouseSurveySubmitAndEditActivity.class);
            intent.putExtra("key_house_id", mHouseId);
            intent.putExtra("key_house_detail_edit_bean", mDataBean);
            startActivityForResult(intent, 4);
        });
        //标题描述
        if (!isTitleDesc) {
            iv_title_describe.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), HouseEsfTitleDescActivity.class);
                intent.putExtra("key_house_id", mHouseId);
                startActivityForResult(intent, 3);
            });
        }
        switchs.setOnCheckedChangeListener((buttonView, isChecked) -> isVshop = isChecked);
        // With no callback registered, the tap does nothing and the sheet stays open.
        btn_now_publish.setOnClickListener(v -> {
            if (mOnPublishface != null) {
                mOnPublishface.onClickdata(isVshop);
                dismiss();
            }
        });
    }

    private void initUI(View rootView) {
        TextView tvHint = rootView.findViewById(R.id.tvHint);
        // The span colors characters 0 to 5 red, which covers the warning label and its colon.
        SpannableStringBuilder builder = new SpannableStringBuilder("风险提醒：根据各地政府、行业监管要政策，请结合实际完善房源相关资料信息，如“业主委托协议”，再行布到外网，避免违反当地监管要求;");
        builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvHint.setText(builder);
        iv_state = rootView.findViewById(R.id.iv_state);
        iv_close = rootView.findViewById(R.id.iv_close);
        iv_title_describe = rootView.findViewById(R.id.iv_title_describe);
        tvSurveyStatus = rootView.findViewById(R.id.tvSurveyStatus);
        tv_title = rootView.findViewById(R.id.tv_title);
        tvTDStatus = rootView.findViewById(R.id.tvTDStatus);
        llTD = rootView.findViewById(R.id.llTD);
        ll_myvshop = rootView.findViewById(R.id.ll_myvshop);
        switchs = rootView.findViewById(R.id.switchs);
        btn_now_publish = rootView.findViewById(R.id.btn_now_publish);
        iv_Surveys = rootView.findViewById(R.id.iv_Surveys);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only when it is RESULT_OK and the "data" extra is true. The extras are
        // read without a null check. After the state field changes, both draw methods run again.
        // For example, if isTitleDesc is already true, a true survey result sets mSurvey to 2 and
        // the sheet switches to success with the publish button shown.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            boolean result = data.getExtras().getBoolean("data");
            if (result) {
                isTitleDesc = true;
                updateStatus();
                initUIState();
            }
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            boolean result = data.getExtras().getBoolean("data");
            if (result) {
                mSurvey = 2;
                updateStatus();
                initUIState();
            }
        }
    }

    /**
     * Not stored in the arguments, so a recreated fragment has no callback until setOnPublishface
     * is called again.
     */
    public OnPublishface mOnPublishface;

    /**
     * Has a single method, which receives the switch state when publish is tapped.
     */
    public interface OnPublishface {
        /**
         * @param isVshop true 开启 自贸荟
         */
        void onClickdata(boolean isVshop);
    }

    public void setOnPublishface(OnPublishface onPublishface) {
        mOnPublishface = onPublishface;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts when isTitleDesc is true at destroy time, whether it was passed in true or set by
        // a result while the sheet was open.
        if (isTitleDesc) {
            EventBus.getDefault().post(new BaseEvent(Constants.EVENT_ESF_DETAIL_HOUSE_DESCRIBE));
        }
    }
}
