/*
 * Row view holder that pairs a text label with a SwitchCompat. GENERATOR supplies the class and
 * layout that rows are built from. The constructor looks up both child views by id, so the
 * accessors below can read and write them directly.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.lorvonix.lib.commonbusiness.ymmbase.R;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.viewholder.Generator;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.viewholder.ViewHolder;

public class SwitchPref extends ViewHolder {
    public static final Generator<SwitchPref> GENERATOR = new Generator.RFL<>(SwitchPref.class, R.layout.layout_switch_pref);

    public TextView name;

    public SwitchCompat sw;

    public SwitchPref(@NonNull View itemView) {
        super(itemView);

        // Both lookups are cast, so the layout must give these ids a TextView and a SwitchCompat.
        name = (TextView) findViewById(R.id.vh_name);
        sw = (SwitchCompat) findViewById(R.id.vh_sw);
    }

    public boolean getSwitch() {
        return sw.isChecked();
    }

    public void setSwitch(boolean state) {
        sw.setChecked(state);
    }

    public void setName(CharSequence text) {
        this.name.setText(text);
    }
}
