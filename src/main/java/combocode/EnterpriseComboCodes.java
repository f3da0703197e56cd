package combocode;

import android.text.TextUtils;

import com.solnorix.apponlineconfig.AppOnlineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The combo (package) codes of each kind that an enterprise can order: GPS combos, plain order
 * combos and ETC combos. They are the server's: the online config's comma-separated lists
 * "enterprise_gps_combo_codes", "enterprise_order_combo_codes" and "enterprise_etc_combo_codes"
 * (none without them).
 */
public final class EnterpriseComboCodes {

    private EnterpriseComboCodes() {
    }

    public static List<String> gpsComboCodes() {
        return codes("enterprise_gps_combo_codes");
    }

    public static List<String> orderComboCodes() {
        return codes("enterprise_order_combo_codes");
    }

    public static List<String> etcComboCodes() {
        return codes("enterprise_etc_combo_codes");
    }

    private static List<String> codes(String key) {
        List<String> codes = new ArrayList<>();
        for (String code : AppOnlineConfig.getInstance().getString(key, "").split(",")) {
            if (!TextUtils.isEmpty(code.trim())) {
                codes.add(code.trim());
            }
        }
        return codes;
    }
}
