/*
 * ApiCallback whose success and error hooks do nothing, for requests whose outcome needs no
 * handling here. The Context constructor still attaches an ApiErrorHandler.
 */
package network;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.network.core.Call;

public class DefaultApiCallback<DATA> extends ApiCallback<DATA> {

    public DefaultApiCallback() {
        super();
    }

    public DefaultApiCallback(Context context) {
        super(context);
    }

    @Override
    public void onError(Call<ApiResponse<DATA>> call, ErrorInfo errorInfo) {

    }

    @Override
    public void onBizSuccess(DATA data) {

    }
}
