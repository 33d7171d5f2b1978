/*
 * Drives MainActivity against a local test backend reached through Net. The start helpers seed the
 * session token and wait for the drawer header to fill. Then the tests check the header, the
 * stored balance, the badge prompt and notification marker, the timed refetch, request queue
 * reuse, network errors, the drawer rows and log-out. The static helpers are also used by
 * MainNavigationTest. Tests that point the backend URL at a closed port rely on the After method
 * to clear that property again.
 */
package com.renredor.renredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;

import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.screens.BuyBadgeActivity;
import com.renredor.renredor.screens.History;
import com.renredor.renredor.screens.PasswordActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import purchase.ChipNavHandler;
import support.Net;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Phone number of the backend's demo user; it is reused by MainNavigationTest.
     */
    static final String DEMO = "8801712345678";

    /**
     * Two tests set the backend URL property, so it is cleared after every test to keep later
     * tests on the real backend.
     */
    @After
    public void restoreBackendAddress() {
        System.clearProperty("renredor.backend.url");
    }

    /** The main screen of a logged-in user, with Firebase started first as the app's provider does. */
    static ActivityController<MainActivity> start(String token) {
        // Firebase is set up through its content provider before the activity exists, and the
        // token is stored under auth_token before setup, so onCreate already finds a session.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        session().edit().putString("auth_token", token).apply();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity startUser(String phone) {
        // The token is issued by the backend for the phone, and the helper waits until the header
        // name is filled, which marks the user data as loaded.
        MainActivity main = start(Net.backend().issueToken(phone)).get();
        Net.await(() -> main.navHeaderName.getText().length() > 0);
        return main;
    }

    static SharedPreferences session() {
        // The session preferences are read through ChipNavHandler so the tests see the same store
        // the app writes.
        return new ChipNavHandler(RuntimeEnvironment.getApplication(), 0).preferences;
    }

    /** Runs frames (looper time plus a draw) so the drawer's slide animation can finish. */
    static void frames(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // Drawing needs a canvas the size of the decor view; each of the 60 rounds advances the
        // looper 20 ms, so 1.2 s pass in all.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    static void pullToRefresh(MainActivity main) {
        main.swipeRefreshLayout.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private mListener field so a refresh can
        // be started without a touch gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(main.swipeRefreshLayout, "mListener");
        listener.onRefresh();
        // The wait ends when the activity stops the spinner, which happens after success and after
        // failure alike.
        Net.await(() -> !main.swipeRefreshLayout.isRefreshing());
    }

    static Fragment shown(MainActivity main) {
        // Pending fragment transactions run only when the looper runs, so it is idled before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void userDataFillsTheDrawerHeaderStoresTheBalanceAndPromptsOnce() {
        BackendServer.User demo = Net.backend().user(DEMO);
        MainActivity main = startUser(DEMO);

        assertEquals("Rahim Uddin", main.navHeaderName.getText().toString());
        assertEquals(DEMO, main.navHeaderEmail.getText().toString());
        // The demo user's balance of 1250 is stored in the session under user_amount.
        assertEquals(1250, session().getInt("user_amount", -1));
        assertEquals("unverified", main.selectedTitle);
        // The activity's retryCount is expected to equal the backend's badge price.
        assertEquals(BackendServer.BADGE_PRICE, MainActivity.retryCount);
        // The avatar is loaded from the network, so the wait lasts until its top-left pixel has
        // the expected colour.
        Net.await(() -> main.navHeaderAvatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) main.navHeaderAvatar.getDrawable()).getBitmap().getPixel(0, 0) == 0xff2e86de);
        assertTrue(main.bottomNavHelper.isShowing());
        assertEquals(Net.backend().popup, main.bottomNavHelper.messageView.getText().toString());
        // The marker shows with an animation running while unseen notifications remain.
        assertEquals(View.VISIBLE, main.closeButton.getVisibility());
        assertTrue(main.closeButton.getAnimation() != null);

        // The badge prompt's go button opens the badge purchase screen.
        assertTrue(main.buyBadgeDialog.isShowing());
        // On this dialog the negative button is the one that opens the badge purchase screen, and
        // the dialog is dismissed afterwards.
        main.buyBadgeDialog.negativeButton.performClick();
        assertEquals(BuyBadgeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.buyBadgeDialog.isShowing());
        // The popup is dismissed before the refresh below, so a new popup would be noticed.
        main.bottomNavHelper.buttonView.performClick();

        // A refresh after every notification was seen: no prompt again, the marker stops and hides.
        boolean[] seen = new boolean[demo.notes.size()];
        try {
            // The flags are changed while holding the backend's lock, and restored the same way.
            synchronized (Net.backend()) {
                for (int i = 0; i < seen.length; i++) {
                    seen[i] = demo.notes.get(i).seen;
                    demo.notes.get(i).seen = true;
                }
            }
            // Clearing the name lets the refetch be recognised when the name comes back.
            main.navHeaderName.setText("");
            pullToRefresh(main);
            assertEquals("Rahim Uddin", main.navHeaderName.getText().toString());
            assertFalse(main.buyBadgeDialog.isShowing());
            assertFalse(main.bottomNavHelper.isShowing());
            assertEquals(View.GONE, main.closeButton.getVisibility());
            // With nothing unseen, the marker is hidden and its animation is removed.
            assertNull(main.closeButton.getAnimation());
        } finally {
            synchronized (Net.backend()) {
                for (int i = 0; i < seen.length; i++) {
                    demo.notes.get(i).seen = seen[i];
                }
            }
        }
    }

    @Test
    public void aVerifiedUserGetsNoBadgePrompt() {
        // The second seeded user is verified, with a balance of 3400, and gets neither the badge
        // prompt nor the marker.
        MainActivity main = startUser("8801812345678");

        assertEquals("verified", main.selectedTitle);
        assertEquals(3400, session().getInt("user_amount", -1));
        assertFalse(main.buyBadgeDialog.isShowing());
        assertEquals(View.GONE, main.closeButton.getVisibility());
    }

    @Test
    public void userDataIsFetchedAgainEveryFiveMinutesUntilTheScreenStops() {
        ActivityController<MainActivity> controller = start(Net.backend().issueToken(DEMO));
        MainActivity main = controller.get();
        // Each round waits for the name, clears it and then advances 5 minutes, so the name
        // returning proves that the timed refetch ran.
        for (int round = 0; round < 2; round++) {
            Net.await(() -> main.navHeaderName.getText().length() > 0);
            main.navHeaderName.setText("");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        }
        Net.await(() -> main.navHeaderName.getText().length() > 0);
        settle(); // onStart and onResume each run a refresh

        // After pause and stop, 15 minutes of looper time bring no refetch, so the name stays
        // empty.
        controller.pause().stop();
        main.navHeaderName.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        settle();
        assertEquals("", main.navHeaderName.getText().toString());
    }

    @Test
    public void resumesAndRefreshesUseOneRequestQueueWhoseThreadsEndWithTheScreen() {
        // The first lambda starts the screen and the second resumes and refreshes it; Net checks
        // that one request queue serves all of it and that its threads end with the screen.
        Net.<MainActivity>assertOneRequestQueueThatEndsWith(() -> {
            ActivityController<MainActivity> controller = start(Net.backend().issueToken(DEMO));
            settle();
            return controller;
        }, controller -> {
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            settle();
        });
    }

    /** Runs the main looper for 1.5 s, so that what the screen sent has been answered. */
    static void settle() {
        // The deadline is wall-clock time, so Net.await keeps running the looper until 1.5 s have
        // really passed.
        long end = System.currentTimeMillis() + 1500;
        Net.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aRefreshWithTheBackendUnreachableToastsAndStopsTheSpinner() {
        // Nothing listens on port 9 of the loopback address, so every request fails.
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        MainActivity main = start("token").get();

        pullToRefresh(main);
        // A failed refresh shows this toast, and the pull-to-refresh helper has already waited for
        // the spinner to stop.
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuButtonTogglesTheDrawerWhoseRowsOpenHistoryAndPassword() {
        MainActivity main = startUser(DEMO);
        // The drawer has three rows: history, password and log-out, in that order.
        assertEquals(3, main.navItemsContainer.getChildCount());

        // The menu button toggles the drawer, and frames lets each slide finish before the state
        // is read.
        main.imgMenu.performClick();
        frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.imgMenu.performClick();
        frames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        main.navItemsContainer.getChildAt(0).performClick();
        assertEquals(History.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.navItemsContainer.getChildAt(1).performClick();
        assertEquals(PasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutEndsTheSessionAndOpensLoginAsANewTask() {
        String token = Net.backend().issueToken(DEMO);
        MainActivity main = start(token).get();
        // An extra key is put in the session to show that log-out clears every key, not only the
        // token.
        session().edit().putBoolean("purchase", false).apply();

        main.navItemsContainer.getChildAt(2).performClick();
        assertTrue(main.navigationHelper.isShowing());
        Net.await(() -> session().getAll().isEmpty());
        // Login opens only after a delay, so a second of looper time is run before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only the new-task and clear-task bits are compared; other flags on the intent do not
        // matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(main.isFinishing());
        assertFalse(main.navigationHelper.isShowing());
        // Log-out also revokes the token on the backend side.
        assertFalse(Net.backend().tokens.containsKey(token));
    }

    @Test
    public void aFailedLogOutKeepsTheSession() throws Exception {
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        MainActivity main = start("token").get();

        main.navItemsContainer.getChildAt(2).performClick();
        assertTrue(main.navigationHelper.isShowing());
        // When the log-out request fails, the progress dialog is dismissed and the stored token is
        // kept.
        Net.await(() -> !main.navigationHelper.isShowing());
        assertEquals("token", session().getString("auth_token", ""));

        main.navigationHelper.show();
        // MainCallbacks with code 2 handles the log-out response; a status of false counts as a
        // failed log-out even though the request itself succeeded.
        new app.ui.MainCallbacks(main, 2).onResponse(new org.json.JSONObject().put("status", false));
        assertEquals("Logout Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(main.navigationHelper.isShowing());
        assertEquals("token", session().getString("auth_token", ""));
        // A second of looper time passes without the screen finishing or opening login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
