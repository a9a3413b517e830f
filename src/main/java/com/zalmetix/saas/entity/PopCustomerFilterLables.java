/*
 * Holds two groups of LableBean filter options and resets their check flags in place. Each clear
 * method touches one group only and skips a null or empty group. The beans stay in the list with
 * their flags set to false.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class PopCustomerFilterLables implements Serializable {

    private List<LableBean> level;//客户级别
    private List<LableBean> requirement;//客户需求

    public List<LableBean> getLevel() {
        return level;
    }

    public List<LableBean> getRequirement() {
        return requirement;
    }


    public void clearLevelChecked() {

        if (level != null && level.size() > 0) {
            for (int i = 0; i < level.size(); i++) {
                level.get(i).setCheck(false);
            }
        }
    }

    public void clearRequirementChecked() {

        if (requirement != null && requirement.size() > 0) {
            for (int i = 0; i < requirement.size(); i++) {
                requirement.get(i).setCheck(false);
            }
        }
    }
}
