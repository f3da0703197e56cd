/*
 * Gson model of a response listing release plans, each a planId with its planName.
 */
package release.model;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;

import java.util.List;

public class ReleasePlanResponse extends BaseResponse implements IGsonBean {

    @SerializedName("releasePlans")
    public List<PlanInfo> releasePlans;

    public static class PlanInfo {

        /**
         * planId is a long, so ids beyond the int range survive parsing.
         */
        @SerializedName("planId")
        public long planId;

        @SerializedName("planName")
        public String planName;
    }
}
