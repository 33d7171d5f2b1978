/*
 * Handles the login screen's callbacks: country picker changes, window insets, and the JSON reply
 * or network failure of the login request. One instance can serve as all four listeners, because
 * each method works only through fields of the LoginActivity it holds. A reply whose "status" is
 * true saves the token and two flags through the activity's prefs editor, then opens either the
 * main screen or the profile editor and finishes the login screen. Any other reply is shown as a
 * field error or a toast. Every reply path first dismisses the activity's helper, which the login
 * click listener shows before it submits.
 */
package auth.ui;

import androidx.core.graphics.Insets;

import app.util.SystemBars;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.hbb20.CountryCodePicker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Toast;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.screens.ProfileEditActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoginCallbacks implements OnApplyWindowInsetsListener, CountryCodePicker.OnCountryChangeListener, Response.ErrorListener, Response.Listener<JSONObject> {

    /**
     * Every callback reads and writes this activity's fields, so its picker, inputs, helper and
     * prefs must be set before any callback fires.
     */
    public final LoginActivity activity;
    public LoginCallbacks(LoginActivity activity) { this.activity = activity; }


    @Override public void onCountrySelected() {
        // Copies the picker's selected code into the activity's countryCode each time the
        // selection changes.
        activity.countryCode = activity.countryPicker.getSelectedCountryCode();
    }

    @Override public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        LoginActivity a = activity;
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The view is padded by the system bars' insets, and the insets are returned
        // unchanged.
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        Window window = a.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // On API 30 (R) and above the bars are set through the window's insets controller, and
        // requireNonNull throws if there is none; older versions use flags that lay the content
        // out behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            Objects.requireNonNull(controller);
            SystemBars.apply(controller);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        return insets;
    }

    @Override public void onErrorResponse(VolleyError error) {
        // Dismisses the helper that was shown at submit. It also logs the Volley error and shows a
        // fixed toast.
        activity.helper.dismiss();
        Log.e("@@@", "LoginJson Error: " + error.toString());
        Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }


    @Override public void onResponse(JSONObject response) {
        LoginActivity a = activity;
        try {
            // Dismissing first means every outcome below, including a JSONException, leaves the
            // helper closed.
            a.helper.dismiss();

            // Success needs a "status" key whose value reads as true; a value that getBoolean
            // cannot read as a boolean throws and ends in the catch.
            if (response.has("status") && response.getBoolean("status")) {
                // If "data", "token", "isComplete" or "isPayment" is missing, a JSONException is
                // thrown before anything is saved, so no screen opens.
                JSONObject data = response.getJSONObject("data");
                String token = data.getString("token");
                boolean isComplete = data.getBoolean("isComplete");
                boolean isPayment = data.getBoolean("isPayment");

                a.phoneInput.setText("");
                a.passwordInput.setText("");

                // The cast assumes the prefs object's editor field holds a
                // SharedPreferences.Editor. Each apply writes asynchronously, so the three keys
                // are saved without blocking the UI thread.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) a.prefs.editor;
                editor.putString("auth_token", token);
                editor.apply();
                editor = (SharedPreferences.Editor) a.prefs.editor;
                editor.putBoolean("complete_user_data", isComplete);
                editor.apply();
                editor = (SharedPreferences.Editor) a.prefs.editor;
                editor.putBoolean("payment_process", isPayment);
                editor.apply();

                // isComplete picks the next screen: true opens the main screen and false opens the
                // profile editor. In both cases the login activity is finished, so Back does not
                // return to it.
                if (isComplete) {
                    a.startActivity(new Intent(a, MainActivity.class));
                    a.finish();
                } else {
                    a.startActivity(new Intent(a, ProfileEditActivity.class));
                    a.finish();
                }
                // Returning here stops a successful reply from also running the error mapping
                // below.
                return;
            }

            // An "errors" object can set both field errors. The password check runs second, so it
            // ends up holding the focus. An "errors" object with neither key shows nothing.
            if (response.has("errors")) {
                JSONObject errors = response.getJSONObject("errors");
                if (errors.has("phone")) {
                    String msg = errors.getString("phone");
                    a.phoneInput.requestFocus();
                    a.phoneInput.setError(msg);
                    Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
                    a.submitButton.setEnabled(true);
                }
                if (errors.has("password")) {
                    String msg = errors.getString("password");
                    a.passwordInput.requestFocus();
                    a.passwordInput.setError(msg);
                    Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
                    a.submitButton.setEnabled(true);
                }

            } else if (response.has("error")) {
                // The remaining keys are tested in order and only the first one present is shown:
                // "error", then "account_status", then "phone", then "password". Of these, only
                // the password branch re-enables the submit button.
                Toast.makeText(a, response.getString("error"), Toast.LENGTH_SHORT).show();

            } else if (response.has("account_status")) {
                Toast.makeText(a, response.getString("account_status"), Toast.LENGTH_SHORT).show();

            } else if (response.has("phone")) {
                // In this form "phone" is a top-level string rather than an entry under "errors".
                a.phoneInput.setError(response.getString("phone"));
                a.phoneInput.requestFocus();
                Toast.makeText(a, response.getString("phone"), Toast.LENGTH_SHORT).show();

            } else if (response.has("password")) {
                String msg = response.getString("password");
                a.passwordInput.requestFocus();
                a.passwordInput.setError(msg);
                Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
                a.submitButton.setEnabled(true);
            }

        } catch (JSONException e) {
            // A malformed reply only dismisses the helper again; no message is shown.
            a.helper.dismiss();
        }
    }
}
