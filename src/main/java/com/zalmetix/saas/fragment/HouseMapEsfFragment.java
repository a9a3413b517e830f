/*
 * Fills in the hooks of HouseMapHousesFragment for houses for sale; all map loading, listing and
 * navigation come from that class.
 */
package com.zalmetix.saas.fragment;

import com.zalmetix.saas.activity.HouseEsfDetailActivity;
import com.zalmetix.saas.delegate.HouseMapEsfFragmentDelegate;

/**
 * 地图找房 二手房: the houses for sale on the map, which open HouseEsfDetailActivity.
 */
public class HouseMapEsfFragment extends HouseMapHousesFragment<HouseMapEsfFragmentDelegate> {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public HouseMapEsfFragment() {
    }

    public static HouseMapEsfFragment newInstance() {
        return new HouseMapEsfFragment();
    }

    @Override
    protected Class<HouseMapEsfFragmentDelegate> getDelegateClass() {
        return HouseMapEsfFragmentDelegate.class;
    }

    @Override
    protected int houseSellType() {
        // Sent as houseSellType in every map request and stored in each RegionItem.
        return 1;
    }

    @Override
    protected String kindName() {
        return "二手房";
    }

    @Override
    protected String priceUnit() {
        // Shown after each house's listing price, for example "150万".
        return "万";
    }

    @Override
    protected Class<?> detailActivity() {
        return HouseEsfDetailActivity.class;
    }
}
