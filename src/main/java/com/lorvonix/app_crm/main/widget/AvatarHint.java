/*
 * A frame layout that inflates the avatar_hint layout into itself and hides itself completely
 * (GONE) once its child with id hint is tapped; every constructor ends in that same setup step.
 */
package com.lorvonix.app_crm.main.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvonix.app_crm.R;

public class AvatarHint extends FrameLayout {

    public AvatarHint(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AvatarHint(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AvatarHint(@NonNull Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AvatarHint(@NonNull Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflating with this as the root makes the layout's views direct children of this frame. The
     * listener hides the whole AvatarHint, not just the tapped child, and nothing here shows it
     * again.
     */
    private void initView(Context context) {
        inflate(context, R.layout.avatar_hint, this);
        findViewById(R.id.hint).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }
}
