package model;

import com.lorvonix.app_crm.modules.main.homepage.modle.BlessingItem;

import java.io.Serializable;
import java.util.List;

/**
 * The blessing clock of the home page (blessingClockList): colleagues whose birthday or join
 * anniversary is today, and the blessings received, by type.
 */
public class BlessingClockList implements Serializable {
    public List<BlessingItem> todayBirthday;
    public List<BlessingItem> todayJoin;
    public List<BlessingItem> birthday;
    public List<BlessingItem> join;

    /** True when no group holds an entry. */
    public boolean isEmpty() {
        return empty(todayBirthday) && empty(todayJoin) && empty(birthday) && empty(join);
    }

    private static boolean empty(List<BlessingItem> list) {
        return list == null || list.isEmpty();
    }
}
