package com.lorvonix.lib.web.framework.contract;

/** Something that turns into a script to run in the page. */
public interface ToJsCode {
    String toJsCode();
}
