/*
 * Receives the result of a password-change request for PasswordActivity and acts as both its
 * success and error listener. A failure dismisses the loader at once and shows a toast. A success
 * posts DelayedHideTask 26 after 100 ms, then either clears the three fields when a message
 * arrives or reports the errors text on the old-password field.
 */
package app.listeners;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.tasks.DelayedHideTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renredor.renredor.screens.PasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordChangeResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final PasswordActivity activity;

    public PasswordChangeResponseListener(PasswordActivity passwordActivity) {
        activity = passwordActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loader.dismiss();
        Log.e("@@@", "Error2: " + error.toString());
        Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        int nativeFlag = PasswordActivity.NATIVE_FLAG;
        try {
            // Scheduled before parsing, so it is queued even when the body holds neither message
            // nor errors.
            new Handler().postDelayed(new DelayedHideTask(26, activity), 100L);

            // Check if the response has a "message"
            if (jsonObject.has("message")) {
                String message;
                message = jsonObject.getString("message");
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                // Clearing all three fields leaves the form empty for another attempt.
                activity.oldPasswordInput.setText("");
                activity.newPasswordInput.setText("");
                activity.confirmPasswordInput.setText("");
            } else if (jsonObject.has("errors")) {
                // Check if the response has "errors"
                String errors = jsonObject.getString("errors");
                activity.oldPasswordInput.requestFocus();
                activity.oldPasswordInput.setError(errors);
                Toast.makeText(activity, errors, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A body that fails to parse dismisses the loader directly instead of waiting for the
            // posted task.
            activity.loader.dismiss();
        }
    }
}
