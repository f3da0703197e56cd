/*
 * Shows XarInfoFragment as a dialog over a plain FragmentActivity and reads back the fields of its
 * package info view. The first test fills a manifest with git data and one commit log, expecting
 * the first log row shown and the second hidden. The second test sets only name, version and an
 * empty package content, then recreates the activity. The fragment the manager restores under the
 * "xar" tag must still show that name and version.
 */
package com.lorvonix.xray.debug;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import xray.model.PackageManifest;

/** The XRay package dialog shows a manifest's name, version, branch and its latest commits. */
@RunWith(RobolectricTestRunner.class)
public class XarInfoFragmentTest {

    @Test
    public void showsTheManifest() {
        PackageManifest manifest = new PackageManifest();
        manifest.name = "crm-home";
        manifest.version = "5.4.6.12";
        manifest.packageContent = new PackageManifest.PackageContent();
        manifest.git = new PackageManifest.GitInfo();
        manifest.git.branch = "release/5.4.6";
        manifest.git.commit = "a1b2c3d";
        PackageManifest.GitInfo.CommitLog log = new PackageManifest.GitInfo.CommitLog();
        log.commit = "a1b2c3d";
        log.comment = "首页待办角标";
        // Exactly one log entry, so only the first commit row should be visible.
        manifest.git.log = Arrays.asList(log);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XarInfoFragment fragment = XarInfoFragment.newInstance(manifest);
        fragment.show(activity.getSupportFragmentManager(), "xar");
        // show commits its transaction asynchronously; idling the looper runs it so the fragment's
        // views exist.
        ShadowLooper.idleMainLooper();

        assertEquals("crm-home", fragment.xarPackageInfoView.tvName.getText().toString());
        assertEquals("5.4.6.12", fragment.xarPackageInfoView.tvVersion.getText().toString());
        assertEquals("release/5.4.6", fragment.xarPackageInfoView.tvBranchTag.getText().toString());
        assertEquals(View.VISIBLE, fragment.xarPackageInfoView.gitLogView1.getVisibility());
        assertEquals(View.GONE, fragment.xarPackageInfoView.gitLogView2.getVisibility());
    }

    @Test
    public void showsTheManifestAgainAfterRotation() {
        PackageManifest manifest = new PackageManifest();
        manifest.name = "crm-home";
        manifest.version = "5.4.6.12";
        manifest.packageContent = new PackageManifest.PackageContent();

        // The controller is kept so the activity can be recreated, as on rotation.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        XarInfoFragment.newInstance(manifest).show(controller.get().getSupportFragmentManager(), "xar");
        ShadowLooper.idleMainLooper();
        // Recreation destroys the dialog along with the activity; the fragment manager adds a
        // restored XarInfoFragment under the same tag.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        // Looked up again, because the instance passed to show belonged to the destroyed activity.
        XarInfoFragment fragment = (XarInfoFragment) controller.get().getSupportFragmentManager().findFragmentByTag("xar");
        assertEquals("crm-home", fragment.xarPackageInfoView.tvName.getText().toString());
        assertEquals("5.4.6.12", fragment.xarPackageInfoView.tvVersion.getText().toString());
    }
}
