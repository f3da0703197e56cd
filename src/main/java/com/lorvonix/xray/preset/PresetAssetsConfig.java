package com.lorvonix.xray.preset;

import android.content.Context;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Preset package lists that one app flavour ships in its assets: for each XRay project a JSON list
 * of the packages (biz and version) bundled with the APK, at assets/xray_preset/FLAVOUR/PROJECT.json.
 * A flavour that bundles nothing for a project yields "", which PresetLoader treats as no preset.
 */
public abstract class PresetAssetsConfig {

    public static final String ASSET_DIR = "xray_preset";

    public abstract String getFlavour();

    public String getDavinciPresetInfos() {
        return read("davinci");
    }

    public String getFlutterPresetInfos() {
        return read("flutter");
    }

    public String getRNPresetInfos() {
        return read("rn");
    }

    public String getThemePresetInfos() {
        return read("theme");
    }

    public String getPluginPresetInfos() {
        return read("plugin");
    }

    public String getLogicXPresetInfos() {
        return read("logicx");
    }

    public String getOtherPresetInfos() {
        return read("other");
    }

    public String read(String project) {
        Context context = ContextUtil.get();
        if (context == null) {
            return "";
        }
        String path = ASSET_DIR + "/" + getFlavour() + "/" + project + ".json";
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
