/*
 * Volley listener for the JSON replies and errors of three screens. Kind picks the branch and
 * decides what target and extra are cast to, so a mismatched target throws ClassCastException. A
 * reply holds either a "message" key for success or an "error" key, and the matching text is
 * toasted. Kinds other than 4 and 6 only log the reply, and kinds other than 6 and 14 only log the
 * error.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.handlers.DismissDialogRunnable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renredor.renredor.fragments.ProfileFragment;
import com.renredor.renredor.fragments.WithdrawFragment;
import com.renredor.renredor.screens.NotificationActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request callbacks; kind selects the screen. 4: reply of the profile photo upload (target
 * ProfileFragment, extra the edit dialog). 6: reply and error of the withdraw request (target
 * WithdrawFragment). 14: error of the notifications request (target NotificationActivity).
 */
public final class ResponseCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * This form is for kinds without an extra; extra stays null.
     */
    public ResponseCallback(int kind, Object target) {
        this(kind, target, null);
    }

    public ResponseCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onResponse(JSONObject response) {
        switch (kind) {
            case 4: {
                ProfileFragment fragment = (ProfileFragment) target;
                // The loader is dismissed after any reply, as after the upload's error.
                new Handler().postDelayed(new DismissDialogRunnable(fragment, 2), 500);
                try {
                    // A reply with neither key does nothing beyond the dismiss already scheduled.
                    if (response.has("message")) {
                        // Uploaded: close the edit dialog and reload the posts.
                        fragment.showToast(response.getString("message"));
                        Dialog dialog = (Dialog) extra;
                        // The dialog is closed only when it exists and is still showing, so a null
                        // extra or an already closed dialog is skipped.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        fragment.loadPosts();
                    } else if (response.has("error")) {
                        fragment.showToast(response.getString("error"));
                    }
                } catch (JSONException e) {
                    // A JSONException stops the branch at the failing step and is only logged.
                    Log.e("@@@", "err-1: " + e);
                }
                return;
            }
            case 6: {
                WithdrawFragment fragment = (WithdrawFragment) target;
                // The progress helper is closed before parsing, so it goes away even when the
                // reply cannot be read.
                fragment.helper.dismiss();
                Context context = fragment.getContext();
                try {
                    if (response.has("message")) {
                        // getContext() is null once the fragment is detached. The toast is then
                        // skipped, but the form is still cleared.
                        if (context != null) {
                            Toast.makeText(context, response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        // The form is cleared only on success, so an "error" reply can be corrected.
                        fragment.accountInput.setText("");
                        fragment.amountInput.setText("");
                        // The reply carries the balance now held: stored and shown at once.
                        if (response.has("balance")) {
                            // A balance that is not a number throws here and goes to the catch,
                            // after the form has already been cleared.
                            int balance = response.getInt("balance");
                            fragment.balanceView.setText(balance + " \u09f3");
                            // apply() saves the new balance under user_amount without waiting for
                            // the write.
                            fragment.prefs.editor.putInt("user_amount", balance).apply();
                        }
                    } else if (response.has("error")) {
                        if (context != null) {
                            Toast.makeText(context, response.getString("error"), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    Log.e("@@@", "err-1: " + e);
                }
                return;
            }
            default:
                Log.d("@@@", response.toString());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 6: {
                WithdrawFragment fragment = (WithdrawFragment) target;
                // The helper is dismissed here as it is in onResponse, so the progress display
                // closes on failure too.
                fragment.helper.dismiss();
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                }
                Log.e("@@@", "err-2: " + error);
                return;
            }
            case 14: {
                NotificationActivity activity = (NotificationActivity) target;
                // Unlike kind 6, there is no attachment check, and the activity itself is the
                // toast context.
                Toast.makeText(activity, "Network error", Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Network error: " + error.getMessage());
                activity.loader.dismiss();
                return;
            }
            default:
                // Every other kind, including 4, only logs the error message.
                Log.e("@@@", "Network error: " + error.getMessage());
        }
    }
}
