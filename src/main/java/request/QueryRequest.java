package request;

import java.util.List;
import java.util.Map;

/**
 * Body of the XRay release query: which business packages of each project this device holds
 * (local, preset, installed and pre-downloaded), who asks, and the debug auto-release ids.
 */
public class QueryRequest {
    public List<String> cpIdList;
    public List<String> stableCpIdList;
    public long releasePlanId;
    public long autoReleaseCombId;
    public String userId;
    public boolean active;
    public boolean checkRollbackOnly;
    public List<ProjectEntry> projectList;
    public List<ProjectEntry> presetProjectList;
    public List<ProjectEntry> stableCpProjectList;
    public Map<String, List<String>> existVers;

    public static class ProjectEntry {
        public String project;
        public List<BizDetail> localBizDetailList;

        public static class BizDetail {
            public String biz;
            public String version;
            public String combId;
            public String url;
            public String md5;
            public float packageSize;
        }
    }
}
