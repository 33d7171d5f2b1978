/*
 * Tests NotificationActivity against the shared local backend. login builds an account from
 * title/image pairs and stores its token; the notes are dated two days apart. lines draws a row's
 * timeline view into a recording Canvas, and names each line start or end according to whether it
 * begins at the top. The tests check each row's texts, its icon, and its connectors for first,
 * middle, last and single rows. They also check that a malformed answer or a network failure
 * closes the loader.
 */
package com.renredor.renredor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.FragmentHolder;
import backend.BackendServer;
import purchase.ChipNavHandler;
import support.Net;

import java.time.Duration;
import java.time.LocalDateTime;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.renredor.renredor.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NotificationActivityTest {

    /** A fresh account with these notes (title, image id or null), oldest first, logged in. */
    private static void login(String phone, String... notes) {
        BackendServer backend = Net.backend();
        BackendServer.User user = new BackendServer.User();
        user.phone = phone;
        // Notes come in title/image pairs, so the index steps by 2, and a missing image must still
        // be passed as null.
        for (int i = 0; i < notes.length; i += 2) {
            BackendServer.Note note = new BackendServer.Note();
            note.title = notes[i];
            note.body = "About " + notes[i];
            note.image = notes[i + 1];
            // Because i steps by 2, the days are 1, 3 and 5. The third note therefore shows as "05
            // May", newest first.
            note.time = LocalDateTime.of(2024, 5, 1 + i, 10, 30);
            user.notes.add(note);
        }
        synchronized (backend) {
            backend.users.put(phone, user);
        }
        new ChipNavHandler(RuntimeEnvironment.getApplication(), 0).editor
                .putString("auth_token", backend.issueToken(phone)).apply();
    }

    private static View row(NotificationActivity activity, int position) {
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The connector lines the row's timeline draws: the start line runs down from its top. */
    private static String lines(View row) {
        StringBuilder drawn = new StringBuilder();
        // The Canvas subclass records each drawLine call instead of drawing. A line with startY 0
        // is counted as the start line; any other line is counted as the end line.
        row.findViewById(R.id.timeline_view).draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn.append(startY == 0 ? "start " : "end ");
            }
        });
        return drawn.toString().trim();
    }

    @Test
    public void listsTheNotesOnATimelineAndBackCloses() {
        // Reuses a seeded account's profile image id, so the icon has an image the backend can
        // serve.
        String image = Net.backend().user("8801712345678").profile;
        // The middle note has a null image, and its icon is expected to be hidden.
        login("8801500000201", "Welcome", image, "Tip", null, "Approved", image);

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertTrue(activity.loader.isShowing());
        Net.await(() -> activity.notificationList.size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.loader.isShowing());

        // Newest first.
        View first = row(activity, 0), middle = row(activity, 1), last = row(activity, 2);
        assertEquals("Approved", text(first, R.id.timeline_title));
        assertEquals("About Approved", text(first, R.id.timeline_body));
        assertEquals("05 May 2024, 10:30 AM", text(first, R.id.timeline_time));
        ImageView icon = first.findViewById(R.id.timeline_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon is loaded asynchronously after the row is bound.
        Net.await(() -> icon.getDrawable() != null);
        assertEquals(View.GONE, middle.findViewById(R.id.timeline_icon).getVisibility());
        // The newest row has only the line below it and the oldest only the line above; the middle
        // row has both.
        assertEquals("end", lines(first));
        assertEquals("start end", lines(middle));
        assertEquals("start", lines(last));

        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyResumeUsesTheScreensOneRequestQueueWhoseThreadsEndWithIt() {
        login("8801500000203", "Once", null);
        Net.assertOneRequestQueueThatEndsWith(NotificationActivity.class);
    }

    @Test
    public void aSingleNoteHasNoLinesAndFailuresDismissTheLoader() throws Exception {
        login("8801500000202", "Only", null);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Net.await(() -> activity.notificationList.size() == 1);
        // A single note has no neighbours, so no lines are drawn.
        assertEquals("", lines(row(activity, 0)));

        // A note without "is_seen" cannot be read: the loader goes at once.
        activity.loader.show();
        // This note has no "is_seen" field. The handler built with 29 and the screen closes the
        // loader at once, with no looper delay.
        new FragmentHolder(29, activity).onResponse(new JSONObject("{\"status\":true,\"data\":[{\"title\":\"t\","
                + "\"body\":\"b\",\"image\":null,\"time\":\"now\"}]}"));
        assertFalse(activity.loader.isShowing());

        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        try {
            NotificationActivity offline = Robolectric.buildActivity(NotificationActivity.class).setup().get();
            Net.await(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
            // Unlike History, the loader is already gone when the network toast appears.
            assertFalse(offline.loader.isShowing());
        } finally {
            // Cleared in finally, so a failed assertion cannot leave the dead address set for
            // later tests.
            System.clearProperty("renredor.backend.url");
        }
    }
}
