/*
 * Base class for the screen tests. Before each test it starts the local server, grants storage,
 * audio and record permissions, lets the app's start helper launch the main screen from a bare
 * activity, and opens that intent. The helpers walk the UI as a user would: tap clears the click
 * state, follow checks the started intent and opens it, tab and view reach fragments and binding
 * fields by reflection, and await runs the main looper while polling. After each test the opened
 * screens close newest first, the user is logged out and the tap state is cleared.
 */
package uifile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.config.GotoStartUtilKt;
import com.obrodex.audiototext.network.beans.login.LoginResultBean;
import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginSafeRequest;
import com.obrodex.audiototext.network.request.login.bindaccount.SmsVerCodeSafeRequest;
import com.obrodex.audiototext.ui.main.activity.LbMainActivity;
import com.obrodex.audiototext.util.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.LocalServer;

/** The ui-file job tests start where the user does: the main screen, opened as the welcome screen opens it. */
abstract class FromMain {
    /**
     * Screens in the order they were opened, so closeScreens can destroy them newest first.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> opened = new ArrayList<>();
    LbMainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        LocalServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO);
        // gotoMainActivity needs an activity to start from; a plain one is used, and the intent it
        // starts is then opened.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GotoStartUtilKt.gotoMainActivity(host);
        main = open(LbMainActivity.class, shadowOf(host).getNextStartedActivity());
    }

    @After
    public void closeScreens() throws Exception {
        // Going backward destroys the newest screen first, as back navigation would.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        UserInfoCache.getInstance().logout();
        // ClickUtils keeps its state in static fields, which outlive a test; clearing them keeps
        // one test's taps from carrying into the next.
        forgetTaps();
    }

    /**
     * Sets clicked to false and lastClickTime to 0 by reflection.
     */
    static void forgetTaps() throws Exception {
        for (String name : new String[] {"clicked", "lastClickTime"}) {
            Field f = ClickUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            if (name.equals("clicked")) f.set(null, false); else f.set(null, 0L);
        }
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts, resumes and shows the screen; idling then runs the work it
        // posted before the screen is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** Taps the view a second after the last tap, as a user does. */
    static void tap(View view) throws Exception {
        forgetTaps();
        view.performClick();
        idle();
    }

    /** Taps the view in the screen and opens the screen the tap starts. */
    <T extends Activity> T follow(Activity from, View view, Class<T> type) throws Exception {
        // Clearing first ensures the next started activity is the one this tap started, not an
        // older one.
        shadowOf(from).clearNextStartedActivities();
        tap(view);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("the tap started no screen");
        // The started intent must name the expected class; otherwise the test fails naming the
        // component it found.
        if (!type.getName().equals(next.getComponent().getClassName())) throw new AssertionError("started " + next.getComponent());
        return open(type, next);
    }

    /** Shows the main screen's tab and gives its fragment. */
    Fragment tab(String button, int index) throws Exception {
        // The button is looked up by its resource name, such as "tab_mine".
        tap(main.findViewById(app.getResources().getIdentifier(button, "id", app.getPackageName())));
        ViewPager pager = main.findViewById(R.id.view_pager);
        // instantiateItem gives the adapter's fragment at the index; the tests pair tab_mine with
        // index 3.
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** The list's row at the position, laid out on a phone-sized screen. */
    static View row(View list, int position) {
        RecyclerView rows = (RecyclerView) list;
        // Run twice so the scroll asked for in the first pass is laid out in the second, on a
        // 1080×1920 screen; a row still not shown fails the test.
        for (int i = 0; i < 2; i++) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            rows.scrollToPosition(position);
        }
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " is not shown");
        return holder.itemView;
    }

    /** A view that a screen's or fragment's binding (mBinding or binding) holds under the field name. */
    static View view(Object owner, String name) throws Exception {
        Field b;
        try {
            // If neither field exists, the second lookup's NoSuchFieldException reaches the
            // caller.
            b = owner.getClass().getDeclaredField("mBinding");
        } catch (NoSuchFieldException e) {
            b = owner.getClass().getDeclaredField("binding");
        }
        b.setAccessible(true);
        Object binding = b.get(owner);
        // Walks up the binding's class chain, as the field may be declared in a superclass;
        // reaching the top without it rethrows.
        for (Class<?> t = binding.getClass(); ; t = t.getSuperclass()) {
            try {
                Field f = t.getDeclaredField(name);
                f.setAccessible(true);
                return (View) f.get(binding);
            } catch (NoSuchFieldException e) {
                if (t.getSuperclass() == null) throw e;
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 3000 times with 10 ms sleeps, about 30 s, running the main looper each time so
     * posted callbacks can make the condition true. It returns after the limit without failing,
     * leaving the caller's asserts to catch it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /**
     * Subscribes, waits until a value or an error has arrived, and disposes. An error fails the
     * test; otherwise the value held when waiting stopped is returned.
     */
    static <T> T await(io.reactivex.Observable<T> source) throws Exception {
        Object[] out = new Object[2];
        io.reactivex.disposables.Disposable d = source.subscribe(r -> out[0] = r, e -> out[1] = e);
        await(() -> out[0] != null || out[1] != null);
        d.dispose();
        if (out[1] != null) throw new AssertionError(out[1]);
        @SuppressWarnings("unchecked") T result = (T) out[0];
        return result;
    }

    /** Signs the phone in at the server, as the login screen does. */
    static void signIn(String phone) throws Exception {
        await(new SmsVerCodeSafeRequest().requestSmsVerCodeSafe(phone));
        LoginResultBean login = await(new SmsLoginSafeRequest().smsLoginSafe(phone, LocalServer.smsCode(phone)));
        UserInfoCache.getInstance().setUserInfo(login.getUserinfo());
        // The logged-in state is 1, the same value Members uses.
        UserInfoCache.getInstance().setLoginState(1);
    }

    /** The app's toast shows its text in its own view. */
    static String toast() {
        // Throws if no toast has been shown or its view has no toast_txt.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
