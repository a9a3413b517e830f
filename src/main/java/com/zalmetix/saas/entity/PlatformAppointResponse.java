/*
 * Describes a list of appointments: data holds a list of ListBean records. Each record pairs
 * customer contact details, an appointment number, date, count and status with an AppInfoBean
 * (appNativeId and appPage) and an EstateBean describing the estate. All three levels are
 * read-only, so their values come only from how the object is filled outside these classes. Absent
 * ints read 0, booleans false, and strings, lists and nested beans null, so check appInfo and
 * estate before reading through them.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class PlatformAppointResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<DataBean.ListBean> list;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String customerPhone;
            private int id;
            private DataBean.ListBean.AppInfoBean appInfo;
            private int status;
            private String customerName;
            private String appointmentNum;
            private String appointmentDate;
            /**
             * expired is a separate flag from remainTime; nothing here derives one from the other,
             * so both must be read as delivered.
             */
            private boolean expired;
            private String remainTime;
            /**
             * appointmentCount is text while status and id are ints, so numeric use of the count
             * needs parsing.
             */
            private String appointmentCount;
            private String inDate;
            private DataBean.ListBean.EstateBean estate;

            public String getCustomerPhone() {
                return customerPhone;
            }

            public int getId() {
                return id;
            }

            public DataBean.ListBean.AppInfoBean getAppInfo() {
                return appInfo;
            }

            public int getStatus() {
                return status;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getAppointmentNum() {
                return appointmentNum;
            }

            public String getAppointmentDate() {
                return appointmentDate;
            }

            public boolean isExpired() {
                return expired;
            }

            public String getRemainTime() {
                return remainTime;
            }

            public String getAppointmentCount() {
                return appointmentCount;
            }

            public String getInDate() {
                return inDate;
            }

            public DataBean.ListBean.EstateBean getEstate() {
                return estate;
            }

            public static class AppInfoBean implements Serializable {
                private String appNativeId;
                private String appPage;

                public String getAppNativeId() {
                    return appNativeId;
                }

                public String getAppPage() {
                    return appPage;
                }
            }

            public static class EstateBean implements Serializable {
                private String estateImage;
                private String estateName;
                /**
                 * getPriceInfoList returns this list itself, not a copy, so editing it changes the
                 * list seen by every holder of this estate.
                 */
                private List<String> priceInfoList;
                private String regionName;
                /**
                 * houseAreaFrom and houseAreaTo are two separate ints that bound an area range.
                 * Nothing here checks that from is not above to, and an unset range reads as 0 to
                 * 0.
                 */
                private int houseAreaFrom;
                private int houseAreaTo;
                private int unitPrice;
                /**
                 * Room counts default to 0 when absent, which can't be told apart from a delivered
                 * 0.
                 */
                private int bedRoomQuantity;
                private int livingRoomQuantity;

                public String getEstateImage() {
                    return estateImage;
                }

                public String getEstateName() {
                    return estateName;
                }

                public List<String> getPriceInfoList() {
                    return priceInfoList;
                }

                public String getRegionName() {
                    return regionName;
                }

                public int getHouseAreaFrom() {
                    return houseAreaFrom;
                }

                public int getHouseAreaTo() {
                    return houseAreaTo;
                }

                public int getUnitPrice() {
                    return unitPrice;
                }

                public int getBedRoomQuantity() {
                    return bedRoomQuantity;
                }

                public int getLivingRoomQuantity() {
                    return livingRoomQuantity;
                }
            }
        }
    }
}
