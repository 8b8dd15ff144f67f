package uimain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.network.beans.login.LoginResultBean;
import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginSafeRequest;
import com.obrodex.audiototext.network.request.login.bindaccount.SmsVerCodeSafeRequest;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.util.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * From the start to each job: the main screen, opened by the Intent the welcome screen's chain
 * builds, shows a tab; tapping each of its tiles, buttons and rows starts the screen whose job
 * the other tests run.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainReachTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LbMainActivity> screen;
    private LbMainActivity main;
    private Object[] savedClick;

    @Before
    public void openMainScreen() throws Exception {
        appserver.LocalServer.start();
        // the user has let the app read and write files
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.RECORD_AUDIO);
        // and has a gallery app that picks videos
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("video/*"), gallery);
        // the main screen by the Intent gotoMainActivity builds, as the welcome screen opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(host);
        screen = Robolectric.buildActivity(LbMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        savedClick = new Object[] {clickField("clicked").get(null), clickField("lastClickTime").get(null)};
    }

    @After
    public void closeMainScreen() throws Exception {
        screen.pause().stop().destroy();
        UserInfoCache.getInstance().logout();
        clickField("clicked").set(null, savedClick[0]);
        clickField("lastClickTime").set(null, savedClick[1]);
    }

    private static Field clickField(String name) throws NoSuchFieldException {
        Field field = ClickUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Taps the tab button and returns that tab's fragment, in front. */
    private Fragment tab(String button, int index) {
        main.findViewById(id(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(id("view_pager"));
        assertEquals(index, pager.getCurrentItem());
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private static Object binding(Fragment fragment) throws Exception {
        Field field = fragment.getClass().getDeclaredField("mBinding");
        field.setAccessible(true);
        return field.get(fragment);
    }

    private static View view(Object binding, String name) throws Exception {
        for (Class<?> type = binding.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (View) field.get(binding);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /**
     * What a tap started: the screen's class (which the manifest must declare), with the tool code
     * a picker screen gets; or a system picker's action, type and request code; null if nothing.
     * A screen started by name may be one the build leaves out (see build-excludes.txt).
     */
    private String started() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        Intent next = forResult != null ? forResult.intent : shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities();
        shadowOf(app).clearNextStartedActivities();
        if (next == null) {
            return null;
        }
        if (next.getComponent() == null) {
            return next.getAction() + " " + next.getType() + " " + forResult.requestCode;
        }
        String name = next.getComponent().getClassName();
        if (inBuild(name)) {
            // a screen that is built is declared (or the tap would crash on a device)
            app.getPackageManager().getActivityInfo(next.getComponent(), 0);
        }
        return next.hasExtra("extra_fun") ? name + " " + next.getIntExtra("extra_fun", 0) : name;
    }

    private static boolean inBuild(String name) {
        try {
            Class.forName(name, false, UiMainReachTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private void beforeTap() throws Exception {
        // a tap more than a second after the last one
        clickField("clicked").set(null, false);
        clickField("lastClickTime").set(null, 0L);
        shadowOf(main).clearNextStartedActivities();
    }

    private String tapView(View view) throws Exception {
        beforeTap();
        assertTrue("the user can see " + view, view.isShown());
        view.performClick();
        return started();
    }

    /** Lays the grid out at phone size and taps its tile at [position]. */
    private String tapTile(RecyclerView list, int position) throws Exception {
        beforeTap();
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.scrollToPosition(position);
        }
        RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(position);
        assertNotNull("tile " + position + " is bound", tile);
        tile.itemView.performClick();
        return started();
    }

    private static final String RECORD_TO_WORDS = "com.obrodex.audiototext.ui.record.activity.LbRecordAndTranslatingActivity";
    private static final String IMPORT_AUDIO = "com.obrodex.audiototext.ui.file.activity.LbGoogleImportAudioActivity";
    private static final String RECORDER = "com.obrodex.audiototext.ui.record.activity.LbRecorderActivity";
    private static final String PAY = "com.obrodex.audiototext.ui.buy.activity.GooglePayActivity";
    private static final String TEXT_TO_VOICE = "com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity";
    private static final String TRANSLATE = "com.obrodex.audiototext.ui.record.activity.translate.LbTranslateActivity";
    private static final String PICKER = "com.fenvavan.solnero.activity.PickingFileActivity ";
    private static final String SPLIT_SELECT = "com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity";
    private static final String MULTI_DUBBING = "com.obrodex.audiototext.v120.ui.MultiDubbingActivity";
    private static final String TALK_DUBBING = "com.obrodex.audiototext.v120.ui.TalkDubbingActivity";
    private static final String PICK_VIDEO = "android.intent.action.PICK video/* ";
    private static final String PICK_IMAGE = "android.intent.action.PICK image/* ";

    /** The home tab: its three big buttons, the VIP badge and the twelve tool tiles. */
    @Test
    public void homeTabReachesEachOfItsTools() throws Exception {
        Object home = binding(tab("tab_home", 0));
        // record to words starts its screen by name
        assertEquals(RECORD_TO_WORDS, tapView(view(home, "btnRecordToWords")));
        assertEquals(IMPORT_AUDIO, tapView(view(home, "btnImportAudio")));
        assertEquals(RECORDER, tapView(view(home, "btnRecordAudio")));
        assertEquals(PAY, tapView(view(home, "vipImage")));

        RecyclerView grid = (RecyclerView) view(home, "recyclerView");
        String[] tiles = {PICK_VIDEO + 10111, TEXT_TO_VOICE, PICK_IMAGE + 10115, TRANSLATE,
                PICKER + 20007, PICK_VIDEO + 10112, PICKER + 20001, PICKER + 20010, SPLIT_SELECT,
                MULTI_DUBBING, TALK_DUBBING};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals("tile " + i, tiles[i], tapTile(grid, i));
        }
        // the last tile, "more", brings the tools tab to the front
        assertEquals(null, tapTile(grid, tiles.length));
        assertEquals(2, ((ViewPager) main.findViewById(id("view_pager"))).getCurrentItem());
    }

    /** The tools tab: its five grids of tools, and for a non-member the buy banner opens the pay page. */
    @Test
    public void toolsTabReachesEachOfItsTools() throws Exception {
        Object tools = binding(tab("tab_tools", 2));
        String[][] grids = {
                {RECORDER, TRANSLATE, "com.obrodex.audiototext.ui.record.activity.recorderPrompt.LbRecorderPromptActivity"},
                {RECORD_TO_WORDS, PICK_VIDEO + 10112, PICK_IMAGE + 10114},
                {PICK_VIDEO + 10111, TEXT_TO_VOICE, PICK_IMAGE + 10115, "com.obrodex.audiototext.v120.ui.Web2VoiceActivity"},
                {PICKER + 20001, PICKER + 20010, SPLIT_SELECT, PICKER + 20007, PICKER + 20002, PICKER + 20003,
                        PICKER + 20004, PICKER + 20005, PICKER + 20006, PICKER + 20009, PICKER + 20011, PICKER + 20012},
                {MULTI_DUBBING, TALK_DUBBING}};
        for (int g = 0; g < grids.length; g++) {
            RecyclerView grid = (RecyclerView) view(tools, "recyclerView" + (g + 1));
            for (int i = 0; i < grids[g].length; i++) {
                assertEquals("grid " + (g + 1) + " tile " + i, grids[g][i], tapTile(grid, i));
            }
        }
        assertEquals(PAY, tapView(view(tools, "icon")));
    }

    /** The files tab: search, import, batch manager, cloud save (login first), new folder and sort. */
    @Test
    public void filesTabReachesItsScreens() throws Exception {
        Object files = binding(tab("tab_file", 1));
        assertEquals("com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.LbFileSearchActivity",
                tapView(view(files, "titleText")));
        assertEquals(IMPORT_AUDIO, tapView(view(files, "btnImportAudio")));
        assertEquals("com.obrodex.audiototext.ui.file.activity.LbFileBatchManagerActivity",
                tapView(view(files, "stopButton")));
        // signed out, the cloud button asks for a login
        assertEquals("com.obrodex.audiototext.ui.login.activity.LbFastLoginActivity", tapView(view(files, "btnCloud")));
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(null, tapView(view(files, "btnCreate")));
        Dialog newFolder = ShadowDialog.getLatestDialog();
        assertTrue("new folder asks for a name", newFolder != before && newFolder.isShowing());
        assertEquals(null, tapView(view(files, "moreButton")));
        Dialog sort = ShadowDialog.getLatestDialog();
        assertTrue("sort offers its orders", sort != newFolder && sort.isShowing());
        sort.dismiss();
        newFolder.dismiss();

        signIn("13900000061");
        assertEquals("com.obrodex.audiototext.ui.file.activity.LbFileCloudSaveActivity", tapView(view(files, "btnCloud")));
    }

    /** The mine tab: personal page, about, feedback, settings, and for a non-member the pay page. */
    @Test
    public void mineTabReachesItsScreens() throws Exception {
        Object mine = binding(tab("tab_mine", 3));
        String web = "com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity";
        assertEquals(web, tapView(view(mine, "layoutTop")));
        assertEquals("com.obrodex.audiototext.ui.other.activity.LbAboutActivity", tapView(view(mine, "layoutContainer")));
        assertEquals(web, tapView(view(mine, "layoutBottom")));
        assertEquals("com.obrodex.audiototext.ui.other.activity.LbSetActivity", tapView(view(mine, "layoutExtra")));
        assertEquals(PAY, tapView(view(mine, "textTitle")));
        // the log row (LbLogActivity) is hidden: no user entry
        assertEquals(View.GONE, view(mine, "layoutMiddle").getVisibility());
        // the ID line copies the ID and opens nothing
        assertEquals(null, tapView(view(mine, "textSubtitle")));
    }

    /** The main screen's own recorder button; its floating VIP button stays hidden on this (Google) build. */
    @Test
    public void mainScreenRecorderButtonReachesTheRecorder() throws Exception {
        Field field = LbMainActivity.class.getDeclaredField("mBinding");
        field.setAccessible(true);
        Object screenBinding = field.get(main);
        assertEquals(RECORDER, tapView(view(screenBinding, "btnRecord")));
        assertEquals(View.GONE, view(screenBinding, "btnFloatVip").getVisibility());
    }

    /** Signs in by SMS code at the local server, as the login screen does. */
    private void signIn(String phone) throws Exception {
        await(new SmsVerCodeSafeRequest().requestSmsVerCodeSafe(phone));
        LoginResultBean login = await(new SmsLoginSafeRequest().smsLoginSafe(phone, appserver.LocalServer.smsCode(phone)));
        UserInfoCache.getInstance().setUserInfo(login.getUserinfo());
        UserInfoCache.getInstance().setLoginState(1);
    }

    private static <T> T await(io.reactivex.Observable<T> source) throws Exception {
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        io.reactivex.disposables.Disposable d = source.subscribe(r -> result[0] = r, e -> error[0] = e);
        long end = System.currentTimeMillis() + 30_000;
        while (result[0] == null && error[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        d.dispose();
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }
}
