/*
 * Compresses a picked bitmap to JPEG and turns it into Base64 text off the main thread. It then
 * stores that text on the profile edit screen, in the cover field or the profile field depending
 * on which image view the task was created for.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;

import com.renredor.renredor.screens.ProfileEditActivity;

import java.io.ByteArrayOutputStream;

public final class BitmapEncodeTask extends AsyncTask {
    public final ProfileEditActivity activity;
    public final ImageView imageView;

    public BitmapEncodeTask(ProfileEditActivity activity2, ImageView image) {
        this.activity = activity2;
        this.imageView = image;
    }

    @Override
    public final Object doInBackground(Object[] objs) {
        // Only index 0 of the passed array is read, so callers pass a one-element Bitmap array; an
        // empty array throws here.
        Bitmap[] bitmaps = (Bitmap[]) objs;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compress the first bitmap as JPEG with 80% quality
        bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] bytes = baos.toByteArray();
        // Encode to Base64
        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        return encoded;
    }

    @Override
    public final void onPostExecute(Object o) {
        String encoded = (String) o;
        ImageView imageView = this.imageView;
        ProfileEditActivity activity = this.activity;
        ImageView coverPhotoView = activity.coverImageView;
        // Views are compared by identity. A view that is neither the cover view nor the profile
        // view leaves both Base64 fields unchanged, so the result is dropped.
        if (imageView == coverPhotoView) {
            activity.coverPhotoBase64 = encoded;
        } else if (imageView == activity.profileImageView) {
            activity.profilePhotoBase64 = encoded;
        }
    }
}
