package com.lordatia.audiototext;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import appserver.LocalServer;
import com.obrodex.audiototext.AudioCovertApplication;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): opens the manifest's launcher activity,
 * or -Dactivity=CLASS with -Dextras=key=value,key=value, taps -Dclicks=id,text:Label,... in turn
 * (following a screen that a tap starts; drag:VIEW:DX drags from the view's middle DX pixels across; wait:S waits S seconds;
 * back presses back; allow grants the permissions the screen asked;
 * type:ID=TEXT types into a field, sms:ID=PHONE the code the server texted to PHONE), prints the texts it shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.App.class)
public class StartApp {
    /** The app's Application, with the local server stand-in started before the app builds a URL. */
    public static class App extends AudioCovertApplication {
        @Override
        public void onCreate() {
            System.out.println("== local server at " + LocalServer.start());
            // a device's microphone gives its sound (here a 440 Hz tone at 16 kHz) as it is heard;
            // the host's gave it at once, so a take ran past the free minute in a few seconds
            final long[] heard = {0};
            org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    for (int i = 0; i < size; i++, heard[0]++) {
                        data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * heard[0] / 16000.0));
                    }
                    try {
                        Thread.sleep(size / 16);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return size;
                }

                @Override
                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    short[] tone = new short[size / 2];
                    readInShortArray(tone, 0, tone.length, blocking);
                    java.nio.ByteBuffer.wrap(data, offset, size).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(tone);
                    return size;
                }
            });
            // a device's player knows a file's length: the host's measures it with the engine
            // stand-in's reader (a file handed over by its descriptor is found by its /proc path)
            org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, offset) -> {
                try {
                    java.lang.reflect.Field number = java.io.FileDescriptor.class.getDeclaredField("fd");
                    number.setAccessible(true);
                    return java.nio.file.Files.readSymbolicLink(java.nio.file.Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
                } catch (Exception e) {
                    return fd + ":" + offset;
                }
            });
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
                try {
                    java.lang.reflect.Field name = source.getClass().getDeclaredField("dataSource");
                    name.setAccessible(true);
                    String path = (String) name.get(source);
                    if (path.startsWith("http")) {
                        File copy = File.createTempFile("played", ".audio");
                        try (java.io.InputStream in = new java.net.URL(path).openStream()) {
                            java.nio.file.Files.copy(in, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        }
                        path = copy.getPath();
                    }
                    return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (com.alvaza.internal.Pcm.read(path).seconds() * 1000), 0);
                } catch (Exception e) {
                    System.out.println("== the player can't read " + source + ": " + e);
                    return null;
                }
            });
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the user's own files (-Dfiles=a.wav,b.mp3) lie in the device's Download folder, which
        // its media scanner lists
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        for (String path : System.getProperty("files", "").split(",")) {
            if (!path.isEmpty()) {
                File into = new File(android.os.Environment.getExternalStorageDirectory(), "Download");
                into.mkdirs();
                java.nio.file.Files.copy(new File(path).toPath(), new File(into, new File(path).getName()).toPath());
            }
        }
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest has no launcher activity yet: name one with -Dactivity=");
            }
        } else {
            intent = new Intent().setComponent(new ComponentName(context, name));
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = setup(cls, intent);
        shadowOf(Looper.getMainLooper()).idle();
        Activity shown = follow(activity);
        for (String tap : System.getProperty("clicks", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            if (tap.startsWith("wait:")) {
                // the user waits S seconds (a long task's progress) before the next step
                System.out.println("== " + tap);
                for (int i = 0; i < 20 * Integer.parseInt(tap.substring(5)); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    Thread.sleep(50);
                }
            } else if (tap.equals("back")) {
                System.out.println("== back");
                shown.onBackPressed();
            } else if (tap.equals("allow")) {
                // the user allows what the system's permission dialog asks
                org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
                if (asked == null) {
                    throw new IllegalStateException("the screen asked for no permission");
                }
                System.out.println("== allow " + String.join(", ", asked.requestedPermissions));
                shadowOf(shown.getApplication()).grantPermissions(asked.requestedPermissions);
                shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                // the dialog is answered: the screen may ask again later, as the system's dispatch lets it
                java.lang.reflect.Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
                pending.setAccessible(true);
                pending.setBoolean(shown, false);
            } else if (tap.startsWith("type:") || tap.startsWith("sms:")) {
                // the user types into a field: type:ID=TEXT, or sms:ID=PHONE for the code the
                // server texted to PHONE (what the user reads in the message)
                int eq = tap.indexOf('=');
                String text = tap.startsWith("sms:") ? LocalServer.smsCode(tap.substring(eq + 1)) : tap.substring(eq + 1);
                View field = find(shownRoot(shown), tap.substring(tap.indexOf(':') + 1, eq));
                if (!(field instanceof TextView) || text == null) {
                    throw new IllegalStateException("nothing to type or no field: " + tap);
                }
                System.out.println("== type " + text);
                field.requestFocus();
                ((TextView) field).setText(text);
            } else {
                // drag:VIEW:DX moves a finger from the middle of the view DX pixels across (drag:VIEW:DX:DY also DY pixels down, as a list is scrolled)
                int dx = 0, dy = 0;
                boolean drag = tap.startsWith("drag:");
                if (drag) {
                    String[] part = tap.split(":");
                    dx = Integer.parseInt(part[2]);
                    dy = part.length > 3 ? Integer.parseInt(part[3]) : 0;
                    tap = part[1];
                }
                // the user looks at the screen a moment before touching it (what it posts for later runs)
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                View root = shownRoot(shown);
                View target = find(root, tap);
                // a list may still be loading: the view is waited for up to 3 s
                for (int i = 0; i < 60 && target == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    Thread.sleep(50);
                    target = find(root = shownRoot(shown), tap);
                }
                if (target == null) {
                    throw new IllegalStateException("no view to tap: " + tap);
                }
                System.out.println("== " + (drag ? "drag " + dx + "," + dy + " px " : "tap ") + tap);
                // a finger's touch at the middle of what the screen shows of the view; one that is
                // scrolled out of sight is clicked, as after the user scrolls to it
                android.graphics.Rect seen = new android.graphics.Rect();
                if (target.getGlobalVisibleRect(seen) && !seen.isEmpty()) {
                    long now = android.os.SystemClock.uptimeMillis();
                    float x = seen.exactCenterX(), y = seen.exactCenterY();
                    root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    for (int step = 1; drag && step <= 10; step++) {
                        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * step, android.view.MotionEvent.ACTION_MOVE, x + dx * step / 10f, y + dy * step / 10f, 0));
                    }
                    root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 250, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
                } else {
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    target.performClick();
                }
            }
            shown = follow(settle(shown));
            // a screen that the step closed gives way to the one under it
            while (shown.isFinishing() && STACK.size() > 1) {
                STACK.remove(STACK.size() - 1);
                shown = follow(STACK.get(STACK.size() - 1));
            }
        }
        shown = follow(settle(shown));
        View root = shownRoot(shown);
        if (root != shown.getWindow().getDecorView()) {
            System.out.println("== a dialog shows over it");
        }
        System.out.println("== texts shown:");
        printTexts(root);
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // the window's canvas has the screen's density (the app adapts it): a view's software layer keeps its size
        bitmap.setDensity(root.getResources().getDisplayMetrics().densityDpi);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + png.getAbsolutePath());
    }

    public static class DeviceMedia extends com.fenvavan.FenvavanPickerJobsTest.ScannedMedia {
        @Override
        protected File[] scanned() {
            // the tools' folder is the app's own (Android/data), which a device's scanner leaves out
            File[] own = new File(android.os.Environment.getExternalStorageDirectory(), "Download").listFiles(File::isFile);
            return own == null ? new File[0] : own;
        }
    }

    private static final java.util.List<Activity> STACK = new java.util.ArrayList<>();
    private static final Intent[] LAST_STARTED = new Intent[1];

    /** The screen that an activity started (each in turn), or the activity itself. */
    private static Activity follow(Activity activity) {
        if (!STACK.contains(activity)) {
            STACK.add(activity);
        }
        System.out.println("== shown " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // the host may record one start twice
        while (next != null && next == LAST_STARTED[0]) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        LAST_STARTED[0] = next;
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            for (int i = STACK.size() - 1; i >= 0; i--) {
                Activity open = STACK.get(i);
                if (open.getClass() == cls && !open.isFinishing() && ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                        || open.getPackageManager().getActivityInfo(open.getComponentName(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK)) {
                    // the one open instance gets the intent, and the screens above it close
                    while (STACK.size() > i + 1) {
                        Activity above = STACK.remove(STACK.size() - 1);
                        if (!above.isFinishing()) {
                            above.finish();
                        }
                    }
                    CONTROLLERS.get(open).newIntent(next);
                    return follow(settle(open));
                }
            }
            Activity started = setup(cls, next);
            shadowOf(Looper.getMainLooper()).idle();
            return follow(started);
        } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a screen starts may come after background work or a delay: waits up to 3 s for it. */
    private static Activity settle(Activity activity) {
        for (int i = 0; i < 60 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();

    private static Activity setup(Class<? extends Activity> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        CONTROLLERS.put(controller.get(), controller);
        return controller.setup().get();
    }

    /** A dialog the screen opens (the welcome screen's policy dialog) is what shows. */
    private static View shownRoot(Activity activity) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            android.content.Context owner = dialog.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity) {
                return dialog.getWindow().getDecorView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** The shown view with that id name, or, for text:LABEL, the shown view whose text is LABEL (desc:LABEL, whose description). */
    private static View find(View view, String tap) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (tap.startsWith("text:")) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(tap.substring(5))) {
                return view;
            }
        } else if (tap.startsWith("desc:")) {
            // a key whose word is its picture, named by its description
            if (tap.substring(5).equals(String.valueOf(view.getContentDescription()))) {
                return view;
            }
        } else if (view.getId() != View.NO_ID && view.getId() == view.getResources().getIdentifier(tap, "id", view.getContext().getPackageName())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), tap);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
