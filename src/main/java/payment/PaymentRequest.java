/*
 * A Volley POST request to the payment gateway, carrying a JSON body and the gateway client's API
 * key as a header. The constructor chosen picks the endpoint and callback type: PaymentUrlCallback
 * for creating a payment, VerifyCallback for verifying one. The choice is recorded in variant.
 */
package payment;

import app.payment.GatewayApiClient;

import java.util.HashMap;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

public final class PaymentRequest extends JsonObjectRequest {
    public final int variant;
    public final GatewayApiClient config;

    @Override
    public final HashMap getHeaders() {
        // Both variants send identical headers: API-KEY taken from the client config, and a JSON
        // content type.
        switch (this.variant) {
            case 0:

                HashMap params = new HashMap<>();
                params.put("API-KEY", this.config.apiKey);
                params.put("Content-Type", "application/json");
                return params;

            default:
                HashMap params2 = new HashMap<>();
                params2.put("API-KEY", this.config.apiKey);
                params2.put("Content-Type", "application/json");
                return params2;
        }
    }

    public PaymentRequest(GatewayApiClient apiCredentials, JSONObject body, PaymentUrlCallback listener, PaymentUrlCallback errorListener) {
        // Method 1 is Volley's POST. The same callback type receives both success and error
        // events.
        super(1, "https://secure-pay.paygate.example/api/payment/create", body, listener, errorListener);
        this.variant = 0;
        this.config = apiCredentials;
    }

    public PaymentRequest(GatewayApiClient apiCredentials, JSONObject body, VerifyCallback listener, VerifyCallback errorListener) {
        super(1, "https://secure-pay.paygate.example/api/payment/verify", body, listener, errorListener);
        this.variant = 1;
        this.config = apiCredentials;
    }
}
