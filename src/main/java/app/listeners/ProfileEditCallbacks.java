/*
 * Gathers the profile edit screen's callbacks, with kind choosing the behaviour: Volley success
 * and error handling for the profile update, results from the gallery and camera pickers, and
 * applying system bar insets. Each network outcome posts a ProfileEditDelayedTask after 500 ms to
 * dismiss the progress dialog. A success that carries a message also marks the session's profile
 * as complete and may go on to the main screen. A picked or captured image is shown at once in the
 * activity's selectedImageView and passed to BitmapEncodeTask, which later stores its Base64 form
 * on the activity.
 */
package app.listeners;

import androidx.core.view.OnApplyWindowInsetsListener;
import app.util.SystemBars;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.Toast;

import com.renredor.renredor.screens.ProfileEditActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileEditCallbacks implements OnApplyWindowInsetsListener, Response.ErrorListener, Response.Listener<JSONObject>, ActivityResultCallback {
    public final ProfileEditActivity activity;
    /**
     * The submit click creates kind 1 as the success listener and kind 2 as the error listener.
     * For activity results, kind 3 handles the gallery and any other kind handles the camera.
     */
    public final int kind;

    public ProfileEditCallbacks(ProfileEditActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ProfileEditActivity activity = this.activity;
        switch (kind) {
            case 2:
                // Profile update request failed
                new Handler().postDelayed(new ProfileEditDelayedTask(activity, 4), 500);
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                Log.e("@@@", "err-2: " + error.toString());
                break;
            default:
                Log.e("@@@", error.getMessage());
                // Task kind 0 dismisses the dialog after 500 ms; this branch shows no toast.
                new Handler().postDelayed(new ProfileEditDelayedTask(activity, 0), 500);
                break;
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        ProfileEditActivity activity = this.activity;
        try {
            // The dismiss is scheduled before parsing, so it happens on every successful response.
            new Handler().postDelayed(new ProfileEditDelayedTask(activity, 1), 500);
            // A "message" key is treated as success: the message is shown and the
            // complete-user-data flag is set to true.
            if (jsonObject.has("message")) {
                String message = jsonObject.getString("message");
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.session.editor;
                editor.putBoolean("complete_user_data", true);
                // apply() writes the preference in the background, but the editor's in-memory
                // change is visible at once.
                editor.apply();
                // The screen returns to MainActivity after a further 500 ms only when the session
                // reports a complete profile at this point.
                if (activity.session.isProfileComplete()) {
                    new Handler().postDelayed(new ProfileEditDelayedTask(activity, 2), 500);
                }
            } else if (jsonObject.has("error")) {
                Toast.makeText(activity, "" + jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON schedules one more dismiss, on top of the one already posted before
            // parsing.
            new Handler().postDelayed(new ProfileEditDelayedTask(activity, 3), 500);
            Log.e("@@@", "err-1: " + e.toString());
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ProfileEditActivity activity = this.activity;
        int i = this.kind;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 3:
                // Image picked from the gallery
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        // A null selectedImageView means no image button chose a target first, so
                        // this is reported as a failed selection.
                        if (uri != null && activity.selectedImageView != null) {
                            // Try-with-resources closes the content stream once decoding finishes
                            // or fails.
                            try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
                                Bitmap decodeStream = BitmapFactory.decodeStream(stream);
                                if (decodeStream != null) {
                                    activity.selectedImageView.setImageBitmap(decodeStream);
                                    ImageView imageView = activity.selectedImageView;
                                    BitmapEncodeTask bitmapEncodeTask = new BitmapEncodeTask(activity, imageView);
                                    Bitmap[] bitmapArr = new Bitmap[1];
                                    bitmapArr[0] = decodeStream;
                                    // Encoding runs off the main thread. The Base64 field is
                                    // filled only when the task finishes, and it is picked by
                                    // comparing the view with the cover and profile views.
                                    bitmapEncodeTask.execute(bitmapArr);
                                } else {
                                    Toast.makeText(activity, "Error: Failed to load image", Toast.LENGTH_SHORT).show();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Error: Failed to load image", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "Error: Image selection failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;
            default:
                // Photo taken with the camera
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        // Without extras, or without a "data" extra, bitmap is null, which leads
                        // to the capture-failed message below.
                        Bitmap bitmap = intent.getExtras() != null ? (Bitmap) intent.getExtras().get("data") : null;
                        if (bitmap != null && activity.selectedImageView != null) {
                            activity.selectedImageView.setImageBitmap(bitmap);
                            ImageView imageView2 = activity.selectedImageView;
                            BitmapEncodeTask bitmapEncodeTask2 = new BitmapEncodeTask(activity, imageView2);
                            Bitmap[] bitmapArr2 = new Bitmap[1];
                            bitmapArr2[0] = bitmap;
                            bitmapEncodeTask2.execute(bitmapArr2);
                            return;
                        }
                        // A missing bitmap and a missing target view both give this message. A
                        // result that is not OK, or has no intent, stays silent.
                        Toast.makeText(activity, "Error: Image capture failed", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ProfileEditActivity activity = this.activity;
        // Padding the root by the system bar insets keeps its content clear of the status and
        // navigation bars.
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        Window window = activity.getWindow();
        // A status bar colour of 0 makes it fully transparent, so the padded background shows
        // through.
        window.setStatusBarColor(0);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            // On API 30 and above a missing insets controller throws here instead of being
            // skipped.
            Objects.requireNonNull(insetsController);
            SystemBars.apply(insetsController);
        } else {
            // Below API 30 these flags let content lay out behind the status bar, matching the
            // newer path.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsetsCompat;
    }
}
