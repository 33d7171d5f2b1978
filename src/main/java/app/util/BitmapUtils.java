package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard and bitmap helpers shared by the screens.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Hides the soft keyboard of the view that has focus; does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns a blurred copy of the bitmap: a box blur of the given radius in pixels, run
     * horizontally and then vertically, three times (close to a Gaussian blur). A radius below 1
     * gives a plain copy. The source bitmap is left unchanged.
     */
    public static Bitmap blur(Context context, Bitmap source, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // One int per pixel: a 1000 x 1000 bitmap needs 1,000,000 ints (about 4 MB), twice over
        // with the buffer.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        // The radius is rounded: 0.4 gives 0 and a plain copy, 2.5 gives 3 and a 7-pixel window.
        int r = Math.round(radius);
        if (r >= 1) {
            int[] buffer = new int[pixels.length];
            // Rows are blurred into buffer, then columns back into pixels, so pixels holds the
            // result after every pass.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, r, true);
                boxBlur(buffer, pixels, width, height, r, false);
            }
        }

        // The result is always ARGB_8888, whatever the source's config.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, averaging each ARGB channel over
     * 2r+1 pixels with the edge pixels repeated past the border.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // r = 3 gives a 7-pixel window. The averages are truncated by integer division.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int step = horizontal ? 1 : width;
            int a = 0, red = 0, green = 0, blue = 0;
            // This primes the sum for the first pixel. At the edge, r = 2 counts pixel 0 three
            // times, plus pixels 1 and 2.
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, length) * step];
                // An unsigned shift keeps alpha at 0..255. A signed shift would make alpha 128 and
                // above negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // The average is written before the window slides from i-r..i+r to i-r+1..i+r+1.
                out[start + i * step] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                int leaving = in[start + clamp(i - r, length) * step];
                int entering = in[start + clamp(i + r + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                green += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                blue += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
