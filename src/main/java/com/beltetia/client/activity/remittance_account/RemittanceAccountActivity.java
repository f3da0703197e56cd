/*
 * Shows the remittance account screen: onCreate sets the layout, puts the remittance account title
 * into the shared title view, and turns on a back icon whose tap finishes the activity.
 */
package com.beltetia.client.activity.remittance_account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.util.BackClickListener;
import com.lorvonix.app_crm.R;

public class RemittanceAccountActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remittance_account);
        // The title id comes from the com.lorvonix.lib.rn R class, so the layout must include a view
        // with that id.
        TextView titleTextView = (TextView) findViewById(com.lorvonix.lib.rn.R.id.title);
        titleTextView.setText(R.string.remittance_account1);
        // The back icon is made visible here in code. Finishing on tap ends this screen and
        // returns to the activity beneath it in the back stack.
        ImageView backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                RemittanceAccountActivity.this.finish();
            }
        });
    }
}
