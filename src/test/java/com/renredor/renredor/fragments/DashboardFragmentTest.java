/*
 * Tests DashboardFragment's post list, its pull-to-refresh switch, and how
 * DashboardResponseHandler handles odd replies and a detached fragment. Package-visible static
 * helpers issue a token for the demo user and store it as auth_token, start MainActivity after
 * Firebase's init provider, build the expected newest-first order of backend posts, scroll a row
 * into view, wait for Glide loads and compare shown images with a blurred copy of the served
 * image. A plain AppCompatActivity host stands in where MainActivity's parts are not needed.
 * Replies are also fed straight into DashboardResponseHandler to check toasts, kept items and
 * adapter notifications.
 */
package com.renredor.renredor.fragments;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.DashboardResponseHandler;
import app.listing.ListingViewHolder;
import app.util.BitmapUtils;

import backend.BackendServer;

import com.bumptech.glide.request.Request;
import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import purchase.ChipNavHandler;
import support.Net;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    static String demo() {
        // Issues a fresh token for the seeded demo account.
        return Net.backend().issueToken("8801712345678");
    }

    static void logIn(String token) {
        // Storing the token before the activity starts makes its first load run as that user.
        new ChipNavHandler(RuntimeEnvironment.getApplication(), 0).editor.putString("auth_token", token).apply();
    }

    /** MainActivity of a logged-in user; Firebase is started first, as in the app. */
    static MainActivity startMain(String token) {
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class);
        logIn(token);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<BackendServer.Post> newestFirst(Predicate<BackendServer.Post> which) {
        List<BackendServer.Post> posts = new ArrayList<>();
        // Inserting each match at index 0 reverses the backend's order, e.g. posts A, B, C give C,
        // B, A, matching the list's newest-first display.
        Net.backend().posts.stream().filter(which).forEach(post -> posts.add(0, post));
        return posts;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // RecyclerView binds only rows on screen, so the row is scrolled to and its holder
        // awaited.
        list.scrollToPosition(position);
        Net.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Waits until Glide's request for the view (kept in its tag) has completed. */
    static void awaitGlide(View view) {
        // Glide keeps its request for the target view in this tag.
        int tag = com.bumptech.glide.R.id.glide_custom_view_target_tag;
        Net.await(() -> view.getTag(tag) instanceof Request && ((Request) view.getTag(tag)).isComplete());
    }

    /** The view shows the served image blurred by BitmapUtils.blur with radius 25. */
    static void assertBlurred(ImageView view, String imageId) {
        byte[] data = Net.backend().images.get(imageId);
        Bitmap raw = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Waits until the drawable has the raw image's width, so a placeholder of another size is
        // never compared.
        Net.await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == raw.getWidth());
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        Bitmap blurred = BitmapUtils.blur(view.getContext(), raw, 25f);
        // Two sample points are compared instead of every pixel, e.g. a 100 by 70 image is checked
        // at (70,10) and (35,40).
        int x = raw.getWidth() * 7 / 10, y = raw.getHeight() / 7;
        assertEquals(blurred.getPixel(x, y), shown.getPixel(x, y));
        assertEquals(blurred.getPixel(x / 2, y * 4), shown.getPixel(x / 2, y * 4));
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void listsEveryonesPostsWithBlurredImagesAndACounterPastThree() {
        DashboardFragment fragment = (DashboardFragment) shown(startMain(demo()));
        // Rejected posts are left out of the dashboard.
        List<BackendServer.Post> posts = newestFirst(post -> !post.status.equals("rejected"));
        Net.await(() -> fragment.items.size() == posts.size());

        for (int i = 0; i < posts.size(); i++) {
            BackendServer.Post post = posts.get(i);
            ListingViewHolder row = (ListingViewHolder) row(fragment.photoList, i);
            int count = post.images.size();
            assertEquals(post.user.displayName(), row.nameText.getText().toString());
            assertTrue(row.brandText.getText().toString().startsWith("Lumora"));
            assertEquals(post.user.verified ? "Lumora verified user" : "Lumora unverified user", row.verifiedText.getText().toString());
            assertEquals(post.user.verified ? VISIBLE : GONE, row.verifiedIcon.getVisibility());
            // Layout by image count: the second image from two, the overlay from three, the
            // counter only from four, showing the extra count, e.g. five images give "+2".
            assertEquals(count > 1 ? VISIBLE : GONE, row.secondImage.getVisibility());
            assertEquals(count > 2 ? VISIBLE : GONE, row.moreOverlay.getVisibility());
            if (count > 2) {
                assertEquals(count > 3 ? VISIBLE : GONE, row.moreCountText.getVisibility());
            }
            if (count > 3) {
                assertEquals("+" + (count - 3), row.moreCountText.getText().toString());
            }
            ImageView[] views = {row.firstImage, row.secondImage, row.thirdImage};
            // Only three image views exist, so at most the first three images are checked.
            for (int k = 0; k < Math.min(count, 3); k++) {
                assertBlurred(views[k], post.images.get(k));
            }
            // The avatar only has to finish its Glide request; its pixels are not compared.
            awaitGlide(row.avatarImage);
        }
    }

    @Test
    public void pullToRefreshIsEnabledOnlyWhileTheListIsAtItsTop() {
        MainActivity activity = startMain(demo());
        DashboardFragment fragment = (DashboardFragment) shown(activity);
        Net.await(() -> fragment.items.size() > 2);
        row(fragment.photoList, 0);

        // Scrolling down 600 pixels leaves the top and turns pull-to-refresh off; the huge upward
        // scroll stops at the top and turns it back on.
        fragment.photoList.scrollBy(0, 600);
        assertFalse(activity.swipeRefreshLayout.isEnabled());
        fragment.photoList.scrollBy(0, -100000);
        assertTrue(activity.swipeRefreshLayout.isEnabled());
    }

    /** The dashboard needs no part of MainActivity: a plain host will do. */
    static DashboardFragment inPlainHost() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DashboardFragment fragment = new DashboardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void aReplyWithoutDataToastsAndKeepsTheList() throws Exception {
        logIn(demo());
        DashboardFragment fragment = inPlainHost();
        // Waits for the first load so the item count below is settled.
        Net.await(() -> fragment.items.size() > 0);
        int listed = fragment.items.size();

        // A reply with status true but no data key toasts and leaves the list as it was.
        new DashboardResponseHandler(fragment).onResponse(new JSONObject().put("status", true));
        assertEquals("No Posts found.", ShadowToast.getTextOfLatestToast());
        assertEquals(listed, fragment.items.size());
    }

    @Test
    public void aPostWithoutItsUserNameStillRefreshesTheListAndADetachedDashboardIsNotToasted() throws Exception {
        logIn(demo());
        DashboardFragment fragment = inPlainHost();
        Net.await(() -> fragment.items.size() > 1);
        int[] changes = {0};
        fragment.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        // The second post lacks user_name: only the first post is kept, yet the adapter is still
        // told of the change exactly once.
        JSONObject broken = new JSONObject("{\"data\":[{\"id\":1,\"user_name\":\"Rahim\"},{\"id\":2}]}");
        new DashboardResponseHandler(fragment).onResponse(broken);
        assertEquals("Error parsing data.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragment.items.size());
        assertEquals(1, changes[0]);

        // Once removed, the handler must not toast for either an empty or a broken reply.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        int toasts = ShadowToast.shownToastCount();
        new DashboardResponseHandler(fragment).onResponse(new JSONObject());
        new DashboardResponseHandler(fragment).onResponse(broken);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aNetworkFailureToastsOnlyWhileTheDashboardIsAttached() {
        // The token "expired" sends the load down the error path, whose toast is "Network error".
        logIn("expired");
        inPlainHost();
        Net.await(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));

        DashboardFragment detached = inPlainHost();
        int toasts = ShadowToast.shownToastCount();
        // Removed before its request fails, so the handler logs under tag "@@@" instead of
        // toasting, and the toast count stays the same.
        detached.getParentFragmentManager().beginTransaction().remove(detached).commitNow();
        Net.await(() -> ShadowLog.getLogsForTag("@@@").stream()
                .anyMatch(log -> log.msg.equals("Fragment not attached, skipping error handling")));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
