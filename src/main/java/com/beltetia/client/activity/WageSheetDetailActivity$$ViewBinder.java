/*
 * Generated ButterKnife binder for WageSheetDetailActivity. bind looks up four views in the layout
 * by ID and assigns them, cast to their types, into the activity's fields. unbind clears those
 * fields again.
 */
package com.beltetia.client.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class WageSheetDetailActivity$$ViewBinder<T extends com.beltetia.client.activity.WageSheetDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is missing, and castView fails if the view has another
    // type. The quoted field name appears in those error messages.
    view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = (ImageView) finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.btnPadHistory, "field 'mHeaderRightButton'");
    target.mHeaderRightButton = (Button) finder.castView(view, R.id.btnPadHistory, "field 'mHeaderRightButton'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mPbLayout'");
    target.mPbLayout = (RelativeLayout) finder.castView(view, R.id.progress_layout, "field 'mPbLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views.
    target.mBackImageView = null;
    target.mHeaderRightButton = null;
    target.mWebView = null;
    target.mPbLayout = null;
  }
}
