package hg;

/**
 * Paging of a list: the page to ask for next, from {@link #getFirstPage()}, and the parameter
 * names for the page number and size; a page shorter than the page size is the last.
 */
public class Page {

    public int currentPage;
    private final int firstPage;
    private final int pageSize;
    private final String pageKey;
    private final String sizeKey;
    private boolean hasNext = true;

    public Page(int firstPage, int pageSize, String pageKey, String sizeKey) {
        this.firstPage = firstPage;
        this.pageSize = pageSize;
        this.pageKey = pageKey;
        this.sizeKey = sizeKey;
        reset();
    }

    public void reset() {
        currentPage = firstPage;
        hasNext = true;
    }

    /**
     * Takes the number of rows a page brought: a full page moves on to the next one and returns
     * true; a shorter one (or an error, below 0) returns false.
     */
    public boolean handleResult(int count) {
        if (count >= pageSize) {
            currentPage++;
            hasNext = true;
        } else {
            if (count >= 0) {
                currentPage++;
            }
            hasNext = false;
        }
        return hasNext;
    }

    public boolean hasNextPage() {
        return hasNext;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getSizeKey() {
        return sizeKey;
    }
}
