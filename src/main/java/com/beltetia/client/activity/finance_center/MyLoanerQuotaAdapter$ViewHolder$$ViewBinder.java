/*
 * Binds the six TextViews of a loan-quota list row to the fields of
 * MyLoanerQuotaAdapter.ViewHolder, and clears them again. The holder's constructor calls
 * ButterKnife.bind, which runs bind with the inflated row as the source. unbind drops the
 * references so the holder no longer holds the row's views.
 */
package com.beltetia.client.activity.finance_center;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class MyLoanerQuotaAdapter$ViewHolder$$ViewBinder<T extends MyLoanerQuotaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
    /**
     * Each view is looked up by id with findRequiredView and then cast with castView to TextView
     * before it is assigned. Both calls pass a description naming the target field, so a missing
     * or mistyped id is reported against that field. The lookups come in pairs, in the same order
     * as the holder's fields.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_loaner_quota, "field 'mTvLoanerQuota'");
        target.mTvLoanerQuota = (TextView) finder.castView(view, R.id.tv_loaner_quota, "field 'mTvLoanerQuota'");
        view = (View) finder.findRequiredView(source, R.id.tv_contact_phone, "field 'mTvContactPhone'");
        target.mTvContactPhone = (TextView) finder.castView(view, R.id.tv_contact_phone, "field 'mTvContactPhone'");
        view = (View) finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'");
        target.mTvContact = (TextView) finder.castView(view, R.id.tv_contact, "field 'mTvContact'");
        view = (View) finder.findRequiredView(source, R.id.tv_plate_number, "field 'mTvPlateNumber'");
        target.mTvPlateNumber = (TextView) finder.castView(view, R.id.tv_plate_number, "field 'mTvPlateNumber'");
        view = (View) finder.findRequiredView(source, R.id.tv_loaner_status, "field 'mTvLoanerStatus'");
        target.mTvLoanerStatus = (TextView) finder.castView(view, R.id.tv_loaner_status, "field 'mTvLoanerStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_loan_status_summary, "field 'mTvLoanStatusSummary'");
        target.mTvLoanStatusSummary = (TextView) finder.castView(view, R.id.tv_loan_status_summary, "field 'mTvLoanStatusSummary'");
    }

    /**
     * Nulls every field that bind set. Until bind runs again, getView must not use a holder in
     * this state.
     */
    @Override
    public void unbind(T target)
    {
        target.mTvLoanerQuota = null;
        target.mTvContactPhone = null;
        target.mTvContact = null;
        target.mTvPlateNumber = null;
        target.mTvLoanerStatus = null;
        target.mTvLoanStatusSummary = null;
    }
}
