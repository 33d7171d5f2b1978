/*
 * Click handler for the BuyBadgeDialog buttons. Action 0 only dismisses the dialog. Any other
 * action first starts targetActivity when one is set, then dismisses.
 */
package purchase;

import android.content.Intent;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {

    public final int action;
    public final BuyBadgeDialog dialog;

    public DialogButtonListener(BuyBadgeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
            BuyBadgeDialog buyBadgeDialog = this.dialog;
            if (buyBadgeDialog.targetActivity != null) {
                Intent intent = new Intent(buyBadgeDialog.getContext(), buyBadgeDialog.targetActivity);
                buyBadgeDialog.getContext().startActivity(intent);
            }
            // Dismissal happens whether or not an activity was started.
            buyBadgeDialog.dismiss();
        }
    }
}
