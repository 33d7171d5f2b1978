package app.images;

import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import com.renredor.renredor.screens.BuyBadgeActivity;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a picked NID bitmap off the main thread, then stores the string in the draft that matches
 * its view: the front image feeds nidDraft ("nid_front"), the back image purchaseDraft ("nid_back").
 */
public final class BitmapTask implements Runnable {
    public final int kind;
    public final BuyBadgeActivity activity;
    public final Bitmap bitmap;
    public final ImageView imageView;

    public BitmapTask(BuyBadgeActivity activity, Bitmap bitmap, ImageView imageView, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // The whole image sits in memory twice: as JPEG bytes and then as Base64 text.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at 80% quality, as for the profile photos.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // DEFAULT breaks lines every 76 characters, so whatever reads the drafts must accept
        // newlines.
        final String encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        // The drafts are read by the click listener on the main thread, so they are written there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Identity comparison; a view that is neither NID view leaves both drafts unchanged.
                if (imageView == activity.nidFrontImage) {
                    activity.nidDraft = encoded;
                } else if (imageView == activity.nidBackImage) {
                    activity.purchaseDraft = encoded;
                }
            }
        });
    }
}
