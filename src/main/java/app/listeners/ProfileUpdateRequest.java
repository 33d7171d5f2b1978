/*
 * A Volley JSON request for the profile endpoints that adds the session bearer token and the app's
 * package name as headers. One constructor sends a body with ProfileEditCallbacks as both
 * listeners. The other sends no body and delivers the response to a ConfigHolder, which fills the
 * edit screen.
 */
package app.listeners;

import com.renredor.renredor.screens.ProfileEditActivity;

import java.util.HashMap;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

public final class ProfileUpdateRequest extends JsonObjectRequest {
    public final ProfileEditActivity activity;
    /**
     * Records which constructor was used; getHeaders builds the same headers in both modes.
     */
    public final int mode;

    // Request method 1 with a JSON body
    public ProfileUpdateRequest(ProfileEditActivity activity, String url, JSONObject body,
                               ProfileEditCallbacks successListener,
                               ProfileEditCallbacks errorListener) {
        // In Volley, method 1 is POST.
        super(1, url, body, successListener, errorListener);
        this.mode = 0;
        this.activity = activity;
    }

    // Request method 0 without a body
    public ProfileUpdateRequest(ProfileEditActivity activity, String url,
                               ConfigHolder successListener,
                               ProfileEditCallbacks errorListener) {
        // In Volley, method 0 is GET; a null body sends no content.
        super(0, url, null, successListener, errorListener);
        this.mode = 1;
        this.activity = activity;
    }

    @Override
    public HashMap getHeaders() {
        // Volley calls this when sending, so the token is read at send time, not when the request
        // is built.
        if (this.mode == 0) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + this.activity.session.getToken());
            headers.put("code-key", this.activity.getPackageName());
            return headers;
        } else {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + this.activity.session.getToken());
            headers.put("code-key", this.activity.getPackageName());
            return headers;
        }
    }
}
