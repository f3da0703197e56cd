package app.preset;

import com.lorvonix.xray.preset.PresetAssetsConfig;

/**
 * The CRM app's own preset list: the H5 packages built into the app
 * (assets/xray_preset/crm/h5.json).
 */
public class BuiltInPresetProvider extends PresetAssetsConfig {

    public static final BuiltInPresetProvider INSTANCE = new BuiltInPresetProvider();

    public static BuiltInPresetProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFlavour() {
        return "crm";
    }

    public String getPresetInfos() {
        return read("h5");
    }
}
