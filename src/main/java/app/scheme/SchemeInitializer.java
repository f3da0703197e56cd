/*
 * Registers a parser object for each route scheme name with the Router, logging one entry before
 * the registrations. Each call builds new parser instances. "webview" and "web" are served by
 * separate instances of the same parser class, so both names route to the same handling.
 */
package app.scheme;

import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.scheme.Router;

import scheme.DownloadSchemeParser;
import scheme.FileReaderSchemeParser;
import scheme.FlutterSchemeParser;
import scheme.HomeSchemeParser;
import scheme.ImageDetailSchemeParser;
import scheme.LoginSchemeParser;
import scheme.PersonalInfoSchemeParser;
import scheme.RotateWebSchemeParser;
import scheme.ScanSchemeParser;
import scheme.SearchSchemeParser;
import scheme.SettingsSchemeParser;
import scheme.TelRouteHandler;
import scheme.WebSchemeParser;

public class SchemeInitializer {

    public static void registerSchemes() {
        Ymmlog.F("SchemeInit", "SchemeInit");

        Router.register("webview", new WebSchemeParser());
        Router.register("web", new WebSchemeParser());
        Router.register("tel", new TelRouteHandler());
        Router.register("documentPreview", new FileReaderSchemeParser());
        Router.register("globalSearch", new SearchSchemeParser());
        Router.register("flutter", new FlutterSchemeParser());
        Router.register("rotateWebView", new RotateWebSchemeParser());
        Router.register("images", new ImageDetailSchemeParser());
        Router.register("homecommonservice", new HomeSchemeParser());
        Router.register("scan", new ScanSchemeParser());
        Router.register("usersetting", new SettingsSchemeParser());
        Router.register("userinfo", new PersonalInfoSchemeParser());
        Router.register("download", new DownloadSchemeParser());
        Router.register("login", new LoginSchemeParser());
    }
}
