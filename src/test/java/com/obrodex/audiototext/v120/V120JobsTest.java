/*
 * Runs the 1.2 feature screens end to end under Robolectric: homograph picking, background music,
 * web page import, pause marks, multi-person and dialogue dubbing, recorder settings,
 * image-to-word naming, the audition label and sound effects. Network calls go either to
 * appserver.LocalServer or to a JDK HttpServer serving one page. ShadowMediaPlayer is given media
 * info for each URL the player opens. Screens opened through testsupport.Screens are closed and
 * awaited after each test. The background music setting saved before the test is then restored,
 * along with the bus and the login cache. The await helper runs the main looper and fails the test
 * if its condition never holds.
 */
package com.obrodex.audiototext.v120;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.WebToVoiceUseCase;
import com.obrodex.audiototext.v120.ui.Web2VoiceActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig;
import com.obrodex.audiototext.data.items.BackgroundSetItem;
import com.obrodex.audiototext.v120.ui.BackGroundVoiceActivity;
import com.obrodex.audiototext.v120.util.PlayState;
import com.obrodex.audiototext.v120.viewmodel.DubbingTextHandlerViewModel;
import com.obrodex.audiototext.v120.viewmodel.PlayVoiceViewModel;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.data.items.FileExtra;
import com.obrodex.audiototext.v120.bean.DubbingData;
import com.obrodex.audiototext.function.mp3.BitRate;
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.v120.bean.SoundEffect;
import com.obrodex.audiototext.v120.ui.HomographActivity;
import com.obrodex.audiototext.v120.ui.SoundEffectActivity;
import com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity;
import com.obrodex.audiototext.v120.ui.Image2WordActivity;
import com.obrodex.audiototext.v120.ui.RecordSettingActivity;
import com.obrodex.audiototext.v120.ui.TalkDubbingActivity;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoWithActivityUtilKt;
import com.obrodex.audiototext.v120.ui.MultiDubbingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

/** The 1.2 screens, each started by its Intent as the goto helpers start it. */
@RunWith(RobolectricTestRunner.class)
public class V120JobsTest {
    /**
     * The background music setting as it stood before the test, restored in restoreSingletons.
     */
    private BackgroundSetItem savedBackground;

    @Before
    public void keepSingletons() {
        // A new item is built from the current one, because the background music test replaces the
        // item held by TextToVoiceConfig.
        savedBackground = new BackgroundSetItem(TextToVoiceConfig.getInstance().getBackgroundSetItem());
    }

    /** The dubbing settings and the use-case bus are app singletons that outlive the test. */
    @After
    public void restoreSingletons() throws InterruptedException {
        // The opened screens are closed and waited for until they have ended, and only then are
        // the singletons reset.
        screens.close();
        await(screens::ended);
        TextToVoiceConfig.getInstance().setBackgroundSetItem(savedBackground);
        UseCaseBus.getInstance().unregister(WebToVoiceUseCase.class);
        UserInfoCache.getInstance().logout();
    }

    /**
     * An instance field, so each test gets its own set of opened screens; JUnit creates a new test
     * object for every test.
     */
    private final testsupport.Screens screens = new testsupport.Screens();


    /** Runs the main looper until the condition holds (work on Dispatchers.IO posts back to it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 2400 rounds at 25 ms, about a minute, idling the main looper so results posted
        // back from other threads are delivered. Unlike the uifile helpers, it asserts the
        // condition at the end, so a timeout fails right here.
        for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static ClickableSpan[] spans(TextView view) {
        CharSequence text = view.getText();
        // Text that is not Spanned has no links, so an empty array is returned instead of failing
        // on the cast.
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
    }

    /**
     * Homographs (gotoHomographActivity): the polyphonic characters of the text become links;
     * picking a reading in the pinyin dialog marks it in the text, and confirming hands the text
     * and the reading's extra back to the caller.
     */
    @Test
    public void homographPickerReturnsTheChosenReading() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty extras set means no reading has been chosen yet.
        Intent intent = new Intent(context, HomographActivity.class)
                .putExtra("text", "银行行长")
                .putExtra("extraList", new HashSet<FileExtra>());
        HomographActivity activity = Robolectric.buildActivity(HomographActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.action_text);
        await(() -> spans(text).length > 0);
        assertEquals("“行”“行”“长”各有一个链接", 3, spans(text).length);

        spans(text)[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // The last DialogFragment among the activity's fragments is taken as the pinyin dialog.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        }
        assertNotNull("the pinyin dialog opens", dialog);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming without changing the choice marks the reading in the text as [= followed by
        // the reading and a closing bracket.
        dialog.requireView().findViewById(R.id.btn_sure).performClick();
        await(() -> text.getText().toString().contains("[="));

        // The confirm button ignores taps within 600 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The title's confirm finishes the screen with RESULT_OK and returns the marked text and
        // the extras set.
        activity.findViewById(R.id.title_text).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        String marked = result.getStringExtra("text");
        // The first link may belong to either 行, so the mark may follow the first or the second 行.
        // The reading has to be word characters ending in a digit.
        assertTrue(marked, marked.matches("银行\\[=\\w+\\d]行长|银行行\\[=\\w+\\d]长"));
        @SuppressWarnings("unchecked")
        HashSet<FileExtra> extras = (HashSet<FileExtra>) result.getSerializableExtra("extraList");
        assertEquals(1, extras.size());
        FileExtra extra = extras.iterator().next();
        assertEquals("行", extra.getOriginal());
        // The single returned extra must be the one that appears in the marked text, which ties
        // the set to the mark.
        assertTrue(marked.contains(extra.getExtra()));
    }

    /**
     * Background music (gotoBackgroundVoiceActivity): the list comes from the local server
     * through HttpRepository; the play button plays the track with the v120 audio player; tapping
     * the row stores it as the dubbing's background music and closes the screen.
     */
    @Test
    public void backgroundMusicIsListedPlayedAndChosen() throws Exception {
        // The same list the screen will load is fetched here first, to learn the first track's
        // URL.
        String base = appserver.LocalServer.start();
        String answer = new OkHttpClient().newCall(new Request.Builder().url(base + "/v1/alivoice/bgmusic")
                .post(new FormBody.Builder().add("client", "android").build()).build()).execute().body().string();
        String firstUrl = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("1")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("url").getAsString();
        // The shadow player's setDataSource fails for a source with no media info, so this URL is
        // registered as a 4000 ms track.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(firstUrl), new ShadowMediaPlayer.MediaInfo(4000, 0));

        Context context = RuntimeEnvironment.getApplication();
        BackGroundVoiceActivity activity = screens.open(BackGroundVoiceActivity.class,
                new Intent(context, BackGroundVoiceActivity.class), PlayVoiceViewModel.class);
        RecyclerView[] list = new RecyclerView[1];
        // The fragments are searched again on every poll because the list and its adapter appear
        // only after the screen's data arrives. The wait ends at exactly three rows.
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() instanceof RecyclerView) list[0] = (RecyclerView) f.getView();
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 3;
        });
        // The list is measured and laid out at 1080 by 1920 so that getChildAt(0) is the first
        // row's view.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        View firstRow = list[0].getChildAt(0);

        firstRow.findViewById(R.id.btn_play).performClick();
        PlayVoiceViewModel player = new ViewModelProvider(activity).get(PlayVoiceViewModel.class);
        // The activity's own PlayVoiceViewModel is fetched so its current item can be read. It
        // reaches the playing state asynchronously, hence the wait.
        await(() -> player.getCurrentPlayAble() != null && player.getCurrentPlayAble().getState() == PlayState.STATE_PLAYING);
        assertEquals(firstUrl, player.getCurrentPlayAble().getPlay());

        firstRow.performClick();
        assertTrue(activity.isFinishing());
        BackgroundSetItem chosen = TextToVoiceConfig.getInstance().getBackgroundSetItem();
        // Choosing the row turns background music on and stores the track's URL and its name, Do,
        // in the shared config.
        assertTrue(chosen.enableBackgroundMusic);
        assertEquals(firstUrl, chosen.backgroundMusicExtPath);
        assertEquals("Do", chosen.backgroundMusicName);
    }

    /**
     * Web page to voice (gotoWeb2VoiceActivity): the page at the typed address is read, its
     * text (without tags, scripts and styles) is handed on, and text to voice opens from web
     * (source page 3).
     */
    @Test
    public void webPageTextGoesToTextToVoice() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back to build the typed
        // URL.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] html = ("<html><head><style>p{color:red}</style><script>var a=1;</script></head>"
                + "<body><h1>配音稿</h1><p>第一段。第二段</p></body></html>").getBytes(StandardCharsets.UTF_8);
        page.createContext("/article", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length is the UTF-8 byte count, not the character count, because each Chinese
            // character here takes three bytes.
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Web2VoiceActivity activity = Robolectric.buildActivity(Web2VoiceActivity.class,
                    new Intent(context, Web2VoiceActivity.class)).setup().get();
            ((TextView) activity.findViewById(R.id.et_web)).setText("http://127.0.0.1:" + page.getAddress().getPort() + "/article");
            activity.findViewById(R.id.btn_sure).performClick();
            ShadowActivity shadow = shadowOf(activity);
            Intent[] next = new Intent[1];
            // getNextStartedActivity removes the Intent it returns, so the first non-null one is
            // kept in next[0] for the assertions after the wait.
            await(() -> (next[0] = next[0] != null ? next[0] : shadow.getNextStartedActivity()) != null);
            assertEquals("com.obrodex.audiototext.ui.record.activity.TextToVoiceActivity", next[0].getComponent().getClassName());
            assertEquals(3, next[0].getIntExtra("key.source.page", -1));
            String text = UseCaseBus.getInstance().getData(WebToVoiceUseCase.class).getText();
            // The heading text comes through, and the paragraph's sentence end 。 is followed by a
            // line break.
            assertTrue(text, text.contains("配音稿") && text.contains("第一段。\n第二段"));
            // The contents of style and script and all tags are dropped.
            assertTrue(text, !text.contains("var a") && !text.contains("color") && !text.contains("<"));
        } finally {
            // The server is stopped even when an assertion fails, with no delay for open
            // exchanges.
            page.stop(0);
        }
    }

    /**
     * Pauses: a cursor inside a run of three pause marks refuses a fourth, even when the run's
     * first mark also stands alone earlier in the text.
     */
    @Test
    public void aRunOfThreePausesTakesNoFourth() {
        // The plain activity only gives the editor view a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.obrodex.audiototext.v120.view.SelectionEditText editor =
                new com.obrodex.audiototext.v120.view.SelectionEditText(activity, null);
        // Offsets: [1s] is 0 to 3, ab is 4 to 5, then [1s] 6 to 9, [2s] 10 to 13 and [3s] 14 to
        // 17. Position 10 is inside the run of three, whose first mark [1s] also stands alone at
        // 0.
        editor.setText("[1s]ab[1s][2s][3s]");
        // False means no further pause may be added at that position.
        org.junit.Assert.assertFalse(editor.findContinueSpaceExtra(10, 1f));
    }

    /**
     * Multi-person dubbing (gotoMultiDubbingActivity): anchor marks placed in the script split
     * it into the speakers' parts, which open the dialogue dubbing screen.
     */
    @Test
    public void multiDubbingScriptSplitsAtAnchorMarks() {
        Context context = RuntimeEnvironment.getApplication();
        // The Intent names the screen by its class name only, with no extras.
        Intent start = new Intent().setClassName(context, "com.obrodex.audiototext.v120.ui.MultiDubbingActivity");
        Activity activity = Robolectric.buildActivity(MultiDubbingActivity.class, start).setup().get();
        EditText script = activity.findViewById(R.id.edit_text);
        View addMark = activity.findViewById(R.id.btn_add_member);
        script.requestFocus();
        script.setText("你好再见");
        // Taps on one button count only 600 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A mark at 0 gives ★你好再见; position 3 then falls after ★你好 and gets the second mark.
        script.setSelection(0);
        addMark.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        script.setSelection(3);
        addMark.performClick();
        assertEquals("★你好★再见", script.getText().toString());

        activity.findViewById(R.id.btn_action).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obrodex.audiototext.v120.ui.TalkDubbingActivity", next.getComponent().getClassName());
        // The text before the first ★ becomes an empty part, so two marks give three parts.
        assertEquals(java.util.Arrays.asList("", "你好", "再见"), next.getStringArrayListExtra("data"));
    }

    /**
     * Dialogue dubbing (gotoTalkDubbingActivity with texts, as the homograph screen starts it):
     * each text becomes a part; saving as a logged-in user synthesizes every part through
     * HttpRepository at the local server, writes the joined audio and opens the file page on it.
     */
    @Test
    public void dialogueDubbingIsSynthesizedAndSaved() throws Exception {
        String base = appserver.LocalServer.start();
        // A logged-in user is put straight into the cache, with no sign-in, and the save then runs
        // as a logged-in user.
        com.obrodex.audiototext.network.beans.login.UserinfoBean member = new com.obrodex.audiototext.network.beans.login.UserinfoBean();
        member.setUid("7");
        member.setUsertoken("token-7");
        member.setUsername("user7");
        UserInfoCache.getInstance().setUserInfo(member);
        UserInfoCache.getInstance().setLoginState(1);
        // The app makes its folders once storage may be written (as after the welcome screen).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.obrodex.audiototext.runc.permission.PermissionUtil.STORAGE_PERMISSIONS);
        FilePaths.createAppDirs(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoWithActivityUtilKt.gotoTalkDubbingActivity(host,
                new java.util.ArrayList<>(java.util.Arrays.asList("今天天气很好", "我们去公园吧")), "dialogue");
        Intent start = shadowOf(host).getNextStartedActivity();
        TalkDubbingActivity activity = screens.open(TalkDubbingActivity.class, start, DubbingTextHandlerViewModel.class);
        // Each of the two texts becomes one dubbing part.
        assertEquals(2, activity.getMDubbingPartAdapter().getDataList().size());

        // A second of clock passes first, so the save button does not ignore the tap as too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_save).performClick();
        // peek leaves the Intent in place, so getNextStartedActivity can take it after the wait.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obrodex.audiototext.ui.main.activity.LbMainActivity", next.getComponent().getClassName());
        // The main screen gets the saved file as an AudioReviewArgItem under key.data.
        String path = ((com.obrodex.audiototext.data.args.AudioReviewArgItem) next.getSerializableExtra("key.data")).getFilePath();
        // The output file is named after the dialogue title given to the goto helper.
        assertTrue(path, path.contains(File.separator + "dialogue."));
        byte[] audio = java.nio.file.Files.readAllBytes(new File(path).toPath());
        // An MPEG audio frame starts with 11 set sync bits: all of the first byte and the top
        // three bits of the second.
        assertTrue("MPEG audio", (audio[0] & 0xff) == 0xff && (audio[1] & 0xe0) == 0xe0);
        // The parts are written to the text folder in a file named after the audio file plus .txt.
        String parts = new String(java.nio.file.Files.readAllBytes(
                new File(FilePaths.textDir(), new File(path).getName() + ".txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(parts, parts.contains("我们去公园吧"));
        String sent = new OkHttpClient().newCall(new Request.Builder().url(base + "/v1/alivoice/textlist")
                .post(new FormBody.Builder().build()).build()).execute().body().string();
        // textlist returns the texts the server was asked to synthesize, so both parts must have
        // been sent to it.
        assertTrue(sent, sent.contains("今天天气很好") && sent.contains("我们去公园吧"));
    }

    /**
     * Recorder settings (gotoRecordSetting): the current MP3 settings are shown checked;
     * picking another bit rate and leaving hands the new settings back to the recorder.
     */
    @Test
    public void recordSettingsReturnTheChosenBitRate() {
        Context context = RuntimeEnvironment.getApplication();
        // The current settings go in under data. createDefault is also the reference whose mode
        // has to come back unchanged.
        Intent start = new Intent().setClassName(context, "com.obrodex.audiototext.v120.ui.RecordSettingActivity")
                .putExtra("data", Mp3OutputConfig.Companion.createDefault());
        Activity activity = Robolectric.buildActivity(RecordSettingActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        View highest = null;
        // View holders are created and bound by hand for each position, so no layout is needed.
        // The loop stops at the first TextView row whose text is the Highest bit rate label.
        for (int p = 0; p < rows.getItemCount() && highest == null; p++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(p));
            rows.bindViewHolder(row, p);
            if (row.itemView instanceof TextView && BitRate.Highest.getLabel().contentEquals(((TextView) row.itemView).getText())) {
                highest = row.itemView;
            }
        }
        assertNotNull("the bit rates are listed", highest);
        // Highest is not the default, so its row starts unselected.
        assertTrue(!highest.isSelected());
        highest.performClick();

        // Going back returns RESULT_OK with the new settings under data.
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Mp3OutputConfig chosen = (Mp3OutputConfig) shadow.getResultIntent().getSerializableExtra("data");
        assertEquals(BitRate.Highest, chosen.getBit());
        assertEquals(Mp3OutputConfig.Companion.createDefault().getMode(), chosen.getMode());
    }

    /**
     * Image to word: the screen shows its layout, with the title bar; the output name shown in the
     * title can be renamed; an empty name or one already used by a file in the library is refused
     * and the last accepted name comes back.
     */
    @Test
    public void image2WordOutputNameIsRenamedButNotToATakenName() {
        Context context = RuntimeEnvironment.getApplication();
        Image2WordActivity activity = Robolectric.buildActivity(Image2WordActivity.class,
                new Intent(context, Image2WordActivity.class)).setup().get();
        // A rename takes effect when the name box loses focus, so the listener is called directly
        // with false.
        EditText name = activity.getEdit();
        // getBtnBack has to be the title bar's back button view.
        assertEquals(activity.getBtnBack(), activity.findViewById(R.id.btn_title_bar_back));
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("对话配音"));

        name.setText("识别结果");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        assertEquals("识别结果", activity.getMOutFileName());

        // A library file 会议记录.mp3 makes 会议记录 a taken name, even though the typed name has no
        // extension.
        FileExtItemKtKt.insertOrReplace(new FileExtItem().setFilePath(FilePaths.musicDir() + File.separator + "会议记录.mp3"));
        name.setText("会议记录");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        // The box then shows the last accepted name instead of the refused one.
        assertEquals("识别结果", name.getText().toString());
        name.setText("");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        // An empty name is refused too, and the stored output name stays as it was.
        assertEquals("识别结果", activity.getMOutFileName());
    }

    /** Text to voice's audition label shows on its first opening; a tap on the cover hides it for good. */
    @Test
    public void theAuditionLabelShowsUntilItIsTapped() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoWithActivityUtilKt.gotoTextToVoiceActivity(host, 0, "", "");
        Intent start = shadowOf(host).getNextStartedActivity();
        // Opened through screens so that it is closed after the test along with the others.
        TextToVoiceActivity first = screens.open(TextToVoiceActivity.class, start, com.obrodex.audiototext.v120.viewmodel.TextHandlerViewModel.class);
        assertEquals(View.VISIBLE, first.findViewById(R.id.anim_click_to_audition).getVisibility());
        first.findViewById(R.id.cover_view).performClick();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.anim_click_to_audition).getVisibility());

        // A second screen from the same Intent keeps the label hidden, so the tap's effect is
        // stored outside the first activity.
        TextToVoiceActivity again = screens.open(TextToVoiceActivity.class, start, com.obrodex.audiototext.v120.viewmodel.TextHandlerViewModel.class);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.anim_click_to_audition).getVisibility());
    }

    /**
     * Sound effects (text to voice's insert button, for a result): the groups and their effects
     * come from the local server; the play button previews an effect with the v120 audio player and
     * tapping it hands the effect back to text to voice, which marks it at the cursor and puts its
     * sound there in the audition.
     */
    @Test
    public void soundEffectIsListedPreviewedAndHandedBack() throws Exception {
        String base = appserver.LocalServer.start();
        // The same effect list is fetched here to learn the URL of the first effect in class 1.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(base + "/api/v4/soundeffect")
                .post(new FormBody.Builder().add("classid", "1").build()).build()).execute().body().string();
        String url = JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject()
                .get("url").getAsString();
        // 1000 ms of media info lets the shadow player accept the effect's URL for the preview.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                com.obrodex.audiototext.runc.permission.PermissionUtil.STORAGE_PERMISSIONS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoWithActivityUtilKt.gotoTextToVoiceActivity(host, 0, "", "");
        TextToVoiceActivity textToVoice = screens.open(TextToVoiceActivity.class, shadowOf(host).getNextStartedActivity(), com.obrodex.audiototext.v120.viewmodel.TextHandlerViewModel.class);
        EditText editor = textToVoice.findViewById(R.id.edit_text);
        editor.setText("我们的行长明天上午去银行开会");
        editor.requestFocus();
        editor.setSelection(5); // after 行长
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button ignores taps in the clock's first 600 ms
        textToVoice.findViewById(R.id.btn_insert_voice).performClick();
        // The insert button starts the picker for a result, and its Intent is kept to deliver that
        // result back later.
        Intent pick = shadowOf(textToVoice).getNextStartedActivityForResult().intent;
        SoundEffectActivity activity = screens.open(SoundEffectActivity.class, pick, PlayVoiceViewModel.class);
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only the fragment whose classifyid argument is 1 is wanted; the wait ends once
                // its list has exactly two effects.
                if (f.getView() instanceof RecyclerView && "1".equals(f.requireArguments().getString("classifyid"))) {
                    list[0] = (RecyclerView) f.getView();
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        View rain = list[0].getChildAt(0);
        assertEquals("雨声", ((TextView) rain.findViewById(R.id.tv_title)).getText().toString());

        PlayVoiceViewModel player = new ViewModelProvider(activity).get(PlayVoiceViewModel.class);
        // These buttons ignore taps within 600 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rain.findViewById(R.id.btn_play).performClick();
        await(() -> player.getCurrentPlayAble() != null && player.getCurrentPlayAble().getState() == PlayState.STATE_PLAYING);
        assertEquals(url, player.getCurrentPlayAble().getPlay());

        rain.performClick();
        // Tapping the row finishes the picker and returns the chosen SoundEffect under
        // sound_effect.
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SoundEffect chosen = (SoundEffect) shadow.getResultIntent().getSerializableExtra("sound_effect");
        assertEquals("雨声", chosen.getName());
        assertEquals(url, chosen.getUrl());

        // Passing the picker's result to text to voice inserts [雨声] at the cursor, after 行长 at
        // position 5.
        shadowOf(textToVoice).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("我们的行长[雨声]明天上午去银行开会", editor.getText().toString());
        List<DataSource> played = new ArrayList<>();
        // From here on, every source the player opens is recorded and given 5000 ms, so the
        // audition file can be identified.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        // The play button starts the audition of the whole text.
        textToVoice.findViewById(R.id.btn_play).performClick();
        await(() -> !played.isEmpty());
        File voice = null;
        // The audition file is the one in filesDir/voice whose data source equals the first source
        // played.
        for (File f : new File(context.getFilesDir(), "voice").listFiles()) {
            if (DataSource.toDataSource(f.getAbsolutePath()).equals(played.get(0))) voice = f;
        }
        assertNotNull("the audition is a file", voice);
        // the stand-in speaks a character in 0.2 s (16 kHz): the effect's sound follows 我们的行长 in the MP3
        com.alvaza.internal.Pcm audio = com.alvaza.internal.Pcm.read(voice.getPath());
        File effectFile = new File(context.getCacheDir(), "effect.wav");
        Files.write(effectFile.toPath(), new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
        com.alvaza.internal.Pcm effect = com.alvaza.internal.Pcm.read(effectFile.getPath());
        // Five characters come before the effect and nine after it, 明天上午去银行开会. At 0.2 s each that
        // is 2.8 s, plus the effect's length, within 1 ms.
        assertEquals((5 + 9) * 0.2 + effect.seconds(), audio.seconds(), 0.001);
        double error = 0, level = 0;
        for (int i = 0; i < effect.frames(); i++) {
            // The effect starts after 5 characters of 3200 samples each, at frame 16000, and the
            // first channel is compared with the effect sample by sample.
            error += Math.pow(audio.data[0][i + 5 * 3200] - effect.data[0][i], 2);
            level += Math.pow(effect.data[0][i], 2);
        }
        // The squared difference has to stay under 4 % of the effect's own energy, which is a
        // relative error below 0.2.
        assertTrue("the effect's sound, was off by " + Math.sqrt(error / level), error < 0.04 * level);
        String spoken = new OkHttpClient().newCall(new Request.Builder().url(base + "/v1/alivoice/textlist")
                .post(new FormBody.Builder().build()).build()).execute().body().string();
        // The mark is not sent as text: the server received the words after it but never 雨声.
        assertTrue(spoken, spoken.contains("明天上午去银行开会") && !spoken.contains("雨声"));
    }
}
