/*
 * Robolectric tests of MainActivity's support tab. A user token is stored, the activity is built
 * and the support tab selected. The tests check the notice, tutorial and promotion slider filled
 * from the backend, and the video popup opened from the tutorial thumbnail. They also check how a
 * failure to create that popup is handled, and what a network failure shows. A test that points
 * the backend elsewhere through a system property has it cleared afterwards, so later tests reach
 * the default backend.
 */
package com.renredor.renredor.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleRegistry;

import app.network.FragmentHolder;

import backend.BackendServer;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.firebase.provider.FirebaseInitProvider;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import purchase.ChipNavHandler;
import support.Net;

@RunWith(RobolectricTestRunner.class)
public class SupportFragmentTest {

    /**
     * Kept so tests can reach the content view and the lifecycle of the activity holding the
     * fragment.
     */
    private MainActivity activity;

    @After
    public void restoreBackend() {
        // Runs after every test, so the unreachable URL set by aNetworkFailureToasts cannot leak
        // into the next test.
        System.clearProperty("renredor.backend.url");
    }

    /** The logged-in main screen, on the support tab. */
    private SupportFragment openSupportTab() {
        // Firebase's init provider is created by hand before MainActivity is built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The token is written under auth_token before the activity exists, so the activity starts
        // logged in.
        new ChipNavHandler(RuntimeEnvironment.getApplication(), 0).editor
                .putString("auth_token", Net.backend().issueToken("8801712345678")).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the chip starts the tab switch; idle() commits it before the fragment is read
        // from the container.
        activity.bottomNavBar.setItemSelected(R.id.nav_support, true);
        shadowOf(Looper.getMainLooper()).idle();
        return (SupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void supportTabShowsNoticeTutorialAndPromotions() throws Exception {
        SupportFragment fragment = openSupportTab();
        BackendServer backend = Net.backend();
        ImageView slide = (ImageView) fragment.slider.getChildAt(0);
        // The slide view is taken before loading. Waiting for three items and a drawable means
        // both the list and the first picture have arrived.
        Net.await(() -> fragment.items.size() == 3 && slide.getDrawable() != null);

        assertEquals(backend.notice, fragment.titleView.getText().toString());
        assertEquals(backend.tutorialTitle, fragment.subtitleView.getText().toString());
        // The notice becomes a marquee 1 s after the view is made.
        assertFalse(fragment.titleView.isSelected());
        idleFor(1000);
        assertTrue(fragment.titleView.isSelected());
        // The thumbnail is the YouTube picture of the tutorial's video id.
        String thumbnail = new DrawableImageViewTarget(fragment.logoView).getRequest().toString();
        assertTrue(thumbnail, thumbnail.contains("https://img.youtube.com/vi/" + backend.tutorialLink + "/"));

        // An answer whose promotions are not an array empties the slider.
        new FragmentHolder(25, fragment).onResponse(new JSONObject().put("status", true).put("promotions", "none")
                .put("data", new JSONObject().put("notice", "n").put("tutorial_title", "t").put("tutorial_link", "x")));
        // The handler is called directly, with no network involved; an answer with status true but
        // a non-array promotions value clears the items and the slide's picture.
        assertTrue(fragment.items.isEmpty());
        assertNull(slide.getDrawable());
    }

    @Test
    public void thumbnailOpensTheVideoPopupWhoseButtonsHideTheLayerAndClose() {
        SupportFragment fragment = openSupportTab();
        Net.await(() -> fragment.logoView.hasOnClickListeners());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child and observer counts are taken before opening. This proves the popup adds one
        // overlay and one lifecycle observer, and that closing removes the overlay.
        int children = content.getChildCount();
        int observers = ((LifecycleRegistry) activity.getLifecycle()).getObserverCount();

        fragment.logoView.performClick();
        PopupWindow popup = (PopupWindow) fragment.adapter.popupWindow;
        assertTrue(popup.isShowing());
        View overlay = (View) fragment.adapter.overlayView;
        assertSame(overlay, content.getChildAt(children));
        // The overlay's background colour must match the one parsed here.
        assertEquals(Color.parseColor("#80000000"), ((ColorDrawable) overlay.getBackground()).getColor());
        assertEquals(observers + 1, ((LifecycleRegistry) activity.getLifecycle()).getObserverCount());
        // Network up and player ready: the tutorial's video is loaded.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The registered network callbacks are invoked by hand with the active network, so the
        // popup sees a connection become available.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup player = popup.getContentView().findViewById(R.id.youtube_player_view);
        // The player view holds the WebView two levels down; its JavaScript bridge is told the
        // player is ready, which lets the popup load the video.
        WebView web = (WebView) ((ViewGroup) player.getChildAt(0)).getChildAt(0);
        ((YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        // The last loaded URL is the javascript: call the player made, and its first argument must
        // be the tutorial's video id.
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:loadVideo('" + Net.backend().tutorialLink + "'"));
        View layer = popup.getContentView().findViewById(R.id.video_hide_layout);
        // The hide button hides the layer at once; the timed hide is checked on the second
        // opening.
        popup.getContentView().findViewById(R.id.video_hide_button).performClick();
        assertEquals(View.GONE, layer.getVisibility());

        // The close button closes the popup, and closing takes the overlay away.
        popup.getContentView().findViewById(R.id.video_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(children, content.getChildCount());

        // Opened again: the layer hides itself after 25 s; the action button closes too.
        fragment.logoView.performClick();
        PopupWindow again = (PopupWindow) fragment.adapter.popupWindow;
        View layer2 = again.getContentView().findViewById(R.id.video_hide_layout);
        // Advancing in two steps pins the delay between 24 and 25 seconds, rather than only
        // proving that it is at most 25.
        idleFor(24000);
        assertEquals(View.VISIBLE, layer2.getVisibility());
        idleFor(1000);
        assertEquals(View.GONE, layer2.getVisibility());
        again.getContentView().findViewById(R.id.popup_action_button).performClick();
        assertFalse(again.isShowing());
        // Closing through the action button also removes the overlay, restoring the original child
        // count.
        assertEquals(children, content.getChildCount());
    }

    /** A device without a WebView provider: making a WebView fails. */
    @Implements(WebView.class)
    public static class ShadowMissingWebView extends ShadowWebView {
        /**
         * Throwing from the shadowed constructor makes every WebView creation fail under this
         * config, so the popup's player cannot be built.
         */
        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs, int defStyle) {
            throw new AndroidRuntimeException("Failed to load WebView provider: No WebView installed");
        }
    }

    @Test
    @Config(shadows = ShadowMissingWebView.class)
    public void aPopupThatCannotBeMadeIsToastedAndLeavesNoOverlay() {
        SupportFragment fragment = openSupportTab();
        Net.await(() -> fragment.logoView.hasOnClickListeners());
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();

        // The click does not throw; the construction failure surfaces only as the toast checked
        // next.
        fragment.logoView.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Failed to show video: "));
        assertNull(fragment.adapter.popupWindow);
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void aNetworkFailureToasts() {
        // Set before the activity is built, so the support tab's request goes to a local port and
        // fails; @After clears it.
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        SupportFragment fragment = openSupportTab();
        Net.await(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        // Items stay empty because no answer ever reached the handler.
        assertTrue(fragment.items.isEmpty());
    }
}
