/*
 * Focus listener whose action code picks both the type the target is cast to and the response. A
 * target that does not match its action fails with a ClassCastException.
 */
package purchase;

import android.app.Dialog;
import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    public final int action;
    public final Object target;

    public FocusChangeHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (action) {
            case 0:
                ChipNavHandler chipNav = (ChipNavHandler) target;
                if (hasFocus) {
                    Dialog dialog = (Dialog) chipNav.g;
                    if (dialog.getWindow() != null) {
                        // 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, applied to
                        // the window of chipNav.g while the view holds focus.
                        dialog.getWindow().setSoftInputMode(16);
                    }
                } else {
                    chipNav.getClass();
                }
                return;
            case 1:
                // The focus flag is not used here; t is called with u's result on every focus
                // change.
                p2.c_2 navHelper = (p2.c_2) target;
                navHelper.t(navHelper.u());
                return;
            default:
                // The new focus flag is stored in l before q runs. On losing focus, t(false) is
                // also called and m is cleared.
                p2.i delegate = (p2.i) target;
                delegate.l = hasFocus;
                delegate.q();
                if (!hasFocus) {
                    delegate.t(false);
                    delegate.m = false;
                }
                return;
        }
    }
}
