package app.handlers;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // A missing tag or a dialog already closed is ignored.
        g.h dialog = (g.h) view.getTag();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
