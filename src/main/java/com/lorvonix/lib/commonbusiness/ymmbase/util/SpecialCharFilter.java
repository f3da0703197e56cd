/*
 * Filters typed or pasted text, dropping surrogate halves, control characters other than newline,
 * and characters of type OTHER_SYMBOL.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps out emoji and other characters outside the basic plane, and control characters. */
public class SpecialCharFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean bad = Character.isSurrogate(c) || (Character.isISOControl(c) && c != '\n')
                    || Character.getType(c) == Character.OTHER_SYMBOL;
            // The copy starts only at the first rejected character; nothing is built until then.
            if (bad && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!bad && kept != null) {
                kept.append(c);
            }
        }
        // Null tells the edit to keep the source as it is; "a😀b" instead yields "ab".
        return kept;
    }
}
