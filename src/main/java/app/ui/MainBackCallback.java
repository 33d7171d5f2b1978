package app.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.renredor.renredor.MainActivity;

/**
 * Back press on the main screen: an open drawer is closed first; otherwise an exit dialog asks
 * before the activity finishes (ImagePickerDialogListener kind 0 finishes, DismissDialogListener
 * kind 0 only dismisses).
 */
public final class MainBackCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public MainBackCallback(MainActivity activity) {
        // true enables the callback at once, so it receives back presses as soon as it is
        // registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity mainActivity = activity;
        // The drawer is anchored at START; an open drawer uses up the back press.
        if (mainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            mainActivity.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        // A new dialog is built on each press. Only Yes finishes the activity.
        new AlertDialog.Builder(mainActivity)
                .setTitle("Exit")
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new ImagePickerDialogListener(mainActivity, 0))
                .setNegativeButton("No", new DismissDialogListener(0))
                .create()
                .show();
    }
}
