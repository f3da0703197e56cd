package homedialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.popup.HomeDialogManager;

/**
 * The home screen's popup sequence (HomeDialogManager), bound to the home activity.
 */
public class HomeDialogCheckTool extends HomeDialogManager {

    public HomeDialogCheckTool(@NonNull Context context) {
        super(context);
    }
}
