/*
 * Signs a phone number in at the local app server by SMS code, stores the returned user in the
 * login cache, and checks that a nickname set on the edit-info screen is the one a later sign-in
 * returns. The two await helpers run the Robolectric main looper while they poll, and signIn
 * chains them: first it requests a code, then it logs in with the code the server reports for that
 * number. One hook runs before and after each test and clears the ClickUtils tap flag. The other
 * runs after each test and logs out, because both states live in singletons shared across tests.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.usecase.FileSearchEnterUseCase;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.network.beans.login.LoginResultBean;
import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginSafeRequest;
import com.obrodex.audiototext.network.request.login.bindaccount.SmsVerCodeSafeRequest;
import com.obrodex.audiototext.runc.file2.FilePaths;
import com.obrodex.audiototext.ui.file.activity.fileSearch.folderSearch.LbFileSearchFolderActivity;
import com.obrodex.audiototext.ui.login.activity.LbEditUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import appserver.LocalServer;
import io.reactivex.Observable;

/** The edit-info screen, run through its job. */
@RunWith(RobolectricTestRunner.class)
public class UiFileScreensTest {

    /** ClickUtils keeps the last tap across tests (Robolectric keeps statics): forget it. */
    @Before
    @After
    public void forgetLastTap() throws Exception {
        // The flag is private, so it is reached by reflection and set to false on the ClickUtils
        // singleton, and every test starts with no remembered tap.
        java.lang.reflect.Field clicked = com.obrodex.audiototext.util.ClickUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.setBoolean(com.obrodex.audiototext.util.ClickUtils.INSTANCE, false);
    }

    /** The login outlives the test (an app singleton): undo it. */
    @After
    public void logoutAndForgetItems() {
        UserInfoCache.getInstance().logout();
    }

    /**
     * Polls up to 3000 rounds with a 10 ms sleep, about 30 s plus looper time, and idles the main
     * looper each round so posted callbacks run. A timeout returns silently and leaves the failure
     * to the caller's assertion. The last idle runs any work posted after the final check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T await(Observable<T> source) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        // The first emitted value is kept. An error reaching the subscriber is rethrown from its
        // error handler as an AssertionError.
        io.reactivex.disposables.Disposable d = source.subscribe(result::set, e -> { throw new AssertionError(e); });
        // A source that never emits leaves the reference null after the wait, and that null is
        // what gets returned.
        await(() -> result.get() != null);
        d.dispose();
        return result.get();
    }

    private static LoginResultBean signIn(String phone) throws InterruptedException {
        // The code has to be requested first; the login then sends the code that
        // LocalServer.smsCode reports for the same number.
        await(new SmsVerCodeSafeRequest().requestSmsVerCodeSafe(phone));
        return await(new SmsLoginSafeRequest().smsLoginSafe(phone, LocalServer.smsCode(phone)));
    }

    @Test
    public void theNewNicknameIsStoredAtTheServer() throws Exception {
        LocalServer.start();
        String phone = "13900000051";
        LoginResultBean login = signIn(phone);
        UserInfoCache.getInstance().setUserInfo(login.getUserinfo());
        // The user and login state 1 are stored before the screen is built, so it starts as a
        // signed-in user.
        UserInfoCache.getInstance().setLoginState(1);

        LbEditUserInfoActivity screen = Robolectric.buildActivity(LbEditUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LbEditUserInfoActivity.class)).setup().get();
        await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the user info the screen asked for is in
        screen.onNickNameChanged("Reporter");
        // Each poll signs in again and reads the nickname from the fresh login result, so the loop
        // ends once the server holds the new name.
        await(() -> "Reporter".equals(signInQuietly(phone)));

        assertEquals("Reporter", signIn(phone).getUserinfo().getNickname());
    }

    private static String signInQuietly(String phone) {
        try {
            return signIn(phone).getUserinfo().getNickname();
        } catch (InterruptedException e) {
            // An interrupted sign-in yields null, which the polling check treats as not updated
            // yet.
            return null;
        }
    }
}
