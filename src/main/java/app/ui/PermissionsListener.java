/*
 * Dexter listener for the splash permission request; it moves the splash flow forward whatever the
 * user decides.
 */
package app.ui;

import android.os.Handler;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionsListener implements MultiplePermissionsListener {

    public final SplashConfigCallback callback;

    public PermissionsListener(SplashConfigCallback callback2) {
        this.callback = callback2;
    }

    @Override

    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken token) {
        // Goes straight on to the system prompt without showing any rationale first.
        token.continuePermissionRequest();
    }

    /**
     * The report is not read, so granted and denied permissions lead to the same next step:
     * tasks.TaskRunnable with kind 12, run after one second.
     */
    @Override // com.karumi.dexter.listener.multi.MultiplePermissionsListener
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

        //delay for next goal
        new Handler().postDelayed(new tasks.TaskRunnable(12, callback), 1000);
    }

}
