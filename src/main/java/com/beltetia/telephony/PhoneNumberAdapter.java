/*
 * Binds each row to one number and compares it with the number stored under the default-caller
 * preference. A matching row shows the selected mark and orange text. A tap stores that row's
 * number and redraws the whole list, so the mark moves from the old default to the new one.
 */
package com.beltetia.telephony;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetia.client.adapter.BaseListAdapter;
import com.beltetia.client.util.PreferenceUtil;
import com.lorvonix.app_crm.R;

/**
 * The user's own numbers offered as the caller of network calls. Tapping a row saves that number
 * as the "DefaultCaller" that the call requests send; the saved one is marked.
 */
public class PhoneNumberAdapter extends BaseListAdapter<String> {

    /**
     * Package-private so other classes in this package read and write the same preference entry.
     */
    static final String KEY_DEFAULT_CALLER = "DefaultCaller";

    public PhoneNumberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only a fresh row is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.selected_called_item, null);
        }
        final String number = getItem(position);
        TextView numberView = convertView.findViewById(R.id.tel);
        numberView.setText(number);
        // The preference is read again on every bind, so a change made elsewhere shows at the next
        // redraw.
        boolean isDefault = TextUtils.equals(number, PreferenceUtil.getString(KEY_DEFAULT_CALLER, ""));
        convertView.findViewById(R.id.selected).setVisibility(isDefault ? View.VISIBLE : View.GONE);
        numberView.setTextColor(Color.parseColor(isDefault ? "#ff6600" : "#333333"));
        // The listener is set on every bind and captures this position's number, so a recycled row
        // never acts for its previous item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(KEY_DEFAULT_CALLER, number);
                // Redrawing all rows clears the mark from the previous default.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
