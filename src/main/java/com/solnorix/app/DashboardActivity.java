/*
 * Abstract tab-based home screen in which each tab hosts an Activity started from an Intent.
 * Subclasses supply the tab list through getTabActivities and each indicator view through
 * createTabView. onCreate sets the dashboard layout, then initTabs sets up the TabHost and adds
 * one tab per TabInfo, using the label text as the tag. selectInitialTab then picks the tab named
 * by the whichTab extra and falls back to the first tab. Key presses go to KeyDownHandler before
 * the default handling.
 */
package com.solnorix.app;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.solnorix.commons.R;

import common.ActivityUtil;

import java.util.List;

import keys.KeyDownHandler;

/**
 * 基于 TabActivity 的首页框架，每个 tab 对应一个 Activity。
 */
public abstract class DashboardActivity extends TabActivity {

  public static final String INTENT_EXTRA_TO_TAB = "whichTab";

  public TabHost tabHost;
  public View tabView;

  /**
   * List order is tab order, and the first entry is the default tab.
   */
  public abstract List<TabInfo> getTabActivities();

  private void initTabs() {
    setupTabHost();
    List<TabInfo> tabActivities = getTabActivities();
    for (TabInfo tab : tabActivities) {
      String label = this.getString(tab.getLabelRes());
      int iconRes = tab.getIconRes();
      Intent intent = new Intent().setClass(this, tab.getActivityClass());
      addTab(label, iconRes, intent);
    }
  }

  private void selectInitialTab() {
    String tag;
    Intent intent = this.getIntent();
    // The extra names a string resource, not a label: for a value "x", getIdentifier looks up
    // R.string.x in this package, and that string's text is matched against tab tags. An unknown
    // name gives id 0, so tag is null and tab 0 is chosen.
    String toTab = intent.getStringExtra(INTENT_EXTRA_TO_TAB);
    if (!TextUtils.isEmpty(toTab)) {
      int tagId = getResources().getIdentifier(toTab, "string", getPackageName());
      tag = tagId > 0 ? getString(tagId) : null;
    } else {
      tag = null;
    }
    if (!TextUtils.isEmpty(tag)) {
      tabHost.setCurrentTabByTag(tag);
    } else {
      tabHost.setCurrentTab(0);
    }
  }

  public abstract View createTabView(final String label, final int iconRes);

  public static class TabInfo {
    public Class activityClass;
    public int iconRes;
    public int labelRes;

    public TabInfo(final Class activityClass, final int iconRes, final int labelRes) {
      this.activityClass = activityClass;
      this.iconRes = iconRes;
      this.labelRes = labelRes;
    }

    public Class<Activity> getActivityClass() {
      return activityClass;
    }

    public int getIconRes() {
      return iconRes;
    }

    public int getLabelRes() {
      return labelRes;
    }

    public void setActivityClass(final Class<Activity> activityClass) {
      this.activityClass = activityClass;
    }

    public void setIconRes(final int iconRes) {
      this.iconRes = iconRes;
    }

    public void setLabelRes(final int labelRes) {
      this.labelRes = labelRes;
    }
  }

  private void addTab(final String label, final int iconRes, final Intent intent) {
    View indicator = createTabView(label, iconRes);
    // The label doubles as the tag, so two tabs with the same label cannot both be reached by
    // selectInitialTab.
    TabHost.TabSpec tabSpec = tabHost.newTabSpec(label).setIndicator(indicator).setContent(intent);
    tabHost.addTab(tabSpec);
  }

  private void setupTabHost() {
    tabHost = (TabHost) findViewById(android.R.id.tabhost);
    // setup() has to run before any addTab call, which is why initTabs calls setupTabHost first.
    tabHost.setup();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityUtil.initActivity(this, false, true);
    // Called before setContentView, as Android requires for window features.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dashboard);

    initTabs();
    selectInitialTab();
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // super.onKeyDown runs only when KeyDownHandler reports the event as unhandled.
    return new KeyDownHandler(this).handleKeyDown(event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
