/*
 * Business callback that keeps a Context as its tag and fixes isBizHandled to true.
 */
package network.callback;

import android.content.Context;

public abstract class ContextBizCallback<T> extends BizResponseCallback<T> {

    public ContextBizCallback(Context context) {
        super(context);
    }

    @Override
    public final boolean isBizHandled() {
        return true;
    }
}
