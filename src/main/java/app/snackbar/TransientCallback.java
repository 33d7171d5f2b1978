package app.snackbar;

/**
 * A listener for a bar's shown and dismissed events (Material BaseTransientBottomBar.BaseCallback).
 */
public abstract class TransientCallback {
    /**
     * Abstract with an empty constructor, so it is used only through subclasses.
     */
    public TransientCallback() {
    }
}
