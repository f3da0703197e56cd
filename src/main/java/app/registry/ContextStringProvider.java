/*
 * Contract for producing a string from an Android Context.
 */
package app.registry;

import android.content.Context;

/**
 * 上下文字符串提供者接口。
 */

public interface ContextStringProvider {
    String resolveString(Context context);
}
