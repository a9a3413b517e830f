package com.zalmetix.saas.map;

import com.amap.api.maps.model.LatLng;

/**
 * 聚合点: an item that map clustering places by its position.
 */
public interface ClusterItem {
    /**
     * 返回聚合元素的地理位置
     */
    LatLng getPosition();
}
