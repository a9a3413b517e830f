/*
 * Response whose getData returns the list of ChildrenBean entries, or null when no list was set.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class UserStoreResponse extends BaseEntity implements Serializable {
    private List<ChildrenBean> data;

    public List<ChildrenBean> getData() {
        return data;
    }
}
