/*
 * Lets the user pick a park package and returns it to the caller. Tapping the one option marks it
 * checked, fills a ParkPackage with id 1, price 0 and the free one-year name and period strings,
 * then calls onBackPressed. onBackPressed sets result code 1 with the package under "pakcage_info"
 * if a choice was made, otherwise code 0, and then finishes.
 */
package com.beltetia.client.activity.park_in;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.park_in.ParkPackage;
import com.lorvonix.app_crm.R;

public class ParkPackageSelectionActivity extends AdminBaseActivity {

	@Bind(R.id.ckb_park_package_1)
	TextView mTvParkPackage;

	/**
	 * Set together in the click handler and read by onBackPressed to choose the result code.
	 */
	private boolean hasSelection = false;
	private ParkPackage selectedPackage = null;
	
	@Override
	protected void setupView() {
		super.setupView();
		
	}

	@Override
	protected void registerListeners() {
		mTvParkPackage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mTvParkPackage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_check_blue)
						, null, null, null);
				mTvParkPackage.setTextColor(getResources().getColor(R.color.color_AC1));
				hasSelection = true;
				selectedPackage = new ParkPackage();
				selectedPackage.setOpenSetMealld(1L);
				selectedPackage.setOpenSetMealName(getString(R.string.park_package_free_one_year));
				selectedPackage.setOpenSetMealPrice(0L);
				selectedPackage.setOpenSetMealTime(getString(R.string.park_package_per_one_year));

				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		if (hasSelection) {
			Intent intent = new Intent();
			intent.putExtra("pakcage_info", selectedPackage);
			setResult(1, intent);
		} else {			
			setResult(0);
		}
		finish();
	}

	@Override
	protected int getContentViewLayout() {
		return R.layout.activity_park_package_selection;
	}

	@Override
	protected int getTitleResourceId() {
		return R.string.park_package_sel;
	}
	
}
