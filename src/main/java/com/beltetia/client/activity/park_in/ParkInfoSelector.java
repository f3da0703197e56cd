/*
 * Sub-menu with a back button and three rows. The collection row opens ParkInfoCollectionActivity.
 * The "my opened parks" and "search parks" rows both open OpenedParks, and the search row also
 * adds IS_SEARCH_ALL set to true. onCreate sets the layout, binds views, sets the title and back
 * icon, then wires clicks, and each step relies on the fields filled by the one before.
 */
package com.beltetia.client.activity.park_in;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.util.BackClickListener;
import com.lorvonix.app_crm.R;

public class ParkInfoSelector extends BaseActivity {

    /**
     * Extra key sent only by the search row, and always with true; the my-parks row leaves it out.
     */
    public static final String IS_SEARCH_ALL = "isSearchAll";

    @Bind(R.id.ll_collPark)
    LinearLayout mParkInfoColl;

    @Bind(R.id.ll_myOpenParks)
    LinearLayout mMyOpenParks;

    @Bind(R.id.ll_searchPark)
    LinearLayout mSearchParks;

    @Bind(R.id.backImageView)
    ImageView mBackImageView;

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_info_selector);

        // Has to come after setContentView, so that the bound views exist to be found.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    private void initViews() {
        mTitle.setText(R.string.park_info_coll);
        mBackImageView.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        // BackClickListener's no-argument onClick is overridden here to close this screen with
        // finish.
        mBackImageView.setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                finish();
            }
        });

        mMyOpenParks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(ParkInfoSelector.this, OpenedParks.class));
            }
        });

        mSearchParks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoSelector.this, OpenedParks.class);
                intent.putExtra(IS_SEARCH_ALL, true);
                startActivity(intent);
            }
        });

        mParkInfoColl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ParkInfoSelector.this, ParkInfoCollectionActivity.class));
            }
        });
    }
}
