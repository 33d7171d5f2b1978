package app.listeners;

import M.u_2;
import M.x0_2;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Toast;

import app.model.Gateway;
import app.tasks.PasswordChangeDelayedRunnable;
import com.renredor.renredor.screens.PaymentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pads the payment screen for system bars and loads the gateway list.
 */
public final class PaymentGatewayListener implements M.p_2, r0.l_2, r0.k_2 {
    public final PaymentActivity activity;

    public PaymentGatewayListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public x0_2 f(View view, x0_2 insets) {
        int nativeFlag = PaymentActivity.NATIVE_FLAG;
        Activity activity = this.activity;
        // system bar insets
        E.e_2 systemBars = insets.a.f(7);
        int left = systemBars.a;
        int right = systemBars.c;
        int bottom = systemBars.d;
        view.setPadding(left, systemBars.b, right, bottom);
        Window window = activity.getWindow();
        window.setStatusBarColor(0);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = window.getInsetsController();
            u_2.v(insetsController);
        } else {
            // draw behind the status bar with a stable layout
            window.getDecorView().setSystemUiVisibility(1280);
        }
        return insets;
    }

    @Override
    public void g(r0.m_2 error) {
        int nativeFlag = PaymentActivity.NATIVE_FLAG;
        PaymentActivity activity = this.activity;
        Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        Log.e("@@@", "Network error: " + error.getMessage());
        // Step 27 runs 500 ms later, after the error toast.
        new Handler().postDelayed(new PasswordChangeDelayedRunnable(27, activity), 500L);
    }

    @Override
    public void h(JSONObject jSONObject) {
        int nativeFlag = PaymentActivity.NATIVE_FLAG;
        PaymentActivity activity = this.activity;
        try {
            if (jSONObject.has("data")) {
                // The list is cleared only when "data" exists, so a reply without it keeps the
                // previous gateways.
                activity.gateways.clear();
                JSONArray jsonArray = jSONObject.getJSONArray("data");
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject item = jsonArray.getJSONObject(index);
                    Gateway gateway = new Gateway();
                    // Any missing field throws and stops the loop, leaving the gateways added so
                    // far and no adapter refresh.
                    gateway.id = item.getInt("id");
                    gateway.name = item.getString("name");
                    gateway.number = item.getString("number");
                    gateway.method = item.getString("method");
                    gateway.logo = item.getString("logo");
                    activity.gateways.add(gateway);
                }
                // The adapter is refreshed once, after the whole array is parsed.
                activity.gatewayAdapter.d();
            } else {
                Toast.makeText(activity, "No Gateway found.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
