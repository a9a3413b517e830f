/*
 * Wraps a list of T on top of BaseEntity. getData returns the stored list itself, or null when
 * none was filled.
 */
package com.zalmetix.saas.entity.request;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class ResultListDataResponse<T> extends BaseEntity implements Serializable {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
