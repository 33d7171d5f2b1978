/*
 * Shows a vertical list of history entries fetched from an endpoint whose address is built from a
 * native string. onCreate builds the URL and sets up the list, the adapter and one request queue.
 * onResume shows the loader and queues an uncached fetch each time the screen comes to the front,
 * including its first showing. onDestroy stops the queue.
 */
package com.renredor.renredor.screens;

import androidx.core.view.ViewCompat;
import com.android.volley.DefaultRetryPolicy;

import clicks.HideOnClickListener;

import app.network.FragmentHolder;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.UrlHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.listing.HistoryAdapter;

import purchase.NavigationHelper;
import purchase.BottomNavHandler;
import purchase.ChipNavHandler;

import com.android.volley.RequestQueue;

import app.listeners.HistoryScreenListener;

import com.android.volley.toolbox.Volley;

import app.ui.ScreenHeadersRequest;

public class History extends AppCompatActivity {
    public static final int NATIVE_FLAG;

    public RecyclerView recyclerView;
    public String historyUrl;
    public NavigationHelper loader;
    public ArrayList items;
    public HistoryAdapter adapter;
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
        setContentView(2131558430);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362240), new HistoryScreenListener(this));

        final String data = histories();
        final String[] splitHistoryData = data.split(":");

        // With any other number of colon-separated parts, historyUrl stays null.
        if(splitHistoryData.length == 3){
            historyUrl = UrlHelper.build(splitHistoryData[0],splitHistoryData[1])+splitHistoryData[2];
        }

        recyclerView = findViewById(2131362208);

        // The instance isn't kept; only its construction with this activity happens here.
        new BottomNavHandler(this);

        loader = new NavigationHelper(this);
        viewHelper = new ChipNavHandler(this,0);

        findViewById(2131361984).setOnClickListener(new HideOnClickListener(10,this));

        items = new ArrayList<>();
        adapter = new HistoryAdapter(this, items);

        // The default orientation gives a vertical list.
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

        final ScreenHeadersRequest historyRequest = new ScreenHeadersRequest(this, historyUrl, new FragmentHolder(28, this), new HistoryScreenListener(this), 7);
        // Caching is off, so every resume goes to the network instead of replaying an older
        // response.
        historyRequest.setShouldCache(false);
        final RequestQueue queue = requestQueue;
        // The first attempt gets 10 000 ms; with Volley's default single retry and multiplier 1,
        // the retry gets 20 000 ms.
        historyRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(historyRequest);

        // Empties the queue's response cache after queueing; this request itself is not stored,
        // because its caching is off.
        queue.getCache().clear();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    private native String histories();
}
