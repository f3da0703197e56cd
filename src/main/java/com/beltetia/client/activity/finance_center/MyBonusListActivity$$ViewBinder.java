/*
 * Wires the bonus screen's six period radio buttons, the total-income text, the data list, the
 * no-data text and the radio group to the target's fields by id. Each lookup is required and is
 * cast to the field's type, and unbind clears all ten references.
 */
package com.beltetia.client.activity.finance_center;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.lorvonix.app_crm.R;

public class MyBonusListActivity$$ViewBinder<T extends MyBonusListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id, failing with the quoted field name if it is absent, then
    // casts it and assigns the field.
    view = finder.findRequiredView(source, R.id.rb_day, "field 'mRbDay'");
    target.mRbDay = finder.castView(view, R.id.rb_day, "field 'mRbDay'");
    view = finder.findRequiredView(source, R.id.rb_yesterday, "field 'mRbYesterday'");
    target.mRbYesterday = finder.castView(view, R.id.rb_yesterday, "field 'mRbYesterday'");
    view = finder.findRequiredView(source, R.id.rb_week, "field 'mRbWeek'");
    target.mRbWeek = finder.castView(view, R.id.rb_week, "field 'mRbWeek'");
    view = finder.findRequiredView(source, R.id.rb_last_week, "field 'mRbLastWeek'");
    target.mRbLastWeek = finder.castView(view, R.id.rb_last_week, "field 'mRbLastWeek'");
    view = finder.findRequiredView(source, R.id.rb_mouth, "field 'mRbMouth'");
    target.mRbMouth = finder.castView(view, R.id.rb_mouth, "field 'mRbMouth'");
    view = finder.findRequiredView(source, R.id.rb_last_mouth, "field 'mRbLastMouth'");
    target.mRbLastMouth = finder.castView(view, R.id.rb_last_mouth, "field 'mRbLastMouth'");
    view = finder.findRequiredView(source, R.id.tvMonthTotalIncome, "field 'mTvMonthTotalIncome'");
    target.mTvMonthTotalIncome = finder.castView(view, R.id.tvMonthTotalIncome, "field 'mTvMonthTotalIncome'");
    view = finder.findRequiredView(source, R.id.slv_data, "field 'mSlvData'");
    target.mSlvData = finder.castView(view, R.id.slv_data, "field 'mSlvData'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNOData'");
    target.mTvNOData = finder.castView(view, R.id.tv_no_data, "field 'mTvNOData'");
    // The group that holds the period buttons is bound last; updateFilterStyle walks its children.
    view = finder.findRequiredView(source, R.id.rg_filter_day, "field 'mRgFilter'");
    target.mRgFilter = finder.castView(view, R.id.rg_filter_day, "field 'mRgFilter'");
  }

  /**
   * Nulling every field drops the target's hold on the views once unbind runs.
   */
  @Override public void unbind(T target) {
    target.mRbDay = null;
    target.mRbYesterday = null;
    target.mRbWeek = null;
    target.mRbLastWeek = null;
    target.mRbMouth = null;
    target.mRbLastMouth = null;
    target.mTvMonthTotalIncome = null;
    target.mSlvData = null;
    target.mTvNOData = null;
    target.mRgFilter = null;
  }
}
