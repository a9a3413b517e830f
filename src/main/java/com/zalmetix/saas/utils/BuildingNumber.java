/*
 * Flattens a nested tree of building-number nodes into a lookup keyed by id, links each node to
 * its parent and gives it a path of ancestor ids separated by slashes. parseData must run first,
 * because the lookup methods read the map and list it fills, and each call replaces their
 * contents. Nodes arrive nested through getChildren and are walked depth-first, and each parent's
 * getList collects the children placed under it.
 */
package com.zalmetix.saas.utils;

import android.text.TextUtils;

import com.zalmetix.saas.entity.HouseBulidingNumberResponse;
import com.dorvenor.sheep.common.utils.TLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuildingNumber {
    /**
     * Holds every node with a non-null id, keyed by that id; a later node with the same id
     * replaces the earlier one.
     */
    private final HashMap<String, HouseBulidingNumberResponse.Data> all = new HashMap<>();
    /**
     * Top-level nodes exactly as they were passed to parseData.
     */
    private final List<HouseBulidingNumberResponse.Data> allList = new ArrayList<>();

    public void parseData(List<HouseBulidingNumberResponse.Data> data) {
        allList.clear();
        allList.addAll(data);
        TLog.e("buildingdata===" + data.size());
        all.clear();
        // The deque works as a stack: poll takes from the head and push puts children back on the
        // head.
        final ArrayDeque<HouseBulidingNumberResponse.Data> queue = new ArrayDeque<>(data);
        while (!queue.isEmpty()) {
            final HouseBulidingNumberResponse.Data poll = queue.poll();
            if (poll == null) {
                continue;
            }
            final String thisId = poll.getIdStr();
            if (thisId == null) {
                continue;
            }
            // A node is stored before its children are pushed, so a child's parent is already in
            // the map when the child is reached.
            all.put(thisId, poll);
            final String pid = poll.customParentNodeId;
            if (!TextUtils.isEmpty(pid)) {
                final HouseBulidingNumberResponse.Data parent = all.get(pid);
                if (parent != null) {
                    // For example, parent path /A and id B give the path /A/B.
                    poll.customPath = parent.customPath + "/" + thisId;

                    if (parent.getList() == null) {
                        parent.setList(new ArrayList<>());
                    }
                    parent.getList().add(poll);
                }
            }
            // A node whose parent isn't in the map, such as a root, gets a path of only its own id
            // unless it already has one.
            if (TextUtils.isEmpty(poll.customPath)) {
                poll.customPath = "/" + thisId;
            }
            final List<HouseBulidingNumberResponse.Data> child = poll.getChildren();
            if (child == null || child.isEmpty()) continue;
            // Pushing the children in reverse order makes the first child come off the stack
            // first, so siblings are visited in their listed order.
            for (int j = child.size() - 1; j >= 0; j--) {
                final HouseBulidingNumberResponse.Data e = child.get(j);
                if (e == null) continue;
                e.customParentNodeId = thisId;
                queue.push(e);
            }
        }
    }

    public HouseBulidingNumberResponse.Data getDataBean(String idStr) {
        if (TextUtils.isEmpty(idStr)) {
            return null;
        }
        return all.get(idStr);
    }

    public String[] getDateBeanParentNodeIds(HouseBulidingNumberResponse.Data data) {
        if (data == null) {
            return null;
        }
        if (TextUtils.isEmpty(data.customPath)) {
            return null;
        }
        // The leading slash yields an empty first element, so /A/B splits into "", "A" and "B".
        return data.customPath.split("/");
    }

    public HouseBulidingNumberResponse.Data getDataBeanParent(HouseBulidingNumberResponse.Data data) {
        if (data == null) {
            return null;
        }
        if (TextUtils.isEmpty(data.customParentNodeId)) {
            return null;
        }

        return all.get(data.customParentNodeId);
    }

    /**
     * Returns the stored top-level list itself rather than a copy, so any change the caller makes
     * alters it.
     */
    public List<HouseBulidingNumberResponse.Data> getDataBeanParent() {
        return allList;
    }


}
