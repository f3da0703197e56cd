/*
 * Binds an Item to its GIF badge and duration label and sends clicks on the thumbnail or the check
 * mark to one listener together with the bound item. Loading the thumbnail image and setting the
 * check state are left to the caller through the setters. The caller must call setCountable before
 * setChecked or setCheckedNum, because CheckView throws when the mode does not match.
 */
package com.lorvonix.capture.picturelibrary.internal.ui.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.lorvonix.capture.picturelibrary.internal.entity.Item;

/**
 * One cell of the media grid (layout media_grid_content): the thumbnail, a GIF mark, the video
 * length and the selection mark. Taps on the thumbnail and on the mark go to the listener.
 */
public class MediaGrid extends SquareFrameLayout implements View.OnClickListener {

    /**
     * Implemented by the grid's owner; each call carries the clicked view and the item bound at
     * that time.
     */
    public interface OnMediaGridClickListener {
        void onThumbnailClicked(ImageView thumbnail, Item item);

        void onCheckViewClicked(CheckView checkView, Item item);
    }

    public ImageView mThumbnail;
    public CheckView mCheckView;
    public ImageView mGifTag;
    public TextView mVideoDuration;
    public Item mMedia;
    public OnMediaGridClickListener mListener;

    public MediaGrid(Context context) {
        this(context, null);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this cell, so the children below are its own.
        inflate(context, R.layout.media_grid_content, this);
        mThumbnail = findViewById(R.id.media_thumbnail);
        mCheckView = findViewById(R.id.check_view);
        mGifTag = findViewById(R.id.gif);
        mVideoDuration = findViewById(R.id.video_duration);
        mThumbnail.setOnClickListener(this);
        mCheckView.setOnClickListener(this);
    }

    /**
     * Stores the item for later clicks and updates only the badge and the duration label.
     */
    public void bindMedia(Item item) {
        mMedia = item;
        mGifTag.setVisibility(item.isGif() ? VISIBLE : GONE);
        if (item.isVideo()) {
            mVideoDuration.setVisibility(VISIBLE);
            // Duration is in milliseconds and is shown as elapsed time: 65000 ms becomes 65 s,
            // shown as "01:05".
            mVideoDuration.setText(DateUtils.formatElapsedTime(item.duration / 1000));
        } else {
            mVideoDuration.setVisibility(GONE);
        }
    }

    public Item getMedia() {
        return mMedia;
    }

    /**
     * Must be set before setChecked or setCheckedNum.
     */
    public void setCountable(boolean countable) {
        mCheckView.setCountable(countable);
    }

    public void setCheckEnabled(boolean enabled) {
        mCheckView.setEnabled(enabled);
    }

    public void setCheckedNum(int checkedNum) {
        mCheckView.setCheckedNum(checkedNum);
    }

    public void setChecked(boolean checked) {
        mCheckView.setChecked(checked);
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving before a listener is set or an item is bound are ignored.
        if (mListener == null || mMedia == null) {
            return;
        }
        // Identity compare picks which child was tapped; a click from any other view is ignored.
        if (v == mThumbnail) {
            mListener.onThumbnailClicked(mThumbnail, mMedia);
        } else if (v == mCheckView) {
            mListener.onCheckViewClicked(mCheckView, mMedia);
        }
    }
}
