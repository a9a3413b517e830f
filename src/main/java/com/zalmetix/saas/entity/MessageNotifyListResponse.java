/*
 * Generic response carrying a list of Notify<T>. Because of type erasure T is not kept at runtime,
 * so a parser needs the full parameterized type to build payloads of the right type.
 */
package com.zalmetix.saas.entity;

import com.zalmetix.saas.entity.push.Notify;
import com.dorvenor.sheep.common.base.BaseEntity;

import java.util.List;

public class MessageNotifyListResponse<T> extends BaseEntity {

    private List<Notify<T>> data;

    public List<Notify<T>> getData() {
        return data;
    }

    public void setData(List<Notify<T>> data) {
        this.data = data;
    }
}
