/*
 * A map marker item for clustering that holds a coordinate, title, count, id and type, all set
 * once in the constructor and read back through getters with no setters. Both getPosition and
 * getLatLng return the same stored coordinate.
 */
package com.zalmetix.saas.map.bean;

import com.amap.api.maps.model.LatLng;
import com.zalmetix.saas.map.ClusterItem;

/**
 * 聚合的单个标注点
 *
 */

public class RegionItem implements ClusterItem {

    private LatLng mLatLng; //标注点的经纬度坐标
    private String mTitle; //标注点的标题
    private int mCount; //标注点聚合的个数
    /**
     * Stored exactly as passed to the constructor, with no range check.
     */
    private int mId, mType;

    /**
     * 标注点的构造方法
     */
    public RegionItem(LatLng latLng, String title, int count, int id, int type) {
        mLatLng = latLng;
        mTitle = title;
        mCount = count;
        mId = id;
        mType = type;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getCount() {
        return mCount;
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    @Override
    public String toString() {
        // Only the coordinate and title appear here, so count, id and type are left out of log
        // output.
        return "RegionItem{" +
                "mLatLng=" + mLatLng +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }

    /**
     * 获取标注点的经纬度坐标
     */
    public LatLng getLatLng() {
        return mLatLng;
    }
}
