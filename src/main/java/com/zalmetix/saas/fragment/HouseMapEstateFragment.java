/*
 * Shows a map of estate regions above a list that has two modes. onViewCreated creates the
 * MapView, and the lifecycle overrides forward to it. bindEventListener sets up the title and the
 * list. fetchData then sends two independent requests: one moves the camera to the centre, and the
 * other fills mRegions and draws a marker per region. mCurrentRegion switches the list: when null
 * it lists regions, and when set it lists that region's estates, which are fetched in full and
 * filtered here by area name, while the parsing helpers and row holder come from
 * HouseMapHousesFragment.
 */
package com.zalmetix.saas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmetix.saas.AppContext;
import com.zalmetix.saas.R;
import com.zalmetix.saas.activity.WebViewJsBridgesActivity;
import com.zalmetix.saas.delegate.HouseMapEstateFragmentDelegate;
import com.zalmetix.saas.entity.HouseEstateBean;
import com.zalmetix.saas.entity.HouseMapEstateResponse;
import com.zalmetix.saas.entity.request.RequestHouseEstateListBean;
import com.zalmetix.saas.map.bean.RegionItem;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.mvp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 地图找房 新房: the map centred on the estates (estateMapAreaCenter) with one marker per region
 * (getMapEstateAll); the list below shows the regions with their counts, and a region's estates
 * (getEstateAll), which open the estate's H5 detail page.
 */
public class HouseMapEstateFragment extends BaseFragment<HouseMapEstateFragmentDelegate> {
    /**
     * Passed to each RegionItem as its type; the house map gives its houseSellType there instead.
     */
    private static final int MAP_TYPE = 0;
    private MapView mMapView;
    private AMap mAMap;
    private TextView mTvTitle;
    private TextView mTvEmpty;
    private final List<RegionItem> mRegions = new ArrayList<>();
    private final List<HouseEstateBean> mHouses = new ArrayList<>();
    /** The region whose houses are listed, null while the regions are listed. */
    private RegionItem mCurrentRegion;
    /**
     * One adapter serves both modes; it reads mCurrentRegion at every bind.
     */
    private MapListAdapter mAdapter;

    public HouseMapEstateFragment() {
    }

    public static HouseMapEstateFragment newInstance() {
        return new HouseMapEstateFragment();
    }

    @Override
    protected Class<HouseMapEstateFragmentDelegate> getDelegateClass() {
        return HouseMapEstateFragmentDelegate.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView = mViewDelegate.get(R.id.map_view);
        // The MapView must get onCreate with the saved state before getMap is used; the lifecycle
        // overrides below keep forwarding to it.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        mTvTitle = mViewDelegate.get(R.id.tv_map_title);
        mTvEmpty = mViewDelegate.get(R.id.tv_map_empty);
        mViewDelegate.setOnClickListener(this, R.id.tv_map_title);
        RecyclerView recyclerView = mViewDelegate.get(R.id.recycler_map);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MapListAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {
        super.fetchData();
        // The two replies can arrive in either order: the centre only moves the camera, while the
        // regions redraw the markers and the list.
        loadCenter();
        loadRegions();
    }

    private RequestHouseEstateListBean newRequest() {
        RequestHouseEstateListBean bean = new RequestHouseEstateListBean();
        // Every call asks for page 1 with size 100 and no other filter; no later page is ever
        // requested.
        bean.setPageNum(1);
        bean.setPageSize(100);
        return bean;
    }

    private void loadCenter() {
        AppContext.getApi().estateMapAreaCenter(newRequest(), new JsonCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onSuccess(JsonObject o, Call call, Response response) {
                // The centre is read from "data" when it is an object with latitude and longitude;
                // otherwise nothing moves. Zoom 11 shows the overview, and 14 is used for one
                // region.
                LatLng center = HouseMapHousesFragment.latLngOf(o != null && o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : null);
                if (center != null && mAMap != null) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 11f));
                }
            }
        });
    }

    private void loadRegions() {
        AppContext.getApi().getMapEstateAll(newRequest(), new JsonCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onSuccess(JsonObject o, Call call, Response response) {
                // Cleared first, so a reply without a "data" array leaves no regions and shows the
                // empty text.
                mRegions.clear();
                if (o != null && o.has("data") && o.get("data").isJsonArray()) {
                    JsonArray array = o.getAsJsonArray("data");
                    for (JsonElement element : array) {
                        if (!element.isJsonObject()) {
                            continue;
                        }
                        JsonObject region = element.getAsJsonObject();
                        // A region without coordinates gets a null position, so it is still listed
                        // but gets no marker; a missing name, count or id becomes "" or 0.
                        LatLng latLng = HouseMapHousesFragment.latLngOf(region);
                        mRegions.add(new RegionItem(latLng, HouseMapHousesFragment.stringOf(region, "name"), HouseMapHousesFragment.intOf(region, "count"), HouseMapHousesFragment.intOf(region, "id"), MAP_TYPE));
                    }
                }
                // Each region reply returns the list to region mode, even if a region was open.
                showRegions();
            }
        });
    }

    private void loadHouses(final RegionItem region) {
        AppContext.getApi().getEstateAll(newRequest(), new JsonCallback<HouseMapEstateResponse>(HouseMapEstateResponse.class) {
            @Override
            public void onSuccess(HouseMapEstateResponse o, Call call, Response response) {
                // Drops a stale reply: after tapping A and then B, A's reply finds mCurrentRegion
                // set to B and is ignored; going back to the regions drops it too.
                if (mCurrentRegion != region) {
                    return;
                }
                mHouses.clear();
                if (o != null && o.getData() != null) {
                    for (HouseEstateBean house : o.getData()) {
                        // The request has no area filter: the region's estates are picked here.
                        if (house != null && region.getTitle() != null && region.getTitle().equals(house.getAreaName())) {
                            mHouses.add(house);
                        }
                    }
                }
                updateList();
            }
        });
    }

    private void showRegions() {
        mCurrentRegion = null;
        if (mAMap != null) {
            // Clearing all overlays first keeps repeated calls from stacking markers.
            mAMap.clear();
            for (RegionItem region : mRegions) {
                if (region.getPosition() != null) {
                    mAMap.addMarker(new MarkerOptions().position(region.getPosition()));
                }
            }
        }
        updateList();
    }

    private void showRegion(RegionItem region) {
        mCurrentRegion = region;
        // Cleared so the previous region's estates do not show while this one loads; meanwhile the
        // title counts 0 and the empty text shows.
        mHouses.clear();
        if (mAMap != null && region.getPosition() != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(region.getPosition(), 14f));
        }
        updateList();
        // updateList runs before the request, so the title and list switch at once.
        loadHouses(region);
    }

    private void updateList() {
        // Before bindEventListener there are no views or adapter; the lists are kept and read once
        // the adapter is attached.
        if (mTvTitle == null) {
            return;
        }
        if (mCurrentRegion == null) {
            mTvTitle.setText("新房 · 全部区域");
            mTvEmpty.setVisibility(mRegions.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // Example: region "X" with 5 estates gives "< X · 新房5个楼盘"; the title is then the way
            // back to the regions.
            mTvTitle.setText("< " + mCurrentRegion.getTitle() + " · 新房" + mHouses.size() + "个楼盘");
            mTvEmpty.setVisibility(mHouses.isEmpty() ? View.VISIBLE : View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // In region mode a title tap does nothing.
        if (v.getId() == R.id.tv_map_title && mCurrentRegion != null) {
            showRegions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before the fragment's own teardown.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    private class MapListAdapter extends RecyclerView.Adapter<HouseMapHousesFragment.MapHolder> {
        @NonNull
        @Override
        public HouseMapHousesFragment.MapHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HouseMapHousesFragment.MapHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_map, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HouseMapHousesFragment.MapHolder holder, int position) {
            if (mCurrentRegion == null) {
                final RegionItem region = mRegions.get(position);
                holder.tvName.setText(region.getTitle());
                holder.tvCount.setText(region.getCount() + "个楼盘");
                holder.tvDesc.setText("");
                // A listener is set on every bind because holders are reused across modes and
                // rows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRegion(region);
                    }
                });
            } else {
                final HouseEstateBean house = mHouses.get(position);
                holder.tvName.setText(house.getEstateName());
                // A selling count of 0 or less leaves the count blank.
                holder.tvCount.setText(house.getSellingNum() > 0 ? "在售" + house.getSellingNum() + "套" : "");
                // Example: area "A" and region "B" give "A B"; a region alone gives " B".
                holder.tvDesc.setText((house.getAreaName() != null ? house.getAreaName() : "")
                        + (house.getRegionName() != null ? " " + house.getRegionName() : ""));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WebViewJsBridgesActivity.class);
                        intent.putExtra("EXTRA_URL", AppContext.BASE_REQUEST_URL + "/pages/estate/detail?estateId=" + house.getEstateId() + "&userSource=pcnapp&");
                        intent.putExtra("EXTRA_ESTATE_BEAN", house);
                        startAnimationActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the mode, matching what onBindViewHolder reads.
            return mCurrentRegion == null ? mRegions.size() : mHouses.size();
        }
    }
}
