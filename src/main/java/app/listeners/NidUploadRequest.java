/*
 * A Volley JSON request for the badge-purchase screen that adds authentication headers to every
 * call. The six-argument constructor sends a POST (method 1) with a JSON body and keeps the given
 * mode. The four-argument one sends a GET (method 0) with no body and fixes mode at 2.
 */
package app.listeners;

import com.renredor.renredor.screens.BuyBadgeActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

public final class NidUploadRequest extends JsonObjectRequest {
    public final int mode;
    public final BuyBadgeActivity activity;

    public NidUploadRequest(BuyBadgeActivity activity, String url, JSONObject jsonRequest,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int mode) {
        super(1, url, jsonRequest, listener, errorListener);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap<String, String> headers;
        switch (mode) {
            case 0:
                headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + activity.viewHelper.getToken());
                headers.put("code-key", activity.getPackageName());
                return headers;
            case 1:
                headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + activity.viewHelper.getToken());
                headers.put("code-key", activity.getPackageName());
                return headers;
            default:
                headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + activity.viewHelper.getToken());
                headers.put("code-key", activity.getPackageName());
                return headers;
        }
    }

    public NidUploadRequest(BuyBadgeActivity activity, String url,
                            BuyBadgeHandler listener, BuyBadgeHandler errorListener) {
        super(0, url, null, listener, errorListener);
        this.mode = 2;
        this.activity = activity;
    }
}
