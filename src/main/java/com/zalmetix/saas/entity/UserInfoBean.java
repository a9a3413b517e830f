/*
 * A mutable data holder for one user's account, company, store, department and linked-account
 * details, with getters and setters plus Android Parcelable support so the whole object graph can
 * be passed through a Parcel. writeToParcel emits the outer fields in one fixed sequence and the
 * protected Parcel constructor reads them back in exactly that sequence, handing nested objects
 * and lists to the CREATOR of each nested bean, which repeats the same pattern on its own fields.
 * The sender calls writeToParcel and the receiver calls CREATOR.createFromParcel, so the two sides
 * must stay in lockstep. A few getters also turn missing text into an empty string for display.
 */
package com.zalmetix.saas.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class UserInfoBean implements Parcelable {
    /**
     * The order of these declarations has no effect on parceling; only the sequence of calls in
     * writeToParcel and in the Parcel constructor matters.
     */
    private WechatInfoBean wechatInfo;
    private String token;
    private int userId;
    private String cellphone;
    private String realName;
    private int companyId;
    private String userCode;
    private String avatarPath;
    private int gender;
    private String bizScope;
    private boolean isAdmin;
    private String positionName;
    private String storeName;
    private String storeGroupName;
    private String dateInfo;
    private int workingStatus;
    private boolean canRequest;
    private boolean isProcessFinsh;
    private String companyName;
    private String departmentFullName;
    private int dataScope;
    private int accountCode;
    private boolean passwordSet;
    private String companyLogo;
    private H5UrlBean h5Url;
    private boolean manager;
    private CompanyLogoInfoBean companyLogoInfo;
    private String brandName;
    private int loginResult;
    private int accountId;
    private boolean wechatBinded;
    private int storeId;
    private int storeGroupId;
    private int userLevel;
    private String storeGroupTreeNodeId;
    private String storeTreeNodeId;
    private String currentUserNodeId;
    /**
     * Carried with writeTypedList and createTypedArrayList, so each element goes through
     * UserBusinessScopeListBean's own writeToParcel and Parcel constructor rather than generic
     * value writing.
     */
    private List<UserBusinessScopeListBean> userBusinessScopeList;
    private List<SitesBean> sites;
    /**
     * These are boxed Integers, not a Parcelable type, so this list goes through writeList and
     * readArrayList, which tag every element with its value type instead of relying on a CREATOR.
     */
    private List<Integer> departmentIdList;
    private List<String> departmentNameList;
    private List<DepartmentListBean> departmentList;

    /**
     * Set through setPersonalOpened or by the Parcel constructor, and parceled as a single byte, 1
     * for true and 0 for false.
     */
    private boolean personalOpened;

    /**
     * Has a getter but no setter; within this class only the Parcel constructor assigns it, so an
     * instance made with the no-argument constructor holds the int default 0.
     */
    private int departmentType;

    /**
     * Getter only, like departmentType: inside this class the Parcel constructor is its only
     * writer, and a fresh instance holds false.
     */
    private boolean mainCompany;

    public int getCompanyStatus() {
        return companyStatus;
    }

    /**
     * Exposed by getCompanyStatus above but never set through a method here; the Parcel
     * constructor is its only assignment in this class.
     */
    private int companyStatus;

    /**
     * Same arrangement as companyStatus: readable through getPersonalStatus, assigned in this
     * class only when rebuilt from a parcel.
     */
    private int personalStatus;

    public boolean isMainCompany() {
        return mainCompany;
    }

    public int getPersonalStatus() {
        return personalStatus;
    }


    public boolean isPersonalOpened() {
        return personalOpened;
    }

    public void setPersonalOpened(boolean personalOpened) {
        this.personalOpened = personalOpened;
    }

    public int getDepartmentType() {
        return departmentType;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public WechatInfoBean getWechatInfo() {
        return wechatInfo;
    }

    public void setWechatInfo(WechatInfoBean wechatInfo) {
        this.wechatInfo = wechatInfo;
    }

    public int getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(int accountCode) {
        this.accountCode = accountCode;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public boolean isWechatBinded() {
        return wechatBinded;
    }

    public void setWechatBinded(boolean wechatBinded) {
        this.wechatBinded = wechatBinded;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getStoreGroupId() {
        return storeGroupId;
    }

    public void setStoreGroupId(int storeGroupId) {
        this.storeGroupId = storeGroupId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public List<UserBusinessScopeListBean> getUserBusinessScopeList() {
        return userBusinessScopeList;
    }

    public void setUserBusinessScopeList(List<UserBusinessScopeListBean> userBusinessScopeList) {
        this.userBusinessScopeList = userBusinessScopeList;
    }

    public String getStoreGroupTreeNodeId() {
        return storeGroupTreeNodeId;
    }

    public void setStoreGroupTreeNodeId(String storeGroupTreeNodeId) {
        this.storeGroupTreeNodeId = storeGroupTreeNodeId;
    }

    public String getStoreTreeNodeId() {
        return storeTreeNodeId;
    }

    public void setStoreTreeNodeId(String storeTreeNodeId) {
        this.storeTreeNodeId = storeTreeNodeId;
    }

    public String getCurrentUserNodeId() {
        return currentUserNodeId;
    }

    public void setCurrentUserNodeId(String currentUserNodeId) {
        this.currentUserNodeId = currentUserNodeId;
    }

    public List<Integer> getDepartmentIdList() {
        return departmentIdList;
    }

    public void setDepartmentIdList(List<Integer> departmentIdList) {
        this.departmentIdList = departmentIdList;
    }

    public List<String> getDepartmentNameList() {
        return departmentNameList;
    }

    public void setDepartmentNameList(List<String> departmentNameList) {
        this.departmentNameList = departmentNameList;
    }

    public List<DepartmentListBean> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<DepartmentListBean> departmentList) {
        this.departmentList = departmentList;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public H5UrlBean getH5Url() {
        return h5Url;
    }

    public void setH5Url(H5UrlBean h5Url) {
        this.h5Url = h5Url;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public CompanyLogoInfoBean getCompanyLogoInfo() {
        return companyLogoInfo;
    }

    public void setCompanyLogoInfo(CompanyLogoInfoBean companyLogoInfo) {
        this.companyLogoInfo = companyLogoInfo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(int loginResult) {
        this.loginResult = loginResult;
    }

    public int getDataScope() {
        return dataScope;
    }

    public void setDataScope(int dataScope) {
        this.dataScope = dataScope;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getRealName() {
        return realName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBizScope() {
        return bizScope;
    }

    public void setBizScope(String bizScope) {
        this.bizScope = bizScope;
    }

    /**
     * isIsAdmin and setIsAdmin work on the same isAdmin field as isAdmin and setAdmin further
     * down, so a value written through either pair is read back through both.
     */
    public boolean isIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Never returns null: a null or empty storeName both come back as "", so callers can
     * concatenate or compare the result without a null check.
     */
    public String getStoreName() {
        if (storeName == null || StringUtils.isEmpty(storeName)) {
            return "";
        }
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Builds a display fragment that depends on the store name. With storeGroupName null or "" the
     * result is ""; with no store name the bare group name is returned; otherwise a dash is
     * prefixed. For example storeName "A" and storeGroupName "B" gives "-B", so appending it to
     * getStoreName() yields "A-B", while storeName "" gives just "B".
     */
    public String getStoreGroupName() {
        if (storeGroupName == null || StringUtils.isEmpty(storeGroupName)) {
            return "";
        }
        // Goes through getStoreName rather than the field so that a null storeName and an empty
        // one are treated the same way.
        if (StringUtils.isEmpty(getStoreName())) {
            return storeGroupName;
        }
        return "-" + storeGroupName;
    }

    public void setStoreGroupName(String storeGroupName) {
        this.storeGroupName = storeGroupName;
    }

    public String getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public int getWorkingStatus() {
        return workingStatus;
    }

    public void setWorkingStatus(int workingStatus) {
        this.workingStatus = workingStatus;
    }

    public boolean isCanRequest() {
        return canRequest;
    }

    public void setCanRequest(boolean canRequest) {
        this.canRequest = canRequest;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isProcessFinsh() {
        return isProcessFinsh;
    }

    public void setProcessFinsh(boolean processFinsh) {
        isProcessFinsh = processFinsh;
    }

    /**
     * StringUtils.isEmpty is true for both null and "", so this getter returns "" in either case
     * and otherwise the stored name unchanged.
     */
    public String getCompanyName() {
        if (StringUtils.isEmpty(companyName)) {
            return "";
        }
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartmentFullName() {
        return departmentFullName;
    }

    public void setDepartmentFullName(String departmentFullName) {
        this.departmentFullName = departmentFullName;
    }

    public List<SitesBean> getSites() {
        return sites;
    }

    public void setSites(List<SitesBean> sites) {
        this.sites = sites;
    }


    /**
     * Only token, userId and cellphone are included; every other field is left out of the text.
     */
    @Override
    public String toString() {
        return "{" +
                "token='" + token + '\'' +
                ", userId=" + userId +
                ", cellphone='" + cellphone + '\'' +
                '}';
    }

    /**
     * Returns 0 because none of the parceled fields is a file descriptor, which is the only
     * content flag Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here must match the read at the same position in the Parcel constructor, in type
     * and order, because a Parcel holds no field names. Inserting one writeString between userId
     * and companyId without the matching readString would make the constructor read that string's
     * bytes as companyId and shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeInt(this.userId);
        dest.writeInt(this.companyId);
        dest.writeString(this.cellphone);
        dest.writeString(this.realName);
        dest.writeString(this.userCode);
        dest.writeString(this.avatarPath);
        dest.writeInt(this.gender);
        dest.writeString(this.bizScope);
        // A boolean is written as one byte, 1 for true and 0 for false; the constructor maps any
        // nonzero byte back to true.
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeString(this.positionName);
        dest.writeString(this.storeName);
        dest.writeString(this.storeGroupName);
        dest.writeString(this.dateInfo);
        dest.writeInt(this.workingStatus);
        dest.writeByte(this.canRequest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isProcessFinsh ? (byte) 1 : (byte) 0);
        dest.writeString(this.companyName);
        dest.writeString(this.departmentFullName);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel; a null list is written as a count of -1, which createTypedArrayList turns
        // back into null, not an empty list.
        dest.writeTypedList(this.sites);
        dest.writeInt(this.dataScope);
        dest.writeInt(this.accountCode);
        dest.writeByte(this.passwordSet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wechatBinded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.storeId);
        dest.writeInt(this.storeGroupId);
        dest.writeInt(this.userLevel);
        dest.writeTypedList(this.userBusinessScopeList);
        dest.writeString(this.storeGroupTreeNodeId);
        dest.writeString(this.storeTreeNodeId);
        dest.writeString(this.currentUserNodeId);
        // writeList stores each Integer with a type tag; on the read side readArrayList rebuilds
        // the values using the class loader it is given.
        dest.writeList(this.departmentIdList);
        // writeStringList is paired with createStringArrayList in the constructor; a null list
        // again comes back as null.
        dest.writeStringList(this.departmentNameList);
        dest.writeTypedList(this.departmentList);
        dest.writeString(this.companyLogo);
        // writeParcelable records the object's class name before its contents, or a null marker
        // when h5Url is null, so readParcelable can find the right CREATOR or return null.
        dest.writeParcelable(this.h5Url, 0);
        dest.writeByte(this.manager ? (byte) 1 : (byte) 0);
        dest.writeByte(this.personalOpened ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.companyLogoInfo, 0);
        dest.writeString(this.brandName);
        dest.writeInt(this.loginResult);
        dest.writeInt(this.departmentType);
        dest.writeByte(this.mainCompany ? (byte) 1 : (byte) 0);
        dest.writeInt(this.accountId);
        dest.writeInt(this.companyStatus);
        dest.writeInt(this.personalStatus);
        // wechatInfo is the last value written and the constructor reads it last; a new field can
        // go after it only if the same position is used on the read side.
        dest.writeParcelable(this.wechatInfo, 0);
    }

    /**
     * Used when filling the bean field by field through setters; every field starts at its Java
     * default until set.
     */
    public UserInfoBean() {
    }

    /**
     * Restores the fields in exactly the order writeToParcel emitted them; reordering any single
     * line here without the same change in writeToParcel misreads everything after it.
     */
    protected UserInfoBean(Parcel in) {
        this.token = in.readString();
        this.userId = in.readInt();
        this.companyId = in.readInt();
        this.cellphone = in.readString();
        this.realName = in.readString();
        this.userCode = in.readString();
        this.avatarPath = in.readString();
        this.gender = in.readInt();
        this.bizScope = in.readString();
        // Matches the byte written for isAdmin: any value other than 0 becomes true.
        this.isAdmin = in.readByte() != 0;
        this.positionName = in.readString();
        this.storeName = in.readString();
        this.storeGroupName = in.readString();
        this.dateInfo = in.readString();
        this.workingStatus = in.readInt();
        this.canRequest = in.readByte() != 0;
        this.isProcessFinsh = in.readByte() != 0;
        this.companyName = in.readString();
        this.departmentFullName = in.readString();
        // Rebuilds the list through SitesBean.CREATOR, creating one element per count written by
        // writeTypedList, or returns null when the writer stored -1.
        this.sites = in.createTypedArrayList(SitesBean.CREATOR);
        this.dataScope = in.readInt();
        this.accountCode = in.readInt();
        this.passwordSet = in.readByte() != 0;
        this.wechatBinded = in.readByte() != 0;
        this.storeId = in.readInt();
        this.storeGroupId = in.readInt();
        this.userLevel = in.readInt();
        this.userBusinessScopeList = in.createTypedArrayList(UserBusinessScopeListBean.CREATOR);
        this.storeGroupTreeNodeId = in.readString();
        this.storeTreeNodeId = in.readString();
        this.currentUserNodeId = in.readString();
        // readArrayList returns a raw list whose elements are whatever writeList stored, here
        // Integers, so assigning it to List<Integer> compiles only as an unchecked conversion.
        this.departmentIdList = in.readArrayList(getClass().getClassLoader());
        this.departmentNameList = in.createStringArrayList();
        this.departmentList = in.createTypedArrayList(DepartmentListBean.CREATOR);
        this.companyLogo = in.readString();
        // The class loader passed here is used to resolve the class name written by
        // writeParcelable and to find that class's CREATOR.
        this.h5Url = in.readParcelable(H5UrlBean.class.getClassLoader());
        this.manager = in.readByte() != 0;
        this.personalOpened = in.readByte() != 0;
        this.companyLogoInfo = in.readParcelable(CompanyLogoInfoBean.class.getClassLoader());
        this.brandName = in.readString();
        this.loginResult = in.readInt();
        this.departmentType = in.readInt();
        this.mainCompany = in.readByte() != 0;
        this.accountId = in.readInt();
        this.companyStatus = in.readInt();
        this.personalStatus = in.readInt();
        // Final read, matching the final writeParcelable call in writeToParcel.
        this.wechatInfo = in.readParcelable(WechatInfoBean.class.getClassLoader());
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild instances, so renaming or
     * removing it breaks unparceling; createFromParcel delegates to the Parcel constructor and
     * newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * Three independent strings parceled in the order primary, secondary, tertiary; its
     * constructor reads them back in that same order, and any of them may be null because
     * writeString and readString carry nulls.
     */
    public static class H5UrlBean implements Parcelable {

        private String primaryUrl;
        private String secondaryUrl;
        private String tertiaryUrl;

        public String getPrimaryUrl() {
            return primaryUrl;
        }

        public void setPrimaryUrl(String primaryUrl) {
            this.primaryUrl = primaryUrl;
        }

        public String getSecondaryUrl() {
            return secondaryUrl;
        }

        public void setSecondaryUrl(String secondaryUrl) {
            this.secondaryUrl = secondaryUrl;
        }

        public String getTertiaryUrl() {
            return tertiaryUrl;
        }

        public void setTertiaryUrl(String tertiaryUrl) {
            this.tertiaryUrl = tertiaryUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The outer class writes this object with writeParcelable, so these three strings follow
         * the class name in the outer parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.primaryUrl);
            dest.writeString(this.secondaryUrl);
            dest.writeString(this.tertiaryUrl);
        }

        public H5UrlBean() {
        }

        protected H5UrlBean(Parcel in) {
            this.primaryUrl = in.readString();
            this.secondaryUrl = in.readString();
            this.tertiaryUrl = in.readString();
        }

        public static final Parcelable.Creator<H5UrlBean> CREATOR = new Parcelable.Creator<H5UrlBean>() {
            @Override
            public H5UrlBean createFromParcel(Parcel source) {
                return new H5UrlBean(source);
            }

            @Override
            public H5UrlBean[] newArray(int size) {
                return new H5UrlBean[size];
            }
        };
    }

    /**
     * Holds two strings, dark and light, parceled in that order; the outer bean writes it with
     * writeParcelable, so a null instance survives the round trip as null.
     */
    public static class CompanyLogoInfoBean implements Parcelable {

        private String dark;
        private String light;

        public String getDark() {
            return dark;
        }

        public void setDark(String dark) {
            this.dark = dark;
        }

        public String getLight() {
            return light;
        }

        public void setLight(String light) {
            this.light = light;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in step with the Parcel constructor below: dark first, then light.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dark);
            dest.writeString(this.light);
        }

        public CompanyLogoInfoBean() {
        }

        protected CompanyLogoInfoBean(Parcel in) {
            this.dark = in.readString();
            this.light = in.readString();
        }

        public static final Parcelable.Creator<CompanyLogoInfoBean> CREATOR = new Parcelable.Creator<CompanyLogoInfoBean>() {
            @Override
            public CompanyLogoInfoBean createFromParcel(Parcel source) {
                return new CompanyLogoInfoBean(source);
            }

            @Override
            public CompanyLogoInfoBean[] newArray(int size) {
                return new CompanyLogoInfoBean[size];
            }
        };
    }

    /**
     * One entry of the outer userBusinessScopeList, parceled element by element through
     * writeTypedList on the outer side.
     */
    public static class UserBusinessScopeListBean implements Parcelable {

        private int businessScopeId;
        private String businessScopeName;
        private int businessScopeValue;
        private List<BusinessScopeListBean> businessScopeList;

        public int getBusinessScopeId() {
            return businessScopeId;
        }

        public void setBusinessScopeId(int businessScopeId) {
            this.businessScopeId = businessScopeId;
        }

        public String getBusinessScopeName() {
            return businessScopeName;
        }

        public void setBusinessScopeName(String businessScopeName) {
            this.businessScopeName = businessScopeName;
        }

        public int getBusinessScopeValue() {
            return businessScopeValue;
        }

        public void setBusinessScopeValue(int businessScopeValue) {
            this.businessScopeValue = businessScopeValue;
        }

        public List<BusinessScopeListBean> getBusinessScopeList() {
            return businessScopeList;
        }

        public void setBusinessScopeList(List<BusinessScopeListBean> businessScopeList) {
            this.businessScopeList = businessScopeList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The parcel holds id, then name, then value; the Parcel constructor reads these three in
         * the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.businessScopeId);
            dest.writeString(this.businessScopeName);
            dest.writeInt(this.businessScopeValue);
        }

        public UserBusinessScopeListBean() {
        }

        /**
         * Only the three values written by writeToParcel are restored here; businessScopeList
         * keeps its default after a rebuild from a parcel.
         */
        protected UserBusinessScopeListBean(Parcel in) {
            this.businessScopeId = in.readInt();
            this.businessScopeName = in.readString();
            this.businessScopeValue = in.readInt();
        }

        public static final Parcelable.Creator<UserBusinessScopeListBean> CREATOR = new Parcelable.Creator<UserBusinessScopeListBean>() {
            @Override
            public UserBusinessScopeListBean createFromParcel(Parcel source) {
                return new UserBusinessScopeListBean(source);
            }

            @Override
            public UserBusinessScopeListBean[] newArray(int size) {
                return new UserBusinessScopeListBean[size];
            }
        };

        /**
         * Does not implement Parcelable, and each node can hold a list of nodes of its own type,
         * so the data forms a tree whose depth is set by whoever fills it through the setters.
         */
        public static class BusinessScopeListBean {

            private int businessScopeId;
            private int businessScopeValue;
            private String businessScopeName;
            private List<BusinessScopeListBean> businessScopeList;

            public int getBusinessScopeId() {
                return businessScopeId;
            }

            public void setBusinessScopeId(int businessScopeId) {
                this.businessScopeId = businessScopeId;
            }

            public String getBusinessScopeName() {
                return businessScopeName;
            }

            public void setBusinessScopeName(String businessScopeName) {
                this.businessScopeName = businessScopeName;
            }

            public int getBusinessScopeValue() {
                return businessScopeValue;
            }

            public void setBusinessScopeValue(int businessScopeValue) {
                this.businessScopeValue = businessScopeValue;
            }

            public List<BusinessScopeListBean> getBusinessScopeList() {
                return businessScopeList;
            }

            public void setBusinessScopeList(List<BusinessScopeListBean> businessScopeList) {
                this.businessScopeList = businessScopeList;
            }
        }
    }

    /**
     * One department entry of the outer departmentList, parceled through writeTypedList and
     * rebuilt with this class's CREATOR.
     */
    public static class DepartmentListBean implements Parcelable {

        private int id;
        private String name;
        private boolean state;
        private boolean zero;

        /**
         * Has no setter, and writeToParcel and the Parcel constructor both skip this field, so in
         * this class it only changes through means outside these methods.
         */
        public boolean isZero() {
            return zero;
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

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, name and the state flag as one byte; the Parcel constructor reads them back
         * in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        }

        public DepartmentListBean() {
        }

        protected DepartmentListBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.state = in.readByte() != 0;
        }

        public static final Parcelable.Creator<DepartmentListBean> CREATOR = new Parcelable.Creator<DepartmentListBean>() {
            @Override
            public DepartmentListBean createFromParcel(Parcel source) {
                return new DepartmentListBean(source);
            }

            @Override
            public DepartmentListBean[] newArray(int size) {
                return new DepartmentListBean[size];
            }
        };
    }

    /**
     * Linked-account details for the user, written last by the outer writeToParcel through
     * writeParcelable, so a null wechatInfo comes back as null.
     */
    public static class WechatInfoBean implements Parcelable {
        private String unionId;
        private String openId;
        private String nickName;
        private String avatarPath;
        private int gender;


        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarPath() {
            return avatarPath;
        }

        public void setAvatarPath(String avatarPath) {
            this.avatarPath = avatarPath;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Four strings followed by the gender int; the Parcel constructor reads the same five
         * values in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.unionId);
            dest.writeString(this.openId);
            dest.writeString(this.nickName);
            dest.writeString(this.avatarPath);
            dest.writeInt(this.gender);
        }

        public WechatInfoBean() {
        }

        protected WechatInfoBean(Parcel in) {
            this.unionId = in.readString();
            this.openId = in.readString();
            this.nickName = in.readString();
            this.avatarPath = in.readString();
            this.gender = in.readInt();
        }

        public static final Parcelable.Creator<WechatInfoBean> CREATOR = new Parcelable.Creator<WechatInfoBean>() {
            @Override
            public WechatInfoBean createFromParcel(Parcel source) {
                return new WechatInfoBean(source);
            }

            @Override
            public WechatInfoBean[] newArray(int size) {
                return new WechatInfoBean[size];
            }
        };
    }
}
