package popup;

/**
 * State of the tutorial video popup of the support screen: the activity it shows in, the dimming
 * overlay added behind it and the PopupWindow itself (set when the popup opens).
 */
public final class PopupState {
    /**
     * kind picks the use of this state; the constructor sets no other field.
     */
    public final int kind;
    /**
     * All three start null; popupWindow stays null until the popup opens.
     */
    public Object activity, overlayView, popupWindow;

    public PopupState(int kind) {
        this.kind = kind;
    }
}
