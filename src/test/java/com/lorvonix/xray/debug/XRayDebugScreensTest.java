/*
 * Runs the XRay debug activities and fragments against a local CrmServer whose store holds XRay
 * packages, plans and downloadable files. setUp starts the server, points the app's network at it
 * and runs the XRay pre-init. It then cuts the store down to the "home" package, renamed crm-home
 * under the current H5 project name. Each test edits that store before opening a screen. waitFor
 * polls off-thread work while idling the main looper. layout forces recycler views to 1080x1920 px
 * so that rows exist and can be measured against their parent.
 */
package com.lorvonix.xray.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import com.lorvonix.xray.debug.autorelease.AutoReleasePlanFragment;
import com.lorvonix.xray.debug.view.XarBreifinfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.priberex.PribeRexManager;
import app.progress.ProgressTracker;
import app.util.XRayConfig;
import app.util.XRayManager;
import app.version.BizVersion;
import server.Store;
import server.CrmServer;
import xray.core.XRayPreInitTask;
import xray.model.PackageManifest;
import testsupport.AppNetwork;
import testsupport.Sight;
import testsupport.SyncQueue;

/** The XRay debug screens against the backend replacement's release server. */
@RunWith(RobolectricTestRunner.class)
public class XRayDebugScreensTest {
    /**
     * A new server is started for each test and stopped in tearDown, so edits to the store do not
     * carry over between tests.
     */
    private CrmServer server;
    /**
     * The H5 project name the XRay manager reports; the store's package and every screen intent
     * use it as the project.
     */
    private String h5;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port, and url() then gives the address to point the
        // app at.
        server = CrmServer.start(0);
        AppNetwork.pointAt(server.url());
        ActivityStack.init();
        new XRayPreInitTask().init();
        h5 = XRayManager.getH5Name();
        // Keeps only the packages whose biz is "home"; the next two lines assume at least one
        // remains, or get(0) throws.
        server.store.xrayPackages.removeIf(x -> !"home".equals(x.get("biz")));
        server.store.xrayPackages.get(0).put("project", h5);
        // Renamed to crm-home, the biz name that every test opens or expects.
        server.store.xrayPackages.get(0).put("biz", "crm-home");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition up to 500 times, 20 ms apart (about 10 s in all), idling the main looper
     * each round so callbacks posted by background work can run. The final assert fails the test
     * if the condition never became true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static void layout(View view) {
        // EXACTLY specs force the view to 1080x1920 px whatever its layout params, so a
        // RecyclerView lays out its rows and their heights can be compared with the list's.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void bizListAddsABizAndOpensItsDebugScreen() {
        XrayBizListActivity activity = Robolectric.buildActivity(XrayBizListActivity.class).setup().get();
        activity.showAddDialog();
        // The project is set directly rather than picked, so it matches the project of the store's
        // package.
        activity.addDialog.projectName = h5;
        // The spaces around the name check that the dialog trims it: the next screen's intent must
        // carry plain crm-home.
        activity.addDialog.bizNameInput.setText(" crm-home ");
        activity.addDialog.findViewById(com.lorvonix.app_crm.R.id.tv_confirm).performClick();
        assertEquals(1, activity.bizAdapter.getItemCount());

        layout(activity.bizRecyclerView);
        // Twice a row's height staying under the list's 1920 px means the row is not stretched to
        // fill the whole list.
        assertTrue(activity.bizRecyclerView.getChildAt(0).getHeight() * 2 < activity.bizRecyclerView.getHeight()); // a row, not a page
        activity.bizRecyclerView.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RNBizDebugActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(h5, next.getStringExtra("project"));
        assertEquals("crm-home", next.getStringExtra("biz"));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void bizDebugScreenInstallsABuildIntoTestMode() throws Exception {
        // The zip holds two entries, a page and an info.json manifest naming crm-home 1.0.3 with
        // git info; this is the build the server will serve.
        byte[] zip = zip("index.html", "<h1>home 1.0.3</h1>", "info.json",
                "{\"name\":\"crm-home\",\"version\":\"1.0.3\",\"packageContent\":{},\"git\":{\"branch\":\"master\",\"commit\":\"a1b2c3d\",\"log\":[]}}");
        // Stored under the same file name that the package's url points to below.
        server.store.files.put("xray-home-1.0.3.zip", zip);
        Map<String, Object> stored = server.store.xrayPackages.get(0); // the biz's build on the server, as its build list answers it
        stored.put("version", "1.0.3");
        stored.put("url", "/files/xray-home-1.0.3.zip");
        // The md5 is computed from the same bytes the server serves, so the checksum and the file
        // agree.
        stored.put("md5", Store.md5(zip));
        RNBizDebugActivity activity = bizDebugScreen().get();
        // Checking test mode must move the view pager to page 1, which holds the test-mode
        // fragment read below.
        activity.findViewById(com.lorvonix.app_crm.R.id.cbx_test_mode).performClick();
        assertTrue(activity.cbxTestMode.isChecked());
        assertEquals(1, activity.vpMain.getCurrentItem());
        ShadowLooper.idleMainLooper();

        TestModeFragment test = (TestModeFragment) activity.fragments.get(1);
        test.btnJenkins.performClick();
        ShadowLooper.idleMainLooper();
        JenkinsFragment jenkins = test.jenkinsFragment;
        // The build list loads off the main thread, so the test waits until the single build is
        // listed and the list is visible.
        waitFor(() -> jenkins.mAdapter.getItemCount() == 1 && jenkins.rvVersions.getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the install button's tap throttle
        View row = jenkins.rvVersions.getChildAt(0);
        assertTrue(row.getHeight() * 2 < jenkins.rvVersions.getHeight()); // a row, not a page
        Sight.tap(row.findViewById(com.lorvonix.app_crm.R.id.btn_install));

        // The 1.0.3 version object of the test mode, polled below until it reports installed and
        // the Jenkins page can be cancelled again.
        BizVersion installed = activity.xRayBiz.testMode().version("1.0.3");
        waitFor(() -> installed.isInstalled() && jenkins.isCancelable());
        InstalledVersionListFragment list = test.installedVersionListFragment;
        // Reloads the installed versions so the build just installed is counted.
        list.refresh();
        assertEquals(1, list.mVersions.size());
        layout(list.rvVersions);
        list.rvVersions.getChildAt(0).performClick(); // the installed version's detail
        ShadowLooper.idleMainLooper();
        // The detail fragment is looked up by its tag in the list's child fragment manager once
        // the click's transaction has run.
        VersionDetailFragment detail = (VersionDetailFragment) list.getChildFragmentManager().findFragmentByTag("installed_version_detail");
        assertEquals("1.0.3", detail.viewXar.getXarPackageInfo().version);
        assertEquals("在线安装", detail.viewInstalled.tvInstallChannel.getText().toString());
    }

    @Test
    public void productPageListsItsVersionsOnceAfterRecreation() {
        // Product mode is switched on before recreation; after it, the product page at pager
        // position 2 must hold exactly one child fragment, not a second copy added on restore.
        org.robolectric.android.controller.ActivityController<RNBizDebugActivity> screen = bizDebugScreen();
        screen.get().findViewById(com.lorvonix.app_crm.R.id.cbx_product_mode).performClick();
        ShadowLooper.idleMainLooper();
        RNBizDebugActivity activity = screen.recreate().get();
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the restored page at position 2.
        androidx.fragment.app.Fragment product = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + com.lorvonix.app_crm.R.id.vp_main + ":2");
        assertEquals(1, product.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void testPageListsItsVersionsOnceAfterRecreation() {
        // The test page sits at position 1 and needs no mode switch before recreation.
        RNBizDebugActivity activity = bizDebugScreen().recreate().get();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment test = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + com.lorvonix.app_crm.R.id.vp_main + ":1");
        assertEquals(1, test.getChildFragmentManager().getFragments().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void autoReleaseListsThePlansCombsAndPlans() throws Exception {
        // A second plan using comb 1002, next to the store's existing plan, which the assertions
        // below expect to use comb 1001.
        server.store.xrayPlans.add(new java.util.HashMap<>(java.util.Map.of("planId", 2L, "planName", "灰度方案", "combIds", java.util.List.of("1002"))));
        Map<String, Object> workflow = new LinkedHashMap<>(server.store.xrayPackages.get(0));
        workflow.put("biz", "crm-workflow");
        server.store.xrayPackages.add(workflow);
        // Iterating a copy lets the loop add to the store's list. Each package, crm-home and
        // crm-workflow, gets a twin under comb 1002, so both combs list the same two packages.
        for (Map<String, Object> x : java.util.List.copyOf(server.store.xrayPackages)) {
            Map<String, Object> gray = new LinkedHashMap<>(x);
            gray.put("combId", "1002");
            server.store.xrayPackages.add(gray);
        }
        XRayAutoReleaseActivity activity = Robolectric.buildActivity(XRayAutoReleaseActivity.class).setup().get();

        // The switch is stored as off, so the first tap opens the plan list without the menu that
        // later taps bring up.
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "xray_mode", "key_auto_release_swith", Boolean.FALSE);
        String[] combs = {"1001", "1002"};
        // Round 0 selects the first plan and expects comb 1001; round 1 selects the second and
        // expects comb 1002.
        for (int plan = 0; plan < combs.length; plan++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the switch row's tap throttle
            Sight.tap(activity.findViewById(com.lorvonix.app_crm.R.id.rl_auto_release_swich));
            ShadowLooper.idleMainLooper();
            if (plan > 0) { // the switch is on: its menu changes the plan
                Sight.tap(activity.mBottomMenuDialog.findViewById(com.lorvonix.app_crm.R.id.tv_change_auto_release));
                ShadowLooper.idleMainLooper();
            }
            AutoReleasePlanFragment plans = (AutoReleasePlanFragment) activity.getSupportFragmentManager().findFragmentByTag("AutoReleasePlanFragment");
            waitFor(() -> plans.mAdapter.getItemCount() == 2);
            assertEquals("默认方案", plans.mAdapter.getItem(0).planName);
            assertEquals("灰度方案", plans.mAdapter.getItem(1).planName);
            layout(plans.rvReleasePlan);
            plans.rvReleasePlan.findViewHolderForAdapterPosition(plan).itemView.findViewById(com.lorvonix.app_crm.R.id.btn_select).performClick();
            // Copied into a local because the lambda below needs an effectively final value.
            String comb = combs[plan];
            waitFor(() -> activity.mAdapter.getItemCount() == 1 && comb.equals(activity.mAdapter.getItem(0).combId)); // the chosen plan's own comb
            waitFor(() -> activity.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
            View row = activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
            assertTrue(Sight.seen(row));
            assertTrue(row.getHeight() * 2 < activity.mRecyclerView.getHeight()); // a row, not a page
            // Auto-release rows label each package as "h5 : <biz>", in store order.
            assertPackagesOnePerLine(row, "h5 : crm-home", "h5 : crm-workflow");
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void autoReleaseRowShowsACombWithAGroupWithoutPackages() {
        XRayAutoReleaseActivity activity = Robolectric.buildActivity(XRayAutoReleaseActivity.class).setup().get();
        // A comb with two groups for the same project, the first with no bizDetailList; only the
        // second group's single package should become a line.
        activity.mAdapter.setData(java.util.List.of(new com.google.gson.Gson().fromJson("{\"combId\":\"1003\",\"releaseCombList\":[{\"project\":\"" + h5
                + "\"},{\"project\":\"" + h5 + "\",\"bizDetailList\":[{\"biz\":\"crm-home\",\"version\":\"1.0.3\"}]}]}", release.model.ReleaseCombResponse.ReleaseComb.class)));
        layout(activity.mRecyclerView);
        View row = activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(1, ((ViewGroup) row.findViewById(com.lorvonix.app_crm.R.id.ll_biz_info_list)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void autoReleaseInstallThatFailsHidesItsProgress() throws Exception {
        XRayAutoReleaseActivity activity = Robolectric.buildActivity(XRayAutoReleaseActivity.class).setup().get();
        // The package url names none.zip, which is never put into the store's files, so the
        // download fails.
        activity.mAdapter.setData(java.util.List.of(new com.google.gson.Gson().fromJson("{\"combId\":\"1003\",\"totalPackageSize\":1,\"releaseCombList\":[{\"project\":\"" + h5
                + "\",\"bizDetailList\":[{\"biz\":\"crm-home\",\"version\":\"9.9.9\",\"packageSize\":1,\"url\":\"" + server.url() + "/files/none.zip\"}]}]}",
                release.model.ReleaseCombResponse.ReleaseComb.class)));
        layout(activity.mRecyclerView);
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.lorvonix.app_crm.R.id.btn_install).performClick();
        // Waits for the failure toast, then checks that the progress area has been hidden again.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && "下载/安装失败，请重新点击安装。".equals(((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString()));
        assertEquals(View.GONE, activity.llDownloadProgress.getVisibility());
    }

    /** The biz debug screen of h5's crm-home, set up. */
    private org.robolectric.android.controller.ActivityController<RNBizDebugActivity> bizDebugScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RNBizDebugActivity.class)
                .putExtra("project", h5).putExtra("biz", "crm-home");
        // setup() runs create, start and resume; the controller is returned so callers can
        // recreate the activity.
        return Robolectric.buildActivity(RNBizDebugActivity.class, intent).setup();
    }

    /** The row's packages, each seen on a line of its own, in the order given. */
    private static void assertPackagesOnePerLine(View row, String... names) {
        ViewGroup packages = row.findViewById(com.lorvonix.app_crm.R.id.ll_biz_info_list);
        assertEquals(names.length, packages.getChildCount());
        // Each name must sit lower on screen than the previous one; starting at -1 lets a first
        // row at y 0 pass.
        int top = -1;
        for (int i = 0; i < names.length; i++) {
            TextView name = packages.getChildAt(i).findViewById(com.lorvonix.app_crm.R.id.tv_biz_name);
            assertEquals(names[i], name.getText().toString());
            assertTrue(Sight.seen(name));
            int[] at = new int[2];
            // getLocationOnScreen fills x at index 0 and y at index 1; only y is compared.
            name.getLocationOnScreen(at);
            assertTrue(names[i] + " shares a line", at[1] > top);
            top = at[1];
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void infoScreenShowsTheServersCombNotYetHit() throws Exception {
        // A copy of crm-home renamed crm-workflow, so the comb not yet hit lists two packages.
        Map<String, Object> workflow = new LinkedHashMap<>(server.store.xrayPackages.get(0));
        workflow.put("biz", "crm-workflow");
        server.store.xrayPackages.add(workflow);
        XRayInfoActivity activity = Robolectric.buildActivity(XRayInfoActivity.class).setup().get();
        // The tap swaps the list to mUnHitBizAdapter, which is loaded from the server; the wait
        // covers both the adapter swap and its single row.
        Sight.tap(activity.radioGroup.getChildAt(XRayInfoActivity.TAB_UNHIT_INDEX));
        waitFor(() -> activity.rvBiz.getAdapter() == activity.mUnHitBizAdapter && activity.rvBiz.getChildCount() == 1);
        View row = activity.rvBiz.getChildAt(0);
        TextView combId = row.findViewById(com.lorvonix.app_crm.R.id.tv_comb_id);
        assertEquals("[组合ID：1001]", combId.getText().toString());
        assertTrue(Sight.seen(combId));
        assertEquals("默认方案", ((TextView) row.findViewById(com.lorvonix.app_crm.R.id.tv_publishing_plan)).getText().toString());
        assertTrue(row.getHeight() * 2 < activity.rvBiz.getHeight()); // a row, not a page
        assertPackagesOnePerLine(row, "crm-home", "crm-workflow");
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void infoScreenRowBoundAgainListsItsPackagesOnce() throws Exception {
        XRayInfoActivity activity = Robolectric.buildActivity(XRayInfoActivity.class).setup().get();
        Sight.tap(activity.radioGroup.getChildAt(XRayInfoActivity.TAB_UNHIT_INDEX));
        waitFor(() -> activity.rvBiz.getAdapter() == activity.mUnHitBizAdapter && activity.rvBiz.getChildCount() == 1);
        View row = activity.rvBiz.getChildAt(0);
        // Binding position 0 again onto the same holder must replace its package lines rather than
        // add to them; the store holds only crm-home here.
        activity.mUnHitBizAdapter.onBindViewHolder((XRayInfoActivity.UnHitBizAdapter.VH) activity.rvBiz.getChildViewHolder(row), 0); // the row recycled
        assertPackagesOnePerLine(row, "crm-home");
    }

    @Test
    public void briefInfoOfABuildWithoutGitInfoShowsNoBranch() {
        PackageManifest manifest = new PackageManifest();
        manifest.version = "1.0.3";
        XarBreifinfoView view = new XarBreifinfoView(RuntimeEnvironment.getApplication());
        view.setPackageInfo(manifest);
        assertEquals("1.0.3", view.tvVersion.getText().toString());
        assertEquals("", view.tvBranchTag.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void infoScreenListsEachInstalledPackage() throws Exception {
        Map<String, Object> workflow = new LinkedHashMap<>(server.store.xrayPackages.get(0));
        workflow.put("id", 9999);
        workflow.put("biz", "crm-workflow");
        server.store.xrayPackages.add(workflow);
        // Cleared so that the progress check and the screen start from no comb in use.
        PribeRexManager.getInstance().currentPribeRex = null; // the comb an earlier test in this JVM left in use
        // The check runs and the sync queue is drained before the screen opens, so the adapter
        // already holds both packages right after setup.
        ProgressTracker.getInstance().check(model -> { });
        SyncQueue.drained();

        XRayInfoActivity activity = Robolectric.buildActivity(XRayInfoActivity.class).setup().get();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(2, activity.rvBiz.getChildCount());
        assertEquals("crm-workflow", ((TextView) activity.rvBiz.getChildAt(1).findViewById(com.lorvonix.app_crm.R.id.tvBizName)).getText().toString());
        View first = activity.radioGroup.getChildAt(0); // the tabs side by side
        // Each tab must be visible, share the first tab's top and start at or past the previous
        // tab's right edge, so the tabs form one row with no overlap.
        for (int i = 0; i < activity.titles.length; i++) {
            View tab = activity.radioGroup.getChildAt(i);
            assertTrue(Sight.seen(tab));
            assertEquals(first.getTop(), tab.getTop());
            assertTrue(i == 0 || tab.getLeft() >= activity.radioGroup.getChildAt(i - 1).getRight());
        }
        TextView tag = activity.rvBiz.getChildAt(0).findViewById(com.lorvonix.app_crm.R.id.tvProjectName);
        assertTrue(Sight.seen(tag));
        for (String fill : XRayConfig.bundleColors.values()) { // the bundle tag's text stands out on each bundle's fill
            tag.setBackgroundColor(Color.parseColor(fill));
            // Native graphics mode makes draw produce real pixels, so the tag can be judged by
            // their luminance.
            Bitmap drawn = Bitmap.createBitmap(tag.getWidth(), tag.getHeight(), Bitmap.Config.ARGB_8888);
            tag.draw(new Canvas(drawn));
            // Luminance runs from 0 to 1, so starting darkest at 1 and lightest at 0 lets the
            // first pixel replace both.
            double darkest = 1, lightest = 0;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    double l = Color.luminance(drawn.getPixel(x, y));
                    darkest = Math.min(darkest, l);
                    lightest = Math.max(lightest, l);
                }
            }
            // The WCAG contrast ratio (L1 + 0.05) / (L2 + 0.05) must be at least 4.5. For example,
            // white text (1.0) on a fill of luminance 0.1 gives 1.05 / 0.15 = 7.
            assertTrue(fill, (lightest + 0.05) / (darkest + 0.05) >= 4.5);
        }
    }

    /** A zip of the given name, text pairs. */
    private static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the zip stream, which writes its central directory, before the
        // bytes are read out.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // Entries come in name, text pairs; an odd count makes entries[i + 1] throw.
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
