package com.obrodex.audiototext.v120;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.FloatMenuUseCase;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.v120.ui.RecordFragment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J2, the record tab: the main screen, opened by the Intent its goto function builds, shows
 * RecordFragment on its second tab; the tab's import button reaches the import screen (after the
 * storage permissions), into the folder the tab has open.
 */
@RunWith(RobolectricTestRunner.class)
public class V120RecordTabTest {
    private static final String IMPORT = "com.obrodex.audiototext.ui.file.activity.LbGoogleImportAudioActivity";

    private Application app;
    private ActivityController<LbMainActivity> mainScreen;
    private LbMainActivity main;
    private RecordFragment tab;

    @Before
    public void setUp() {
        appserver.LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // the program's way in: the goto function starts the main screen
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertNotNull(open);
        mainScreen = Robolectric.buildActivity(LbMainActivity.class, open).setup();
        main = mainScreen.get();
        main.selectTab(1);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) {
                tab = (RecordFragment) f;
            }
        }
        assertNotNull("the record tab is added", tab);
        assertTrue("the record tab is showing", tab.isResumed() && tab.getView() != null && tab.getView().isShown());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private File bigFile;

    @After
    public void tearDown() {
        // the main screen leaves the app-wide broadcasts it listens to
        mainScreen.pause().stop().destroy();
        UseCaseBus.getInstance().unregister(FloatMenuUseCase.class);
        UserInfoCache.getInstance().logout();
        if (bigFile != null) {
            bigFile.delete();
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickImport() {
        View importButton = tab.requireView().findViewById(R.id.btn_import_audio);
        assertNotNull(importButton);
        importButton.performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theRecordTabsImportOpensTheImportScreen() {
        Intent started = clickImport();
        assertNotNull("the import screen is started", started);
        // this build is the Google edition, which imports through its own import page
        assertEquals(IMPORT, started.getComponent().getClassName());
        assertNull("at the root no folder is passed", started.getStringExtra("key.data"));
        assertEquals(R.string.statistic_file_library_import_audio, started.getIntExtra("key.arg", 0));
    }

    @Test
    public void anOpenedFolderIsWhereImportsGoUntilTheTabGoesBackToTheRoot() {
        FileExtItem folder = new FileExtItem();
        folder.setFilePath(app.getFilesDir() + File.separator + "music" + File.separator + "Meetings");
        tab.onFileAdapterFolderItem(folder, 0);
        idle();
        assertEquals("only the folder's own name is kept", "Meetings", tab.getCurFolderFileName());
        assertEquals("Meetings", clickImport().getStringExtra("key.data"));

        tab.requireView().findViewById(R.id.title_bar_back).performClick();
        idle();
        assertNull(tab.getCurFolderFileName());
        assertNull(clickImport().getStringExtra("key.data"));
    }

    @Test
    public void aMembersFileOverTheRecognizeLimitIsOfferedForSplittingNotRecognized() throws IOException {
        UserinfoBean member = new UserinfoBean();
        member.setUid("8");
        member.setUsertoken("token-8");
        member.setIsvip(1);
        member.setViptime(0);
        UserInfoCache.getInstance().setUserInfo(member);
        UserInfoCache.getInstance().setLoginState(1);
        // over the 800 MiB a recognition may take
        FilePaths.createAppDirs(app);
        bigFile = new File(FilePaths.musicDir(), "long-talk.mp3");
        try (RandomAccessFile raf = new RandomAccessFile(bigFile, "rw")) {
            raf.setLength(801L * 1024 * 1024);
        }
        FileExtItem item = new FileExtItem();
        item.setFilePath(bigFile.getPath());

        // the file menu's "to text" entry
        UseCaseBus.getInstance().register(new FloatMenuUseCase(item, 1));
        idle();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertNotNull("the limit dialog shows", limit);
        assertTrue(limit.isShowing());
        assertNull("nothing is reported before the user agrees", tab.getLiveRecognizeLimit().getValue());

        limit.findViewById(R.id.btn_right).performClick();
        idle();
        assertSame("the main screen is handed the file to split", item, tab.getLiveRecognizeLimit().getValue());
    }
}
