package paging;

import android.content.Context;

import java.util.List;

/**
 * The screen side of a paged list (PagedPresenter): the loading, empty, error and content states,
 * and the rows of the first page (setData) and of each later page (addData).
 */
public interface PageView {
    Context getContext();

    void showEnterViewLoading();

    void hideLoading();

    void showContentView();

    void showErrorView();

    void showEmptyView();

    void showEmptyView(CharSequence message);

    void hideEmptyView();

    void setData(List data);

    void addData(List data);
}
