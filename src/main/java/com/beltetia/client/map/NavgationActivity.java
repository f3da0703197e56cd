/*
 * Screen that offers one button per configured map app for navigating between two points.
 * parseIntentExtrasData reads the start from extras or the cached location, and the destination
 * from extras. It reads the app list from the LOCAL_MAP online-config JSON and finishes the
 * activity on any error. setupView builds the buttons from that list. A click hands the route to
 * the chosen app and closes the screen, or prompts installation when the app is missing.
 */
package com.beltetia.client.map;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import collection.CollectionUtils;

import com.google.gson.reflect.TypeToken;
import com.solnorix.apponlineconfig.AppOnlineConfig;
import com.solnorix.model.AddressComponent;
import com.solnorix.model.JsonConverter;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.wllocation.PositionUtil;
import com.beltetia.wllocation.WLLatLonPoint;
import com.lorvonix.app_crm.R;

import com.lorvonix.lib.util.DensityUtil;

import java.util.List;

import location.LocationCache;

import text.StringUtils;

public class NavgationActivity extends AdminBaseActivity {

    private LinearLayout mapContainer;

    private String fromName;

    private double fromLat = -1d;
    private double fromLng = -1d;

    private String toName;
    private double toLat;
    private double toLng;

    /**
     * Stays null if parsing throws, and setupView then finishes the activity.
     */
    List<MapBean> mapBeans;

    @Override
    protected void setupView() {
        super.setupView();
        mapContainer = (LinearLayout) findViewById(R.id.ll_map);
        if (CollectionUtils.isEmpty(mapBeans)) {
            finish();
            return;
        }
        for (MapBean bean : mapBeans) {
            final String pk = bean.pk;
            TextView mapButton = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 60));
            lp.setMargins(0, 0, 0, DensityUtil.dip2px(this, 1));
            mapButton.setLayoutParams(lp);
            mapButton.setGravity(Gravity.CENTER);
            mapButton.setText(bean.name);
            mapButton.setTextSize(16f);
            mapButton.setTextColor(getResources().getColor(
                    R.color.text_focus));
            mapButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.user_center_item_selector));
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both points are converted from BD-09 to GCJ-02 before the branch, but only
                    // apps without BD-09 support receive the converted values.
                    WLLatLonPoint fromPoint = PositionUtil.bd09_To_Gcj02(fromLat,
                            fromLng);
                    WLLatLonPoint toPoint = PositionUtil.bd09_To_Gcj02(toLat,
                            toLng);
                    // isInstalled is checked at click time, so an app removed after the screen
                    // opened leads to the install prompt.
                    if (MapAppUtils.isInstalled(pk)) {
                        if (MapAppUtils.supportsBd09(pk)) {
                            MapAppUtils.navigate(pk, NavgationActivity.this, fromName, fromLat,
                                    fromLng, toName, toLat, toLng);
                        } else {
                            MapAppUtils.navigate(pk, NavgationActivity.this, fromName, fromPoint.getLatitude(),
                                    fromPoint.getLongitude(), toName, toPoint.getLatitude(),
                                    toPoint.getLongitude());
                        }
                        // The screen closes only after a navigation call; it stays open while the
                        // install prompt is shown.
                        NavgationActivity.this.finish();
                    } else {
                        promptNavAppInstall(bean);
                    }
                }
            });
            // Every bean gets a button, but only SHOW entries, or SHOW_AND_INSTALL entries whose
            // app is installed, are attached. For example, a SHOW_AND_INSTALL entry for a missing
            // app stays hidden.
            if (ShowStatus.SHOW == bean.show ||(ShowStatus.SHOW_AND_INSTALL == bean.show && MapAppUtils.isInstalled(pk)) ) {
                mapContainer.addView(mapButton);
            }
        }
    }

    private void promptNavAppInstall(MapBean mapBean) {
        // With no download URL the user gets only a toast; otherwise the download page opens.
        if (StringUtils.isEmpty((CharSequence) mapBean.downloadUrl)) {
            showToast(R.string.please_install_nav_app);
        } else {
            MapAppUtils.openDownloadPage(this, mapBean.downloadUrl);
        }
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
        try {
            // Both fLat and fLng must be present to use the passed start. If either is missing,
            // the cached location supplies the name and coordinates.
            if (intent.hasExtra("fLat") && intent.hasExtra("fLng")) {
                fromName = intent.getStringExtra("fName");
                // Coordinates arrive as strings, and a null or malformed value throws, which makes
                // the catch finish the activity.
                fromLat = Double.parseDouble(intent.getStringExtra("fLat"));
                fromLng = Double.parseDouble(intent.getStringExtra("fLng"));
            } else {
                AddressComponent addr = LocationCache.getCachedLocation();
                fromName = addr.getFormattedAddress();
                fromLat = addr.getLatitude();
                fromLng = addr.getLongitude();
            }
            toName = intent.getStringExtra("tName");
            toLat = Double.parseDouble(intent.getStringExtra("tLat"));
            toLng = Double.parseDouble(intent.getStringExtra("tLng"));
            String list = AppOnlineConfig.getInstance().getString("LOCAL_MAP", "");
            mapBeans = (List<MapBean>) JsonConverter.getInstance().fromJson(list, new TypeToken<List<MapBean>>() {
            }.getType());
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.view_local_navigation_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

}
