/*
 * Shows text rows as a full-width dialog pinned to the bottom of the screen and reports which row
 * was tapped. show2 appends the rows and stores the listener, then shows the dialog. The first
 * show runs onCreate, which loads the rows into an ItemAdapter and connects row clicks to the
 * listener. For this reason the rows and listener must be set before the dialog is first shown.
 */
package web.chooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter2.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import web.R;

public class ListChooseDialog extends AlertDialog {

    public List<CharSequence> items = new ArrayList();

    public ListView listView;

    public ItemAdapter adapter;

    public ItemChooseListener callback;

    public ListChooseDialog(Context context) {
        this(context, R.style.list_dialog);
    }
    public ListChooseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ListChooseDialog(Context context, int themeResId) {
        super(context,themeResId);
    }


    public void reset() {
    }

    private void configureAndShow(Activity activity) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;              // 控制居底显示
        window.setWindowAnimations(R.style.dialog_list_anim_style);  // 添加动画
        // show() runs before the size is set. The new width and height reach the window already on
        // screen through setAttributes at the end.
        show();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Width is the full display width in pixels and height wraps the rows, so the sheet spans
        // the screen from edge to edge.
        layoutParams.width = activity.getWindowManager().getDefaultDisplay().getWidth();;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public void show2(Activity activity,List<? extends CharSequence> items,ItemChooseListener listener){
        // Rows are appended, not replaced, so each call adds to the rows from earlier calls.
        this.items.addAll(items);
        this.callback = listener;
        configureAndShow(activity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_layout);
        listView = (ListView) findViewById(R.id.dialog_list);
        // The adapter starts empty and is then filled from items with replaceAll.
        adapter = new ItemAdapter(getContext(),new ArrayList<CharSequence>());
        listView.setAdapter(adapter);
        adapter.replaceAll(items);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A click passes the row position, which is the item's index in items. With no
                // listener, clicks are ignored.
                if(callback != null){
                    callback.onItemSelected(position);
                }
            }
        });
    }

    public class ItemAdapter extends BaseListAdapter<CharSequence>{

        public ItemAdapter(Context context,List<CharSequence> items){
            super(context,items);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View itemView;
            ItemHolder holder;
            // Recycles row views: a new row is inflated and its label cached in an ItemHolder tag,
            // and a reused row gets its label back from that tag.
            if(convertView == null){
                holder = new ItemHolder();
                itemView=LayoutInflater.from(context).inflate(R.layout.web_list_dialog_item_layout,null);
                holder.label = (TextView)itemView.findViewById(R.id.dialog_item_tv);
                itemView.setTag(holder);
            }else{
                itemView = convertView;
                holder = (ItemHolder)convertView.getTag();
            }
            holder.label.setText(items.get(i));
            return itemView;
        }
    }

    public class ItemHolder{
        public TextView label;
    }

    public interface DismissListener {
        public void onDismiss();
    }
}
