package com.lorvonix.lib.xavier;

/** Looks at a link before its router: answers or redirects it, or passes it on through chain. */
public interface Filter {
    void doFilter(RouterRequest request, RouterResponse response, FilterChain chain);
}
