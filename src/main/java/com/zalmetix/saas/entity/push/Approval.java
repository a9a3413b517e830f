/*
 * Holds one approval message's type, state, reason, participant records and key/value detail rows,
 * and turns those rows into display strings. getDetailsStr() and getDetailsStr(int) build a
 * <br>-joined text once and cache it in detailsStr, so whichever of them is called first fixes the
 * text both return afterwards. getDetailsFontStr(String) builds a colored variant on every call
 * and never touches the cache. The Detail carried as the third value of each row is not read by
 * any of these builders.
 */
package com.zalmetix.saas.entity.push;

import com.zalmetix.saas.utils.ApprovalStrSub;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Approval implements Serializable {
    private ApprovalType approvalType;
    private ApprovalState approvalState;
    private String reason; //理由
    private List<ApprovalItemVo> approvalItemList;
    /**
     * Each row is key, value and a Detail; the builders below read only the key and value.
     */
    private List<Tuple3Compatible2<String, String, Detail>> details;
    /**
     * Lazily built rendering of details; null means not yet built, and nothing in this class
     * resets it, so calling setDetails after a first build does not change the returned text.
     */
    private String detailsStr;
    private Map<String, String> resourceMap;
    private ApprovalItemVo auditee;

    public ApprovalType getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(ApprovalType approvalType) {
        this.approvalType = approvalType;
    }

    public ApprovalState getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(ApprovalState approvalState) {
        this.approvalState = approvalState;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<ApprovalItemVo> getApprovalItemList() {
        return approvalItemList;
    }

    public void setApprovalItemList(List<ApprovalItemVo> approvalItemList) {
        this.approvalItemList = approvalItemList;
    }

    public List<Tuple3Compatible2<String, String, Detail>> getDetails() {
        return details;
    }

    public void setDetails(List<Tuple3Compatible2<String, String, Detail>> details) {
        this.details = details;
    }

    public String getDetailsStr() {
        // Returns the cached text even when it was built by getDetailsStr(int) with a row limit.
        if(detailsStr != null)return detailsStr;
        StringBuilder stringBuilder;
        // A null details list renders as an empty string, as in Order and ServiceNotice.
        if(details != null && details.size() > 0) {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < details.size(); i++) {
                Tuple3Compatible2<String, String, Detail> tuple2 = details.get(i);
                // Puts <br> before every row but the first; each row always appends at least the
                // full-width colon, so the check is true from row two on.
                if (stringBuilder.length() > 0) stringBuilder.append("<br>");
                stringBuilder.append(tuple2.getK());
                stringBuilder.append("：");
                // The key is appended as is, while the value first goes through
                // ApprovalStrSub.getSubUtil with the image marker and the 「 」 pair. For rows
                // ("a","x") and ("b","y") the text is a：X<br>b：Y, where X and Y are the getSubUtil
                // results.
                stringBuilder.append(ApprovalStrSub.getSubUtil(tuple2.getV(), " [图片]",  "「", "」"));
            }
            setDetailsStr(stringBuilder.toString());
        }else {
            setDetailsStr("");
        }
        return detailsStr;
    }

    /*
    * max 控制多少行
    * */
    public String getDetailsStr(int max) {
        // Shares the cache with the no-argument version, so max only takes effect if this call is
        // the first to build the text.
        if(detailsStr != null)return detailsStr;
        StringBuilder stringBuilder;
        if(details != null && details.size() > 0) {
            stringBuilder = new StringBuilder();
            // Stops after max rows when there are more; a max of zero or below runs no iterations
            // and caches an empty string.
            for (int i = 0; i < (details.size() > max ? max : details.size()); i++) {
                // When the limit cuts the list, the last slot shows the final row instead of row
                // max-1. With 5 rows and max 3 the output is rows 0, 1 and 4; with exactly max
                // rows the last slot is the last row anyway.
                Tuple3Compatible2<String, String, Detail> tuple2 = i == max - 1 ? details.get(details.size() - 1) : details.get(i);
                if (stringBuilder.length() > 0) stringBuilder.append("<br>");
                stringBuilder.append(tuple2.getK());
                stringBuilder.append("：");
                stringBuilder.append(ApprovalStrSub.getSubUtil(tuple2.getV(), " [图片]",  "「", "」"));
            }
            setDetailsStr(stringBuilder.toString());
        }else {
            setDetailsStr("");
        }
        return detailsStr;
    }

    /**
     * Rebuilt on every call and never cached. The key argument is written verbatim as the font
     * color attribute, each row key is followed by a full-width space inside the font tag, and
     * values are appended without getSubUtil. Null or empty details give an empty string.
     */
    public String getDetailsFontStr(String key) {
        StringBuilder stringBuilder;
        if(details != null && details.size() > 0) {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < details.size(); i++) {
                // Rows are Tuple3Compatible2, a subclass of Tuple2, so they can be read through
                // the two-value type.
                Tuple2<String, String> detail = details.get(i);
                if (stringBuilder.length() > 0) stringBuilder.append("<br>");
                stringBuilder.append("<font color='");
                stringBuilder.append(key);
                stringBuilder.append("'>");
                stringBuilder.append(detail.getK());
                stringBuilder.append("　</font>");
                stringBuilder.append(detail.getV());
            }
        }else {
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Private, so the cache is only ever set by the builders above.
     */
    private void setDetailsStr(String detailsStr) {
        this.detailsStr = detailsStr;
    }

    public Map<String, String> getResourceMap() {
        return resourceMap;
    }

    public void setResourceMap(Map<String, String> resourceMap) {
        this.resourceMap = resourceMap;
    }

    public ApprovalItemVo getAuditee() {
        return auditee;
    }

    public void setAuditee(ApprovalItemVo auditee) {
        this.auditee = auditee;
    }
}
