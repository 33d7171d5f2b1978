/*
 * Tests the History screen against the shared local backend. login puts a hand-built account
 * straight into the backend's users map and stores its token on the device. It always uses the
 * same phone, so each call replaces the previous account. entry appends a withdraw entry made of
 * key/value detail pairs and a creation day equal to its id. Rows are read through
 * findViewHolderForAdapterPosition on a tall h1200dp screen, and that call returns null for any
 * position not laid out.
 */
package com.renredor.renredor.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.FragmentHolder;
import backend.BackendServer;
import model.RequestItem;
import purchase.ChipNavHandler;
import support.Net;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.renredor.renredor.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HistoryTest {

    /** A fresh account with its own history, logged in on the device. */
    private static BackendServer.User login() {
        BackendServer backend = Net.backend();
        BackendServer.User user = new BackendServer.User();
        user.phone = "8801500000101";
        // The map is changed while holding the backend's monitor, so the change cannot interleave
        // with other code that synchronizes on it.
        synchronized (backend) {
            backend.users.put(user.phone, user);
        }
        new ChipNavHandler(RuntimeEnvironment.getApplication(), 0).editor
                .putString("auth_token", backend.issueToken(user.phone)).apply();
        return user;
    }

    private static void entry(BackendServer.User user, int id, String status, int amount, String... details) {
        BackendServer.Entry e = new BackendServer.Entry();
        e.id = id;
        e.type = "Withdraw";
        e.amount = amount;
        e.status = status;
        e.details = new LinkedHashMap<>();
        // Details come in key/value pairs; an odd count throws ArrayIndexOutOfBoundsException. For
        // example, "Method", "Nagad" gives {Method=Nagad}.
        for (int i = 0; i < details.length; i += 2) {
            e.details.put(details[i], details[i + 1]);
        }
        // The id doubles as the day of the month, so ids must be between 1 and 31 or
        // LocalDateTime.of throws. Entry 1 gives "2024-05-01 10:30".
        e.created = LocalDateTime.of(2024, 5, id, 10, 30);
        user.history.add(e);
    }

    private static String text(RecyclerView list, int position, int id) {
        return view(list, position, id).getText().toString();
    }

    private static TextView view(RecyclerView list, int position, int id) {
        // Throws a NullPointerException if the row at that position has not been laid out.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void eachResumeListsTheEntriesWithColouredStatusAndBackCloses() {
        BackendServer.User user = login();
        entry(user, 1, "approved", 500, "Method", "Bkash", "Account", "01712345678");
        entry(user, 2, "pending", 200);
        entry(user, 3, "rejected", 90, "Method", "Nagad");

        ActivityController<History> controller = Robolectric.buildActivity(History.class).setup();
        History activity = controller.get();
        // The loader is already showing when setup returns; the items arrive asynchronously.
        assertTrue(activity.loader.isShowing());
        Net.await(() -> activity.items.size() == 3);
        // The loader closes after a short delay, which these 100 ms cover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.loader.isShowing());

        // Newest first: rejected, pending, approved.
        RecyclerView list = activity.recyclerView;
        assertEquals("Withdraw", text(list, 2, R.id.row_title));
        assertEquals("500 BDT", text(list, 2, R.id.row_amount));
        assertEquals("approved", text(list, 2, R.id.row_status));
        assertEquals("2024-05-01 10:30", text(list, 2, R.id.row_date));
        // One "key: value" line per detail, in the app's map order.
        String[] details = text(list, 2, R.id.row_details).split("\n");
        // Sorted before comparing, so the check does not depend on the order the map yields.
        Arrays.sort(details);
        assertArrayEquals(new String[]{"Account: 01712345678", "Method: Bkash"}, details);
        // An entry without details gets an empty details text, not a blank line.
        assertEquals("", text(list, 1, R.id.row_details));
        assertEquals(activity.getColor(R.color.status_approved), view(list, 2, R.id.row_status).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.status_pending), view(list, 1, R.id.row_status).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.status_rejected), view(list, 0, R.id.row_status).getCurrentTextColor());

        // Back from another screen: fetched again.
        entry(user, 4, "pending", 300);
        // Pausing and resuming triggers a new fetch, and the loader shows again.
        controller.pause().resume();
        assertTrue(activity.loader.isShowing());
        Net.await(() -> activity.items.size() == 4);
        // The newest entry, id 4, is at position 0, and its amount is held as text.
        assertEquals("300", ((RequestItem) activity.items.get(0)).amount);

        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyResumeUsesTheScreensOneRequestQueueWhoseThreadsEndWithIt() {
        login();
        Net.assertOneRequestQueueThatEndsWith(History.class);
    }

    @Test
    public void networkErrorAndRefusalAreToastedAndTheLoaderDismissed() throws Exception {
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        try {
            History activity = Robolectric.buildActivity(History.class).setup().get();
            Net.await(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
            // Right after the toast the loader is still up; 100 ms of looper time closes it.
            assertTrue(activity.loader.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(activity.loader.isShowing());

            activity.loader.show();
            // A status-false answer passed straight to a FragmentHolder built with 28 and the
            // screen has its error text toasted.
            new FragmentHolder(28, activity).onResponse(new JSONObject("{\"status\":false,\"error\":\"Try again later\"}"));
            assertEquals("Try again later", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(activity.loader.isShowing());
        } finally {
            // Cleared even if an assertion fails, because this class has no @After to do it.
            System.clearProperty("renredor.backend.url");
        }
    }
}
