package com.renredor.renredor;

import support.InsetsHelper;
import support.TimeoutRetryPolicy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.activity.q_2;

import com.bumptech.glide.d_2;

import compat.CompatActivity;

import app.ui.ScreenHeadersRequest;
import app.ui.SplashCallbacks;
import app.ui.SplashConfigCallback;

import helpers.BottomNavHandler;
import helpers.ChipNavHandler;

import queue.VolleyQueue;

import requests.NetworkRequest;

import shared.QueueProvider;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends CompatActivity {

    public String splashDataText;

    private native String splashData();

    public String keyA;

    public String keyB;

    private native String keys();

    public BottomNavHandler bottomNavHelper;

    public ChipNavHandler chipNavHelper;

    public static String cachedKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q_2.a(this);
        setContentView(2131558438);

        View rootLayout = findViewById(R.id.parent_main);
        InsetsHelper.setOnApplyWindowInsetsListener(rootLayout, new SplashCallbacks(this));

        // The native value has three parts: the first two are decoded, the third is appended
        String splashDataString = splashData();
        String[] parts = splashDataString.split(":");

        // If the value does not split into exactly three parts, splashDataText stays null and is
        // still passed to the request.
        if (parts.length == 3) {
            String p1 = d_2.b(parts[0], parts[1]);
            String p2 = parts[2];
            splashDataText = p1+p2;
        }

        String secretString = keys();
        String[] secretParts = secretString.split(":");

        // Both keys are set only when the value holds exactly two colon-separated parts. Otherwise
        // they stay null.
        if(secretParts.length == 2){
            keyA = secretParts[0];
            keyB = secretParts[1];
        }

        chipNavHelper = new ChipNavHandler(this, 0);
        bottomNavHelper = new BottomNavHandler(this);

        VolleyQueue requestQueue = QueueProvider.getRequestQueue(this);
        NetworkRequest customRequest = new ScreenHeadersRequest(
                this,
                splashDataText,
                new SplashConfigCallback(this),
                new SplashCallbacks(this),
                0
        );

        // The request timeout is 10000 ms.
        customRequest.retryPolicy = new TimeoutRetryPolicy(10000);
        requestQueue.add(customRequest);
    }


    static {
        // The native methods need this library loaded before onCreate calls them.
        System.loadLibrary("native-lib");
    }
}
