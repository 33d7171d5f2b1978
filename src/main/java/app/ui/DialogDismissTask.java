/*
 * Delayed task posted from network callbacks to close MainActivity's loading dialog. Action 2 also
 * ends the session screen: it starts LoginActivity in a fresh task, finishes MainActivity and then
 * dismisses the dialog. Every other action only dismisses the dialog.
 */
package app.ui;

import android.content.Intent;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.auth.LoginActivity;

public final class DialogDismissTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    public DialogDismissTask(MainActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = activity;
        switch (action) {
            case 0:
                mainActivity.navigationHelper.dismiss();
                break;
            case 1:
                mainActivity.navigationHelper.dismiss();
                break;
            case 2:
                int counter = MainActivity.retryCount;
                Intent intent = new Intent(mainActivity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK clears the whole back stack, so pressing Back on the
                // login screen cannot return to MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainActivity.startActivity(intent);
                mainActivity.finish();

                // finish() only schedules destruction, so the dialog can still be dismissed after
                // it.
                mainActivity.navigationHelper.dismiss();
                break;
            default:
                mainActivity.navigationHelper.dismiss();
                break;
        }
    }
}
