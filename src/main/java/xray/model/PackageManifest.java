/*
 * Gson-mapped build manifest for a package. It holds version, name, type, build machine and time,
 * builder and author. Git details include a commit log, and the content section holds the script
 * patch and bundle paths.
 */
package xray.model;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;

import java.util.List;

public class PackageManifest implements IGsonBean {
    public String version;
    public String name;
    public String packageType;
    public String buildeMachine;

    /**
     * Read and written under the key "buildeDate", so this field may be renamed freely but the
     * annotation value must keep matching the JSON.
     */
    @SerializedName("buildeDate")
    public String buildeTime;

    public String builder; // 构建者
    public String author;
    public GitInfo git;
    public PackageContent packageContent;

    public static class GitInfo implements IGsonBean {
        public String commit;
        public String tag;
        public String branch;
        public List<CommitLog> log;

        public static class CommitLog implements IGsonBean {
            public String commit;
            public String author;
            public String date;
            public String comment;
        }
    }

    public static class PackageContent implements IGsonBean {
        public String jsPatchPath;
        public String jsbundlePath;
    }
}
