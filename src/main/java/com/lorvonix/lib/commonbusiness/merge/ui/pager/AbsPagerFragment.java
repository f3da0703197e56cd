package com.lorvonix.lib.commonbusiness.merge.ui.pager;

import androidx.fragment.app.Fragment;

/**
 * A page of a view pager that learns when it is shown: onPresent each time it comes into view
 * (resumed and visible), onFirstLoaded before that the first time, so a page loads its data only
 * once it is looked at.
 */
public abstract class AbsPagerFragment extends Fragment {
    private boolean firstLoaded;

    public void onFirstLoaded() {
    }

    public void onPresent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            present();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            present();
        }
    }

    private void present() {
        if (!firstLoaded) {
            firstLoaded = true;
            onFirstLoaded();
        }
        onPresent();
    }
}
