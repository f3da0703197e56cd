package com.solnorix.admin.commons.bean;

import java.util.List;

/**
 * A named group of functions in the user's function list.
 */
public interface FunctionGroup<F extends Function> {

    long getId();

    long getFunctionId();

    boolean isShowName();

    String getName();

    /** Position among the groups; lower comes first. */
    int getIndex();

    List<F> getFunctionList();
}
