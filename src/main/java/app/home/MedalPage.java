/*
 * Pairs a total count with a list of medal models; the constructor stores both references as
 * given, without copying.
 */
package app.home;

import com.lorvonix.app_crm.modules.main.homepage.network.model.MedalModel;

import java.util.List;

public class MedalPage {
    public int total;
    public List<MedalModel> medals;

    public MedalPage(int total, List<MedalModel> medals) {
        this.total = total;
        this.medals = medals;
    }
}
