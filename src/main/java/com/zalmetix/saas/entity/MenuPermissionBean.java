/*
 * Forms a tree of menu entries in which each node has a name, a component path and child nodes of
 * the same type. Code that walks the tree must handle a null children list at the leaves, since
 * nothing here replaces null with an empty list.
 */
package com.zalmetix.saas.entity;

import java.io.Serializable;
import java.util.List;

public class MenuPermissionBean implements Serializable {
    private String componentPath;
    private List<MenuPermissionBean> children;
    private String menuName;

    public String getComponentPath() {
        return componentPath;
    }

    public List<MenuPermissionBean> getChildren() {
        return children;
    }

    public String getMenuName() {
        return menuName;
    }
}
