package messagecenter;

import android.app.Activity;

import com.beltetia.client.messagesystem.mode.SysMessage;
import com.beltetia.client.messagesystem.task.BaseMessageTask;
import com.beltetia.client.messagesystem.task.SysMessageListTask;
import com.solnorix.utils.EventNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * The system messages loaded so far, page by page. Its listeners hear the list after every
 * refresh or load-more, also after a failed one (the list then stays as it was).
 */
public class MessageModel extends EventNotifier<List<SysMessage>> {

    private static final int PAGE_SIZE = 20;

    private final List<SysMessage> messages = new ArrayList<>();
    private int nextPage = 1;
    private boolean hasMore;
    private SysMessageListTask task;

    public void init() {
        messages.clear();
        nextPage = 1;
        hasMore = false;
    }

    /** The same list object every time; it changes in place. */
    public List<SysMessage> getMessages() {
        return messages;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** Loads the first page again; the activity is not needed, as message requests are silent. */
    public void refresh(Activity activity) {
        load(1);
    }

    public void loadMore(Activity activity) {
        load(nextPage);
    }

    private void load(final int page) {
        // One request at a time.
        if (task != null && task.getStatus() == BaseMessageTask.TaskStatus.ONGOING) {
            return;
        }
        task = new SysMessageListTask(page, PAGE_SIZE) {
            @SuppressWarnings("unchecked")
            @Override
            protected void onSucceed(Object result) {
                setStatus(TaskStatus.SUCESS);
                List<SysMessage> loaded = result == null ? new ArrayList<SysMessage>() : (List<SysMessage>) result;
                if (page == 1) {
                    messages.clear();
                }
                messages.addAll(loaded);
                nextPage = page + 1;
                hasMore = loaded.size() >= PAGE_SIZE;
                notifyEvent(messages);
            }

            @Override
            protected void onError() {
                setStatus(TaskStatus.FAILTH);
                notifyEvent(messages);
            }
        };
        task.setStatus(BaseMessageTask.TaskStatus.ONGOING);
        task.execute(task.buildTask());
    }
}
