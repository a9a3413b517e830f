/*
 * Holds the report date and report state filter options as LableBean lists and clears their check
 * flags in place. Each clear method leaves a null or empty list alone and otherwise sets every
 * bean's flag to false, keeping the list's size and order.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class PopReportFilterLables implements Serializable {

    private List<LableBean> report_date;//报备时间
    private List<LableBean> report_state;//报备状态

    public List<LableBean> getReport_date() {
        return report_date;
    }

    public List<LableBean> getReport_state() {
        return report_state;
    }

    public void clearReportDateChecked() {

        if (report_date != null && report_date.size() > 0) {
            for (int i = 0; i < report_date.size(); i++) {
                report_date.get(i).setCheck(false);
            }
        }
    }

    public void clearReportStateChecked() {

        if (report_state != null && report_state.size() > 0) {
            for (int i = 0; i < report_state.size(); i++) {
                report_state.get(i).setCheck(false);
            }
        }
    }
}
