package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.renredor.renredor.auth.LoginActivity;

import purchase.BottomNavHandler;
import purchase.NavigationHelper;

/**
 * Button of the "session expired" dialog (kind 0): the stored session is wiped, both dialogs are
 * closed and the user goes back to login in a fresh task.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final BottomNavHandler menuHelper;
    public final NavigationHelper helper;
    public final Activity activity;
    public final int kind;

    public DialogButtonListener(BottomNavHandler menuHelper, NavigationHelper helper, Activity activity, int kind) {
        this.menuHelper = menuHelper;
        this.helper = helper;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // clear removes every key in this preferences file, not only the session keys.
        SharedPreferences.Editor editor = (SharedPreferences.Editor) menuHelper.progressDialog.editor;
        editor.clear();
        // In-memory values are cleared at once; the write to disk finishes later.
        editor.apply();
        menuHelper.dismiss();
        helper.dismiss();
        Intent intent = new Intent(activity, LoginActivity.class);
        // Clearing the task means Back cannot return to the signed-out screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
