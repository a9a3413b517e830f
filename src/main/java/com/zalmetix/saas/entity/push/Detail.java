/*
 * Serializable jump target naming which detail view to open, by numeric id, DetailedType and a tag
 * string.
 */
package com.zalmetix.saas.entity.push;

import java.io.Serializable;

/**
 * 跳转到什么详情
 */
public class Detail implements Serializable {
  /**
   * Stays 0 when never set, since it is a primitive int.
   */
  private int detailedId; // 楼盘/房源的跳转id
    private DetailedType detailedType;
    private String tag; //房源类型标识;

    public int getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(int detailedId) {
        this.detailedId = detailedId;
    }

    public DetailedType getDetailedType() {
        return detailedType;
    }

    public void setDetailedType(DetailedType detailedType) {
        this.detailedType = detailedType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
