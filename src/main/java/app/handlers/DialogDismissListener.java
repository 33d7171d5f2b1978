/*
 * Dismisses the AlertDialog stored as the clicked view's tag, and does nothing when no tag is set
 * or the dialog is already hidden.
 */
package app.handlers;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) view.getTag();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
