/*
 * Shows the installed version and lets the user ask UpdateManager to check for updates. setupView
 * reads the version name of package "com.beltetia.client" and shows it after the current-version
 * label. Both buttons make the same update call, and getAlias and getModuleName give the page a
 * pinyin alias and a module label.
 */
package com.beltetia.client.activity.more;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.solnorix.utils.thirdparty.HanziToPingyin;
import com.solnorix.utils.LogUtil;
import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

import text.StringJoiner;

import app.res.UpdateManager;

/**
 * 版本升级
 */
public class UpgradeActivity extends AdminBaseActivity {
	private static final String TAG = "AboutActivity";

	@Override
	protected int getContentViewLayout() {
		return R.layout.about;
	}

	@Override
	protected void setupView() {
		super.setupView();

		String versionName = null;
		try {
			// The lookup uses a fixed package name. If no package has that name, the exception is
			// logged and the label keeps its layout text.
			versionName = getPackageManager().getPackageInfo("com.beltetia.client", 0).versionName;
			((TextView) findViewById(R.id.versionTextView)).setText(StringJoiner.join(getString(R.string.current_version), ":  ", versionName));
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, e.toString());
		}
	}

	@Override
	protected void registerListeners() {
		super.registerListeners();

		findViewById(R.id.check_updates).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateManager.checkUpdateWithContext(UpgradeActivity.this, true, false);
			}
		});
		
		findViewById(R.id.check_recovery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same call as the check_updates button, with the same arguments.
				UpdateManager.checkUpdateWithContext(UpgradeActivity.this, true, false);}
		});
	}

	@Override
	protected int getTitleResourceId() {
		return R.string.upgrade;
	}

	@Override
	public String getAlias() {
		// The pinyin of the upgrade title fills the page-suffix format string.
		return getString(R.string.format_suffix_page, HanziToPingyin.getPinYin(getString(R.string.upgrade)));
	}

	@Override
	public String getModuleName() {
		return getString(R.string.pv_entrance_statistics);
	}
}
