/*
 * Runs one of four actions on a register screen click, chosen by the mode set at construction.
 * Modes 0 and 1 toggle visibility of the password and confirm fields, and 2 opens the login screen
 * and finishes this one. Any other value validates phone, password and confirmation. If they pass,
 * it shows the helper and posts a SubmitTask with mode 4 two seconds later. Visibility state lives
 * in one-element boolean arrays on the activity, so it persists across listener instances.
 */
package auth.ui;

import tasks.SubmitTask;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.view.View;

import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.auth.RegisterActivity;

import app.util.BitmapUtils;

public final class RegisterClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; every value other than 0, 1 and 2 means submit.
     */
    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public final void onClick(View v) {
        RegisterActivity a = activity;
        switch (mode) {
            case 0:
                // passwordVisible[0] is flipped in place: true shows plain text and false masks
                // it, with passwordToggle's icon swapped to match.
                a.passwordVisible[0] = !a.passwordVisible[0];
                if (a.passwordVisible[0]) {
                    a.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    a.passwordToggle.setImageResource(2131231161);
                } else {
                    a.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    a.passwordToggle.setImageResource(2131231160);
                }
                // Puts the cursor after the last character once the input type has changed.
                a.passwordInput.setSelection(a.passwordInput.getText().length());
                break;

            case 1:
                boolean[] b = a.confirmVisible;
                // Same toggle for the confirm field, with its state in confirmVisible[0] and its
                // icon on closeButton.
                b[0] = !b[0];
                if (b[0]) {
                    a.confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    a.closeButton.setImageResource(2131231161);
                } else {
                    a.confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    a.closeButton.setImageResource(2131231160);
                }
                a.confirmInput.setSelection(a.confirmInput.getText().length());
                break;

            case 2:
                // Finishing after opening login means Back does not return to registration.
                a.startActivity(new Intent(a, LoginActivity.class));
                a.finish();
                break;

            default:
                // All three inputs are trimmed, so surrounding spaces never count toward the
                // length check or the match.
                String phone = a.phoneInput.getText().toString().trim();
                String password = a.passwordInput.getText().toString().trim();
                String confirm = a.confirmInput.getText().toString().trim();

                // Checks stop at the first failure, in this order: leading 0, empty phone,
                // password under 6 characters, empty confirmation, mismatch. For example,
                // "secret1" with confirmation "secret2" passes the first four checks and fails the
                // last.
                if (phone.startsWith(String.valueOf(0))) {
                    a.phoneInput.setError("0 \u09ac\u09be\u09a6 \u09a6\u09bf\u09df\u09c7 \u09ac\u09be\u0995\u09bf \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8");
                    a.phoneInput.requestFocus();

                } else if (phone.isEmpty()) {
                    a.phoneInput.setError("\u0986\u09aa\u09a8\u09be\u09b0 \u09ab\u09cb\u09a8 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8");
                    a.phoneInput.requestFocus();

                } else if (password.length() < 6) {
                    a.passwordInput.setError("\u0995\u09ae\u09aa\u0995\u09cd\u09b7\u09c7 \u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8");
                    a.passwordInput.requestFocus();

                } else if (confirm.isEmpty()) {
                    a.confirmInput.setError("\u09aa\u09c1\u09a8\u09df\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8");
                    a.confirmInput.requestFocus();

                } else if (!confirm.equals(password)) {
                    a.confirmInput.setError("\u09aa\u09c1\u09a8\u09df\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1\u099f\u09bf \u09ae\u09bf\u09b2\u09c7 \u09a8\u09bf");
                    a.confirmInput.requestFocus();

                } else {
                    BitmapUtils.hideKeyboard(a);
                    a.helper.show();
                    // Only the phone and password go to SubmitTask, with mode 4 and a 2000 ms
                    // delay; the confirmation is used only for the check above.
                    new Handler().postDelayed(new SubmitTask(a, phone, password, 4), 2000L);
                }
                break;
        }
    }
}
