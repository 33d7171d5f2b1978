/*
 * Volley JSON request that adds a bearer token and the app's package name as headers to calls made
 * from MainActivity. The token is read from chipHelper each time Volley asks for headers, not when
 * the request is built, so the request uses whatever token is stored when it is sent. The first
 * constructor makes a GET and takes its kind from the caller; the second makes a PUT with a JSON
 * body and always sets kind to 1.
 */
package app.ui;

import com.renredor.renredor.MainActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

public final class AuthorizedRequest extends JsonObjectRequest {
    public final int kind;
    public final MainActivity activity;

    public AuthorizedRequest(MainActivity activity, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int i) {
        // Method code 0 is Volley's GET and the body is null, so only the URL and headers are
        // sent.
        super(0, url, null, listener, errorListener);
        this.kind = i;
        this.activity = activity;

    }

    public AuthorizedRequest(MainActivity activity, String url, JSONObject body, MainCallbacks listener, MainCallbacks errorListener) {
        // Method code 2 is Volley's PUT; body is sent as the JSON payload.
        super(2, url, body, listener, errorListener);
        this.kind = 1;
        this.activity = activity;

    }

    @Override
    public final HashMap getHeaders() {
        HashMap compositeMap;
        MainActivity mainActivity = activity;
        // Every kind builds the same two headers, so kind does not change the result.
        switch (kind) {
            case 0:
                compositeMap = new HashMap();
                compositeMap.put("Authorization", "Bearer " + mainActivity.chipHelper.getToken());
                compositeMap.put("code-key", mainActivity.getPackageName());
                break;
            case 1:
                compositeMap = new HashMap();
                compositeMap.put("Authorization", "Bearer " + mainActivity.chipHelper.getToken());
                compositeMap.put("code-key", mainActivity.getPackageName());
                break;
            default:
                compositeMap = new HashMap();
                compositeMap.put("Authorization", "Bearer " + mainActivity.chipHelper.getToken());
                compositeMap.put("code-key", mainActivity.getPackageName());
                break;
        }
        return compositeMap;
    }
}
