package player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import popup.PopupState;

/**
 * When the video popup closes, removes the dimming overlay from the content view it was added to.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupState popupState;
    public final ViewGroup content;

    public PopupDismissListener(PopupState popupState, ViewGroup content) {
        this.popupState = popupState;
        this.content = content;
    }

    @Override
    public void onDismiss() {
        content.removeView((View) popupState.overlayView);
        // Cleared after removal, so the state no longer holds the detached overlay view.
        popupState.overlayView = null;
    }
}
