/*
 * An ApiCallback that ignores both success data and errors, for calls whose result is not used.
 * The special-HTTP interception inherited from ApiCallback still runs.
 */
package app.network;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.network.core.Call;

public class DefaultCallback<DATA> extends ApiCallback<DATA> {

    public DefaultCallback() {
    }

    public DefaultCallback(Context context) {
        super(context);
    }

    @Override
    public void onBizSuccess(DATA data) {

    }

    @Override
    public void onError(Call<ApiResult<DATA>> call, ErrorInfo errorInfo) {

    }
}
