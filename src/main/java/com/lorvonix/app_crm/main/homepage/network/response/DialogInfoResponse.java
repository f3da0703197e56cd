/*
 * Lists the home page popup activities under data. Each ActivityInfo can be checked against the
 * current time with canShow and sorted with compareTo.
 */
package com.lorvonix.app_crm.main.homepage.network.response;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;

import java.util.List;

public class DialogInfoResponse extends BaseResponse {
    public List<ActivityInfo> data;

    public class ActivityInfo implements Comparable<ActivityInfo> {
        public String id;
        public String linkUrl;    // 跳转的地址
        public String imageUrl;   // 图片的地址
        public String title;         // 标题
        public long startTime;
        public long createTime;

        /**
         * True once startTime, in milliseconds since the epoch, is at or before the current time;
         * a startTime of 0 always passes.
         */
        public boolean canShow() {
            return startTime <= System.currentTimeMillis();
        }

        @Override
        public int compareTo(ActivityInfo info) {
            if (info == null) {
                return 1;
            }
            boolean eq = startTime == info.startTime;
            if (eq) {
                return Long.compare(this.createTime, info.createTime);
            }
            return this.startTime <= info.startTime ? -1 : 1;
        }
    }
}
