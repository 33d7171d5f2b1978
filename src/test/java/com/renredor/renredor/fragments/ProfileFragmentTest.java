/*
 * Robolectric tests of MainActivity's profile tab, run against the local backend from support.Net.
 * A tab is opened with a user's token, and the tests wait until the name view is filled. They then
 * check the header, the user's posts with their review states, the buttons, the photo upload
 * dialog, and how errors and an expired session are shown. openProfile, loadedProfile and
 * pickAndSave chain these steps for the tests. The upload test removes the posts it adds to the
 * backend, so the post lists that later tests wait for stay the same.
 */
package com.renredor.renredor.fragments;

import static com.renredor.renredor.fragments.DashboardFragmentTest.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import app.handlers.ProfileResponseHandler;
import app.listing.OrderViewHolder;

import backend.BackendServer;

import com.android.volley.VolleyError;
import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;
import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.screens.BuyBadgeActivity;
import com.renredor.renredor.screens.ProfileEditActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Net;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Key under which Net.backend() holds the user whose name, balance and posts the tests compare
     * with what the profile shows.
     */
    private static final String DEMO = "8801712345678";

    /** MainActivity's profile tab, opened with a tap on its chip. */
    static ProfileFragment openProfile(String token) {
        // idle(0) runs the main-looper tasks already due, so the tab switch started by the click
        // has committed before shown() reads the container.
        MainActivity activity = startMain(token);
        activity.findViewById(R.id.nav_profile).performClick();
        idle(0);
        return (ProfileFragment) shown(activity);
    }

    static ProfileFragment loadedProfile(String token) {
        // Opening alone is too early for assertions, because the profile arrives from the backend
        // later; a non-empty nameView is taken as the sign that the answer was applied.
        ProfileFragment fragment = openProfile(token);
        Net.await(() -> fragment.nameView.getText().length() > 0);
        return fragment;
    }

    static List<BackendServer.Post> demoPosts() {
        // Compares by identity (==) with the backend's User object, so it depends on user(DEMO)
        // returning the very object the posts hold. The list is rebuilt on every call, which lets
        // the upload test see the post it added.
        return newestFirst(post -> post.user == Net.backend().user(DEMO));
    }

    static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs what falls due; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String started(Activity activity) {
        // Pops the next started intent, so two calls in a row report two different launches; if
        // nothing was started, getComponent is called on null and throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheProfileAndTheUsersPostsNewestFirstWithTheirReviewState() {
        BackendServer.User demo = Net.backend().user(DEMO);
        ProfileFragment fragment = loadedProfile(demo());
        assertEquals(demo.name, fragment.nameView.getText().toString());
        // The bio line shows the balance, not a biography, and the same balance is stored under
        // user_amount; the default -1 makes a missing key fail the check.
        assertEquals(demo.balance + " \u09f3", fragment.bioView.getText().toString());
        assertEquals(demo.balance, fragment.prefs.preferences.getInt("user_amount", -1));
        assertEquals(GONE, fragment.badgeView.getVisibility());
        assertEquals("\u09ac\u09cd\u09b2\u09c1 \u09ad\u09c7\u09b0\u09bf\u09ab\u09be\u0987", fragment.messageButton.getText().toString());
        awaitGlide(fragment.iconView);
        awaitGlide(fragment.coverView);
        // Advances one second so any delayed work on the loading helper runs before it is checked
        // as hidden.
        idle(1);
        assertFalse(fragment.helper.isShowing());

        List<BackendServer.Post> posts = demoPosts();
        // Rows are compared by index, so the list must hold every post in the same newest-first
        // order that demoPosts gives.
        Net.await(() -> fragment.items.size() == posts.size());
        for (int i = 0; i < posts.size(); i++) {
            BackendServer.Post post = posts.get(i);
            OrderViewHolder row = (OrderViewHolder) row(fragment.postList, i);
            assertEquals("Price: " + post.amount + " \u09f3", row.priceView.getText().toString());
            // Approved posts hide the status text and show their first image blurred; any other
            // status shows text, "In Review" for pending and "Rejected" for the rest.
            if (post.status.equals("approved")) {
                assertEquals(GONE, row.statusText.getVisibility());
                assertBlurred(row.statusImage, post.images.get(0));
            } else {
                assertEquals(post.status.equals("pending") ? "In Review" : "Rejected", row.statusText.getText().toString());
            }
        }
    }

    @Test
    public void aRowRecycledFromAPendingPostShowsThePriceAndNoUploadDate() {
        ProfileFragment fragment = loadedProfile(demo());
        List<BackendServer.Post> posts = demoPosts();
        Net.await(() -> fragment.items.size() == posts.size());
        // A single holder of view type 1 is bound alternately to a pending post and a finished
        // one, twice. Any visibility left over from the previous bind would fail the checks;
        // pending shows only the date, rejected and approved show only the details block.
        OrderViewHolder row = (OrderViewHolder) fragment.adapter.onCreateViewHolder(fragment.postList, 1);
        for (String status : new String[]{"rejected", "approved"}) {
            fragment.adapter.onBindViewHolder(row, firstWithStatus(posts, "pending"));
            assertEquals(GONE, row.detailsLayout.getVisibility());
            assertEquals(VISIBLE, row.dateText.getVisibility());
            fragment.adapter.onBindViewHolder(row, firstWithStatus(posts, status));
            assertEquals(VISIBLE, row.detailsLayout.getVisibility());
            assertEquals(GONE, row.dateText.getVisibility());
        }
    }

    static int firstWithStatus(List<BackendServer.Post> posts, String status) {
        // Returns the position of the first post with that status, which onBindViewHolder takes as
        // the adapter position; the AssertionError fails the test when the data has no such post.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).status.equals(status)) {
                return i;
            }
        }
        throw new AssertionError("no " + status + " post");
    }

    @Test
    public void buttonsOpenTheEditScreenBuyTheBadgeAndSwitchToTheWithdrawTab() {
        ProfileFragment fragment = loadedProfile(demo());
        MainActivity activity = (MainActivity) fragment.requireActivity();

        // started() consumes each intent, so the clicks and assertions must stay in the same
        // order.
        fragment.editButton.performClick();
        assertEquals(ProfileEditActivity.class.getName(), started(activity));
        fragment.messageButton.performClick();
        assertEquals(BuyBadgeActivity.class.getName(), started(activity));
        fragment.uploadButton.performClick();
        // The upload button starts no activity but switches tabs, and that transaction needs the
        // looper run before shown() can find the WithdrawFragment.
        idle(0);
        assertTrue(shown(activity) instanceof WithdrawFragment);
        assertTrue(activity.findViewById(R.id.nav_withdraw).isSelected());
    }

    @Test
    public void aVerifiedUserHasTheBadgeAndItsVerifyButtonBuysNothing() {
        // Token of a second backend user, one that is verified.
        ProfileFragment fragment = loadedProfile(Net.backend().issueToken("8801812345678"));
        assertEquals(VISIBLE, fragment.badgeView.getVisibility());
        assertEquals("\u09ad\u09c7\u09b0\u09bf\u09ab\u09be\u0987\u09a1", fragment.messageButton.getText().toString());
        fragment.messageButton.performClick();
        // getNextStartedActivity gives null when nothing was launched, so the verify click starts
        // no purchase screen for this user.
        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
    }

    /** Photo button, a 2000x1000 picture picked from the gallery, then save; returns the dialog. */
    static Dialog pickAndSave(ProfileFragment fragment) {
        Activity activity = fragment.requireActivity();
        // followButton opens the photo dialog; ShadowDialog.getLatestDialog returns the one most
        // recently shown.
        fragment.followButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_choose_avatar).performClick();
        // The choose button starts a pick for a result; the same intent is handed back to
        // receiveResult so the answer reaches the matching request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Robolectric's MediaStore answers a blank bitmap of the size hinted for the URI.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 2000, 1000);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // selectedKey is set once the picked image has been processed, so the wait covers work
        // done after the result arrives.
        Net.await(() -> fragment.selectedKey != null);

        // The key decodes to a 1024x512 picture from a 2000x1000 source: the longer side is cut to
        // 1024 and the ratio kept, since 2000/1000 = 1024/512.
        byte[] jpeg = Base64.decode(fragment.selectedKey, Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(1024, sent.getWidth());
        assertEquals(512, sent.getHeight());
        dialog.findViewById(R.id.btn_save_changes).performClick();
        return dialog;
    }

    @Test
    public void anUploadedPhotoClosesTheDialogAndComesFirstInTheRefreshedPosts() {
        // The post count before the upload lets the finally block cut away whatever this test
        // added, even when an assertion fails.
        int before = Net.backend().posts.size();
        try {
            ProfileFragment fragment = openProfile(demo());
            Net.await(() -> fragment.items.size() == demoPosts().size());
            Dialog dialog = pickAndSave(fragment);
            Net.await(() -> "Photo uploaded. It will be reviewed soon.".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dialog.isShowing());
            assertEquals(before + 1, Net.backend().posts.size());
            // demoPosts() is evaluated again inside the lambda, so after the upload it includes
            // the new post, and the wait ends only when the list has been refreshed with it.
            Net.await(() -> fragment.items.size() == demoPosts().size());
            // The new upload is both pending and newest, so it sits in row 0.
            assertEquals("In Review", ((OrderViewHolder) row(fragment.postList, 0)).statusText.getText().toString());
        } finally {
            // Changes to the backend's collections are made while holding its monitor, as when the
            // withdraw tests add users.
            synchronized (Net.backend()) {
                Net.backend().posts.subList(before, Net.backend().posts.size()).clear();
            }
        }
    }

    @Test
    public void failuresArrivingAfterTheProfileWasLeftShowNoToast() {
        ProfileFragment fragment = loadedProfile(demo());
        // Switching to the support tab detaches the fragment. Errors for handler kinds 1 and 0 are
        // then delivered by hand, and the toast count must not change.
        fragment.requireActivity().findViewById(R.id.nav_support).performClick();
        idle(0);
        assertFalse(fragment.isAdded());
        int toasts = ShadowToast.shownToastCount();
        new ProfileResponseHandler(fragment, 1).onErrorResponse(new VolleyError());
        new ProfileResponseHandler(fragment, 0).onErrorResponse(new VolleyError());
        // Advances a second so that any toast the handlers posted would already be counted.
        idle(1);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void anExpiredSessionFailsAllThreeRequestsEachInItsOwnWay() {
        // "expired" is a token the backend never issued, so the profile request, a second request
        // and the upload each fail.
        ProfileFragment fragment = openProfile("expired");
        // The profile failure opens menuHelper with the server's title and message, and also
        // toasts the message.
        Net.await(() -> fragment.menuHelper.isShowing());
        assertEquals("Unauthenticated.", fragment.menuHelper.titleView.getText().toString());
        assertEquals("Your session has expired. Please log in again.", fragment.menuHelper.messageView.getText().toString());
        assertTrue(ShadowToast.showedToast("Your session has expired. Please log in again."));
        // Another failure is shown as a network toast whose detail is null.
        Net.await(() -> ShadowToast.showedToast("Network error: null"));

        // The refused upload leaves the dialog open for another try and closes the loading helper.
        Dialog dialog = pickAndSave(fragment);
        Net.await(() -> ShadowToast.showedToast("Network error. Please try again."));
        idle(1);
        assertTrue(dialog.isShowing());
        assertFalse(fragment.helper.isShowing());

        Activity activity = fragment.requireActivity();
        // The dialog's button logs out: it starts LoginActivity and clears the stored token to an
        // empty string.
        fragment.menuHelper.buttonView.performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertEquals("", fragment.prefs.getToken());
    }
}
