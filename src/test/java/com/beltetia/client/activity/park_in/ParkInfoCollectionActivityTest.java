package com.beltetia.client.activity.park_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static com.beltetia.client.activity.park_in.OpenedParksTest.await;
import static com.beltetia.client.activity.park_in.OpenedParksTest.rows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetia.client.bean.park_in.ParkInListInfo;
import com.lorvonix.app_crm.R;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Gallery;
import testsupport.SignedInBackend;
import testsupport.Sight;

/** The park info form: a new park's name is checked, its region picked from the grid, its three photos uploaded from the gallery (their cells found by their words), and it is submitted as the user's park, which opens again with its cooperation type; a photo that can't be read is told in Chinese. */
@RunWith(RobolectricTestRunner.class)
public class ParkInfoCollectionActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void newParkIsCheckedUploadedAndSubmitted() throws Exception {
        ParkInfoCollectionActivity form = Robolectric.buildActivity(ParkInfoCollectionActivity.class).setup().get();
        form.mEtParkName.setText("江宁货运园");
        form.mEtParkName.getOnFocusChangeListener().onFocusChange(form.mEtParkName, false);
        pickRegion(form, "上海");
        Sight.tap(form.findViewById(R.id.cityButton));
        pickRegion(form, "上海市");
        form.mEtContactor.setText("周九");
        form.mEtContactorPhone.setText("13900000021");
        form.mEtAddress.setText("物流大道1号");
        form.mEtType.setText("仓储");
        form.mEtParkDescription.setText("全天开放");
        form.mParkType.performClick();
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        @SuppressWarnings("unchecked")
        List<View> views = (List<View>) windows.getClass().getMethod("getWindowViews").invoke(windows);
        Sight.tap(((LinearLayout) views.get(views.size() - 1).findViewById(R.id.park_type_list)).getChildAt(2)); // 不合作, below a separator

        pickFromGallery(form, backend, Sight.labelledBy(form, "车场门头照片"), Sight.labelledBy(form, "车场招牌照片"), Sight.labelledBy(form, "车场内景照片"));
        Sight.tap(form.mBtnSubmit);
        await(form::isFinishing);

        OpenedParks mine = Robolectric.buildActivity(OpenedParks.class).setup().get();
        await(() -> rows(mine.mCollectedListView).getCount() == 2); // the user's seeded park and the new one
        assertEquals("江宁货运园", ((ParkInListInfo) rows(mine.mCollectedListView).getItem(1)).getName());
        while (shadowOf(mine).getNextStartedActivity() != null) { } // the form's earlier starts
        mine.mCollectedListView.performItemClick(null, mine.mCollectedListView.getHeaderViewsCount() + 1, 0);
        await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        ParkInfoCollectionActivity edit = Robolectric.buildActivity(ParkInfoCollectionActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals("不合作", edit.mParkType.getText().toString());
        assertEquals(3101, edit.mRegionSelector.getCid());
    }

    /** Taps the region grid's cell that shows the name, as the user sees it. */
    private static void pickRegion(Activity form, String name) {
        GridView grid = form.findViewById(R.id.region_gridview);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (name.equals(((TextView) cell).getText().toString()) && Sight.seen(cell)) {
                grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        fail("the user can't see " + name);
    }

    /** The photo cell that the form's word names, as the user finds it. */

    /** Takes each photo from the gallery, as the user picks it, and waits for its upload. */
    static void pickFromGallery(Activity form, SignedInBackend backend, ImageView... photos) throws Exception {
        for (ImageView photo : photos) {
            int stored = backend.server.store.files.size();
            Gallery.pick(form, photo);
            await(() -> backend.server.store.files.size() == stored + 1);
            await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer has reached the form
        }
    }

    @Test
    public void aPhotoThatCannotBeReadIsToldInChinese() {
        ParkInfoCollectionActivity form = Robolectric.buildActivity(ParkInfoCollectionActivity.class).setup().get();
        Sight.tap(form.mHomePage);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(form.getCacheDir(), "gone.jpg"))));
        assertEquals("图片处理失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyRequiredFieldStopsTheSubmit() throws Exception {
        ParkInfoCollectionActivity form = Robolectric.buildActivity(ParkInfoCollectionActivity.class).setup().get();
        form.mBtnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.park_not_null_park_name), String.valueOf(form.mEtParkName.getError()));
        assertFalse(form.isFinishing());
    }
}
