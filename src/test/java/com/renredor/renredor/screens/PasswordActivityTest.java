/*
 * Tests PasswordActivity against the shared local backend. open copies a seeded account's salt and
 * hash into a new account, which gives it the seeded account's password. It uses the same phone
 * each time, so each call replaces the previous account, then stores the token and builds the
 * screen. submit fills the three fields and taps submit. The tests check a successful change,
 * per-field checks that send nothing, a wrong old password, and a dead network.
 */
package com.renredor.renredor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;
import purchase.ChipNavHandler;
import support.Net;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.renredor.renredor.R;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

    /** A fresh account whose password is nusrat910, logged in; the screen opened. */
    private static PasswordActivity open(BackendServer.User user) {
        BackendServer backend = Net.backend();
        BackendServer.User seeded = backend.user("8801912345678");
        user.phone = "8801500000301";
        // Copying the salt and hash gives the account a known old password without hashing one
        // here.
        user.salt = seeded.salt;
        user.passwordHash = seeded.passwordHash;
        synchronized (backend) {
            backend.users.put(user.phone, user);
        }
        new ChipNavHandler(RuntimeEnvironment.getApplication(), 0).editor
                .putString("auth_token", backend.issueToken(user.phone)).apply();
        return Robolectric.buildActivity(PasswordActivity.class).setup().get();
    }

    private static void submit(PasswordActivity activity, String old, String fresh, String confirm) {
        activity.oldPasswordInput.setText(old);
        activity.newPasswordInput.setText(fresh);
        activity.confirmPasswordInput.setText(confirm);
        activity.submitButton.performClick();
    }

    @Test
    public void changesThePasswordClearsTheFormAndBackCloses() {
        BackendServer.User user = new BackendServer.User();
        PasswordActivity activity = open(user);
        String before = user.passwordHash;

        // The new password has surrounding spaces but the confirmation does not. The change still
        // succeeds, and "secret77" then works as the old password, so the new input is trimmed.
        submit(activity, "nusrat910", " secret77 ", "secret77");
        assertTrue(activity.loader.isShowing());
        Net.await(() -> "Password changed successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The backend record now holds a different hash.
        assertNotEquals(before, user.passwordHash);
        assertEquals("", activity.oldPasswordInput.getText().toString());
        assertEquals("", activity.newPasswordInput.getText().toString());
        assertEquals("", activity.confirmPasswordInput.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.loader.isShowing());

        // The new password is the one now in force.
        submit(activity, "secret77", "secret88", "secret88");
        // No reset comes between the two changes, so the count of 2 is what tells the second
        // identical toast from the first.
        Net.await(() -> "Password changed successfully.".equals(ShadowToast.getTextOfLatestToast())
                && ShadowToast.shownToastCount() == 2);

        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachFieldIsCheckedBeforeAnythingIsSent() {
        PasswordActivity activity = open(new BackendServer.User());
        EditText[] inputs = {activity.oldPasswordInput, activity.newPasswordInput, activity.confirmPasswordInput};
        // Form i breaks only field i: a blank old password, a new password of five characters
        // inside spaces, and a confirmation that does not match.
        String[][] forms = {{" ", "secret77", "secret77"}, {"nusrat910", " 12345 ", " 12345 "}, {"nusrat910", "secret77", "secret78"}};
        for (int i = 0; i < forms.length; i++) {
            submit(activity, forms[i][0], forms[i][1], forms[i][2]);
            for (int j = 0; j < inputs.length; j++) {
                assertEquals(i == j, inputs[j].getError() != null);
                // Errors are cleared, so the next form starts with none.
                inputs[j].setError(null);
            }
            // The loader never shows, so no request was sent.
            assertFalse(activity.loader.isShowing());
        }
    }

    @Test
    public void aWrongOldPasswordOrNoNetworkIsShown() {
        PasswordActivity activity = open(new BackendServer.User());
        submit(activity, "wrong-one", "secret77", "secret77");
        Net.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The old password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertEquals("The old password is incorrect.", activity.oldPasswordInput.getError().toString());
        // After a refused change, the new password stays in its field.
        assertEquals("secret77", activity.newPasswordInput.getText().toString());

        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        try {
            PasswordActivity offline = open(new BackendServer.User());
            submit(offline, "nusrat910", "secret77", "secret77");
            Net.await(() -> "Network error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(offline.loader.isShowing());
        } finally {
            System.clearProperty("renredor.backend.url");
        }
    }
}
