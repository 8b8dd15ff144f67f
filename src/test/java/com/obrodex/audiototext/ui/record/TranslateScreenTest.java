package com.obrodex.audiototext.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.adapter.TranslateItemViewModel;
import com.obrodex.audiototext.binding.ItemTranslateLeftBinding;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.config.GotoActivityUtilKt;
import com.obrodex.audiototext.data.items.ShotVoiceBean;
import com.obrodex.audiototext.db.utils.ShotVoiceBeanDbUtil;
import com.obrodex.audiototext.ui.record.activity.translate.LbTranslateActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.prefs.CloudControlUtil;
import app.ui.model.ConversionMode;
import com.lordatia.audiototext.cloudcontrol.bean.CloudControlResp;
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck.ChannelInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import appserver.LocalServer;

/** The voice translate screen, started as the program's page jump starts it. */
@RunWith(RobolectricTestRunner.class)
public class TranslateScreenTest {
    private ShotVoiceBean saved;

    /** The records (stored or made) and the login outlive the test (the database and UserInfoCache are app singletons): undo both. */
    @After
    public void removeRecordsAndLogout() {
        for (ShotVoiceBean record : ShotVoiceBeanDbUtil.INSTANCE.list()) ShotVoiceBeanDbUtil.INSTANCE.delete(record);
        UserInfoCache.getInstance().logout();
    }

    /**
     * A non-member's record whose translation failed is shown; its retry asks the server again,
     * the translation is shown and stored, and it uses up one of the cloud control's free uses.
     */
    @Test
    public void retryTranslatesFailedRecordThroughServer() throws Exception {
        LocalServer.start();
        UserinfoBean member = new UserinfoBean();
        member.setUid("8");
        member.setUsertoken("token-8");
        member.setIsvip(0);
        member.setViptime(0);
        UserInfoCache.getInstance().setUserInfo(member);
        UserInfoCache.getInstance().setLoginState(1);
        String channel = ChannelInfo.getSensorAppChannelName(RuntimeEnvironment.getApplication());
        CloudControlUtil.INSTANCE.updateFromCloud(new CloudControlResp(new ArrayList<>(Arrays.asList(channel)),
                new ArrayList<>(Arrays.asList("1.8.5.0")), 2, true, 1, false));
        saved = new ShotVoiceBean();
        saved.setRecordTypeValue(1);
        saved.setTranslateSource("good morning");
        saved.setSourceLanguage("en");
        saved.setTargetLanguage("fr");
        saved.setWavFileName(String.valueOf(System.currentTimeMillis()));
        saved.setStatus("-1");
        ShotVoiceBeanDbUtil.INSTANCE.insertOrReplace(saved);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoVoiceTranslateActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LbTranslateActivity.class.getName(), started.getComponent().getClassName());
        LbTranslateActivity screen = Robolectric.buildActivity(LbTranslateActivity.class, started).setup().get();

        RecyclerView.ViewHolder row = firstRow(screen);
        ItemTranslateLeftBinding item = DataBindingUtil.getBinding(row.itemView);
        TranslateItemViewModel shown = item.getAudioViewModel();
        assertEquals("good morning", shown.getTranslateSource().get());

        item.avatarImage.performClick();
        for (int i = 0; i < 3000 && shown.getStatus().get() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, shown.getStatus().get());
        assertEquals("[en->fr] good morning", shown.getAfterTranslateString().get());
        String stored = null;
        for (int i = 0; i < 3000 && !"1".equals(stored); i++) {
            Thread.sleep(10);
            stored = ShotVoiceBeanDbUtil.INSTANCE.findViewById(saved.getId()).get(0).getStatus();
        }
        assertEquals("1", stored);
        leaveOnceSpoken(screen, 1);
        assertEquals("[en->fr] good morning", ShotVoiceBeanDbUtil.INSTANCE.findViewById(saved.getId()).get(0).getAfterTranslateString());
        CloudControlUtil.INSTANCE.consumeFreeTimes(ConversionMode.AudioTranslate);
        assertFalse("the translation used one of the two free uses", CloudControlUtil.INSTANCE.hasFreeTimes(ConversionMode.AudioTranslate));
    }

    /**
     * A member opens voice translate: each record button and the name over it show its language;
     * a stored right-speaker row shows what was heard and its translation. A tap on the left
     * button (the microphone allowed, a tone fed to it) records in Chinese, its button turning to
     * the done word; 4 s later a tap on 完成 gives a left row with the sentences the speech SDK
     * heard and their English translation from the server, and so does a second take; the English
     * side likewise gives a right row translated to Chinese.
     */
    @Test
    public void eachSideRecordsSpeechAndListsItWithItsTranslation() throws Exception {
        testsupport.Members.signInMember("13900000031");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        saved = new ShotVoiceBean();
        saved.setRecordTypeValue(2);
        saved.setTranslateSource("bonjour");
        saved.setAfterTranslateString("你好");
        saved.setSourceLanguage("en");
        saved.setTargetLanguage("zh");
        saved.setWavFileName(String.valueOf(System.currentTimeMillis()));
        saved.setStatus("1");
        ShotVoiceBeanDbUtil.INSTANCE.insertOrReplace(saved);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoActivityUtilKt.gotoVoiceTranslateActivity(host);
        LbTranslateActivity screen = Robolectric.buildActivity(LbTranslateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView.ViewHolder row = firstRow(screen);
        android.widget.TextView heard = row.itemView.findViewById(com.lordatia.audiototext.R.id.content_text_secondary);
        android.widget.TextView said = row.itemView.findViewById(com.lordatia.audiototext.R.id.content_text);
        assertEquals("bonjour", heard.getText().toString());
        assertEquals("你好", said.getText().toString());

        assertEquals("中文", text(screen, com.lordatia.audiototext.R.id.txt_left_language));
        assertEquals("英语", text(screen, com.lordatia.audiototext.R.id.txt_right_language));
        assertEquals("中文", buttonText(screen.binding.recordLbButton));
        assertEquals("English", buttonText(screen.binding.translateButton));

        testsupport.Microphone.playTone();
        // the host's player knows no read-out's length: give each one a minute, so it plays on past the next take
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        try {
            RecyclerView.ViewHolder left = speak(screen, screen.binding.recordLbButton, "中文", "完成", 1, com.lordatia.audiototext.R.id.translate_left_result);
            String spoken = ((android.widget.TextView) left.itemView.findViewById(com.lordatia.audiototext.R.id.translate_left_source)).getText().toString();
            assertTrue(spoken, spoken.startsWith("[stand-in live transcript] sentence 1 (0.0s-2.0s), level -15 dBFS [stand-in live transcript] sentence 2 (2.0s-"));
            assertEquals("[zh->en] " + spoken, ((android.widget.TextView) left.itemView.findViewById(com.lordatia.audiototext.R.id.translate_left_result)).getText().toString());
            ItemTranslateLeftBinding first = DataBindingUtil.getBinding(left.itemView);
            for (int i = 0; i < 3000 && !playing(first); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("row 1 reads out its translation, its key animated", playing(first));
            left = speak(screen, screen.binding.recordLbButton, "中文", "完成", 2, com.lordatia.audiototext.R.id.translate_left_result);
            assertTrue("a second take on the same side starts with the cached token", ((android.widget.TextView) left.itemView
                    .findViewById(com.lordatia.audiototext.R.id.translate_left_source)).getText().toString().contains("sentence 2 (2.0s-"));
            first = DataBindingUtil.getBinding(screen.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView);
            assertFalse("the next take stopped row 1's read-out: its key shows 播放 again", playing(first));

            RecyclerView.ViewHolder right = speak(screen, screen.binding.translateButton, "English", "Done", 3, com.lordatia.audiototext.R.id.content_text);
            spoken = ((android.widget.TextView) right.itemView.findViewById(com.lordatia.audiototext.R.id.content_text_secondary)).getText().toString();
            assertTrue(spoken, spoken.startsWith("[stand-in live transcript] sentence 1 (0.0s-2.0s)"));
            assertEquals("[en->zh] " + spoken, ((android.widget.TextView) right.itemView.findViewById(com.lordatia.audiototext.R.id.content_text)).getText().toString());
            leaveOnceSpoken(screen, 3);
        } finally {
            ShadowAudioRecord.clearSource();
        }
    }

    /**
     * Waits until the screen has written the spoken translation of the given number of rows (each
     * a merged WAV under the files dir's ttsCache, its PCM pieces removed), as it does in the
     * background after each translation, and leaves the screen by back, which stops its player:
     * work that outlives the test meets a torn-down app.
     */
    private static void leaveOnceSpoken(LbTranslateActivity screen, int rows) throws InterruptedException {
        java.io.File dir = RuntimeEnvironment.getApplication().getFilesDir();
        java.io.File[] merged = null;
        java.io.File[] pieces = null;
        for (int i = 0; i < 3000 && (merged == null || merged.length < rows || (pieces != null && pieces.length > 0)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            merged = new java.io.File(dir, "ttsCache").listFiles((d, name) -> name.endsWith(".wav"));
            pieces = new java.io.File(dir, "ttsPcm").listFiles();
        }
        assertEquals("each translation is spoken", rows, merged == null ? 0 : merged.length);
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * Taps a record button, waits for it to show its done word, lets the microphone run 4 s, taps
     * it again and returns the row at position once its translation (view resultId) is shown.
     */
    private static RecyclerView.ViewHolder speak(LbTranslateActivity screen, android.view.View button, String word,
                                                 String done, int position, int resultId) throws InterruptedException {
        button.performClick();
        for (int i = 0; i < 3000 && !done.equals(buttonText(button)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("the side records", done, buttonText(button));
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        button.performClick();
        RecyclerView list = screen.binding.recyclerView;
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < 3000 && (row == null || ((android.widget.TextView) row.itemView.findViewById(resultId)).length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            row = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("the heard speech is listed", row);
        assertEquals(word, buttonText(button));
        return row;
    }

    /** Whether a row's play key shows the playing animation rather than its 播放 picture. */
    private static boolean playing(ItemTranslateLeftBinding row) {
        return row.loadingAnim.getDrawable() instanceof com.airbnb.lottie.LottieDrawable;
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    private static String buttonText(android.view.View button) {
        return ((android.widget.TextView) button.findViewById(com.lordatia.audiototext.R.id.text_view)).getText().toString();
    }

    /** The screen's first row, once the stored records are loaded and listed. */
    private static RecyclerView.ViewHolder firstRow(LbTranslateActivity screen) throws InterruptedException {
        RecyclerView list = screen.binding.recyclerView;
        RecyclerView.ViewHolder row = null;
        for (int i = 0; i < 3000 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            row = list.findViewHolderForAdapterPosition(0);
        }
        assertNotNull("the stored record is listed", row);
        return row;
    }
}
