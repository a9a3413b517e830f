/*
 * Carries the options for a user-picking request: included and excluded entries, tree type, type,
 * a company-node flag, permission and extend-pool flags, a pool id and a count. Most members are
 * plain accessors. The two flag fields each have two setters that write the same field, and
 * getWorkingStatus ignores its field. treeType has a getter but no setter in this class.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class H5ChooseUserBean implements Serializable {
    /**
     * Nothing here checks for overlap between the excludes and includes lists, or for null in
     * either.
     */
    private List<String> excludes;
    private List<String> includes;
    private int treeType;
    private int type;
    private boolean companyNode;
    /**
     * Written by both setPermission and setIsPermission; isIsPermission is its one reader in this
     * class.
     */
    private boolean isPermission;
    /**
     * Written by both setExtendPool and setIsExtendPool, and read through isIsExtendPool.
     */
    private boolean isExtendPool;
    private int poolId;
    private int count;
    private Integer workingStatus;

    // Always reports status 1, whatever the field holds
    public Integer getWorkingStatus() {
        return 1;
    }

    public int getType() {
        return type;
    }

    public boolean isCompanyNode() {
        return companyNode;
    }

    public void setCompanyNode(boolean companyNode) {
        this.companyNode = companyNode;
    }

    public void setPermission(boolean permission) {
        isPermission = permission;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getExcludes() {
        return excludes;
    }

    public void setExcludes(List<String> excludes) {
        this.excludes = excludes;
    }

    public List<String> getIncludes() {
        return includes;
    }

    public void setIncludes(List<String> includes) {
        this.includes = includes;
    }

    public int getTreeType() {
        return treeType;
    }

    public void setExtendPool(boolean extendPool) {
        isExtendPool = extendPool;
    }

    public boolean isIsPermission() {
        return isPermission;
    }

    public void setIsPermission(boolean permission) {
        isPermission = permission;
    }

    public boolean isIsExtendPool() {
        return isExtendPool;
    }

    public void setIsExtendPool(boolean extendPool) {
        isExtendPool = extendPool;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPoolId() {
        return poolId;
    }

    public void setPoolId(int poolId) {
        this.poolId = poolId;
    }
}
