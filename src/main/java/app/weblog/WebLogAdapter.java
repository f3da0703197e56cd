/*
 * Renders each LogEntry as tag::message in one TextView per row. Row views are reused through a
 * holder stored in the view's tag. A long press copies the row's text to the clipboard and shows a
 * confirmation toast.
 */
package app.weblog;

import web.WebResources;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.app.ClipboardUtil;

import java.util.List;

import toast2.ToastHub;
import app.ui.adapter2.BaseListAdapter;

public class WebLogAdapter extends BaseListAdapter<LogEntry> {

    public WebLogAdapter(Context context, List<LogEntry> items) {
        super(context, items);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        // A new row is inflated, and its holder attached as the tag, only when no recycled view is
        // passed; a recycled view is expected to carry the ViewHolder2 tag set here.
        if (convertView == null) {
            convertView = View.inflate(context, WebResources.Layouts.item_web_log, null);
            viewHolder = new ViewHolder2();
            viewHolder.textView = (TextView) convertView.findViewById(WebResources.Ids.log_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }


        // An out-of-range position leaves a recycled row's previous text and listener unchanged.
        if (position >= 0 && position < items.size()) {
            final LogEntry logEntry = items.get(position);
            String text = logEntry.tag + "::" + logEntry.message;
            viewHolder.textView.setText(text);
            viewHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Copies the text shown at the time of the press, read back from the view
                    // rather than from the entry.
                    String copyText = ((TextView) v).getText().toString();
                    ClipboardUtil.copyText(AppContext.getContext(), copyText);
                    ToastHub.getMainController().show(context.getResources().getString(WebResources.TaskStrings.cpoy_success));
                    return true;
                }
            });
        }

        return convertView;
    }

    public class ViewHolder2 {
        public TextView textView;
    }
}
