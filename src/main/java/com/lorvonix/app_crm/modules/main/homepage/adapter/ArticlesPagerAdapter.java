/*
 * Pager adapter for article fragments that labels each tab with the categoryName at the same
 * index, so categories needs one entry per page, in page order.
 */
package com.lorvonix.app_crm.modules.main.homepage.adapter;

import androidx.fragment.app.FragmentManager;

import com.lorvonix.app_crm.modules.main.homepage.fragment.ArticlesFragment;
import com.lorvonix.app_crm.modules.search.model.ArticleCategory;
import com.lorvonix.app_crm.widget.pager.SimplePagerFragAdapter;

import java.util.List;

public class ArticlesPagerAdapter extends SimplePagerFragAdapter<ArticlesFragment> {
    public List<ArticleCategory> mCategories;

    public ArticlesPagerAdapter(List<ArticleCategory> categories, FragmentManager fm) {
        super(fm);
        mCategories = categories;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).categoryName;
    }
}
