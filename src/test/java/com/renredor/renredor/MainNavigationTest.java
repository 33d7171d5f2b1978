/*
 * Drives navigation in MainActivity against the local test backend, using the start helpers from
 * MainActivityTest. It covers the bottom tabs and their fragments, the two header buttons, and
 * back handling with an open drawer or the exit dialog. It also covers the session-expired dialog
 * of the profile tab, and sending the Firebase push token together with how a failed token task is
 * handled.
 */
package com.renredor.renredor;

import static com.renredor.renredor.MainActivityTest.DEMO;
import static com.renredor.renredor.MainActivityTest.frames;
import static com.renredor.renredor.MainActivityTest.session;
import static com.renredor.renredor.MainActivityTest.shown;
import static com.renredor.renredor.MainActivityTest.start;
import static com.renredor.renredor.MainActivityTest.startUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.fragments.DashboardFragment;
import com.renredor.renredor.fragments.ProfileFragment;
import com.renredor.renredor.fragments.SupportFragment;
import com.renredor.renredor.fragments.WithdrawFragment;
import com.renredor.renredor.screens.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Net;

@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    @Test
    public void eachTabShowsItsFragmentAndTheShownOneIsKept() {
        // The dashboard is the first fragment, and it is the only one in the fragment manager.
        MainActivity main = startUser(DEMO);
        assertTrue(shown(main) instanceof DashboardFragment);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());

        // The tabs are visited in order and end back on home, so the dashboard is shown again
        // before the check below.
        int[] tabs = {R.id.nav_support, R.id.nav_withdraw, R.id.nav_profile, R.id.home};
        Class<?>[] screens = {SupportFragment.class, WithdrawFragment.class, ProfileFragment.class, DashboardFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.bottomNavBar.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], shown(main).getClass());
        }

        Fragment dashboard = shown(main);
        // Selecting home through MainCallbacks with code 7 while the dashboard is showing keeps
        // the same fragment instance instead of replacing it.
        new app.ui.MainCallbacks(main, 7).onItemSelected(R.id.home);
        assertSame(dashboard, shown(main));
    }

    @Test
    public void theHeaderButtonsOpenTheHelpChatAndTheNotifications() {
        MainActivity main = startUser(DEMO);

        // btnNotification opens a dialog whose WebView loads the backend's /chat page, and the
        // dialog's close button dismisses it.
        main.btnNotification.performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        assertTrue(chat.isShowing());
        WebView web = chat.findViewById(R.id.help_webview);
        assertEquals("http://127.0.0.1:" + Net.backend().port + "/chat", shadowOf(web).getLastLoadedUrl());
        chat.findViewById(R.id.help_close).performClick();
        assertFalse(chat.isShowing());

        // btnHelp starts NotificationActivity.
        main.btnHelp.performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenAsksBeforeLeaving() {
        MainActivity main = startUser(DEMO);
        main.imgMenu.performClick();
        frames(main);
        // The latest dialog is noted so the test can show that the first back press opens no new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();

        // With the drawer open, back only closes the drawer.
        main.getOnBackPressedDispatcher().onBackPressed();
        frames(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertSame(before, ShadowDialog.getLatestDialog());

        // With the drawer closed, back asks through an AlertDialog: the negative button keeps the
        // screen and the positive button finishes it.
        main.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames(main);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRejectedSessionShowsTheSessionDialogWhoseButtonReturnsToLogin() {
        // The backend rejects this token, so opening the profile tab leads to the session dialog.
        MainActivity main = start("expired-token").get();
        main.bottomNavBar.findViewById(R.id.nav_profile).performClick();
        ProfileFragment profile = (ProfileFragment) shown(main);

        // The dialog appears only after the backend has answered, hence the wait.
        Net.await(() -> profile.menuHelper.isShowing());
        assertEquals("Unauthenticated.", profile.menuHelper.titleView.getText().toString());
        assertEquals("Your session has expired. Please log in again.", profile.menuHelper.messageView.getText().toString());
        // The dialog's button clears the whole session and opens login with clear-task set, and
        // the activity finishes.
        profile.menuHelper.buttonView.performClick();

        assertTrue(session().getAll().isEmpty());
        assertFalse(profile.menuHelper.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePushTokenIssuedForThisInstallationIsSentAndAFailedTaskIsIgnored() {
        // A fresh user is added to the backend, while holding its lock, so the fcmToken checked
        // below starts unset.
        String phone = "8801555000071";
        BackendServer backend = Net.backend();
        synchronized (backend) {
            BackendServer.User user = new BackendServer.User();
            user.phone = phone;
            user.name = "P";
            backend.users.put(phone, user);
        }
        MainActivity main = startUser(phone);
        // The token Firebase issued for this installation is what the screen must send; the wait
        // lasts until the backend has stored it for the user.
        String issued = FirebaseApp.getInstance().get(FirebaseInstanceIdInternal.class).getToken();
        Net.await(() -> issued.equals(backend.user(phone).fcmToken));

        // MainCallbacks with code 4 receives the token task; a failed task leaves the stored token
        // unchanged.
        new app.ui.MainCallbacks(main, 4).onComplete(Tasks.forException(new Exception("no token service")));
        shadowOf(main.getMainLooper()).idle();
        assertEquals(issued, backend.user(phone).fcmToken);
    }
}
