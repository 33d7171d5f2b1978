/*
 * Runnable that BadgePurchaseCallback posts with a delay to act on a BadgePurchase after a network
 * reply. Action 2 starts MainActivity from the dialog's context. Every other value, including 0, 1
 * and any unknown code, dismisses the dialog's helper.
 */
package purchase;

import android.content.Intent;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.extras.BadgePurchase;

public final class DelayedDialogAction implements Runnable {

    public final int action;
    public final BadgePurchase purchase;

    public DelayedDialogAction(BadgePurchase purchase, int action) {
        this.action = action;
        this.purchase = purchase;
    }

    @Override
    public final void run() {
        BadgePurchase purchase = this.purchase;
        switch (action) {
            case 0:
                purchase.helper.dismiss();
                return;
            case 1:
                purchase.helper.dismiss();
                return;
            case 2:
                int i2 = BadgePurchase.NO_FLAGS;
                // The Intent carries no flags or extras and is started from the dialog's context.
                Intent intent = new Intent(purchase.getContext(), MainActivity.class);
                purchase.getContext().startActivity(intent);
                return;
            default:
                purchase.helper.dismiss();
                return;
        }
    }
}
