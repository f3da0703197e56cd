package com.lorvonix.app_crm.modules.main.homepage.network.response;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.util.List;

public class DialogInfoResponse extends BaseResponse{
    public List<ActivityInfo> data;

    /**
     * Sorted by startTime ascending. When startTime is equal, the earlier createTime comes first.
     */
    public class ActivityInfo implements Comparable<ActivityInfo>{
        public String id;
        public String imageUrl;
        public String title;
        public String linkUrl;
        public long createTime;
        public long startTime;
        //是否满足弹窗
        public boolean canShow(){
            // Both values are epoch milliseconds. An entry is shown once its startTime is not
            // later than the device clock.
            return startTime <= System.currentTimeMillis();
        }
        @Override
        public int compareTo(ActivityInfo activityInfo) {
            // A null argument puts this entry after it.
            if (activityInfo == null) {
                return 1;
            }
            boolean isSameStartTime = startTime == activityInfo.startTime;
            return isSameStartTime
                    ? Long.compare(createTime, activityInfo.createTime)
                    : Long.compare(startTime, activityInfo.startTime);
        }
    }


}
