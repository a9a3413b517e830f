/*
 * Map screen that centers on one latitude/longitude pair passed in the intent and marks it with a
 * pin. onCreate sets up the map view and its controls, moves the camera and then places or moves
 * the single marker. Each Activity lifecycle callback is forwarded to the MapView, which the map
 * needs for its own lifecycle.
 */
package com.zalmetix.saas.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zalmetix.saas.R;
import com.dorvenor.sheep.common.utils.StatusBarUtil;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.mvc.base.BaseBackMVCActivity;

public class MapActivity extends BaseBackMVCActivity {
    public static final String EXTRA_HOUSE_LATITUDE = "EXTRA_HOUSE_LATITUDE";
    public static final String EXTRA_HOUSE_LONGITUDE = "EXTRA_HOUSE_LONGITUDE";
    private MapView mMapView;
    private AMap aMap;
    private Marker mMarker;
    /**
     * Zoom level used for every camera move.
     */
    private float mZoom = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to a fixed translucent status bar color when the dark status bar theme cannot
        // be applied.
        if (!StatusBarUtil.setStatusBarDarkTheme((Activity) mContext, false)) {
            StatusBarUtil.setStatusBarColor((Activity) mContext, 0x55000000);
        }
        // The MapView must receive onCreate with the saved state before getMap is called on it.
        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // aMap is fetched only once; moveMapCamera and refleshLocationMark both use this instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // 定位按钮一般不使用
        final UiSettings uiSettings = aMap.getUiSettings();
        //隐藏缩放控件
        uiSettings.setZoomControlsEnabled(false);
        // Zoom buttons, the my-location button and the location layer are turned off, and only the
        // scale bar stays visible.
        uiSettings.setMyLocationButtonEnabled(false);
        //显示比例尺
        uiSettings.setScaleControlsEnabled(true);
        aMap.setMyLocationEnabled(false);


        // Missing extras default to 0, so the camera and marker then go to latitude 0, longitude
        // 0.
        moveMapCamera(getIntent().getDoubleExtra(EXTRA_HOUSE_LATITUDE, 0),
                getIntent().getDoubleExtra(EXTRA_HOUSE_LONGITUDE, 0));
        refleshLocationMark(getIntent().getDoubleExtra(EXTRA_HOUSE_LATITUDE, 0),
                getIntent().getDoubleExtra(EXTRA_HOUSE_LONGITUDE, 0));
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle callback calls super first and then forwards to the MapView, so the map
        // follows the Activity's state.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_map;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("信息位置");
    }

    @Override
    protected void initViewData() {

    }

    private void moveMapCamera(double latitude, double longitude) {
        // Animates to the point at the fixed zoom; nothing happens if the map is null.
        TLog.i("定位: Latitude:" + latitude + " Longitude:" + longitude);
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), mZoom));
        }
    }

    private void refleshLocationMark(double latitude, double longitude) {
        // Creates the draggable marker with the location icon only on the first call; later calls
        // reuse it and only move it.
        if (mMarker == null) {
            mMarker = aMap.addMarker(new MarkerOptions().position(new com.amap.api.maps.model.LatLng(latitude, longitude)).icon(BitmapDescriptorFactory
                    .fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.mipmap.location_on_map)
                    )
            )
                    .draggable(true));
        }
        // Runs after creation as well, so the marker ends up at the given point either way.
        mMarker.setPosition(new com.amap.api.maps.model.LatLng(latitude, longitude));
    }


    @Override
    public void onNoDoubleClick(View v) {
        // No view has its own case, so any click, including the back button, closes the screen.
        switch (v.getId()) {
            default:
                finishAnimationActivity();
                break;
        }
    }
}
