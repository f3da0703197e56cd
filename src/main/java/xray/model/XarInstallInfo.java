package xray.model;

/**
 * The install record of one installed package version, as the debug screens show it: the md5 of
 * its package, when it was installed, and its channel ("online" for a download, "preInstall" for
 * the preset in assets).
 */
public class XarInstallInfo {
    public String zipMd5;
    public String installTime;
    public String installChannel;

    public XarInstallInfo(String zipMd5, String installTime, String installChannel) {
        this.zipMd5 = zipMd5;
        this.installTime = installTime;
        this.installChannel = installChannel;
    }
}
