/*
 * Gson-mapped package descriptor with biz, version, checksum, download URL, hidden flag and size,
 * plus a completeness check.
 */
package xray.model;

import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;

import app.text.ViewUtils;

public class PackageInfo2 implements IGsonBean {
    public String biz;
    public String version;
    public String md5;
    public String url;
    public boolean hidden;
    public float packageSize;

    /**
     * Only biz and version must be non-empty; md5, url and size are not checked.
     */
    public boolean valid() {
        return !ViewUtils.isEmpty(biz) && !ViewUtils.isEmpty(version);
    }
}
