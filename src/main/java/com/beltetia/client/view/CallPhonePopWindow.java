/*
 * Shows a full-screen popup that lists the caller's strings under an optional title. A tap on the
 * cover view, on the cancel text, or a call click reported by the adapter dismisses it. setData
 * refills an existing window with a new title and list without rebuilding its views.
 */
package com.beltetia.client.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetia.client.adapter.CallPhoneAdapter;
import com.lorvonix.app_crm.R;

import java.util.List;

public class CallPhonePopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private CallPhoneAdapter mAdapter;
    private TextView mTitleView;

    public CallPhonePopWindow(Activity context, String title, List<String> result) {
        View view = View.inflate(context, R.layout.pop_window_call_phone, null);
        View cover = view.findViewById(R.id.v_cover);
        // The title view is looked up with an id from another module's R class, not the app's R.
        mTitleView = (TextView) view.findViewById(com.lorvonix.lib.rn.R.id.tv_title);
        setTitle(title);
        ListView dataLv = (ListView) view.findViewById(R.id.lv_data);
        mAdapter = new CallPhoneAdapter(context, result);
        // Closes the popup as soon as CallPhoneAdapter reports a call click on one of the rows.
        mAdapter.setCallClickListener(new CallPhoneAdapter.OnCallClickListener() {
            @Override
            public void callClick() {
                dismiss();
            }
        });
        dataLv.setAdapter(mAdapter);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        // Taps on the cover view and on the cancel text go to the same handler, so both close the
        // window.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is focusable, so it takes key input while shown. Outside touch is off, so
        // closing by touch goes through the cover and cancel listeners above.
        setFocusable(true);
        setOutsideTouchable(false);
        // The background is a plain ColorDrawable filled with the color_pop resource.
        int resultColor = ContextCompat.getColor(context, R.color.color_pop);
        setBackgroundDrawable(new ColorDrawable(resultColor));
        setOnDismissListener(this);
    }

    /**
     * A null or empty title hides the title view completely instead of leaving a blank row. Any
     * other title is set and made visible again.
     */
    private void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setText(title);
            mTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can be called while the window is showing. The title goes through the same empty check, and
     * the adapter's replaceAll swaps in the new list.
     */
    public void setData(String title, List<String> result) {
        setTitle(title);
        mAdapter.replaceAll(result);
    }

    @Override
    public void onDismiss() {

    }
}
