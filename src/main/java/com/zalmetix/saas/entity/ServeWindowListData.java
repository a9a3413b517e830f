/*
 * Holds one message entry for a multi-item list and can also store itself locally through LitePal.
 * getItemType returns itemType so the list can choose how to show the entry. userid and mId are
 * the only values with setters, and they should be set before save() because the stored copy is
 * found by them.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.rvadapter.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.Collections;
import org.litepal.LitePal;

public class ServeWindowListData implements MultiItemEntity, Serializable {
    private String inDate;
    private String summary;
    private String title;
    private String cover;
    private String companyLogo;
    /**
     * ids and mId are separate ints; only mId has a setter, and ids is read-only here.
     */
    private int ids;
    private int mId;
    private String userid;
    private int itemType;
    private int publishType;
    private String recordId;

    public String getInDate() {
        return inDate;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public int getIds() {
        return ids;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Stores this message in the local cache, where ServeWindowActivity finds it by user id and mId.
     */
    public boolean save() {
        // Wraps this object in a one-element list so LitePal's collection save handles it, and
        // returns the boolean result of that call.
        return LitePal.saveAll(Collections.singletonList(this));
    }
}
