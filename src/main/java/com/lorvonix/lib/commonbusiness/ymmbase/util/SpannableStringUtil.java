/*
 * Keeps one growing SpannableStringBuilder and the start index of the most recent piece. Each
 * style call spans from that index to the current end.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/** Builds styled text piece by piece: append a piece, then style that last piece. */
public final class SpannableStringUtil {
    private SpannableStringUtil() {
    }

    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private int start;

        public Builder append(CharSequence piece) {
            // Recorded before appending: after "¥" and then "12", start is 1, so a later
            // setFontSize covers only "12".
            start = text.length();
            // A null piece appends nothing and leaves an empty range, so later styles on it have
            // no visible effect.
            text.append(piece == null ? "" : piece);
            return this;
        }

        public Builder setFontSize(int size, boolean dip) {
            text.setSpan(new AbsoluteSizeSpan(size, dip), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setForegroundColor(int color) {
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return text;
        }
    }
}
