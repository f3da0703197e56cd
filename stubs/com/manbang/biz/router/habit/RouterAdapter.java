// Stand-in for the maker's RouterAdapter: lets a scheme parser stand as a sub-router of an MBModularRouter.
package com.manbang.biz.router.habit;

public class RouterAdapter {
    private final Object schemeParser;

    /** schemeParser is the app's own SchemeParser; kept as it is given. */
    public RouterAdapter(Object schemeParser) {
        this.schemeParser = schemeParser;
    }

    public Object getSchemeParser() {
        return schemeParser;
    }
}
