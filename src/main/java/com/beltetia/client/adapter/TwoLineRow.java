/*
 * A view holder: the two TextViews are looked up once when a row is inflated and kept in the row's
 * tag, so later binds only set text.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

/**
 * The row of the client's simple lists: a title and a detail line (layout beltetia_two_line_item).
 */
final class TwoLineRow {

    private final TextView title;
    private final TextView detail;

    private TwoLineRow(View view) {
        title = (TextView) view.findViewById(R.id.tv_row_title);
        detail = (TextView) view.findViewById(R.id.tv_row_detail);
    }

    /**
     * A convertView passed in must have come from bind, since its tag is cast to TwoLineRow.
     */
    static View bind(Context context, View convertView, CharSequence title, CharSequence detail) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.beltetia_two_line_item, null);
            convertView.setTag(new TwoLineRow(convertView));
        }
        TwoLineRow row = (TwoLineRow) convertView.getTag();
        row.title.setText(title);
        row.detail.setText(detail);
        return convertView;
    }
}
