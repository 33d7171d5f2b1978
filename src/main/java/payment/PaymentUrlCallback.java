package payment;

import android.util.Log;

import org.json.JSONObject;

import http.ErrorListener;
import http.RequestException;
import http.ResponseListener;

public final class PaymentUrlCallback implements ResponseListener, ErrorListener {
    public final PaymentErrorReporter service;

    @Override
    public void onError(RequestException error) {
        String msg = "Error: " + error.getMessage();
        service.reportError(msg);
    }

    @Override
    public void onResponse(JSONObject response) {
        PaymentErrorReporter service = this.service;
        try {
            // A missing key throws into the catch. An empty value is only logged, so no page loads
            // and the listener is never told.
            String url = response.getString("payment_url");
            Log.d("BDPayService", "Received Payment URL: " + url);
            if (url != null && !url.isEmpty()) {
                service.plugin.webView.loadUrl(url);
            } else {
                Log.e("BDPayService", "Payment URL is empty.");
            }
        } catch (Exception e) {
            service.reportError("Error parsing payment URL: " + e.getMessage());
        }
    }

    public PaymentUrlCallback(PaymentErrorReporter paymentErrorReporter) {
        this.service = paymentErrorReporter;
    }
}
