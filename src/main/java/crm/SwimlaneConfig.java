/*
 * Stores a swimlane name in shared preferences and lets a user view or change it through a dialog.
 * resolveString reads the value under LANE_KEY in the swim_sp file, and saveSwimlane writes it
 * there. The dialog shows the current value as a hint and saves the typed text when the positive
 * button is pressed.
 */
package crm;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorvonix.app_crm.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;

import app.registry.ContextStringProvider;

public class SwimlaneConfig implements ContextStringProvider {
    public final static String SP_NAME = "swim_sp";
    public final static String LANE_KEY = "swim_lane_key";

    /**
     * Header name declared here; this class itself never reads it.
     */
    public final static String GATEWAY_HEADER = "gateway-swimlane";

    @Override
    public String resolveString(Context context) {
        // The default is the four-letter text "null", not a null reference, so an unset lane looks
        // the same as one saved as "null".
        return SharedPreferenceUtil.get(context, SP_NAME, LANE_KEY, "null");
    }

    public void saveSwimlane(Context context, String str) {
        SharedPreferenceUtil.put(context, SP_NAME, LANE_KEY, str);
    }

    public void showSwimlaneDialog(Activity activity) {
        // Inflated without a parent because setView attaches the view to the dialog.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_swimlane, null);
        EditText editText = (EditText) view.findViewById(R.id.et_value);
        // Shows the current lane as a hint rather than as text, so the field starts out empty.
        editText.setHint("当前泳道:" + resolveString(activity) + "  点击重新设置");
        new AlertDialog.Builder(activity)
                .setView(view)
                .setTitle("泳道")
                .setPositiveButton("应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the field text exactly as typed; an empty field stores an empty
                        // string over any earlier value.
                        saveSwimlane(activity, editText.getText().toString());
                        ToastUtil.showToast(activity, "应用成功");
                    }
                })
                .show();

    }
}
