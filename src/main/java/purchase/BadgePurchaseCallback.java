/*
 * Turns the Volley reply to a badge purchase request into feedback for the user. Every outcome
 * posts a DelayedDialogAction on a new Handler 500 ms later, which closes the helper dialog. A
 * reply that carries "message" also schedules the return to MainActivity. One class serves as both
 * the success listener and the error listener, and each instance holds the BadgePurchase it
 * reports to.
 */
package purchase;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.renredor.renredor.extras.BadgePurchase;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class BadgePurchaseCallback implements Response.Listener<JSONObject>, Response.ErrorListener {

    public final BadgePurchase purchase;

    public BadgePurchaseCallback(BadgePurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onErrorResponse(VolleyError exception) {
        int i = BadgePurchase.NO_FLAGS;
        BadgePurchase badgePurchase = this.purchase;

        // A Handler created with no arguments binds to the calling thread's Looper, and Volley
        // delivers its callbacks on the main thread, so this task runs there.
        new Handler().postDelayed(new DelayedDialogAction(badgePurchase, 0), 500);
        Toast.makeText(badgePurchase.getContext(), "Network error. Please try again.", Toast.LENGTH_SHORT).show();
        Log.e("@@@", "err-2: " + exception.toString());
    }

    @Override
    public void onResponse(JSONObject response) {
        int i = BadgePurchase.NO_FLAGS;
        BadgePurchase badgePurchase = this.purchase;

        try {
            // Posted before any parsing, so the helper closes even when reading the reply throws;
            // the catch then posts action 3, which closes it as well.
            new Handler().postDelayed(new DelayedDialogAction(badgePurchase, 1), 500);
            // A reply with neither key only gets the helper closed and shows no toast.
            if (response.has("message")) {
                String message = response.getString("message");
                Toast.makeText(badgePurchase.getContext(), message, Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new DelayedDialogAction(badgePurchase, 2), 500);
            } else if (response.has("error")) {
                String error = response.getString("error");
                Toast.makeText(badgePurchase.getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            new Handler().postDelayed(new DelayedDialogAction(badgePurchase, 3), 500);
            Log.e("@@@", "err-1: " + e.toString());
        }
    }
}
