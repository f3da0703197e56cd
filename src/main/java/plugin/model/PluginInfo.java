/*
 * Mutable holder for a plugin's package name, version name and file name.
 */
package plugin.model;

public class PluginInfo {
    public String versionName;
    public String fileName;
    public String packageName;

    /**
     * Arguments come as package, version, file name, which differs from the field order; swapping
     * the two strings silently mislabels them.
     */
    public PluginInfo(String pkgName, String versionName, String fileName) {
        this.versionName = versionName;
        this.fileName = fileName;
        this.packageName = pkgName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // The labels carry an m prefix that the fields do not have, so the printed text differs
        // from the field names.
        return "PluginInfo{" +
                "mVersionName='" + versionName + '\'' +
                ", mFileName='" + fileName + '\'' +
                ", mPackageName='" + packageName + '\'' +
                '}';
    }
}
