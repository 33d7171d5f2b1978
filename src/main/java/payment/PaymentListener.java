package payment;

import org.json.JSONObject;

/**
 * Receives the outcome of a payment run by the bdautopay view: an error message, or the verified
 * payment answer with its status.
 */
public interface PaymentListener {
    void showPaymentError(String errorMessage);

    /**
     * The response arrives as the whole JSON object, not split into fields.
     */
    void showAddMoneyResponse(JSONObject response, String trxID);
}
