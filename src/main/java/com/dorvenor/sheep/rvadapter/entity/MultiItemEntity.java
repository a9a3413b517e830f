/*
 * Implemented by list items so that a multi-type adapter can ask each one which kind of row it is.
 */
package com.dorvenor.sheep.rvadapter.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
