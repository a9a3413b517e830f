/*
 * Holds an estate's rule texts and two award records under data on top of the BaseEntity envelope.
 * Most rule getters turn a null or empty stored text into "", so callers can show them without
 * null checks. The commission rule and both award objects are returned as stored and may be null.
 * The nested AwardApplyBean type serves both the deal award and the apply award.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.dorvenor.sheep.common.base.BaseEntity;

public class EstateRuleResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String commissionRule;
        private String visitRule;
        private String applyRule;
        private String clearingRule;
        private String salesGuide;
        /**
         * Both award fields share the AwardApplyBean type; they differ only in which field a value
         * is stored under.
         */
        private AwardApplyBean awardDeal;
        private AwardApplyBean awardApply;

        /**
         * Unlike the other rule getters this one does not normalize, so a missing commission rule
         * reaches the caller as null.
         */
        public String getCommissionRule() {
            return commissionRule;
        }

        public void setCommissionRule(String commissionRule) {
            this.commissionRule = commissionRule;
        }

        public String getVisitRule() {

            // StringUtils.isEmpty is true for both null and a zero-length string, so either case
            // comes back as "". Any other text, even blank spaces, is returned unchanged.
            if (StringUtils.isEmpty(visitRule)){
                return "";
            }

            return visitRule;
        }

        public void setVisitRule(String visitRule) {
            this.visitRule = visitRule;
        }

        public String getApplyRule() {

            if (StringUtils.isEmpty(applyRule)){
                return "";
            }


            return applyRule;
        }

        public void setApplyRule(String applyRule) {
            this.applyRule = applyRule;
        }

        public String getClearingRule() {

            if (StringUtils.isEmpty(clearingRule)){
                return "";
            }


            return clearingRule;
        }

        public void setClearingRule(String clearingRule) {
            this.clearingRule = clearingRule;
        }

        public String getSalesGuide() {
            if (StringUtils.isEmpty(salesGuide)){
                return "";
            }
            return salesGuide;
        }

        public void setSalesGuide(String salesGuide) {
            this.salesGuide = salesGuide;
        }

        public AwardApplyBean getAwardDeal() {
            return awardDeal;
        }

        public void setAwardDeal(AwardApplyBean awardDeal) {
            this.awardDeal = awardDeal;
        }

        public AwardApplyBean getAwardApply() {
            return awardApply;
        }

        public void setAwardApply(AwardApplyBean awardApply) {
            this.awardApply = awardApply;
        }

        /**
         * Describes one award: its type, title, manager name and phone, rule text and a numeric
         * id. Only the rule description is normalized to ""; the other string getters pass null
         * through, and id is 0 when never set.
         */
        public static class AwardApplyBean {

            private String awardType;
            private String title;
            private String managerPhone;
            private String managerName;
            private String ruleDescription;
            private int id;

            public String getAwardType() {
                return awardType;
            }

            public void setAwardType(String awardType) {
                this.awardType = awardType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getManagerPhone() {
                return managerPhone;
            }

            public void setManagerPhone(String managerPhone) {
                this.managerPhone = managerPhone;
            }

            public String getManagerName() {
                return managerName;
            }

            public void setManagerName(String managerName) {
                this.managerName = managerName;
            }

            public String getRuleDescription() {
                // Uses the same null-or-empty check as the rule getters above, so an award without
                // a description yields "".
                if (StringUtils.isEmpty(ruleDescription)){
                    return "";
                }
                return ruleDescription;
            }

            public void setRuleDescription(String ruleDescription) {
                this.ruleDescription = ruleDescription;
            }
        }
    }
}
