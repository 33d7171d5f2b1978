/*
 * Handles the splash configuration reply. It checks the returned key, secret and name against
 * values held by SplashActivity, and when all three match it requests the app's permissions
 * through Dexter. On a match, control passes to PermissionsListener, which is given this object; a
 * mismatch or a malformed reply shows an error in the splash message dialog. A null response is
 * ignored.
 */
package app.ui;

import android.util.Log;

import com.karumi.dexter.Dexter;
import com.renredor.renredor.SplashActivity;

import app.listing.ListingClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class SplashConfigCallback implements Response.Listener<JSONObject> {
    public final SplashActivity activity;

    public SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onResponse(JSONObject response) {
        //check Code Key
        if(response != null){
            SplashActivity splashActivity = activity;
            Log.e("@@@", splashActivity.getPackageName());

            try {
                // status is read first, but data and its fields are parsed whatever its value. Any
                // missing field throws JSONException and reaches the catch below.
                boolean success = response.getBoolean("status");

                JSONObject data = response.getJSONObject("data");
                String agentA = data.getString("key");
                String agentB = data.getString("name");
                String tokenC = data.getString("secret");

                //cache the tawk value
                SplashActivity.cachedKey = data.getString("tawk");

                // When status is false nothing further happens: no dialog is shown and no
                // permissions are requested.
                if (success) {
                    // All three checks ignore case and all must pass: key against keyB, secret
                    // against keyA and name against the package name. For example, a name of
                    // COM.EXAMPLE.APP still matches a package com.example.app.
                    if (agentA.equalsIgnoreCase(splashActivity.keyB)
                            && tokenC.equalsIgnoreCase(splashActivity.keyA)
                            && agentB.equalsIgnoreCase(splashActivity.getPackageName())) {
                        //Permission codes
                        Dexter.withContext(splashActivity)
                                .withPermissions("android.permission.READ_MEDIA_IMAGES",
                                        "android.permission.POST_NOTIFICATIONS",
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.CAMERA").withListener(new PermissionsListener(this)).check();

                    } else {
                        splashActivity.messageDialog.show();
                        splashActivity.messageDialog.setContent("Error", "Configuration Problem");
                        splashActivity.messageDialog.buttonView.setOnClickListener(new ListingClickListener(10, splashActivity.messageDialog));
                    }
                }
            } catch (JSONException e) {
                // The dialog shows the exception's own message, which for a missing field names
                // the key that was not found.
                splashActivity.messageDialog.show();
                splashActivity.messageDialog.setContent("Error", e.getMessage());
                splashActivity.messageDialog.buttonView.setOnClickListener(new ListingClickListener(10, splashActivity.messageDialog));
            }
        }
    }
}
