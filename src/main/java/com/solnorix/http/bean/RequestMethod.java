package com.solnorix.http.bean;

/** HTTP method of a request. */
public enum RequestMethod {
    GET, POST
}
