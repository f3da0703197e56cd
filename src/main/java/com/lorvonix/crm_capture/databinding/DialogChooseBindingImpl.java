/*
 * Implements the choose dialog binding. A static table assigns the container and the cancel button
 * to slots 1 and 2 of the array mapBindings fills, with slot 0 the root, and the constructor hands
 * those slots to the base class. A dirty-flag field tracks whether a rebind is pending:
 * invalidateAll sets it and executeBindings clears it, writing no view contents.
 */
package com.lorvonix.crm_capture.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvonix.capture.selector.PictureSelectActivity;

import resources.BindingIds;
import resources.ResourceIds;

public class DialogChooseBindingImpl extends DialogChooseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.ViewIds.ll_container, 1);
        sViewsWithIds.put(ResourceIds.ViewIds.btn_cancel, 2);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public DialogChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public DialogChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag associates this binding with the root.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit set on invalidation, so hasPendingBindings reports true
                // until executeBindings resets the flags to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the buttonClickHandler id is accepted; any other id changes nothing and returns
        // false, and a value of the wrong type fails the cast with ClassCastException.
        if (BindingIds.buttonClickHandler == variableId) {
            setButtonClickHandler((PictureSelectActivity.DialogActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setButtonClickHandler(@Nullable PictureSelectActivity.DialogActionListener ButtonClickHandler) {
        // Only stores the listener: mDirtyFlags is not changed and no rebind is requested.
        this.mButtonClickHandler = ButtonClickHandler;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base class is 0, so no observed field exists whose
        // change could need a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
