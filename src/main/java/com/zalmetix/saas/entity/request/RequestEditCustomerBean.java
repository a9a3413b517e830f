/*
 * Holds the values of a customer edit request in private fields that are filled only through
 * setters. The class has no getters, so the values leave the object through code that reads fields
 * directly, as Java serialization does for a Serializable class. It applies no checks, defaults or
 * copies.
 */
package com.zalmetix.saas.entity.request;

import com.zalmetix.saas.entity.SpareCellphonesBean;
import java.io.Serializable;
import java.util.List;

public class RequestEditCustomerBean implements Serializable {
    private String gender;
    private String customerLevel;
    /**
     * Both list setters below store the caller's list itself rather than a copy. Adding to or
     * clearing that list afterwards therefore changes what this request holds. A null passed in
     * stays null, because nothing here swaps it for an empty list.
     */
    private List<String> customerRequirement;
    private List<String> customerLabel;
    private String editType;
    /**
     * spareCellphones follows the same rule. The setter keeps the caller's list reference, so the
     * caller and this request share one list of SpareCellphonesBean items.
     */
    private List<SpareCellphonesBean> spareCellphones;
    private String token;
    /**
     * userId, customerSource, customerId and wechatCustomerId are primitive ints, so a field that
     * was never set still holds 0. Only the String and List fields can stay null to show that no
     * value was given.
     */
    private int userId;
    private String clueId;
    private int customerSource;
    private int customerId;
    private String customerName;
    private String customerCellphone;
    private String openId;
    private String unionId;
    private String wechatAvatarUrl;
    private int wechatCustomerId;
    private String wechatNickName;
    private String bindingType;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCustomerLevel(String customerLevel) {
        this.customerLevel = customerLevel;
    }

    public void setCustomerRequirement(List<String> customerRequirement) {
        this.customerRequirement = customerRequirement;
    }

    public void setCustomerLabel(List<String> customerLabel) {
        this.customerLabel = customerLabel;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public void setSpareCellphones(List<SpareCellphonesBean> spareCellphones) {
        this.spareCellphones = spareCellphones;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public void setCustomerSource(int customerSource) {
        this.customerSource = customerSource;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerCellphone(String customerCellphone) {
        this.customerCellphone = customerCellphone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setWechatAvatarUrl(String wechatAvatarUrl) {
        this.wechatAvatarUrl = wechatAvatarUrl;
    }

    public void setWechatCustomerId(int wechatCustomerId) {
        this.wechatCustomerId = wechatCustomerId;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public void setBindingType(String bindingType) {
        this.bindingType = bindingType;
    }
}
