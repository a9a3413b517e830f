/*
 * Shows a map centred on a location from the intent and lists nearby points of interest for one of
 * four category codes chosen with a radio group. Each category is searched asynchronously within a
 * 2000 radius of that location. onPoiSearched stores the result in mPoiItems keyed by category,
 * appends the count to the matching radio button, redraws the map markers and refills the list.
 * Selecting a category whose result is already stored reuses it without a new search. Tapping a
 * list row moves the camera there and shows a separate marker, and the MapView is driven through
 * the activity lifecycle overrides.
 */
package com.zalmetix.saas.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalmetix.saas.R;
import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EstatePoiSearchActivity extends BaseBackMVCActivity implements PoiSearch.OnPoiSearchListener {
    public static final String EXTRA_ESTATE_LONGITUDE="EXTRA_HOUSE_LONGITUDE";
    public static final String EXTRA_ESTATE_LATITUDE="EXTRA_HOUSE_LATITUDE";

    private RecyclerView mRecyclerView;

    /**
     * Category codes passed to PoiSearch.Query; index i belongs to radio button rb_(i+1), both
     * when starting a search and when relabelling in onPoiSearched, and index 0 is searched on
     * create.
     */
    private String[] mItemDeep=new String[]{"150700","150500","141200","090100"};

    private BaseRecyclerAdapter mAdapter;
    /**
     * Search results keyed by category code, each value a List<PoiItem>, including an empty list
     * for a category that returned nothing.
     */
    private Map<String,Object> mPoiItems=new HashMap<>();
    /**
     * Rows shown in the list and used for row-click lookup; every change clears and refills this
     * list in place before notifyDataSetChanged.
     */
    private List<PoiItem> mDatas=new ArrayList<>();

    private MapView mapView;
    private AMap aMap;
    /**
     * Marker for the tapped row; set to null after aMap.clear() in doSearchQuery and in the
     * non-empty result branch, so the next tap creates a new one.
     */
    private Marker mSelectByListMarker;
    /**
     * Centre of the map and of every search, read from the intent in initData, 0 when an extra is
     * missing.
     */
    private double mLatitude,mLongitude;

    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_estate_poi_search;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used; the later
        // overrides forward resume, pause, save and destroy the same way.
        mapView.onCreate(paramBundle);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        UiSettings mapSettings = aMap.getUiSettings();
        // 设置缩放按钮是否显示，true为显示，false为不显示
        mapSettings.setZoomControlsEnabled(false);
        // 设置默认定位按钮是否显示，true为显示，false为不显示
        mapSettings.setMyLocationButtonEnabled(false);
        // 设置比例尺是否显示，true为显示，false为不显示
        mapSettings.setScaleControlsEnabled(true);
        // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        aMap.setMyLocationEnabled(false);

        // Draws the centre marker and starts the first search with whatever mLatitude and
        // mLongitude hold at this point; their intent values are set in initData.
        refleshLocationMark(mLatitude,mLongitude);
        doSearchQuery(mItemDeep[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("位置及周边配套");
        mRecyclerView=get(R.id.recyclerView);
        RadioGroup rgRound=get(R.id.rg_round);
        rgRound.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initViewData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter=new BaseRecyclerAdapter(mRecyclerView,mDatas,R.layout.item_estate_poi) {
            @Override
            public void convert(RecyclerHolder helper, Object item, int position) {
                PoiItem poiItem= (PoiItem) item;
                helper.setText(R.id.tv_poi_item_name,poiItem.getTitle()).setText(R.id.tv_poi_item_desc,"("+poiItem.getSnippet()+")");
                helper.setText(R.id.tv_distance,poiItem.getDistance()+"米");
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // Looks up the tapped row by position in mDatas and moves the camera and selection
                // marker there, leaving the list and other markers unchanged.
                refleshSelectMark(mDatas.get(position).getLatLonPoint().getLatitude(),mDatas.get(position).getLatLonPoint().getLongitude());
            }
        });
    }

    @Override
    protected void initData() {
        mLatitude=getIntent().getDoubleExtra(EXTRA_ESTATE_LATITUDE,0D);
        mLongitude=getIntent().getDoubleExtra(EXTRA_ESTATE_LONGITUDE,0D);
    }

    @Override
    public void onNoDoubleClick(View v) {
        finishAnimationActivity();
    }

    /**
     * Animates to the point at zoom level 14, and does nothing while the map has not been
     * obtained.
     */
    private void moveMapCamera(double mLatitude,double mLongitude) {
        TLog.i("定位: Latitude:"+mLatitude+" Longitude:"+mLongitude);
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude,mLongitude), 14));
        }
    }
    /**
     * Every redraw after aMap.clear() calls this so the centre marker stays on the map.
     */
    private void refleshLocationMark(double mLatitude,double mLongitude) {
        moveMapCamera(mLatitude,mLongitude);
        addMarker(R.mipmap.location_on_map,mLatitude,mLongitude);
    }

    /**
     * Adds a new marker on each call and keeps no reference, so these markers go away only when
     * aMap.clear() runs.
     */
    private void addMarker(int drawable,double mLatitude,double mLongitude) {
        Marker marker = aMap.addMarker(new MarkerOptions().
                position(new LatLng(mLatitude, mLongitude)).
                icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), drawable))).
                draggable(true));
        marker.setPosition(new LatLng(mLatitude, mLongitude));
    }

    private void refleshSelectMark(double mLatitude,double mLongitude) {
        moveMapCamera(mLatitude,mLongitude);
        // Created on the first tap and only moved afterwards, so repeated taps keep a single red
        // marker until the map is cleared.
        if (mSelectByListMarker==null) {
            mSelectByListMarker = aMap.addMarker(new MarkerOptions().
                    position(new LatLng(mLatitude, mLongitude)).
                    icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                            getResources(), R.mipmap.location_red))).
                    draggable(true));
        }
        mSelectByListMarker.setPosition(new LatLng(mLatitude, mLongitude));
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String itemdeep) {
        // The cast holds because only List<PoiItem> values are stored; a stored entry, even an
        // empty one, is redrawn at once with no network call, while a missing one starts an
        // asynchronous search answered in onPoiSearched.
        List<PoiItem> itemList= (List<PoiItem>) mPoiItems.get(itemdeep);
        if (itemList!=null) {
            aMap.clear();
            mSelectByListMarker=null;
            refleshLocationMark(mLatitude,mLongitude);
            for (int i=0; i<itemList.size(); i++) {
                addMarker(R.mipmap.icon_location1,itemList.get(i).getLatLonPoint().getLatitude(),itemList.get(i).getLatLonPoint().getLongitude());
            }
            mDatas.clear();
            mDatas.addAll(itemList);
            mAdapter.notifyDataSetChanged();
        }else {
            aMap.setOnMapClickListener(null);
            query = new PoiSearch.Query("",itemdeep,"");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
            query.setPageSize(100);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);//设置查第一页
            // Each search builds a new query and PoiSearch; the reply is matched to its category
            // through the query it carries, not through the button checked at reply time.
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a circle of radius 2000 around the centre; with page 0 and a page
            // size of 100, at most 100 items come back.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude,mLongitude), 2000, true));
            poiSearch.searchPOIAsyn();
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only a success code with a non-empty list updates the cache, the button label and the
        // list; the other outcomes reset the markers to the centre one.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                final List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems != null && poiItems.size() > 0) {
                    // The result's category picks which button gets the count, e.g. 12 items for
                    // mItemDeep[1] relabel rb_2 with 12 in brackets.
                    if (mItemDeep[0].equals(poiResult.getQuery().getCategory())) {
                        RadioButton rb1=get(R.id.rb_1);
                        rb1.setText("公交("+poiItems.size()+")");
                    }else if (mItemDeep[1].equals(poiResult.getQuery().getCategory())) {
                        RadioButton rb1=get(R.id.rb_2);
                        rb1.setText("地铁("+poiItems.size()+")");
                    }else if (mItemDeep[2].equals(poiResult.getQuery().getCategory())) {
                        RadioButton rb1=get(R.id.rb_3);
                        rb1.setText("教育("+poiItems.size()+")");
                    }else if (mItemDeep[3].equals(poiResult.getQuery().getCategory())) {
                        RadioButton rb1=get(R.id.rb_4);
                        rb1.setText("医院("+poiItems.size()+")");
                    }
                    // Stored before redrawing, so switching back to this category later takes the
                    // cached branch of doSearchQuery.
                    mPoiItems.put(poiResult.getQuery().getCategory(),poiItems);
                    aMap.clear();
                    mSelectByListMarker=null;
                    refleshLocationMark(mLatitude,mLongitude);
                    for (int i=0; i<poiItems.size(); i++) {
                        addMarker(R.mipmap.icon_location1,poiItems.get(i).getLatLonPoint().getLatitude(),poiItems.get(i).getLatLonPoint().getLongitude());
                    }
                    mDatas.clear();
                    mDatas.addAll(poiItems);
                    mAdapter.notifyDataSetChanged();
                }else {
                    // An empty result is cached as an empty list; the map and the list are both
                    // cleared.
                    mPoiItems.put(poiResult.getQuery().getCategory(),new ArrayList());
                    aMap.clear();
                    refleshLocationMark(mLatitude,mLongitude);
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }else {
                // A null result or query leaves mDatas and the cache unchanged; only the markers
                // are reset.
                aMap.clear();
                refleshLocationMark(mLatitude,mLongitude);
            }
        }else {
            // A failed code stores nothing, so choosing the same category again repeats the
            // search.
            aMap.clear();
            refleshLocationMark(mLatitude,mLongitude);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
