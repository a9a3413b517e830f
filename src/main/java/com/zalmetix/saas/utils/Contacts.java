/*
 * Flattens a nested tree of DataBean nodes into a map keyed by node id. In the same pass it
 * attaches each node to its parent's staff, customer, store or group list and gives it a
 * slash-separated path of ids from its root. parseData must run first, since the lookup methods
 * only read the map and the fields it filled in. The walk is an iterative depth-first traversal
 * that visits each parent before its children, which the parent lookup and path building rely on.
 */
package com.zalmetix.saas.utils;

import android.text.TextUtils;

import com.zalmetix.saas.entity.StoreGroupTreeResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class Contacts {

    /**
     * LinkedHashMap keeps insertion order, which the no-argument getDataBeanParent depends on to
     * return the first node stored.
     */
    private final HashMap<String, StoreGroupTreeResponse.DataBean> all = new LinkedHashMap<>();

    public void parseData(List<StoreGroupTreeResponse.DataBean> data) {
        all.clear();
        // Roots are queued in list order. poll takes from the head and push adds to the head, so
        // pushed children are handled before the remaining roots.
        Deque<StoreGroupTreeResponse.DataBean> stack = new ArrayDeque<>(data);
        while (!stack.isEmpty()) {
            StoreGroupTreeResponse.DataBean dataBean = stack.poll();
            if (dataBean == null) continue;
            String nodeId = dataBean.getNodeId();
            // A node without an id is skipped together with its whole subtree, since its children
            // are never pushed.
            if (nodeId == null) continue;
            all.put(nodeId, dataBean);
            String customParentNodeId = dataBean.customParentNodeId;
            String type = dataBean.getType();
            if (!TextUtils.isEmpty(customParentNodeId)) {
                // The parent is already in the map here, because a child is only pushed after its
                // parent has been stored.
                StoreGroupTreeResponse.DataBean parent = all.get(customParentNodeId);
                if (parent != null) {
                    // Example: a root A gets path "/A", its child B gets "/A/B", and B's child C
                    // gets "/A/B/C".
                    dataBean.customPath = parent.customPath + "/" + nodeId;
                    if (type != null) {
                        if (type.equals("user") || type.equals("departmentuser")) {
                            if (parent.getStaff() == null) {
                                parent.setStaff(new ArrayList<>());
                            }
                            // User-type nodes also get an allStaff list created on the parent, but
                            // only the staff list receives the node.
                            if (parent.getAllStaff() == null) {
                                parent.setAllStaff(new ArrayList<>());
                            }
                            parent.getStaff().add(dataBean);
                        } else if (type.equals("usercustomer")) {
                            if (parent.getStaff() == null) {
                                parent.setStaff(new ArrayList<>());
                            }
                            parent.getStaff().add(dataBean);
                        } else if (type.equals("customer")) {
                            if (parent.getCustomer() == null) {
                                parent.setCustomer(new ArrayList<>());
                            }
                            parent.getCustomer().add(dataBean);
                        } else if (type.equals("store")) {
                            if (parent.getStore() == null) {
                                parent.setStore(new ArrayList<>());
                            }
                            parent.getStore().add(dataBean);
                        } else {
                            if (parent.getGroup() == null) {
                                parent.setGroup(new ArrayList<>());
                            }
                            parent.getGroup().add(dataBean);
                        }
                    }
                }
            }
            // Roots, and nodes whose parent id is not found in the map, start a fresh path from
            // their own id.
            if (TextUtils.isEmpty(dataBean.customPath)) {
                dataBean.customPath = "/" + nodeId;
            }
            List<StoreGroupTreeResponse.DataBean> children = dataBean.getChildren();
            if (children == null || children.isEmpty()) continue;
            // Push in reverse so children are processed in their original order
            for (int i = children.size() - 1; i >= 0; i--) {
                StoreGroupTreeResponse.DataBean child = children.get(i);
                if (child == null) continue;
                // Setting the parent id before the push lets the child find its parent when it is
                // polled.
                child.customParentNodeId = nodeId;
                stack.push(child);
            }
        }
    }

    public StoreGroupTreeResponse.DataBean getDataBean(String nodeId) {
        return TextUtils.isEmpty(nodeId) ? null : all.get(nodeId);
    }

    public String[] getDateBeanParentNodeIds(StoreGroupTreeResponse.DataBean dataBean) {
        if (dataBean == null) return null;
        // The path starts with "/", so String.split yields a leading empty string: "/A/B" gives
        // ["", "A", "B"], ending with the node's own id.
        return TextUtils.isEmpty(dataBean.customPath) ? null : dataBean.customPath.split("/");
    }

    public StoreGroupTreeResponse.DataBean getDataBeanParent(StoreGroupTreeResponse.DataBean dataBean) {
        if (dataBean == null) return null;
        return TextUtils.isEmpty(dataBean.customParentNodeId) ? null : all.get(dataBean.customParentNodeId);
    }


    public StoreGroupTreeResponse.DataBean getDataBeanParent() {
        // Returns the first node stored by the last parse, which is the first root in the input
        // with a non-null id.
        return all.size() == 0 ? null : all.values().iterator().next();
    }
}
