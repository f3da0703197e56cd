/*
 * Ordered, duplicate-free list of the item types a report should contain, built by
 * ReportFormFactory and read by ReportGenerator.
 */
package com.lorvonix.lib.crashhandler.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Report表单，通过不同的策略定义报表的表格项目
 */
public class ReportForm {
    /**
     * A LinkedHashSet keeps first-insertion order and ignores repeated appends of the same type.
     */
    public Set<ReportItemType> items;

    public ReportForm() {
        this.items = new LinkedHashSet<ReportItemType>();
    }

    /**
     * 返回实例化的ReportForm对象
     */
    public static ReportForm create() {
        return new ReportForm();
    }

    /**
     * 添加表单项目
     */
    public void append(ReportItemType reportItemType) {
        this.items.add(reportItemType);
    }

    /**
     * 返回表单列表
     */
    public List<ReportItemType> getTypeList() {
        // Returns a fresh list on each call, so changing it leaves the form untouched.
        List<ReportItemType> list = new ArrayList<ReportItemType>();
        Iterator<ReportItemType> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }

        return list;
    }
}
