/*
 * Shows an avatar image with an authentication badge on top of it. The badge is either an image or
 * a text tag, and at most one of the two is visible at a time. The avatar methods load a URL or a
 * resource into ivAvatar through ImageLoader, using center crop, an optional round-corner
 * transform and a default placeholder. Each setter returns the view, so calls can be chained.
 */
package com.fentadex.logistics.common.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvonix.lib.commonbusiness.ymmbase.image.BmpTransformCompat;
import com.lorvonix.lib.loader.ImageLoader;
import com.lorvonix.lib.loader.ImageRequest;

import res.R;

public class UserAuthAvatarView extends RelativeLayout {
    public ImageView ivAuth;
    public TextView ivAuthTag;
    public ImageView ivAvatar;

    public enum UserAvatarShape {
        ROUND,
        RECT
    }

    public UserAuthAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_auth_avatar, this);
        ivAuth = findViewById(R.id.iv_auth);
        ivAuthTag = findViewById(R.id.tag_auth);
        ivAvatar = findViewById(R.id.iv_avatar);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The badge is sized from the smaller side so that it stays square in a non-square view: a
        // 120x80 view gives size 80 and a 40x40 auth icon. The params object is changed in place,
        // with no setLayoutParams call.
        int size = Math.min(w, h);
        ViewGroup.LayoutParams params = ivAuth.getLayoutParams();
        params.height = params.width = size / 2;
    }

    public UserAuthAvatarView rectAvatar(String url) {
        return avatar(url, UserAvatarShape.RECT);
    }

    public UserAuthAvatarView rectAvatar(int resId) {
        return avatar(resId, UserAvatarShape.RECT);
    }

    public UserAuthAvatarView roundAvatar(String url) {
        return avatar(url, UserAvatarShape.ROUND);
    }

    public UserAuthAvatarView roundAvatar(int resId) {
        return avatar(resId, UserAvatarShape.ROUND);
    }

    public UserAuthAvatarView avatar(String url, UserAvatarShape shape) {
        ImageRequest.Builder builder = ImageLoader.with(getContext())
                .load(url)
                .centerCrop();
        // Only ROUND adds a transform, and RECT falls out of the switch with the plain center
        // crop. The URL variant rounds with 2, while the resource variant below uses 5.
        switch (shape) {
            case ROUND:
                builder.transform(BmpTransformCompat
                        .RoundCorner(getContext(), 2));
        }
        // into() starts the request, so the transform and the placeholder must be set on the
        // builder before it.
        builder.placeHolder(ContextCompat.
                getDrawable(getContext(), R.drawable.icon_avatar_default))
                .into(ivAvatar);
        return this;
    }

    public UserAuthAvatarView avatar(int resId, UserAvatarShape shape) {
        ImageRequest.Builder builder = ImageLoader.with(getContext())
                .load(resId)
                .centerCrop();
        switch (shape) {
            case ROUND:
                builder.transform(BmpTransformCompat
                        .RoundCorner(getContext(), 5));
        }
        builder.placeHolder(ContextCompat.
                getDrawable(getContext(), R.drawable.icon_avatar_default))
                .into(ivAvatar);
        return this;
    }

    /**
     * showAuth and showTagAuth keep the image badge and the tag mutually exclusive. Showing one
     * always hides the other, and passing false hides both.
     */
    public UserAuthAvatarView showAuth(boolean isShow) {
        if (isShow) {
            ivAuth.setVisibility(VISIBLE);
            ivAuthTag.setVisibility(GONE);
        } else {
            ivAuth.setVisibility(GONE);
            ivAuthTag.setVisibility(GONE);
        }
        return this;
    }

    public UserAuthAvatarView showTagAuth(boolean isShow) {
        if (isShow) {
            ivAuthTag.setVisibility(VISIBLE);
            ivAuth.setVisibility(GONE);
        } else {
            ivAuthTag.setVisibility(GONE);
            ivAuth.setVisibility(GONE);
        }
        return this;
    }
}
