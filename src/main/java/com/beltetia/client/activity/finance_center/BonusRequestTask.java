package com.beltetia.client.activity.finance_center;

import android.app.Activity;
import com.beltetia.client.bean.finance_center.GetMyBonusResponse;
import com.beltetia.client.task.CrmopBaseTask;
import java.lang.reflect.Type;

/**
 * Loads the signed-in user's bonus (income) for a date range ("startDate", "endDate", "userId"), a page
 * at a time ("pn", "ps").
 */
public class BonusRequestTask extends CrmopBaseTask<GetMyBonusResponse> {

    public BonusRequestTask(Activity activity) {
        super(activity);
    }

    @Override
    public String getRemoteServiceAPIUrl() {
        return "/mobile/finance/bonus/list";
    }

    @Override
    public Type getResultType() {
        return GetMyBonusResponse.class;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return false;
    }

}
