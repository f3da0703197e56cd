/*
 * Holds one menu function in public fields and exposes them through the Function interface. With
 * FunctionGroupBean it forms a tree: a function lists groups, and each group lists functions.
 */
package com.beltetia.client.function.bean;

import android.view.View;

import com.solnorix.admin.commons.bean.Function;

import java.util.List;

public class FunctionBean implements Function<FunctionGroupBean> {
    public long id;
    public long parentId;
    public String name;
    public String iconUrl;
    public String routerUrl;
    /**
     * This is reported by getGroupId, while parentId is reported separately by getParentId.
     */
    public long currentGroupId;
    public int messageCount;
    public String messageContent;
    public List<FunctionGroupBean> functionGroupBeanList;
    public int index;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getParentId() {
        return parentId;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Always returns null; no view is built from this bean.
     */
    @Deprecated
    @Override
    public View getView() {
        return null;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public long getGroupId() {
        return currentGroupId;
    }

    /**
     * Returns the field as it is, so a list that was never set comes back as null.
     */
    @Override
    public List<FunctionGroupBean> getFunctionGroupList() {
        return functionGroupBeanList;
    }

    @Override
    public String getRouterPath() {
        return routerUrl;
    }
}
