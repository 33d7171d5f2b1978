package model;

/**
 * One payment gateway (method), filled by PaymentGatewayListener.
 */
public final class PaymentItem {
    /**
     * id starts at 0 and the strings start null until filled.
     */
    public int id;
    public String name, number, method, logo;

    public PaymentItem() {
    }
}
