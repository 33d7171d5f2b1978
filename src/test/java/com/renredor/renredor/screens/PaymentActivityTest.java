/*
 * Tests PaymentActivity against the shared local backend's gateway list. start stores a token for
 * a seeded account and builds the screen. The tests check that the grid rows match the backend's
 * gateways, that an answer without data toasts and keeps the list, and that a network failure
 * toasts with the loader closed half a second later.
 */
package com.renredor.renredor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import app.listeners.PaymentGatewayListener;
import app.listing.PaymentViewHolder;

import backend.BackendServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import purchase.ChipNavHandler;
import support.Net;

import com.renredor.renredor.R;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /** Opens the payment screen for a logged-in account. */
    public static PaymentActivity start(String phone) {
        ChipNavHandler session = new ChipNavHandler(RuntimeEnvironment.getApplication(), 0);
        session.editor.putString("auth_token", Net.backend().issueToken(phone)).apply();
        return Robolectric.buildActivity(PaymentActivity.class).setup().get();
    }

    @Test
    public void theGatewaysFillTheGridAndBackCloses() {
        PaymentActivity activity = start("8801712345678");
        BackendServer.Gateway gateway = Net.backend().gateways.get(0);

        // The grid fills asynchronously, so the test waits until the first row is bound.
        Net.await(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(Net.backend().gateways.size(), activity.adapter.getItemCount());
        PaymentViewHolder row = (PaymentViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(gateway.name, row.nameView.getText().toString());
        assertEquals(gateway.number, row.subtitleView.getText().toString());
        assertEquals(gateway.method, row.detailView.getText().toString());
        // The avatar loads separately, after the row's texts.
        Net.await(() -> row.avatarView.getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReplyWithoutDataToastsAndKeepsTheGateways() {
        PaymentActivity activity = start("8801712345678");
        Net.await(() -> !activity.gatewayList.isEmpty());

        // An empty JSON object has no data, so the listener toasts and leaves the loaded list as
        // it was.
        new PaymentGatewayListener(activity).onResponse(new JSONObject());

        assertEquals("No Gateway found.", ShadowToast.getTextOfLatestToast());
        assertEquals(Net.backend().gateways.size(), activity.gatewayList.size());
    }

    @Test
    public void aNetworkFailureToastsAndDismissesTheLoaderHalfASecondLater() {
        Net.backend();
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        try {
            PaymentActivity activity = start("8801712345678");
            // The loader is shown here, so the test can see the failure handler close it after a
            // delay.
            activity.loader.show();

            Net.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network error: "));
            assertTrue(activity.loader.isShowing());
            // The dismissal is delayed by half a second, so it only happens after this much looper
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertFalse(activity.loader.isShowing());
        } finally {
            System.clearProperty("renredor.backend.url");
        }
    }
}
