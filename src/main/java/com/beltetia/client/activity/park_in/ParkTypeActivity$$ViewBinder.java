/*
 * Connects ParkTypeActivity to its layout. bind looks up eleven selectable rows and a submit
 * button by id. It stores the eleven rows in the activity's mTypePark fields and sends clicks on
 * all twelve views to the single onClick method, which tells them apart by view id. unbind clears
 * the stored row fields so the views are no longer held once the activity is torn down. bind must
 * run before the activity reads any of these fields.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvonix.app_crm.R;

/**
 * Generic over T so a subclass of ParkTypeActivity can reuse the same wiring. The fields are
 * assigned directly, so they must stay non-private in the activity.
 */
public class ParkTypeActivity$$ViewBinder<T extends ParkTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, and finder decides how that lookup is done. Each step
   * looks up a required view, then casts it to the field's TextView type. The description string
   * names the field and method in the error raised when the id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_park_1, "field 'mTypePark1' and method 'onClick'");
    target.mTypePark1 = finder.castView(view, R.id.type_park_1, "field 'mTypePark1'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not toggle a row twice and leave it unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_2, "field 'mTypePark2' and method 'onClick'");
    target.mTypePark2 = finder.castView(view, R.id.type_park_2, "field 'mTypePark2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_3, "field 'mTypePark3' and method 'onClick'");
    target.mTypePark3 = finder.castView(view, R.id.type_park_3, "field 'mTypePark3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_4, "field 'mTypePark4' and method 'onClick'");
    target.mTypePark4 = finder.castView(view, R.id.type_park_4, "field 'mTypePark4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_5, "field 'mTypePark5' and method 'onClick'");
    target.mTypePark5 = finder.castView(view, R.id.type_park_5, "field 'mTypePark5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_6, "field 'mTypePark6' and method 'onClick'");
    target.mTypePark6 = finder.castView(view, R.id.type_park_6, "field 'mTypePark6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_7, "field 'mTypePark7' and method 'onClick'");
    target.mTypePark7 = finder.castView(view, R.id.type_park_7, "field 'mTypePark7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_8, "field 'mTypePark8' and method 'onClick'");
    target.mTypePark8 = finder.castView(view, R.id.type_park_8, "field 'mTypePark8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_9, "field 'mTypePark9' and method 'onClick'");
    target.mTypePark9 = finder.castView(view, R.id.type_park_9, "field 'mTypePark9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_10, "field 'mTypePark10' and method 'onClick'");
    target.mTypePark10 = finder.castView(view, R.id.type_park_10, "field 'mTypePark10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.type_park_11, "field 'mTypePark11' and method 'onClick'");
    target.mTypePark11 = finder.castView(view, R.id.type_park_11, "field 'mTypePark11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button gets only a listener and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled and the click listeners stay on the views. onClick must therefore
   * not be reached after unbind, since its branches call methods on these fields.
   */
  @Override public void unbind(T target) {
    target.mTypePark1 = null;
    target.mTypePark2 = null;
    target.mTypePark3 = null;
    target.mTypePark4 = null;
    target.mTypePark5 = null;
    target.mTypePark6 = null;
    target.mTypePark7 = null;
    target.mTypePark8 = null;
    target.mTypePark9 = null;
    target.mTypePark10 = null;
    target.mTypePark11 = null;
  }
}
