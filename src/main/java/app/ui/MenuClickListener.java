/*
 * Click handler for MainActivity menu entries, chosen by item: 0 opens History, 1 opens
 * PasswordActivity and 2 logs out; any other value does nothing. Logout shows the loading dialog
 * and sends a GET to safeLogoutText. Its success and failure are handled by MainCallbacks kinds 2
 * and 3.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.screens.History;
import com.renredor.renredor.screens.PasswordActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int item;

    public MenuClickListener(MainActivity activity, int i) {
        this.item = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int counter = MainActivity.retryCount;
        MainActivity mainActivity = activity;
        int position = item;

        if (position == 0) {
                mainActivity.startActivity(new Intent(mainActivity, History.class));
            } else if (position == 1) {
                mainActivity.startActivity(new Intent(mainActivity, PasswordActivity.class));
            } else if (position == 2) {
                //show the loading dialog
                mainActivity.navigationHelper.show();

                //request code
                AuthorizedRequest jsonObjectRequest = new AuthorizedRequest(mainActivity, mainActivity.safeLogoutText, new MainCallbacks(mainActivity, 2), new MainCallbacks(mainActivity, 3), 0);
                // With caching off, every logout reaches the server instead of replaying a stored
                // response.
                jsonObjectRequest.setShouldCache(false);

                // Add request to the queue
                RequestQueue requestQueue = Volley.newRequestQueue(mainActivity);
                requestQueue.add(jsonObjectRequest);
                // Clears the queue's cache after the request is added.
                requestQueue.getCache().clear();
        }
    }
}
