/*
 * Carries one visit record: the visitor's customer ids, name, contact details and avatar, several
 * status flags, a content type and business id, a visit count and a list of permission integers.
 * It is Serializable and has only fields with plain getters and setters, so nothing is validated
 * or derived, and unset values keep Java defaults: 0, false or null.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class PcikHouseVisitBean implements Serializable {

    /**
     * id, customerId and myCustomerId are three independent ints; none is derived from another,
     * and each reads 0 until set.
     */
    private int id;

    private int customerId;

    /**
     * The flags wechatAuthed, myCustomer, callCall and readStatus are set independently and
     * default to false; no method here combines them.
     */
    private boolean wechatAuthed;

    private boolean myCustomer;

    private String inDate;

    private String customerName;

    private int contentType;

    private int bizId;

    private int visitCount;

    private boolean callCall;

    private boolean readStatus;

    private String avatarPath;

    private String cellphone;

    /**
     * openId and unionId are stored as given and may both be null; nothing here relates one to the
     * other.
     */
    private String openId;

    private String unionId;

    private int myCustomerId;

    /**
     * Held by reference, so the getter returns this same list. Because the class is Serializable,
     * the list placed here must itself be serializable for the bean to serialize.
     */
    private List<Integer> customerPermissionList;

    /**
     * A separate text value; this class does not compute it from inDate.
     */
    private String inDateDesc;


    public List<Integer> getCustomerPermissionList() {
        return customerPermissionList;
    }

    public void setCustomerPermissionList(List<Integer> customerPermissionList) {
        this.customerPermissionList = customerPermissionList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMyCustomerId() {
        return myCustomerId;
    }

    public void setMyCustomerId(int myCustomerId) {
        this.myCustomerId = myCustomerId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public boolean isCallCall() {
        return callCall;
    }

    public void setCallCall(boolean callCall) {
        this.callCall = callCall;
    }

    public boolean isWechatAuthed() {
        return wechatAuthed;
    }

    public void setWechatAuthed(boolean wechatAuthed) {
        this.wechatAuthed = wechatAuthed;
    }

    public boolean isMyCustomer() {
        return myCustomer;
    }

    public void setMyCustomer(boolean myCustomer) {
        this.myCustomer = myCustomer;
    }

    public String getInDateDesc() {
        return inDateDesc;
    }

    public void setInDateDesc(String inDateDesc) {
        this.inDateDesc = inDateDesc;
    }

}
