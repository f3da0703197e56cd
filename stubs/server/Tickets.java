// Stands in for the back end of the ticket centre (com.beltetia.client.tickets): each user's service tickets and
// their count by status, as ticketcount.TicketCountManager reads them ("<status>Count").
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Answers mobile/ticket/count for the session's user. */
class Tickets {

    /** The statuses a ticket passes through, as the ticket centre names its rows. */
    static final String[] STATUSES = {"timeOut", "new", "offlineAccept", "serviceBegin", "serviceEnd", "finished", "created", "history"};

    /** Each user's tickets, one status each. */
    final Map<Long, List<String>> tickets = new ConcurrentHashMap<>();

    Tickets(Store store) {
        List<String> demo = new CopyOnWriteArrayList<>();
        int[] counts = {2, 3, 1, 0, 1, 4, 2, 5};
        for (int i = 0; i < STATUSES.length; i++) {
            for (int n = 0; n < counts[i]; n++) demo.add(STATUSES[i]);
        }
        tickets.put(store.userByJobNumber(Store.DEMO_JOB_NUMBER).id, demo);
    }

    boolean handles(String path) {
        return path.startsWith("mobile/ticket/");
    }

    Map<String, Object> route(CrmServer.Req r, Store.Session s) {
        if (!"mobile/ticket/count".equals(r.path)) return Beltetia.error("NOT_FOUND", "no such path");
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String status : STATUSES) counts.put(status + "Count", 0);
        for (String status : tickets.getOrDefault(s.userId, new CopyOnWriteArrayList<>())) {
            counts.put(status + "Count", (Integer) counts.get(status + "Count") + 1);
        }
        return Beltetia.ok(counts);
    }
}
