/*
 * Holds a customer-detail reply as nested plain objects. The outer object carries a success flag
 * and a DataDataX wrapper. That wrapper carries a node id, a type, an id and the DataData customer
 * record. DataData holds the customer's own fields plus MainCustomerData entries for the main
 * contact and for spare phones, and a MainCustomerData can in turn nest another MainCustomerData.
 * Almost every member is a getter or setter over one field with no checks, so unset objects and
 * lists stay null and unset primitives stay zero or false. The two list-to-text getters on
 * DataData are the only members that compute anything.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * Top-level reply. Nothing here ties success to data, so getData() can return null whichever value
 * success holds, and callers have to test it.
 */
public class ContactsCardCustomerDetailResponse extends BaseEntity {

    private DataDataX data;
    private boolean success;

    public DataDataX getData() {
        return data;
    }

    public void setData(DataDataX data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Wrapper between the reply and the customer record. Its id, type and nodeId are stored as
     * given and never read by anything in this file.
     */
    public static class DataDataX {

        private String nodeId;
        private int type;
        private int id;
        private DataData data;

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public DataData getData() {
            return data;
        }

        public void setData(DataData data) {
            this.data = data;
        }

        /**
         * Customer record. Unset int fields read as 0 and unset booleans as false, so a
         * customerLevel or gender of 0 cannot be told apart from a value that was never set.
         */
        public static class DataData {

            private int customerId;
            private String avatarUrl;
            private String customerNumber;
            private int gender;
            /**
             * Typed as Object, so the stored value comes back uncast and callers must check its
             * runtime type before using it. The same holds for customerSource below.
             */
            private Object customerStatus;
            private Object customerSource;
            private int customerLevel;
            private boolean star;
            private String inDate;
            private MainCustomerData mainCustomer;
            private String customerStatusName;
            private String customerLevelName;
            /**
             * Reuses MainCustomerData for each spare phone entry, so every element carries the
             * same fields as the main contact, including its own morePhoneList and nested
             * mainCustomer.
             */
            private List<MainCustomerData> spareCellphones;
            private List<Integer> customerRequirement;
            /**
             * Stored as a list but read back only as one joined string through getCustomerLabel.
             * No getter returns the list itself.
             */
            private List<String> customerLabel;
            private List<String> customerRequirementNameList;

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public String getCustomerNumber() {
                return customerNumber;
            }

            public void setCustomerNumber(String customerNumber) {
                this.customerNumber = customerNumber;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public MainCustomerData getMainCustomer() {
                return mainCustomer;
            }

            public void setMainCustomer(MainCustomerData mainCustomer) {
                this.mainCustomer = mainCustomer;
            }

            public Object getCustomerStatus() {
                return customerStatus;
            }

            public void setCustomerStatus(Object customerStatus) {
                this.customerStatus = customerStatus;
            }

            public Object getCustomerSource() {
                return customerSource;
            }

            public void setCustomerSource(Object customerSource) {
                this.customerSource = customerSource;
            }

            public int getCustomerLevel() {
                return customerLevel;
            }

            public void setCustomerLevel(int customerLevel) {
                this.customerLevel = customerLevel;
            }

            public boolean isStar() {
                return star;
            }

            public void setStar(boolean star) {
                this.star = star;
            }

            public String getInDate() {
                return inDate;
            }

            public void setInDate(String inDate) {
                this.inDate = inDate;
            }

            public String getCustomerStatusName() {
                return customerStatusName;
            }

            public void setCustomerStatusName(String customerStatusName) {
                this.customerStatusName = customerStatusName;
            }

            public String getCustomerLevelName() {
                return customerLevelName;
            }

            public void setCustomerLevelName(String customerLevelName) {
                this.customerLevelName = customerLevelName;
            }

            public List<MainCustomerData> getSpareCellphones() {
                return spareCellphones;
            }

            public void setSpareCellphones(List<MainCustomerData> spareCellphones) {
                this.spareCellphones = spareCellphones;
            }

            public List<Integer> getCustomerRequirement() {
                return customerRequirement;
            }

            public void setCustomerRequirement(List<Integer> customerRequirement) {
                this.customerRequirement = customerRequirement;
            }

            /**
             * Joins the labels with the ideographic comma "、", so ["A", "B"] gives "A、B" and a
             * single label comes back unchanged. A null or empty list gives "", never null. The
             * getter returns String while the setter takes List<String>, so the two do not form
             * one typed property.
             */
            public String getCustomerLabel() {
                if (customerLabel != null && customerLabel.size() > 0)
                    return String.join("、", customerLabel);
                else return "";
            }

            public void setCustomerLabel(List<String> customerLabel) {
                this.customerLabel = customerLabel;
            }

            /**
             * Uses the same joining rule as getCustomerLabel. For example, ["X"] gives "X", ["X",
             * "Y"] gives "X、Y", and null or empty gives "".
             */
            public String getCustomerRequirementNameList() {
                if (customerRequirementNameList != null && customerRequirementNameList.size() > 0)
                    return String.join("、", customerRequirementNameList);
                else return "";
            }

            public void setCustomerRequirementNameList(List<String> customerRequirementNameList) {
                this.customerRequirementNameList = customerRequirementNameList;
            }

            /**
             * One contact record, used both for the main contact and for each spare phone entry.
             * All members are plain field access with no checks.
             */
            public static class MainCustomerData {

                private int id;
                private int customerId;
                private String customerName;
                private int gender;
                private String customerCellphone;
                private String relation;
                private boolean main;
                private String inDate;
                /**
                 * Self-referencing field: a record can hold another record of the same type, so
                 * chains of any depth can be built. No code here checks how deep they go.
                 */
                private MainCustomerData mainCustomer;
                /**
                 * Left null unless set, and the getter returns the stored list itself rather than
                 * an empty default.
                 */
                private List<String> morePhoneList;

                public List<String> getMorePhoneList() {
                    return morePhoneList;
                }

                public void setMorePhoneList(List<String> morePhoneList) {
                    this.morePhoneList = morePhoneList;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public MainCustomerData getMainCustomer() {
                    return mainCustomer;
                }

                public void setMainCustomer(MainCustomerData mainCustomer) {
                    this.mainCustomer = mainCustomer;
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

                public int getGender() {
                    return gender;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public String getCustomerCellphone() {
                    return customerCellphone;
                }

                public void setCustomerCellphone(String customerCellphone) {
                    this.customerCellphone = customerCellphone;
                }

                public String getRelation() {
                    return relation;
                }

                public void setRelation(String relation) {
                    this.relation = relation;
                }

                public boolean isMain() {
                    return main;
                }

                public void setMain(boolean main) {
                    this.main = main;
                }

                public String getInDate() {
                    return inDate;
                }

                public void setInDate(String inDate) {
                    this.inDate = inDate;
                }
            }
        }
    }
}
