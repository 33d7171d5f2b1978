/*
 * Handles the register screen's callbacks: country picker changes, window insets, and the JSON
 * reply or network failure of the registration request. A reply containing "message" counts as
 * success: it clears the three inputs, sets complete_user_data to false and posts a
 * DelayedHideTask to run half a second later. Replies with "errors", "error" or "reg_error" are
 * shown as a phone field error or a toast. Every reply path dismisses the activity's helper first.
 */
package auth.ui;

import androidx.core.graphics.Insets;

import app.util.SystemBars;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.hbb20.CountryCodePicker;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Toast;

import app.tasks.DelayedHideTask;

import com.renredor.renredor.auth.RegisterActivity;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegisterCallbacks implements OnApplyWindowInsetsListener, CountryCodePicker.OnCountryChangeListener, Response.ErrorListener, Response.Listener<JSONObject> {

    /**
     * Every callback reads and writes this activity's fields, so its picker, inputs, helper and
     * prefs must be set before any callback fires.
     */
    public final RegisterActivity activity;
    public RegisterCallbacks(RegisterActivity activity) { this.activity = activity; }


    @Override public void onCountrySelected() {
        // Keeps the activity's countryCode equal to the picker's current selection.
        activity.countryCode = activity.countryPicker.getSelectedCountryCode();
    }

    @Override public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        RegisterActivity a = activity;
        // Same insets handling as the login screen: the view is padded by the system bars' insets, and the
        // bars are set up by API level.
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
        Window window = a.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            // On API 30 and above, a missing insets controller throws here rather than leaving the
            // bars unset.
            Objects.requireNonNull(controller);
            SystemBars.apply(controller);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        return insets;
    }


    @Override public void onErrorResponse(VolleyError anError) {
        // Only dismisses the helper and shows a fixed toast; unlike login, nothing is logged.
        activity.helper.dismiss();
        Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override public void onResponse(JSONObject response) {
        RegisterActivity a = activity;
        try {
            a.helper.dismiss();

            // Success is recognised only by the presence of "message", with no status flag. Its
            // text is shown as a long toast on the application context.
            if (response.has("message")) {
                String msg = response.getString("message");
                Toast.makeText(a.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                a.phoneInput.setText("");
                a.passwordInput.setText("");
                a.confirmInput.setText("");

                SharedPreferences.Editor editor = (SharedPreferences.Editor) a.prefs.editor;
                // Registration saves no token; it only records complete_user_data as false.
                editor.putBoolean("complete_user_data", false);
                editor.apply();

                // DelayedHideTask, built with 14 and the activity, runs 500 ms later on the
                // calling thread's looper.
                new Handler().postDelayed(new DelayedHideTask(14, a), 500L);

            } else if (response.has("errors")) {
                JSONObject errors = response.getJSONObject("errors");
                if (errors.has("phone")) {
                    // "phone" is an array here. Each message replaces the previous error on the
                    // field, so ["a","b"] leaves "b" showing. Keys other than "phone" in "errors"
                    // are ignored.
                    JSONArray arr = errors.getJSONArray("phone");
                    for (int i = 0; i < arr.length(); i++) {
                        String err = arr.getString(i);
                        a.phoneInput.requestFocus();
                        a.phoneInput.setError(err);
                    }
                }

            } else if (response.has("error")) {
                // Concatenating with "" yields a String. Only the first present of "error" and
                // "reg_error" is shown.
                Toast.makeText(a, "" + response.getString("error"), Toast.LENGTH_SHORT).show();

            } else if (response.has("reg_error")) {
                Toast.makeText(a, "" + response.getString("reg_error"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // A malformed reply only dismisses the helper again; no message is shown.
            a.helper.dismiss();
        }
    }
}
