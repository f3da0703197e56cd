package com.lorvonix.lib.xavier;

/** Answers a link: sets the response's intent and code (200 found, 404 none), or a redirect. */
public interface Router {
    void route(RouterRequest request, RouterResponse response);
}
