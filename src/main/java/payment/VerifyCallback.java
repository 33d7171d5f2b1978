package payment;

import app.network.FragmentHolder;

import org.json.JSONObject;

import http.ErrorListener;
import http.RequestException;
import http.ResponseListener;

public final class VerifyCallback implements ResponseListener, ErrorListener {
    public final PaymentErrorReporter service;

    @Override
    public void onError(RequestException error) {
        String msg = "Error verifying payment: " + error.getMessage();
        service.reportError(msg);
    }

    @Override
    public void onResponse(JSONObject response) {
        PaymentErrorReporter service = this.service;
        try {
            // A missing "status" key throws here, and the catch below reports it as a parse error
            // instead of reaching the listener.
            String message = response.getString("status");
            PaymentListener listener = service.plugin.paymentListener;
            // The cast assumes the listener is a FragmentHolder. Any other type throws, and the
            // catch reports it too.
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
