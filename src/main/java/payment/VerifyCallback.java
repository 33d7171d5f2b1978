/*
 * Handles the verify-payment response by passing the full JSON and its status string to the
 * plugin's listener. Network and parse failures are reported through PaymentErrorReporter.
 */
package payment;

import app.network.FragmentHolder;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VerifyCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final PaymentErrorReporter service;

    @Override
    public void onErrorResponse(VolleyError error) {
        String msg = "Error verifying payment: " + error.getMessage();
        service.reportError(msg);
    }

    @Override
    public void onResponse(JSONObject response) {
        PaymentErrorReporter service = this.service;
        try {
            // A missing status field throws and is reported instead of delivered. With no
            // listener, a valid response is ignored without notice. The listener must be a
            // FragmentHolder for the cast.
            String message = response.getString("status");
            PaymentListener listener = service.plugin.paymentListener;
            if (listener != null) {
                ((FragmentHolder) listener).showAddMoneyResponse(response, message);
            }
        } catch (Exception e) {
            service.reportError("Error parsing verification response: " + e.getMessage());
        }
    }

    public VerifyCallback(PaymentErrorReporter paymentErrorReporter) {
        this.service = paymentErrorReporter;
    }
}
