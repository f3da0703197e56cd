/*
 * Turns an HTML string into a Spanned for a TextView and loads images through an HtmlImageGetter
 * bound to that view. Every link span is replaced with a clickable span that sends the link's URL
 * to a callback and is drawn in a fixed blue without underline. The two methods run the same steps
 * and differ only in the callback they call. API 24 and up use the legacy-mode overload, older
 * versions the older one. Any exception yields a spannable with failure text and the exception
 * message instead of being thrown.
 */
package text.html;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.widget.DialogFactory.DialogListener;

import dialog2.ValueCallback2;

import htmlimage.HtmlImageGetter;

public class HtmlUtils {


    /**
     * 指定图片加载的加载对象，不建议使用，直接用{@link #htmlWithLinkHandler} 这个即可
     */
    @Deprecated
    public static Spanned htmlWithLinkCallback(String source, TextView res, final DialogListener dialogListener) {

        System.currentTimeMillis();
        SpannableStringBuilder spannable;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The cast is needed for setSpan and removeSpan. If it fails, the
                // ClassCastException is caught below like any parse error.
                spannable = (SpannableStringBuilder) Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, new HtmlImageGetter(res), null);
            } else {
                spannable = (SpannableStringBuilder) Html.fromHtml(source, new HtmlImageGetter(res), null);
            }

            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            if (null != urlSpans) {
                // The clickable span takes the link's exact start and end before the URLSpan is
                // removed, so the original span, itself a ClickableSpan, no longer handles the
                // tap.
                for (final URLSpan span : urlSpans) {
                    ClickableSpan clickable = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // With a null listener the links are still restyled, but a tap does
                            // nothing.
                            if (dialogListener != null) {
                                dialogListener.onInput(span.getURL());

                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#4078C0"));
                            //去掉下划线
                            ds.setUnderlineText(false);
                        }
                    };
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted
                    // at its edges.
                    spannable.setSpan(clickable, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.removeSpan(span);
                }
            }

        } catch (Exception exception) {
            // The view then shows this error text instead of the HTML, with no link handlers.
            spannable = new SpannableStringBuilder("解析失败： " + exception.getMessage());


        }


        return spannable;
    }

    /**
     * @param res            加载的容器
     */
    public static Spanned htmlWithLinkHandler(String source, TextView res, final ValueCallback2 dialogListener) {

        System.currentTimeMillis();
        SpannableStringBuilder spannable;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spannable = (SpannableStringBuilder) Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, new HtmlImageGetter(res), null);
            } else {
                spannable = (SpannableStringBuilder) Html.fromHtml(source, new HtmlImageGetter(res), null);
            }

            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            if (null != urlSpans) {
                for (final URLSpan span : urlSpans) {
                    ClickableSpan clickable = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View v) {
                            if (dialogListener != null) {

                                dialogListener.onValue(span.getURL());
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#4078C0"));
                            //去掉下划线
                            ds.setUnderlineText(false);
                        }
                    };
                    spannable.setSpan(clickable, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.removeSpan(span);
                }
            }

        } catch (Exception exception) {
            spannable = new SpannableStringBuilder("解析失败： " + exception.getMessage());


        }


        return spannable;
    }

}
