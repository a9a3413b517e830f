/*
 * Response model for a paged list of records: it extends BaseEntity and wraps a DataBean that
 * carries paging counts and a list of ListBean entries. Each ListBean holds registrar, estate,
 * customer and visit-date fields plus an optional VisitedInfoBean. Display text is derived lazily:
 * getVisiteStr builds colored HTML-like markup from VisitedInfoBean, which itself maps feedback
 * codes to labels and joins companion names. Both derived strings are cached in their own fields
 * on first build, so later changes to the underlying data have no effect until the cache field is
 * set back to null through its setter.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

/**
 * Adds only the data payload on top of whatever BaseEntity declares.
 */
public class RequestCustomerListResponse extends BaseEntity {

    /**
     * total : 1
     * pageNum : 1
     * pageSize : 10
     * pages : 1
     * list : [...]
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page wrapper whose total, pageNum, pageSize and pages are plain ints with no cross-checks,
     * so nothing here keeps pages consistent with total and pageSize.
     */
    public static class DataBean {
        private int total;
        private int pageNum;
        private int pageSize;
        private int pages;
        /**
         * Null until set, so callers iterating it must handle that case.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record; most fields are plain strings and ints, while visiteStr is derived from
         * visitedInfo on demand.
         */
        public static class ListBean {

            private int registrarId;
            private int registerVisitId;

            private String registrarName;
            private String registrarDepartment;
            private int estateId;
            private String estateName;
            private String customerName;
            private String customerPhone;
            private String estimateVisitDate;
            private String registerVisitDate;
            private String currentState;
            private String currentStateDesc;
            private String registerVisitDesc;
            private String estimateVisitDateDesc;
            private String registerVisitDateDesc;
            /**
             * Primitive boolean, so it reads false until set.
             */
            private boolean approval;
            private int customerId;
            /**
             * Source for getVisiteStr; it may be null, which produces placeholder text instead of
             * markup.
             */
            private VisitedInfoBean visitedInfo;
            /**
             * Cache for the built markup; any non-null value, including one passed to
             * setVisiteStr, is returned as it is.
             */
            private String visiteStr;

            public int getEstateId() {
                return estateId;
            }

            public void setEstateId(int estateId) {
                this.estateId = estateId;
            }

            public int getRegisterVisitId() {
                return registerVisitId;
            }

            public void setRegisterVisitId(int registerVisitId) {
                this.registerVisitId = registerVisitId;
            }

            public int getRegistrarId() {
                return registrarId;
            }

            public void setRegistrarId(int registrarId) {
                this.registrarId = registrarId;
            }

            public String getRegistrarName() {
                return registrarName;
            }

            public void setRegistrarName(String registrarName) {
                this.registrarName = registrarName;
            }

            public String getRegistrarDepartment() {
                return registrarDepartment;
            }

            public void setRegistrarDepartment(String registrarDepartment) {
                this.registrarDepartment = registrarDepartment;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public void setCustomerPhone(String customerPhone) {
                this.customerPhone = customerPhone;
            }

            public String getEstimateVisitDate() {
                return estimateVisitDate;
            }

            public void setEstimateVisitDate(String estimateVisitDate) {
                this.estimateVisitDate = estimateVisitDate;
            }

            public String getEstimateVisitDateDesc() {
                return estimateVisitDateDesc;
            }

            public void setEstimateVisitDateDesc(String estimateVisitDateDesc) {
                this.estimateVisitDateDesc = estimateVisitDateDesc;
            }

            public String getRegisterVisitDesc() {
                return registerVisitDesc;
            }

            public void setRegisterVisitDesc(String registerVisitDesc) {
                this.registerVisitDesc = registerVisitDesc;
            }

            public String getRegisterVisitDate() {
                return registerVisitDate;
            }

            public void setRegisterVisitDate(String registerVisitDate) {
                this.registerVisitDate = registerVisitDate;
            }

            public String getRegisterVisitDateDesc() {
                return registerVisitDateDesc;
            }

            public void setRegisterVisitDateDesc(String registerVisitDateDesc) {
                this.registerVisitDateDesc = registerVisitDateDesc;
            }

            public String getVisiteStr() {
                // A non-null cache returns at once, so changes to visitedInfo after the first
                // build are not reflected until setVisiteStr(null) is called.
                if (visiteStr != null) {
                    return visiteStr;
                }
                if (visitedInfo == null) {
                    // Caches four spaces rather than leaving null, so the cache check above
                    // short-circuits on later calls even if visitedInfo is set afterwards.
                    setVisiteStr("    ");

                    return visiteStr;
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Each part pairs a gray label font tag with a darker value font tag, and br
                // starts a new line, so a full result has up to three labeled lines.
                stringBuilder.append("<font color='#999999'>带看反馈：</font>");
                // getFeedback returns the mapped label, so a stored code of DEFINITE appears as
                // its label text; an unknown code leaves this value empty.
                stringBuilder.append("<font color='#666666'>" + visitedInfo.getFeedback() + "</font>");


                stringBuilder.append("<br><font color='#999999'>带看时间：</font>");
                // String concatenation writes a null visitDate as the text null.
                stringBuilder.append("<font color='#666666'>" + visitedInfo.getVisitDate() + "</font>");

                // The companion line is added only when the joined names are non-empty;
                // StringUtils.isEmpty treats null and an empty string alike, so no visitors means
                // two lines.
                if (!StringUtils.isEmpty(visitedInfo.getEntourageVisitorStr())) {
                    stringBuilder.append("<br><font color='#999999'>陪看人员：</font>");

                    stringBuilder.append("<font color='#666666'>" + visitedInfo.getEntourageVisitorStr() + "</font>");
                }
                // Stores through the setter so the next call returns the cached text directly.
                setVisiteStr(stringBuilder.toString());
                return visiteStr;
            }

            public void setVisiteStr(String visiteStr) {
                this.visiteStr = visiteStr;
            }

            public VisitedInfoBean getVisitedInfo() {
                return visitedInfo;
            }

            public void setVisitedInfo(VisitedInfoBean visitedInfo) {
                this.visitedInfo = visitedInfo;
            }

            public String getCurrentStateDesc() {
                return currentStateDesc;
            }

            public void setCurrentStateDesc(String currentStateDesc) {
                this.currentStateDesc = currentStateDesc;
            }

            public String getCurrentState() {
                return currentState;
            }

            public void setCurrentState(String currentState) {
                this.currentState = currentState;
            }

            public boolean isApproval() {
                return approval;
            }

            public void setApproval(boolean approval) {
                this.approval = approval;
            }

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            /**
             * Visit detail whose feedback and companion getters return derived text rather than
             * the stored raw values.
             */
            public static class VisitedInfoBean {
                /**
                 * feedback : INDECISIVE
                 * description :
                 * visitDate : 04月28日
                 * entourageVisitor : [{"id":10001,"name":"admin","portrait":""}]
                 */

                private String feedback;
                private String description;
                private String visitDate;
                /**
                 * Cache for the joined companion names, filled on the first getEntourageVisitorStr
                 * call that sees a non-empty list.
                 */
                private String entourageVisitorStr;
                private List<EntourageVisitorBean> entourageVisitor;

                public String getFeedback() {//INDECISIVE 在考虑 DEFINITE 有意向 ABANDONED 无意向
                    // Null and empty are handled first because a switch on a null String throws
                    // NullPointerException; any other code, including a differently cased one such
                    // as definite, falls through to an empty string.
                    if (StringUtils.isEmpty(feedback)) {
                        return "";
                    }
                    switch (feedback) {
                        case "INDECISIVE":
                            return "在考虑";
                        case "DEFINITE":
                            return "有意向";
                        case "ABANDONED":
                            return "无意向";

                    }
                    return "";
                }

                public void setFeedback(String feedback) {
                    this.feedback = feedback;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getVisitDate() {
                    return visitDate;
                }

                public void setVisitDate(String visitDate) {
                    this.visitDate = visitDate;
                }

                public List<EntourageVisitorBean> getEntourageVisitor() {
                    return entourageVisitor;
                }

                public void setEntourageVisitor(List<EntourageVisitorBean> entourageVisitor) {
                    this.entourageVisitor = entourageVisitor;
                }

                public String getEntourageVisitorStr() {
                    // A non-null cache wins, so a list replaced after the first join keeps
                    // returning the old names.
                    if (entourageVisitorStr != null) {
                        return entourageVisitorStr;
                    }
                    // Example: visitors named admin and B give admin、B, which is then cached.
                    if (entourageVisitor != null && entourageVisitor.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < entourageVisitor.size(); i++) {
                            // The separator depends on builder length, not on i, so an empty first
                            // name puts no separator before the second.
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append("、");
                            }
                            stringBuilder.append(entourageVisitor.get(i).getName());
                        }
                        setEntourageVisitorStr(stringBuilder.toString());

                        return entourageVisitorStr;
                    } else {
                        // The cache is still null here, so a null or empty list returns null and
                        // nothing is cached; a list set later is joined on the next call.
                        return entourageVisitorStr;
                    }

                }

                public void setEntourageVisitorStr(String entourageVisitorStr) {
                    this.entourageVisitorStr = entourageVisitorStr;
                }

                /**
                 * Companion entry; only getName is read here, by the join in
                 * getEntourageVisitorStr.
                 */
                public static class EntourageVisitorBean {
                    /**
                     * id : 10001
                     * name : admin
                     * portrait :
                     */

                    private int id;
                    private String name;
                    private String portrait;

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

                    public String getPortrait() {
                        return portrait;
                    }

                    public void setPortrait(String portrait) {
                        this.portrait = portrait;
                    }
                }
            }
        }
    }
}
