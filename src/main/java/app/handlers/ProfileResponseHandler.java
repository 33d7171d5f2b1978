/*
 * Handles profile-screen Volley callbacks, and the type set at construction picks the error
 * behaviour. Type 0 parses the server's JSON error body, opening the fragment's menuHelper for a
 * 401 and showing a toast otherwise. Type 1 toasts a generic retry message, and other types toast
 * only while the fragment is attached. The error paths hide the helper dialog through a delayed
 * DismissDialogRunnable. A successful reply rebuilds the fragment's items as OrderItem objects in
 * reversed order and refreshes the adapter.
 */
package app.handlers;

import android.os.Handler;
import android.util.Log;

import com.renredor.renredor.fragments.ProfileFragment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProfileResponseHandler implements Response.ErrorListener, Response.Listener<JSONObject> {

    public final int type;
    public final ProfileFragment fragment;

    public ProfileResponseHandler(ProfileFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        ProfileFragment fragment = this.fragment;

        switch (type) {
            case 0: {
                // First listener logic
                new Handler().postDelayed(new DismissDialogRunnable(fragment, 4), 500);

                VolleyError networkError = error;
                NetworkResponse response = networkError.networkResponse;
                String message;
                String session;

                // networkResponse is null when no HTTP reply arrived, for example on a timeout, so
                // that branch shows only the error's own message.
                if (response != null) {
                    message = "An error occurred.";
                    session = "";
                    // If the body is not JSON, message stays "An error occurred." and session
                    // stays empty. A body of {"message":"Expired","errors":{"session":"Login
                    // again"}} gives message "Expired" and session "Login again".
                    try {
                        String jsonString = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject rootObject = new JSONObject(jsonString);

                        message = rootObject.optString("message", "An error occurred.");
                        if (rootObject.has("errors")) {
                            JSONObject errorObj = rootObject.getJSONObject("errors");
                            if (errorObj.has("session")) {
                                session = errorObj.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    // For a 401, the menuHelper shows the message and session text, and its button
                    // gets a DialogButtonListener holding both helpers and the activity.
                    if (response.statusCode == 401) {
                        fragment.menuHelper.show();
                        fragment.menuHelper.setContent(message, session);
                        fragment.menuHelper.buttonView.setOnClickListener(new app.dialogs.DialogButtonListener(fragment.menuHelper, fragment.helper, fragment.requireActivity(), 0));
                        fragment.showToast(session);

                        Log.e("@@@", session);

                    } else {
                        fragment.showToast("Error: " + message);
                        Log.e("@@@", "Error: " + message);
                    }

                } else {
                    fragment.showToast("Network error: " + networkError.getMessage());
                    Log.e("@@@", "Network error: " + networkError.getMessage());
                }

                new Handler().postDelayed(new DismissDialogRunnable(fragment, 0), 500);
                break;
            }

            case 1: {
                // Second listener logic
                new Handler().postDelayed(new DismissDialogRunnable(fragment, 3), 700);

                // showToast shows nothing once the fragment is detached, as in the default branch.
                fragment.showToast("Network error. Please try again.");
                Log.e("@@@", "err-2: " + error.toString());
                break;
            }

            default: {
                // Third listener logic
                boolean isAdded = fragment.isAdded() && fragment.getContext() != null;

                if (isAdded) {
                    fragment.showToast("Network error: " + error.getMessage());
                    Log.e("@@@", "Network error: " + error.getMessage());
                    new Handler().postDelayed(new DismissDialogRunnable(fragment, 1), 500);
                } else {
                    Log.e("@@@", "Fragment not attached, skipping error handling");
                }

                break;
            }
        }
    }

    @Override
    public final void onResponse(JSONObject response) {

        ProfileFragment fragment = this.fragment;
        try {
            if (response.has("data")) {
                // Clearing first means a reply replaces the list instead of adding to it.
                fragment.items.clear();

                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemObj = dataArray.getJSONObject(i);

                    model.OrderItem item = new model.OrderItem();
                    // Every field below is required; one missing key throws and leaves a partial
                    // list, which the catch still hands to the adapter.
                    itemObj.getInt("id");
                    item.userName = itemObj.getString("user_name");
                    item.watermark = itemObj.getString("watermark");
                    item.amount = itemObj.getInt("amount");
                    item.userVerified = itemObj.getString("user_verified");
                    item.image = itemObj.getString("image");
                    item.userPhoto = itemObj.getString("user_photo");
                    item.status = itemObj.getString("status");
                    item.uploadTime = itemObj.getString("upload_time");
                    item.createdAt = itemObj.getString("created_at");

                    fragment.items.add(item);
                }
                // Reversing puts the last array entry first, so entries with ids 1, 2, 3 are
                // listed as 3, 2, 1.
                Collections.reverse(fragment.items);
                fragment.adapter.notifyDataSetChanged();
            } else {
                // When "data" is missing, the previous list stays in place and only this toast
                // appears.
                fragment.showToast("No Posts found.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
