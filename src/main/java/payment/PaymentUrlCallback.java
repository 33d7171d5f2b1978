/*
 * Handles the create-payment response. On success it loads the returned payment URL into the
 * plugin's web view. On a network or parse failure it passes an error text to
 * PaymentErrorReporter.
 */
package payment;

import android.util.Log;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PaymentUrlCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final PaymentErrorReporter service;

    @Override
    public void onErrorResponse(VolleyError error) {
        String msg = "Error: " + error.getMessage();
        service.reportError(msg);
    }

    @Override
    public void onResponse(JSONObject response) {
        PaymentErrorReporter service = this.service;
        try {
            // getString throws when payment_url is missing, and the catch below reports that. An
            // empty string is only logged and never reaches the listener.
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
