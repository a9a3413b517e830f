/*
 * Backs a wheel picker with a list: the wheel asks for the count, the item at an index and the
 * index of a value, and each answer is read straight from the held list. A null list is kept as an
 * empty one, so the count is then zero.
 */
package com.zalmetix.saas.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数据适配器: the wheel shows the items of a list.
 *
 * @param <T> the item type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    // items
    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /** Replaces the items; set the adapter on the wheel again to show them. */
    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public T getItem(int index) {
        // An index outside the list gives null instead of throwing; for example index 3 of a
        // three-item list returns null.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
