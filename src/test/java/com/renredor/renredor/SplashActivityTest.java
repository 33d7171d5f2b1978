/*
 * Drives SplashActivity under Robolectric through its startup licence check, its retry button, its
 * window-inset handling and the timed hand-off to the next screen. The first two tests let the
 * activity send its check: a backend from Net refuses it with "Configuration Problem", while an
 * unreachable backend URL gives "Something went wrong". In both, clicking the dialog button hides
 * the dialog until the resent request fails again. nextScreen stores a session in preferences,
 * runs the permission listener's step directly and steps the main looper to see which activity
 * starts.
 */
package com.renredor.renredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.screens.ProfileEditActivity;

import app.ui.PermissionsListener;
import app.ui.SplashConfigCallback;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import purchase.BottomNavHandler;
import purchase.ChipNavHandler;
import support.Net;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void licenceCheckRefusesAndRetrySendsTheRequestAgain() {
        // Called before the activity is built so the backend is in place when setup() sends the
        // licence check; its return value is not needed here.
        Net.backend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BottomNavHandler dialog = splash.messageDialog;

        // The stand-in only answers a request that carries the code-key header; without it the
        // error listener would show "Something went wrong" instead.
        Net.await(dialog::isShowing);
        assertEquals("Error", dialog.titleView.getText().toString());
        assertEquals("Configuration Problem", dialog.messageView.getText().toString());

        // Retry: the dialog must hide at once and show again only after the resent request has
        // failed, which proves a second request went out.
        dialog.buttonView.performClick();
        assertFalse(dialog.isShowing());
        Net.await(dialog::isShowing);
        assertEquals("Configuration Problem", dialog.messageView.getText().toString());
        // A refused check never navigates, so no activity has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        View root = splash.findViewById(R.id.parent_main);
        // Four different inset values show that each system-bar side lands on the matching padding
        // side, e.g. left 3 and bottom 48, not swapped.
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(3, 24, 5, 48)).build());
        assertEquals("3 24 5 48", root.getPaddingLeft() + " " + root.getPaddingTop() + " "
                + root.getPaddingRight() + " " + root.getPaddingBottom());
    }

    @Test
    public void networkFailureShowsTheErrorWithItsRetryButton() {
        // Points the backend URL at a local address the test expects no answer from, so the
        // request ends in the error listener; the finally block clears it so later tests use the
        // normal backend.
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            BottomNavHandler dialog = splash.messageDialog;
            Net.await(dialog::isShowing);
            assertEquals("Something went wrong", dialog.messageView.getText().toString());

            dialog.buttonView.performClick();
            assertFalse(dialog.isShowing());
            Net.await(dialog::isShowing);
        } finally {
            System.clearProperty("renredor.backend.url");
        }
    }

    @Test
    public void stepBehindTheCheckOpensTheScreenTheSessionCallsFor() {
        assertEquals(LoginActivity.class.getName(), nextScreen("", false));
        assertEquals(ProfileEditActivity.class.getName(), nextScreen("token", false));
        assertEquals(MainActivity.class.getName(), nextScreen("token", true));
    }

    /** Runs the permission listener's step as the config callback would start it. */
    private static String nextScreen(String token, boolean complete) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ChipNavHandler session = new ChipNavHandler(splash, 0);
        // An empty token stands for logged out, while complete_user_data picks between profile
        // editing and main, as the three calls in the test above check.
        session.editor.putString("auth_token", token).putBoolean("complete_user_data", complete).apply();

        // Calling the listener directly skips the real permission request, leaving only the
        // delayed navigation to run on the main looper.
        new PermissionsListener(new SplashConfigCallback(splash)).onPermissionsChecked(null);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Idling 999 ms and then 1 ms pins the delay at exactly 1000 ms: the activity must not be
        // finishing a millisecond early and must be at the mark.
        looper.idleFor(Duration.ofMillis(999));
        assertFalse(splash.isFinishing());
        looper.idleFor(Duration.ofMillis(1));

        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }
}
