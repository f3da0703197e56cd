/*
 * Inflates the avatar_hint layout into this FrameLayout and waits for a click on its hint view.
 * The click hides the whole widget and posts an AvatarHintEvent on the default EventBus, carrying
 * the pop-up dialog list last passed to setPopDialogItemList. The field is read at click time, so
 * the list must be set before the user taps; otherwise the event carries null.
 */
package com.lorvonix.app_crm.modules.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.main.homepage.modle.PopDialogItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import bless.AvatarHintEvent;

public class AvatarHint extends FrameLayout {
    public AvatarHint(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AvatarHint(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AvatarHint(@NonNull Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AvatarHint(@NonNull Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Each of the four constructors ends here, so the layout is inflated whether the view is
     * created from code or from XML.
     */
    private void initView(Context context){
        inflate(context, R.layout.avatar_hint, this);

        findViewById(R.id.hint).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                // Like back on the home screen: the pop-up dialogs held back for the hint come next.
                EventBus.getDefault().post(new AvatarHintEvent(0, 0, "", false, popDialogItemList));
            }
        });
    }

    /**
     * Pop-up dialogs that wait until the user has seen the hint.
     */
    public List<PopDialogItem> popDialogItemList;

    /**
     * Only the reference is stored, and the click handler reads the field at the moment it fires.
     */
    public void setPopDialogItemList(List<PopDialogItem> popDialogItemList) {
        this.popDialogItemList = popDialogItemList;
    }
}
