// Stand-in for the maker's network library ResponseAdapter: it knows no business envelope, so every body counts as success.
package com.mb.lib.network.response;

public enum ResponseAdapter {
    INSTANCE;

    public interface Result {
        boolean isSuccess();
    }

    private static final Result SUCCESS = new Result() {
        @Override
        public boolean isSuccess() {
            return true;
        }
    };

    public Result adapt(Object body) {
        return SUCCESS;
    }
}
