/*
 * Drives a map of house regions above a list that has two modes, for one kind of house chosen by
 * the subclass through four hooks. The MapView is created in onViewCreated and fed the fragment
 * lifecycle. fetchData sends the centre and region requests, each built by newRequest with the
 * user's id, site and token. mCurrentRegion switches the list between regions and one region's
 * houses. Those houses are asked for by area id, and a reply is dropped if it comes after the user
 * has moved on; the static parsing helpers and MapHolder are package-level so the estate map uses
 * them too.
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
import com.zalmetix.saas.entity.HouseMapEsfListResponse;
import com.zalmetix.saas.entity.request.RequestHouseSellListBean;
import com.zalmetix.saas.map.bean.RegionItem;
import com.zalmetix.saas.utils.UserCacheUtil;
import com.zalmetix.saas.utils.callback.JsonCallback;
import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.mvp.view.AppDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 地图找房 of one kind of house (houseSellType 1 for sale, 2 for rent): the map centred on the
 * houses (esfMapAreaCenter) with one marker per region (esfMapHouseArea); the list below shows the
 * regions with their counts, and a region's houses (esfMapHouseListInfo), which open the kind's
 * detail screen.
 */
public abstract class HouseMapHousesFragment<D extends AppDelegate> extends BaseFragment<D> {
    private MapView mMapView;
    private AMap mAMap;
    private TextView mTvTitle;
    private TextView mTvEmpty;
    private final List<RegionItem> mRegions = new ArrayList<>();
    /**
     * The open region's houses; cleared on each region switch and refilled from that region's
     * reply.
     */
    private final List<HouseMapEsfListResponse.DataBean> mHouses = new ArrayList<>();
    /** The region whose houses are listed, null while the regions are listed. */
    private RegionItem mCurrentRegion;
    private MapListAdapter mAdapter;

    /** 1 for sale, 2 for rent, as the map endpoints take it. */
    protected abstract int houseSellType();

    /** The kind's name in the title: 二手房 or 租赁. */
    protected abstract String kindName();

    /** The unit after a house's listing price. */
    protected abstract String priceUnit();

    /** The detail screen a house opens, with "key_house_id". */
    protected abstract Class<?> detailActivity();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView = mViewDelegate.get(R.id.map_view);
        // onCreate with the saved state has to come before getMap; the overrides below forward the
        // other lifecycle calls.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        mTvTitle = mViewDelegate.get(R.id.tv_map_title);
        mTvEmpty = mViewDelegate.get(R.id.tv_map_empty);
        // Title taps reach onNoDoubleClick, which uses them to go back to the regions.
        mViewDelegate.setOnClickListener(this, R.id.tv_map_title);
        RecyclerView recyclerView = mViewDelegate.get(R.id.recycler_map);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MapListAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {
        super.fetchData();
        loadCenter();
        // Independent calls whose replies may arrive in either order.
        loadRegions();
    }

    private RequestHouseSellListBean newRequest() {
        RequestHouseSellListBean bean = new RequestHouseSellListBean();
        // Built fresh per call, so an area filter set in loadHouses never reaches other requests.
        bean.setHouseSellType(houseSellType());
        try {
            // An id that does not parse as an int, such as "u12", is sent as 0.
            bean.setUserId(Integer.parseInt(UserCacheUtil.getUserId()));
        } catch (NumberFormatException e) {
            bean.setUserId(0);
        }
        bean.setSiteId(UserCacheUtil.getSiteId());
        bean.setToken(UserCacheUtil.getUserToken());
        // Always page 1 of 100; no further page is requested.
        bean.setPageNum(1);
        bean.setPageSize(100);
        return bean;
    }

    private void loadCenter() {
        AppContext.getApi().esfMapAreaCenter(newRequest(), new JsonCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onSuccess(JsonObject o, Call call, Response response) {
                // The camera moves only when "data" is an object holding both coordinates.
                LatLng center = latLngOf(o != null && o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : null);
                if (center != null && mAMap != null) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 11f));
                }
            }
        });
    }

    private void loadRegions() {
        AppContext.getApi().esfMapHouseArea(newRequest(), new JsonCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onSuccess(JsonObject o, Call call, Response response) {
                mRegions.clear();
                if (o != null && o.has("data") && o.get("data").isJsonArray()) {
                    JsonArray array = o.getAsJsonArray("data");
                    for (JsonElement element : array) {
                        if (!element.isJsonObject()) {
                            continue;
                        }
                        JsonObject region = element.getAsJsonObject();
                        LatLng latLng = latLngOf(region);
                        // Each region carries houseSellType as its type; missing fields become ""
                        // or 0, and missing coordinates give a null position.
                        mRegions.add(new RegionItem(latLng, stringOf(region, "name"), intOf(region, "count"), intOf(region, "id"), houseSellType()));
                    }
                }
                // Every region reply resets the list to region mode.
                showRegions();
            }
        });
    }

    private void loadHouses(final RegionItem region) {
        RequestHouseSellListBean bean = newRequest();
        // The region's "id" (0 when the reply lacked it) is the one area filter.
        bean.setAreaIds(Collections.singletonList(region.getId()));
        AppContext.getApi().esfMapHouseListInfo(bean, new JsonCallback<HouseMapEsfListResponse>(HouseMapEsfListResponse.class) {
            @Override
            public void onSuccess(HouseMapEsfListResponse o, Call call, Response response) {
                // Identity check: a reply for a region the user has left, by going back or opening
                // another, is ignored.
                if (mCurrentRegion != region) {
                    return;
                }
                mHouses.clear();
                if (o != null && o.getData() != null) {
                    for (HouseMapEsfListResponse.DataBean house : o.getData()) {
                        // The list is asked for by area; houses of another area are left out.
                        if (house.getAreaName() == null || region.getTitle() == null || region.getTitle().equals(house.getAreaName())) {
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
            // Clears every overlay before redrawing, so markers do not pile up.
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
        // Clearing before the request makes the title show 0 until the reply lands.
        mHouses.clear();
        if (mAMap != null && region.getPosition() != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(region.getPosition(), 14f));
        }
        updateList();
        loadHouses(region);
    }

    private void updateList() {
        // Before bindEventListener the views and adapter do not exist; the data waits in the
        // lists.
        if (mTvTitle == null) {
            return;
        }
        if (mCurrentRegion == null) {
            mTvTitle.setText(kindName() + " · 全部区域");
            mTvEmpty.setVisibility(mRegions.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // Example: region "X" with 3 houses and kindName 二手房 gives "< X · 二手房3套".
            mTvTitle.setText("< " + mCurrentRegion.getTitle() + " · " + kindName() + mHouses.size() + "套");
            mTvEmpty.setVisibility(mHouses.isEmpty() ? View.VISIBLE : View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoDoubleClick(View v) {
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
        if (mMapView != null) {
            // The MapView is torn down before super.onDestroy.
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Needs both keys present and not JSON null. A value Gson cannot read as a double throws and
     * gives null. Example: {"latitude":"30.1","longitude":120} gives LatLng(30.1, 120), because
     * Gson also reads numeric strings.
     */
    static LatLng latLngOf(JsonObject o) {
        if (o == null || !o.has("latitude") || !o.has("longitude") || o.get("latitude").isJsonNull() || o.get("longitude").isJsonNull()) {
            return null;
        }
        try {
            return new LatLng(o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A missing key or JSON null gives ""; a number comes back as its text, so 12 gives "12".
     */
    static String stringOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * A missing, JSON null or unreadable value gives 0: "7" gives 7 and "x" gives 0.
     */
    static int intOf(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Whole values lose their ".0": 120.0 gives "120", while 89.5 stays "89.5".
     */
    private static String formatNumber(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * The mode is read from mCurrentRegion at each bind; updateList rebinds all rows after a
     * switch.
     */
    private class MapListAdapter extends RecyclerView.Adapter<MapHolder> {
        @NonNull
        @Override
        public MapHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MapHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_map, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MapHolder holder, int position) {
            if (mCurrentRegion == null) {
                final RegionItem region = mRegions.get(position);
                holder.tvName.setText(region.getTitle());
                holder.tvCount.setText(region.getCount() + "套");
                holder.tvDesc.setText("");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRegion(region);
                    }
                });
            } else {
                final HouseMapEsfListResponse.DataBean house = mHouses.get(position);
                // A house without a title shows its community name instead.
                holder.tvName.setText(house.getTitle() != null ? house.getTitle() : house.getCommunityName());
                // Example: 150.0 with unit 万 shows "150万".
                holder.tvCount.setText(formatNumber(house.getListingPrice()) + priceUnit());
                // Example: 3 bedrooms, 2 living rooms, an area of 89.5 and community "C" give
                // "3室2厅 | 89.5㎡ | C".
                holder.tvDesc.setText(house.getBedRoomQuantity() + "室" + house.getLivingRoomQuantity() + "厅 | "
                        + formatNumber(house.getBuildingArea()) + "㎡ | " + (house.getCommunityName() != null ? house.getCommunityName() : ""));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The subclass picks the screen, and the house id goes under
                        // "key_house_id".
                        Intent intent = new Intent(getActivity(), detailActivity());
                        intent.putExtra("key_house_id", house.getId());
                        startAnimationActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mCurrentRegion == null ? mRegions.size() : mHouses.size();
        }
    }

    /**
     * Package-level so that HouseMapEstateFragment's list uses the same row; every item_house_map
     * row has these three text views.
     */
    static class MapHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvCount;
        final TextView tvDesc;

        MapHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
