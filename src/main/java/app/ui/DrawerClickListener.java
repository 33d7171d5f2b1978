package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.screens.NotificationActivity;

import purchase.ChipNavHandler;

/**
 * Header click handler. Kind 0 toggles the start drawer, 1 shows the help chat dialog, and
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
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                // A missing drawer view counts as closed, so the else branch then reaches the
                // throw ("No drawer view found with gravity ...") inside openDrawer.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    // The second argument requests an animated close.
                    drawerLayout.closeDrawer(GravityCompat.START, true);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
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
