/*
 * Holds one snackbar's duration and paused flag. The callback is held only through a
 * WeakReference, so this record does not keep it alive.
 */
package app.snackbar;

import java.lang.ref.WeakReference;

public final class SnackbarRecord {
    public final WeakReference<SnackbarCallback> callback;

    public int duration;

    public boolean paused;

    public SnackbarRecord(final int duration, final SnackbarCallback callback) {
        this.callback = new WeakReference<SnackbarCallback>(callback);
        this.duration = duration;
    }
}
