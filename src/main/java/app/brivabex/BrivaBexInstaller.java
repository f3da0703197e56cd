/*
 * Downloads a diff package zip, checks its MD5, extracts it, then opens, parses and self-checks
 * the extracted content through PackReader. install runs these steps in that order and stops at
 * the first failure, returning false. Each failing step logs and sends a tracking event carrying
 * the project, biz and version. The DiffStats passed in gets the download time and package size,
 * and is flagged when the download fails. Once install has succeeded, getManifest reads the
 * manifest from the same PackReader.
 */
package app.brivabex;

import android.text.TextUtils;

import com.lorvonix.lib.util.FileUtils;
import com.lorvonix.lib.util.MD5Util;

import java.io.File;

import app.version.BizVersion;
import app.base.Logger;
import install.BizDownloader;
import app.download.DownloadResult;
import download.ZipExtractor;
import release.model.CombStatusResponse.BizGroup.BizPackage;
import xray.report.XrayReporter;
import app.monitor.EventTracker;

public class BrivaBexInstaller {

    public static final String TAG = "d";
    public static final int MAX_RETRY = 3;
    public BizPackage info;
    public BizVersion project;
    public DiffStats stats;
    /**
     * Stays null until install gets past unzipping.
     */
    public PackReader pack;

    public BrivaBexInstaller(BizPackage info, BizVersion project, DiffStats stats) {
        this.info = info;
        this.project = project;
        this.stats = stats;
    }

    /**
     * TextUtils.equals compares null-safely. On a mismatch the downloaded file is deleted, so a
     * zip with the wrong hash is not left at the zip path.
     */
    private boolean verifyMd5(String fileMd5, File file) {
        String fileMD5 = MD5Util.getFileMD5(file);
        if (!TextUtils.equals(fileMd5, fileMD5)) {
            // 下载文件md5校验失败
            log("diff pack zip md5 check fail " + fileMd5 + "!=" + fileMD5);
            if (file.exists()) {
                FileUtils.deleteFile(file.getPath());
            }
            EventTracker.getInstance()
                    .setModule("xray")
                    .newEvent()
                    .setName("xray_diff_pack_md5_check_error")
                    .addParam("tag", TAG)
                    .addParam("project", project.getProjectName())
                    .addParam("biz", project.getBizName())
                    .addParam("version", project.getVersion())
                    .track();
            return false;
        }
        log("diff pack zip md5 check success," + fileMD5);
        return true;
    }

    private void log(String log) {
        // Prefixes every message with group, package and version, e.g. "[g-p-1.0] save zip
        // fail:...".
        log = String.format("[%s-%s-%s] ",
                project.getGroup().getName(),
                project.getPackage().getName(),
                project.getVersion()) + log;
        Logger.info(BrivaBexInstaller.class.getSimpleName(), log);
    }

    private boolean downloadZip(File file) {
        long start = System.currentTimeMillis();
        BizDownloader downloader = new BizDownloader(info.brivaBexUrl, info.brivaBexMd5);
        DownloadResult result;
        int retriedTime = 0;
        // Up to MAX_RETRY calls. The loop also repeats when the downloader reports success but no
        // file is on disk.
        do {
            result = downloader.download(file) ? DownloadResult.success() : DownloadResult.failure("download fail");
            retriedTime++;
        } while ((!result.success || !file.exists()) && retriedTime < MAX_RETRY);

        // A reported success without a file on disk is turned into a failure here, so callers only
        // see success when the zip really exists.
        if (result.success) {
            // 下载文件是否存在
            if (file.exists()) {
                log("save file success:" + file.getAbsolutePath());
                result = DownloadResult.success();
            } else {
                log("save zip fail:file not exists");
                result = DownloadResult.failure("file not exists");
            }
        } else {
            log("save zip fail:" + result.message);
        }

        // Timing and size are recorded and the result is reported whether the download succeeded
        // or failed.
        stats.costMillis = System.currentTimeMillis() - start;
        stats.packageSize = info.diffPackageSize;
        XrayReporter.reportDownloadSuccess(project, result);
        return result.success;
    }

    private boolean verifyPack(PackReader pack) {
        // open and parse must run before selfCheck, which reports its failure reason in
        // result.message.
        pack.open();
        pack.parse();
        DownloadResult result = pack.selfCheck();
        if (!result.success) {
            EventTracker.getInstance()
                    .setModule("xray")
                    .newEvent()
                    .setName("xray_diff_pack_self_check_error")
                    .addParam("tag", TAG)
                    .addParam("project", project.getProjectName())
                    .addParam("biz", project.getBizName())
                    .addParam("version", project.getVersion())
                    .addParam("reason", result.message)
                    .track();
        }
        return result.success;
    }

    private boolean unzipPack(File file, File unzipPath) {
        // make sure unzip dir created
        if (!unzipPath.exists()) {
            // The extractor needs the target directory to exist.
            unzipPath.mkdirs();
        }

        // unzip
        log("diff pack unzip to " + unzipPath.getPath());
        ZipExtractor extractor = new ZipExtractor(file.getPath());
        boolean result = extractor.extract(unzipPath.getPath());
        log(result ? "diff pack unzip success" : "diff pack unzip fail");

        if (!result) {
            EventTracker.getInstance()
                    .setModule("xray")
                    .newEvent()
                    .setName("xray_diff_pack_unzip_error")
                    .addParam("tag", TAG)
                    .addParam("project", project.getProjectName())
                    .addParam("biz", project.getBizName())
                    .addParam("version", project.getVersion())
                    .track();
        }
        return result;
    }

    /**
     * Each step depends on the previous one: the MD5 is checked on the downloaded file, extraction
     * reads that file, and PackReader reads the extracted directory. Only a download failure sets
     * stats.downloadFailed; the other failures just return false.
     */
    public boolean install() {
        // download zip first
        File file = new File(project.getZipPath());
        if (!downloadZip(file)) {
            log("diff pack download, fail.");
            stats.downloadFailed = true;
            return false;
        }

        // verify md5
        if (!verifyMd5(info.brivaBexMd5, file)) {
            return false;
        }

        // unzip
        File unzipFile = new File(project.getUnzipPath());
        if (!unzipPack(file, unzipFile)) {
            return false;
        }

        // verify content
        pack = new PackReader(unzipFile.getPath());
        if (!verifyPack(pack)) {
            log("diff pack self check, fail.");
            return false;
        }

        return true;
    }

    /**
     * Only valid after install has assigned pack; before that, pack is null.
     */
    public DiffManifest getManifest() {
        return pack.readManifest();
    }

}
