package player;

import android.view.View;
import android.widget.PopupWindow;

import popup.PopupState;

/**
 * The video popup's buttons (action 0: the close button, 1: the action button). Both close the
 * popup; its dismiss listener then removes the dimming overlay.
 */
public final class PopupButtonListener implements View.OnClickListener {
    public final PopupState popupState;
    public final int action;

    public PopupButtonListener(PopupState popupState, int action) {
        this.popupState = popupState;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The window may be null, so it is checked before use.
        PopupWindow window = (PopupWindow) popupState.popupWindow;
        switch (action) {
            // Both actions share one branch, and any other action value also closes the popup.
            case 0:
            default:
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                break;
        }
    }
}
