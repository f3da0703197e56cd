package com.lorvonix.lib.commonbusiness.ymmbase.stat.auto.name;

/** A page's name: its @PageName, else its class's simple name. */
public final class NameHelper {
    private NameHelper() {
    }

    public static String getPageName(Object page) {
        if (page == null) {
            return null;
        }
        PageName name = page.getClass().getAnnotation(PageName.class);
        return name != null ? name.value() : page.getClass().getSimpleName();
    }
}
