/*
 * Describes one key held for a house. It gives the key type as an int and as text, the key code,
 * the store, group and user holding it, its use status, remarks, entry date and photo paths. It
 * also holds a borrowing history, where each BorrowHistoryBean records one borrowing with dates,
 * store, group, user, remark, reason and a duration string. Everything is nested under one
 * DataBean and is read-only.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class HouseEsfKeyDetailResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * keyType and keyTypeStr are stored independently. This class does not derive one from the
         * other, so they can disagree.
         */
        private String keyTypeStr;
        private int keyType;
        private String keyCode;
        private String storeName;
        private String groupName;
        private String keyUserName;
        /**
         * useStatus is a String, unlike the int keyType, so compare it with equals rather than ==.
         */
        private String useStatusName;
        private String useStatus;
        private String remarkContent;
        private String inDate;
        private int id;
        private List<String> files;
        private List<DataBean.BorrowHistoryBean> borrowHistory;
        /**
         * houseId is an int here, while other responses in this package keep houseId as a String.
         */
        private int houseId;

        public String getKeyTypeStr() {
            return keyTypeStr;
        }

        public int getKeyType() {
            return keyType;
        }

        public String getKeyCode() {
            return keyCode;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getKeyUserName() {
            return keyUserName;
        }

        public String getUseStatusName() {
            return useStatusName;
        }

        public String getUseStatus() {
            return useStatus;
        }

        public String getRemarkContent() {
            return remarkContent;
        }

        public String getInDate() {
            return inDate;
        }

        public int getId() {
            return id;
        }

        public List<String> getFiles() {
            return files;
        }

        public List<DataBean.BorrowHistoryBean> getBorrowHistory() {
            return borrowHistory;
        }

        public int getHouseId() {
            return houseId;
        }

        public static class BorrowHistoryBean implements Serializable {
            /**
             * Both dates are plain strings, so any interval has to be parsed from them or taken
             * from costHour.
             */
            private String borrowDate;
            private String storeName;
            private String groupName;
            private String userName;
            private String returnDate;
            private String borrowRemark;
            /**
             * costHour is text, not a number, so parse it before any arithmetic.
             */
            private String costHour;
            private String borrowReason;

            public String getBorrowDate() {
                return borrowDate;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getUserName() {
                return userName;
            }

            public String getReturnDate() {
                return returnDate;
            }

            public String getBorrowRemark() {
                return borrowRemark;
            }

            public String getCostHour() {
                return costHour;
            }

            public String getBorrowReason() {
                return borrowReason;
            }
        }
    }
}
