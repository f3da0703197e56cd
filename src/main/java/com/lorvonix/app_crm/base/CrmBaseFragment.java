/*
 * Fragment counterpart of CrmBaseActivity's call tracking: managers passed to submit or
 * addLifecycleListener are cancelled in onStop and the list is then emptied.
 */
package com.lorvonix.app_crm.base;

import androidx.fragment.app.Fragment;

import network.call.CallManager;

import eh.CallCanceller;
import eh.ListenerHost;

import java.util.concurrent.CopyOnWriteArrayList;

public class CrmBaseFragment extends Fragment implements ListenerHost {

    public final CopyOnWriteArrayList<CallCanceller> mLifecycleListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addLifecycleListener(CallCanceller listener) {
        mLifecycleListeners.add(listener);
    }

    public boolean isActive() {
        // Counts as active while attached to an activity that is not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelled calls are dropped, so work started after a restart must be submitted again.
        for (CallCanceller canceller : mLifecycleListeners) {
            canceller.cancel();
        }
        mLifecycleListeners.clear();
    }

    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void removeLifecycleListener(CallCanceller listener) {
        mLifecycleListeners.remove(listener);
    }

    public CallManager submit(CallManager manager) {
        addLifecycleListener(manager);
        return manager;
    }
}
