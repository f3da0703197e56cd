package app.common;

import android.os.Build;
import android.text.TextUtils;

public class RedmiUtils {
    /**
     * 是否为 redmi 设备.
     *
     * @return true, 如果是 redmi 设备
     */
    public static boolean isRedmiModel() {
        // Upper-casing makes the match ignore case.
        String model = Build.MODEL.toUpperCase();
        if (!TextUtils.isEmpty(model)) {
            return model.contains("REDMI");
        }
        return false;
    }

    /**
     * 是否为 redmi.
     *
     * @return true, 如果是 redmi 设备
     */
    public static boolean isRedmi() {
        // Decides from the model string alone.
        if (isRedmiModel()) {
           return true;

        }

        return false;
    }
}
