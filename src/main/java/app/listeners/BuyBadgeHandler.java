/*
 * One callback object serves several roles for the badge-purchase screen, and kind selects the
 * branch inside each role. As an activity-result callback it decodes a picked image into
 * activity.selectedImage. As a Volley listener it handles the initial status fetch (default kind),
 * the ID upload (kind 1) and kind 4, scheduling BuyBadgeDelayedTask steps 500 ms later to dismiss
 * the progress dialog or move on. As an insets listener it pads the root view for the system bars.
 * The status fetch sets activity.isProcessing and the gateway client, which BuyBadgeClickListener
 * reads to choose between uploading and paying.
 */
package app.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.Toast;

import app.images.BitmapTask;
import app.payment.GatewayApiClient;
import app.util.SystemBars;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.codecollection.bdautopay.bdautopay;
import com.renredor.renredor.R;
import com.renredor.renredor.screens.BuyBadgeActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BuyBadgeHandler implements ActivityResultCallback, Response.Listener<JSONObject>, Response.ErrorListener, OnApplyWindowInsetsListener {

    public final int kind;
    public final BuyBadgeActivity activity;

    public BuyBadgeHandler(BuyBadgeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object object) {
        BuyBadgeActivity activity = this.activity;
        ActivityResult result = (ActivityResult) object;
        switch (this.kind) {
            case 0: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                // -1 is Activity.RESULT_OK, so a cancelled pick leaves the current image
                // unchanged.
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    if (data != null) {
                        Uri uri = data.getData();
                        try {
                            // Kind 0 treats the result as a content Uri and decodes the full
                            // image. An unreadable Uri throws IOException, which is only printed,
                            // so the previous image stays.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                            activity.selectedImage.setImageBitmap(bitmap);
                            ImageView view = activity.selectedImage;
                            // The bitmap is shown at once and then handed to BitmapTask on a new
                            // background thread, together with the target view.
                            new Thread(new BitmapTask(activity, bitmap, view, 8)).start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            default: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    if (data != null) {
                        // Other kinds expect a Bitmap under the "data" key of the result intent's
                        // extras rather than a Uri.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        activity.selectedImage.setImageBitmap(bitmap);
                        ImageView view = activity.selectedImage;
                        new Thread(new BitmapTask(activity, bitmap, view, 8)).start();
                    }
                }
                return;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
        Activity activity = this.activity;
        // system bar insets
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Padding the view by the system-bar insets keeps content out from under the status and
        // navigation bars while the window draws behind them.
        int left = systemBars.left;
        int right = systemBars.right;
        int bottom = systemBars.bottom;
        view.setPadding(left, systemBars.top, right, bottom);
        Window window = activity.getWindow();
        // Colour 0 is fully transparent, so the padded area shows whatever lies beneath the status
        // bar.
        window.setStatusBarColor(0);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            SystemBars.apply(insetsController);
        } else {
            // draw behind the status bar with a stable layout
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Returning the insets unconsumed lets child views still receive them.
        return insets;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BuyBadgeActivity activity = this.activity;
        switch (this.kind) {
            case 2: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                // Kind 2 is the ID-upload error path, and step 6 dismisses the progress dialog
                // half a second after the toast.
                new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 6), 500L);
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                Log.e("@@@", "err-2: " + error.toString());
                return;
            }
            case 5: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                // Step 10 has no case of its own in BuyBadgeDelayedTask and falls to its default,
                // which also dismisses the dialog.
                new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 10), 500L);
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                Log.e("@@@", "err-2: " + error.toString());
                return;
            }
            default: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                // Step 2 dismisses the dialog, and unlike kinds 2 and 5 this branch does not log
                // the error.
                new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 2), 500L);
                Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        BuyBadgeActivity activity = this.activity;
        switch (this.kind) {
            case 1: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                try {
                    // The dismissal (step 3) is scheduled before anything is read, so it is queued
                    // whatever the body contains.
                    new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 3), 500L);
                    if (jSONObject.has("message")) {
                        String message = jSONObject.getString("message");
                        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        // Stores payment_process = true with apply(), which writes asynchronously,
                        // then schedules step 4 to reveal the autoPay view.
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.viewHelper.editor;
                        editor.putBoolean("payment_process", true);
                        editor.apply();
                        new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 4), 500L);
                    } else if (jSONObject.has("error")) {
                        Toast.makeText(activity, "" + jSONObject.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed field raises JSONException, and step 5 schedules a further
                    // dismissal of the dialog.
                    new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 5), 500L);
                    Log.e("@@@", "err-1: " + e.toString());
                }
                return;
            }
            case 4: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                try {
                    // Kind 4 follows the same pattern as kind 1: step 7 dismisses the dialog and,
                    // when a message arrives, step 8 opens MainActivity.
                    new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 7), 500L);
                    if (jSONObject.has("message")) {
                        Toast.makeText(activity, jSONObject.getString("message"), Toast.LENGTH_LONG).show();
                        new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 8), 500L);
                    } else if (jSONObject.has("error")) {
                        Toast.makeText(activity, "" + jSONObject.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 9), 500L);
                    Log.e("@@@", "err-1: " + e.toString());
                }
                return;
            }
            default: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                try {
                    Log.i("@@@", jSONObject.toString());
                    new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 0), 500L);
                    // getBoolean throws when status is missing, which sends control to step 1. A
                    // false status leaves the form untouched.
                    if (jSONObject.getBoolean("status")) {
                        JSONObject data = jSONObject.getJSONObject("data");
                        // A true status prefills the form from the data object, putting the ID
                        // number into inputField and loading both image URLs through Glide with a
                        // placeholder shown while they load.
                        activity.inputField.setText(data.getString("nid_number"));
                        ((RequestBuilder) Glide.with(activity)
                                .load(data.getString("nid_front")).placeholder(R.drawable.placeholder_image)).into(activity.nidFrontImage);
                        ((RequestBuilder) Glide.with(activity)
                                .load(data.getString("nid_back")).placeholder(R.drawable.placeholder_image)).into(activity.nidBackImage);
                        // Setting isProcessing to true switches the next submit tap in
                        // BuyBadgeClickListener from uploading to paying.
                        activity.isProcessing = jSONObject.getBoolean("status");
                        bdautopay autoPay = activity.autoPay;
                        String gatewayApi = data.getString("gateway_api");
                        // The gateway_api URL from the response is wrapped in a GatewayApiClient
                        // and stored in autoPay.g.
                        autoPay.g = new GatewayApiClient(activity, gatewayApi);
                    }
                } catch (JSONException e) {
                    new Handler().postDelayed(new BuyBadgeDelayedTask(activity, 1), 500L);
                }
                return;
            }
        }
    }
}
