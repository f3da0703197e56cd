/*
 * Defines the data binding class for the choose dialog layout: it exposes the cancel button and
 * the container layout, and carries a bindable click-handler variable whose setter a concrete
 * subclass supplies. Every inflate and bind overload ends in a ViewDataBinding helper with the
 * dialog_choose layout id. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.lorvonix.crm_capture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvonix.capture.selector.PictureSelectActivity;

import resources.ResourceIds;

public abstract class DialogChooseBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final LinearLayout llContainer;
    /**
     * Written by the subclass's setButtonClickHandler and read back by getButtonClickHandler; null
     * until a handler is set.
     */
    @Bindable
    public PictureSelectActivity.DialogActionListener mButtonClickHandler;

    public DialogChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnCancel, LinearLayout llContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.llContainer = llContainer;
    }

    public abstract void setButtonClickHandler(
            @Nullable PictureSelectActivity.DialogActionListener buttonClickHandler);

    @Nullable
    public PictureSelectActivity.DialogActionListener getButtonClickHandler() {
        return mButtonClickHandler;
    }

    @NonNull
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload so that the default binding component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding generated for it, typed here
        // as DialogChooseBinding.
        return ViewDataBinding.<DialogChooseBinding>inflateInternal(inflater, ResourceIds.LayoutIds.dialog_choose, root, attachToRoot, component);
    }

    @NonNull
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DialogChooseBinding>inflateInternal(inflater, ResourceIds.LayoutIds.dialog_choose, null, false, component);
    }

    public static DialogChooseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogChooseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding mapper producing a DialogChooseBinding for the
        // dialog_choose layout id.
        return (DialogChooseBinding)bind(component, view, ResourceIds.LayoutIds.dialog_choose);
    }
}
