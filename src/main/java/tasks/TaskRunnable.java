package tasks;

import android.content.Intent;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.SplashActivity;
import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.screens.ProfileEditActivity;

import app.ui.SplashConfigCallback;

/**
 * Posted tasks, picked by kind: 12 is the splash's next step (target SplashConfigCallback), 14
 * the periodic user data refresh of the main screen (target MainActivity), which posts itself again.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 12 is special; every other kind is the main screen refresh and needs a
        // MainActivity target.
        switch (kind) {
            case 12:
                // No stored token goes to login, an incomplete profile to the profile editor,
                // anything else to the main screen; the splash is then finished.
                SplashActivity splashActivity = ((SplashConfigCallback) target).activity;
                Class next;
                // A missing token reads as the empty string, so it also goes to login.
                if (splashActivity.chipNavHelper.getToken().isEmpty()) {
                    next = LoginActivity.class;
                } else if (!splashActivity.chipNavHelper.isProfileComplete()) {
                    next = ProfileEditActivity.class;
                } else {
                    next = MainActivity.class;
                }
                splashActivity.startActivity(new Intent(splashActivity, next));
                // Finishing keeps the splash out of the back stack.
                splashActivity.finish();
                break;
            default:
                ((MainActivity) target).fetchUserData();
                // The refresh repeats every five minutes until onStop removes it.
                ((MainActivity) target).refreshHandler.postDelayed(this, 5 * 60 * 1000);
                break;
        }
    }
}
