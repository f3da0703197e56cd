/*
 * Attaches a version header named Info to outgoing requests for each bundle project exposed by
 * XRayManager. init registers one provider per project with HttpService and another with
 * HeaderRegistry. Each provider asks getHeader for its project when a header is requested, and
 * returns null when the value is empty, reporting whitelisted projects. getHeader takes the string
 * from presetConfig once one has been set; otherwise it builds the string from PresetLoader's
 * preset package list and keeps it in headerCache by project name. The H5 project gets providers
 * only when AppPackageChecker.isCrmApp() is true at init time.
 */
package app.text;

import android.text.TextUtils;

import com.lorvonix.lib.common_service.http.HttpHeader;
import com.lorvonix.lib.common_service.http.HttpHeaderProvider;
import com.lorvonix.lib.common_service.http.HttpService;
import com.lorvonix.lib.componentcore.ApiManager;

import app.priberex.PribeRex;
import app.base.Logger;
import app.monitor.EventTracker;
import app.network.ApiHeader;
import app.network.HeaderProvider;
import app.network.HeaderRegistry;
import app.util.XRayManager;
import app.version.XRayProject;
import xray.model.PackageInfo2;

import java.util.HashMap;
import java.util.List;

/**
 * 向请求头中填充预置的 package 信息
 */
public class HttpHeaderManager {

    public static final String TAG = "";

    /**
     * Eagerly created shared instance handed out by getInstance; the providers that init registers
     * read presetConfig and headerCache from the instance init was called on.
     */
    public static final HttpHeaderManager instance = new HttpHeaderManager();

    public static HttpHeaderManager getInstance() {
        return instance;
    }

    /**
     * When non-null, this replaces headerCache as the header source in getHeader; it starts null
     * and setPresetConfig never sets it back to null.
     */
    public PribeRex presetConfig = null;
    /**
     * Maps a project name to its joined biz:version string; cachePresetInfos fills it, and
     * getHeader reads it only while presetConfig is null.
     */
    public HashMap<String, String> headerCache = new HashMap<>();

    /**
     * Registration with HttpService comes first, then HeaderRegistry; each half returns early on
     * its own when its service is not available.
     */
    public void init() {
        registerHttpHeaders();
        registerApiHeaders();
    }

    /**
     * Registers the HeaderRegistry providers, which produce ApiHeader objects with the same logic
     * that registerHttpHeaders uses for HttpHeader.
     */
    private void registerApiHeaders() {
        // Without a HeaderRegistry implementation no API providers are registered, so API requests
        // get no Info header from this class.
        if (ApiManager.getImpl(HeaderRegistry.class) == null) {
            return;
        }

        ApiManager.getImpl(HeaderRegistry.class).addHeaderProvider(
                "", new HeaderProvider() {
                    @Override
                    public ApiHeader createHeader() {
                        // The bundle is looked up on every createHeader call, so the header
                        // follows the current state of XRayManager and presetConfig rather than
                        // their state at registration.
                        String header = getHeader(XRayManager.getRnBundle());
                        // A null or empty header makes the provider return null instead of a
                        // header; the project name, not the header, is what gets passed on for
                        // reporting.
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getRnName());
                            return null;
                        }
                        return new ApiHeader("Info", header);
                    }
                });

        ApiManager.getImpl(HeaderRegistry.class).addHeaderProvider(
                "", new HeaderProvider() {
                    @Override
                    public ApiHeader createHeader() {
                        String header = getHeader(XRayManager.getFlutterBundle());
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getFlutterName());
                            return null;
                        }
                        return new ApiHeader("Info", header);
                    }
                });

        ApiManager.getImpl(HeaderRegistry.class).addHeaderProvider(
                "Davinci", new HeaderProvider() {
                    @Override
                    public ApiHeader createHeader() {
                        String header = getHeader(XRayManager.getDavinciBundle());
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getDavinciName());
                            return null;
                        }
                        return new ApiHeader("Info", header);
                    }
                });

        ApiManager.getImpl(HeaderRegistry.class).addHeaderProvider(
                "Theme", new HeaderProvider() {
                    @Override
                    public ApiHeader createHeader() {
                        String header = getHeader(XRayManager.getThemeBundle());
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getThemeName());
                            return null;
                        }
                        return new ApiHeader("Info", header);
                    }
                });

        ApiManager.getImpl(HeaderRegistry.class).addHeaderProvider("LogicX", new HeaderProvider() {
            @Override
            public ApiHeader createHeader() {
                String header = getHeader(XRayManager.getLogicxBundle());
                if (TextUtils.isEmpty(header)) {
                    logEmptyHeader(XRayManager.getLogicxName());
                    return null;
                }
                return new ApiHeader("Info", header);
            }
        });

        ApiManager.getImpl(HeaderRegistry.class).addHeaderProvider(
                "Other", new HeaderProvider() {
                    @Override
                    public ApiHeader createHeader() {
                        String header = getHeader(XRayManager.getOtherBundle());
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getOtherName());
                            return null;
                        }
                        return new ApiHeader("Info", header);
                    }
                });

        // Checked once here, so the H5 provider exists only if isCrmApp() was true when init ran.
        if (AppPackageChecker.isCrmApp()) {
            ApiManager.getImpl(HeaderRegistry.class).addHeaderProvider(
                    "", new HeaderProvider() {
                        @Override
                        public ApiHeader createHeader() {
                            String header = getHeader(XRayManager.getH5Bundle());
                            if (TextUtils.isEmpty(header)) {
                                logEmptyHeader(XRayManager.getH5Name());
                                return null;
                            }
                            return new ApiHeader("Info", header);
                        }
                    });
        }
    }

    /**
     * Mirrors registerApiHeaders for HttpService, producing HttpHeader values under the same Info
     * name for the same projects.
     */
    private void registerHttpHeaders() {
        // A missing HttpService skips only this half; init still goes on to registerApiHeaders
        // afterwards.
        if (ApiManager.getImpl(HttpService.class) == null) {
            return;
        }
        ApiManager.getImpl(HttpService.class).addHttpHeaderProvider(
                "", new HttpHeaderProvider() {
                    @Override
                    public HttpHeader createHeader() {
                        // As with the API providers, the value is recomputed through getHeader on
                        // every request.
                        String header = getHeader(XRayManager.getRnBundle());
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getRnName());
                            return null;
                        }
                        return new HttpHeader("Info", header);
                    }
                });

        ApiManager.getImpl(HttpService.class).addHttpHeaderProvider(
                "", new HttpHeaderProvider() {
                    @Override
                    public HttpHeader createHeader() {
                        String header = getHeader(XRayManager.getFlutterBundle());
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getFlutterName());
                            return null;
                        }
                        return new HttpHeader("Info", header);
                    }
                });

        ApiManager.getImpl(HttpService.class).addHttpHeaderProvider(
                "Davinci", new HttpHeaderProvider() {
                    @Override
                    public HttpHeader createHeader() {
                        String header = getHeader(XRayManager.getDavinciBundle());
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getDavinciName());
                            return null;
                        }
                        return new HttpHeader("Info", header);
                    }
                });

        ApiManager.getImpl(HttpService.class).addHttpHeaderProvider(
                "Theme", new HttpHeaderProvider() {
                    @Override
                    public HttpHeader createHeader() {
                        String header = getHeader(XRayManager.getThemeBundle());
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getThemeName());
                            return null;
                        }
                        return new HttpHeader("Info", header);
                    }
                });

        ApiManager.getImpl(HttpService.class).addHttpHeaderProvider("LogicX", new HttpHeaderProvider() {
            @Override
            public HttpHeader createHeader() {
                String header = getHeader(XRayManager.getLogicxBundle());
                if (TextUtils.isEmpty(header)) {
                    logEmptyHeader(XRayManager.getLogicxName());
                    return null;
                }
                return new HttpHeader("Info", header);
            }
        });

        ApiManager.getImpl(HttpService.class).addHttpHeaderProvider(
                "Other", new HttpHeaderProvider() {
                    @Override
                    public HttpHeader createHeader() {
                        String header = getHeader(XRayManager.getOtherBundle());
                        if (TextUtils.isEmpty(header)) {
                            logEmptyHeader(XRayManager.getOtherName());
                            return null;
                        }
                        return new HttpHeader("Info", header);
                    }
                });

        // Same isCrmApp() condition as for the API providers, also evaluated at init time.
        if (AppPackageChecker.isCrmApp()) {
            ApiManager.getImpl(HttpService.class).addHttpHeaderProvider(
                    "", new HttpHeaderProvider() {
                        @Override
                        public HttpHeader createHeader() {
                            String header = getHeader(XRayManager.getH5Bundle());
                            if (TextUtils.isEmpty(header)) {
                                logEmptyHeader(XRayManager.getH5Name());
                                return null;
                            }
                            return new HttpHeader("Info", header);
                        }
                    });
        }

    }

    /**
     * Null is ignored, so once a config has been set it cannot be cleared through this method.
     */
    public synchronized void setPresetConfig(PribeRex presetConfig) {
        if (presetConfig == null) {
            return;
        }
        // An equal config leaves the existing object in place; what counts as equal is decided by
        // PribeRex.equals.
        if (presetConfig.equals(this.presetConfig)) {
            return;
        }
        this.presetConfig = presetConfig;
    }

    /**
     * Builds the fallback header string for one project from PresetLoader.getPresetInfos and
     * stores it in headerCache under the project name.
     */
    private void cachePresetInfos(XRayProject project) {
        if (null != project && project.isValid()) {
            List<PackageInfo2> infoList = PresetLoader.getInstance().getPresetInfos(project);
            String header = "";
            // A null or empty list leaves header empty, so nothing is cached.
            if (ViewUtils.isNotEmptyCollection(infoList)) {
                for (PackageInfo2 info : infoList) {
                    // Entries that are null or fail valid() are skipped and add no separator.
                    if (null != info && info.valid()) {
                        // Each valid entry appends biz:version/; for example, entries a with 1.0
                        // and b with 2.3 give a:1.0/b:2.3/.
                        header += info.biz + ":" + info.version + "/";
                    }
                }
            }

            // When nothing was appended nothing is stored, so the next getHeader call for this
            // project loads the presets again.
            if (!TextUtils.isEmpty(header)) {
                // Drops the trailing slash, turning a:1.0/b:2.3/ into a:1.0/b:2.3; header is
                // non-empty here, so the end index is never negative.
                header = header.substring(0, header.length() - 1);
                headerCache.put(project.getName(), header);
            }
        }

    }

    /**
     * 项目在白名单内时，上报其 header 为空
     *
     * @param header 项目名
     */
    private void logEmptyHeader(String header) {
        // Only whitelisted project names are logged and tracked; a null or empty whitelist means
        // nothing is reported.
        if (!PresetLoader.isInWhiteList(header)) {
            return;
        }
        Logger.log(TAG, String.format("the http header of %s is empty", header));
        // Sends a monitoring event under module xray that carries the project name as header_info.
        EventTracker.getInstance()
                .module("xray")
                .monitor()
                .event("xray_http_header_is_empty")
                .param("tag", TAG)
                .param("header_info", header)
                .track();
    }

    /**
     * Returns the Info value for a project, or null for a null or invalid project or when no
     * preset data gives a value.
     */
    public String getHeader(XRayProject project) {
        if (project == null || !project.isValid()) {
            return null;
        }
        String header;
        // Without presetConfig the cached preset string is used, loaded on the first miss.
        if (presetConfig == null) {
            // Only a project absent from the cache triggers a load; if that load stored nothing,
            // the get below returns null.
            if (!headerCache.containsKey(project.getName())) {
                cachePresetInfos(project);
            }
            header = headerCache.get(project.getName());
        } else {
            // A set presetConfig takes over completely; headerCache is neither read nor updated on
            // this branch.
            header = presetConfig.buildVersionString(project.getName());
        }

        return header;
    }

}
