/*
 * Scales a picked bitmap on a background thread to fit within 1024 by 768, compresses it as JPEG
 * at quality 80 and Base64-encodes the bytes. onPostExecute then runs on the main thread and
 * stores the string in the fragment's selectedKey. The save branch of ProfileClickListener reads
 * selectedKey and sends it as "postPhoto". The arguments passed to execute must be a Bitmap array
 * whose first element is the image.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import com.renredor.renredor.fragments.ProfileFragment;

import java.io.ByteArrayOutputStream;

public final class PhotoUploadTask extends AsyncTask {
    public final ProfileFragment fragment;
    public PhotoUploadTask(ProfileFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        Bitmap bitmap = ((Bitmap[]) args)[0];

        // This code runs on a background thread
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        // Resize the photo
        // Calculate scale factor
        final int MAX_WIDTH = 1024;
        final int MAX_HEIGHT = 768;
        float widthRatio = MAX_WIDTH / (float) originalWidth;
        float heightRatio = MAX_HEIGHT / (float) originalHeight;
        // The smaller ratio keeps the aspect and fits both limits. For example, 4000x3000 gives
        // 0.256 twice and becomes 1024x768, while 2000x1000 gives 0.512 against 0.768 and becomes
        // 1024x512. The ratio can exceed 1, so 512x384 is scaled up to 1024x768.
        float ratio = Math.min(widthRatio, heightRatio);

        int scaledWidth = Math.round(originalWidth * ratio);
        int scaledHeight = Math.round(originalHeight * ratio);

        Bitmap resized = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] bytes = stream.toByteArray();
        // Convert resized bytes to Base64 string
        String base64Key = Base64.encodeToString(bytes, Base64.DEFAULT);
        return base64Key;
    }

    @Override
    public final void onPostExecute(Object result){

        String uniqueKey = (String) result;

        ProfileFragment fragment = this.fragment;

        // Until this runs, selectedKey keeps its earlier value, so the save button sees either
        // null or the last finished encoding.
        fragment.selectedKey = uniqueKey;
	}
}
