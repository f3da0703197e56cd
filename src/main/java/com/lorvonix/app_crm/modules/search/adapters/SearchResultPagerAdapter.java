/*
 * Supplies tab titles for the search result pager from the category list. The fragments are added
 * separately through addFrags, so title i matches fragment i only when both lists are in the same
 * order.
 */
package com.lorvonix.app_crm.modules.search.adapters;

import androidx.fragment.app.FragmentManager;

import com.lorvonix.app_crm.modules.search.fragments.SearchResultFragment;
import com.lorvonix.app_crm.modules.search.model.ArticleCategory;
import com.lorvonix.app_crm.widget.pager.SimplePagerFragAdapter;

import java.util.List;

public class SearchResultPagerAdapter extends SimplePagerFragAdapter<SearchResultFragment> {

    public List<ArticleCategory> mSearchCategories;

    public SearchResultPagerAdapter(List<ArticleCategory> categories, FragmentManager fm) {
        super(fm);
        mSearchCategories = categories;
    }

    /**
     * Reads the list it was given, which SearchActivity passes as its own mSearchCategories.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mSearchCategories.get(position).categoryName;
    }
}
