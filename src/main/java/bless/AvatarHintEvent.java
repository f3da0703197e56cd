package bless;

import com.lorvonix.app_crm.modules.main.homepage.modle.PopDialogItem;

import java.util.List;

/**
 * Tells the home screen, after the blessing screens, whether to show the avatar hint for a
 * celebration day and which popups are still to show.
 */
public class AvatarHintEvent {
    public int year;
    public int isCelebrationDay;
    public String avatarUrl;
    public boolean showHint;
    public List<PopDialogItem> popDialogItemList;

    public AvatarHintEvent(int year, int isCelebrationDay, String avatarUrl, boolean showHint,
            List<PopDialogItem> popDialogItemList) {
        this.year = year;
        this.isCelebrationDay = isCelebrationDay;
        this.avatarUrl = avatarUrl;
        this.showHint = showHint;
        this.popDialogItemList = popDialogItemList;
    }
}
