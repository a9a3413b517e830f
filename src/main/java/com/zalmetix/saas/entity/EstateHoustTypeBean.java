/*
 * Holds one house-type layout: bedroom, living-room and restroom counts, building area kept as
 * text, orientation, the openRoom flag, a description and two lists of image paths. Each field has
 * a plain getter and setter, except that getOrientation and getDescription turn a null or empty
 * value into an empty string, so display code needs no null check. The class is Serializable, so a
 * filled instance can go through Java serialization as long as the lists it holds are serializable
 * too.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class EstateHoustTypeBean implements Serializable {

    /**
     * id : 0
     * bedRoomQuantity : 0
     * livingRoomQuantity : 0
     * restRoomQuantity : 0
     * buildingArea : 0.0   建筑面积
     * orientation : 0 朝向
     * openRoom : true 是否开间
     * description : string
     * houseTypeImagePaths : []
     * modelRoomImagePaths : []
     */

    private int id;
    private int bedRoomQuantity; //卧室数量
    private int livingRoomQuantity; //厅数量
    private int restRoomQuantity; // 卫生间数量
    /**
     * Held as a String, not a number; nothing here parses or checks it, so callers get back
     * exactly the text that was set.
     */
    private String buildingArea; //建筑面积
    private String orientation;// 朝向
    private boolean openRoom; //是否开间
    private String description;
    private List<String> houseTypeImagePaths;
    private List<String> modelRoomImagePaths;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBedRoomQuantity() {
        return bedRoomQuantity;
    }

    public void setBedRoomQuantity(int bedRoomQuantity) {
        this.bedRoomQuantity = bedRoomQuantity;
    }

    public int getLivingRoomQuantity() {
        return livingRoomQuantity;
    }

    public void setLivingRoomQuantity(int livingRoomQuantity) {
        this.livingRoomQuantity = livingRoomQuantity;
    }

    public int getRestRoomQuantity() {
        return restRoomQuantity;
    }

    public void setRestRoomQuantity(int restRoomQuantity) {
        this.restRoomQuantity = restRoomQuantity;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getOrientation() {
        // StringUtils.isEmpty is true for null and for a zero-length string, so both give ""; a
        // string of spaces is not empty and comes back unchanged.
        if (StringUtils.isEmpty(orientation)) {
            return "";
        }
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getDescription() {
        if (StringUtils.isEmpty(description)) {
            return "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isOpenRoom() {
        return openRoom;
    }

    public void setOpenRoom(boolean openRoom) {
        this.openRoom = openRoom;
    }

    /**
     * Returns the stored list itself, not a copy, and it can be null; getModelRoomImagePaths below
     * behaves the same way.
     */
    public List<String> getHouseTypeImagePaths() {
        return houseTypeImagePaths;
    }

    public void setHouseTypeImagePaths(List<String> houseTypeImagePaths) {
        this.houseTypeImagePaths = houseTypeImagePaths;
    }

    public List<String> getModelRoomImagePaths() {
        return modelRoomImagePaths;
    }

    public void setModelRoomImagePaths(List<String> modelRoomImagePaths) {
        this.modelRoomImagePaths = modelRoomImagePaths;
    }

}
