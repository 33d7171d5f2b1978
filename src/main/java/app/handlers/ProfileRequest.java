/*
 * A Volley JSON request tied to the profile fragment that adds bearer-token and package-name
 * headers. The first constructor issues a GET with no body and the caller's listeners. The second
 * issues a POST with a JSON body and fixes mode to 0. getHeaders runs when Volley builds the
 * request, so the fragment must still be attached at that point.
 */
package app.handlers;

import app.callbacks.ResponseCallback;

import com.renredor.renredor.fragments.ProfileFragment;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

public final class ProfileRequest extends JsonObjectRequest {
    public final ProfileFragment fragment;
    public final int mode;

    public ProfileRequest(ProfileFragment fragment, String url, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener, int mode) {
        // Method 0 is Volley's GET constant, and the body is null.
        super(0, url, null, responseListener, errorListener);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final HashMap getHeaders() {
        switch (mode) {
            case 1, 2:
                HashMap headers = new HashMap();
                ProfileFragment fragment = this.fragment;

                headers.put("Authorization", "Bearer " + fragment.prefs.getToken());
                // requireContext() throws IllegalStateException if the fragment is detached when
                // the headers are built.
                headers.put("code-key", fragment.requireContext().getPackageName());
                return headers;

            default:
                HashMap params = new HashMap();
                ProfileFragment fragment0 = this.fragment;

                params.put("Authorization", "Bearer " + fragment0.prefs.getToken());
                params.put("code-key", fragment0.requireContext().getPackageName());
                return params;
        }
    }

    public ProfileRequest(ProfileFragment fragment, String postUrl, JSONObject requestBody,
                          ResponseCallback listener2, ProfileResponseHandler errorHandler) {
        // Method 1 is Volley's POST constant, so requestBody is sent as the JSON body.
        super(1, postUrl, requestBody, listener2, errorHandler);
        this.mode = 0;
        this.fragment = fragment;
    }
}
