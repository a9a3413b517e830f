/*
 * Models one node of a nested tree of users, groups and stores. A node can hold staff, customer,
 * store, group, allStaff and children lists of its own type, and carries display fields such as
 * name, position and avatar. getItemType implements MultiItemEntity by mapping the type string to
 * an ITEM_TYPE constant. isNeedToPinyin, isShowSuspension and getTarget override hooks of
 * BaseIndexPinyinBean. LitePal's @Column(ignore = true) keeps the child lists out of table
 * columns, while Gson's @SerializedName remaps two JSON ids. Equality depends only on user and
 * nodeId.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.zalmetix.saas.delegate.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.google.gson.annotations.SerializedName;
import com.dorvenor.sheep.rvadapter.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.annotation.Column;

public class MyCustomerResponse extends BaseIndexPinyinBean implements Serializable, MultiItemEntity {
    /**
     * getItemType returns one of STAFF (1), GROUP (2) or STORE (3).
     */
    public static final int ITEM_TYPE_HEAD = 0;
    public static final int ITEM_TYPE_STAFF = 1;
    public static final int ITEM_TYPE_GROUP = 2;
    public static final int ITEM_TYPE_STORE = 3;
    /**
     * ignore = true tells LitePal not to map this list to a column, so nested lists of the same
     * type are not stored with the row.
     */
    @Column(ignore = true)
    private List<MyCustomerResponse> staff;
    private String name;
    /**
     * The JSON key "myid" fills id and the JSON key "id" fills ids, e.g. {"id":7,"myid":3} gives
     * getId() 3 and getIds() 7.
     */
    @SerializedName("myid")
    private int id;
    @SerializedName("id")
    private int ids;
    @Column(ignore = true)
    private List<MyCustomerResponse> customer;
    @Column(ignore = true)
    private List<MyCustomerResponse> store;
    private boolean manager;
    private String value;
    private int userCount;
    private boolean user;
    /**
     * userCount and selectUserCount are stored values and are not computed from the staff or
     * children lists.
     */
    private int selectUserCount;
    private String groupName;
    private String storeName;
    private String positionName;
    @Column(ignore = true)
    private ArrayList<MyCustomerResponse> children;
    @Column(ignore = true)
    private List<MyCustomerResponse> allStaff;
    @Column(ignore = true)
    private List<MyCustomerResponse> group;
    private String type;
    private String nodeId;
    private String avatarPath;
    private boolean check;
    private String workingStatus;
    private int userid;
    private int datatype;
    private boolean isTop;
    private int status;
    private String companyName;
    private String parentName;
    private boolean isEnalbe;
    private boolean admin;

    private int calLevel;
    private int gender;
    /**
     * customPath and customParentNodeId are public and also have accessors, so they can be changed
     * without going through the setters.
     */
    public String customPath;
    public String customParentNodeId;

    public int getCalLevel() {
        return calLevel;
    }

    public void setCalLevel(int calLevel) {
        this.calLevel = calLevel;
    }

    public int getIds() {
        return ids;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Both pinyin hooks return the inverse of isTop, so setTop(true) makes isNeedToPinyin and
     * isShowSuspension both return false for this entry.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkingStatus() {
        return workingStatus;
    }

    public void setWorkingStatus(String workingStatus) {
        this.workingStatus = workingStatus;
    }

    public String getCustomParentNodeId() {
        return customParentNodeId;
    }

    public void setCustomParentNodeId(String customParentNodeId) {
        this.customParentNodeId = customParentNodeId;
    }

    public String getCustomPath() {
        return customPath;
    }

    public void setCustomPath(String customPath) {
        this.customPath = customPath;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Requires type to be non-null, since equals is called on it first. The four strings
     * usercustomer, userpartner, user and departmentuser give ITEM_TYPE_STAFF, "store" gives
     * ITEM_TYPE_STORE, and every other value, including an empty string, gives ITEM_TYPE_GROUP;
     * e.g. "department" yields 2. Matching is case-sensitive, so "Store" also yields 2.
     */
    @Override
    public int getItemType() {
        if (type.equals("usercustomer") || type.equals("userpartner") || type.equals("user") || type.equals("departmentuser")) {
            return MyCustomerResponse.ITEM_TYPE_STAFF;
        } else if (type.equals("store")) {
            return MyCustomerResponse.ITEM_TYPE_STORE;
        } else {
            return MyCustomerResponse.ITEM_TYPE_GROUP;
        }
    }


    public boolean isAdmin() {
        return admin;
    }

    public boolean isManager() {
        return manager;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isEnalbe() {
        return isEnalbe;
    }

    public void setEnalbe(boolean enalbe) {
        isEnalbe = enalbe;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getSelectUserCount() {
        return selectUserCount;
    }

    public void setSelectUserCount(int selectUserCount) {
        this.selectUserCount = selectUserCount;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * Uses StringUtils.isEmpty, so both null and a zero-length value come back as ""; a value made
     * only of spaces is returned unchanged.
     */
    public String getPositionName() {
        if (StringUtils.isEmpty(positionName)) {
            return "";
        }
        return positionName;
    }

    /**
     * Wraps the position in full-width parentheses for display, e.g. "Sales" becomes "（Sales）";
     * null or empty returns "" with no parentheses.
     */
    public String getPositionNameFormat() {
        if (StringUtils.isEmpty(positionName)) {
            return "";
        }
        return "（" + positionName + "）";
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public List<MyCustomerResponse> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<MyCustomerResponse> children) {
        this.children = children;
    }

    public List<MyCustomerResponse> getStaff() {
        return staff;
    }

    public void setStaff(List<MyCustomerResponse> staff) {
        this.staff = staff;
    }


    public List<MyCustomerResponse> getCustomer() {
        return customer;
    }

    public void setCustomer(List<MyCustomerResponse> customer) {
        this.customer = customer;
    }

    public List<MyCustomerResponse> getStore() {
        return store;
    }

    public void setStore(List<MyCustomerResponse> store) {
        this.store = store;
    }

    public List<MyCustomerResponse> getGroup() {
        return group;
    }

    public void setGroup(List<MyCustomerResponse> group) {
        this.group = group;
    }


    public List<MyCustomerResponse> getAllStaff() {
        return allStaff;
    }

    public void setAllStaff(List<MyCustomerResponse> allStaff) {
        this.allStaff = allStaff;
    }


    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Two entries are equal when they share the same user flag and nodeId, and two null nodeIds
     * count as equal. Name, ids and lists are ignored, so entries with the same nodeId and user
     * flag collapse in sets and contains checks.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;
        MyCustomerResponse that = (MyCustomerResponse) o;
        return user == that.user &&
                Objects.equals(nodeId, that.nodeId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hashes; changing
     * user or nodeId after the object is used as a HashSet element or HashMap key leaves it stored
     * under the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(user, nodeId);
    }

    /**
     * Returns name as the target string for the base class; a null name is passed through as null.
     */
    @Override
    public String getTarget() {
        return name;
    }

}
