package app.preset;

import com.lorvonix.xray.preset.PresetAssetsConfig;

/**
 * Preset package lists of apps without a flavour of their own (assets/xray_preset/default/).
 */
public class FallbackPresetProvider extends PresetAssetsConfig {

    public static final FallbackPresetProvider INSTANCE = new FallbackPresetProvider();

    public static FallbackPresetProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFlavour() {
        return "default";
    }
}
