/*
 * Runs deferred UI work for the badge-purchase screen, posted through Handler.postDelayed so that
 * it runs on the handler's thread once the delay has passed. Steps 4 and 8 do real work. Every
 * other step, including unlisted ones such as the 10 that error kind 5 posts, only dismisses
 * activity.progressDialog.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.screens.BuyBadgeActivity;

public final class BuyBadgeDelayedTask implements Runnable {

    public final int step;
    public final BuyBadgeActivity activity;

    public BuyBadgeDelayedTask(BuyBadgeActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    public final void run() {
        switch (step) {
            case 0: {
                activity.progressDialog.dismiss();
                return;
            }
            case 1: {
                activity.progressDialog.dismiss();
                return;
            }
            case 2: {
                activity.progressDialog.dismiss();
                return;
            }
            case 3: {
                activity.progressDialog.dismiss();
                return;
            }
            case 4: {
                // Step 4 follows a successful ID upload and swaps the form container for the
                // autoPay view. If that view is missing, the step ends with a log line and a
                // toast.
                View payment = activity.autoPay;
                if (payment == null) {
                    Log.e("uploadNids", "autoPay is null. View not initialized or missing in layout.");
                    Toast.makeText(activity, "Payment system is not available.", Toast.LENGTH_SHORT).show();
                    return;
                }
                payment.setVisibility(View.VISIBLE);
                activity.containerLayout.setVisibility(View.GONE);
                // Null statics are replaced by fixed defaults so autoPay.a always receives
                // non-null strings, for example a null secondaryKey becomes "0000000000".
                String primaryKey = "N/A";
                if (MainActivity.primaryKey != null) {
                    primaryKey = MainActivity.primaryKey;
                }
                String secondaryKey = "0000000000";
                if (MainActivity.secondaryKey != null) {
                    secondaryKey = MainActivity.secondaryKey;
                }
                String retryCount = String.valueOf(MainActivity.retryCount);
                // Any exception from autoPay.a is logged and toasted, and the autoPay view stays
                // visible with the container hidden.
                try {
                    activity.autoPay.a(primaryKey, secondaryKey, retryCount);
                } catch (Exception e) {
                    Log.e("uploadNids", "Failed to start payment: " + e.getMessage());
                    Toast.makeText(activity, "Failed to start payment. Try again later.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 5: {
                activity.progressDialog.dismiss();
                return;
            }
            case 6: {
                activity.progressDialog.dismiss();
                return;
            }
            case 7: {
                activity.progressDialog.dismiss();
                return;
            }
            case 8: {
                int nativeFlag = BuyBadgeActivity.NATIVE_FLAG;
                // Step 8 opens MainActivity over this screen, and the current activity is not
                // finished here.
                activity.startActivity(new Intent(activity, MainActivity.class));
                return;
            }
            case 9: {
                activity.progressDialog.dismiss();
                return;
            }
            default: {
                activity.progressDialog.dismiss();
                return;
            }
        }
    }
}
