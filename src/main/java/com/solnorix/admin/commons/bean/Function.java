package com.solnorix.admin.commons.bean;

import android.view.View;

import java.util.List;

/**
 * One function (menu entry) of the user's function list: where it sits, what it opens, and the
 * groups of functions it holds when it is a folder.
 */
public interface Function<G extends FunctionGroup> {

    long getId();

    long getParentId();

    long getGroupId();

    String getName();

    String getIconUrl();

    /** A view that stands for the entry, or null for the default one. */
    View getView();

    /** Position within its group; lower comes first. */
    int getIndex();

    String getRouterPath();

    List<G> getFunctionGroupList();
}
