/*
 * Keeps the React Native bundles on disk in step with the versions shipped in assets and the
 * versions offered by the server. init creates the per-bundle version table and, until a sync flag
 * is set, runs synchronizePatch on an IO thread. That sync copies the common bundle and the asset
 * patches, applies each patch to build a module bundle, and broadcasts success or failure.
 * checkUpdate later reports every recorded version to the server through fetchRNInfo. Each
 * returned bundle is then downloaded on a pool thread, digest-checked, renamed into place and, for
 * patches, applied. The static rnVersion table is shared by all of these paths and must first be
 * created by init.
 */
package com.lorvonix.lib.rn.split;

import android.content.Intent;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.rn.config.RNConstants;
import com.lorvonix.lib.rn.config.RNCookies;
import com.lorvonix.lib.rn.config.RNFilePath;
import com.lorvonix.lib.rn.config.RNInitVersion;
import com.lorvonix.lib.rn.config.RNVersion;
import com.lorvonix.lib.rn.util.RNUtils;
import com.lorvonix.lib.util.FileUtils;
import com.lorvonix.lib.util.MD5Util;
import com.lorvonix.lib.web.framework.utils.ThreadPoolUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class RNPatchManager {
    /**
     * Target version for each bundle name, looked up during synchronizePatch; a new instance is
     * created in doOnSubscribe just before each sync.
     */
    private static RNInitVersion rnInitVersion;
    /**
     * Installed version for each bundle name, with the key "common" for the common bundle; it is
     * filled by the sync and by downloads and reported by checkUpdate.
     */
    private static RNVersion rnVersion;


    /**
     * Must run before checkUpdate, which reads rnVersion. Once a sync completes the flag stays set
     * and later calls skip the asset copy; a failed sync clears the flag so the next init retries.
     */
    public static void init() {
        rnVersion = new RNVersion();
        if (!RNCookies.hasSynchronizedPatch()) {
            synchronizePatch();
        }
    }

    /**
     * Example: old null and new "3" gives true; old "2" and new "3" gives true; equal strings give
     * false. newVersion is dereferenced, so it must be non-null whenever oldVersion is set.
     */
    private static boolean needUpdate(String oldVersion, String newVersion) {
        return oldVersion == null || !newVersion.equals(oldVersion);
    }

    /**
     * Each emission is the name of a bundle whose version changed. onNext records it in rnVersion
     * on the main thread, and rnVersion.store is called only from onComplete.
     */
    private static void synchronizePatch() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                //common bundle
                String targetVersion = rnInitVersion.getProperty("common");
                // Serves as the base for every business patch below; if the common bundle is
                // recopied, this reference is replaced by the new file.
                File oldBundle = new File(RNFilePath.ROOT_DIR, RNFilePath.COMMON_BUNDLE_NAME);
                // For this comparison the common version comes from RNCookies, not from rnVersion.
                if (needUpdate(RNCookies.getRNVersion(), targetVersion)) {
                    FileUtils.deleteFile(oldBundle.getAbsolutePath());
                    // A new common bundle makes every stored patch obsolete, so the whole patch
                    // directory is deleted with it.
                    FileUtils.deleteFile(RNFilePath.PATCH_DIR.getAbsolutePath());
                    oldBundle = RNUtils.copyFromAssetSync(RNFilePath.ROOT_DIR, RNFilePath.COMMON_BUNDLE_NAME, null, true);
                    RNCookies.setRNVersion(targetVersion);

                    emitter.onNext("common");
                }

                //business bundle
                for (String bundleName : ContextUtil.get().getAssets().list("patch")) {
                    targetVersion = rnInitVersion.getProperty(bundleName);
                    if (needUpdate(rnVersion.getProperty(bundleName), targetVersion)) {
                        File patchFile = RNUtils.copyFromAssetSync(RNFilePath.PATCH_DIR, bundleName,
                                "patch", true);

                        // The merged module bundle is written into BUNDLE_DIR, the directory
                        // RNActivity.loadDiffer reads module bundles from.
                        RNUtils.applyPatchSync(RNFilePath.BUNDLE_DIR, oldBundle, patchFile);

                        emitter.onNext(bundleName);
                    }
                }

                //image
                for (String name : ContextUtil.get().getAssets().list("drawable-mdpi")) {
                    // Image assets are copied on every sync, whether or not any bundle changed.
                    RNUtils.copyFromAssetSync(RNFilePath.RES_DIR, name, "drawable-mdpi", false);
                }

                // Reached only if every copy and patch step above finished without throwing.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // With subscribeOn, RxJava delivers onSubscribe on the subscribing thread
                        // before the IO work is scheduled, so rnInitVersion exists before
                        // subscribe reads it.
                        rnInitVersion = new RNInitVersion();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        String newVersion = rnInitVersion.getProperty(s);
                        // A bundle with no target version is recorded as "0".
                        rnVersion.setProperty(s, newVersion == null ? "0" : newVersion);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        YmmLogger.monitorLog()
                                .scenario("sync_patch_error")
                                .error()
                                .model("rn")
                                .param("message", e.getMessage())
                                .enqueue();

                        // Clearing the flag makes the next init run the whole sync again, and
                        // checkUpdate does nothing until then.
                        RNCookies.setSynchronizedPatch(false);

                        // The broadcast is restricted to this app's package; RNActivity handles
                        // PATCH_INIT_ACTION by showing the message and finishing.
                        Intent intent = new Intent(RNConstants.PATCH_INIT_ACTION);
                        intent.putExtra(RNConstants.PATCH_INIT_SUCCESS, false);
                        intent.putExtra(RNConstants.PATCH_INIT_MESSAGE, e.getMessage());
                        intent.setPackage(ContextUtil.get().getPackageName());
                        ContextUtil.get().sendBroadcast(intent);
                    }

                    @Override
                    public void onComplete() {
                        RNCookies.setSynchronizedPatch(true);
                        // Writes all the versions gathered by onNext in a single call.
                        rnVersion.store("update rn when first init");

                        Intent intent = new Intent(RNConstants.PATCH_INIT_ACTION);
                        intent.putExtra(RNConstants.PATCH_INIT_SUCCESS, true);
                        intent.setPackage(ContextUtil.get().getPackageName());
                        ContextUtil.get().sendBroadcast(intent);
                    }
                });
    }

    private RNPatchManager() {
    }

    /**
     * Does nothing until a sync has completed, so the server is only asked about versions that
     * have been recorded.
     */
    public static void checkUpdate() {
        if (!RNCookies.hasSynchronizedPatch()) return;

        final Enumeration<String> enumeration = rnVersion.propertyNames();
        final List<BundleParam> paramList = new LinkedList<>();

        while (enumeration.hasMoreElements()) {
            String bundleName = enumeration.nextElement();
            // isCommon is 1 only for the "common" entry and 0 for every business bundle.
            int isCommon = bundleName.equals("common") ? 1 : 0;
            String version = rnVersion.getProperty(bundleName);
            paramList.add(new BundleParam(bundleName, version, isCommon));
        }

        fetchRNInfo(paramList);
    }

    public static void fetchRNInfo(List<BundleParam> bundleParamList) {
        Service service = ServiceManager.getService(Service.class);

        // The request carries the native environment version from RNCookies plus one entry per
        // installed bundle.
        final CheckParam checkParam = new CheckParam(RNCookies.getRNEnvironmentVersion(), bundleParamList);
        Call<CheckResult> checkResultCall = service.checkRNUpdate(checkParam);
        checkResultCall.enqueue(null, new Callback<CheckResult>() {
            @Override
            public void onResponse(Call<CheckResult> call, Response<CheckResult> response) {
                // Failed HTTP responses and unsuccessful bodies are dropped here, and network
                // failures in onFailure are dropped too; nothing retries.
                if (!response.isSuccessful() || !response.body().isSuccess()) return;

                CheckResult checkResult = response.body();
                if (checkResult.updateList != null) {
                    // Each bundle downloads on its own cached-pool thread, so several downloads
                    // and their rnVersion writes can run at the same time.
                    for (final Bundle bundle : checkResult.updateList) {
                        ThreadPoolUtil.getCachedThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                downloadFileSync(bundle);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckResult> call, Throwable e) {
            }
        });
    }

    /**
     * Runs synchronously on the pool thread; a non-2xx response or an empty body leaves both the
     * disk and the versions untouched.
     */
    private static void downloadFileSync(Bundle bundle) {
        Service service = ServiceManager.getService(Service.class);

        Call<ResponseBody> responseBodyCall = service.downloadFile(bundle.downloadUrl);
        try {
            Response<ResponseBody> response = responseBodyCall.execute();
            if (!response.isSuccessful() || response.body() == null) return;
            writeToDiskSync(response.body(), bundle);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeToDiskSync(ResponseBody responseBody, Bundle bundle) {
        // bundleType 0 marks a patch, which is stored in PATCH_DIR; any other value is stored in
        // ROOT_DIR.
        File directory = bundle.bundleType == 0 ? RNFilePath.PATCH_DIR : RNFilePath.ROOT_DIR;

        // Bytes go to a "_temp" file first, so the final name only appears once the digest has
        // matched.
        File copyFile = new File(directory, bundle.name + "_temp");
        File cpFile = new File(directory, bundle.name);
        // bundle.name comes from the server response, so a name that resolves outside the target
        // directory, such as one containing "..", is refused before any file is opened.
        if (!isInsideDirectory(directory, copyFile) || !isInsideDirectory(directory, cpFile)) {
            return;
        }

        try {
            // The body is streamed in 1 KB chunks, so a large bundle is never held in memory all
            // at once.
            byte[] fileReader = new byte[1024];

            try (InputStream inputStream = responseBody.byteStream();
                 OutputStream outputStream = new FileOutputStream(copyFile)) {
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) break;

                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
            }

            // the computed MD5 has no leading zeros, so strip them from the expected digest
            String res = MD5Util.getFileMD5(copyFile);
            String md5 = bundle.fileDigest;
            // Every leading zero is removed: an expected "007f3c" becomes "7f3c". The comparison
            // that follows is a case-sensitive equals.
            while (md5.startsWith("0")) {
                md5 = md5.substring(1, md5.length());
            }

            if (res.equals(md5)) {
                // If the rename fails, neither the patch nor the new version is applied.
                if (renameFile(copyFile, cpFile)) {
                    if (bundle.bundleType == 0) {
                        // As in the initial sync, the patch is merged against COMMON_FILE and the
                        // result is written to BUNDLE_DIR.
                        RNUtils.applyPatchSync(RNFilePath.BUNDLE_DIR, RNFilePath.COMMON_FILE, cpFile);
                    }

                    // The version is recorded only after a successful rename, and each download
                    // stores the table itself.
                    rnVersion.setProperty(bundle.name, "" + bundle.version);
                    rnVersion.store("update " + bundle.name + " " + bundle.version);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            // Removes partial output so that a later attempt starts from nothing.
            copyFile.delete();
            cpFile.delete();
        }
    }

    private static boolean renameFile(File sourceFile, File targetFile) {
        return sourceFile.renameTo(targetFile);
    }

    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator stops a sibling prefix from matching: base /a/patch accepts
            // /a/patch/x but not /a/patch2/x. A path that cannot be resolved counts as outside.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    private interface Service {
        @POST("/ymm-appm-app/rn/checkRNBundleVersion")
        Call<CheckResult> checkRNUpdate(@Body CheckParam param);

        @Streaming
        @GET
        Call<ResponseBody> downloadFile(@Url String fileUrl);
    }

    /**
     * Request body for the version check, built by fetchRNInfo.
     */
    public static class CheckParam implements IGsonBean {
        public CheckParam(String rnNativeVersion, List<BundleParam> paramList) {
            this.rnNativeVersion = rnNativeVersion;
            this.bundleList = paramList;
        }

        public String rnNativeVersion;

        public List<BundleParam> bundleList;
    }

    /**
     * One installed bundle as reported to the server; isCommon is 1 for "common" and 0 otherwise.
     */
    public static class BundleParam implements IGsonBean {
        public BundleParam(String name, String currentVersion, int isCommon) {
            this.name = name;
            this.currentVersion = currentVersion;
            this.isCommon = isCommon;
        }

        public String name;
        public String currentVersion;
        public int isCommon;
    }

    public static class CheckResult extends BaseResponse implements IGsonBean {

        public boolean fullUpdate;
        public List<Bundle> updateList;
    }

    /**
     * One bundle the server says to download. fileDigest is the expected MD5, version is stored in
     * rnVersion as a string, and bundleType 0 means a patch.
     */
    public static class Bundle implements IGsonBean {
        public String name;
        public String downloadUrl;
        public String fileDigest;
        public int version;
        public int bundleType;
    }


}
