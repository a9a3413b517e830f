/*
 * Represents one node in a staff, group and store listing. Gson reads it from JSON, and its list
 * fields carry LitePal column annotations. Child nodes sit in several self-typed lists that
 * LitePal skips, so only the scalar fields map to columns. getItemType turns the type string into
 * one of the ITEM_TYPE constants for a multi-type list adapter. getTarget, isNeedToPinyin and
 * isShowSuspension answer the inherited pinyin base with the name and the isTop flag. Equality
 * looks only at the user flag and nodeId, so collection lookups match nodes by those two values
 * alone.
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

public class CustomerDataResponse extends BaseIndexPinyinBean implements Serializable, MultiItemEntity {
    /**
     * 顶部
     */
    public static final int ITEM_TYPE_HEAD = 0;
    /**
     * 普通员工
     */
    public static final int ITEM_TYPE_STAFF = 1;
    /**
     * 分组
     */
    public static final int ITEM_TYPE_GROUP = 2;
    /**
     * 店面
     */
    public static final int ITEM_TYPE_STORE = 3;

    private String name;
    private String type;
    private String workingStatus;
    private String positionName;


    public String customParentNodeId;
    public String getCustomParentNodeId() {
        return customParentNodeId;
    }

    public void setCustomParentNodeId(String customParentNodeId) {
        this.customParentNodeId = customParentNodeId;
    }

    public String customPath;

    public String getCustomPath() {
        return customPath;
    }

    public void setCustomPath(String customPath) {
        this.customPath = customPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private boolean admin;

    public boolean isAdmin() {
        return admin;
    }

    public boolean isManager() {
        return manager;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    private boolean manager;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private String companyName;


    private String parentName;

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

    private boolean isEnalbe;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    private String groupName;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    private String storeName;
    /**
     * Gson fills id from the JSON key myid and ids from the JSON key id. getId and getIds
     * therefore return values from differently named keys, and swapping the annotations would swap
     * the two values.
     */
    @SerializedName("myid")
    private int id;
    @SerializedName("id")
    private int ids;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    private int gender;
    private int status;
    private String value;
    private int userCount;
    private int selectUserCount;
    private boolean user;
    private boolean isTop;
    /**
     * ignore = true keeps LitePal from mapping this list to a column. Each of these lists holds
     * nested nodes of this same type, so a node can contain a whole subtree.
     */
    @Column(ignore = true)
    private List<CustomerDataResponse> customer;
    @Column(ignore = true)
    private List<CustomerDataResponse> group;
    @Column(ignore = true)
    private List<CustomerDataResponse> staff;
    @Column(ignore = true)
    private List<CustomerDataResponse> store;
    @Column(ignore = true)
    private ArrayList<CustomerDataResponse> children;
    @Column(ignore = true)
    private List<CustomerDataResponse> allStaff;
    /**
     * Selection flag. It is not part of equals or hashCode, so toggling it keeps an element's hash
     * stable inside sets.
     */
    private boolean check;


    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    @Override
    public boolean isNeedToPinyin() {
        // Returns the negation of isTop, as isShowSuspension does. An item marked top answers
        // false to both, and every other item answers true.
        return !isTop;
    }


    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    private String avatarPath;

    public String getWorkingStatus() {
        return workingStatus;
    }

    public void setWorkingStatus(String workingStatus) {
        this.workingStatus = workingStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIds() {
        return ids;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }


    public int getCalLevel() {
        return calLevel;
    }

    public void setCalLevel(int calLevel) {
        this.calLevel = calLevel;
    }

    private int calLevel;

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    private int userid;
    private int datatype;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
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

    public String getPositionName() {
        if (StringUtils.isEmpty(positionName)) {
            return "";
        }
        return positionName;
    }

    public String getPositionNameFormat() {
        // "X" becomes "（X）" with full-width parentheses; null or empty gives "" so no bare
        // brackets show.
        if (StringUtils.isEmpty(positionName)) {
            return "";
        }
        return "（" + positionName + "）";
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public ArrayList<CustomerDataResponse> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CustomerDataResponse> groupManageDataBeans) {
        this.children = groupManageDataBeans;
    }

    public List<CustomerDataResponse> getStaff() {
        return staff;
    }

    public void setStaff(List<CustomerDataResponse> userList) {
        this.staff = userList;
    }

    public List<CustomerDataResponse> getCustomer() {
        return customer;
    }

    public void setCustomer(List<CustomerDataResponse> customer) {
        this.customer = customer;
    }

    public List<CustomerDataResponse> getStore() {
        return store;
    }

    public void setStore(List<CustomerDataResponse> store) {
        this.store = store;
    }

    public List<CustomerDataResponse> getGroup() {
        return group;
    }

    public void setGroup(List<CustomerDataResponse> group) {
        this.group = group;
    }


    public List<CustomerDataResponse> getAllStaff() {
        return allStaff;
    }

    public void setAllStaff(List<CustomerDataResponse> allStaff) {
        this.allStaff = allStaff;
    }

    private String nodeId;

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


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomerDataResponse that = (CustomerDataResponse) o;
        // Two nodes are equal when their user flags match and their nodeIds are equal, with two
        // null nodeIds counting as equal. The id, ids, name and type fields are ignored, so two
        // nodes with the same nodeId differ only if user differs.
        return user == that.user &&
                Objects.equals(nodeId, that.nodeId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares. Changing user or nodeId while the
        // object is in a HashSet or is a HashMap key leaves it filed under its old hash.
        return Objects.hash(user, nodeId);
    }

    @Override
    public String getTarget() {
        // The name field is the text this node gives the inherited index base as its target.
        return name;
    }

    @Override
    public int getItemType() {
        // type must be non-null before this is called, since equals is invoked on it. The four
        // user-like strings map to ITEM_TYPE_STAFF.
        if (type.equals("usercustomer") || type.equals("userpartner") || type.equals("user")
                || type.equals("departmentuser")) {
            return ITEM_TYPE_STAFF;
        } else if (type.equals("store")) {
            return ITEM_TYPE_STORE;
        }
        // Any string not matched above, for example group or department, maps to ITEM_TYPE_GROUP.
        return ITEM_TYPE_GROUP;
    }
}
