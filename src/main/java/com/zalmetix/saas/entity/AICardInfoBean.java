/*
 * Carries a customer's card profile between Android components through Parcel. The profile holds
 * contact details, two flags, code image addresses, and lists of platform entries and tips. Each
 * of the three Parcelable classes writes its fields in one fixed order in writeToParcel and reads
 * them back in the same order in its Parcel constructor, so those two methods must always change
 * together. PlatformListBean holds an AppBean. TipsBean is nested inside PlatformListBean, yet the
 * outer bean keeps its own list of them. Some string getters turn null or empty values into an
 * empty string, while the rest return whatever was stored.
 */
package com.zalmetix.saas.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class AICardInfoBean implements Parcelable {

    private String pickHouseCodeUrl;
    private String pickHouseEstateCodeUrl;
    private String wechatNo;
    private String wechatQrCode;
    private String customerName;
    private String avatarPath;
    private int customerId;
    private boolean pickHouseBigDeal;
    private String cellphone;
    /**
     * Stored under this name but read and written only through getDescription and setDescription;
     * it is parcelled right after avatarPath.
     */
    private String remark;//description
    private boolean aiCardStatus;
    /**
     * May be null; writeTypedList records a null list as null, and createTypedArrayList then gives
     * back null rather than an empty list.
     */
    private List<PlatformListBean> platformList;
    /**
     * Holds TipsBean items even though that class is nested in PlatformListBean; it is rebuilt
     * with TipsBean.CREATOR.
     */
    private List<PlatformListBean.TipsBean> tipsList;


    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * Never returns null, because StringUtils.isEmpty is true for both null and a zero-length
     * string. So null and "" both yield "", while "abc" comes back unchanged.
     */
    public String getCustomerName() {
        if (StringUtils.isEmpty(customerName)) {
            return "";
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Returns the stored value as is, which may be null, unlike the name, description, phone and
     * WeChat getters.
     */
    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }


    /**
     * Reads remark and, like getCustomerName, maps null or empty to "", so callers can use the
     * result without a null check.
     */
    public String getDescription() {
        if (StringUtils.isEmpty(remark)) {
            return "";
        }
        return remark;
    }

    /**
     * Writes straight into remark; apart from the parameter name, nothing is done to the value.
     */
    public void setDescription(String preface) {
        this.remark = preface;
    }

    public boolean isPickHouseBigDeal() {
        return pickHouseBigDeal;
    }

    public void setPickHouseBigDeal(boolean pickHouseBigDeal) {
        this.pickHouseBigDeal = pickHouseBigDeal;
    }

    public boolean isAiCardStatus() {
        return aiCardStatus;
    }

    public void setAiCardStatus(boolean aiCardStatus) {
        this.aiCardStatus = aiCardStatus;
    }

    /**
     * Same null-or-empty to "" rule as getCustomerName; a string of only spaces is returned
     * unchanged, since isEmpty checks only for null or zero length.
     */
    public String getCellphone() {
        if (StringUtils.isEmpty(cellphone)) {
            return "";
        }
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    /**
     * Also returns "" for null or empty, so a missing WeChat id never surfaces as null.
     */
    public String getWechatNo() {
        if (StringUtils.isEmpty(wechatNo)) {
            return "";
        }
        return wechatNo;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }

    public String getWechatQrCode() {
        return wechatQrCode;
    }

    public void setWechatQrCode(String wechatQrCode) {
        this.wechatQrCode = wechatQrCode;
    }

    public String getPickHouseCodeUrl() {
        return pickHouseCodeUrl;
    }

    public void setPickHouseCodeUrl(String pickHouseCodeUrl) {
        this.pickHouseCodeUrl = pickHouseCodeUrl;
    }

    public String getPickHouseEstateCodeUrl() {
        return pickHouseEstateCodeUrl;
    }

    public void setPickHouseEstateCodeUrl(String pickHouseEstateCodeUrl) {
        this.pickHouseEstateCodeUrl = pickHouseEstateCodeUrl;
    }

    public List<PlatformListBean> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<PlatformListBean> platformList) {
        this.platformList = platformList;
    }

    public List<PlatformListBean.TipsBean> getTipsList() {
        return tipsList;
    }

    public void setTipsList(List<PlatformListBean.TipsBean> tipsList) {
        this.tipsList = tipsList;
    }

    /**
     * One platform entry on the card, with its own code image address and an optional AppBean; the
     * check flag travels through the Parcel as well.
     */
    public static class PlatformListBean implements Parcelable {

        private int platformId;//平台类型id
        private String platformName;//平台名称
        private String pickHouseCodeUrl;//专属二维码
        private AppBean app;//应用市场跳转详情
        private int sort;
        private int customerAuthId;

        public int getCustomerAuthId() {
            return customerAuthId;
        }

        public void setCustomerAuthId(int customerAuthId) {
            this.customerAuthId = customerAuthId;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getPickHouseCodeUrl() {
            return pickHouseCodeUrl;
        }

        public void setPickHouseCodeUrl(String pickHouseCodeUrl) {
            this.pickHouseCodeUrl = pickHouseCodeUrl;
        }

        public AppBean getApp() {
            return app;
        }

        public void setApp(AppBean app) {
            this.app = app;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * Package-private flag with no initializer, so it starts false; it is parcelled as one
         * byte after sort.
         */
        boolean check;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Lets callers build an empty entry and fill it with setters, alongside the protected
         * Parcel constructor.
         */
        public PlatformListBean() {
        }


        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes customerAuthId first although it is declared last. PlatformListBean(Parcel) must
         * read in exactly this order, or every later field picks up the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.customerAuthId);
            dest.writeInt(this.platformId);
            dest.writeString(this.platformName);
            dest.writeString(this.pickHouseCodeUrl);
            // Records the AppBean's class name before its fields, so a null app is written as null
            // and read back as null.
            dest.writeParcelable(this.app, flags);
            dest.writeInt(this.sort);
            // A boolean becomes one byte: true writes 1 and false writes 0.
            dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        }

        protected PlatformListBean(Parcel in) {
            this.customerAuthId = in.readInt();
            this.platformId = in.readInt();
            this.platformName = in.readString();
            this.pickHouseCodeUrl = in.readString();
            // Passes AppBean's class loader so the nested class can be resolved while the Parcel
            // is unmarshalled.
            this.app = in.readParcelable(AppBean.class.getClassLoader());
            this.sort = in.readInt();
            // Any nonzero byte reads as true, matching the 1 written for true.
            this.check = in.readByte() != 0;
        }

        /**
         * Parcel looks up this static field to rebuild instances, and newArray supplies typed
         * arrays of the requested size.
         */
        public static final Creator<PlatformListBean> CREATOR = new Creator<PlatformListBean>() {
            @Override
            public PlatformListBean createFromParcel(Parcel source) {
                return new PlatformListBean(source);
            }

            @Override
            public PlatformListBean[] newArray(int size) {
                return new PlatformListBean[size];
            }
        };

        /**
         * Describes the app linked to a platform entry; all nine fields are parcelled in
         * declaration order.
         */
        public static class AppBean implements Parcelable {
            private int platformId;
            private String appName;
            private String appCodeUrl;
            private String appId;
            private String appNativeId;
            private String appPage;
            private int applicationId;
            private String applicationAppId;
            private int customerId;

            public int getPlatformId() {
                return platformId;
            }

            public void setPlatformId(int platformId) {
                this.platformId = platformId;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getAppCodeUrl() {
                return appCodeUrl;
            }

            public void setAppCodeUrl(String appCodeUrl) {
                this.appCodeUrl = appCodeUrl;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getAppNativeId() {
                return appNativeId;
            }

            public void setAppNativeId(String appNativeId) {
                this.appNativeId = appNativeId;
            }

            public String getAppPage() {
                return appPage;
            }

            public void setAppPage(String appPage) {
                this.appPage = appPage;
            }

            public int getApplicationId() {
                return applicationId;
            }

            public void setApplicationId(int applicationId) {
                this.applicationId = applicationId;
            }

            public String getApplicationAppId() {
                return applicationAppId;
            }

            public void setApplicationAppId(String applicationAppId) {
                this.applicationAppId = applicationAppId;
            }

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public AppBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the nine values in declaration order, and AppBean(Parcel) reads them in the
             * same sequence. A new field has to be inserted at the same position in both methods.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.platformId);
                dest.writeString(this.appName);
                dest.writeString(this.appCodeUrl);
                dest.writeString(this.appId);
                dest.writeString(this.appNativeId);
                dest.writeString(this.appPage);
                dest.writeInt(this.applicationId);
                dest.writeString(this.applicationAppId);
                dest.writeInt(this.customerId);
            }

            protected AppBean(Parcel in) {
                this.platformId = in.readInt();
                this.appName = in.readString();
                this.appCodeUrl = in.readString();
                this.appId = in.readString();
                this.appNativeId = in.readString();
                this.appPage = in.readString();
                this.applicationId = in.readInt();
                this.applicationAppId = in.readString();
                this.customerId = in.readInt();
            }

            public static final Creator<AppBean> CREATOR = new Creator<AppBean>() {
                @Override
                public AppBean createFromParcel(Parcel source) {
                    return new AppBean(source);
                }

                @Override
                public AppBean[] newArray(int size) {
                    return new AppBean[size];
                }
            };
        }

        /**
         * An id, name and value triple held in the outer bean's tipsList, written and read as int,
         * string, string.
         */
        public static class TipsBean implements Parcelable {
            private int id;
            private String name;
            private String value;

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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.name);
                dest.writeString(this.value);
            }

            /**
             * Public no-argument constructor for building tips with setters; the Parcel
             * constructor is protected.
             */
            public TipsBean() {
            }

            protected TipsBean(Parcel in) {
                this.id = in.readInt();
                this.name = in.readString();
                this.value = in.readString();
            }

            public static final Creator<TipsBean> CREATOR = new Creator<TipsBean>() {
                @Override
                public TipsBean createFromParcel(Parcel source) {
                    return new TipsBean(source);
                }

                @Override
                public TipsBean[] newArray(int size) {
                    return new TipsBean[size];
                }
            };
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The outer order is customerId, customerName, avatarPath, remark, the two flags, cellphone,
     * wechatNo, wechatQrCode, the two code URLs, then both lists. AICardInfoBean(Parcel) must read
     * in this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.customerId);
        dest.writeString(this.customerName);
        dest.writeString(this.avatarPath);
        dest.writeString(this.remark);
        // Each flag takes one byte: for example, pickHouseBigDeal true and aiCardStatus false
        // write 1 then 0.
        dest.writeByte(this.pickHouseBigDeal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.aiCardStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.cellphone);
        dest.writeString(this.wechatNo);
        dest.writeString(this.wechatQrCode);
        dest.writeString(this.pickHouseCodeUrl);
        dest.writeString(this.pickHouseEstateCodeUrl);
        // writeTypedList writes the size, then each PlatformListBean through its own
        // writeToParcel, so the nested ordering rules apply here too.
        dest.writeTypedList(this.platformList);
        dest.writeTypedList(this.tipsList);
    }

    public AICardInfoBean() {
    }

    /**
     * Strings come back exactly as written, null included, so the empty-string handling happens
     * only in the getters.
     */
    protected AICardInfoBean(Parcel in) {
        this.customerId = in.readInt();
        this.customerName = in.readString();
        this.avatarPath = in.readString();
        this.remark = in.readString();
        this.pickHouseBigDeal = in.readByte() != 0;
        this.aiCardStatus = in.readByte() != 0;
        this.cellphone = in.readString();
        this.wechatNo = in.readString();
        this.wechatQrCode = in.readString();
        this.pickHouseCodeUrl = in.readString();
        this.pickHouseEstateCodeUrl = in.readString();
        // Each list is rebuilt with the CREATOR of its own element type; swapping the two CREATORs
        // would misread the bytes.
        this.platformList = in.createTypedArrayList(PlatformListBean.CREATOR);
        this.tipsList = in.createTypedArrayList(PlatformListBean.TipsBean.CREATOR);
    }

    /**
     * Static CREATOR that Parcelable requires; createFromParcel hands the Parcel to the protected
     * constructor, which reads the fields in write order.
     */
    public static final Creator<AICardInfoBean> CREATOR = new Creator<AICardInfoBean>() {
        @Override
        public AICardInfoBean createFromParcel(Parcel source) {
            return new AICardInfoBean(source);
        }

        @Override
        public AICardInfoBean[] newArray(int size) {
            return new AICardInfoBean[size];
        }
    };
}
