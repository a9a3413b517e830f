package com.zalmetix.saas.entity;

import java.io.Serializable;

public class ServeWindowListData implements Serializable {
    private String inDate;
    private String summary;
    private String title;
    private String cover;
    private String companyLogo;

    public String getInDate() {
        return inDate;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }
}
