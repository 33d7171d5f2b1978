/*
 * Volley JSON request used by the splash, login, register, badge, fragment and other screens
 * listed in getHeaders. Kind names the screen that built the request, and getHeaders casts the
 * stored target back to that type. Kinds 0 to 2 send only the package name under code-key; kinds 3
 * to 9 and any other value also send a bearer token read from that screen's own helper. The first
 * constructor makes a GET with no body and the second a POST with a JSON body. Headers are rebuilt
 * each time Volley asks, so the token used is the one stored at send time.
 */
package app.ui;

import android.view.View;

import com.renredor.renredor.SplashActivity;
import com.renredor.renredor.auth.LoginActivity;
import com.renredor.renredor.auth.RegisterActivity;
import com.renredor.renredor.extras.BadgePurchase;
import com.renredor.renredor.fragments.DashboardFragment;
import com.renredor.renredor.fragments.SupportFragment;
import com.renredor.renredor.fragments.WithdrawFragment;
import com.renredor.renredor.screens.History;
import com.renredor.renredor.screens.NotificationActivity;
import com.renredor.renredor.screens.PasswordActivity;
import com.renredor.renredor.screens.PaymentActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

public final class ScreenHeadersRequest extends JsonObjectRequest {
    public final int kind;
    public final View.OnCreateContextMenuListener target;

    /**
     * target arrives as Object and is cast here. Activity and Fragment both implement
     * View.OnCreateContextMenuListener, so the activities and fragments named in getHeaders can be
     * passed in.
     */
    public ScreenHeadersRequest(Object target, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int kind) {
        super(0, url, null, listener, errorListener);
        this.kind = kind;
        this.target = (View.OnCreateContextMenuListener) target;
    }

    public ScreenHeadersRequest(View.OnCreateContextMenuListener activity, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int kind) {
        // Method code 1 is Volley's POST.
        super(1, url, body, listener, errorListener);
        this.kind = kind;
        this.target = activity;
    }

    /**
     * kind must match the real class of target. For example, kind 4 with a DashboardFragment gives
     * Authorization "Bearer " plus its token and code-key set to the package name, while kind 4
     * with a History activity throws ClassCastException when Volley builds the headers.
     */
    @Override
    public final HashMap getHeaders() {
        HashMap headers;
        View.OnCreateContextMenuListener object = target;
        switch (kind) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) object;
                headers = new HashMap();
                headers.put("code-key", splashActivity.getPackageName());

                return headers;
            case 1:
                LoginActivity loginActivity = (LoginActivity) object;
                headers = new HashMap();
                headers.put("code-key", loginActivity.getPackageName());

                return headers;
            case 2:
                RegisterActivity registerActivity = (RegisterActivity) object;
                headers = new HashMap();
                headers.put("code-key", registerActivity.getPackageName());

                return headers;
            case 3:
                BadgePurchase badgePurchase = (BadgePurchase) object;
                headers = new HashMap();
                headers.put("Authorization", "Bearer " + badgePurchase.prefs.getToken());
                // BadgePurchase reaches the package name through getContext() rather than
                // directly.
                headers.put("code-key", badgePurchase.getContext().getPackageName());

                return headers;
            case 4:
                DashboardFragment homeFragment = (DashboardFragment) object;
                headers = new HashMap();
                headers.put("Authorization", "Bearer " + homeFragment.prefs.getToken());
                // requireContext throws IllegalStateException if the fragment has been detached
                // before Volley reads the headers.
                headers.put("code-key", homeFragment.requireContext().getPackageName());

                return headers;
            case 5:
                SupportFragment issuesFragment = (SupportFragment) object;
                headers = new HashMap();
                headers.put("Authorization", "Bearer " + issuesFragment.prefs.getToken());
                headers.put("code-key", issuesFragment.requireContext().getPackageName());

                return headers;
            case 6:
                WithdrawFragment withdrawFragment = (WithdrawFragment) object;
                headers = new HashMap();
                headers.put("Authorization", "Bearer " + withdrawFragment.prefs.getToken());
                headers.put("code-key", withdrawFragment.requireContext().getPackageName());

                return headers;
            case 7:
                History history = (History) object;
                headers = new HashMap();
                // Activity kinds 7 to 9 and the default read the token from viewHelper instead of
                // prefs.
                headers.put("Authorization", "Bearer " + history.viewHelper.getToken());
                headers.put("code-key", history.getPackageName());

                return headers;
            case 8:
                NotificationActivity notificationActivity = (NotificationActivity) object;
                headers = new HashMap();
                headers.put("Authorization", "Bearer " + notificationActivity.viewHelper.getToken());
                headers.put("code-key", notificationActivity.getPackageName());

                return headers;
            case 9:
                PasswordActivity passwordActivity = (PasswordActivity) object;
                headers = new HashMap();
                headers.put("Authorization", "Bearer " + passwordActivity.viewHelper.getToken());
                headers.put("code-key", passwordActivity.getPackageName());

                return headers;
            // Any kind outside 0 to 9, including negative values, is treated as PaymentActivity.
            default:
                PaymentActivity paymentActivity = (PaymentActivity) object;
                headers = new HashMap();
                headers.put("Authorization", "Bearer " + paymentActivity.viewHelper.getToken());
                headers.put("code-key", paymentActivity.getPackageName());

                return headers;
        }
    }
}
