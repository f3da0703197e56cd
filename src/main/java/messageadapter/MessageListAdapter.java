/*
 * Binds each SysMessage to a recycled row view: the title is tinted by looking up the message's
 * kind in the type-colour list, the send time is formatted to the minute, and the pinned mark
 * shows only for top messages. The adapter keeps the caller's list object itself, not a copy, so
 * its count and rows follow edits made to that list.
 */
package messageadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltetia.client.messagesystem.mode.NotificationTypeColor;
import com.beltetia.client.messagesystem.mode.SysMessage;
import com.lorvonix.app_crm.R;
import com.solnorix.utils.date.DateTimeUtil;

import java.util.List;

/**
 * Rows of the system message list: title (in the colour configured for the message's kind),
 * content, send time and a mark on pinned messages. Shows the given list as it changes.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<SysMessage> messages;
    private final List<NotificationTypeColor> typeColors;

    public MessageListAdapter(Context context, List<SysMessage> messages, List<NotificationTypeColor> typeColors) {
        this.context = context;
        this.messages = messages;
        this.typeColors = typeColors;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never asked for a row of it.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public SysMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the messages' send record ids, so an id stays with its message when rows
        // shift.
        return getItem(position).getSendRecordId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is none to recycle. A recycled row gets every field
        // set again, including the top mark's visibility, so nothing carries over from the message
        // it showed before.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.beltetia3_message_item, null);
        }
        SysMessage message = getItem(position);
        TextView title = convertView.findViewById(R.id.tv_message_title);
        title.setText(message.getTitle());
        title.setTextColor(colorOf(message.getKind()));
        ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(message.getContent());
        ((TextView) convertView.findViewById(R.id.tv_message_time))
                .setText(DateTimeUtil.format(message.getSendTime(), "yyyy-MM-dd HH:mm"));
        convertView.findViewById(R.id.tv_message_top).setVisibility(message.isTop() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /** The configured colour of the kind; dark grey for a kind without one or a colour that does not parse. */
    private int colorOf(int kind) {
        if (typeColors != null) {
            for (NotificationTypeColor c : typeColors) {
                // The first entry of the same kind with a non-empty colour decides. If its text
                // fails to parse, the loop stops and the dark grey default is used; later entries
                // of that kind are not tried.
                if (c.getType() == kind && !TextUtils.isEmpty(c.getColor())) {
                    try {
                        return Color.parseColor(c.getColor());
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
            }
        }
        return Color.parseColor("#333333");
    }
}
