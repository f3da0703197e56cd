package companytask;

import android.app.Activity;
import com.beltetia.client.enterprise.bean.CompanyAdminBean;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Searches the enterprises (company administrators) by "keyWord", a page at a time.
 */
public class CompanyAdminTask extends CrmopBaseTask<CompanyAdminBean> {

    public CompanyAdminTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/company/search";
    }

    @Override
    public Type getResultType() {
        return CompanyAdminBean.class;
    }

}
