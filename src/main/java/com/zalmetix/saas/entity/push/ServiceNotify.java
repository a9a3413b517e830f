/*
 * Holds one service notification with a company id and name, text fields, detail rows and a jump
 * target. getDetailsStr builds a <br>-joined rendering of the rows once and caches it, and
 * getIgnorant returns an empty string for null or empty text.
 */
package com.zalmetix.saas.entity.push;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ServiceNotify implements Serializable {
    private List<Tuple2<String, String>> details;
    private Detail detailJump;
    /**
     * companyId and companyName have getters only, so they read 0 and null unless their fields are
     * written without a setter.
     */
    private int companyId;
    private String companyName;

    private String description;
    private String detailed;
    private String ignorant;
    private String detailsStr;

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public String getIgnorant() {
        if(StringUtils.isEmpty(ignorant)) return "";
        return ignorant;
    }

    public void setIgnorant(String ignorant) {
        this.ignorant = ignorant;
    }

    public List<Tuple2<String, String>> getDetails() {
        return details;
    }

    public void setDetails(List<Tuple2<String, String>> details) {
        this.details = details;
    }

    public Detail getDetailJump() {
        return detailJump;
    }

    public String getDetailsStr() {
        // Returns the cached rendering; both branches below store a non-null string, including an
        // empty one for a null or empty list, so the build runs at most once per object.
        if(detailsStr != null)return detailsStr;
        StringBuilder stringBuilder;
        if(details != null && details.size() > 0) {
            stringBuilder = new StringBuilder();
            for (int i = 0; i < details.size(); i++) {
                Tuple2<String, String> tuple2 = details.get(i);
                // Adds <br> before each row after the first; rows ("a","1") and ("b","2") give
                // a：1<br>b：2.
                if (stringBuilder.length() > 0) stringBuilder.append("<br>");
                stringBuilder.append(tuple2.getK());
                stringBuilder.append("：");
                stringBuilder.append(tuple2.getV());
            }
            setDetailsStr(stringBuilder.toString());
        }else {
            setDetailsStr("");
        }
        return detailsStr;
    }

    private void setDetailsStr(String detailsStr) {
        this.detailsStr = detailsStr;
    }

}
