/*
 * Groups MainActivity's callbacks in one class, where kind decides how the Volley success and
 * error methods react. Kinds 0 and 1 handle the reply to the token upload that onComplete sends.
 * Kinds 2 and 3 handle the logout request sent from MenuClickListener. Any other kind that reaches
 * the error path also stops the swipe-refresh spinner. Navigation, refresh, insets and token
 * completion behave the same for every kind, and most dialog closing is posted through
 * DialogDismissTask after 500 or 600 ms.
 */
package app.ui;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Toast;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.R;
import com.renredor.renredor.fragments.DashboardFragment;
import com.renredor.renredor.fragments.ProfileFragment;
import com.renredor.renredor.fragments.SupportFragment;
import com.renredor.renredor.fragments.WithdrawFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SystemBars;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

public final class MainCallbacks implements Response.Listener<JSONObject>, Response.ErrorListener, OnCompleteListener<String>, OnApplyWindowInsetsListener, ChipNavigationBar.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;
    public final int kind;

    public MainCallbacks(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;

    }

    /**
     * Maps a bottom-bar item id to a new fragment instance each time it is selected; an id not
     * listed leaves the current fragment unchanged.
     */
    @Override
    public void onItemSelected(int item) {
        int counter = MainActivity.retryCount;
        // Handle item selection
        MainActivity mainActivity = activity;
        if (item == R.id.home) {
            mainActivity.replaceFragment(new DashboardFragment(), false);
        } else if (item == R.id.nav_support) {
            mainActivity.replaceFragment(new SupportFragment(), false);
        } else if (item == R.id.nav_withdraw) {
            mainActivity.replaceFragment(new WithdrawFragment(), false);
        } else if (item == R.id.nav_profile) {
            mainActivity.replaceFragment(new ProfileFragment(), false);
        }
    }

    /**
     * Swipe-to-refresh (kind 8): fetches the user data again; its success and error callbacks
     * stop the spinner.
     */
    @Override
    public void onRefresh() {
        activity.fetchUserData();
    }

    /**
     * Handles the completed token task. A failed task stops here with nothing sent and no message
     * shown. On success the token is sent as a PUT body under the key fcm_token to tokenText, and
     * the reply is handled by kinds 0 and 1.
     */
    @Override
    public void onComplete(Task<String> task) {
        int counter = MainActivity.retryCount;
        MainActivity mainActivity = activity;
        if (!task.isSuccessful()) {
            return;
        }

        // The result is read only after isSuccessful() reports success, so the cast applies to a completed
        // task.
        String token = (String) task.getResult();

        Log.e("@@@", token);

        // JSON payload
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("fcm_token", token);

        } catch (JSONException e) {
            // put declares the checked JSONException, so it is rethrown unchecked; if it were
            // thrown, the callback would crash instead of sending the request.
            throw new RuntimeException(e);
        }
        //request code
        AuthorizedRequest jsonObjectRequest = new AuthorizedRequest(mainActivity, mainActivity.tokenText, jsonBody, new MainCallbacks(mainActivity, 0), new MainCallbacks(mainActivity, 1));

        // Add request to the queue
        mainActivity.requestQueue.add(jsonObjectRequest);
    }

    /**
     * Pads the view by the system bar insets so content stays clear of the status and navigation
     * bars, then makes the status bar transparent. The insets are returned unconsumed so child
     * views still receive them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int counter = MainActivity.retryCount;
        MainActivity mainActivity = activity;

        androidx.core.graphics.Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

//        Set Transparent Status bar
        Window window = mainActivity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);

        // getInsetsController exists from API 30. Older versions fall back to system UI flags,
        // where LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout extend under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = window.getInsetsController();
            SystemBars.apply(insetsController);
        } else {
            View fallbackWindow = window.getDecorView();
            fallbackWindow.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }

        return insets;
    }

    /**
     * Kind 1 (token upload) shows a toast and closes the dialog after 500 ms. Kind 3 (logout)
     * closes it at once and only logs the error. Any other kind shows a toast, stops the refresh
     * spinner and closes the dialog after 500 ms.
     */
    @Override // Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        MainActivity mainActivity = activity;
        switch (kind) {
            case 1:
                int counter = MainActivity.retryCount;
                Toast.makeText(mainActivity, "Network error", Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Network error: " + error.getMessage());

                // new Handler() uses the calling thread's looper; Volley delivers callbacks on the
                // main thread, so the dismissal also runs there.
                new Handler().postDelayed(new DialogDismissTask(mainActivity, 1), 500);
                break;
            case 3:
                mainActivity.navigationHelper.dismiss();
                Log.e("error", String.valueOf(error));
                break;
            default:
                int c = MainActivity.retryCount;
                Toast.makeText(mainActivity, "Network error", Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Network error: " + error.getMessage());
                mainActivity.swipeRefreshLayout.setRefreshing(false);

                new Handler().postDelayed(new DialogDismissTask(mainActivity, 3), 500);
                break;
        }
    }

    /**
     * Kind 0 schedules the dialog dismissal before parsing, so the dialog closes even when the
     * reply has no status field. Any other kind treats the reply as the logout result.
     */
    @Override // Response.Listener
    public void onResponse(JSONObject response) {
        MainActivity mainActivity = activity;
        switch (kind) {
            case 0:
                int counter = MainActivity.retryCount;
                try {
                    new Handler().postDelayed(new DialogDismissTask(mainActivity, 0), 500);
                    // getBoolean throws JSONException when status is missing or is not a boolean;
                    // the catch below only logs it.
                    boolean status = response.getBoolean("status");
                    if (status) {
                        String message = response.getString("message");

                        Log.e("@@@", "Token: " + message);
                    }
                } catch (JSONException e) {
                    Log.e("@@@", "Response JSON Error: " + e.getMessage());
                }
                break;
            default:
                int c = MainActivity.retryCount;
                try {
                    boolean success = response.getBoolean("status");

                    if (success) {
                        // clear() followed by apply() removes every entry from these preferences.
                        // apply writes in the background and does not block this callback.
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) mainActivity.chipHelper.editor;
                        editor.clear();
                        editor.apply();

                        // Scheduled only on success; on failure the loading dialog is dismissed below.
                        new Handler().postDelayed(new DialogDismissTask(mainActivity, 2), 600);
                    } else {
                        // On failure the preferences are left untouched and no navigation happens,
                        // so the user stays signed in on this screen.
                        mainActivity.navigationHelper.dismiss();
                        Toast.makeText(mainActivity, "Logout Failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // If status is missing, neither branch runs, so the loading dialog shown for
                    // logout stays open.
                    e.printStackTrace();
                }
                break;
        }
    }
}
