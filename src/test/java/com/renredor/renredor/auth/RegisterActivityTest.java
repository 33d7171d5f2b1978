/*
 * Exercises RegisterActivity under Robolectric: the order of its field checks, the two password
 * eye toggles, the link back to login and the registration replies. submit clears all three field
 * errors before filling and clicking, so each assertion sees only what that submit produced. A
 * good registration creates the account under 880 plus the phone, toasts, empties the form, marks
 * the profile incomplete and 500 ms later finishes and opens LoginActivity. Error replies become a
 * field error or a toast depending on the key the backend uses.
 */
package com.renredor.renredor.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import auth.ui.RegisterCallbacks;

import backend.BackendServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Net;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final int VISIBLE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    private static final int MASKED = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    private static RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private static void submit(RegisterActivity a, String phone, String password, String confirm) {
        // Old errors must go, because validation stops at the first failure and would otherwise
        // leave a later field's earlier error in place.
        for (EditText input : new EditText[] {a.phoneInput, a.passwordInput, a.confirmInput}) {
            input.setError(null);
        }
        a.phoneInput.setText(phone);
        a.passwordInput.setText(password);
        a.confirmInput.setText(confirm);
        a.submitButton.performClick();
    }

    private static void awaitToast(String text) {
        Net.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void registrationCreatesTheAccountAndReturnsToLogin() {
        BackendServer backend = Net.backend();
        RegisterActivity a = open();
        // Set true beforehand so the later assertion proves registration resets it.
        a.prefs.editor.putBoolean("complete_user_data", true).apply();
        // Builds a phone from the clock's last eight digits, e.g. nanoTime 123456789012 gives "17"
        // + "56789012" = "1756789012", so runs keep registering new accounts instead of hitting
        // the seeded demo number.
        String phone = "17" + String.format("%08d", System.nanoTime() % 100000000L);

        submit(a, phone, "secret12", "secret12");
        assertTrue(a.helper.isShowing());
        // Advancing 2000 ms lets the held request be sent.
        idle(2000);
        awaitToast("Registration successful. Please log in.");

        assertNotNull(backend.user("880" + phone));
        assertFalse(a.helper.isShowing());
        // Joining the three fields checks in one assertion that all were emptied.
        assertEquals("", a.phoneInput.getText().toString() + a.passwordInput.getText() + a.confirmInput.getText());
        assertFalse(a.prefs.isProfileComplete());
        assertFalse(a.isFinishing());

        // The move back to login waits a further 500 ms after the toast.
        idle(500);
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void validationChainStopsAtTheFirstFailureInItsOrder() {
        RegisterActivity a = open();

        // Order checked: phone value, blank phone, password, empty confirm, mismatched confirm;
        // each submit passes the checks before the one it targets.
        submit(a, "0", "", "");
        assertTrue(a.phoneInput.getError().toString().startsWith("0 "));
        assertNull(a.passwordInput.getError());
        submit(a, " ", "", "");
        assertFalse(a.phoneInput.getError().toString().startsWith("0 "));
        // Five characters fail the password rule, while the six of "abcdef" below pass it.
        submit(a, "1712345678", "12345", "");
        assertNotNull(a.passwordInput.getError());
        assertNull(a.confirmInput.getError());
        submit(a, "1712345678", "abcdef", "");
        // The empty-confirm message is kept to show that a mismatch gives a different one.
        String empty = a.confirmInput.getError().toString();
        submit(a, "1712345678", "abcdef", "abcdeg");
        assertFalse(empty.equals(a.confirmInput.getError().toString()));
        assertFalse(a.helper.isShowing());

        // Both values are trimmed, so a trailing space still matches.
        submit(a, "1712345678", "abcdef", "abcdef ");
        assertNull(a.confirmInput.getError());
        assertTrue(a.helper.isShowing());
    }

    @Test
    public void eyeTogglesEachFieldAndTheLinkReturnsToLogin() {
        RegisterActivity a = open();

        // passwordToggle changes only the password field; closeButton toggles the confirm field.
        a.passwordToggle.performClick();
        assertEquals(VISIBLE, a.passwordInput.getInputType());
        assertEquals(MASKED, a.confirmInput.getInputType());
        a.closeButton.performClick();
        assertEquals(VISIBLE, a.confirmInput.getInputType());
        a.closeButton.performClick();
        assertEquals(MASKED, a.confirmInput.getInputType());

        // The link both finishes this screen and starts LoginActivity.
        a.loginLink.performClick();
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachErrorReplyShowsItsMessage() throws Exception {
        Net.backend();
        RegisterActivity a = open();

        // The seeded demo account already has this phone: the stand-in answers errors.phone.
        submit(a, "1712345678", "secret12", "secret12");
        idle(2000);
        // The field error arrives asynchronously, so the test waits for it.
        Net.await(() -> a.phoneInput.getError() != null);
        assertEquals("The phone has already been taken.", a.phoneInput.getError().toString());
        assertFalse(a.helper.isShowing());

        RegisterCallbacks callbacks = new RegisterCallbacks(a);
        // Both the error and reg_error keys are shown as toasts.
        callbacks.onResponse(new JSONObject().put("status", false).put("error", "Registration is closed."));
        assertEquals("Registration is closed.", ShadowToast.getTextOfLatestToast());
        callbacks.onResponse(new JSONObject().put("status", false).put("reg_error", "Try again later."));
        assertEquals("Try again later.", ShadowToast.getTextOfLatestToast());
    }
}
