/*
 * Runs one of four actions on a login screen click, chosen by the mode set at construction. Mode 0
 * toggles password visibility, 1 opens registration and 2 opens the forgot screen. Any other value
 * validates the phone and password. If they pass, it hides the keyboard, shows the activity's
 * helper and posts a SubmitTask with mode 3 to run 1.5 seconds later.
 */
package auth.ui;

import tasks.SubmitTask;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.view.View;

import com.renredor.renredor.auth.ForgotActivity;
import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.auth.RegisterActivity;

import app.util.BitmapUtils;

import java.util.Objects;

public final class LoginClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; every value other than 0, 1 and 2 means submit.
     */
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public final void onClick(View v) {
        LoginActivity a = activity;
        switch (mode) {
            case 0:
                // The activity's loading flag holds the visibility state here: true shows the
                // password as plain text and false masks it. The toggle icon is swapped to match.
                a.loading = !a.loading;
                if (a.loading) {
                    a.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    a.closeButton.setImageResource(2131231161);
                } else {
                    a.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    a.closeButton.setImageResource(2131231160);
                }
                // Puts the cursor after the last character once the input type has changed.
                a.passwordInput.setSelection(a.passwordInput.getText().length());
                break;

            case 1:
                a.startActivity(new Intent(a, RegisterActivity.class));
                break;

            case 2:
                a.startActivity(new Intent(a, ForgotActivity.class));
                break;

            default:
                Editable phoneRaw = a.phoneInput.getText();
                // requireNonNull throws if the field has no Editable. Both values are trimmed, so
                // "  12345  " is checked as "12345".
                Objects.requireNonNull(phoneRaw);
                String phone = phoneRaw.toString().trim();

                Editable passwordRaw = a.passwordInput.getText();
                Objects.requireNonNull(passwordRaw);
                String password = passwordRaw.toString().trim();

                // Checks stop at the first failure. A number with a leading 0 is rejected before
                // the empty check. After that, a trimmed password shorter than 6 characters fails,
                // e.g. "abc12" with length 5.
                if (phone.startsWith(String.valueOf(0))) {
                    a.phoneInput.setError("0 \u09ac\u09be\u09a6 \u09a6\u09bf\u09df\u09c7 \u09ac\u09be\u0995\u09bf \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8");
                    a.phoneInput.requestFocus();

                } else if (phone.isEmpty()) {
                    a.phoneInput.setError("\u0986\u09aa\u09a8\u09be\u09b0 \u09ab\u09cb\u09a8 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8");
                    a.phoneInput.requestFocus();

                } else if (password.length() < 6) {
                    a.passwordInput.setError("\u0995\u09ae\u09aa\u0995\u09cd\u09b7\u09c7 \u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a6\u09bf\u09a8");
                    a.passwordInput.requestFocus();

                } else {
                    BitmapUtils.hideKeyboard(a);
                    a.helper.show();
                    // The Handler is bound to the calling thread's looper, so SubmitTask runs
                    // there after 1500 ms, receiving the trimmed phone and password and mode 3.
                    new Handler().postDelayed(new SubmitTask(a, phone, password, 3), 1500L);
                }
                break;
        }
    }
}
