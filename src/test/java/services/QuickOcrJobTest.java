/*
 * Tests image-to-text by drawing a blank 64×32 picture, saving it as PNG in the cache folder, and
 * sending it with the first type and first language constants through QuickOcrRequest. Because the
 * looper is paused, the test idles it while it polls the observer. It then expects exactly one
 * result, with no error, whose text names the file and its size.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.obrodex.audiototext.network.beans.ocr.EnOcrLanguage;
import com.obrodex.audiototext.network.beans.ocr.EnOcrType;
import com.obrodex.audiototext.network.beans.ocr.QuickOcrBean;
import com.obrodex.audiototext.network.beans.ocr.QuickOcrParam;
import com.obrodex.audiototext.ocr.QuickOcrRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

/** Image to text: a picture made here is uploaded to the recognition server (stand-in) and its text comes back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuickOcrJobTest {

    @Test
    public void pictureComesBackAsText() throws Exception {
        appserver.LocalServer.start();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QuickOcrParam param = new QuickOcrParam();
        param.path = png.getPath();
        param.ocrtype = EnOcrType.values()[0];
        param.langtype = EnOcrLanguage.values()[0];

        TestObserver<QuickOcrBean> observer = new QuickOcrRequest().quickOcr(param).test();
        // Up to 200 passes; the await returns early on a terminal event, and the loop stops at the
        // first value or error.
        for (int i = 0; i < 200 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            observer.await(50, TimeUnit.MILLISECONDS);
        }
        observer.assertNoErrors();
        assertEquals(1, observer.valueCount());
        String text = observer.values().get(0).getTxtcontent();
        assertTrue(text, text.contains("page.png") && text.contains("64x32"));
    }
}
