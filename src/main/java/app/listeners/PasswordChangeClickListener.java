/*
 * Handles taps on the password-change screen: kind 0 closes it, and every other kind validates the
 * three fields and sends the change. Validation stops at the first failing field, setting its
 * error text and focusing it, checking the old password, then the new one, then the confirmation.
 * A valid form hides the keyboard, shows activity.loader and sends a ScreenHeadersRequest with one
 * PasswordChangeResponseListener for success and another for errors.
 */
package app.listeners;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import app.ui.ScreenHeadersRequest;
import app.util.BitmapUtils;
import com.renredor.renredor.screens.PasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordChangeClickListener implements View.OnClickListener {

    public final int kind;
    public final PasswordActivity activity;

    public PasswordChangeClickListener(PasswordActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                int nativeFlag = PasswordActivity.NATIVE_FLAG;
                activity.finish();
                return;
            }
        }

        // All three inputs are trimmed, so surrounding spaces are neither validated nor sent.
        String oldPassword = activity.oldPasswordInput.getText().toString().trim();
        String newPassword = activity.newPasswordInput.getText().toString().trim();
        String confirmPassword = activity.confirmPasswordInput.getText().toString().trim();

        // validate the password fields
        if (oldPassword.isEmpty()) {
            activity.oldPasswordInput.setError("\u09aa\u09c1\u09b0\u09cb\u09a8\u09cb \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a6\u09bf\u09a8");
            activity.oldPasswordInput.requestFocus();
        } else {
            // The length check runs on the trimmed text, so "abc12" fails with 5 characters and
            // "abc123" passes with 6.
            if (newPassword.length() < 6) {
                activity.newPasswordInput.setError("\u0995\u09ae\u09aa\u0995\u09cd\u09b7\u09c7 \u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a6\u09bf\u09a8");
                activity.newPasswordInput.requestFocus();
            } else {
                // The comparison is exact and case-sensitive, applied after trimming.
                if (confirmPassword.equals(newPassword)) {
                    BitmapUtils.hideKeyboard(activity);
                    activity.loader.show();
                    JSONObject jsonRequest = new JSONObject();
                    try {
                        jsonRequest.put("oldPassword", oldPassword);
                        // confirmPassword is sent as newPassword, and the check above makes the
                        // two strings equal at this point.
                        jsonRequest.put("newPassword", confirmPassword);
                    } catch (JSONException e) {
                        // A JSONException here is rethrown as an unchecked RuntimeException rather
                        // than shown to the user.
                        throw new RuntimeException(e);
                    }

                    // Make request for JSONObject
                    RequestQueue requestQueue = Volley.newRequestQueue(activity);
                    JsonObjectRequest jsonRequestPassword = new ScreenHeadersRequest(activity,
                            activity.changePasswordUrl, jsonRequest, new PasswordChangeResponseListener(activity),
                            new PasswordChangeResponseListener(activity), 9);
                    // Allows 10000 ms per attempt, with Volley's default retry count and backoff
                    // multiplier.
                    jsonRequestPassword.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonRequestPassword);
                } else {
                    activity.confirmPasswordInput.setError("\u09a8\u09a4\u09c1\u09a8 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09ae\u09bf\u09b2\u09c7 \u09a8\u09bf");
                    activity.confirmPasswordInput.requestFocus();
                }
            }
        }
    }
}
