/*
 * Tests the BadgePurchase dialog opened from PaymentActivity's gateway grid: what it shows about a
 * gateway, copying the account number, its input rules and the results of submitting a payment.
 * Each test starts PaymentActivity for a backend user through PaymentActivityTest.start, taps the
 * first grid row and takes the dialog that appeared. buy fills the number and transaction id and
 * clicks submit; a good submit hides the dialog, shows its loader, records a purchase and after
 * 500 ms hides the loader and opens MainActivity. A refusal or network failure toasts and hides
 * the loader without opening anything.
 */
package com.renredor.renredor.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;
import com.renredor.renredor.screens.PaymentActivity;
import com.renredor.renredor.screens.PaymentActivityTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Net;

@RunWith(RobolectricTestRunner.class)
public class BadgePurchaseTest {
    /**
     * DEMO is an account the backend leaves unverified after a purchase; VERIFIED is one it
     * refuses as already verified.
     */
    private static final String DEMO = "8801712345678", VERIFIED = "8801812345678";

    /** Taps the first gateway of the payment grid, as the user does. */
    private static BadgePurchase open(PaymentActivity activity) {
        // The grid fills asynchronously, so the first row is awaited before it is clicked.
        Net.await(() -> activity.recyclerView.findViewHolderForAdapterPosition(0) != null);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return (BadgePurchase) ShadowDialog.getLatestDialog();
    }

    private static void buy(BadgePurchase dialog, String number, String trxId) {
        // nameInput takes the payer's number and phoneInput the transaction id, as the purchase
        // record checks below show.
        dialog.nameInput.setText(number);
        dialog.phoneInput.setText(trxId);
        dialog.findViewById(R.id.purchase_submit).performClick();
    }

    private static String text(BadgePurchase dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void halfASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aTappedGatewayTakesTheBadgePaymentForReviewAndOpensMain() {
        // The recorded amount is later compared with BADGE_PRICE, the value placed in
        // MainActivity.retryCount here.
        MainActivity.retryCount = BackendServer.BADGE_PRICE;
        BackendServer backend = Net.backend();
        BackendServer.Gateway gateway = backend.gateways.get(0);
        BadgePurchase dialog = open(PaymentActivityTest.start(DEMO));

        assertTrue(dialog.isShowing());
        assertEquals("মেথড: " + gateway.method, text(dialog, R.id.gateway_method));
        assertEquals("নাম: " + gateway.name, text(dialog, R.id.gateway_account_name));
        assertEquals("নাম্বার: " + gateway.number, text(dialog, R.id.gateway_account_number));
        // The logo counts as loaded once the image view holds a BitmapDrawable.
        Net.await(() -> ((ImageView) dialog.findViewById(R.id.gateway_logo)).getDrawable() instanceof BitmapDrawable);

        int before = backend.purchases.size();
        // nanoTime makes the transaction id differ between runs.
        String trxId = "TRX" + System.nanoTime();
        buy(dialog, "01712345678", trxId);
        assertFalse(dialog.isShowing());
        assertTrue(dialog.helper.isShowing());
        Net.await(() -> "Payment submitted. Your badge request is under review.".equals(ShadowToast.getTextOfLatestToast()));

        // The new purchase sits at the index equal to the count taken before submitting.
        BackendServer.Purchase purchase = backend.purchases.get(before);
        assertSame(backend.user(DEMO), purchase.user);
        assertEquals(gateway.name, purchase.method);
        assertEquals(BackendServer.BADGE_PRICE, purchase.amount);
        assertEquals("01712345678", purchase.number);
        assertEquals(trxId, purchase.trxId);
        // Submitting only puts the payment under review, so the user stays unverified.
        assertFalse(backend.user(DEMO).verified);
        // After 500 ms the loader closes and MainActivity is started from the application context.
        halfASecond();
        assertFalse(dialog.helper.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theNumberIsCopiedAndCloseDismisses() {
        String number = Net.backend().gateways.get(0).number;
        BadgePurchase dialog = open(PaymentActivityTest.start(DEMO));

        dialog.findViewById(R.id.gateway_account_number).performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(number, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // The toast is the copied number followed by a fixed message.
        assertEquals(number + " \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7\u0964",
                ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.purchase_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buyNeedsAnElevenCharacterNumberThenATransactionId() {
        BadgePurchase dialog = open(PaymentActivityTest.start(DEMO));

        // Ten digits fail the length rule, and the transaction id is not checked until the number
        // passes.
        buy(dialog, "0171234567", "TRX1");
        assertEquals("Number must be 11 digits", dialog.nameInput.getError().toString());
        assertNull(dialog.phoneInput.getError());

        // With eleven digits the empty transaction id is caught; the dialog stays open and nothing
        // is sent.
        buy(dialog, "01712345678", "");
        assertEquals("Required Valid Transaction Id", dialog.phoneInput.getError().toString());
        assertTrue(dialog.isShowing());
        assertFalse(dialog.helper.isShowing());
    }

    @Test
    public void anErrorReplyOrANetworkFailureToastsAndDismissesTheLoader() {
        PaymentActivity activity = PaymentActivityTest.start(VERIFIED);
        // The verified user's request reaches the backend and is refused.
        BadgePurchase refused = open(activity);
        buy(refused, "01812345678", "TRX" + System.nanoTime());
        Net.await(() -> "Your account is already verified.".equals(ShadowToast.getTextOfLatestToast()));
        halfASecond();
        assertFalse(refused.helper.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Same activity, but the backend URL now points at an address with no answer; it is
        // cleared in finally.
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        try {
            BadgePurchase offline = open(activity);
            buy(offline, "01812345678", "TRX" + System.nanoTime());
            Net.await(() -> "Network error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            // The loader is still showing when the network toast appears and closes only after the
            // 500 ms delay.
            assertTrue(offline.helper.isShowing());
            halfASecond();
            assertFalse(offline.helper.isShowing());
        } finally {
            System.clearProperty("renredor.backend.url");
        }
    }
}
