/*
 * Handles clicks inside a BadgePurchase dialog; the action code fixed at construction picks the
 * path. The sending path closes the form, shows the dialog's helper while the request runs, and
 * builds a JSON body from badge.id, MainActivity.retryCount and the two text fields. It then
 * queues a ScreenHeadersRequest to the dialog's purchaseKey URL on a fresh Volley queue. Two
 * separate BadgePurchaseCallback instances take the success reply and the error reply, and either
 * one later closes the helper.
 */
package purchase;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.ScreenHeadersRequest;

import com.renredor.renredor.MainActivity;
import com.renredor.renredor.extras.BadgePurchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action 0 closes the dialog and action 1 copies badge.number to the clipboard. Any other value
 * validates the form and sends the purchase.
 */
public final class BadgePurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final BadgePurchase purchase;

    public BadgePurchaseClickListener(BadgePurchase purchase, int action) {
        this.action = action;
        this.purchase = purchase;
    }

    @Override
    public final void onClick(View view) {
        BadgePurchase dialog = this.purchase;
        switch (action) {
            case 0:
                int i = BadgePurchase.NO_FLAGS;
                dialog.dismiss();
                return;
            case 1:
                int i2 = BadgePurchase.NO_FLAGS;
                Context mcontext = dialog.getContext();
                String text = dialog.badge.number;
                ClipboardManager clipboard = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", text);
                clipboard.setPrimaryClip(clip);
                // The toast shows the copied number followed by a fixed message.
                Toast.makeText(mcontext, text + " \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7\u0964", Toast.LENGTH_SHORT).show();
                return;
            default:
                // The text of nameInput is sent as the number and the text of phoneInput as trxID.
                EditText phoneInput = dialog.nameInput;
                String phoneno = phoneInput.getText().toString();
                EditText trxInput = dialog.phoneInput;
                String trxId = trxInput.getText().toString();
                // Only the length is tested, and the number is checked first. If both fields are
                // bad, only the number field gets an error and focus; for example, a 10-character
                // entry stops here.
                if (phoneno.length() != 11) {
                    phoneInput.setError("Number must be 11 digits");
                    phoneInput.requestFocus();
                    return;
                } else if (trxId.isEmpty()) {
                    trxInput.setError("Required Valid Transaction Id");
                    trxInput.requestFocus();
                    return;
                }
                // The form closes before the request is queued, and the helper stays visible until
                // a callback posts its dismissal.
                dialog.dismiss();
                Dialog dialog2 = dialog.helper;
                dialog2.show();
                dialog2.show();
                JSONObject body = new JSONObject();
                // A JSONException from put is only printed, so the request is still sent with
                // whatever keys were already added.
                try {
                    body.put("method_id", dialog.badge.id);
                    body.put("amount", MainActivity.retryCount);
                    body.put("number", phoneno);
                    body.put("trxID", trxId);
                } catch (JSONException objException) {
                    objException.printStackTrace();
                }
                // A new request queue is created on each send click.
                RequestQueue queue = Volley.newRequestQueue(dialog.getContext());
                BadgePurchaseCallback listener = new BadgePurchaseCallback(dialog);
                BadgePurchaseCallback errorListener = new BadgePurchaseCallback(dialog);
                String url = dialog.purchaseKey;
                JsonObjectRequest request = new ScreenHeadersRequest(dialog, url, body, listener, errorListener, 3);
                // Each attempt waits up to 20000 ms, with Volley's default retry count and backoff
                // multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
                return;
        }
    }
}
