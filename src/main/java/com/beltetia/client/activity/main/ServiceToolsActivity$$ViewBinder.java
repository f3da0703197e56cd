/*
 * Connects the three entry views of ServiceToolsActivity's layout to its fields and detaches them
 * again: bind looks up each id through the Finder and stores the view, and unbind sets the same
 * three fields back to null.
 */
package com.beltetia.client.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ServiceToolsActivity$$ViewBinder<T extends ServiceToolsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field description is passed along so that a missing id can be reported by field
        // name.
        view = finder.findRequiredView(source, R.id.layout_car_loan_cal, "field 'mCarLoanCal'");
        target.mCarLoanCal = view;
        view = finder.findRequiredView(source, R.id.layout_mile_cal, "field 'mMileCal'");
        target.mMileCal = view;
        view = finder.findRequiredView(source, R.id.layout_car_ins_cal, "field 'mCarInsCal'");
        target.mCarInsCal = view;
    }

    @Override public void unbind(T target) {
        target.mCarLoanCal = null;
        target.mMileCal = null;
        target.mCarInsCal = null;
    }
}
