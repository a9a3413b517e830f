/*
 * Shows the detail page for one housing estate: its base facts, a horizontal list of house types,
 * a building plane image with labelled markers, and a small map with nearby points of interest.
 * bindEventListener fires three independent API requests keyed by mEstateId, and each success
 * callback fills its own section and makes it visible. Base info stores mEstateInfoBean, centres
 * the map on the estate and starts the first nearby search. The radio group then switches among
 * four category codes: doSearchQuery either redraws cached results or starts an asynchronous
 * search, and onPoiSearched caches, labels and draws the results. The hosted MapView only works
 * because onViewCreated, onResume, onPause and onDestroyView forward the fragment lifecycle to it.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.EstatePlaneImageActivity;
import com.zalmetix.saas.activity.EstatePoiSearchActivity;
import com.zalmetix.saas.activity.EstateSalesControlActivity;
import com.zalmetix.saas.activity.PreviewImageHouseTypeActivity;
import com.zalmetix.saas.delegate.HouseEstateDetailFragmentDelegate;
import com.zalmetix.saas.entity.EstateHoustTypeBean;
import com.zalmetix.saas.entity.HouseEstateBaseInfoResponse;
import com.zalmetix.saas.entity.HouseEstatePlaneImageResponse;
import com.zalmetix.saas.entity.HouseTypeListResponse;
import com.zalmetix.saas.entity.TextLableBean;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.zalmetix.saas.widget.ImageDotLayout;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.imageloder.GlideApp;
import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 楼盘详情页面
 * ================================================
 */
public class HouseEstateDetailFragment extends BaseFragment<HouseEstateDetailFragmentDelegate> implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    /**
     * Estate id sent with all three detail requests and passed on to the plane-image and
     * sales-control screens; onCreate reads it back from the arguments.
     */
    private int mEstateId;
    private ImageDotLayout mImageDotLayout;
    /**
     * Four point-of-interest category codes. Index i pairs with radio button rb_(i+1), and each
     * code is used both as the search type and as the key into mPoiItems.
     */
    private String[] mItemDeep = new String[]{"150700", "150500", "141200", "090100"};
    /**
     * query and poiSearch are replaced on every search that misses the cache, with this fragment
     * registered as the result listener.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Cache of search results by category code, holding List<PoiItem> values cast back in
     * doSearchQuery. A missing key means never searched or the last attempt failed; an empty list
     * means searched with nothing found.
     */
    private Map<String, Object> mPoiItems = new HashMap<>();
    /**
     * Map controller taken from the MapView once; every marker and camera move goes through it.
     */
    private AMap aMap;
    private MapView mMapView;
    /**
     * Null until the base-info request succeeds. The radio listener and the view-all button check
     * it first because every search and map redraw needs its latitude and longitude.
     */
    private HouseEstateBaseInfoResponse.DataBean mEstateInfoBean;

    /**
     * Puts the id in both the field and the argument bundle. When Android recreates the fragment
     * through its no-argument constructor, the field starts at 0, and only the bundle copy
     * survives for onCreate to restore.
     */
    public static HouseEstateDetailFragment getInstance(int estateId) {
        HouseEstateDetailFragment fragment = new HouseEstateDetailFragment();
        fragment.mEstateId = estateId;
        Bundle args = new Bundle();
        args.putInt("estateId", estateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the id from the arguments; the current field value is only the fallback if the
        // key is absent.
        if (getArguments() != null) {
            mEstateId = getArguments().getInt("estateId", mEstateId);
        }
    }

    @Override
    protected Class<HouseEstateDetailFragmentDelegate> getDelegateClass() {
        return HouseEstateDetailFragmentDelegate.class;
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        /**
         * 初始化地图控制器对象
         */
        MapView mapView = contentView.findViewById(R.id.map);
        mMapView = mapView;
        // A MapView must receive the host's lifecycle calls; onCreate here is matched by onResume,
        // onPause and onDestroy in the methods below.
        mapView.onCreate(savedInstanceState);
        // The controller is fetched only when not yet set, so later calls keep the first instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        //地图的一些设置
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);// 是否显示默认的定位按钮
        uiSettings.setScaleControlsEnabled(true);//是否显示比例尺
        // With all gestures off, the map is a fixed preview; exploring the area goes through the
        // view-all button instead.
        uiSettings.setAllGesturesEnabled(false);//是否可触摸地图
        aMap.setMyLocationEnabled(false);//是否可触发定位并显示定位位置
    }

    @Override
    public void onResume() {
        super.onResume();
        // mMapView is null before the view exists and after onDestroyView, so the forwarded calls
        // are skipped then.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super tears the view down, and the reference is cleared so
        // later resume or pause calls do nothing.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroyView();
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // Registers this fragment as the click listener for the house-list and view-all buttons.
        mViewDelegate.setOnClickListener(this,
                R.id.btn_house_list,
                R.id.btn_view_all);
        mImageDotLayout = mViewDelegate.get(R.id.image_dot);

        ((RadioGroup) mViewDelegate.get(R.id.rg_round)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checks made before base info arrives are ignored, because doSearchQuery reads
                // the estate coordinates from mEstateInfoBean.
                if (mEstateInfoBean == null) {
                    return;
                }
                // Each radio id selects the matching category code; for example, rb_3 searches
                // mItemDeep[2].
                switch (checkedId) {
                    case R.id.rb_1:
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
                }
            }
        });
        // The three requests run independently and their responses may arrive in any order. Only
        // base info drives the map and the nearby search.
        getEstateBaseInfo();
        getHouseTypeList();
        getEstateHousePlaneImage();
    }

    //获取楼盘信息
    private void getEstateBaseInfo() {
        AppContext.getApi().getEstateBaseInfo(mEstateId,
                new JsonCallback<HouseEstateBaseInfoResponse>(HouseEstateBaseInfoResponse.class) {
                    @Override
                    public void onSuccess(HouseEstateBaseInfoResponse houseEstateBaseInfoResponse, Call call, Response response) {
                        // A response without data leaves mEstateInfoBean null, so the map, radio
                        // group and view-all button stay inert.
                        if (houseEstateBaseInfoResponse.getData() != null) {
                            mEstateInfoBean = houseEstateBaseInfoResponse.getData();
                            initBaseInfo(houseEstateBaseInfoResponse.getData());
                        }
                    }
                });
    }

    //获取户型信息
    private void getHouseTypeList() {
        AppContext.getApi().getHouseTypeList(mEstateId,
                new JsonCallback<HouseTypeListResponse>(HouseTypeListResponse.class) {
                    @Override
                    public void onSuccess(HouseTypeListResponse houseTypeListResponse, Call call, Response response) {
                        // A null or empty list is passed through; initHouseTypeList returns early
                        // and leaves the section hidden.
                        initHouseTypeList(houseTypeListResponse.getData());
                    }
                });
    }

    //获取楼盘平面图
    private void getEstateHousePlaneImage() {
        AppContext.getApi().getEstateHousePlaneImage(mEstateId,
                new JsonCallback<HouseEstatePlaneImageResponse>(HouseEstatePlaneImageResponse.class) {
                    @Override
                    public void onSuccess(HouseEstatePlaneImageResponse houseEstatePlaneImageResponse, Call call, Response response) {
                        if (houseEstatePlaneImageResponse.getData() != null) {
                            initIcon(houseEstatePlaneImageResponse.getData());
                        }
                    }
                });
    }

    private void initIcon(final HouseEstatePlaneImageResponse.DataBean data) {
        // With no buildings the plane section is never made visible and the image is not loaded.
        if (data.getBuildingList() == null || data.getBuildingList().size() <= 0) {
            return;
        }
        mViewDelegate.get(R.id.ll_plane).setVisibility(View.VISIBLE);
        // Filled inside the load callback and captured by the layout-ready listener, so it must be
        // final.
        final List<ImageDotLayout.IconBean> iconBeanList = new ArrayList<>();

        GlideApp.with(getContext())
                .asBitmap()
                .load(data.getImagePath())
                .placeholder(R.drawable.sample_placeholder)
                .error(R.drawable.sample_placeholder)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        int bWidth = bitmap.getWidth();
                        int bHeight = bitmap.getHeight();
                        // The image height is scaled to a fixed width of 800 while keeping the
                        // aspect ratio; for example, a 1600×1200 bitmap gives 1200*800/1600 = 600.
                        int height = bHeight * 800 / bWidth;
                        for (int i = 0; i < data.getBuildingList().size(); i++) {
                            // Each building's left and top coordinates are divided by 800 and by
                            // the scaled height to give its position on the image as a fraction.
                            float sx = data.getBuildingList().get(i).getCoordinateLeft() / 800;
                            float sy = data.getBuildingList().get(i).getCoordinateTop() / height;
                            TLog.i("bWidth:" + bWidth + " bHeight:" + bHeight + "width:800 height:" + height + " left:" + data.getBuildingList().get(i).getCoordinateLeft() + " top:" + data.getBuildingList().get(i).getCoordinateTop() + " sx:" + sx + " sy:" + sy);

                            // Inflated with no parent, so the label view is rendered off screen
                            // only to produce a bitmap.
                            View aMapMarker = LayoutInflater.from(getContext()).inflate(R.layout.layout_estate_name, null);

                            ((TextView) aMapMarker.findViewById(R.id.tv_build_no)).setText(
                                    data.getBuildingList().get(i).getName()
                            );

                            aMapMarker.setDrawingCacheEnabled(true);
                            // Measuring with UNSPECIFIED gives the label its natural size, and
                            // layout must follow before the drawing cache holds any content.
                            aMapMarker.measure(View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                                    .makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED));
                            aMapMarker.layout(0, 0,
                                    aMapMarker.getMeasuredWidth(),
                                    aMapMarker.getMeasuredHeight());

                            Bitmap markerBitmap = aMapMarker.getDrawingCache();
                            // createBitmap copies the cached bitmap, so each icon holds its own
                            // image rather than the view's cache.
                            ImageDotLayout.IconBean iconBean = new ImageDotLayout.IconBean(0, sx, sy, new BitmapDrawable(Bitmap.createBitmap(markerBitmap)));
                            iconBeanList.add(iconBean);
                        }
                        // CENTER shows the plan at its own pixel size without scaling.
                        mImageDotLayout.setImageScaleType(ImageView.ScaleType.CENTER);
                        mImageDotLayout.setImageBitmap(bitmap);
                        //设置图标可点击
                        mViewDelegate.get(R.id.id_image_dot).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), EstatePlaneImageActivity.class);
                                intent.putExtra("EXTRA_HOUSE_ESTATE_ID", mEstateId);
                                startAnimationActivity(intent);
                            }
                        });
                        //设置图标的点击监听器
                        mImageDotLayout.setOnIconClickListener(new ImageDotLayout.OnIconClickListener() {
                            @Override
                            public void onIconClick(View icon) {
                            }
                        });
                        //设置图标加载完成的监听器
                        mImageDotLayout.setOnLayoutReadyListener(new ImageDotLayout.OnLayoutReadyListener() {
                            @Override
                            public void onLayoutReady() {
                                mImageDotLayout.addIcons(iconBeanList);
                            }
                        });

                        mImageDotLayout.addIcons(iconBeanList);

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtil.showTextToast("图片加载错误...");
                    }
                });
    }

    private void initHouseTypeList(final List<EstateHoustTypeBean> houstTypeBeans) {
        // Null or empty data leaves rl_house_type hidden.
        if (houstTypeBeans == null || houstTypeBeans.size() <= 0) {
            return;
        }
        mViewDelegate.get(R.id.rl_house_type).setVisibility(View.VISIBLE);
        RecyclerView mRecyclerView = mViewDelegate.get(R.id.rv_house_list);
        // A horizontal list that refuses vertical scrolling, so vertical drags stay with the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not take part in the parent's nested scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(mRecyclerView, houstTypeBeans, R.layout.item_house_type) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                final EstateHoustTypeBean bean = (EstateHoustTypeBean) item;
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                // Image size comes from the screen width minus 32dp. For example, a 1080px screen
                // at density 3 gives wh = 1080 - 96 = 984, so the image is 393×328 (984*2/5 and
                // 984/3, integer division).
                int margin = DensityUtil.dip2px(getActivity(), 32);
                int wh = DensityUtil.getScreenWidth(getActivity()) - margin;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wh * 2 / 5, wh / 3);
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(getContext(), 16), DensityUtil.dip2px(getContext(), 16));
                // Zero bedrooms shows the studio label; otherwise the bedroom, living-room and
                // bathroom counts are joined with their unit characters.
                if (bean.getBedRoomQuantity() == 0) {
                    holder.setText(R.id.tv_quantity, "开间");
                } else {
                    holder.setText(R.id.tv_quantity, bean.getBedRoomQuantity() + "室"
                            + bean.getLivingRoomQuantity() + "厅"
                            + bean.getRestRoomQuantity() + "卫");
                }
                holder.setLayoutParams(R.id.iv_image, layoutParams)
                        .setText(R.id.tv_desc, "建面" + bean.getBuildingArea() + "㎡　" + bean.getOrientation());

                // Only the first image path is shown; with no paths, the placeholder drawable is
                // used.
                if (bean.getHouseTypeImagePaths() != null && bean.getHouseTypeImagePaths().size() > 0) {
                    holder.setUrlRoundImageView(getActivity(), R.id.iv_image, bean.getHouseTypeImagePaths().get(0), R.drawable.sample_placeholder);
                } else {
                    holder.setImageResource(R.id.iv_image, R.drawable.sample_placeholder);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                Intent intent = new Intent(getContext(), PreviewImageHouseTypeActivity.class);
                // The tapped bean is passed to the preview screen as a Serializable extra; the
                // cast throws if the bean type does not implement Serializable.
                intent.putExtra("EXTRA_IMAGE_OBJECT", (Serializable) houstTypeBeans.get(position));
                startAnimationActivity(intent);
            }
        });
    }


    //楼盘基础信息
    private void initBaseInfo(HouseEstateBaseInfoResponse.DataBean houseEstateBaseInfoResponse) {
        ((TextView) mViewDelegate.get(R.id.tv_estate_introduce)).setText(houseEstateBaseInfoResponse.getEstateIntroduce());
        // A two-column grid, so the twelve entries below appear as six rows of key/value pairs.
        RecyclerView recyclerView = mViewDelegate.get(R.id.rv_base_info);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setNestedScrollingEnabled(false);

        // List order sets grid order. Each text field that StringUtils reports empty is replaced
        // by the no-data placeholder.
        List<TextLableBean> list = new ArrayList<>();
        list.add(new TextLableBean("开盘时间", StringUtils.isEmpty(houseEstateBaseInfoResponse.getOpenTime()) ? "暂无数据" : houseEstateBaseInfoResponse.getOpenTime()));
        list.add(new TextLableBean("交房时间", StringUtils.isEmpty(houseEstateBaseInfoResponse.getHandTime()) ? "暂无数据" : houseEstateBaseInfoResponse.getHandTime()));
        list.add(new TextLableBean("预售许可", StringUtils.isEmpty(houseEstateBaseInfoResponse.getPreSellCard()) ? "暂无数据" : houseEstateBaseInfoResponse.getPreSellCard()));
        list.add(new TextLableBean("销售信息", StringUtils.isEmpty(houseEstateBaseInfoResponse.getSellInfo()) ? "暂无数据" : houseEstateBaseInfoResponse.getSellInfo()));
        list.add(new TextLableBean("装修标准", StringUtils.isEmpty(houseEstateBaseInfoResponse.getDecorationStandard()) ? "暂无数据" : houseEstateBaseInfoResponse.getDecorationStandard()));
        list.add(new TextLableBean("物业类型", StringUtils.isEmpty(houseEstateBaseInfoResponse.getPropertyTypes()) ? "暂无数据" : houseEstateBaseInfoResponse.getPropertyTypes()));
        // The year suffix is added only to a real value, never to the placeholder.
        list.add(new TextLableBean("产权年限", StringUtils.isEmpty(houseEstateBaseInfoResponse.getPropertyRightLimit()) ? "暂无数据" : houseEstateBaseInfoResponse.getPropertyRightLimit() + "年"));
        list.add(new TextLableBean("建筑类型", StringUtils.isEmpty(houseEstateBaseInfoResponse.getBuildingType()) ? "暂无数据" : houseEstateBaseInfoResponse.getBuildingType()));
        // Green rate and volume rate are numeric and shown only when greater than zero; for
        // example, 35 shows as 35% and 0 shows the placeholder.
        list.add(new TextLableBean("绿化率　", houseEstateBaseInfoResponse.getGreenRate() > 0 ? houseEstateBaseInfoResponse.getGreenRate() + "%" : "暂无数据"));
        list.add(new TextLableBean("容积率　", houseEstateBaseInfoResponse.getVolumeRate() > 0 ? houseEstateBaseInfoResponse.getVolumeRate() + "" : "暂无数据"));
        list.add(new TextLableBean("规划户数", StringUtils.isEmpty(houseEstateBaseInfoResponse.getTotalResidentCount()) ? "暂无数据" : houseEstateBaseInfoResponse.getTotalResidentCount()));
        list.add(new TextLableBean("车位情况", StringUtils.isEmpty(houseEstateBaseInfoResponse.getParkingInfo()) ? "暂无数据" : houseEstateBaseInfoResponse.getParkingInfo()));

        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(recyclerView, list, R.layout.item_lable_text) {
            @Override
            public void convert(RecyclerHolder holder, Object item, int position) {
                TextLableBean itemInfo = (TextLableBean) item;
                holder.setText(R.id.tv_key, itemInfo.getKey() + "");
                holder.setText(R.id.tv_value, itemInfo.getValue() + "");
            }
        };
        recyclerView.setAdapter(adapter);

        // These four full-width rows each reuse the tv_key and tv_value ids inside their own
        // included layout, so each lookup is scoped to its row view.
        View floor = mViewDelegate.get(R.id.ll_floor);
        ((TextView) floor.findViewById(R.id.tv_key)).setText("楼层状况");
        ((TextView) floor.findViewById(R.id.tv_value)).setText(StringUtils.isEmpty(houseEstateBaseInfoResponse.getFloorCondition()) ? "暂无数据" : houseEstateBaseInfoResponse.getFloorCondition());

        mViewDelegate.get(R.id.ll_developer_name);

        View company = mViewDelegate.get(R.id.ll_property_company);
        ((TextView) company.findViewById(R.id.tv_key)).setText("物业公司");
        ((TextView) company.findViewById(R.id.tv_value)).setText(StringUtils.isEmpty(houseEstateBaseInfoResponse.getPropertyCompany()) ? "暂无数据" : houseEstateBaseInfoResponse.getPropertyCompany());

        View development = mViewDelegate.get(R.id.ll_developer_name);
        ((TextView) development.findViewById(R.id.tv_key)).setText("开发商　");
        ((TextView) development.findViewById(R.id.tv_value)).setText(StringUtils.isEmpty(houseEstateBaseInfoResponse.getDeveloperName()) ? "暂无数据" : houseEstateBaseInfoResponse.getDeveloperName());

        View office = mViewDelegate.get(R.id.ll_office_address);
        ((TextView) office.findViewById(R.id.tv_key)).setText("售楼处　");
        ((TextView) office.findViewById(R.id.tv_value)).setText(StringUtils.isEmpty(houseEstateBaseInfoResponse.getOfficeAddress()) ? "暂无数据" : houseEstateBaseInfoResponse.getOfficeAddress());

        // mEstateInfoBean is set just before this method is called from the success callback, so
        // the coordinates are available here.
        refleshLocationMark(mEstateInfoBean.getLatitude(), mEstateInfoBean.getLongitude());

        // Loads the first category straight away, without waiting for a radio check.
        doSearchQuery(mItemDeep[0]);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Branches on the clicked view id.
        switch (v.getId()) {
            case R.id.btn_view_all:
                // The search screen needs the estate coordinates, so the tap is ignored until base
                // info has arrived.
                if (mEstateInfoBean == null) {
                    break;
                }
                Intent intent = new Intent(getContext(), EstatePoiSearchActivity.class);
                intent.putExtra("EXTRA_HOUSE_LATITUDE", mEstateInfoBean.getLatitude());
                intent.putExtra("EXTRA_HOUSE_LONGITUDE", mEstateInfoBean.getLongitude());
                startAnimationActivity(intent);
                break;
            case R.id.btn_house_list: {
                Intent intentHouseList = new Intent(getContext(), EstateSalesControlActivity.class);
                intentHouseList.putExtra("EXTRA_HOUSE_ESTATE_ID", mEstateId);
                startAnimationActivity(intentHouseList);
                break;
            }
            // Any other id that reaches here closes the host screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

    private void moveMapCamera(double latitude, double longitude) {
        TLog.i("定位: Latitude:" + latitude + " Longitude:" + longitude);
        if (aMap != null) {
            // Animates to the point at zoom level 14; nothing happens if the map controller is
            // missing.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14f));
        }

    }

    /**
     * 重置定位标记图
     */
    private void refleshLocationMark(double latitude, double longitude) {
        // Called after every aMap.clear(), which removes all markers, so the estate marker is
        // restored and the camera re-centred.
        moveMapCamera(latitude, longitude);
        addMarker(R.mipmap.location_on_map, latitude, longitude);
    }

    /**
     * 往地图上添加一个Marker
     */
    private void addMarker(int resId, double latitude, double longitude) {

        // Builds the marker icon by decoding the given drawable resource into a bitmap.
        Marker mLocMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resId)))
                .draggable(true));
        mLocMarker.setPosition(new LatLng(latitude, longitude));
    }


    /**
     * 开始搜索
     */
    private void doSearchQuery(String type) {
        // Checks the cache first, so switching back to a category already searched skips the
        // network.
        List<PoiItem> poiItems = (List<PoiItem>) mPoiItems.get(type);

        if (poiItems != null) {
            // Clearing removes all old category markers along with the estate marker, which is
            // then re-added.
            aMap.clear();
            refleshLocationMark(mEstateInfoBean.getLatitude(), mEstateInfoBean.getLongitude());
            // A cached empty list hides both result rows and leaves only the estate marker.
            if (poiItems.size() <= 0) {
                mViewDelegate.get(R.id.rl_poi_item1).setVisibility(View.GONE);
                mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.GONE);
                return;
            }
            // One marker for every cached point; the text rows below show at most the first two.
            for (int i = 0; i < poiItems.size(); i++) {
                addMarker(R.mipmap.icon_location1, poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude());
            }

            // The first row always shows item 0's title and distance in metres; the second row is
            // shown only when there are at least two items.
            mViewDelegate.get(R.id.rl_poi_item1).setVisibility(View.VISIBLE);
            ((TextView) mViewDelegate.get(R.id.tv_poi_item_name)).setText(poiItems.get(0).getTitle());
            ((TextView) mViewDelegate.get(R.id.tv_distance)).setText(poiItems.get(0).getDistance() + "米");
            if (poiItems.size() > 1) {
                mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.VISIBLE);
                ((TextView) mViewDelegate.get(R.id.tv_poi_item_name2)).setText(poiItems.get(1).getTitle());
                ((TextView) mViewDelegate.get(R.id.tv_distance2)).setText(poiItems.get(1).getDistance() + "米");
            } else {
                mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.GONE);
            }
            return;
        }

        // Clears any map click listener before starting the search.
        aMap.setOnMapClickListener(null);
        // Empty keyword and city with the category code as type: the search is by category alone.
        // Page size 100 with page 0 returns at most 100 items, and no further pages are fetched.
        query = new PoiSearch.Query("", type, "");
        query.setPageSize(100);
        query.setPageNum(0);
        poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        // Limits the search to a 2000 metre radius around the estate coordinates.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mEstateInfoBean.getLatitude(), mEstateInfoBean.getLongitude()), 2000, true));
        poiSearch.searchPOIAsyn();
    }

    //POI回调
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        List<PoiItem> poiItems = null;

        // Only code 1000 with a result and its query present counts as success; anything else goes
        // to the final branch.
        if (rCode == 1000 && poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
            poiItems = poiResult.getPois();

            if (poiItems != null && poiItems.size() > 0) {
                // The result's category picks which radio button gets the count appended to its
                // label; for example, 12 results for mItemDeep[1] relabel rb_2 with (12).
                if (mItemDeep[0].equals(poiResult.getQuery().getCategory())) {
                    ((RadioButton) mViewDelegate.get(R.id.rb_1)).setText("公交(" + poiItems.size() + ")");
                } else if (mItemDeep[1].equals(poiResult.getQuery().getCategory())) {
                    ((RadioButton) mViewDelegate.get(R.id.rb_2)).setText("地铁(" + poiItems.size() + ")");
                } else if (mItemDeep[2].equals(poiResult.getQuery().getCategory())) {
                    ((RadioButton) mViewDelegate.get(R.id.rb_3)).setText("教育(" + poiItems.size() + ")");
                } else if (mItemDeep[3].equals(poiResult.getQuery().getCategory())) {
                    ((RadioButton) mViewDelegate.get(R.id.rb_4)).setText("医院(" + poiItems.size() + ")");
                }

                // Results are cached under their category before redrawing, so re-selecting that
                // button takes the cached path in doSearchQuery.
                mPoiItems.put(poiResult.getQuery().getCategory(), poiItems);
                aMap.clear();
                refleshLocationMark(mEstateInfoBean.getLatitude(), mEstateInfoBean.getLongitude());
                mViewDelegate.get(R.id.rl_poi_item1).setVisibility(View.VISIBLE);
                ((TextView) mViewDelegate.get(R.id.tv_poi_item_name)).setText(poiItems.get(0).getTitle());
                ((TextView) mViewDelegate.get(R.id.tv_distance)).setText(poiItems.get(0).getDistance() + "米");

                if (poiItems.size() > 1) {
                    mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.VISIBLE);
                    ((TextView) mViewDelegate.get(R.id.tv_poi_item_name2)).setText(poiItems.get(1).getTitle());
                    ((TextView) mViewDelegate.get(R.id.tv_distance2)).setText(poiItems.get(1).getDistance() + "米");
                } else {
                    mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.GONE);
                }

                for (int i = 0; i < poiItems.size(); i++) {
                    addMarker(R.mipmap.icon_location1, poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude());
                }
            } else {
                // An empty list is cached, so re-selecting this category hides the rows without
                // searching again.
                mPoiItems.put(poiResult.getQuery().getCategory(), new ArrayList<PoiItem>());
                aMap.clear();
                refleshLocationMark(mEstateInfoBean.getLatitude(), mEstateInfoBean.getLongitude());
                mViewDelegate.get(R.id.rl_poi_item1).setVisibility(View.GONE);
                mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.GONE);
            }
        } else {
            // Failed searches are not cached, so selecting the same category again sends a new
            // request.
            aMap.clear();
            //再次初始化定位标记图
            refleshLocationMark(mEstateInfoBean.getLatitude(), mEstateInfoBean.getLongitude());
            mViewDelegate.get(R.id.rl_poi_item1).setVisibility(View.GONE);
            mViewDelegate.get(R.id.rl_poi_item2).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
