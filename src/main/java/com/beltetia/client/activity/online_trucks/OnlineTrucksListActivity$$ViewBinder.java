/*
 * Fills the activity's three view fields from the given source by resource id, and clears them
 * again on unbind. bind looks up each view as required, casts the first two to their field types
 * and assigns the third as a plain View.
 */
package com.beltetia.client.activity.online_trucks;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class OnlineTrucksListActivity$$ViewBinder<T extends OnlineTrucksListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_select_condition, "field 'mBtnSelectCondition'");
        target.mBtnSelectCondition = finder.castView(view, R.id.btn_select_condition, "field 'mBtnSelectCondition'");
        view = finder.findRequiredView(source, R.id.swipemenu_listview, "field 'mSwipemenuListview'");
        target.mSwipemenuListview = finder.castView(view, R.id.swipemenu_listview, "field 'mSwipemenuListview'");
        view = finder.findRequiredView(source, R.id.rl_search_car_number, "field 'mSearchPlateNumber'");
        target.mSearchPlateNumber = view;
    }

    @Override
    public void unbind(T target) {
        // unbind nulls all three fields so the activity stops holding views from the bound layout.
        target.mBtnSelectCondition = null;
        target.mSwipemenuListview = null;
        target.mSearchPlateNumber = null;
    }
}
