package com.solnorix.swipemenulistview;

import hg.Page;

/**
 * The paging of a {@link SwipeMenuListView}: first page, page size and the names of the page
 * number and size parameters.
 */
public class PageParams extends Page {

    public PageParams(int firstPage, int pageSize, String pageKey, String sizeKey) {
        super(firstPage, pageSize, pageKey, sizeKey);
    }
}
