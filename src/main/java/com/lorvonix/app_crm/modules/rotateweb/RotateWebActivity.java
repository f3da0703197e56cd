/*
 * A WebActivity that is launched through intents carrying url, title and debugable extras. These
 * intents are built either by the static intent method or by the Builder, whose static accessors
 * feed the same values into that method. After the parent's onCreate, the activity applies
 * ThemeUtil's theme and then StatusBarHelper.
 */
package com.lorvonix.app_crm.modules.rotateweb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentadex.logisitcs.websdk.WebUI;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.fentadex.logisitcs.websdk.utils.ThemeUtil;

import app.support.StatusBarHelper;

public class RotateWebActivity extends WebActivity {

    public static class Builder {
        public Context context;
        public String url;
        public String title = "";
        /**
         * Read once, when the Builder is created; title defaults to empty and url to null unless
         * they are set.
         */
        public boolean debugable = WebUI.isDebug();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Plain field reads that intent(Builder) uses to fill the intent.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static boolean isDebugable(Builder builder) {
            return builder.debugable;
        }

        public Builder setDebugable(boolean debugable) {
            this.debugable = debugable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Intent createIntent() {
            return intent(this);
        }

        /**
         * No flags are added, so the builder's context should be an Activity, because Android
         * rejects a start from another kind of context unless FLAG_ACTIVITY_NEW_TASK is set.
         */
        @Deprecated
        public void start() {
            this.context.startActivity(intent(this));
        }
    }

    @NonNull
    public static Intent intent(Builder builder) {
        return intent(Builder.getContext(builder),
                Builder.getUrl(builder),
                Builder.getTitle(builder),
                Builder.isDebugable(builder));
    }

    public static Builder makeBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeUtil.setTheme(this);

        StatusBarHelper.apply(true, this);
    }

    /**
     * Every entry point ends here, so the extras are always the same three keys; a null url or
     * title is stored as a null extra.
     */
    public static Intent intent(Context context, String url, String title, boolean debug) {
        Intent intent = new Intent(context, RotateWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("debugable", debug);
        return intent;
    }
}
