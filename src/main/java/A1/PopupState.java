package A1;

/**
 * The state a factory shares with what it makes (not the SupportFragment popup state, which is
 * popup.PopupState).
 */
public class PopupState {
}
