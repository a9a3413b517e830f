/*
 * Shows one estate's details as a stack of header views above a paged list of its trend entries,
 * with a bottom action bar and a back icon laid over the full-screen content. onCreate inflates
 * the surrounding-facilities view early so its MapView gets the lifecycle call, and initData reads
 * the estate id and requests the detail. When the detail arrives, the headers are added in a fixed
 * order: base info, building plan image, house types, rule/detail tabs, surroundings map, then
 * comments. The four POI category searches share the mPoiItems cache and redraw the one map
 * through onPoiSearched. isReLoadData is raised before comment web pages open, so onResume
 * refetches the comments when the user comes back.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalmetix.saas.AppConfig;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.adapter.HouseEstateTrendsAdapter;
import com.zalmetix.saas.entity.EstateCommentResponse;
import com.zalmetix.saas.entity.EstateDetailResponse;
import com.zalmetix.saas.entity.EstateHoustTypeBean;
import com.zalmetix.saas.entity.EstateImagesBean;
import com.zalmetix.saas.entity.EstateTrendsResponse;
import com.zalmetix.saas.entity.PickHouseAICardVo;
import com.zalmetix.saas.entity.PurposeListBean;
import com.zalmetix.saas.entity.TextLableBean;
import com.zalmetix.saas.utils.EstateShareDialogUtil;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.UserPermissionUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageDotLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.imageloder.GlideApp;
import com.dorvenor.sheep.common.imageloder.ImageLoader;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TDevice;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextTool;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.base.BaseListActivity;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Trend entries load through the base list screen's paging (mDatas, mPage, mAdapter), and POI
 * results arrive here because this class is its own PoiSearch listener.
 */
public class HouseEstateDetailActivity extends BaseListActivity<HouseEstateTrendsAdapter, EstateTrendsResponse.DataBean.ListBean> implements PoiSearch.OnPoiSearchListener {

    /**
     * The same key carries the estate id into EstateSalesControlActivity and
     * EstatePlaneImageActivity, so the screens opened from here read it with the same name.
     */
    public static final String EXTRA_HOUSE_ESTATE_ID = "EXTRA_HOUSE_ESTATE_ID";
    /**
     * Index 1 is compared with the selected tab's text to choose which panel shows. Index 0 is
     * added as a tab only for distribution estates, so both tab texts and that comparison depend
     * on this array.
     */
    private String[] mTitles = {"我要分销", "楼盘详情"};
    /**
     * Holds one POI category code per radio button, rb_1 to rb_4 in order. These codes are also
     * the keys of mPoiItems, and onPoiSearched matches result.getQuery().getCategory() against
     * them to pick which button label to update. The result for index 1 also fills the subway row.
     */
    private String[] mItemDeep = {"150700", "150500", "141200", "090100"};
    /**
     * Both views are inflated in initData but attached later. addRuleOrDetailHeader changes the
     * bottom bar's children before addBottomView adds the bar to the screen.
     */
    private View mCommentView;
    private View mBottomView;

    /**
     * Falls back to 0 when the extra is missing, and the report-visit click refuses to open the
     * form in that case.
     */
    private int mEstateId;
    /**
     * Inflated in onCreate, not initData, because its MapView must receive
     * onCreate(savedInstanceState). onDestroy finds the MapView through this view again, and
     * addAroundFacilityHeader later adds the view as a list header.
     */
    private View mAroundFacilityView;
    private View mBaseInfoHeaderView;
    private View mDetailView;
    /**
     * Every marker, camera move and map clear goes through this single map instance, which comes
     * from the MapView in mAroundFacilityView.
     */
    private AMap aMap;
    /**
     * These fields keep only the latest search. addAroundFacilityHeader starts four searches back
     * to back, so they end up pointing at the last one. Results are told apart by their query's
     * category, not by these fields.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * Maps a category code to its List<PoiItem>, stored as Object and cast when read. A search
     * that found nothing stores an empty list, so picking that category again does not search
     * again. A failed search stores nothing, so the next pick searches again.
     */
    private Map<String, Object> mPoiItems = new HashMap<>();
    /**
     * Stays null until the detail request succeeds. The bottom-bar click handler and the facility
     * radio listener check it before use.
     */
    private EstateDetailResponse.DataBean mEstateDetail;
    /**
     * Created only when a trends response leaves mDatas empty.
     */
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header inflation below reads mRecyclerView's parent, so it runs after the base
        // onCreate.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // When the dark status-bar theme cannot be applied, the status bar falls back to black at
        // alpha 0x55 (about a third opaque) instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(((Activity) mContext), false)) {
            StatusBarUtil.setStatusBarColor(((Activity) mContext), 0x55000000);
        }
        //设置页面全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // attachToRoot is false, so the parent only supplies layout params. The view joins the
        // list as a header in addAroundFacilityHeader.
        mAroundFacilityView = getLayoutInflater().inflate(R.layout.view_estate_detail_around, ((ViewGroup) mRecyclerView.getParent()), false);
        // The MapView is not kept in a field. onDestroy finds it again by id to pass on the
        // destroy call.
        MapView mapView = mAroundFacilityView.findViewById(R.id.map);
        //必须要写
        mapView.onCreate(savedInstanceState);
        //获取地图对象
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The map is display-only: all gestures are off, zoom and location buttons are hidden and
        // the scale bar is shown. The camera moves only through moveMapCamera.
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        //可视化隐藏地图上缩放、定位等控件
        mUiSettings.setMyLocationButtonEnabled(false);
        //比例尺控件
        mUiSettings.setScaleControlsEnabled(true);
        //禁用所有手势
        mUiSettings.setAllGesturesEnabled(false);
        //定位图标的显示
        aMap.setMyLocationEnabled(false);
    }

    /**
     * The adapter binds the base class's mDatas list. Every header view is added to this same
     * adapter later.
     */
    @Override
    protected HouseEstateTrendsAdapter getAdapter() {
        return new HouseEstateTrendsAdapter(mContext, mDatas);
    }

    /**
     * No title bar is shown, which is why addBackIcon draws its own back button over the content.
     */
    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isReLoadData is set before the comment web pages are opened. On return, the comments are
        // fetched again after 300 ms.
        if (isReLoadData) {
            getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared inside the delayed task, not at once. A second resume
                    // within the 300 ms therefore posts another refetch.
                    isReLoadData = false;
                    getCommentData();
                }
            }, 300);
        }
    }

    @Override
    protected void onDestroy() {
        // mAroundFacilityView was assigned in onCreate, so this lookup finds the same MapView that
        // received onCreate.
        MapView mapView = mAroundFacilityView.findViewById(R.id.map);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void addHeadView() {
        // Only delegates to the base. This screen adds its headers in initData and in the detail
        // callback instead.
        super.addHeadView();
    }

    @Override
    protected void initData() {
        mEstateId = getIntent().getIntExtra(EXTRA_HOUSE_ESTATE_ID, 0);
        // The base info header goes in before the request so it sits at the top. Every other
        // header is appended in the success callback after it.
        mBaseInfoHeaderView = getLayoutInflater().inflate(R.layout.view_estate_detail_base_info, ((ViewGroup) mRecyclerView.getParent()), false);
        mAdapter.addHeaderView(mBaseInfoHeaderView);
        // These views are inflated now so that addRuleOrDetailHeader can change mBottomView's
        // children and getCommentData can fill mCommentView later.
        mDetailView = getLayoutInflater().inflate(R.layout.view_estate_detai_rule_or_detail, ((ViewGroup) mRecyclerView.getParent()), false);
        mCommentView = getLayoutInflater().inflate(R.layout.view_estate_detail_comment, ((ViewGroup) mRecyclerView.getParent()), false);
        mBottomView = getLayoutInflater().inflate(R.layout.view_estate_detail_bottom_bar, ((ViewGroup) mRecyclerView.getParent()), false);
        // Clicks go to this activity's onNoDoubleClick, which shows a toast and returns while
        // mEstateDetail is still null.
        mBottomView.findViewById(R.id.tv_wx_share).setOnClickListener(this);
        showLoadingView();
        // When the response holds no data, no headers are built. Only the delayed hideLoadingView
        // in onAfter runs.
        AppContext.getApi().getEstateDetail(mEstateId, new JsonCallback<EstateDetailResponse>(EstateDetailResponse.class) {
            @Override
            public void onSuccess(EstateDetailResponse response, Call call, Response response2) {
                if (response.getData() != null) {
                    mEstateDetail = response.getData();
                    addBaseInfoHeader(mEstateDetail.getDetail());
                    // The building plan header is added only when there is a plan with at least
                    // one building, because its icons are built per building.
                    if (mEstateDetail.getHousePlaneImage() != null && mEstateDetail.getHousePlaneImage().getBuildingList() != null && mEstateDetail.getHousePlaneImage().getBuildingList().size() > 0) {
                        addPlaneImageHeader(mEstateDetail.getHousePlaneImage());
                    }
                    if (mEstateDetail.getHouseTypeList() != null && mEstateDetail.getHouseTypeList().size() > 0) {
                        addHouseTypeHeader(mEstateDetail.getHouseTypeList());
                    }
                    // The order matters. addRuleOrDetailHeader sets which bottom-bar parts are
                    // visible before addBottomView attaches the bar. The rule/detail header goes
                    // in before the surroundings header, so the subway row already has its default
                    // text when the POI results overwrite it.
                    addRuleOrDetailHeader();
                    addAroundFacilityHeader();
                    // The comment header is appended after the surroundings header, and
                    // getCommentData fills it in asynchronously.
                    mAdapter.addHeaderView(mCommentView);
                    getCommentData();
                    addBackIcon();
                    addBottomView();
                    // Headers were added after the adapter was bound, so the whole list is
                    // refreshed.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(EstateDetailResponse estateDetailResponse, Exception e) {
                super.onAfter(estateDetailResponse, e);
                // onAfter runs after both success and failure, so the loading view always goes
                // away, 500 ms later.
                getUiHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                }, 500);
            }
        });

    }

    /**
     * Draws a 35dp back button over the content, because the title bar is hidden. It is placed
     * 16dp from the left and 50dp from the top so it clears the status bar in the full-screen
     * layout. It assumes the first child of mContentView is a RelativeLayout, or the cast fails.
     */
    private void addBackIcon() {
        ImageView mBackImageView = new ImageView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(35), DensityUtil.dip2px(35));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(50), 0, 0);
        mBackImageView.setLayoutParams(params);
        mBackImageView.setImageResource(R.mipmap.icon_back1);
        ((RelativeLayout) mContentView.getChildAt(0)).addView(mBackImageView);
        mBackImageView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                finishAnimationActivity();
            }
        });
    }

    /**
     * Fixes the bar at 61dp tall. The report-visit entry shows only when UserPermissionUtil allows
     * it.
     */
    private void addBottomView() {
        mBottomView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 61)));
        mBottomView.findViewById(R.id.tv_report_visit).setVisibility(UserPermissionUtil.isEnterRequest() ? View.VISIBLE : View.GONE);
        mBottomView.findViewById(R.id.tv_advisory).setOnClickListener(this);
        mBottomView.findViewById(R.id.tv_report_visit).setOnClickListener(this);
        mBottomView.findViewById(R.id.rl_market_phone).setOnClickListener(this);
        setShowBottomLayout(mBottomView, true);
        // Pull-to-refresh is turned off once the bar is shown, so new trend pages arrive only by
        // loading more.
        mRecyclerRefreshLayout.setCanRefresh(false);
    }

    @Override
    protected void doRequest() {
        // Requests the trend page numbered mPage for this estate and appends it to mDatas. Paging
        // state is kept by the base list class.
        AppContext.getApi().getEstateTrendsPage(mEstateId, mPage, new JsonCallback<EstateTrendsResponse>(EstateTrendsResponse.class) {
            @Override
            public void onSuccess(EstateTrendsResponse response, Call call, Response response2) {
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    // Passes the next page number and the number of items received to the base
                    // class's load-more check.
                    checkAdapterLoadMoreStatus(mPage + 1, response.getData().getList().size());
                    mDatas.addAll(response.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null response, data or list counts as zero items received.
                    checkAdapterLoadMoreStatus(0);
                }
                // The empty footer is added whenever a response leaves mDatas empty, and each such
                // response inflates a new one.
                if (mDatas.size() <= 0) {
                    mEmptyView = getLayoutInflater().inflate(R.layout.view_part_empty_layout, ((ViewGroup) mRecyclerView.getParent()), false);
                    ((TextView) mEmptyView.findViewById(R.id.tv_empty)).setText("暂无项目动态");
                    mAdapter.addFooterView(mEmptyView);
                }
            }

            @Override
            public void onAfter(EstateTrendsResponse estateTrendsResponse, Exception e) {
                super.onAfter(estateTrendsResponse, e);
                // Runs after both success and failure, so the refresh indicator stops either way.
                closeRefreshing();
            }
        });

    }

    private void moveMapCamera(double latitude, double longitude) {
        TLog.i("定位: Latitude:" + latitude + " Longitude:" + longitude);
        // Centers on the point at a fixed zoom level of 14. Does nothing if the map was never
        // obtained.
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
        }
    }

    private void refleshLocationMark(double latitude, double longitude) {
        // The callers clear the map first, so this redraws the estate's own marker after the old
        // POI markers are removed.
        moveMapCamera(latitude, longitude);
        addMarker(R.mipmap.location_on_map, latitude, longitude);
    }

    private void addMarker(int resId, double latitude, double longitude) {
        // The icon bitmap is decoded from resources each time a marker is added. The position is
        // set again on the returned marker after it is created.
        aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resId)))
                .draggable(true)).setPosition(new LatLng(latitude, longitude));
    }

    private void setPoiItems(List<PoiItem> poiItems) {
        // Expects at least one item, because it reads index 0. Both callers return or branch away
        // on an empty list first. Views are found through mViewDelegate, and distances are shown
        // in metres.
        mViewDelegate.get(R.id.rl_poi_item1).setVisibility(View.VISIBLE);
        ((TextView) mViewDelegate.get(R.id.tv_poi_item_name)).setText(poiItems.get(0).getTitle());
        ((TextView) mViewDelegate.get(R.id.tv_poi_item_desc)).setText("(" + poiItems.get(0).getSnippet() + ")");
        ((TextView) mViewDelegate.get(R.id.tv_distance)).setText(poiItems.get(0).getDistance() + "米");
        // A second row appears only when there is a second result. Otherwise it is hidden, so no
        // stale text from an earlier category stays visible.
        if (poiItems.size() > 1) {
            mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.VISIBLE);
            ((TextView) mViewDelegate.get(R.id.tv_poi_item_name2)).setText(poiItems.get(1).getTitle());
            ((TextView) mViewDelegate.get(R.id.tv_poi_item_desc2)).setText("(" + poiItems.get(1).getSnippet() + ")");
            ((TextView) mViewDelegate.get(R.id.tv_distance2)).setText(poiItems.get(1).getDistance() + "米");
        } else {
            mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.GONE);
        }
    }

    // 已搜索过的分类直接使用缓存结果，否则在楼盘周边2公里内搜索
    @SuppressWarnings("unchecked")
    private void doSearchQuery(String category) {
        // The cast holds because onPoiSearched only stores List<PoiItem> values. A null means the
        // category has not had a successful search yet.
        List<PoiItem> cachedItems = (List<PoiItem>) mPoiItems.get(category);
        if (cachedItems != null) {
            // On a cached hit the map is cleared and rebuilt from the stored list, without a new
            // search.
            aMap.clear();
            refleshLocationMark(mEstateDetail.getBaseInfo().getLatitude(), mEstateDetail.getBaseInfo().getLongitude());
            // An empty cached list means the earlier search found nothing. Only the estate marker
            // stays on the map, and both rows are hidden.
            if (cachedItems.size() <= 0) {
                mViewDelegate.get(R.id.rl_poi_item1).setVisibility(View.GONE);
                mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.GONE);
                return;
            }
            for (int i = 0; i < cachedItems.size(); i++) {
                addMarker(R.mipmap.icon_location1, cachedItems.get(i).getLatLonPoint().getLatitude(), cachedItems.get(i).getLatLonPoint().getLongitude());
            }
            setPoiItems(cachedItems);
            return;
        }
        // Any tap listener is removed from the map before a new search starts.
        aMap.setOnMapClickListener(null);
        // Searches by category code with an empty keyword and no city. The area is limited by the
        // bound set below instead.
        query = new PoiSearch.Query("", category, "");
        query.setPageSize(100);
        query.setPageNum(0);
        poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(this);
        // Limits the search to a 2000 m circle around the estate with results sorted by distance.
        // That is why setPoiItems' first two rows are the nearest places. Only page 0 of up to 100
        // results is ever fetched.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mEstateDetail.getBaseInfo().getLatitude(), mEstateDetail.getBaseInfo().getLongitude()), 2000, true));
        // Returns at once. The result arrives later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    private void addPlaneImageHeader(EstateDetailResponse.DataBean.HousePlaneImageBean data) {
        // Adds the building plan header. Its button opens the sales-control screen for the same
        // estate id.
        View headerView = getLayoutInflater().inflate(R.layout.view_estate_detail_house_list, ((ViewGroup) mRecyclerView.getParent()), false);
        mAdapter.addHeaderView(headerView);
        headerView.findViewById(R.id.btn_house_list).setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                Intent mEstatePlaneImageIntent = new Intent(mContext, EstateSalesControlActivity.class);
                mEstatePlaneImageIntent.putExtra(EXTRA_HOUSE_ESTATE_ID, mEstateId);
                startAnimationActivity(mEstatePlaneImageIntent);
            }
        });

        ImageDotLayout imageDotLayout = headerView.findViewById(R.id.image_dot);
        // Filled with one icon per building inside the image callback, after the bitmap's size is
        // known.
        List<ImageDotLayout.IconBean>  iconBeanList = new ArrayList<>();
        // Loads the plan image as a Bitmap so its real size can be read in onResourceReady.
        GlideApp.with(mContext)
                .asBitmap()
                .load(data.getImagePath())
                .placeholder(R.drawable.sample_placeholder)
                .error(R.drawable.sample_placeholder)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Scales the image to a reference width of 800 and keeps the aspect ratio.
                        // For example, a 1600×1200 bitmap gives a height of 1200*800/1600 = 600.
                        // Each building's coordinates are then divided by these reference sizes.
                        int bWidth = resource.getWidth();
                        int bHeight = resource.getHeight();
                        int width = 800;
                        int height = bHeight * width / bWidth;
                        for (int i = 0; i < data.getBuildingList().size(); i++) {
                            float sx = data.getBuildingList().get(i).getCoordinateLeft() / width;
                            float sy = data.getBuildingList().get(i).getCoordinateTop() / height;

                            TLog.i("bWidth:" + bWidth + " bHeight:" + bHeight + "width:" + width + " height:" + height + " left:" + data.getBuildingList().get(i).getCoordinateLeft() + " top:" + data.getBuildingList().get(i).getCoordinateTop() + " sx:" + sx + " sy:" + sy);

                            // Renders the building name into a small inflated view. The view is
                            // measured with UNSPECIFIED specs and laid out at its measured size so
                            // the drawing cache has a size, and a copy of that cache becomes the
                            // icon drawable.
                            View resultView = LayoutInflater.from(mContext).inflate(R.layout.layout_estate_name, null);
                            ((TextView) resultView.findViewById(R.id.tv_build_no)).setText(data.getBuildingList().get(i).getName());
                            resultView.setDrawingCacheEnabled(true);
                            resultView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            resultView.layout(0, 0, resultView.getMeasuredWidth(), resultView.getMeasuredHeight());

                            // 获取View生成的图片
                            ImageDotLayout.IconBean iconBean = new ImageDotLayout.IconBean(0, sx, sy, new BitmapDrawable(Bitmap.createBitmap(resultView.getDrawingCache())));
                            iconBeanList.add(iconBean);
                        }
                        imageDotLayout.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                        // After the bitmap is shown, tapping the plan area opens
                        // EstatePlaneImageActivity with the same estate id.
                        imageDotLayout.setImageBitmap(resource);
                        headerView.findViewById(R.id.id_image_dot).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mEstatePlaneImageIntent = new Intent(mContext, EstatePlaneImageActivity.class);
                                mEstatePlaneImageIntent.putExtra(EXTRA_HOUSE_ESTATE_ID, mEstateId);
                                startAnimationActivity(mEstatePlaneImageIntent);
                            }});

                        imageDotLayout.setOnIconClickListener(new ImageDotLayout.OnIconClickListener() {
                            @Override
                            public void onIconClick(View iconView) {
                        }});
                        // The same icon list is passed to addIcons here and again from the
                        // layout-ready callback.
                        imageDotLayout.setOnLayoutReadyListener(new ImageDotLayout.OnLayoutReadyListener() {
                            @Override
                            public void onLayoutReady() {
                                imageDotLayout.addIcons(iconBeanList);
                            }});
                        imageDotLayout.addIcons(iconBeanList);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtil.showTextToast("图片加载错误...");
                    }
                });
    }

    private void addHouseTypeHeader(final List<EstateHoustTypeBean> houstTypeBeans) {
        // Adds a horizontal list of house types that cannot scroll vertically and has nested
        // scrolling off, so vertical drags go to the outer list.
        View houseTypeHeaderView = getLayoutInflater().inflate(R.layout.view_estate_detail_house_type, ((ViewGroup) mRecyclerView.getParent()), false);
        mAdapter.addHeaderView(houseTypeHeaderView);
        RecyclerView house_list = (RecyclerView) houseTypeHeaderView.findViewById(R.id.rv_house_list);
        house_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        house_list.setNestedScrollingEnabled(false);
        house_list.setHasFixedSize(true);
        house_list.setFocusable(false);
        BaseRecyclerAdapter<EstateHoustTypeBean> houseTypeAdapter = new BaseRecyclerAdapter<EstateHoustTypeBean>(house_list, houstTypeBeans, R.layout.item_house_type) {
            @Override
            public void convert(RecyclerHolder holder, EstateHoustTypeBean item, int position) {
                ImageView view = holder.getView(R.id.iv_image);
                // Sizes the image from the screen width minus 32dp. For example, on a 1080 px
                // screen at density 3, 1080 - 96 = 984, so the image is 393 px wide (984*2/5) and
                // 328 px tall (984/3).
                int screenWidth = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 32);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth * 2 / 5, screenWidth / 3);
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16));
                // A bedroom count of 0 shows the studio label. Otherwise the label is built as
                // bedrooms, living rooms and bathrooms.
                if (item.getBedRoomQuantity() == 0) {
                    holder.setText(R.id.tv_quantity, "开间");
                } else {
                    holder.setText(R.id.tv_quantity, item.getBedRoomQuantity() + "室" + item.getLivingRoomQuantity() + "厅" + item.getRestRoomQuantity() + "卫");
                }
                holder.setLayoutParams(R.id.iv_image, layoutParams).setText(R.id.tv_desc, "建面" + item.getBuildingArea() + "㎡　" + item.getOrientation());
                // Shows the first image path as a rounded image. With no paths, the placeholder is
                // shown.
                if (item.getHouseTypeImagePaths() != null && item.getHouseTypeImagePaths().size() > 0) {
                    holder.setUrlRoundImageView(mContext, R.id.iv_image, item.getHouseTypeImagePaths().get(0), R.drawable.sample_placeholder);
                } else {
                    holder.setImageResource(R.id.iv_image, R.drawable.sample_placeholder);
                }
            }
        };
        house_list.setAdapter(houseTypeAdapter);
        houseTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object dataObject, int position) {
                Intent mEstatePlaneImageIntent = new Intent(mContext, PreviewImageHouseTypeActivity.class);
                // The whole bean is passed as the extra. The cast to Serializable requires the
                // bean type to implement it, or a ClassCastException is thrown at click time.
                mEstatePlaneImageIntent.putExtra("EXTRA_IMAGE_OBJECT", (Serializable) houstTypeBeans.get(position));
                startAnimationActivity(mEstatePlaneImageIntent);
            }
        });
    }

    private void addRuleOrDetailHeader() {
        // For a distributing estate with a distribution rule, the bottom bar shows either the
        // no-commissioner notice or the distribution actions, depending on whether the
        // commissioner list is empty. The rule tab and panel come first. Any other estate shows
        // the market phone and only the detail tab.
        mAdapter.addHeaderView(mDetailView);
        TabLayout mTabLayout = mDetailView.findViewById(R.id.tabLayout);
        if (mEstateDetail.getDetail().isDistribution() && mEstateDetail.getDistributionRule() != null) {
            if (mEstateDetail.getDetail().getRequestCommissionerList() == null || mEstateDetail.getDetail().getRequestCommissionerList().size() == 0) {
                mBottomView.findViewById(R.id.tv_no_distribution).setVisibility(View.VISIBLE);
            } else {
                mBottomView.findViewById(R.id.ll_distribution).setVisibility(View.VISIBLE);
            }
            mDetailView.findViewById(R.id.ll_rule).setVisibility(View.VISIBLE);
            mDetailView.findViewById(R.id.ll_detail).setVisibility(View.GONE);
            // TabLayout selects the first tab added, so the rule tab starts selected, matching the
            // panel visibility set above.
            mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[0]));
            fillRuleData(mDetailView, mEstateDetail.getDistributionRule());
        } else {
            mBottomView.findViewById(R.id.rl_market_phone).setVisibility(View.VISIBLE);
            mDetailView.findViewById(R.id.ll_detail).setVisibility(View.VISIBLE);
            mDetailView.findViewById(R.id.ll_rule).setVisibility(View.GONE);
        }
        fillDetailData(mDetailView, mEstateDetail.getBaseInfo());
        // The detail tab is always added, last. For non-distribution estates it is the only tab
        // and is therefore selected.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[1]));
        // The listener is attached after the tabs are added, so the first selection does not reach
        // it. Panel visibility for that first state was set by hand above.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab whose text is not the detail title shows the rule panel.
                mDetailView.findViewById(R.id.ll_rule).setVisibility(mTitles[1].equals(tab.getText()) ? View.GONE : View.VISIBLE);
                mDetailView.findViewById(R.id.ll_detail).setVisibility(mTitles[1].equals(tab.getText()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void fillDetailData(View detailView, EstateDetailResponse.DataBean.BaseInfoBean baseInfo) {
        ((TextView) detailView.findViewById(R.id.tv_estate_introduce)).setText(baseInfo.getEstateIntroduce());
        // Every string field that is empty shows the "no data" text. Numeric fields count as
        // missing when they are 0 or less. The property type name is shown as-is. The subway row
        // starts with the no-data text, and setSubwayTwoLine replaces it when that category's
        // search returns places.
        RecyclerView recyclerView = detailView.findViewById(R.id.rv_base_info);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        List<TextLableBean> list = new ArrayList<>();
        list.add(new TextLableBean("物业类型", baseInfo.getPropertyTypeName()));
        list.add(new TextLableBean("产权年限", StringUtils.isEmpty(baseInfo.getPropertyRightLimit()) ? "暂无数据" : baseInfo.getPropertyRightLimit() + "年"));
        list.add(new TextLableBean("装修情况", StringUtils.isEmpty(baseInfo.getDecorationStandard()) ? "暂无数据" : baseInfo.getDecorationStandard()));
        list.add(new TextLableBean("开发商　", StringUtils.isEmpty(baseInfo.getDeveloperName()) ? "暂无数据" : baseInfo.getDeveloperName()));
        list.add(new TextLableBean("建筑类型", StringUtils.isEmpty(baseInfo.getBuildingType()) ? "暂无数据" : baseInfo.getBuildingType()));
        // Numbers are turned into text by concatenation. For example, a green rate of 35 becomes
        // "35%", and a floor area of 12000 gets the square-metre suffix.
        list.add(new TextLableBean("容积率　", baseInfo.getVolumeRate() > 0 ? baseInfo.getVolumeRate() + "" : "暂无数据"));
        list.add(new TextLableBean("绿化率　", baseInfo.getGreenRate() > 0 ? baseInfo.getGreenRate() + "%" : "暂无数据"));
        list.add(new TextLableBean("占地面积", baseInfo.getFloorArea() > 0 ? baseInfo.getFloorArea() + "平米" : "暂无数据"));
        list.add(new TextLableBean("建筑面积", baseInfo.getBuildArea() > 0 ? baseInfo.getBuildArea() + "平米" : "暂无数据"));
        list.add(new TextLableBean("规划户数", StringUtils.isEmpty(baseInfo.getTotalResidentCount()) ? "暂无数据" : baseInfo.getTotalResidentCount()));
        list.add(new TextLableBean("楼层状况", StringUtils.isEmpty(baseInfo.getFloorCondition()) ? "暂无数据" : baseInfo.getFloorCondition()));
        list.add(new TextLableBean("车位情况", StringUtils.isEmpty(baseInfo.getParkingInfo()) ? "暂无数据" : baseInfo.getParkingInfo()));
        list.add(new TextLableBean("物业费　", StringUtils.isEmpty(baseInfo.getPropertyPrice()) ? "暂无数据" : baseInfo.getPropertyPrice()));
        list.add(new TextLableBean("物业公司", StringUtils.isEmpty(baseInfo.getPropertyCompany()) ? "暂无数据" : baseInfo.getPropertyCompany()));
        recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(recyclerView, list, R.layout.item_lable_text) {

            @Override
            public void convert(RecyclerHolder holder, TextLableBean item, int position) {
                holder.setText(R.id.tv_key, item.getKey() + "");
                holder.setText(R.id.tv_value, item.getValue() + "");
            }
        });
        //地铁交通
        View ll_subway = detailView.findViewById(R.id.ll_subway);
        ((TextView) ll_subway.findViewById(R.id.tv_key)).setText("地铁交通");
        ((TextView) ll_subway.findViewById(R.id.tv_value)).setText("暂无数据");

        //卖点
        RecyclerView rv_sell_point = detailView.findViewById(R.id.rv_sell_point);
        // Selling points use a two-column grid when there is more than one, and a single column
        // for exactly one. The list is hidden when null or empty.
        if (baseInfo.getSellPointList() != null && baseInfo.getSellPointList().size() > 0) {
            rv_sell_point.setHasFixedSize(true);
            if (baseInfo.getSellPointList().size() > 1) {
                rv_sell_point.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                rv_sell_point.setLayoutManager(new LinearLayoutManager(mContext));
            }
            rv_sell_point.setNestedScrollingEnabled(false);
            rv_sell_point.setAdapter(new BaseRecyclerAdapter<PurposeListBean>(rv_sell_point, baseInfo.getSellPointList(), R.layout.item_sell_point) {

                @Override
                public void convert(RecyclerHolder holder, PurposeListBean item, int position) {
                    holder.setText(R.id.tv_key, item.getName() + "");
                    holder.setText(R.id.tv_value, item.getValue() + "");
                }
            });
        } else {
            rv_sell_point.setVisibility(View.GONE);

        }

    }

    private void showRewardRuleDialog(EstateDetailResponse.DataBean.DistributionRuleBean.AwardApplyBean awardApply, String title) {
        // The dialog is 70% of the screen width. Its confirm button and a tap outside both close
        // it.
        new CommonDialog(mContext, R.layout.dialog_reward_rule) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }).setText(R.id.tv_title, title)
                        .setText(R.id.tv_name, awardApply.getTitle())
                        .setText(R.id.tv_desc, awardApply.getRuleDescription());
            }
        }.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 7 / 10, FrameLayout.LayoutParams.WRAP_CONTENT).setCanceledOnTouchOutside(true).showDialog();
    }

    private void fillRuleData(View ruleView, EstateDetailResponse.DataBean.DistributionRuleBean distributionRule) {
        //佣金规则
        if (mEstateDetail.getDistributionRule().getCommissionList() != null && mEstateDetail.getDistributionRule().getCommissionList().size() > 0) {
            // Joins the commission descriptions into numbered lines. For two entries A and B the
            // text is "1. A\n2. B". These are read from mEstateDetail's rule, the same object
            // passed in as distributionRule.
            StringBuilder commissionRuleBuilder = new StringBuilder();
            for (int i = 0; i < mEstateDetail.getDistributionRule().getCommissionList().size(); i++) {
                if (commissionRuleBuilder.length() > 0) {
                    commissionRuleBuilder.append("\n");
                }
                commissionRuleBuilder.append((i + 1) + ". ");
                commissionRuleBuilder.append(mEstateDetail.getDistributionRule().getCommissionList().get(i).getCommissionDesc());
            }
            ((TextView) ruleView.findViewById(R.id.tv_commission_rule)).setText(commissionRuleBuilder.toString());
        }
        //带看奖
        if (distributionRule.getAwardApply() != null) {
            ((TextView) ruleView.findViewById(R.id.tv_award_apply)).setMovementMethod(LinkMovementMethod.getInstance());
            // The award title gets a clickable "details" suffix that opens showRewardRuleDialog.
            // Setting LinkMovementMethod just before is what lets the ClickableSpan receive taps.
            TextTool.getBuilder(distributionRule.getAwardApply().getTitle(), mContext).append("  [查看详情]").setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showRewardRuleDialog(distributionRule.getAwardApply(), "「带看奖」");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The span's paint is changed to the main blue with no underline, instead of
                    // the default link style.
                    ds.setColor(getResources().getColor(R.color.main_blue));
                    ds.setUnderlineText(false);
                }
            }).into((TextView) ruleView.findViewById(R.id.tv_award_apply));
        }
        ((TextView) ruleView.findViewById(R.id.tv_rule)).setText(distributionRule.getVisitRule());
        ((RadioGroup) ruleView.findViewById(R.id.rg_rule)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The rule text starts as the visit rule. Each radio button swaps in its matching
                // rule text, and unknown ids change nothing.
                switch (checkedId) {
                    case R.id.tv_apply_rule:
                        ((TextView) ruleView.findViewById(R.id.tv_rule)).setText(distributionRule.getApplyRule());
                        break;
                    case R.id.tv_visit_rule:
                        ((TextView) ruleView.findViewById(R.id.tv_rule)).setText(distributionRule.getVisitRule());
                        break;
                    case R.id.tv_clearing_rule:
                        ((TextView) ruleView.findViewById(R.id.tv_rule)).setText(distributionRule.getClearingRule());
                        break;
                    case R.id.tv_sales_guide:
                        ((TextView) ruleView.findViewById(R.id.tv_rule)).setText(distributionRule.getSalesGuide());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void addAroundFacilityHeader() {
        ((RadioGroup) mAroundFacilityView.findViewById(R.id.rg_round)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio changes before the detail has loaded are ignored, because every search is
                // centered on the estate's coordinates.
                if (mEstateDetail == null) {
                    return;
                }
                switch (checkedId) {
                    case R.id.rb_1:
                        // Each button searches or reuses the cache for its category at the same
                        // index in mItemDeep.
                        doSearchQuery(mItemDeep[0]);
                        break;
                    case R.id.rb_2:
                        doSearchQuery(mItemDeep[1]);
                        break;
                    case R.id.rb_3:
                        doSearchQuery(mItemDeep[2]);
                        break;
                    case R.id.rb_4:
                        doSearchQuery(mItemDeep[3]);
                        break;
                    default:
                        break;
                }
            }
        });
        // This header is added only after mEstateDetail is set, so the coordinates read here are
        // present.
        mAroundFacilityView.findViewById(R.id.btn_view_all).setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                Intent poiIntent = new Intent(mContext, EstatePoiSearchActivity.class);
                poiIntent.putExtra("EXTRA_HOUSE_LATITUDE", mEstateDetail.getBaseInfo().getLatitude());
                poiIntent.putExtra("EXTRA_HOUSE_LONGITUDE", mEstateDetail.getBaseInfo().getLongitude());
                startAnimationActivity(poiIntent);
            }
        });
        // The surroundings header is appended, and the list is refreshed at once so the map
        // becomes visible.
        mAdapter.addHeaderView(mAroundFacilityView);
        mAdapter.notifyDataSetChanged();

        // All four categories are searched up front so that every button can show its result
        // count. Each result that arrives clears and redraws the map and the rows, so the last one
        // to arrive decides what is shown.
        doSearchQuery(mItemDeep[0]);
        doSearchQuery(mItemDeep[1]);
        doSearchQuery(mItemDeep[2]);
        doSearchQuery(mItemDeep[3]);
    }

    private void getCommentData() {
        // Fetches page 1 of the comments with a page size of 3, so at most three are listed while
        // the header shows the full total.
        AppContext.getApi().getPlatformEstateCommentPageV2(UserCacheUtil.getUserId(), mEstateId, 1, 3, new JsonCallback<EstateCommentResponse>(EstateCommentResponse.class) {
            @Override
            public void onSuccess(EstateCommentResponse commentResponse, Call call, Response response) {
                TLog.d("comment==" + GsonUtils.toJson(commentResponse));
                // Shows the empty state when data is missing, the total is 0 or less, or the list
                // is null.
                if (commentResponse.getData() == null || commentResponse.getData().getTotal() <= 0 || commentResponse.getData().getList() == null) {
                    mCommentView.findViewById(R.id.rv_comment).setVisibility(View.GONE);
                    mCommentView.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    ((TextView) mCommentView.findViewById(R.id.tv_comment_count)).setText("楼盘评论");
                } else {
                    mCommentView.findViewById(R.id.tv_empty).setVisibility(View.GONE);
                    mCommentView.findViewById(R.id.rv_comment).setVisibility(View.VISIBLE);
                    mCommentView.findViewById(R.id.tv_comment_more).setVisibility(View.VISIBLE);
                    ((TextView) mCommentView.findViewById(R.id.tv_comment_count)).setText("楼盘评论(" + commentResponse.getData().getTotal() + ")");
                    // Rebinds the comment list with a new adapter on every fetch, including
                    // refetches from onResume.
                    initComment((RecyclerView) mCommentView.findViewById(R.id.rv_comment), commentResponse.getData().getList());
                }
            }
        });
        // The click listeners are set again on every call, and each new listener replaces the old
        // one. Both open the comment web page, one at its "index" page and one at its "comment"
        // page.
        mCommentView.findViewById(R.id.tv_comment_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toH5Comment("index");
            }
        });
        mCommentView.findViewById(R.id.fl_to_comment).setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                toH5Comment("comment");
            }
        });

    }

    private void toH5Comment(String indexOrComment) {
        // Fetches the user's card info first, because the web page URL depends on its big-deal
        // flag.
        showLoadingView();
        AppContext.getApi().getPickHouseAICardInfo(new JsonCallback<PickHouseAICardVo>(PickHouseAICardVo.class) {
            @Override
            public void onSuccess(PickHouseAICardVo pickHouseAICardVo, Call call, Response response) {
                if (pickHouseAICardVo.getData() != null) {
                    // Set before the page opens so that onResume refetches the comments when the
                    // user returns.
                    isReLoadData = true;
                    Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                    // userAuthType is "1" when the card reports a big deal, and empty otherwise.
                    intent.putExtra("EXTRA_URL", getCommentUrl(indexOrComment, pickHouseAICardVo.getData().isPickHouseBigDeal() ? "1" : "", "pcnApp"));
                    // Tells the web view not to add its own parameters, because the URL already
                    // carries everything it needs.
                    intent.putExtra("EXTRA_IS_ADD_PARAMS", false);
                    startAnimationActivity(intent);
                }
            }

            @Override
            public void onAfter(PickHouseAICardVo pickHouseAICardVo, Exception e) {
                super.onAfter(pickHouseAICardVo, e);
                // Runs after both success and failure. When the response holds no data, nothing
                // opens and only the loading view is hidden.
                hideLoadingView();
            }
        });
    }

    private String getCommentUrl(String indexOrComment, String userAuthType, String userSource) {
        // Builds the comment page URL from cached user info, the estate name and the token.
        // indexOrComment becomes a path segment.
        StringBuilder url = new StringBuilder();
        try {
            StringBuilder builder = new StringBuilder();
            // The summary starts with the position name. The department is appended after a comma
            // when present. Otherwise a comma and the store name, then the group name with no
            // separator. For example, Manager, store North, group G1 gives "Manager,NorthG1".
            builder.append(UserCacheUtil.getUserInfo().getPositionName());
            if (!StringUtils.isEmpty(UserCacheUtil.getUserInfo().getDepartmentFullName())) {
                builder.append(",").append(UserCacheUtil.getUserInfo().getDepartmentFullName());
            } else {
                if (!StringUtils.isEmpty(UserCacheUtil.getUserInfo().getStoreName())) {
                    builder.append(",").append(UserCacheUtil.getUserInfo().getStoreName());
                }
                if (!StringUtils.isEmpty(UserCacheUtil.getUserInfo().getStoreGroupName())) {
                    builder.append(UserCacheUtil.getUserInfo().getStoreGroupName());
                }
            }
            // Only the avatar path is URL-encoded here. Every other value is appended as it is.
            url.append("https://deal.example/#/pages/estateComment/")
                    .append(indexOrComment)
                    .append("?")
                    .append("userAuthType=")
                    .append(userAuthType)
                    .append("&")
                    .append("userSource=")
                    .append(userSource)
                    .append("&")
                    .append("userAvatar=")
                    .append(URLEncoder.encode(UserCacheUtil.getUserInfo().getAvatarPath(), "UTF-8"))
                    .append("&")
                    .append("userId=")
                    .append(UserCacheUtil.getUserId())
                    .append("&")
                    .append("userSummary=")
                    .append(builder.toString())
                    .append("&")
                    .append("userName=")
                    .append(UserCacheUtil.getUserInfo().getRealName())
                    .append("&")
                    .append("userPhone=")
                    .append(UserCacheUtil.getUserInfo().getCellphone())
                    .append("&")
                    .append("estateName=")
                    .append(mEstateDetail.getDetail().getEstateName())
                    .append("&")
                    .append("token=")
                    .append(UserCacheUtil.getUserToken())
                    .append("&")
                    .append("estateId=")
                    .append(mEstateId);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch would only leave a
            // partly built URL.
            e.printStackTrace();
        }

        return url.toString();

    }

    private void initComment(RecyclerView recyclerView, final List<EstateCommentResponse.DataBean.ListBean> list) {
        // Binds up to three comments with avatar, name, role label, content, date, praise state
        // and an optional reply preview.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new BaseRecyclerAdapter<EstateCommentResponse.DataBean.ListBean>(recyclerView, list, R.layout.item_estate_comment) {

            @Override
            public void convert(RecyclerHolder holder, EstateCommentResponse.DataBean.ListBean item, int position) {
                // Kept so the praise text, color and icon can be set at the end of convert.
                TextView tv_praise = holder.getView(R.id.tv_praise);
                holder.setUrlCircleImageView(AppContext.context(), R.id.iv_avatar, item.getCustomerAvatarPath(), R.mipmap.icon_default_avatar)
                        .setText(R.id.tv_customer_name, item.getCustomerName())
                        .setVisible(R.id.tv_summary, !StringUtils.isEmpty(item.getAuthSlaveType()))
                        .setVisible(R.id.iv_pick_house, item.getCustomerAuthType() == 1)
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_in_date, item.getInDateStr())
                        .setOnClickListener(R.id.tv_reply, new NoDoubleClickListener() {

                            @Override
                            protected void onNoDoubleClick(View v) {
                                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                                // The comment content and customer name are encoded with
                                // Uri.encode because they may contain any characters. isReLoadData
                                // is then raised so the list refreshes after a reply.
                                intent.putExtra("EXTRA_URL", "https://deal.example/#/pages/estateComment/reply?content=" + Uri.encode(item.getContent()) + "&replyId=" + item.getId() + "&customerName=" + Uri.encode(item.getCustomerName()) + "&appId=YOUR_WECHAT_APP_ID&estateId=" + mEstateId + "&customerSource=3&customerId=" + UserCacheUtil.getUserId() + "&bizType=" + item.getBizType() + "&userAvatar=" + UserCacheUtil.getUserInfo().getAvatarPath() + "&userName=" + UserCacheUtil.getUserInfo().getRealName() + "&");
                                isReLoadData = true;
                                startAnimationActivity(intent);
                            }
                        })
                        .setOnClickListener(R.id.tv_praise, new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // Sends the opposite of the current praise state, then changes the
                                // local count and flag at once without waiting. For example, count
                                // 5 and not praised sends true, and the count shows 6 in red.
                                int id = item.getId();
                                boolean isInteraction = !item.isInteraction();
                                int bizType = item.getBizType();
                                // The response is not inspected, so the local count and flag stay
                                // as changed whatever the server answers.
                                praise(id, isInteraction, bizType);
                                if (!item.isInteraction()) {
                                    item.setInteractionCount(item.getInteractionCount() + 1);
                                } else {
                                    item.setInteractionCount(item.getInteractionCount() - 1);
                                }
                                item.setInteraction(!item.isInteraction());
                                notifyDataSetChanged();
                            }

                            private void praise(int id, boolean isInteraction, int bizType) {
                                // bizType 4 is sent as 4, and every other value as 6.
                                int bType = 6;
                                if (bizType == 4) {
                                    bType = 4;
                                }
                                AppContext.getApi().estateCommentPraise(UserCacheUtil.getUserId(), 3, id, bType, isInteraction, new JsonCallback<BaseEntity>(BaseEntity.class) {
                                    @Override
                                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {

                                    }
                                });
                            }
                        })
                        .setOnClickListener(R.id.rl_reply, new NoDoubleClickListener() {

                            @Override
                            protected void onNoDoubleClick(View v) {
                                Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                                // Opens the comment detail page and raises isReLoadData so the
                                // list is fetched again on return.
                                intent.putExtra("EXTRA_URL", "https://deal.example/#/pages/estateComment/detail?id=" + item.getId() + "&bizType=" + item.getBizType() + "&estateId=" + mEstateId + "&userSource=pcnApp&");
                                isReLoadData = true;
                                startAnimationActivity(intent);
                            }
                        });

                TextView tv_summary = holder.getView(R.id.tv_summary);
                // Role values "1" to "3" each set their own text, color and background. Any other
                // non-empty value keeps the layout's defaults.
                if (!StringUtils.isEmpty(item.getAuthSlaveType())) {
                    switch (item.getAuthSlaveType()) {
                        case "1":
                            holder.setText(R.id.tv_summary, "地产达人").setTextColor(R.id.tv_summary, Color.parseColor("#49A930")).setBackgroundRes(R.id.tv_summary, R.drawable.shape_49e37f_rounded_1dp);
                            break;
                        case "2":
                            holder.setText(R.id.tv_summary, "置业顾问").setTextColor(R.id.tv_summary, Color.parseColor("#3998FF")).setBackgroundRes(R.id.tv_summary, R.drawable.shape_blue_rounded_1dp);
                            break;
                        case "3":
                            holder.setText(R.id.tv_summary, "PCN经纪").setTextColor(R.id.tv_summary, Color.parseColor("#FE734C")).setBackgroundRes(R.id.tv_summary, R.drawable.shape_ff954e_rounded_1dp);
                            break;
                    }
                    // Alpha 20 out of 255 turns the solid background into a faint tint behind the
                    // colored text.
                    tv_summary.getBackground().setAlpha(20);
                }

                // The reply preview is filled only when a reply object exists. Each part shows
                // only when its text is non-empty, and the reply count line always shows.
                if (item.getReplyRespVo() != null) {
                    holder.setUrlCircleImageView(AppContext.context(), R.id.iv_avatar_reply, item.getReplyRespVo().getCustomerAvatarPath(), R.mipmap.icon_default_avatar)
                            .setText(R.id.tv_name_reply, item.getReplyRespVo().getCustomerName())
                            .setText(R.id.tv_content_reply, item.getReplyRespVo().getCommentContent())
                            .setText(R.id.tv_reply_count, "查看全部" + item.getReplyCount() + "条回复")
                            .setVisible(R.id.iv_avatar_reply, !StringUtils.isEmpty(item.getReplyRespVo().getCustomerAvatarPath()))
                            .setVisible(R.id.tv_name_reply, !StringUtils.isEmpty(item.getReplyRespVo().getCustomerName()))
                            .setVisible(R.id.tv_type, !StringUtils.isEmpty(item.getReplyRespVo().getAuthSlaveType()))
                            .setVisible(R.id.tv_content_reply, !StringUtils.isEmpty(item.getReplyRespVo().getCommentContent()))
                            .setVisible(R.id.tv_reply_count, true);

                    TextView tv_type = holder.getView(R.id.tv_type);
                    if (!StringUtils.isEmpty(item.getReplyRespVo().getAuthSlaveType())) {
                        switch (item.getReplyRespVo().getAuthSlaveType()) {
                            case "1":
                                holder.setText(R.id.tv_type, "地产达人").setTextColor(R.id.tv_type, Color.parseColor("#49A930")).setBackgroundRes(R.id.tv_type, R.drawable.shape_49e37f_rounded_1dp);
                                break;
                            case "2":
                                holder.setText(R.id.tv_type, "置业顾问").setTextColor(R.id.tv_type, Color.parseColor("#3998FF")).setBackgroundRes(R.id.tv_type, R.drawable.shape_blue_rounded_1dp);
                                break;
                            case "3":
                                holder.setText(R.id.tv_type, "PCN经纪").setTextColor(R.id.tv_type, Color.parseColor("#FE734C")).setBackgroundRes(R.id.tv_type, R.drawable.shape_ff954e_rounded_1dp);
                                break;
                        }
                    }
                    tv_type.getBackground().setAlpha(20);
                }
                // A praised comment shows its count in red with the red icon. An unpraised one is
                // grey and shows the count only when it is above 0, or the "like" word at 0.
                if (item.isInteraction()) {
                    tv_praise.setTextColor(Color.parseColor("#E71421"));
                    tv_praise.setText(item.getInteractionCount() + "人");
                    Drawable mipmap = getResources().getDrawable(R.mipmap.icon_dainzan_red);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // from its minimum size first.
                    mipmap.setBounds(0, 0, mipmap.getMinimumWidth(), mipmap.getMinimumHeight());
                    tv_praise.setCompoundDrawables(mipmap, null, null, null);
                } else {
                    tv_praise.setTextColor(Color.parseColor("#8D99A6"));
                    if (item.getInteractionCount() > 0) {
                        tv_praise.setText(item.getInteractionCount() + "人");
                    } else {
                        tv_praise.setText("点赞");
                    }
                    Drawable mipmap = getResources().getDrawable(R.mipmap.icon_dianzan);
                    mipmap.setBounds(0, 0, mipmap.getMinimumWidth(), mipmap.getMinimumHeight());
                    tv_praise.setCompoundDrawables(mipmap, null, null, null);
                }

            }
        });

    }

    @Override
    public void onNoDoubleClick(View v) {
        // Bottom-bar clicks before the detail arrives only show a toast, because every branch
        // below reads mEstateDetail.
        if (mEstateDetail == null) {
            ToastUtil.showTextToast("正在准备数据...");
            return;
        }
        // Handles the four views that register this activity as their listener. Any other id
        // closes the screen.
        switch (v.getId()) {
            case R.id.rl_market_phone:
                TDevice.openDial(mContext, mEstateDetail.getDetail().getMarketPhone());
                break;
            case R.id.tv_wx_share:
                new EstateShareDialogUtil(mContext, mEstateId, 0).showShareDialog();
                break;
            case R.id.tv_advisory:
                // A list of exactly one commissioner dials that number directly. Any other size
                // opens the choice dialog.
                if (mEstateDetail.getDetail().getRequestCommissionerList().size() == 1) {
                    TDevice.openDial(mContext, mEstateDetail.getDetail().getRequestCommissionerList().get(0).getCellphone());
                } else {
                    showCallDialog(mEstateDetail.getDetail().getRequestCommissionerList());
                }
                break;
            case R.id.tv_report_visit:
                // An id of 0 means the extra was missing, so the report form is not opened.
                if (mEstateId == 0) {
                    ToastUtil.showTextToast("报备楼盘数据异常");
                } else {
                    Intent intent = new Intent(mContext, WebViewJsBridgesActivity.class);
                    // The report form receives the estate id with a fixed houseSellType of 3.
                    intent.putExtra("EXTRA_URL", AppConfig.WEB_REQUEST_EDIT + "?houseId=" + mEstateId + "&houseSellType=3");
                    startAnimationActivity(intent);
                }
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    private void showCallDialog(final List<EstateDetailResponse.DataBean.DetailBean.RequestCommissionerListBean> list) {
        // A full-width dialog from the bottom that lists one call row per commissioner.
        new CommonDialog(mContext, R.layout.dialog_estate_request_call) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.tv_cancel, new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dismiss();
                    }
                });
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(HouseEstateDetailActivity.this.mContext));
                recyclerView.setNestedScrollingEnabled(false);
                BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<EstateDetailResponse.DataBean.DetailBean.RequestCommissionerListBean>(recyclerView, list, R.layout.item_pop_text_icon) {
                    @Override
                    public void convert(RecyclerHolder holder, EstateDetailResponse.DataBean.DetailBean.RequestCommissionerListBean item, int position) {
                        TextView tv_text = holder.getView(R.id.tv_text);
                        // The divider is hidden on the last row, found by comparing the position
                        // with the adapter's own list size.
                        holder.setText(R.id.tv_text, "呼叫　" + item.getCellphone()).setTextColor(R.id.tv_text, HouseEstateDetailActivity.this.getResources().getColor(R.color.text333)).setVisible(R.id.iv_icon, false).setVisible(R.id.view_line, position != realDatas.size() - 1);
                    }
                };
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object dataObject, int position) {
                        // The dialog is dismissed before dialing, so it is not left open behind
                        // the dialer.
                        dismiss();
                        TDevice.openDial(HouseEstateDetailActivity.this.mContext, list.get(position).getCellphone());
                    }
                });
            }
        }.setCanceledOnTouchOutside(true).fullWidth().fromBottom().showDialog();
    }

    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // Code 1000 with a result and query is treated as success. Everything else falls to the
        // last branch.
        if (i == 1000 && result != null && result.getQuery() != null) {// 搜索成功
            // Only page 0 was requested, so this holds at most the 100 results set in
            // doSearchQuery.
            List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
            if (poiItems != null && poiItems.size() > 0) {
                // The result's category picks which button to relabel with the count. For example,
                // 7 results for mItemDeep[0] turn rb_1's label into the bus label followed by
                // "(7)". Only the index-1 category also fills the subway row.
                if (mItemDeep[0].equals(result.getQuery().getCategory())) {
                    ((RadioButton) mViewDelegate.get(R.id.rb_1)).setText("公交(" + poiItems.size() + ")");
                } else if (mItemDeep[1].equals(result.getQuery().getCategory())) {
                    ((RadioButton) mViewDelegate.get(R.id.rb_2)).setText("地铁(" + poiItems.size() + ")");
                    setSubwayTwoLine(poiItems);
                } else if (mItemDeep[2].equals(result.getQuery().getCategory())) {
                    ((RadioButton) mViewDelegate.get(R.id.rb_3)).setText("教育(" + poiItems.size() + ")");
                } else if (mItemDeep[3].equals(result.getQuery().getCategory())) {
                    ((RadioButton) mViewDelegate.get(R.id.rb_4)).setText("医院(" + poiItems.size() + ")");
                }
                // The list is cached before drawing, so picking this category again takes the
                // cached path in doSearchQuery.
                mPoiItems.put(result.getQuery().getCategory(), poiItems);
                // The map is cleared and rebuilt with the estate marker, the rows and one marker
                // per result, whichever category button is checked.
                aMap.clear();
                refleshLocationMark(mEstateDetail.getBaseInfo().getLatitude(), mEstateDetail.getBaseInfo().getLongitude());
                setPoiItems(poiItems);
                for (int j = 0; j < poiItems.size(); j++) {
                    addMarker(R.mipmap.icon_location1, poiItems.get(j).getLatLonPoint().getLatitude(), poiItems.get(j).getLatLonPoint().getLongitude());
                }
            } else {
                // An empty list is cached, so this category is not searched again and the cached
                // path hides both rows.
                mPoiItems.put(result.getQuery().getCategory(), new ArrayList<PoiItem>());
                aMap.clear();
                refleshLocationMark(mEstateDetail.getBaseInfo().getLatitude(), mEstateDetail.getBaseInfo().getLongitude());
                mViewDelegate.get(R.id.rl_poi_item1).setVisibility(View.GONE);
                mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.GONE);
            }
        } else {
            // A failed search caches nothing, so picking the category again retries. Only the
            // estate marker stays on the map.
            aMap.clear();
            refleshLocationMark(mEstateDetail.getBaseInfo().getLatitude(), mEstateDetail.getBaseInfo().getLongitude());
            mViewDelegate.get(R.id.rl_poi_item1).setVisibility(View.GONE);
            mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.GONE);
        }
    }

    private void setSubwayTwoLine(List<PoiItem> poiItems) {
        // Writes up to two nearby stations, one per line, each as snippet, title and straight-line
        // distance. For example, two results give two lines ending in their distances in metres.
        if (poiItems != null && poiItems.size() > 0) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < poiItems.size() && i < 2; i++) {
                if (line.length() > 0) {
                    line.append("\n");
                }
                line.append(poiItems.get(i).getSnippet());
                line.append("　");
                line.append(poiItems.get(i).getTitle());
                line.append("　直线距离");
                line.append(poiItems.get(i).getDistance() + "米");
            }
            TLog.d(line.toString());
            // Writes into the subway row of mDetailView, which fillDetailData had filled with its
            // default text.
            try {
                if (line.length() > 0) {
                    ((TextView) mDetailView.findViewById(R.id.ll_subway).findViewById(R.id.tv_value)).setText(line.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Required by OnPoiSearchListener. This screen only runs category searches through
     * searchPOIAsyn, so nothing is done here.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    private void addBaseInfoHeader(final EstateDetailResponse.DataBean.DetailBean data) {
        //基础信息
        ImageView iv_image = mBaseInfoHeaderView.findViewById(R.id.iv_image);
        // With no images, the placeholder is shown and no click listener is set, so the preview
        // cannot open.
        if (data.getImages() == null || data.getImages().size() <= 0) {
            iv_image.setImageResource(R.drawable.sample_placeholder);
        } else {
            EstateImagesBean estateImagesBean = data.getImages().get(0);
            // Shows the first path of the first image group. When that group has no paths, no
            // image is loaded, but the click still opens the preview with every group.
            if (estateImagesBean.getImagePath() != null && estateImagesBean.getImagePath().size() > 0) {
                ImageLoader.getInstance().displayImage(mContext, estateImagesBean.getImagePath().get(0), iv_image, R.drawable.sample_placeholder);
            }
            iv_image.setOnClickListener(new NoDoubleClickListener() {

                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mContext, PreviewImageEstateActivity.class);
                    intent.putExtra("EXTRA_IMAGE_OBJECT", (Serializable) data.getImages());
                    startAnimationActivity(intent);
                }
            });
        }

        // The count label is hidden when the count is 0 or less.
        if (data.getEstateImageCount() > 0) {
            ((TextView) mBaseInfoHeaderView.findViewById(R.id.tv_image_count)).setText("　共" + data.getEstateImageCount() + "张　");
        } else {
            mBaseInfoHeaderView.findViewById(R.id.tv_image_count).setVisibility(View.GONE);
        }

        ((TextView) mBaseInfoHeaderView.findViewById(R.id.tv_title)).setText(data.getEstateName() + "");
        // Tags are shown in a flow layout. Known labels get their own background and text colors,
        // and any other label keeps the item layout's style.
        if (data.getLabels() != null && data.getLabels().size() > 0) {
            mBaseInfoHeaderView.findViewById(R.id.id_flowlayout).setVisibility(View.VISIBLE);
            TagFlowLayout mFlowLayout = mBaseInfoHeaderView.findViewById(R.id.id_flowlayout);
            mFlowLayout.setAdapter(new TagAdapter<String>(data.getLabels()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_text,
                            mFlowLayout, false);
                    if ("即将开盘".equals(s)) {
                        tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                        tv.setTextColor(Color.parseColor("#3998FF"));
                    }
                    if ("在售".equals(s)) {
                        tv.setBackgroundColor(Color.parseColor("#DFFFDE"));
                        tv.setTextColor(Color.parseColor("#2FBA2C"));
                    }
                    if ("下期待开".equals(s)) {
                        tv.setBackgroundColor(Color.parseColor("#FFE2E1"));
                        tv.setTextColor(Color.parseColor("#F55750"));
                    }
                    if ("住宅".equals(s)) {
                        tv.setBackgroundColor(Color.parseColor("#E0EFFF"));
                        tv.setTextColor(Color.parseColor("#3998FF"));
                    }
                    if ("带看奖".equals(s)) {
                        tv.setBackgroundColor(Color.parseColor("#FFF6E2"));
                        tv.setTextColor(Color.parseColor("#FF7827"));
                    }
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            mBaseInfoHeaderView.findViewById(R.id.id_flowlayout).setVisibility(View.GONE);
        }

        ((TextView) mBaseInfoHeaderView.findViewById(R.id.tv_address)).setText(data.getEstateAddress());
        // Tapping the address opens MapActivity with this detail's own latitude and longitude.
        mBaseInfoHeaderView.findViewById(R.id.tv_address).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, MapActivity.class);
                intent.putExtra("EXTRA_HOUSE_LATITUDE", data.getLatitude());
                intent.putExtra("EXTRA_HOUSE_LONGITUDE", data.getLongitude());
                startAnimationActivity(intent);
            }
        });
        // Splits prices by priceType: 1 goes to the unit-price text in yuan per square metre, 2 to
        // the total-price text in units of ten thousand yuan per home. Other types are skipped.
        // Entries of the same type are joined with newlines.
        if (data.getPriceList() != null && data.getPriceList().size() > 0) {
            StringBuilder univalent = new StringBuilder();
            StringBuilder totalPrice = new StringBuilder();
            for (int i = 0; i < data.getPriceList().size(); i++) {
                if (1 == data.getPriceList().get(i).getPriceType()) {
                    if (univalent.length() > 0) {
                        univalent.append("\n");
                    }
                    if (!StringUtils.isEmpty(data.getPriceList().get(i).getPriceDesc())) {
                        univalent.append(data.getPriceList().get(i).getPriceDesc()).append(" ");
                    }
                    // A range prints from and to, and a single price prints only from. For
                    // example, type 1 with description "Avg" and a 20000–25000 range gives "Avg
                    // 20000-25000 元/平米".
                    if (data.getPriceList().get(i).isIsInterval()) {
                        univalent.append(data.getPriceList().get(i).getPriceFrom()).append("-").append(data.getPriceList().get(i).getPriceTo()).append(" 元/平米");
                    } else {
                        univalent.append(data.getPriceList().get(i).getPriceFrom()).append(" 元/平米");
                    }
                } else if (2 == data.getPriceList().get(i).getPriceType()) {
                    if (totalPrice.length() > 0) {
                        totalPrice.append("\n");
                    }
                    if (!StringUtils.isEmpty(data.getPriceList().get(i).getPriceDesc())) {
                        totalPrice.append(data.getPriceList().get(i).getPriceDesc()).append(" ");

                    }
                    if (data.getPriceList().get(i).isIsInterval()) {
                        totalPrice.append(data.getPriceList().get(i).getPriceFrom()).append("-").append(data.getPriceList().get(i).getPriceTo()).append(" 万元/套");
                    } else {
                        totalPrice.append(data.getPriceList().get(i).getPriceFrom()).append(" 万元/套");
                    }
                }
            }
            // Each price block is made visible only when it received at least one line.
            if (univalent.length() > 0) {
                mBaseInfoHeaderView.findViewById(R.id.ll_univalent).setVisibility(View.VISIBLE);
                ((TextView) mBaseInfoHeaderView.findViewById(R.id.tv_univalent)).setText(univalent.toString());
            }
            if (totalPrice.length() > 0) {
                mBaseInfoHeaderView.findViewById(R.id.ll_total_price).setVisibility(View.VISIBLE);
                ((TextView) mBaseInfoHeaderView.findViewById(R.id.tv_total_price)).setText(totalPrice.toString());
            }
        }

        RecyclerView top_recyclerView = (RecyclerView) mBaseInfoHeaderView.findViewById(R.id.recyclerView);
        top_recyclerView.setHasFixedSize(true);
        top_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        top_recyclerView.setNestedScrollingEnabled(false);
        List<TextLableBean> list = new ArrayList<>();
        // Reads the property type from mEstateDetail's base info, which initData assigns before
        // calling this method.
        list.add(new TextLableBean("物业类型", mEstateDetail.getBaseInfo().getPropertyTypeName()));
        // Uses the opening record's area when the record id is positive and the two ends add up to
        // more than 0. Otherwise it falls back to the detail's own range. For example, record 12
        // with 89 and 120 shows "89-120㎡".
        if (data.getOpenRecord().getId() > 0 && data.getOpenRecord().getAreaFrom() + data.getOpenRecord().getAreaTo() > 0) {
            list.add(new TextLableBean("主推面积", data.getOpenRecord().getAreaFrom() + "-" + data.getOpenRecord().getAreaTo() + "㎡"));
        } else {
            list.add(new TextLableBean("主推面积", data.getHouseAreaFrom() + "-" + data.getHouseAreaTo() + "㎡"));
        }
        // Rows from the opening record are added only when its id is positive and the field is
        // non-empty.
        if (data.getOpenRecord().getId() > 0 && !StringUtils.isEmpty(data.getOpenRecord().getDecoration())) {
            list.add(new TextLableBean("装修情况", data.getOpenRecord().getDecoration()));
        }
        // Open status "1" adds only the expected opening date. "2" adds the opening date, presale
        // permit and presale range. Any other status adds none of these rows.
        if ("1".equals(data.getOpenStatus())) {
            if (data.getOpenRecord().getId() > 0 && !StringUtils.isEmpty(data.getOpenRecord().getOpenDateDesc())) {
                list.add(new TextLableBean("预计开盘", data.getOpenRecord().getOpenDateDesc()));
            }
        } else if ("2".equals(data.getOpenStatus())) {
            if (data.getOpenRecord().getId() > 0 && !StringUtils.isEmpty(data.getOpenRecord().getOpenDateDesc())) {
                list.add(new TextLableBean("开盘时间", data.getOpenRecord().getOpenDateDesc()));
            }
            if (data.getOpenRecord().getId() > 0 && !StringUtils.isEmpty(data.getOpenRecord().getPreSalePermit())) {
                list.add(new TextLableBean("预售许可", data.getOpenRecord().getPreSalePermit()));
            }
            if (data.getOpenRecord().getId() > 0 && !StringUtils.isEmpty(data.getOpenRecord().getPreSaleRange())) {
                list.add(new TextLableBean("预售范围", data.getOpenRecord().getPreSaleRange()));
            }
        }
        top_recyclerView.setAdapter(new BaseRecyclerAdapter<TextLableBean>(top_recyclerView, list, R.layout.item_lable_text) {

            @Override
            public void convert(RecyclerHolder holder, TextLableBean item, int position) {
                holder.setText(R.id.tv_key, item.getKey() + "");
                holder.setText(R.id.tv_value, item.getValue() + "");
            }
        });
    }
}
