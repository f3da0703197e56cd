package app.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * helper method for change textview's link click action
 */

public final class LinkTextHelper {

    public interface LinkClickListener {
        void onLinkClick(String url);
    }


    public LinkTextHelper() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * set html text whose links are handled by the listener
     *
     * @param textView         the textview to show the text
     * @param defaultText      default text with link tag
     * @param linkClickListener listener to handle click action
     */
    public static void setLinkText(@NonNull TextView textView,
                                   @NonNull String defaultText,
                                   @NonNull LinkClickListener linkClickListener) {
        textView.setText(Html.fromHtml(defaultText));
        //set text view movement method
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // replace the url spans with click spans
        final CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                LinkClickSpan clickSpan = new LinkClickSpan(url.getURL(), linkClickListener);
                style.setSpan(clickSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        }
    }

    public static class LinkClickSpan extends ClickableSpan {
        public final String url;
        public final LinkClickListener listener;

        public LinkClickSpan(String url, LinkClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onLinkClick(url);
        }
    }
}
