/*
 * Runs the follow-ups that ProfileEditCallbacks posts with a 500 ms delay. Kind 2 opens
 * MainActivity and finishes the edit screen; every other kind dismisses progressDialog.
 */
package app.listeners;

import android.content.Intent;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.screens.ProfileEditActivity;

public final class ProfileEditDelayedTask implements Runnable {
    public final ProfileEditActivity activity;
    public final int kind;

    public ProfileEditDelayedTask(ProfileEditActivity profileEditActivity, int i) {
        this.kind = i;
        this.activity = profileEditActivity;
    }

    @Override
    public final void run() {
        ProfileEditActivity profileEditActivity = this.activity;
        // Kinds 0, 1 and 3 and the default branch all dismiss the dialog; their numbers only tell
        // the posting sites apart.
        switch (this.kind) {
            case 0:
                profileEditActivity.progressDialog.dismiss();
                return;
            case 1:
                profileEditActivity.progressDialog.dismiss();
                return;
            // This branch does not dismiss the dialog itself; the success path posts a kind 1 task
            // for that separately.
            case 2:
                profileEditActivity.getClass();
                profileEditActivity.startActivity(new Intent(profileEditActivity, MainActivity.class));
                profileEditActivity.finish();
                return;
            case 3:
                profileEditActivity.progressDialog.dismiss();
                return;
            default:
                profileEditActivity.progressDialog.dismiss();
                return;
        }
    }
}
