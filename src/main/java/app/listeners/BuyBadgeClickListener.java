/*
 * Handles taps on the badge-purchase screen, with the action number picking the behaviour: 0
 * closes the screen, 1 and 2 choose which ID image the next picker result will fill, and any other
 * value submits. Submitting depends on activity.isProcessing. While it is false, the ID number and
 * two drafts are sent through NidUploadRequest with BuyBadgeHandler kinds 1 and 2 as callbacks.
 * Once a status response has set it true, the same tap reveals the autoPay view instead.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renredor.renredor.MainActivity;
import com.renredor.renredor.screens.BuyBadgeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class BuyBadgeClickListener implements View.OnClickListener {

    public final int action;
    public final BuyBadgeActivity activity;

    public BuyBadgeClickListener(BuyBadgeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                activity.finish();
                return;
            }
            case 1: {
                // The picker result handler in BuyBadgeHandler writes into activity.selectedImage,
                // so the target view must be set before the picker opens.
                activity.selectedImage = activity.nidFrontImage;
                activity.showImagePicker();
                return;
            }
            case 2: {
                activity.selectedImage = activity.nidBackImage;
                activity.showImagePicker();
                return;
            }
        }

        String nid = activity.inputField.getText().toString().trim();
        if (!activity.isProcessing) {
            // upload the NID data
            if (nid.isEmpty() || activity.nidDraft.isEmpty() || activity.purchaseDraft.isEmpty()) {
                // Any blank field stops here with a short toast, and nothing is sent.
                Toast.makeText(activity, "সব তথ্য পূরণ করুন!", Toast.LENGTH_SHORT).show();
            } else {
                String nidText = activity.nidDraft;
                String purchaseText = activity.purchaseDraft;

                activity.progressDialog.show();
                JSONObject nidObject = new JSONObject();
                try {
                    nidObject.put("nid_front", nidText);
                    nidObject.put("nid_back", purchaseText);
                    nidObject.put("nid_number", nid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestQueue queue = Volley.newRequestQueue(activity);
                // A fresh Volley queue is built on every submit, and this six-argument constructor
                // always sends a POST. Success goes to handler kind 1 and failure to kind 2.
                JsonObjectRequest request = new NidUploadRequest(activity, activity.nidUploadUrl, nidObject,
                        new BuyBadgeHandler(activity, 1), new BuyBadgeHandler(activity, 2), 0);
                // Allows 20000 ms per attempt, with Volley's default retry count and backoff
                // multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
            }
        } else {
            // NID data is already there: start the payment
            View payment = activity.autoPay;
            if (payment != null) {
                payment.setVisibility(View.VISIBLE);
                activity.containerLayout.setVisibility(View.GONE);
                // Passes the MainActivity statics as they are, while delayed step 4 in
                // BuyBadgeDelayedTask substitutes defaults when they are null.
                activity.autoPay.a(MainActivity.primaryKey, MainActivity.secondaryKey,
                        String.valueOf(MainActivity.retryCount));
            } else {
                Log.e("Payment", "autoPay is not initialized");
                Toast.makeText(activity, "Payment system is not ready. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
