/*
 * Shows the splash screen, loads two values from the native library, and sends a configuration
 * request. The first native string, split into three parts, is decoded into splashDataText, which
 * is the request's address argument. The second, split into two parts, fills keyA and keyB. The
 * request's success and failure callbacks, and the message dialog created here, decide what
 * happens next.
 */
package com.renredor.renredor;

import androidx.core.view.ViewCompat;
import com.android.volley.DefaultRetryPolicy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;

import com.bumptech.glide.UrlHelper;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ScreenHeadersRequest;
import app.ui.SplashCallbacks;
import app.ui.SplashConfigCallback;

import purchase.BottomNavHandler;
import purchase.ChipNavHandler;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.toolbox.Volley;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public String splashDataText;

    /**
     * Implemented in the library loaded by the static initializer below.
     */
    private native String splashData();

    public String keyA;

    public String keyB;

    private native String keys();

    public BottomNavHandler messageDialog;

    public ChipNavHandler chipNavHelper;

    public static String cachedKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(2131558438);

        View rootLayout = findViewById(R.id.parent_main);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new SplashCallbacks(this));

        // The native value has three parts: the first two are decoded, the third is appended
        String splashDataString = splashData();
        String[] parts = splashDataString.split(":");

        // Example: "a:b:c" gives UrlHelper.build("a", "b") + "c". Any other part count leaves
        // splashDataText null when the request is built.
        if (parts.length == 3) {
            String p1 = UrlHelper.build(parts[0], parts[1]);
            String p2 = parts[2];
            splashDataText = p1+p2;
        }

        String secretString = keys();
        String[] secretParts = secretString.split(":");

        // Both keys stay null unless the value contains exactly one colon with text after it.
        if(secretParts.length == 2){
            keyA = secretParts[0];
            keyB = secretParts[1];
        }

        chipNavHelper = new ChipNavHandler(this, 0);
        messageDialog = new BottomNavHandler(this);

        // Runs last, so the request sees the decoded text and the helpers created above.
        requestConfig();
    }

    /**
     * Sends the config request; the message dialog's retry button sends it again.
     */
    public void requestConfig() {
        // A new queue is made on each call, including retries, and it is not stopped here.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest customRequest = new ScreenHeadersRequest(
                this,
                splashDataText,
                new SplashConfigCallback(this),
                new SplashCallbacks(this),
                0
        );

        // Each attempt times out after 10000 ms, with Volley's default single retry and backoff
        // multiplier of 1.
        customRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(customRequest);
    }


    static {
        // Loaded at class initialisation, before onCreate calls the native methods.
        System.loadLibrary("native-lib");
    }
}
