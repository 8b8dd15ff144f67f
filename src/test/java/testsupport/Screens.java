package testsupport;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** Screens a test opens, closed at its end, with the coroutines of one view model of each (some on Dispatchers.IO) to wait for. */
public final class Screens {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<Job> jobs = new ArrayList<>();

    /** Starts the screen and keeps it, with the coroutines of its view model of the given class. */
    public <T extends Activity> T open(Class<T> type, Intent start, Class<? extends ViewModel> model) {
        ActivityController<T> controller = Robolectric.buildActivity(type, start);
        screens.add(controller);
        T screen = controller.setup().get();
        jobs.add(JobKt.getJob(ViewModelKt.getViewModelScope(new ViewModelProvider((ViewModelStoreOwner) screen).get(model)).getCoroutineContext()));
        return screen;
    }

    /** Closes the screens still open. */
    public void close() {
        for (ActivityController<?> c : screens) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    /** True while the 文件转换中… progress dialog of text to voice or dubbing shows, after the main looper ran what it holds. */
    public static boolean progressShowing() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.obrodex.audiototext.weight.progressbar.LbProgressDialogC && d.isShowing()) return true;
        }
        return false;
    }

    /** True once the kept coroutines have all ended. */
    public boolean ended() {
        return jobs.stream().allMatch(Job::isCompleted);
    }
}
