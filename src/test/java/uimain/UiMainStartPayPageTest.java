/*
 * Starts LbMainActivity from the Intent that gotoMainActivity builds for a plain host activity,
 * with the local server running, then watches the screen's started-activity queue for a pay page.
 * The loop advances the main looper in 100 ms steps and sleeps 20 ms between them, so replies
 * handled on other threads can post back. An Intent counts only when its key.data extra is a
 * PayActivityArgUseCase. closeMainScreen tears the screen down after the test.
 */
package uimain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The main screen's start-up offer: once the server has answered the price packages, a user who is
 * not a member and still has the screen in front gets the (Google) pay page, named "启动弹窗".
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainStartPayPageTest {
    /**
     * Set inside the test and destroyed in closeMainScreen after it.
     */
    private ActivityController<LbMainActivity> screen;

    @After
    public void closeMainScreen() {
        screen.pause().stop().destroy();
    }

    @Test
    public void aNonMemberGetsThePayPageOnceThePricesAreIn() throws Exception {
        appserver.LocalServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(host);
        // getNextStartedActivity takes the Intent off the host's queue, so the screen is built
        // with the same extras the welcome path passes.
        screen = Robolectric.buildActivity(LbMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        LbMainActivity main = screen.get();
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each poll consumes one queued Intent; any that lacks the pay argument is dropped and
            // the wait goes on.
            if (next != null && next.getSerializableExtra("key.data") instanceof PayActivityArgUseCase) {
                assertEquals("com.obrodex.audiototext.ui.buy.activity.GooglePayActivity", next.getComponent().getClassName());
                assertEquals("启动弹窗", ((PayActivityArgUseCase) next.getSerializableExtra("key.data")).getHdCashierName());
                return;
            }
            Thread.sleep(20);
        }
        // Reached after about 15 s of wall time with no pay Intent seen.
        throw new AssertionError("no pay page opened");
    }
}
