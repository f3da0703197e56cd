package app.util2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * A wrapper of SpannableStringBuilder
 */
public class SpanBuilder extends SpannableStringBuilder {

    // 默认的span flag
    public int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * Create an empty SpanBuilder
     */
    public SpanBuilder() {
        super("");
    }

    /**
     * Create a SpanBuilder with initial text content
     * @param text initial text
     */
    public SpanBuilder(CharSequence text) {
        super(text);
    }

    /**
     * Create a SpanBuilder with initial text content and style
     * @param text initial text
     * @param span style
     */
    public SpanBuilder(CharSequence text, Object span) {
        super(text);
        applySpan(span, 0, text.length());
    }

    /**
     * Create a SpanBuilder with initial text content and styles
     * @param text initial text 
     * @param spans styles
     */
    public SpanBuilder(CharSequence text, Object... spans) {
        super(text);
        // Every span covers the whole initial text.
        for (Object span : spans) applySpan(span, 0, length());
    }

    /**
     * Apply current flag to given style
     * @param span style
     * @param start start index
     * @param end end index
     */
    private void applySpan(Object span, int start, int end) {
        // Uses the flags current at apply time; a later setFlags does not change spans already
        // set.
        setSpan(span, start, end, flags);
    }

    /**
     * Supplies a new span object for each match found by highlightAll.
     */
    public interface SpanFactory {
        Object create();
    }

    /**
     * Set the flag used for styles applied afterwards
     * @param flags span flag
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }
    
    /**
     * Apply given style to entire text
     * @param text text
     * @param span style
     * @return SpannableString
     */
    public static SpannableString spanOf(CharSequence text, Object span) {
        SpannableString ss = new SpannableString(text);
        // The static helpers always use SPAN_EXCLUSIVE_EXCLUSIVE, regardless of any builder's
        // flags.
        ss.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Apply given styles to entire text
     * @param text text
     * @param spans styles
     * @return SpannableString
     */
    public static SpannableString spanAll(CharSequence text, Object... spans) {
        SpannableString ss = new SpannableString(text);
        for (Object span : spans) {
            ss.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Append text
     * @param text
     * @return SpanBuilder self
     */
    @Override
    public SpanBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    /**
     * Append an image span followed by text
     * @param text the text displayed after the image
     * @param span
     * @return SpanBuilder self
     */
    public SpanBuilder appendImage(CharSequence text, ImageSpan span) {
        // An ImageSpan needs a character to draw over, so the dot placeholder is shown as the
        // image.
        String mark = ".";
        text = mark + text;
        append(text);
        // Example: length 10 before, "ab" becomes ".ab", length 13; the image covers 10 to 11
        // only.
        applySpan(span, length() - text.length(), length() - text.length() + mark.length());
        return this;
    }

    /**
     * @deprecated Append text only
     * @param text
     * @return SpanBuilder self
     */
    @Deprecated
    public SpanBuilder appendText(CharSequence text) {
        append(text);
        return this;
    }

    /**
     * Append text and apply given style on appended text
     * @param text
     * @param span
     * @return SpanBuilder self
     */
    public SpanBuilder appendSpan(CharSequence text, Object span) {
        append(text);
        // Offsets are taken after append, so the span covers exactly the appended characters.
        applySpan(span, length() - text.length(), length());
        return this;
    }

    /**
     * Append text and apply given styles on appended text
     * @param text
     * @return SpanBuilder self
     */
    public SpanBuilder appendSpans(CharSequence text, Object... spans) {
        append(text);
        for (Object span : spans) {
            applySpan(span, length() - text.length(), length());
        }
        return this;
    }

    /**
     * Apply a style created by the factory to every occurrence of text
     * @param text
     * @param factory
     * @return SpanBuilder self
     */
    public SpanBuilder highlightAll(
            CharSequence text, 
            SpanFactory factory) {
        // Searches the whole built text, including earlier content. Matches do not overlap: "aa"
        // in "aaa" matches once, at 0.
        if (text.length() == 0) return this;
        for (int index = 0; index != -1;) {
            index = this.toString().indexOf(text.toString(), index); 
            if (index != -1) {
                // A fresh span per match is needed because setting the same object again moves it
                // instead of adding a copy.
                applySpan(factory.create(), index, index + text.length());
                index += text.length();
            }
        }
        return this;
    }

}
