/*
 * Binds the fee-setting screen's views to its activity. On bind, the parent binder first wires the
 * shared views. Then each of the eight fee views is looked up by resource id in the given source
 * and stored in the matching field of the target. Unbind lets the parent clear its fields, then
 * clears the same eight here. The bind must run before the activity reads any of these fields.
 * Every lookup is required, so the layout must contain all eight ids.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ParkingLotFeeSettingActivity$$ViewBinder<T extends ParkingLotFeeSettingActivity> extends ParkingLotFeeSettingBaseActivity$$ViewBinder<T> {
    /**
     * Calling super first keeps the parent's fields bound before these. findRequiredView fails
     * with an error naming the field when an id is absent. castView converts the found view to the
     * field's declared type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.et_fee_day, "field 'mFeeDayEditText'");
        target.mFeeDayEditText = finder.castView(view, R.id.et_fee_day, "field 'mFeeDayEditText'");

        view = finder.findRequiredView(source, R.id.et_fee_hour, "field 'mFeeHourEditText'");
        target.mFeeHourEditText = finder.castView(view, R.id.et_fee_hour, "field 'mFeeHourEditText'");

        view = finder.findRequiredView(source, R.id.tv_fee_hour_hint, "field 'mFeeHourHintText'");
        target.mFeeHourHintText = finder.castView(view, R.id.tv_fee_hour_hint, "field 'mFeeHourHintText'");

        view = finder.findRequiredView(source, R.id.et_free_hour, "field 'mFreeHourEditText'");
        target.mFreeHourEditText = finder.castView(view, R.id.et_free_hour, "field 'mFreeHourEditText'");

        view = finder.findRequiredView(source, R.id.et_free_minutes, "field 'mFreeMinutesEditText'");
        target.mFreeMinutesEditText = finder.castView(view, R.id.et_free_minutes, "field 'mFreeMinutesEditText'");

        view = finder.findRequiredView(source, R.id.et_out_hour, "field 'mEtOutHour'");
        target.mEtOutHour = finder.castView(view, R.id.et_out_hour, "field 'mEtOutHour'");

        view = finder.findRequiredView(source, R.id.et_out_minutes, "field 'mEtOutMinutes'");
        target.mEtOutMinutes = finder.castView(view, R.id.et_out_minutes, "field 'mEtOutMinutes'");

        view = finder.findRequiredView(source, R.id.rg_half_day, "field 'mRgHalfDay'");
        target.mRgHalfDay = finder.castView(view, R.id.rg_half_day, "field 'mRgHalfDay'");
    }

    /**
     * Nulls the same eight fields so the activity no longer holds these views after unbinding.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mFeeDayEditText = null;
        target.mFeeHourEditText = null;
        target.mFeeHourHintText = null;
        target.mFreeHourEditText = null;
        target.mFreeMinutesEditText = null;
        target.mEtOutHour = null;
        target.mEtOutMinutes = null;
        target.mRgHalfDay = null;
    }
}
