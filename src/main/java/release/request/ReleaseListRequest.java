package release.request;

/**
 * Body of the auto-release comb list query (service.ReleasePlanService.getReleaseList): one page of
 * the combs of a release plan, pageSize combs published before the cursor (a release timestamp, 0
 * for the first page).
 */
public class ReleaseListRequest {
    public long taskIndex;
    public long cursor;
    public int pageSize;
    public long releasePlanId;

    public ReleaseListRequest(long taskIndex, long cursor, int pageSize, long releasePlanId) {
        this.taskIndex = taskIndex;
        this.cursor = cursor;
        this.pageSize = pageSize;
        this.releasePlanId = releasePlanId;
    }
}
