/*
 * Walks the string by code point and returns it as is when every code point is in 0x20 to 0x7e;
 * otherwise it copies the clean prefix into an okio Buffer and rewrites the rest.
 */
package text;

import okio.Buffer;

/**
 * 将控制字符及非ASCII字符替换为'?'
 */
public final class AsciiSanitizer {
    /**
     * Throws so that the class is used only through its static method.
     */
    public AsciiSanitizer() {
        throw new AssertionError("Don't instance");
    }
    
    public static String sanitize(String input) {
        final int length = input.length();
        for (int i = 0; i < length; ) {
            int codePoint = input.codePointAt(i);
            if (codePoint <= 0x1f || codePoint >= 0x7f) {
                Buffer buffer = new Buffer();
                buffer.writeUtf8(input, 0, i);
                while (i < length) {
                    codePoint = input.codePointAt(i);
                    buffer.writeUtf8CodePoint(
                            (codePoint <= 0x1f || codePoint >= 0x7f) ? '?' : codePoint);
                    // A surrogate pair counts as one code point, so it becomes a single '?'.
                    i += Character.charCount(codePoint);
                }
                return buffer.readUtf8();
            }
            i += Character.charCount(codePoint);
        }
        
        return input;
    }
}
