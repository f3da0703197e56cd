/*
 * Result of an x-ray upgrade check: status, whether an update is needed, and total size against
 * downloaded size. toString prints all four fields.
 */
package app.xray.upgrade;

public class XRayCheckUpgradeModel {
    /**
     * x-ray 检测状态
     */
    public int status;

    /**
     * 是否需要更新
     */
    public boolean needUpdate;

    /**
     * 需要更新的总大小
     */
    public float totalSize;

    /**
     * 已下载文件大小
     */
    public float currentLoadingSize;

    @Override
    public String toString() {
        return "XRayCheckUpgradeModel{" +
                "status=" + status +
                ", needUpdate=" + needUpdate +
                ", totalSize=" + totalSize +
                ", currentLoadingSize=" + currentLoadingSize +
                '}';
    }
}
