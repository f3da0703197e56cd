package com.lorvonix.lib.xavier;

/** The rest of the filters, then the router. */
public interface FilterChain {
    void doFilter(RouterRequest request, RouterResponse response);
}
