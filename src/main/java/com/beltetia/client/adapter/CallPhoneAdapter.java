/*
 * Shows one phone number per row from BaseListAdapter's items; each row's click listener is
 * rebuilt on every bind around that row's number, opens the dialer with it, then calls the
 * optional OnCallClickListener so its owner can react.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * The numbers of CallPhonePopWindow; a tap opens the dialer with the number and tells the
 * listener.
 */
public class CallPhoneAdapter extends BaseListAdapter<String> {

    /**
     * Called after the dialer has been asked to open; it takes no arguments, so the number tapped
     * is not passed on.
     */
    public interface OnCallClickListener {
        void callClick();
    }

    private OnCallClickListener mListener;

    public CallPhoneAdapter(Context context, List<String> numbers) {
        super(context);
        setItems(numbers);
    }

    public void replaceAll(List<String> numbers) {
        setItems(numbers);
    }

    public void setCallClickListener(OnCallClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.beltetia_call_phone_item, null);
        }
        final String number = items.get(position);
        TextView numberView = (TextView) convertView.findViewById(R.id.tv_phone_number);
        numberView.setText(number);
        // The listener is set again on every bind, since a recycled row would otherwise still dial
        // the number it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL fills in the number in the dialer without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                // NEW_TASK lets startActivity work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (mListener != null) {
                    mListener.callClick();
                }
            }
        });
        return convertView;
    }
}
