/*
 * Runs image to text end to end. A member is signed in, the main screen is built from the intent
 * gotoMainActivity starts, a white PNG is handed back to the pick intent, and the crop screen and
 * then the text-to-voice screen are built from the intents their predecessors start. Background
 * work is awaited by idling the main looper in polling loops bounded at 15 seconds each. The OCR
 * result travels through UseCaseBus: the crop screen's ImageCropUseCase is read back and
 * registered again before the next screen is built. tearDown unregisters it, logs the member out
 * and ends every screen.
 */
package uimain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.ImageCropUseCase;
import com.obrodex.audiototext.network.beans.login.UserinfoBean;
import com.obrodex.audiototext.ui.main.activity.LbImageCropActivity;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image to text from the main screen: the picture a member picks opens the crop screen; the
 * recognise button sends the picture to OCR and the text-to-voice page opens with the text and
 * the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainImageToTextTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each screen the test builds, ended in tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** ClickUtils keeps the last tap of earlier tests (Robolectric keeps statics, its clock restarts): forget it. */
    @org.junit.Before
    public void forgetLastTap() throws Exception {
        // The flag is reached by reflection on the INSTANCE object and reset to false before each
        // test.
        java.lang.reflect.Field clicked = com.obrodex.audiototext.util.ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(com.obrodex.audiototext.util.ClickUtils.INSTANCE, false);
    }

    /** The screens and the member login outlive the test unless ended here. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Paused, stopped and destroyed in lifecycle order.
            screen.pause().stop().destroy();
        }
        UserInfoCache.getInstance().logout();
        // Removes the use case this test registered again, so it does not carry over into a later
        // test.
        UseCaseBus.getInstance().unregister(ImageCropUseCase.class);
    }

    private int id(String name) {
        // Looks an id up by name; getIdentifier returns 0 when no id of that name exists.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Test
    public void aPickedPictureIsCroppedReadAndHandedToTextToVoice() throws Exception {
        appserver.LocalServer.start();
        UserinfoBean member = new UserinfoBean();
        member.setUid("8");
        member.setUsertoken("token-8");
        // The member's token and vip flag are in the cache before the main screen starts, so the
        // screen reads a signed-in member when it opens.
        member.setIsvip(1);
        member.setViptime(0);
        UserInfoCache.getInstance().setUserInfo(member);
        UserInfoCache.getInstance().setLoginState(1);

        // A plain activity lets the test capture the intent gotoMainActivity starts, so the main
        // screen is built from that intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(host);
        ActivityController<LbMainActivity> main =
                Robolectric.buildActivity(LbMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screens.add(main);
        LbMainActivity screen = main.get();
        // Runs work posted during setup before the picture is picked.
        shadowOf(Looper.getMainLooper()).idle();

        File picture = new File(context.getCacheDir(), "page.png");
        // A 120 by 160 white page, written as lossless PNG, gives the crop screen a real picture
        // to load.
        Bitmap page = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 10114 is passed through unchanged and expected back in the crop intent's key.source.page
        // extra.
        screen.selectImage(10114);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent cropIntent = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the crop screen opens", cropIntent);
        assertEquals(LbImageCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        assertEquals(10114, cropIntent.getIntExtra("key.source.page", 0));
        // Cleared so that no intent from this step is read again later.
        shadowOf(screen).clearNextStartedActivities();

        ActivityController<LbImageCropActivity> cropController = Robolectric.buildActivity(LbImageCropActivity.class, cropIntent).setup();
        screens.add(cropController);
        LbImageCropActivity crop = cropController.get();
        Intent next = null;
        long end = System.currentTimeMillis() + 15_000;
        boolean clicked = false;
        // Polls until the crop screen starts another screen or 15 s pass.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The recognise button is tapped once, and only after the crop view holds a bitmap,
            // since the picture loads in the background.
            if (!clicked && crop.findViewById(id("iv_crop")) != null
                    && ((com.solnero.smartcropperlib.view.CropImageView) crop.findViewById(id("iv_crop"))).getBitmap() != null) {
                crop.findViewById(id("btn_recognition")).performClick();
                clicked = true;
            }
            // getNextStartedActivity removes the intent it returns, so each started screen is read
            // once.
            next = shadowOf(crop).getNextStartedActivity();
            // Sleeping gives background threads time to run; idling the main looper runs only
            // main-thread work.
            Thread.sleep(20);
        }
        assertTrue("the picture was shown and recognised; started: " + next, clicked);
        assertNotNull("text to voice opens", next);
        assertTrue(next.getComponent().getClassName().endsWith(".TextToVoiceActivity"));
        // The text-to-voice intent must carry 2 in key.source.page.
        assertEquals(2, next.getIntExtra("key.source.page", 0));
        // The crop screen left its OCR result in the bus.
        ImageCropUseCase read = UseCaseBus.getInstance().getData(ImageCropUseCase.class);
        assertNotNull(read);
        UseCaseBus.getInstance().register(read); // handed on, as the crop screen left it, to the screen it opens
        // The recognised text is the failure message, so a mismatch shows what came back.
        assertTrue(read.getQuickOcrBean().getTxtcontent(), read.getQuickOcrBean().getTxtcontent().startsWith("[stand-in OCR]"));

        // text to voice opens with the read text and shows the picture above it
        ActivityController<?> voiceController = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // Built from the class name in the intent, since the test checks only that name's ending.
        screens.add(voiceController);
        Activity voice = (Activity) voiceController.get();
        android.widget.ImageView shown = voice.findViewById(id("iv_image"));
        end = System.currentTimeMillis() + 15_000;
        // The picture is set in the background, so the test waits for the drawable.
        while (shown.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the picture shows on the text-to-voice page", shown.getDrawable());
        // The edit text must begin with the recognised text.
        assertTrue(((android.widget.TextView) voice.findViewById(id("edit_text"))).getText().toString().startsWith("[stand-in OCR]"));
    }
}
