/*
 * Serves PaymentActivity as its insets listener and as the Volley listener for the gateway list.
 * Insets become padding, and the window draws behind a transparent status bar. A network failure
 * toasts and logs the error and posts DelayedHideTask 27 after 500 ms. A successful response
 * replaces activity.gatewayList with PaymentItem objects built from the data array and refreshes
 * activity.adapter.
 */
package app.listeners;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Toast;

import model.PaymentItem;
import app.tasks.DelayedHideTask;
import app.util.SystemBars;
import com.renredor.renredor.screens.PaymentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentGatewayListener implements OnApplyWindowInsetsListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final PaymentActivity activity;

    public PaymentGatewayListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int nativeFlag = PaymentActivity.NATIVE_FLAG;
        Activity activity = this.activity;
        // system bar insets
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        int left = systemBars.left;
        int right = systemBars.right;
        int bottom = systemBars.bottom;
        view.setPadding(left, systemBars.top, right, bottom);
        Window window = activity.getWindow();
        window.setStatusBarColor(0);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            SystemBars.apply(insetsController);
        } else {
            // draw behind the status bar with a stable layout
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        return insets;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int nativeFlag = PaymentActivity.NATIVE_FLAG;
        PaymentActivity activity = this.activity;
        Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        Log.e("@@@", "Network error: " + error.getMessage());
        new Handler().postDelayed(new DelayedHideTask(27, activity), 500L);
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        int nativeFlag = PaymentActivity.NATIVE_FLAG;
        PaymentActivity activity = this.activity;
        try {
            if (jSONObject.has("data")) {
                // The list is cleared before parsing, so a refetch replaces earlier entries rather
                // than appending to them.
                activity.gatewayList.clear();
                JSONArray jsonArray = jSONObject.getJSONArray("data");
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject item = jsonArray.getJSONObject(index);
                    PaymentItem gateway = new PaymentItem();
                    // Each item must carry id, name, number, method and logo. A missing field
                    // throws JSONException, which ends the loop with only the earlier items added
                    // and skips notifyDataSetChanged.
                    gateway.id = item.getInt("id");
                    gateway.name = item.getString("name");
                    gateway.number = item.getString("number");
                    gateway.method = item.getString("method");
                    gateway.logo = item.getString("logo");
                    activity.gatewayList.add(gateway);
                }
                // The adapter is notified once, after the whole array has been added.
                activity.adapter.notifyDataSetChanged();
            } else {
                // A response without data leaves the existing list as it is and shows a toast.
                Toast.makeText(activity, "No Gateway found.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
