/*
 * Serializable group of FunctionVO entries with an id and a name.
 */
package com.beltetia.client.function.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FunctionGroupVO implements Serializable {

    public long id;
    public String name;
    public List<FunctionVO> functions;

    /**
     * A null functions field yields a fresh empty list that is not stored, so adding to it leaves
     * functions null.
     */
    public List<FunctionVO> getFunctions() {
        if (functions != null) {
            return functions;
        }
        return new ArrayList<>();
    }
}
