/*
 * Binds eleven views of a BusinessFragment's layout to the fragment's fields and later clears
 * them. bind looks each view up by resource id through the ButterKnife Finder, which throws with
 * the quoted field description if a required view is absent, then casts it to the field's declared
 * type. unbind sets the same eleven fields back to null, so the fragment stops holding its views
 * once they are unbound.
 */
package com.beltetia.client.function.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnorix.widget.WrapHeightGridView;
import com.lorvonix.app_crm.R;

/**
 * Keeps the lookups that ButterKnife would otherwise do by hand for each annotated field of the
 * fragment.
 */
public class BusinessFragment$$ViewBinder<T extends BusinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find is paired with a cast of that same id, so
    // the pair must be kept together when a binding is added or removed.
    View view;
    // source is the root the Finder searches; the string is only used in the error raised when the
    // id is not found or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.et_search_normal, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search_normal, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'mRlMessage'");
    target.mRlMessage = finder.castView(view, R.id.rl_message, "field 'mRlMessage'");
    view = finder.findRequiredView(source, R.id.iv_message_tip, "field 'mIvTip'");
    target.mIvTip = finder.castView(view, R.id.iv_message_tip, "field 'mIvTip'");
    view = finder.findRequiredView(source, R.id.gv_title, "field 'mGvTitle'");
    target.mGvTitle = finder.castView(view, R.id.gv_title, "field 'mGvTitle'");
    view = finder.findRequiredView(source, R.id.gv_functions, "field 'mGvFunctions'");
    target.mGvFunctions = finder.castView(view, R.id.gv_functions, "field 'mGvFunctions'");
    view = finder.findRequiredView(source, R.id.rv_functions, "field 'mRvFunctions'");
    target.mRvFunctions = finder.castView(view, R.id.rv_functions, "field 'mRvFunctions'");
    view = finder.findRequiredView(source, R.id.ll_location_failed_hint, "field 'mLlLocationFailedHint'");
    target.mLlLocationFailedHint = finder.castView(view, R.id.ll_location_failed_hint, "field 'mLlLocationFailedHint'");
    view = finder.findRequiredView(source, R.id.srl_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.srl_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
    // The mLlBussiness field is filled from the ll_recycler_view id, so that id's view type must
    // match the field's type.
    view = finder.findRequiredView(source, R.id.ll_recycler_view, "field 'mLlBussiness'");
    target.mLlBussiness = finder.castView(view, R.id.ll_recycler_view, "field 'mLlBussiness'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here; a binding added to bind needs a matching null
    // here, or the fragment keeps a reference to that view.
    target.mTvLocation = null;
    target.mEtSearch = null;
    target.mRlMessage = null;
    target.mIvTip = null;
    target.mGvTitle = null;
    target.mGvFunctions = null;
    target.mRvFunctions = null;
    target.mLlLocationFailedHint = null;
    target.mSwipeRefreshLayout = null;
    target.mLlTitle = null;
    target.mLlBussiness = null;
  }
}
