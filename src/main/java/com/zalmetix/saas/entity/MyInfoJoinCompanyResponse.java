/*
 * Lists the companies the user belongs to. Each DataBean entry carries a company id and name, the
 * main and companyManage flags, status and department type codes, a creation date and two pending
 * counts. It also holds a nested UserInfoBean with the user's details in that company. All fields
 * are read-only through getters.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class MyInfoJoinCompanyResponse extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean main;
        private int status;
        private int id;
        private boolean companyManage;
        private String companyName;
        /**
         * Refers to the nested DataBean.UserInfoBean, not to the package-level UserInfoBean that
         * LoginResponse uses; the two are different types.
         */
        private DataBean.UserInfoBean userInfo;
        private int departmentType;
        private String createDate;
        /**
         * unDoCunt and unReadCount are separate ints, and both read 0 when unset.
         */
        private int unDoCunt;
        private int unReadCount;

        public boolean isMain() {
            return main;
        }

        public int getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }

        public boolean isCompanyManage() {
            return companyManage;
        }

        public String getCompanyName() {
            return companyName;
        }

        public DataBean.UserInfoBean getUserInfo() {
            return userInfo;
        }

        public int getDepartmentType() {
            return departmentType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getUnDoCunt() {
            return unDoCunt;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public static class UserInfoBean implements Serializable {
            private String realName;
            private String positionName;
            private int status;
            private String workingStatus;
            /**
             * A String id, while the enclosing DataBean's id is an int.
             */
            private String id;

            public String getRealName() {
                return realName;
            }

            public String getPositionName() {
                return positionName;
            }

            public int getStatus() {
                return status;
            }

            public String getWorkingStatus() {
                return workingStatus;
            }

            public String getId() {
                return id;
            }
        }
    }
}
