package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.screens.NotificationActivity;

import app.dialogs.ChipNavHandler;

/**
 * Header click handler. Kind 0 toggles the start drawer, 1 shows the chip navigation dialog, and
 * any other kind opens notifications.
 */
public final class DrawerClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public DrawerClickListener(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = activity;

        switch (kind) {
            case 0:
                // toggle the start drawer
                View startDrawer = mainActivity.drawerLayout.d(GravityCompat.START);
                // A missing drawer view counts as closed, so the else branch then reaches the
                // throw with a clear message.
                if (startDrawer != null ? DrawerLayout.l(startDrawer) : false) {
                    View drawerView = mainActivity.drawerLayout.d(GravityCompat.START);
                    if (drawerView == null) {
                        throw new IllegalArgumentException("No drawer view found with gravity "
                                + DrawerLayout.i(GravityCompat.START));
                    }
                    // The second argument requests an animated close.
                    mainActivity.drawerLayout.b(drawerView, true);
                } else {
                    View drawerView = mainActivity.drawerLayout.d(GravityCompat.START);
                    if (drawerView == null) {
                        throw new IllegalArgumentException("No drawer view found with gravity "
                                + DrawerLayout.i(GravityCompat.START));
                    }
                    mainActivity.drawerLayout.n(drawerView);
                }
                break;
            case 1:
                int counter = MainActivity.retryCount;
                ChipNavHandler chipNavHandler = new ChipNavHandler(mainActivity, 1);
                chipNavHandler.show();
                break;
            default:
                int c = MainActivity.retryCount;
                mainActivity.startActivity(new Intent(mainActivity, NotificationActivity.class));
                break;
        }
    }
}
