/*
 * Gson model of combinations, each with combId, remarks, publishingPlan and a list of biz and
 * version pairs; with no @SerializedName, the keys match the field names.
 */
package release.model;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;

import java.util.List;

public class ComboListResponse extends BaseResponse implements IGsonBean {

    public List<CombInfo> list;

    public static class CombInfo implements IGsonBean {
        public String combId;
        public String remarks;
        public String publishingPlan;
        public List<CombBizInfo> bizList;

        public static class CombBizInfo implements IGsonBean {
            public String biz;
            public String version;
        }
    }
}
