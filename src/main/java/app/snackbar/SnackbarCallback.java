package app.snackbar;

/**
 * How the snackbar manager shows and dismisses a bar (Material SnackbarManager.Callback).
 */
public interface SnackbarCallback {
    void show();

    /**
     * event tells why the bar goes; 1 is the action click.
     */
    void dismiss(int event);
}
