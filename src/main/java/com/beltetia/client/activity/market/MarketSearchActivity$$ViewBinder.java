/*
 * Connects MarketSearchActivity's two view fields to their layout views by id: bind looks up each
 * required view and casts it into the target's field, and unbind sets both fields back to null.
 */
package com.beltetia.client.activity.market;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class MarketSearchActivity$$ViewBinder<T extends MarketSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description goes into the error ButterKnife raises when a required view
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.userNameEditText, "field 'mUserNameEditText'");
        target.mUserNameEditText = finder.castView(view, R.id.userNameEditText, "field 'mUserNameEditText'");

        view = finder.findRequiredView(source, R.id.searchButton, "field 'mSearchButton'");
        target.mSearchButton = finder.castView(view, R.id.searchButton, "field 'mSearchButton'");
    }

    @Override
    public void unbind(T target) {
        target.mUserNameEditText = null;
        target.mSearchButton = null;
    }
}
