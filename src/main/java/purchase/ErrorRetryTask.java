package purchase;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Retry step of an error dialog (kind 5): posted after the dialog was closed and the loader shown;
 * it dismisses the loader and restarts the activity so its requests run again.
 */
public final class ErrorRetryTask implements Runnable {
    public final BottomNavHandler dialog;
    public final AppCompatActivity activity;
    public final NavigationHelper loader;
    public final int kind;

    public ErrorRetryTask(BottomNavHandler dialog, AppCompatActivity activity, NavigationHelper loader, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind, not only 5, takes this path.
        switch (kind) {
            case 5:
            default:
                // The loader is closed before recreate so it is not left attached to the window
                // being torn down.
                loader.dismiss();
                activity.recreate();
                break;
        }
    }
}
