package app.pushsend;

import com.solnorix.ulreporter.push.bean.PushBean;
import com.solnorix.ulreporter.push.bean.PushData;

public final class PushSender {

    /**
     * A null bean is ignored. Otherwise the bean is wrapped in PushData and sent at once.
     */
    public static void sendPush(PushBean bean) {
        if (bean == null) {
            return;
        }

        PushData pushData = new PushData(bean);
        pushData.send();
    }

}
