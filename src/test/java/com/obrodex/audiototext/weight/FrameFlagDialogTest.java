/*
 * Runs the tag-list dialog inside a real activity against a tag file on disk, then checks the rows
 * it shows, what a tap on its title adds, and what deleting a tag removes; a last test checks the
 * online-service dialog's dial button. Each test starts from the same set-up: a temporary tag file
 * with one tag, a FrameFlagUseCase for that audio put on the singleton UseCaseBus, and the dialog
 * shown through the host's fragment manager with one row loaded. Results that arrive later are
 * waited for with await, which polls and idles the main looper between checks. After each test the
 * host is destroyed and both use-case types are taken off the bus, so the next test finds it
 * empty.
 */
package com.obrodex.audiototext.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatia.audiototext.R;
import com.lordatia.audiototext.ui.main.other.activity.StLbAboutActivity;
import com.obrodex.audiototext.binding.DialogFrameFlagBinding;
import com.obrodex.audiototext.binding.FileFlagAdapterBinding;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.items.AudioInfoItem;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.usecase.FrameFlagUseCase;
import com.obrodex.audiototext.data.usecase.RefreshTagUseCase;
import com.obrodex.audiototext.subtitle.TagItem;
import com.obrodex.audiototext.weight.dialog.LbOnlineServiceDialog;
import com.obrodex.audiototext.weight.progressbar.frameFlagDialog.LbFrameFlagDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The tag-list (frame flag) dialog and the online-service dialog. */
@RunWith(RobolectricTestRunner.class)
public class FrameFlagDialogTest {
    /**
     * TemporaryFolder gives each test new files and deletes them afterwards, so tags written by
     * one test never reach another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The tag file the dialog reads and writes; savedTags parses it again to check what was
     * stored.
     */
    private File tagFile;
    private org.robolectric.android.controller.ActivityController<StLbAboutActivity> hostScreen;
    private StLbAboutActivity host;
    private LbFrameFlagDialog dialog;

    @Before
    public void openDialogOnSavedTags() throws Exception {
        // an audio file whose tag file holds one tag at frame 25 (10 frames a second: 2.5 s)
        tagFile = tmp.newFile("tags.txt");
        // A JSON array holding one tag object, the same shape savedTags parses back into TagItem
        // objects.
        Files.write(tagFile.toPath(), "[{\"tagId\":25,\"info\":\"intro\"}]".getBytes(StandardCharsets.UTF_8));
        AudioInfoItem info = new AudioInfoItem();
        info.setTagPath(tagFile.getPath());
        FileExtItem audio = new FileExtItem().setFilePath(tmp.newFile("talk.mp3").getPath()).setAudioInfoItem(info);
        // Registered before the dialog is created, so it is on the bus when the dialog opens; the
        // audio's tag path points at tagFile.
        UseCaseBus.getInstance().register(new FrameFlagUseCase(audio, 0L));

        hostScreen = Robolectric.buildActivity(StLbAboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StLbAboutActivity.class)).setup();
        host = hostScreen.get();
        dialog = new LbFrameFlagDialog();
        dialog.show(host.getSupportFragmentManager(), "flags");
        // Showing a dialog fragment only queues its commit, so the main looper is idled to create
        // its views before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Set-up fails here if the saved tag never appears, so every test starts with exactly one
        // row.
        await(() -> rows().getItemCount() == 1);
    }

    @After
    public void clearBus() {
        // the dialog's view model stays subscribed to the app's event bus until its host is gone
        hostScreen.pause().stop().destroy();
        // The bus is a singleton shared by all tests in the process, so both use-case types are
        // removed whether or not the test added them.
        UseCaseBus.getInstance().unregister(FrameFlagUseCase.class);
        UseCaseBus.getInstance().unregister(RefreshTagUseCase.class);
    }

    /**
     * Checks up to 1000 times with a 20 ms sleep each, about 20 s in all, and idles the main
     * looper on each pass so that posted results can land.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle, then the assertion, so a condition that never held fails the test instead
        // of returning quietly.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.Adapter<RecyclerView.ViewHolder> rows() {
        // The unchecked cast lets createViewHolder and bindViewHolder take the holder directly,
        // without a wildcard-typed adapter.
        return (RecyclerView.Adapter<RecyclerView.ViewHolder>) dialog.getBinding().recyclerView.getAdapter();
    }

    private FileFlagAdapterBinding row(int position) {
        RecyclerView list = dialog.getBinding().recyclerView;
        // Builds and binds a new holder for the position, so a row can be read whatever the
        // RecyclerView itself has laid out; the row's binding is then looked up from its item
        // view.
        RecyclerView.ViewHolder holder = rows().createViewHolder(list, rows().getItemViewType(position));
        rows().bindViewHolder(holder, position);
        return (FileFlagAdapterBinding) androidx.databinding.DataBindingUtil.getBinding(holder.itemView);
    }

    private List<TagItem> savedTags() throws Exception {
        String json = new String(Files.readAllBytes(tagFile.toPath()), StandardCharsets.UTF_8);
        // The anonymous TypeToken keeps the List<TagItem> element type, so Gson builds TagItem
        // objects and not maps.
        return new Gson().fromJson(json, new TypeToken<List<TagItem>>() {}.getType());
    }

    /** Job: the dialog lists the audio's saved tags; "add" at the play position saves a second tag. */
    @Test
    public void listsSavedTagsAndAddsOneAtThePlayPosition() throws Exception {
        assertTrue(dialog.getBinding() instanceof DialogFrameFlagBinding);
        FileFlagAdapterBinding first = row(0);
        assertEquals("intro", first.labelText.getText().toString());
        // 2.5 s is shown as 00:00:02, in whole seconds, with the half second dropped.
        assertEquals("00:00:02", first.detailText.getText().toString());
        assertEquals("1", first.countText.getText().toString());

        dialog.setFlagTime(100); // frame 100: 10 s, far from the tag at 2.5 s
        // A tap on the title adds a tag at the frame last given to setFlagTime.
        dialog.getBinding().tvTitle.performClick();
        await(() -> rows().getItemCount() == 2);
        // A RefreshTagUseCase shows up on the bus after a successful add; waiting for it as well
        // as for the row makes sure both results have landed.
        await(() -> UseCaseBus.getInstance().isRegistered(RefreshTagUseCase.class));
        assertEquals("00:00:10", row(1).detailText.getText().toString());
        List<TagItem> saved = savedTags();
        assertEquals(2, saved.size());
        // The new tag is appended after the existing one, and its id is the frame, 100.
        assertEquals(100, saved.get(1).getTagId());
        // unregister hands back the registered use case; its list holds both tags, so the refresh
        // carries the whole list and not only the new tag.
        assertEquals(2, UseCaseBus.getInstance().unregister(RefreshTagUseCase.class).getTagList().size());
    }

    /** Rule: a tag under one second from another is refused; the list and the file stay as they were. */
    @Test
    public void refusesATagTooCloseToAnother() throws Exception {
        // 30 - 25 = 5 frames, and at 10 frames a second that is 0.5 s, under the one-second gap.
        dialog.setFlagTime(30); // 3 s: 0.5 s from the tag at 2.5 s
        dialog.getBinding().tvTitle.performClick();
        // The absence of a change cannot be awaited, so a fixed 10 passes of idling and 20 ms
        // sleeps (about 200 ms) give a wrongly accepted tag time to appear before the checks.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, rows().getItemCount());
        assertEquals(1, savedTags().size());
        // No refresh was posted either, so a refused tag leaves the bus untouched as well as the
        // list and file.
        assertFalse(UseCaseBus.getInstance().isRegistered(RefreshTagUseCase.class));
    }

    /** Deleting a tag asks first; confirming removes it from the list and the file. */
    @Test
    public void deletingATagAsksThenRemovesIt() throws Exception {
        // The row's flag icon does not delete at once; it opens a confirmation dialog, which
        // ShadowDialog reports as the latest one shown.
        row(0).flagIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Only this confirming button starts the removal.
        confirm.findViewById(R.id.btn_right).performClick();
        await(() -> rows().getItemCount() == 0);
        await(() -> {
            try {
                // The file is read again on each poll; a read or parse failure counts as not empty
                // yet, so a file caught mid-write is retried instead of failing the test.
                return savedTags().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        // With no tags left the list view itself is hidden.
        assertTrue(dialog.getBinding().recyclerView.getVisibility() != android.view.View.VISIBLE);
    }

    /** The online-service dialog's phone button opens the dialer on the service number and closes. */
    @Test
    public void onlineServicePhoneButtonOpensTheDialer() {
        // Built on the host activity alone; it does not use the tag dialog or the bus.
        LbOnlineServiceDialog service = new LbOnlineServiceDialog(host);
        service.show();
        service.findViewById(R.id.btn_phone).performClick();
        // Robolectric records started activities instead of launching them, so the dial intent can
        // be read back here.
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + host.getString(R.string.service_phone_number), dial.getDataString());
        // The dialog closes itself after it starts the dialer.
        assertFalse(service.isShowing());
    }
}
