package com.solnorix.admin.commons.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Keeps the last accepted text and restores it whenever an insertion of two or more chars contains
 * a char outside the accepted ranges.
 */
public class ContainsEmojiEditText extends EditText {
    public ContainsEmojiEditText(Context context) {
        super(context);
        initEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEmojiFilter();
    }

    // 当前编辑框中最新的合法输入
    public String lastText;
    // 光标选择位置
    public int lastSelection;
    // 是否在文本发生变化时,将新文本变为旧文本
    public boolean replacing;

    private void initEmojiFilter() {
        lastSelection = getSelectionEnd();
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Skips snapshots while the restoring setText is running, so lastText stays the
                // text from before the rejected insert.
                if (replacing) {
                    return;
                }
                // 记录光标选择位置
                lastSelection = getSelectionEnd();
                lastText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (replacing) {
                    // The restoring setText re-enters here; clearing the flag now lets the next
                    // user edit be checked again.
                    replacing = false;
                    return;
                }
                // 只针对输入起作用
                if (before != 0) {
                    return;
                }
                // 只对数量不小于2的长文本起作用
                if (count < 2) {
                    return;
                }
                // Takes the inserted range from start, where the change was made.
                CharSequence temp = charSequence.subSequence(start, start + count);
                if (containsEmoji(temp.toString())) {
                    // Set before setText so its nested watcher callbacks return early instead of
                    // checking the restored text.
                    replacing = true;
                    setText(lastText);
                    Editable editable = getText();
                    if (editable instanceof Spannable) {
                        // The cursor goes to the end of the restored text, not back to the old
                        // selection.
                        Selection.setSelection(editable, editable.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 检测是否有Emoji 特殊字符
     *
     * @param text 需要检查的文字
     * @return 是否有Emoji 特殊字符
     */
    public boolean containsEmoji(String text) {
        // Checks char by char. A surrogate half (0xD800–0xDFFF) falls outside every range, so any
        // character above the Basic Multilingual Plane, such as many emoji, makes this return
        // true.
        int len = text.length();
        for (int i = 0; i < len; i++) {
            if (!isValidChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean isValidChar(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
