/*
 * Starts scheme routing in a fixed order: logs the start to two loggers, runs RouterConfig.init,
 * installs RouterImpl as the Router instance, registers one handler per key, then logs the end.
 * The Router instance is installed before any register call, and RouterConfig.init runs before
 * both.
 */
package scheme.router;

import com.solnorix.utils.HubbleLogUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.scheme.Router;

import app.scheme.DownloadSchemeParser;
import app.scheme.ImagesSchemeParser;
import app.scheme.CameraSchemeParser;
import app.scheme.FileReaderSchemeParser;
import app.scheme.LoginWebSchemeParser;
import app.scheme.PersonalInfoSchemeParser;
import app.scheme.RotateWebSchemeParser;
import app.scheme.SearchSchemeParser;
import app.scheme.ServiceSchemeParser;
import app.scheme.SettingsSchemeParser;
import app.scheme.TelRouter;

import routing.RouterImpl;

/**
 * scheme 初始化
 *
 */
public class SchemeInitializer {

    public static final String TAG = "SchemeInit";

    public static void initRouters() {
        HubbleLogUtil.log(TAG + " SchemeInit start");
        Ymmlog.log(TAG, "SchemeInit start");
        RouterConfig.init();
        Router.setInstance(new RouterImpl());

        // 特殊
        Router.register("tel", new TelRouter());
        Router.register("documentPreview", new FileReaderSchemeParser());

        Router.register("globalSearch", new SearchSchemeParser());
        Router.register("rotateWebView", new RotateWebSchemeParser());
        Router.register("images", new ImagesSchemeParser());
        Router.register("homecommonservice", new ServiceSchemeParser());
        Router.register("scan", new CameraSchemeParser());
        Router.register("usersetting", new SettingsSchemeParser());
        Router.register("userinfo", new PersonalInfoSchemeParser());
        Router.register("download", new DownloadSchemeParser());
        Router.register("login", new LoginWebSchemeParser());
        HubbleLogUtil.log(TAG + " SchemeInit end");
        Ymmlog.log(TAG, "SchemeInit end");
    }

}
