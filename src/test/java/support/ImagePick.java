/*
 * Each call takes the next intent the activity started for a result, so the tap must have started
 * exactly the launcher being answered. A camera answer carries the bitmap itself as the "data"
 * extra; a gallery answer registers a PNG of it with the shadow content resolver under a new
 * content URI and returns that URI, which the activity must then read and decode.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Taps an image, picks camera (0) or gallery (1) in the source dialog and answers the launcher it opened. */
public final class ImagePick {

    private ImagePick() {
    }

    public static void pick(Activity activity, View image, int source, Bitmap bitmap) {
        image.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        // Robolectric removes this intent from its queue, so each later pick sees only its own
        // launcher.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        if (source == 0) {
            assertEquals("android.media.action.IMAGE_CAPTURE", started.getAction());
            data.putExtra("data", bitmap);
        } else {
            assertEquals(Intent.ACTION_PICK, started.getAction());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            // A new number per call keeps one pick's stream from being replaced by another's under
            // the same URI.
            Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
            data.setData(uri);
        }
        // The result goes back through the intent that was started, as a real launcher would
        // return it.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }
}
