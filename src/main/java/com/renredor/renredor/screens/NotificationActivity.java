/*
 * Lists notifications fetched from an endpoint whose address comes from a native string. onCreate
 * builds the URL, wires the back view and bottom navigation, and links a TimelineAdapter to the
 * activity's own list. onResume shows the loader and sends an uncached request each time the
 * screen comes to the front. onDestroy stops the one shared queue.
 */
package com.renredor.renredor.screens;

import app.callbacks.ResponseCallback;
import insets.WindowInsetsListener;

import androidx.core.view.ViewCompat;
import com.android.volley.DefaultRetryPolicy;
import androidx.core.view.WindowCompat;

import clicks.HideOnClickListener;

import app.network.FragmentHolder;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.UrlHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.listing.TimelineAdapter;

import purchase.NavigationHelper;
import purchase.BottomNavHandler;
import purchase.ChipNavHandler;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import app.ui.ScreenHeadersRequest;

public class NotificationActivity extends AppCompatActivity {
    public static final int NATIVE_FLAG;

    public RecyclerView recyclerView;
    public String notificationsUrl;
    public NavigationHelper loader;
    public ArrayList notificationList;
    public TimelineAdapter adapter;
    public ChipNavHandler viewHelper;
    public RequestQueue requestQueue;

    static {
        NATIVE_FLAG = 0;
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        // Passing false turns off the light-status-bar appearance, so the bar's icons are drawn
        // light.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(2131558433);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362240), new WindowInsetsListener(23));

        final String data = notifications();
        final String[] splitNotificationsData = data.split(":");

        // Any other number of parts leaves notificationsUrl null.
        if(splitNotificationsData.length == 3){
            notificationsUrl = UrlHelper.build(splitNotificationsData[0],splitNotificationsData[1])+splitNotificationsData[2];
        }

        findViewById(2131361984).setOnClickListener(new HideOnClickListener(11,this));

        recyclerView = findViewById(2131362411);

        // Not stored; constructing it with this activity is all the code does with it.
        new BottomNavHandler(this);

        loader = new NavigationHelper(this);
        viewHelper = new ChipNavHandler(this,0);

        notificationList = new ArrayList<>();
        final TimelineAdapter timelineAdapter = new TimelineAdapter();
        // The adapter's items field points at the very list the activity holds, so entries added
        // to notificationList are what the adapter shows once it is told of the change.
        timelineAdapter.items = notificationList;
        adapter = timelineAdapter;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // One queue serves every resume; onDestroy stops its threads.
        requestQueue = Volley.newRequestQueue(this);

    }

    @Override
    public final void onResume() {
        super.onResume();

        loader.show();

        final ScreenHeadersRequest notificationsRequest = new ScreenHeadersRequest(this, notificationsUrl, new FragmentHolder(29, this), new ResponseCallback(14, this), 8);
        // Caching is off, so each resume fetches fresh data.
        notificationsRequest.setShouldCache(false);
        final RequestQueue queue = requestQueue;
        // The first try gets 10 000 ms; Volley's default single retry with multiplier 1 then
        // allows 20 000 ms.
        notificationsRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(notificationsRequest);

        // Empties the queue's response cache; the request just queued is not stored there, because
        // its caching is off.
        queue.getCache().clear();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }


    private native String notifications();
}
