package com.fentadex.ymm.widget.statusview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wraps a content view and lays status views (loading, empty, error ...) over it. Each status is
 * made by the provider registered under its key, on first show, and is shown or hidden by key.
 */
public class StatusView extends FrameLayout {

    public final Map<String, DefaultProvider> providers = new LinkedHashMap<>();
    public final Map<String, View> statusViews = new HashMap<>();
    public View contentView;

    public StatusView(Context context) {
        super(context);
    }

    public void show(String key) {
        View view = statusViews.get(key);
        if (view == null) {
            DefaultProvider provider = providers.get(key);
            if (provider == null) {
                return;
            }
            view = provider.getView(this);
            statusViews.put(key, view);
            addView(view);
        }
        view.setVisibility(VISIBLE);
        view.bringToFront();
    }

    public void show(String key, IStatusData data) {
        show(key);
        View view = statusViews.get(key);
        if (view != null) {
            providers.get(key).bindData(view, data);
        }
    }

    public void hide(String key) {
        View view = statusViews.get(key);
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public static class Builder {
        public final Map<String, DefaultProvider> providers = new LinkedHashMap<>();

        public Builder addProvider(DefaultProvider provider) {
            providers.put(provider.getKey(), provider);
            return this;
        }

        /** Puts the content view inside a new StatusView (in its place, if it already has a parent). */
        public StatusView build(View content) {
            StatusView statusView = new StatusView(content.getContext());
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(content);
                parent.removeView(content);
                parent.addView(statusView, index, lp);
            } else if (lp != null) {
                statusView.setLayoutParams(lp);
            }
            statusView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            statusView.contentView = content;
            statusView.providers.putAll(providers);
            return statusView;
        }
    }
}
