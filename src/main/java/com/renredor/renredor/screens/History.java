package com.renredor.renredor.screens;

import viewcompat.ViewCompat;
import viewcompat.RetryPolicy;

import clicks.HideOnClickListener;

import listeners.FragmentHolder;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.UrlHelper;

import base.HostActivity;

import java.util.ArrayList;

import app.listing.HistoryAdapter;

import helpers.NavigationHelper;
import helpers.BottomNavHandler;
import helpers.ChipNavHandler;

import requestqueue.RequestQueue;

import app.listeners.HistoryScreenListener;

import queues.Volley;

import app.ui.ScreenHeadersRequest;

public class History extends HostActivity {
    public static final int DEFAULT_MODE;

    public RecyclerView recyclerView;
    public String historyUrl;
    public NavigationHelper loader;
    public ArrayList items;
    public HistoryAdapter adapter;
    public ChipNavHandler viewHelper;

    static {
        DEFAULT_MODE = 0;
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(2131558430);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362240), new HistoryScreenListener(this));

        // The native string is split on ":" into three parts to build the history URL; with any
        // other count historyUrl stays null.
        final String data = histories();
        final String[] splitHistoryData = data.split(":");

        if(splitHistoryData.length == 3){
            historyUrl = UrlHelper.build(splitHistoryData[0],splitHistoryData[1])+splitHistoryData[2];
        }

        recyclerView = findViewById(2131362208);

        new BottomNavHandler(this);

        loader = new NavigationHelper(this);
        viewHelper = new ChipNavHandler(this,0);

        findViewById(2131361984).setOnClickListener(new HideOnClickListener(10,this));

        items = new ArrayList<>();
        adapter = new HistoryAdapter(this, items);

        // Orientation 1 gives a vertical list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * History is fetched on every resume so that it is current after returning from other screens.
     */
    @Override
    public final void onResume() {
        super.onResume();

        loader.show();

        final ScreenHeadersRequest historyRequest = new ScreenHeadersRequest(this, historyUrl, new FragmentHolder(28, this), new HistoryScreenListener(this), 7);
        // Caching is turned off and the queue's cache is cleared, so no stale history is served
        // from disk.
        historyRequest.shouldCache = false;
        final RequestQueue queue = Volley.newRequestQueue(this);
        // The timeout is 10000 ms.
        historyRequest.retryPolicy = new RetryPolicy(10000);
        queue.add(historyRequest);

        // The cache is cleared after the request is added.
        queue.cache.clear();
    }

    private native String histories();
}
