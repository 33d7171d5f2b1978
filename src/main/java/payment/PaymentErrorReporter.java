/*
 * Routes payment error text to the listener held by the plugin object. Mode 0 also writes it to
 * the error log first; any other mode only forwards it.
 */
package payment;

import app.network.FragmentHolder;

import android.util.Log;

import com.codecollection.bdautopay.bdautopay;

public final class PaymentErrorReporter {
    public final int mode;
    public final bdautopay plugin;

    public final void reportError(String message) {
        switch (this.mode) {
            case 0:

                Log.e("BDPayService", "Payment Error: " + message);
                PaymentListener listener = this.plugin.paymentListener;
                // The listener is cast to FragmentHolder, so it must be one. With no listener the
                // message is dropped, though mode 0 has already logged it.
                if (listener != null) {
                    ((FragmentHolder) listener).showPaymentError(message);
                    return;
                }

                return;
            default:
                PaymentListener listener2 = this.plugin.paymentListener;
                if (listener2 != null) {
                    ((FragmentHolder) listener2).showPaymentError(message);
                    return;
                }
                return;
        }
    }

    public PaymentErrorReporter(bdautopay bdautopay, int mode) {
        this.mode = mode;
        this.plugin = bdautopay;
    }
}
