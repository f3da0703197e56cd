/*
 * Debug screen for one biz of a project, where the biz is switched between dev, test and product
 * modes. Project and biz come from the intent extras "project" and "biz". Three checkboxes act as
 * mutually exclusive tabs over a pager that swiping cannot move, holding the dev, test and product
 * pages at indexes 0, 1 and 2. switchToMode changes the biz's stored mode, the visible page and
 * the checkbox states together, and onCreate calls it with the biz's current mode so the screen
 * opens on the stored state.
 */
package com.lorvonix.xray.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fentadex.logistics.common.uis.widgets.XwTitlebar;
import com.fentadex.ymm.widget.ControllableViewPager;
import com.lorvonix.lib.app.framework.BaseActivity;

import app.util.XRayManager;

import java.util.ArrayList;
import java.util.List;

import xraydebug.R;

import app.text.AppRestarter;

import app.version.XRayBiz;

public class RNBizDebugActivity extends BaseActivity implements View.OnClickListener {

    public String projectName, bizName;
    public XRayBiz xRayBiz;
    public XwTitlebar xwTitlebar;
    public CheckBox cbxDevMode, cbxTestMode, cbxProductMode;
    public ControllableViewPager vpMain;

    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rnbiz_debug);
        projectName = getIntent().getStringExtra("project");
        bizName = getIntent().getStringExtra("biz");

        xRayBiz = XRayManager.getBundle(projectName).getBiz(bizName);
        xwTitlebar = (XwTitlebar) findViewById(R.id.xwtitle);
        // The title drops the plugin package prefix from the biz name and appends the project in
        // brackets, so a biz named with that prefix and ending in "order" shows as "order [
        // project ]".
        xwTitlebar.setTitle(bizName.replace("com.solnorix.phantom.plugin.", "") + " [ " + projectName + " ]");
        xwTitlebar.setLeftBack(this);

        cbxDevMode = (CheckBox) findViewById(R.id.cbx_dev_mode);
        cbxTestMode = (CheckBox) findViewById(R.id.cbx_test_mode);
        cbxProductMode = (CheckBox) findViewById(R.id.cbx_product_mode);

        vpMain = (ControllableViewPager) findViewById(R.id.vp_main);
        // This order must match the page indexes used in switchToMode: dev 0, test 1, product 2.
        fragments.add(DevModeFragment.newInstance(projectName, bizName));
        fragments.add(TestModeFragment.newInstance(projectName, bizName));
        fragments.add(ProductModeFragment.newInstance(projectName, bizName));
        vpMain.setAdapter(new ModeAdapter(getSupportFragmentManager()));
        // Swiping is off, so the page changes only through the checkboxes.
        vpMain.setSwipeEnabled(false);

        cbxDevMode.setOnClickListener(this);
        cbxTestMode.setOnClickListener(this);
        cbxProductMode.setOnClickListener(this);

        switchToMode(xRayBiz.getModeName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cbx_dev_mode) {
            switchToMode("dev");
        } else if (id == R.id.cbx_test_mode) {
            switchToMode("test");
        } else if (id == R.id.cbx_product_mode) {
            switchToMode("product");
            // Choosing product mode offers a restart only when this biz's project is the host
            // plugin, the same rule InstallResultTask applies after an install.
            if (XRayManager.getPluginName().equalsIgnoreCase(xRayBiz.getProjectName())) {
                AppRestarter.showRestartDialog(this);
            }
        }
    }

    /**
     * Any unknown or null mode falls back to dev through one recursive call; the recursion ends
     * because "dev" matches the first branch.
     */
    public void switchToMode(String mode) {
        if ("dev".equals(mode)) {
            xRayBiz.setDev();
            vpMain.setCurrentItem(0);
            cbxDevMode.setChecked(true);
            cbxTestMode.setChecked(false);
            cbxProductMode.setChecked(false);
        } else if ("test".equals(mode)) {
            xRayBiz.setTest();
            vpMain.setCurrentItem(1);
            cbxDevMode.setChecked(false);
            cbxTestMode.setChecked(true);
            cbxProductMode.setChecked(false);
        } else if ("product".equals(mode)) {
            xRayBiz.setProduct();
            vpMain.setCurrentItem(2);
            cbxDevMode.setChecked(false);
            cbxTestMode.setChecked(false);
            cbxProductMode.setChecked(true);
        } else {
            switchToMode("dev");
        }
    }


    /**
     * Serves the prebuilt fragments list as pages, so getCount is always 3 after onCreate.
     */
    public class ModeAdapter extends FragmentPagerAdapter {

        public ModeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
