/*
 * Dialog button listener that only dismisses the dialog that was clicked, whatever its kind.
 */
package app.ui;

import android.content.DialogInterface;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.screens.ProfileEditActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogListener(int i) {
        kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 and every other kind behave the same, and neither reads which button was pressed.
        switch (kind) {
            case 0:
                int counter = MainActivity.retryCount;
                //do nothing: just dismiss it
                dialog.dismiss();
                break;
            default:
                int c = ProfileEditActivity.NATIVE_FLAG;
                //just dismiss it
                dialog.dismiss();
                break;
        }
    }
}
