/*
 * Resolves plugin packages in two independent ways. loadSchemes fills the static pluginSchemes map
 * from a bundled JSON asset. getPluginPackage maps a service interface's class name to a fixed
 * package string without consulting that map.
 */
package plugin3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.solnorix.utils.AppContext;

import app.common.GsonUtil;
import app.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginSchemeResolver {


    /**
     * Maps each listed string to the JSON key it was listed under; loadSchemes empties and refills
     * it in place on each successful read.
     */
    public static Map<String, String> pluginSchemes = new HashMap<>();

    public static void loadSchemes(Context context) {
        System.nanoTime();
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // Reads from the application context's assets, copying the asset in 8192-byte chunks
            // until read returns -1 at end of stream.
            inputStream = AppContext.getContext().getAssets().open("plugin_scheme_resolve.json");
            byte[] buf = new byte[8192];
            outputStream = new ByteArrayOutputStream();
            int count;
            while ((count = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, count);
            }
            // Decodes the bytes with the platform default charset.
            String stringBuffer = new String(outputStream.toByteArray());
            StreamUtils.close(inputStream);
            StreamUtils.close(outputStream);
            // An empty file returns before the clear, so entries from a previous load stay.
            if (TextUtils.isEmpty(stringBuffer)) return;
            Map<String, List<String>> map = (Map<String, List<String>>) GsonUtil.fromJsonType(stringBuffer, new TypeToken<Map<String, List<String>>>() {
            }.getType());
            if (pluginSchemes == null) {
                pluginSchemes = new HashMap<>();
            } else {
                pluginSchemes.clear();
            }
            // Inverts the lists: {"p": ["a", "b"]} yields a→p and b→p. A string listed under two
            // keys keeps whichever key is visited last.
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                for (String s : entry.getValue()) {
                    pluginSchemes.put(s, entry.getKey());
                }
            }
        } catch (IOException e) {
            // Opening and reading happen before the clear, so an IO failure is printed and leaves
            // the map with its prior contents.
            e.printStackTrace();
        }
        System.nanoTime();
    }

    @Nullable
    public static String getPluginPackage(Class serviceDefined) {
        // serviceDefined must be non-null because getName is called on it. Three cargo and order
        // services share one package, two chat services share another, two verify services share a
        // third, and any other name gives null.
        if ("com.lorvonix.component.payment.PaymentService".equals(serviceDefined.getName())) {
            return "com.solnorix.phantom.plugin.ymm.payment";
        } else if ("com.lorvonix.biz.host.api.HostCargoService".equals(serviceDefined.getName())) {
            return "com.solnorix.phantom.plugin.ymm.cargo";
        } else if ("com.lorvonix.biz.host.api.HostOrderService".equals(serviceDefined.getName())) {
            return "com.solnorix.phantom.plugin.ymm.cargo";
        } else if ("com.lorvonix.lib.lib_im_service.IChatHelpService".equals(serviceDefined.getName()) ||
                "com.lorvonix.lib.lib_im_service.IChatConversationService".equals(serviceDefined.getName())) {
            return "com.solnorix.phantom.plugin.ymm.im";
        } else if ("com.lorvonix.service.muppet.ActionService".equals(serviceDefined.getName())) {
            return "com.solnorix.phantom.plugin.ymm.muppet";
        } else if ("com.lorvonix.biz.verify.AuthVerifyService".equals(serviceDefined.getName()) ||
                "com.lorvonix.biz.verify.VerifyConfigService".equals(serviceDefined.getName())) {
            return "com.solnorix.phantom.plugin.ymm.verify";
        } else if ("com.lorvonix.biz.cargo.api.CargoPluginService".equals(serviceDefined.getName())) {
            return "com.solnorix.phantom.plugin.ymm.cargo";
        }
        return null;
    }
}
