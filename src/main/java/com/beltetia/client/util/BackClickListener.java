package com.beltetia.client.util;

import android.view.View;

/**
 * A click listener whose subclasses handle the click without the view argument (back buttons,
 * tip rows).
 */
public abstract class BackClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onClick();
    }

    protected abstract void onClick();
}
