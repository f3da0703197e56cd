/*
 * Connects the filter screen's layout to its activity. bind looks up each view by id in source
 * through the Finder, casts it to the field's type, and stores it on target. It also attaches a
 * click listener to the five filter rows and three buttons, and every listener forwards to the
 * activity's single onClick. unbind nulls the thirteen view fields that bind assigned, so bind
 * must run before the activity reads any of them.
 */
package com.beltetia.client.activity.online_trucks;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvonix.app_crm.R;

/**
 * Generic over T so the same binder serves any subclass of the activity. It writes the activity's
 * package-private fields directly, so it has to live in the same package.
 */
public class OnlineTruckSearchFilterActivity$$ViewBinder<T extends OnlineTruckSearchFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // each of these views must exist in the inflated layout. castView then converts the found view
    // to the field's declared type.
    target.mTvNoCard = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_card, "field 'mTvNoCard'"), R.id.tv_no_card, "field 'mTvNoCard'");
    // One local is reused for every view that needs both a field and a listener, so each listener
    // is attached to the view just looked up.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_no_card, "field 'mRlNoCard' and method 'onClick'");
    target.mRlNoCard = finder.castView(view, R.id.rl_no_card, "field 'mRlNoCard'");
    // DebouncingOnClickListener ignores a click that comes before the main thread re-enables
    // clicks after the previous one. A quick double tap on a row therefore toggles it once, not
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCardUnpaid = finder.castView((View) finder.findRequiredView(source, R.id.tv_card_unpaid, "field 'mTvCardUnpaid'"), R.id.tv_card_unpaid, "field 'mTvCardUnpaid'");
    view = (View) finder.findRequiredView(source, R.id.rl_card_unpaid, "field 'mRlCardUnpaid' and method 'onClick'");
    target.mRlCardUnpaid = finder.castView(view, R.id.rl_card_unpaid, "field 'mRlCardUnpaid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCardPaid = finder.castView((View) finder.findRequiredView(source, R.id.tv_card_paid, "field 'mTvCardPaid'"), R.id.tv_card_paid, "field 'mTvCardPaid'");
    view = (View) finder.findRequiredView(source, R.id.rl_card_paid, "field 'mRlCardPaid' and method 'onClick'");
    target.mRlCardPaid = finder.castView(view, R.id.rl_card_paid, "field 'mRlCardPaid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.mTvCardPaidCharger = finder.castView((View) finder.findRequiredView(source, R.id.tv_card_paid_charger, "field 'mTvCardPaidCharger'"), R.id.tv_card_paid_charger, "field 'mTvCardPaidCharger'");
    view = (View) finder.findRequiredView(source, R.id.rl_card_paid_charger, "field 'mRlCardPaidCharger' and method 'onClick'");
    target.mRlCardPaidCharger = finder.castView(view, R.id.rl_card_paid_charger, "field 'mRlCardPaidCharger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.address_collection_progress, "field 'mProgressBar'"), R.id.address_collection_progress, "field 'mProgressBar'");
    target.mTvLocationTitle = finder.castView((View) finder.findRequiredView(source, R.id.location_title, "field 'mTvLocationTitle'"), R.id.location_title, "field 'mTvLocationTitle'");


    // The credit row binds its layout before its label, the reverse of the other rows; each lookup
    // is independent, so the order has no effect.
    view = (View) finder.findRequiredView(source, R.id.rl_card_credit, "field 'mRlCredit' and method 'onClick'");
    target.mRlCredit = finder.castView(view, R.id.rl_card_credit, "field 'mRlCredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCredit = finder.castView((View) finder.findRequiredView(source, R.id.tv_card_credit, "field 'mTvCredit'"), R.id.tv_card_credit, "field 'mTvCredit'");
    // Refresh, confirm and change-place get only a listener and no field, so unbind has nothing to
    // clear for them.
    view = (View) finder.findRequiredView(source, R.id.imgBtn_refresh_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm button's id comes from the library R class, while every other id here comes from
    // the app R class.
    view = (View) finder.findRequiredView(source, com.lorvonix.lib.rn.R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_change_place, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared, which stops the activity from holding the views; the
    // listeners set in bind stay on the views.
    target.mTvNoCard = null;
    target.mRlNoCard = null;
    target.mTvCardUnpaid = null;
    target.mRlCardUnpaid = null;
    target.mTvCardPaid = null;
    target.mRlCardPaid = null;
    target.mTvCardPaidCharger = null;
    target.mRlCardPaidCharger = null;
    target.mTvAddress = null;
    target.mProgressBar = null;
    target.mTvLocationTitle = null;
    target.mRlCredit = null;
    target.mTvCredit = null;
  }
}
