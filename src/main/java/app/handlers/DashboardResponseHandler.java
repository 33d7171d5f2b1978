/*
 * Turns the dashboard's Volley JSON reply into ListingItem objects, one for each entry of its
 * "data" array. It refills the fragment's shared items list in place and then tells the fragment's
 * adapter to redraw. The same object is the error listener, which shows a short toast only while
 * the fragment is attached and otherwise just logs. A reply without "data" leaves the current list
 * as it was and shows "No Posts found." if a context exists. A parsing failure partway through
 * keeps the items already added.
 */
package app.handlers;

import android.util.Log;
import android.widget.Toast;

import model.ListingItem;

import com.renredor.renredor.fragments.DashboardFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley delivers both callbacks on the main thread by default, so the fragment's list and adapter
 * can be touched here directly.
 */
public final class DashboardResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final DashboardFragment fragment;

    public DashboardResponseHandler(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        DashboardFragment fragment = this.fragment;
        // Attached means isAdded() and a non-null getContext(); else the Toast would get a null
        // context.
        boolean isAdded = fragment.isAdded() && fragment.getContext() != null;

        if (isAdded) {
            Toast.makeText(fragment.getContext(), "Network error", Toast.LENGTH_SHORT).show();
            Log.e("@@@", "Network error: " + error.getMessage());
        } else {
            Log.e("@@@", "Fragment not attached, skipping error handling");
        }
    }

    @Override
    public final void onResponse(JSONObject response) {

        DashboardFragment fragment = this.fragment;
        try {
            Log.d("@@@", response.toString());
            if (response.has("data")) {
                // Clearing first means the list is replaced, not appended to. An empty "data"
                // array leaves the list empty, and the adapter is still notified.
                fragment.items.clear();

                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject itemJson = dataArray.getJSONObject(i);
                    ListingItem item = new ListingItem();

                     // Basic info
                    itemJson.getInt("id");
                    // "user_name" is required: getString throws JSONException when it is absent,
                    // which ends the loop in the catch with earlier items kept. The optString
                    // fields fall back instead, so a missing "user_verified" becomes "unverified".
                    item.userName = itemJson.getString("user_name");
                    item.watermark = itemJson.optString("watermark", "");
                    item.userVerified = itemJson.optString("user_verified", "unverified");
                    item.userPhoto = itemJson.optString("user_photo", "");
                    itemJson.optString("status", "");
                    itemJson.optString("upload_time", "");
                    itemJson.optString("created_at", "");

                    // Images array
                    ArrayList<String> images = new ArrayList<>();

                    // A missing "images" key leaves an empty list rather than null, so item.images
                    // is set for every item.
                    if (itemJson.has("images")) {
                        JSONArray imagesArray = itemJson.getJSONArray("images");
                        for (int j = 0; j < imagesArray.length(); j++) {
                            images.add(imagesArray.getString(j));
                        }
                    }

                    item.images = images;

                    if (!images.isEmpty()) {
                        String firstImage = images.get(0);
                    }

                    fragment.items.add(item);
                }

                // The adapter is notified once after the whole loop, not once per item.
                fragment.adapter.notifyDataSetChanged();
            } else if (fragment.getContext() != null) {
                // Like the error path, the toast needs the fragment attached.
                Toast.makeText(fragment.getContext(), "No Posts found.", Toast.LENGTH_SHORT).show();
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            // The list may be cleared and partly refilled, so the adapter still has to know.
            fragment.adapter.notifyDataSetChanged();
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), "Error parsing data.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
