package clicks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.callbacks.ResponseCallback;
import app.network.FragmentHolder;
import app.ui.ScreenHeadersRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;
import com.renredor.renredor.fragments.ProfileFragment;
import com.renredor.renredor.fragments.WithdrawFragment;
import com.renredor.renredor.screens.BuyBadgeActivity;
import com.renredor.renredor.screens.History;
import com.renredor.renredor.screens.NotificationActivity;
import com.renredor.renredor.screens.PaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import purchase.BottomNavHandler;

/**
 * Click actions; kind selects the target type. 2: hide the video popup's layer (LinearLayout).
 * 3: close the notice dialog (BottomNavHandler). 5: ProfileFragment's verify button (target the
 * FragmentHolder of the profile reply): an unverified user goes to BuyBadgeActivity. 6: the
 * withdraw submit (WithdrawFragment). 10, 11, 12: the back arrow of History, NotificationActivity
 * and PaymentActivity.
 */
public final class HideOnClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public HideOnClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // The target type follows the kind. Kind 12 and every unlisted kind finish a
        // PaymentActivity.
        switch (kind) {
            case 2:
                ((View) target).setVisibility(View.GONE);
                return;
            case 3:
                ((BottomNavHandler) target).dismiss();
                return;
            case 5: {
                // The holder's target field holds the ProfileFragment.
                ProfileFragment fragment = (ProfileFragment) ((FragmentHolder) target).target;
                // The profile reply shows the badge only for a verified user.
                if (fragment.badgeView.getVisibility() != View.VISIBLE) {
                    fragment.startActivity(new Intent(fragment.requireContext(), BuyBadgeActivity.class));
                }
                return;
            }
            case 6:
                submitWithdraw((WithdrawFragment) target);
                return;
            case 10:
                ((History) target).finish();
                return;
            case 11:
                ((NotificationActivity) target).finish();
                return;
            case 12:
            default:
                ((PaymentActivity) target).finish();
        }
    }

    /**
     * Checks that a method is chosen, an account number is given and the amount is above 0 and
     * within the stored balance; the first failing field gets the error and nothing is sent.
     */
    private static void submitWithdraw(WithdrawFragment fragment) {
        String number = fragment.accountInput.getText().toString().trim();
        String amountText = fragment.amountInput.getText().toString().trim();
        // The balance is 0 when nothing is stored, so then every positive amount fails the balance
        // check.
        int balance = ((SharedPreferences) fragment.prefs.preferences).getInt("user_amount", 0);
        if (fragment.selectedMethod == null) {
            Toast.makeText(fragment.getContext(), "Select a withdraw method", Toast.LENGTH_SHORT).show();
            return;
        }
        if (number.isEmpty()) {
            fragment.accountInput.setError("Enter your account number");
            fragment.accountInput.requestFocus();
            return;
        }
        int amount;
        try {
            // Non-numeric text, empty text, decimals like "12.5" and values beyond int range all
            // fail to parse. They become 0 and get the valid-amount error.
            amount = Integer.parseInt(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            fragment.amountInput.setError("Enter a valid amount");
            fragment.amountInput.requestFocus();
            return;
        }
        // With a balance of 500, an amount of 500 passes and 501 fails.
        if (amount > balance) {
            fragment.amountInput.setError("Amount is more than your balance");
            fragment.amountInput.requestFocus();
            return;
        }
        // The helper is shown only after every check passes; the callback given to the request
        // dismisses it.
        fragment.helper.show();
        JSONObject body = new JSONObject();
        try {
            body.put("method", fragment.selectedMethod);
            body.put("number", number);
            body.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One callback serves both the reply and the error, and dismisses the helper.
        ResponseCallback callback = new ResponseCallback(6, fragment);
        ScreenHeadersRequest request = new ScreenHeadersRequest(fragment, fragment.withdrawKey, body, callback, callback, 6);
        // Each attempt may wait up to 20000 ms, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each submit.
        Volley.newRequestQueue(fragment.requireContext()).add(request);
    }
}
