package app.payment;

import android.content.Context;

/**
 * Credentials for the payment gateway, built from the "gateway_api" value of the NID info answer;
 * PaymentRequest sends apiKey as its "API-KEY" header.
 */
public final class GatewayApiClient {
    public final String apiKey;

    /**
     * gatewayApi is kept as given, with no check, so a null or empty value stays in apiKey.
     */
    public GatewayApiClient(Context context, String gatewayApi) {
        this.apiKey = gatewayApi;
    }
}
