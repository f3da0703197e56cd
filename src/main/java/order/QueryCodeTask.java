/*
 * Describes a secured request to /cp/m/queryCode.do on the UOMS_MNG host, with the reply parsed as
 * PayInfo. The base task is built from the calling Activity and runs without a progress dialog.
 */
package order;

import android.app.Activity;

import com.solnorix.transaction.model.PayInfo;

import app.host.HostProvider;
import app.task.BaseHttpTask;

import java.lang.reflect.Type;

public class QueryCodeTask extends BaseHttpTask<PayInfo> {

    /**
     * Public so that other code can refer to the same path.
     */
    public static final String QUERY_CODE_PATH = "/cp/m/queryCode.do";

    public QueryCodeTask(Activity activity) {
        super(activity);
    }

    @Override
    public HostProvider.HostType getHostType() {
        return HostProvider.HostType.UOMS_MNG;
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return QUERY_CODE_PATH;
    }

    @Override
    public Type getResultType() {
        return PayInfo.class;
    }

    @Override
    public boolean isSecuredAction() {
        return true;
    }

    @Override
    public boolean isShowProgressDialog() {
        return false;
    }

}
