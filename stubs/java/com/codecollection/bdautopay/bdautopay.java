/*
 * Stand-in for the bdautopay payment view (com.codecollection.bdautopay), a billing-service
 * library that is not served. It is a plain view that lets the project's code run: a FrameLayout
 * holding the WebView that shows the gateway's payment page, with only the members the app calls.
 * It drives the project's own copy of the library's payment code (package payment):
 * a(name, phone, amount) posts the create request (PaymentRequest -> PaymentUrlCallback, which
 * loads "payment_url" in webView); when the page returns to SUCCESS_URL?transaction_id=... the
 * verify request follows (PaymentRequest -> VerifyCallback -> paymentListener.showAddMoneyResponse);
 * errors go through PaymentErrorReporter to paymentListener.showPaymentError.
 * Create body: cus_name, cus_email (the phone), amount, success_url, cancel_url.
 * Verify body: transaction_id. Both send the gateway key (g.apiKey) as "API-KEY".
 */
package com.codecollection.bdautopay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import app.payment.GatewayApiClient;
import payment.PaymentErrorReporter;
import payment.PaymentListener;
import payment.PaymentRequest;
import payment.PaymentUrlCallback;
import payment.VerifyCallback;

public class bdautopay extends FrameLayout {
    /** Where the gateway sends the page back once the payment is made or cancelled. */
    public static final String SUCCESS_URL = "bdautopay://payment/success";
    public static final String CANCEL_URL = "bdautopay://payment/cancel";

    public final WebView webView;
    public GatewayApiClient g;
    public PaymentListener paymentListener;

    public bdautopay(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public bdautopay(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new ReturnClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPaymentListener(PaymentListener listener) {
        this.paymentListener = listener;
    }

    /** Starts a payment of amount for the customer name and phone. */
    public void a(String name, String phone, String amount) {
        PaymentErrorReporter reporter = new PaymentErrorReporter(this, 0);
        if (g == null) {
            reporter.reportError("Payment gateway is not configured.");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("cus_name", name);
            body.put("cus_email", phone);
            body.put("amount", amount);
            body.put("success_url", SUCCESS_URL);
            body.put("cancel_url", CANCEL_URL);
        } catch (JSONException e) {
            reporter.reportError("Error building payment request: " + e.getMessage());
            return;
        }
        PaymentUrlCallback callback = new PaymentUrlCallback(reporter);
        Volley.newRequestQueue(getContext()).add(new PaymentRequest(g, body, callback, callback));
    }

    /** Sends the verify request for the transaction the gateway returned. */
    public void verify(String transactionId) {
        PaymentErrorReporter reporter = new PaymentErrorReporter(this, 0);
        JSONObject body = new JSONObject();
        try {
            body.put("transaction_id", transactionId);
        } catch (JSONException e) {
            reporter.reportError("Error building verify request: " + e.getMessage());
            return;
        }
        VerifyCallback callback = new VerifyCallback(reporter);
        Volley.newRequestQueue(getContext()).add(new PaymentRequest(g, body, callback, callback));
    }

    /** Keeps the gateway's pages in the view and catches its return to the app. */
    public final class ReturnClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(SUCCESS_URL)) {
                String transactionId = Uri.parse(url).getQueryParameter("transaction_id");
                if (transactionId == null || transactionId.isEmpty()) {
                    new PaymentErrorReporter(bdautopay.this, 0).reportError("Payment returned without a transaction id.");
                } else {
                    verify(transactionId);
                }
                return true;
            }
            if (url.startsWith(CANCEL_URL)) {
                new PaymentErrorReporter(bdautopay.this, 0).reportError("Payment cancelled.");
                return true;
            }
            return false;
        }
    }
}
