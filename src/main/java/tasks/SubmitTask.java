package tasks;

import android.app.Activity;

import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.auth.RegisterActivity;

import org.json.JSONException;

/**
 * Delayed form submit, posted after the loading dialog is shown: kind 3 sends the login, kind 4
 * the registration. A body that cannot be built only closes the loading dialog.
 */
public final class SubmitTask implements Runnable {
    public final Activity activity;
    public final String phone;
    public final String password;
    public final int kind;

    public SubmitTask(Activity activity, String phone, String password, int kind) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 3 is treated as registration; the activity must match the kind or
        // the cast throws ClassCastException.
        switch (kind) {
            case 3:
                LoginActivity loginActivity = (LoginActivity) activity;
                try {
                    loginActivity.submitLogin(phone, password);
                } catch (JSONException e) {
                    // Nothing is sent when the body cannot be built; closing the loading dialog
                    // keeps it from staying up.
                    loginActivity.helper.dismiss();
                }
                break;
            default:
                RegisterActivity registerActivity = (RegisterActivity) activity;
                try {
                    registerActivity.submitRegistration(phone, password);
                } catch (JSONException e) {
                    registerActivity.helper.dismiss();
                }
                break;
        }
    }
}
