package com.beltetia.client.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The upgrade screen shows the merchant client's installed version, and names itself for the page
 * statistics by its title (in pinyin, which leaves Latin letters as they are).
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @Test
    public void showsTheInstalledVersion() {
        PackageInfo client = new PackageInfo();
        client.packageName = "com.beltetia.client";
        client.versionName = "3.2.1";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);

        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();

        String shown = ((TextView) activity.findViewById(R.id.versionTextView)).getText().toString();
        assertTrue(shown, shown.startsWith(activity.getString(R.string.current_version)) && shown.endsWith("3.2.1"));
        assertEquals(activity.getString(R.string.format_suffix_page, "banbengengxin"), activity.getAlias()); // 版本更新
    }
}
