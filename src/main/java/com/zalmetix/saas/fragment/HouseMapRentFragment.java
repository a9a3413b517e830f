/*
 * Supplies the rent-specific values to the generic map-houses fragment, which drives the map and
 * its requests with them: the delegate class, sell type 2, the 租赁 label, a monthly price unit, and
 * HouseRentDetailActivity as the screen a house opens.
 */
package com.zalmetix.saas.fragment;

import com.zalmetix.saas.activity.HouseRentDetailActivity;
import com.zalmetix.saas.delegate.HouseMapRentFragmentDelegate;

/**
 * 地图找房 租赁: the houses for rent on the map (the same endpoints with houseSellType 2), which open
 * HouseRentDetailActivity.
 */
public class HouseMapRentFragment extends HouseMapHousesFragment<HouseMapRentFragmentDelegate> {

    public HouseMapRentFragment() {
    }

    public static HouseMapRentFragment newInstance() {
        return new HouseMapRentFragment();
    }

    @Override
    protected Class<HouseMapRentFragmentDelegate> getDelegateClass() {
        return HouseMapRentFragmentDelegate.class;
    }

    @Override
    protected int houseSellType() {
        return 2;
    }

    @Override
    protected String kindName() {
        return "租赁";
    }

    @Override
    protected String priceUnit() {
        return "元/月";
    }

    @Override
    protected Class<?> detailActivity() {
        return HouseRentDetailActivity.class;
    }
}
