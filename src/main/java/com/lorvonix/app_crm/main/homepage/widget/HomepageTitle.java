/*
 * Title bar view that inflates its own layout and sends taps on the mail, scan and (once shown)
 * search children to one listener, passing the tapped child so the listener can tell them apart by
 * view. It also shows an unread badge next to the mail icon: setUnreadCount picks the badge text
 * and width, and layoutBadge resizes the badge and shifts the icon to fit. The title text's width
 * is recorded once, after its first layout pass.
 */
package com.lorvonix.app_crm.main.homepage.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.lorvonix.lib.util.DensityUtil;

public class HomepageTitle extends RelativeLayout {

    /**
     * Single receiver for all title taps. While it is null, taps do nothing. It can be set before
     * or after inflation because each handler reads it at click time.
     */
    private OnClickListener titleClickListener;

    // 包裹控件宽度
    private int titleWidth = 0;

    public HomepageTitle(Context context) {
        super(context);
        initViews(context);
    }

    public HomepageTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomepageTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HomepageTitle(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.homepage_title, this);
        findViewById(R.id.inner_mail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onClick(v);
                }
            }
        });
        // Final so the anonymous handler can pass this exact view on. The mail handler passes the
        // clicked view v instead, which is the mail container itself.
        final View scanView = findViewById(R.id.scan);
        scanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onClick(scanView);
                }
            }
        });
        final TextView titleTextView = findViewById(R.id.titlebar_title);
        // The width is zero until layout. This listener waits for the first global layout, removes
        // itself so it runs only once, and then stores the measured width.
        titleTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleWidth = titleTextView.getWidth();
            }
        });
    }

    /**
     * Search stays hidden until this is called. Each call makes it visible and installs a new
     * handler that passes the search view to the title listener.
     */
    public void showSearch() {
        final View searchView = findViewById(R.id.search);
        searchView.setVisibility(VISIBLE);
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onClick(searchView);
                }
            }
        });
    }

    /**
     * Counts 1 to 99 show the number in a 16dp-wide badge, 100 and above show "99+" in a 28dp-wide
     * badge, and zero or negative hides the badge. For example, 7 gives "7" at 16dp and 250 gives
     * "99+" at 28dp. While a badge shows, the mail container gets 8dp of bottom padding; otherwise
     * its padding is cleared.
     */
    public void setUnreadCount(int unreadCount) {
        final ImageView imageView = findViewById(R.id.icon_message);
        final TextView textView = findViewById(R.id.unread_tv);
        final LinearLayout innerMail = findViewById(R.id.inner_mail);
        final RelativeLayout.LayoutParams innerMailLayoutParams = (LayoutParams) innerMail
                .getLayoutParams();
        if (unreadCount > 0) {
            textView.setText(String.valueOf(unreadCount));
            textView.setVisibility(VISIBLE);
            if (unreadCount < 100) {
                textView.setText(String.valueOf(unreadCount));
                layoutBadge(imageView, textView, DensityUtil.dip2px(getContext(), 16));
            } else {
                textView.setText(String.valueOf("99+"));
                layoutBadge(imageView, textView, DensityUtil.dip2px(getContext(), 28));
            }
            innerMail.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 8));

        } else {
            textView.setVisibility(GONE);
            // Width 0 makes layoutBadge reset only the icon's top margin and leaves the hidden
            // badge's params as they were.
            layoutBadge(imageView, textView, 0);
            innerMail.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Both views' params are cast to LinearLayout.LayoutParams, so both must sit directly inside a
     * LinearLayout in the layout. A positive width sets the badge to that width and 16dp high,
     * pulls it left by half its width so it overlaps the icon, and pushes the icon down by half
     * the badge height. For example, a 28dp badge gets a -14dp left margin and the icon an 8dp top
     * margin.
     */
    private void layoutBadge(ImageView iconMessage, TextView unreadTv, int width) {
        if (width > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) unreadTv
                    .getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = DensityUtil.dip2px(getContext(), 16);
            layoutParams.leftMargin = -(width / 2);
            unreadTv.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams iconMailLayoutParams = (LinearLayout.LayoutParams) iconMessage
                    .getLayoutParams();
            iconMailLayoutParams.topMargin = DensityUtil.dip2px(getContext(), 16) / 2;
            iconMessage.setLayoutParams(iconMailLayoutParams);
        } else {
            LinearLayout.LayoutParams iconMailLayoutParams = (LinearLayout.LayoutParams) iconMessage
                    .getLayoutParams();
            iconMailLayoutParams.topMargin = 0;
            iconMessage.setLayoutParams(iconMailLayoutParams);
        }
    }

    public void setTitleOnClickListener(OnClickListener l) {
        this.titleClickListener = l;
    }
}
