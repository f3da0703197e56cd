/*
 * Builds the pieces a dialog is assembled from: a bold title, a main or secondary text body shown
 * either as HTML through HtmlUtils or as plain text, an inline-HTML web view, and a one- or
 * two-button footer. Footer clicks go to whichever listeners the DialogOptions carry, as button
 * index 0 or 1, and then dismiss the dialog only when the options allow it. Text and web views
 * take a ValueCallback2; the web view hands it every navigation URL.
 */
package dialog;

import app.session.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.widget.DialogFactory;
import dialog2.ValueCallback2;
import com.lorvonix.lib.util.DensityUtil;
import text.html.HtmlUtils;

public class DialogViews {
    /**
     * MODE_RICH_TEXT makes createTextView run msg through HtmlUtils with the callback; any other
     * mode value, including MODE_PLAIN_TEXT, sets msg verbatim and ignores the callback.
     */
    public static final int MODE_RICH_TEXT = 0;
    public static final int MODE_PLAIN_TEXT = 1;

    /**
     * options.getButtons() must hold at least one label: with one it goes on the right button,
     * with two index 0 goes left and 1 right, and an empty array throws
     * ArrayIndexOutOfBoundsException in the two-label branch.
     */
    public static View createDoubleButtonView(Context context, final DialogFactory.DialogOptions options, final Dialog dialog, int mode) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_double_button, null);

        // Left button reports index 0, right button index 1
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_btn_left) {
                    // Both listener kinds are optional and independent; when both are set, each
                    // receives the same index.
                    if (null != options.getListener()) {
                        options.getListener().onButtonClick(dialog, 0);
                    }
                    if (null != options.getTextListener()) {
                        options.getTextListener().onDialogClick(dialog, 0);
                    }
                } else if (v.getId() == R.id.dialog_btn_right) {
                    if (null != options.getListener()) {
                        options.getListener().onButtonClick(dialog, 1);
                    }
                    if (null != options.getTextListener()) {
                        options.getTextListener().onDialogClick(dialog, 1);
                    }
                }
                // Dismissal comes after the listeners, so they run while the dialog is still
                // showing; when isEnabled() is false the dialog stays open and a listener has to
                // dismiss it.
                if (options.isEnabled()) {
                    dialog.dismiss();
                }
            }
        };
        TextView leftButton = contentView.findViewById(R.id.dialog_btn_left);
        leftButton.setOnClickListener(clickListener);
        TextView rightButton = contentView.findViewById(R.id.dialog_btn_right);
        rightButton.setOnClickListener(clickListener);

        if (options.getButtons().length == 1) {
            // The divider is hidden with the left button so no stray line sits beside the single
            // remaining button.
            leftButton.setVisibility(View.GONE);
            View verLine = contentView.findViewById(R.id.vertical_line);
            verLine.setVisibility(View.GONE);
            rightButton.setText(options.getButtons()[0]);
        } else {
            leftButton.setText(options.getButtons()[0]);
            rightButton.setText(options.getButtons()[1]);
        }
        // The mode is masked with sDefaultMaxWidth and compared with sDefaultMargin; only on a
        // match does the right button get the positive fill with white text and the left button
        // the dark text color.
        if ((DialogFactory.sDefaultMaxWidth & mode) == DialogFactory.sDefaultMargin) {
            rightButton.setBackgroundColor(context.getResources().getColor(R.color.color_positive));
            rightButton.setTextColor(Color.WHITE);
            leftButton.setTextColor(context.getResources().getColor(R.color.text_333333));
        }
        return contentView;
    }

    public static TextView createContentView(Context context, int mode, String msg, ValueCallback2 callback) {
        // Main body text is 16sp in the text_333333 color.
        return createTextView(context, mode, 16, R.color.text_333333, msg, callback);
    }

    public static TextView createSubContentView(Context context, int mode, String msg, ValueCallback2 callback) {
        // Secondary text is 14sp in the text_999999 color; otherwise it is built exactly like the
        // main body.
        return createTextView(context, mode, 14, R.color.text_999999, msg, callback);
    }

    public static View createTitleView(Context context, String title) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setGravity(Gravity.CENTER);
        // The 60dp height goes through DensityUtil so the title bar keeps its size across screen
        // densities.
        titleView.setHeight(DensityUtil.dip2px(context, 60));
        titleView.setTextColor(context.getResources().getColor(R.color.text_333333));
        return titleView;
    }

    public static TextView createTextView(Context context, int mode, int textSize, int color, String msg, final ValueCallback2 callback) {
        TextView view = new TextView(context);
        // Text taller than 320dp is cut to that height and scrolls inside the view instead of
        // growing the dialog.
        view.setMaxHeight(DensityUtil.dip2px(context, 320));
        view.setTextSize(textSize);
        view.setTextColor(context.getResources().getColor(color));
        if (mode == MODE_RICH_TEXT) {
            view.setText(HtmlUtils.htmlWithLinkHandler(msg, view, callback));
        } else {
            view.setText(msg);
        }
        view.setVerticalScrollBarEnabled(true);
        view.setMovementMethod(ScrollingMovementMethod.getInstance());
        // This call replaces the scrolling method set just before; LinkMovementMethod extends
        // ScrollingMovementMethod, so the body still scrolls and link spans also receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight keeps a tapped link from flashing a selection background.
        view.setHighlightColor(0x00);
        return view;
    }


    public static WebView createWebView(Context context, String msg, final ValueCallback2 callback) {
        WebView view = new WebView(context);
        view.clearHistory();
        // With a null base URL the HTML is loaded as inline data decoded as UTF-8.
        view.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
        // Links are handed to the callback instead of being loaded in the view
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (callback != null) {
                    callback.onValue(url);
                }
                // Returning true tells the WebView the URL is handled, so the page never
                // navigates, even when callback is null and the tap is simply dropped.
                return true;
            }
        });
        return view;
    }
}
