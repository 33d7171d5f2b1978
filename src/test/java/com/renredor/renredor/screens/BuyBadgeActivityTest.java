/*
 * Drives the badge purchase screen under Robolectric against the local backend and the payment
 * gateway server. Each test registers an account with newUser, and open stores a login token and
 * sets MainActivity's static fields before building the screen. startPayment and follow then walk
 * a payment through the gateway: the gateway's page is fetched directly, and each link is handed
 * to the WebView's client as a tap would be. The tests check toasts, which views are visible, what
 * the backend recorded, and whether MainActivity is started next.
 */
package com.renredor.renredor.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;


import backend.BackendServer;

import com.renredor.renredor.MainActivity;

import gateway.GatewayServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import purchase.ChipNavHandler;
import support.ImagePick;
import support.Net;

/**
 * The gateway stand-in and the app's HTTPS calls use the JDK's own TLS, whose set-up breaks when
 * Robolectric's Conscrypt provider comes first; with Conscrypt off, Robolectric removes it before
 * each test, whatever ran before.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class BuyBadgeActivityTest {
    /**
     * Suffix added after the time digits of each new phone number, so that numbers made in one run
     * keep changing. It is shared by every test in the class and is never reset.
     */
    private static int registered;

    /**
     * Runs after every test. A test that points the app at a dead address without its own finally
     * block therefore cannot leave that address set for the next test.
     */
    @After
    public void restoreBackend() {
        System.clearProperty("renredor.backend.url");
    }

    /** A fresh account, registered through the backend's own call; with nid, its NID is on file. */
    private static BackendServer.User newUser(boolean nid) throws Exception {
        // The long and the int are appended as decimal text. For example, nanoTime % 100000000 =
        // 4567 and registered = 2 give "8801745672". The counter is read first and then
        // incremented.
        String phone = "88017" + System.nanoTime() % 100000000L + registered++;
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Net.backend().port + "/api/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("code-key", BackendServer.PACKAGE);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"phone\":\"" + phone + "\",\"password\":\"secret1\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Fails at once if registration was refused, before the account is looked up.
        assertEquals(200, c.getResponseCode());
        // This is the backend's own record: the fields set below change what the backend serves,
        // and the screen's writes show up here too, as the NID upload test checks.
        BackendServer.User u = Net.backend().user(phone);
        if (nid) {
            u.nidNumber = "1234567890";
            // The NID sides reuse the profile and cover image ids, so the backend has a real image
            // to serve for each side.
            u.nidFront = u.profile;
            u.nidBack = u.cover;
        }
        return u;
    }

    /** Opens the screen for the user as MainActivity's user answer leaves name, phone and price. */
    private static BuyBadgeActivity open(BackendServer.User u) {
        // The token must be written before the activity is built, because the screen's first
        // request needs it.
        new ChipNavHandler(RuntimeEnvironment.getApplication(), 0).editor
                .putString("auth_token", Net.backend().issueToken(u.phone)).apply();
        // The screen reads these at creation: the name and phone end up on the gateway payment,
        // and the price appears in the button label.
        MainActivity.primaryKey = u.displayName();
        MainActivity.secondaryKey = u.phone;
        MainActivity.retryCount = BackendServer.BADGE_PRICE;
        BuyBadgeActivity activity = Robolectric.buildActivity(BuyBadgeActivity.class).setup().get();
        // The answer's handler closes the loading dialog half a second after it lands.
        Net.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !activity.progressDialog.isShowing();
        });
        return activity;
    }

    /** Taps pay on an opened screen and waits for the gateway's payment page in the view. */
    private static GatewayServer.Payment startPayment(BuyBadgeActivity activity) {
        GatewayServer gateway = GatewayServer.start();
        // String.valueOf turns a null URL into "null", so the wait below compares text and only
        // ends once a new URL has loaded.
        String before = String.valueOf(shadowOf(activity.autoPay.webView).getLastLoadedUrl());
        activity.payButton.performClick();
        // The pay tap swaps the form for the payment view straight away, before any network answer
        // arrives.
        assertEquals(View.VISIBLE, activity.autoPay.getVisibility());
        assertEquals(View.GONE, activity.containerLayout.getVisibility());
        Net.await(() -> !before.equals(String.valueOf(shadowOf(activity.autoPay.webView).getLastLoadedUrl())));
        String url = shadowOf(activity.autoPay.webView).getLastLoadedUrl();
        // The payment id is the URL's last path segment. For example, a URL ending in "/pay/ab12"
        // gives "ab12", which is used as the key into the gateway's payments map.
        return gateway.payments.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** Follows the link of the gateway's page (fetched over HTTPS) as the WebView would. */
    private static void follow(BuyBadgeActivity activity, String linkId) throws Exception {
        WebView web = activity.autoPay.webView;
        // The shadow WebView only records URLs, so the page is downloaded here with the JDK's own
        // HTTPS client.
        String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Captures the href of the anchor with the given id. The id attribute must come directly
        // before href, with one space between them.
        Matcher link = Pattern.compile("id=\"" + linkId + "\" href=\"([^\"]+)\"").matcher(page);
        // Uses the whole page as the failure message, so a missing link shows what was actually
        // served.
        assertTrue(page, link.find());
        // A true return means the app's client handled the link itself instead of letting the
        // WebView navigate.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
    }

    @Test
    public void buysTheBadgeThroughTheGateway() throws Exception {
        BackendServer.User u = newUser(true);
        BuyBadgeActivity activity = open(u);
        // The label carries the price from MainActivity.retryCount, and the field shows the NID on
        // file. With an NID already on file, the screen starts in the processing state.
        assertEquals("ভেরিফাই করুন 300 ৳", activity.payButton.getText().toString());
        assertEquals("1234567890", activity.inputField.getText().toString());
        assertTrue(activity.isProcessing);
        // Both sides are loaded asynchronously. Paying waits until each has become a bitmap.
        Net.await(() -> activity.nidFrontImage.getDrawable() instanceof BitmapDrawable
                && activity.nidBackImage.getDrawable() instanceof BitmapDrawable);

        GatewayServer.Payment payment = startPayment(activity);
        assertEquals(u.displayName(), payment.name);
        assertEquals(u.phone, payment.phone);
        assertEquals("300", payment.amount);
        // The payment is marked paid at the gateway before "done" is followed, so the app's check
        // of the payment finds it paid.
        GatewayServer.start().markPaid(payment.id, "bKash");
        follow(activity, "done");

        Net.await(() -> "Payment submitted. Your badge request is under review.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.containerLayout.getVisibility());
        // The newest purchase is the last one in the list.
        BackendServer.Purchase p = Net.backend().purchases.get(Net.backend().purchases.size() - 1);
        assertEquals(payment.id, p.trxId);
        assertEquals("bKash", p.method);
        assertEquals(u.phone, p.number);
        assertEquals(300, p.amount);
        // The start of MainActivity is only checked after 600 ms of looper time has passed since
        // the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the NID image, picks camera (0) or gallery (1) and answers the launcher it opened. */
    private static void pick(BuyBadgeActivity activity, View image, int source) {
        // Each source gets its own colour, so the pixel shown can be traced back to where it came
        // from.
        int color = source == 0 ? 0xff3366cc : 0xffcc6633;
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Taps the image, chooses the source, and answers the launcher that opened with this
        // bitmap.
        ImagePick.pick(activity, image, source, bitmap);
        // Robolectric's legacy graphics decode a content stream to a blank 100 x 100 bitmap: only
        // the camera's bitmap keeps its pixels.
        Bitmap shown = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // Camera: width 8 and the chosen colour at (4, 4). Gallery: width 100 and pixel 0.
        assertEquals(source == 0 ? 8 : 100, shown.getWidth());
        assertEquals(source == 0 ? color : 0, shown.getPixel(4, 4));
    }

    private static void submit(BuyBadgeActivity activity, String toast) {
        // Cleared first, so an earlier toast with the same text cannot end the wait early.
        ShadowToast.reset();
        activity.payButton.performClick();
        // The dialog is shown synchronously by the tap itself.
        assertTrue(activity.progressDialog.isShowing());
        Net.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // 600 ms of looper time lets the dialog's delayed close run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void uploadsTheNidThenOpensThePaymentView() throws Exception {
        BackendServer.User u = newUser(false);
        BuyBadgeActivity activity = open(u);
        // With no NID on file, the field is empty, the screen is not processing, and the payment
        // view's g is still null.
        assertEquals("", activity.inputField.getText().toString());
        assertFalse(activity.isProcessing);
        assertNull(activity.autoPay.g);

        // With no pictures and no number, the tap only toasts the fill-everything message.
        activity.payButton.performClick();
        assertEquals("সব তথ্য পূরণ করুন!", ShadowToast.getTextOfLatestToast());
        pick(activity, activity.nidFrontImage, 0);
        pick(activity, activity.nidBackImage, 1);
        // Each pick fills its draft asynchronously, so the test waits for both drafts.
        Net.await(() -> !activity.nidDraft.isEmpty() && !activity.purchaseDraft.isEmpty());
        ShadowToast.reset();
        activity.payButton.performClick();
        // Both pictures without a number are still refused with the same toast.
        assertEquals("সব তথ্য পূরণ করুন!", ShadowToast.getTextOfLatestToast());

        activity.inputField.setText("1234567890123");
        submit(activity, "NID submitted successfully.");
        assertEquals("1234567890123", u.nidNumber);
        // Each side is posted as the JPEG of its own picture.
        assertEquals(8, ImageIO.read(new ByteArrayInputStream(Net.backend().images.get(u.nidFront))).getWidth());
        assertEquals(100, ImageIO.read(new ByteArrayInputStream(Net.backend().images.get(u.nidBack))).getWidth());
        // The flag is set only after a successful NID upload; the refusal test checks it stays
        // false.
        assertTrue(new ChipNavHandler(activity, 0).preferences.getBoolean("payment_process", false));
        // The payment view opens with the user's name, phone and price, but the gateway's key only
        // comes with the NID info answer, so the view reports it is not set up yet.
        assertEquals("Payment Error: Payment gateway is not configured.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.containerLayout.getVisibility());
    }

    @Test
    public void refusedOrFailedUploadsToastAndCloseTheDialog() throws Exception {
        BackendServer.User u = newUser(false);
        BuyBadgeActivity activity = open(u);
        // Setting the drafts directly skips image picking. The five-digit number is then refused
        // by the length rule.
        activity.nidDraft = activity.purchaseDraft = "/9j/AA==";
        activity.inputField.setText("12345");
        submit(activity, "Enter a valid NID number (10, 13 or 17 digits).");
        assertFalse(new ChipNavHandler(activity, 0).preferences.getBoolean("payment_process", false));

        // All requests now go to a local address where nothing is expected to answer.
        System.setProperty("renredor.backend.url", "http://127.0.0.1:9");
        BuyBadgeActivity offline = open(u);
        // The user request made while opening already fails and toasts the network error.
        assertEquals("Network error. Please try again.", ShadowToast.getTextOfLatestToast());
        offline.nidDraft = offline.purchaseDraft = "/9j/AA==";
        offline.inputField.setText("1234567890");
        submit(offline, "Network error. Please try again.");
        // Nothing reached the backend, so the account still has no NID.
        assertNull(u.nidNumber);
        offline.backArrow.performClick();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void unpaidOrCancelledPaymentsBuyNothing() throws Exception {
        BackendServer.User u = newUser(true);
        BuyBadgeActivity activity = open(u);
        // The count is taken before paying, so it can be checked that no purchase was added.
        int purchases = Net.backend().purchases.size();
        startPayment(activity);
        ShadowToast.reset();
        // "done" without paying at the gateway toasts a request to choose a method. It records
        // nothing and does not start MainActivity.
        follow(activity, "done");
        Net.await(() -> "Select a payment method.".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(purchases, Net.backend().purchases.size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        startPayment(activity);
        // Cancel is answered synchronously: an error toast, and the form is shown again in place
        // of the payment view.
        follow(activity, "cancel");
        assertEquals("Payment Error: Payment cancelled.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.autoPay.getVisibility());
        assertEquals(View.VISIBLE, activity.containerLayout.getVisibility());
    }
}
