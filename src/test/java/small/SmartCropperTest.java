/*
 * Checks edge detection and the crop view on a synthetic picture. page() draws a white square on a
 * black bitmap. The first test builds the detector, loads the picture into a CropImageView, and
 * expects the four detected corners within a pixel and a cut of about the square's size. The
 * second turns the view's bitmap and checks its new size and framing. near() gives one pixel of
 * slack in each direction.
 */
package small;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import org.robolectric.RuntimeEnvironment;

import com.solnero.smartcropperlib.SmartCropper;
import com.solnero.smartcropperlib.view.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** SmartCropper finds a light page on a dark background; the crop view frames and cuts it. */
@RunWith(RobolectricTestRunner.class)
public class SmartCropperTest {

    /**
     * White fills columns 10–29 and rows 5–24, since the loops stop before 30 and 25. This puts
     * the corners at (10,5), (29,5), (29,24) and (10,24) on a 40×30 picture.
     */
    private static Bitmap page() {
        int w = 40, h = 30;
        int[] px = new int[w * h];
        Arrays.fill(px, Color.BLACK);
        for (int y = 5; y < 25; y++) {
            for (int x = 10; x < 30; x++) {
                px[y * w + x] = Color.WHITE;
            }
        }
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The array is row-major with stride w, matching the y * w + x indexing above.
        bm.setPixels(px, 0, w, 0, 0, w, h);
        return bm;
    }

    /**
     * Passes when both coordinates are within 1 of the expected pixel; the point's text becomes
     * the failure message.
     */
    private static void near(int x, int y, Point p) {
        assertTrue(p.toString(), Math.abs(p.x - x) <= 1 && Math.abs(p.y - y) <= 1);
    }

    @Test
    public void cropViewFramesThePageEdgesAndCutsThem() {
        Context context = RuntimeEnvironment.getApplication();
        SmartCropper.buildImageDetector(context);
        CropImageView view = new CropImageView(context);

        view.setImageToCrop(page());

        // Corners are checked clockwise from the top left.
        Point[] corners = view.getCropPoints();
        near(10, 5, corners[0]);
        near(29, 5, corners[1]);
        near(29, 24, corners[2]);
        near(10, 24, corners[3]);
        Bitmap cut = view.crop();
        // The square is 20 pixels each way; the bounds allow up to 3 extra pixels from the
        // detected frame.
        assertTrue(cut.getWidth() >= 20 && cut.getWidth() <= 23);
        assertTrue(cut.getHeight() >= 20 && cut.getHeight() <= 23);
    }

    @Test
    public void rotatingTurnsThePictureAndFramesItWhole() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageToCrop(page());

        // A -90° turn makes the 40×30 picture 30 wide and 40 high, so the frame's third corner at
        // (29, 39) is the bottom-right of the whole picture, not of the square.
        view.rotateBitmapByDegree(-90);

        assertEquals(30, view.getBitmap().getWidth());
        assertEquals(40, view.getBitmap().getHeight());
        assertEquals(new Point(29, 39), view.getCropPoints()[2]);
    }
}
