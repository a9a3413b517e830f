/*
 * Shows a survey's photos grouped by image type: an outer pager has one page per group, and each
 * page is its own inner pager of image fragments, with a tab strip titled by group name and count.
 * Group data comes from a serialized bean in the launching intent, along with a start page, survey
 * and house ids and an edit flag. Changing the outer page refreshes the title counter, the
 * description text and a list of per-space details below the pager, while changing an inner page
 * records the current image's file path. A bottom sheet offers edit or delete depending on survey
 * status and the edit flag, and delete confirms, calls the API, posts a reload event and closes
 * the screen.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.entity.ResultDataResponse;
import com.zalmetix.saas.entity.SurveyImageBean;
import com.zalmetix.saas.entity.SurveyImageInfoBean;
import com.zalmetix.saas.fragment.ImageDetailFragment;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.Watermark;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.utils.Constants;
import com.zalmetix.saas.widget.HackyViewPager;
import com.zalmetix.saas.widget.tablayout.SlidingTabLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEvent;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 查看实勘图片
 */

public class SurveyPreviewImageActivity extends BaseBackMVCActivity {
    /**
     * Key for the outer page index, read from the launching intent and also written to and read
     * from the saved instance state.
     */
    public static final String EXTRA_STATE_POSITION = "STATE_POSITION";

    public static final String EXTRA_SURVEY_BEAN = "EXTRA_SURVEY_BEAN";
    public static final String EXTRA_SURVEY_ID = "EXTRA_SURVEY_ID";
    public static final String EXTRA_SURVEY_HOUSEID = "EXTRA_SURVEY_HOUSEID";
    public static final String EXTRA_SURVEY_EDIT = "EXTRA_SURVEY_EDIT";
    /**
     * Edit flag from the intent; together with status 1 or 2 it shows the action button and the
     * edit entry in the bottom sheet.
     */
    private boolean isEdit;

    private RecyclerView mRecyclerView;
    /**
     * File path of the image currently selected; here it is only written and logged.
     */
    private String mCurrentImageUrl;

    /**
     * One inner pager per image group, built in initView and handed out by ImagePagerAdapter by
     * index, so the outer pager's page count equals this list's size.
     */
    private ArrayList<HackyViewPager> mInnerViewPagerList = new ArrayList<>();
    private LinearLayout llayout;
    private HackyViewPager mViewPager;
    private SlidingTabLayout mTabLayout;

    /**
     * Image groups from the intent bean; an index here matches the same index in
     * mInnerViewPagerList and the outer pager position.
     */
    private List<SurveyImageBean.ImageListBeanX> mImageBeans;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_survey_preview_image;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    /**
     * Index of the group shown in the outer pager; the inner pagers' listeners read it to know
     * which group their own position belongs to.
     */
    private int mCurrentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt(EXTRA_STATE_POSITION);
        }

        // The translucent status bar colour 0x55000000 is applied only when setting the dark
        // status bar theme returns false.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // Overlays a watermark made of the logged-in user's real name and user code, separated by
        // a space.
        Watermark.getInstance().show(this, UserCacheUtil.getUserInfo().getRealName() + " " + UserCacheUtil.getUserInfo().getUserCode());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mViewPager is assigned only when there is at least one image group, so it can still be
        // null here.
        if (mViewPager != null) {
            outState.putInt(EXTRA_STATE_POSITION, mViewPager.getCurrentItem());
        }
    }

    /**
     * Survey status: 0 shows a pending label and hides the action button, 2 shows a rejected label
     * and allows delete, and 1 only matters together with the edit flag.
     */
    private int mStatus;
    private int mId, houseId;

    @Override
    protected void initView() {
        llayout = get(R.id.llayout);
        mCurrentPage = getIntent().getIntExtra(EXTRA_STATE_POSITION, 0);
        // The bean and its data are dereferenced without a null check, so the launching intent
        // must carry them under EXTRA_SURVEY_BEAN.
        SurveyImageInfoBean beans = (SurveyImageInfoBean) getIntent().getSerializableExtra(EXTRA_SURVEY_BEAN);
        this.mImageBeans = beans.getData().getImageList();
        mStatus = beans.getData().getSurveyStatus();
        mId = getIntent().getIntExtra(EXTRA_SURVEY_ID, 0);
        houseId = getIntent().getIntExtra(EXTRA_SURVEY_HOUSEID, 0);
        isEdit = getIntent().getBooleanExtra(EXTRA_SURVEY_EDIT, false);
        if (mStatus == 0) {
            ((TextView) get(R.id.tv_status)).setText("审核中");
            ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#FF7F40"));
            get(R.id.tv_sure).setVisibility(View.GONE);
        } else if (mStatus == 2) {
            ((TextView) get(R.id.tv_status)).setText("驳回");
            ((TextView) get(R.id.tv_status)).setTextColor(Color.parseColor("#999999"));
            get(R.id.tv_sure).setVisibility(View.VISIBLE);
        }


        // With the edit flag, status 1 or 2 also shows the action button; status 0 stays hidden
        // because neither branch matches it.
        if (isEdit && ((mStatus == 1 || mStatus == 2))) {
            get(R.id.tv_sure).setVisibility(View.VISIBLE);
        }


        // With no groups, no pager or list is built and mViewPager stays null, which
        // onSaveInstanceState guards against.
        if (mImageBeans == null || mImageBeans.size() == 0) {
            return;
        }
        //初始化所有图片数据
        for (int i = 0; i < this.mImageBeans.size(); i++) {
            HackyViewPager hackyViewPager = new HackyViewPager(this);
            // Fragment pager adapters add fragments by container id, so each inner pager needs a
            // distinct id; the id is offset from R.id.pager1 by group index, so the third group
            // gets pager1 + 2.
            hackyViewPager.setId(R.id.pager1 + i);
            hackyViewPager.setLayoutParams(new ViewPager.LayoutParams());
            // Every inner adapter shares the activity's FragmentManager; a null image list is
            // turned into an empty page set by the adapter.
            hackyViewPager.setAdapter(new InnerViewPagerAdapter(getSupportFragmentManager(), this.mImageBeans.get(i).getImageList()));
            hackyViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // An inner pager only reports its own image position, so the group index comes
                    // from mCurrentPage.
                    updateCurrentImageUrl(mCurrentPage, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mInnerViewPagerList.add(hackyViewPager);
        }


        mRecyclerView = get(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        this.mViewPager = (HackyViewPager) findViewById(R.id.pager);
        mTabLayout = get(R.id.tab_layout);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the group count, so with 4 groups every inner pager stays
        // attached on both sides of the current page and none is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(mImageBeans.size());
        // The tab strip takes each tab's text from ImagePagerAdapter.getPageTitle.
        mTabLayout.setViewPager(mViewPager);

        // The page change listener is attached after this call, so the initial selection does not
        // trigger setSurveyDesc; it is called explicitly below.
        mViewPager.setCurrentItem(mCurrentPage);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSurveyDesc(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((TextView) get(R.id.tv_title)).setText(getString(R.string.viewpager_indicator, 1, mViewPager.getAdapter().getCount()));
        // Replaces the provisional "1 of total" title with the real start page and fills the
        // description and detail list for it.
        setSurveyDesc(mCurrentPage);
        updateCurrentImageUrl(mCurrentPage, 0);

        // Both clicks are routed to onNoDoubleClick.
        setOnClickListener(this, R.id.tv_left_back, R.id.tv_sure);
    }

    /**
     * Updates the "n / total" title, stores the page as mCurrentPage and records the first image
     * of that group. A group of type "0" shows a fixed title and its first image's description,
     * and its detail list is built from the images of every other group flattened in order; for
     * groups [type 0, two bedroom images, one kitchen image] the list gets 3 rows. Any other group
     * hides the title and description and lists only its own images.
     */
    private void setSurveyDesc(int position) {
        ((TextView) get(R.id.tv_title)).setText(getString(R.string.viewpager_indicator, position + 1, mViewPager.getAdapter().getCount()));
        mCurrentPage = position;
        updateCurrentImageUrl(mCurrentPage, 0);
        if ("0".equals(mImageBeans.get(mCurrentPage).getImageType())) {
            get(R.id.tv_image_title).setVisibility(View.VISIBLE);
            ((TextView) get(R.id.tv_image_title)).setText("户型空间分布");
            get(R.id.tv_image_desc).setVisibility(View.VISIBLE);
            if (mImageBeans.get(mCurrentPage).getImageList() != null && mImageBeans.get(mCurrentPage).getImageList().size() > 0) {
                ((TextView) get(R.id.tv_image_desc)).setText(mImageBeans.get(mCurrentPage).getImageList().get(0).getDescription());
            }
            List<SurveyImageBean.ImageListBeanX.ImageListBean> bs = new ArrayList<>();
            for (int i = 0; i < mImageBeans.size(); i++) {
                SurveyImageBean.ImageListBeanX bean = mImageBeans.get(i);
                // Type "0" groups are skipped so the flattened list holds only the other groups'
                // images.
                if ("0".equals(bean.getImageType())) {

                } else {
                    if (bean.getImageList() != null) {
                        for (int j = 0; j < bean.getImageList().size(); j++) {
                            bs.add(bean.getImageList().get(j));
                        }
                    }
                }
            }
            initImageList(bs);
        } else {
            get(R.id.tv_image_title).setVisibility(View.GONE);
            get(R.id.tv_image_desc).setVisibility(View.GONE);
            initImageList(mImageBeans.get(mCurrentPage).getImageList());
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_back:
                finishAnimationActivity();
                break;
            case R.id.tv_sure:
                showMoreDialog();
                break;
        }
    }


    /**
     * Bottom sheet of actions: the tv_again entry is always hidden, the edit entry appears under
     * the same condition as the action button, delete appears only for status 2, and cancel just
     * dismisses.
     */
    private void showMoreDialog() {
        CommonDialog dialog = new CommonDialog(this, R.layout.dialog_delete_entrust_manager_bottom) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setViewGone(R.id.tv_again);
                if (isEdit && ((mStatus == 1 || mStatus == 2))) {
                    holder.setViewViSible(R.id.tv_edite_entrust)
                            .setViewViSible(R.id.line1)
                            .setText(R.id.tv_edite_entrust, "编辑实勘");
                }

                if (mStatus == 2) {
                    //若状态此时为驳回 则支持删除操作
                    holder.setViewViSible(R.id.tv_delete_entrust)
                            .setViewViSible(R.id.line2)
                            .setText(R.id.tv_delete_entrust, "删除实勘");
                }
                holder
                        .setOnClick(R.id.tv_edite_entrust, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // The bean is read again from the intent and passed to the edit
                                // screen with the house id and survey id, and this screen then
                                // closes so it is not left behind the editor.
                                SurveyImageInfoBean beans = (SurveyImageInfoBean) getIntent().getSerializableExtra(EXTRA_SURVEY_BEAN);
                                Intent intent = new Intent(mContext, HouseEsfSurveysEditUploadActivity.class);
                                intent.putExtra("EXTRA_HOUSE_EDITE_DETAIL_BEAN", beans);
                                intent.putExtra("EXTRA_HOUSE_ID", houseId);
                                intent.putExtra("EXTRA_ID", mId);
                                startAnimationActivity(intent);

                                finishAnimationActivity();
                            }
                        })
                        .setOnClick(R.id.tv_delete_entrust, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // The confirmation dialog is opened first, then this sheet is
                                // dismissed.
                                showConfirmDialog();
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_again, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                            }
                        })
                        .setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                dismiss();
                            }
                        });
            }
        };
        dialog.setCanceledOnTouchOutside(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromBottom()
                .showDialog();
    }


    /**
     * Confirmation dialog sized to 80% of the screen width, so a 1080 px wide screen gives 864 px;
     * outside touches do not close it, so only its two buttons do.
     */
    private void showConfirmDialog() {
        CommonDialog dialog = new CommonDialog(mContext, R.layout.dialog_confirm) {
            @Override
            public void convert(DialogViewHolder holder) {

                holder
                        .setText(R.id.tv_title, "删除实勘")
                        .setText(R.id.tv_content, "是否删除当前实勘？")
                        .setText(R.id.tv_sure, "删除")
                        .setOnClick(R.id.tv_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteSurvey();
                                dismiss();
                            }
                        })
                        .setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
            }
        };

        dialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    private void deleteSurvey() {

        showLoadingView();

        // Sends the delete request for this house id and survey id, with the loading view shown
        // while it runs.
        AppContext.getApi().houseSurveyDelete(houseId, mId, new JsonCallback<ResultDataResponse>(ResultDataResponse.class) {
            @Override
            public void onSuccess(ResultDataResponse resultData, Call call, Response response) {
                // Only a non-null response posts the house detail reload event and closes this
                // screen; otherwise the screen stays open.
                if (resultData != null) {
                    EventBus.getDefault().post(new BaseEvent(Constants.EVENT_HOUSE_ESF_DETAIL_RELOAD_V2));
                    finishAnimationActivity();
                }
            }

            @Override
            public void onAfter(ResultDataResponse resultDataResponse, Exception e) {
                super.onAfter(resultDataResponse, e);
                // onAfter receives either the result or the exception, so hiding the loading view
                // here covers both outcomes.
                hideLoadingView();
            }
        });
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Serves the prebuilt inner pagers by position; the page object is the view itself, so
     * isViewFromObject compares identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mInnerViewPagerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mInnerViewPagerList.get(position));
            return mInnerViewPagerList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab text is the group's type name followed by its image count in full-width
            // brackets, so name "Bedroom" with count 3 gives "Bedroom（3）".
            return mImageBeans.get(position).getImageTypeName() + "（" + mImageBeans.get(position).getImageCount() + "）";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the container but kept in mInnerViewPagerList, so the same
            // pager is added again when the page comes back.
            container.removeView(mInnerViewPagerList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Supplies one image fragment per file path of a single group; a null list is replaced by an
     * empty one, so the count is then zero instead of failing.
     */
    private class InnerViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<SurveyImageBean.ImageListBeanX.ImageListBean> mDatas;

        public InnerViewPagerAdapter(FragmentManager fm, List<SurveyImageBean.ImageListBeanX.ImageListBean> ds) {
            super(fm);
            this.mDatas = ds;
            if (this.mDatas == null) {
                this.mDatas = new ArrayList();
            }
        }


        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(mDatas.get(position).getFilePath());
        }

        /**
         * POSITION_NONE makes every fragment be treated as changed, so a data set change rebuilds
         * all pages.
         */
        @Override
        public int getItemPosition(Object object) {
            // 不缓存
            return POSITION_NONE;
        }
    }

    /**
     * Rebuilds the detail list below the pager. More than 3 rows caps the list height at 100 dp,
     * so 5 rows scroll inside that height, while up to 3 rows wrap their content; margins are 16
     * dp at the sides, 6 dp above and 10 dp below. The shared detail container is shown only when
     * at least one row has an area above zero, an orientation or a window, and an empty list
     * leaves the container's visibility as it was.
     */
    private void initImageList(List<SurveyImageBean.ImageListBeanX.ImageListBean> images) {
        if (images == null) {
            images = new ArrayList<>();
        }
        LinearLayout.LayoutParams linearParams = null;
        if (images.size() > 3) {
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(100)); //创建布局参数
        } else {
            linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //创建布局参数
        }

        linearParams.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(6), DensityUtil.dip2px(16), DensityUtil.dip2px(10));
        mRecyclerView.setLayoutParams(linearParams); //使设置好的布局参数应用到列表上
        if (images.size() > 0) {
            boolean hasDetail = false;
            for (SurveyImageBean.ImageListBeanX.ImageListBean image : images) {
                if (image.getArea() > 0 || !StringUtils.isEmpty(image.getOrientationName()) || !StringUtils.isEmpty(image.getWindow())) {
                    hasDetail = true;
                    break;
                }
            }
            llayout.setVisibility(hasDetail ? View.VISIBLE : View.GONE);
        }
        BaseRecyclerAdapter<SurveyImageBean.ImageListBeanX.ImageListBean> adapter =
                new BaseRecyclerAdapter<SurveyImageBean.ImageListBeanX.ImageListBean>(mRecyclerView, images, R.layout.item_space_text) {
                    @Override
                    public void convert(RecyclerHolder holder, SurveyImageBean.ImageListBeanX.ImageListBean item, int position) {
                        // The space name and the area text are shown only when the area is above
                        // zero.
                        holder.setVisible(R.id.tv_2, item.getArea() > 0);
                        holder.setVisible(R.id.tv_1, item.getArea() > 0);
                        holder.setText(R.id.tv_1, item.getSurveyName())
                                .setText(R.id.tv_3, item.getOrientationName())
                                .setText(R.id.tv_4, item.getWindow());
                        holder.setText(R.id.tv_2, item.getArea() > 0 ? item.getArea() + "平米" : "");
                        // A row with no area, orientation or window has nothing to show and is
                        // hidden. The shared container's visibility is set from all rows together.
                        if (item.getArea() <= 0 && StringUtils.isEmpty(item.getOrientationName()) && StringUtils.isEmpty(item.getWindow())) {
                            holder.setVisible(R.id.item_content, false);
                        } else {
                            holder.setVisible(R.id.item_content, true);
                        }
                    }
                };
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Stores the file path at the given image index of a group, or null when the group or its
     * image list is null or empty; the index must lie within that group's image list.
     */
    private void updateCurrentImageUrl(int position, int index) {
        if (mImageBeans.get(position) != null && mImageBeans.get(position).getImageList() != null && mImageBeans.get(position).getImageList().size() > 0) {
            this.mCurrentImageUrl = mImageBeans.get(position).getImageList().get(index).getFilePath();
        } else {
            this.mCurrentImageUrl = null;
        }
        TLog.d("mCurrentImageUrl:" + mCurrentImageUrl);
    }
}
