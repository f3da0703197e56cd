/*
 * Binds the search button, the start and end date TextViews and the SwipeMenuListView of
 * MyLoanerQuotaListActivity by id, and nulls them in unbind. Each lookup fails with the field's
 * name if its id is absent from the layout.
 */
package com.beltetia.client.activity.finance_center;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.lorvonix.app_crm.R;

public class MyLoanerQuotaListActivity$$ViewBinder<T extends MyLoanerQuotaListActivity> implements ButterKnife.ViewBinder<T>
{
    /**
     * setupView calls ButterKnife.bind(this), which fills these fields before setupView goes on to
     * use them.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.searchButton, "field 'mSearchButton'");
        target.mSearchButton = (Button) finder.castView(view, R.id.searchButton, "field 'mSearchButton'");
        view = (View) finder.findRequiredView(source, R.id.tv_startTime, "field 'mTvStartTime'");
        target.mTvStartTime = (TextView) finder.castView(view, R.id.tv_startTime, "field 'mTvStartTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_endTime, "field 'mTvEndTime'");
        target.mTvEndTime = (TextView) finder.castView(view, R.id.tv_endTime, "field 'mTvEndTime'");
        view = (View) finder.findRequiredView(source, R.id.slv_data, "field 'mSlvData'");
        target.mSlvData = (SwipeMenuListView) finder.castView(view, R.id.slv_data, "field 'mSlvData'");
    }

    @Override
    public void unbind(T target)
    {
        target.mSearchButton = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mSlvData = null;
    }
}
