/*
 * Gson-mapped response holding birthday and join blessing lists.
 */
package app.homepage.model;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.modules.main.homepage.modle.BlessingItem;

import java.util.List;

public class BlessingResponse {
    @SerializedName("birthBlessings")
    public List<BlessingItem> birthBlessings;
    @SerializedName("joinBlessings")
    public List<BlessingItem> joinBlessings;

    /**
     * True only when both lists are null or empty; one non-empty list is enough to return false.
     */
    public boolean isEmpty() {
        return (birthBlessings == null || birthBlessings.size() == 0) &&
                (joinBlessings == null || joinBlessings.size() == 0);
    }

}
