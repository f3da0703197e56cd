/*
 * Holds a group of functions that belongs to a parent function, exposed through FunctionGroup. It
 * is the counterpart of FunctionBean, whose group list contains these beans.
 */
package com.beltetia.client.function.bean;

import com.solnorix.admin.commons.bean.FunctionGroup;

import java.util.List;

public class FunctionGroupBean implements FunctionGroup<FunctionBean> {
    public long id;
    public long parentFunctionId;
    public int index;
    public boolean showName;
    public String name;
    public List<FunctionBean> functionBeanList;

    @Override
    public long getId() {
        return id;
    }

    /**
     * Reports parentFunctionId, the function this group belongs to.
     */
    @Override
    public long getFunctionId() {
        return parentFunctionId;
    }

    @Override
    public boolean isShowName() {
        return showName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public List<FunctionBean> getFunctionList() {
        // Returned as it is, so this may be null.
        return functionBeanList;
    }
}
