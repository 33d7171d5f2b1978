/*
 * Exercises LoginActivity under Robolectric: its input rules, password visibility, links, country
 * code and what each kind of backend reply does. Helpers open the activity, fill and submit the
 * form, wait for a toast, read the next started activity and advance the main looper by a given
 * number of milliseconds. Tests that reach the backend call Net.backend() first, while the others
 * either fail validation before anything is sent or feed replies straight into SubmitTask and
 * LoginCallbacks. A successful login stores auth_token, complete_user_data and payment_process and
 * opens MainActivity or ProfileEditActivity.
 */
package com.renredor.renredor.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.text.InputType;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;
import com.renredor.renredor.screens.ProfileEditActivity;

import auth.ui.LoginCallbacks;

import backend.BackendServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Net;
import tasks.SubmitTask;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void submit(LoginActivity login, String phone, String password) {
        login.phoneInput.setText(phone);
        login.passwordInput.setText(password);
        login.submitButton.performClick();
    }

    private static void awaitToast(String text) {
        // Only the latest toast counts, so a later toast with other text keeps the wait going.
        Net.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String next(LoginActivity login) {
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms milliseconds and runs what falls due; 0 just runs
        // what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void goodLoginStoresTheSessionAndOpensMain() throws Exception {
        BackendServer backend = Net.backend();
        // Token count before submitting, so the test can show that none is issued until the submit
        // delay has passed.
        int tokens = backend.tokens.size();
        LoginActivity login = open();

        submit(login, "1712345678", "demo1234");
        assertTrue(login.helper.isShowing());
        // The request is held for 1500 ms: after 1499 ms plus 300 ms of real time for any stray
        // network work, the backend still has the same number of tokens.
        idle(1499);
        Thread.sleep(300);
        idle(0);
        assertEquals(tokens, backend.tokens.size());

        // The final millisecond releases the request, and the activity finishes once the reply has
        // arrived.
        idle(1);
        Net.await(login::isFinishing);
        SharedPreferences prefs = login.prefs.preferences;
        BackendServer.User demo = backend.user("8801712345678");
        // The stored token must map to the demo user in the backend's token table.
        assertSame(demo, backend.tokens.get(prefs.getString("auth_token", "")));
        assertTrue(prefs.getBoolean("complete_user_data", false));
        // payment_process must follow whether the demo user has an NID number; the default given
        // is the opposite value, so a missing key fails the check.
        assertEquals(demo.nidNumber != null, prefs.getBoolean("payment_process", demo.nidNumber == null));
        assertEquals(MainActivity.class.getName(), next(login));
        assertFalse(login.helper.isShowing());
    }

    @Test
    public void rulesStopAtTheFirstFailureBeforeAnythingIsSent() {
        LoginActivity login = open();

        // Phone "0" fails the phone rule, whose message starts with the entered value and a space;
        // checking stops there, so the empty password gets no error.
        submit(login, "0", "");
        assertTrue(login.phoneInput.getError().toString().startsWith("0 "));
        assertNull(login.passwordInput.getError());

        login.phoneInput.setError(null);
        // A blank phone also fails, but with a message not starting with "0 ", so the two phone
        // checks are told apart.
        submit(login, "  ", "demo1234");
        assertFalse(login.phoneInput.getError().toString().startsWith("0 "));

        login.phoneInput.setError(null);
        // A valid phone lets checking reach the password, which " 12345 " fails; no loading dialog
        // appears because nothing was sent.
        submit(login, "1712345678", " 12345 ");
        assertNull(login.phoneInput.getError());
        assertNotNull(login.passwordInput.getError());
        assertFalse(login.helper.isShowing());
    }

    @Test
    public void eyeTogglesThePasswordAndLinksOpenRegisterAndForgot() {
        LoginActivity login = open();

        // closeButton is the eye toggle: the first click unmasks the password and the second masks
        // it again.
        login.closeButton.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.passwordInput.getInputType());
        login.closeButton.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordInput.getInputType());

        // switch_auth_link opens RegisterActivity, while the field named registerLink opens
        // ForgotActivity.
        login.findViewById(R.id.switch_auth_link).performClick();
        assertEquals(RegisterActivity.class.getName(), next(login));
        login.registerLink.performClick();
        assertEquals(ForgotActivity.class.getName(), next(login));
    }

    @Test
    public void pickedCountryCodeIsPrependedToThePhone() {
        Net.backend();
        LoginActivity login = open();
        login.countryPicker.setCountryForNameCode("IN");
        assertEquals("91", login.countryCode);

        // The demo account is 880 1712345678: under +91 the stand-in refuses it with "error".
        submit(login, "1712345678", "demo1234");
        // 1500 ms releases the held request to the backend.
        idle(1500);
        awaitToast("Invalid phone number or password.");
        assertFalse(login.helper.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void eachErrorReplyShowsItsMessage() throws Exception {
        Net.backend();
        LoginActivity login = open();

        // The stand-in's validation reply: {"message": "...", "errors": {"password": "..."}}
        login.submitButton.setEnabled(false);
        // SubmitTask is run directly with an empty password, bypassing the form's own rules so the
        // backend's validation reply comes back.
        new SubmitTask(login, "1712345678", "", 3).run();
        awaitToast("The password field is required.");
        assertEquals("The password field is required.", login.passwordInput.getError().toString());
        assertTrue(login.submitButton.isEnabled());

        LoginCallbacks callbacks = new LoginCallbacks(login);
        // Replies fed straight into LoginCallbacks: account_status goes to a toast and phone to
        // the phone field's error.
        callbacks.onResponse(new JSONObject().put("status", false).put("account_status", "Your account is suspended."));
        assertEquals("Your account is suspended.", ShadowToast.getTextOfLatestToast());

        callbacks.onResponse(new JSONObject().put("status", false).put("phone", "Unknown phone."));
        assertEquals("Unknown phone.", login.phoneInput.getError().toString());

        // A success with isComplete false opens ProfileEditActivity and stores the profile as
        // incomplete.
        callbacks.onResponse(new JSONObject().put("status", true).put("data", new JSONObject()
                .put("token", "t").put("isComplete", false).put("isPayment", false)));
        assertEquals(ProfileEditActivity.class.getName(), next(login));
        assertFalse(login.prefs.isProfileComplete());
    }

    @Test
    public void networkFailureShowsItsToastAndDismissesTheDialog() {
        // Same unreachable backend URL as in the splash test, cleared in finally; the failure must
        // toast and close the loading dialog.
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        try {
            LoginActivity login = open();
            submit(login, "1712345678", "demo1234");
            idle(1500);
            awaitToast("Network error. Please try again.");
            assertFalse(login.helper.isShowing());
        } finally {
            System.clearProperty("renredor.backend.url");
        }
    }
}
