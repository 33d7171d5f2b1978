package com.renredor.renredor.fragments;

import M.o_2;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;

import app.ui.ScreenHeadersRequest;

import java.util.ArrayList;

import app.listing.HistoryAdapter;

import n3.BottomNavHandler;
import n3.ChipNavHandler;
import n3.NavigationHelper;

import app.handlers.DashboardResponseHandler;

import h0.ScrollListener;

import s0.e_2;

import y2.b_2;

public class DashboardFragment extends n_2 {

    public String photoKey;
    public ArrayList items;
    public RecyclerView photoList;
    public HistoryAdapter adapter;

    public ChipNavHandler prefs;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final View u(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558463, container, false);

        // Rebuild the value from the three parts returned by the native method
        String[] parts = fetchPhoto().split(":");
        // photoKey stays null when the native string does not have exactly three parts, and the
        // request in y() is still sent with it.
        if (parts.length == 3) {
            photoKey = d_2.b(parts[0], parts[1]) + parts[2];
        }

        photoList = view.findViewById(2131362209);

        // Initialize helpers
        NavigationHelper helper = new NavigationHelper(F());
        BottomNavHandler menuHelper = new BottomNavHandler(F());
        prefs = new ChipNavHandler(F(), 0);

        // Set up the RecyclerView
        items = new ArrayList<>();
        adapter = new HistoryAdapter(0);
        adapter.context = i();
        adapter.items = items;

        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        photoList.setLayoutManager(layoutManager);
        // Thirteen item views are cached off-screen so rebinding is reduced while scrolling.
        photoList.setItemViewCacheSize(13);
        photoList.setAdapter(adapter);
        photoList.setOnScrollListener(new ScrollListener(1, this));

        return view;
    }

    @Override
    public final void y() {
        // This flag is set before the early return, so the base lifecycle bookkeeping holds even
        // when no fetch happens.
        this.H_2 = true;
        // Skipping the request when detached avoids calling F() on a fragment without a host.
        if (!n() || i() == null) {
            Log.e("@@@", "Fragment not attached, skipping fetchPosts");
            return;
        }

        // The same handler class serves both success and error, and the trailing 4 selects the
        // request variant.
        e_2 request = new ScreenHeadersRequest(this, photoKey, new DashboardResponseHandler(this), new DashboardResponseHandler(this), 4);

        request.p = new o_2(20000);
        b_2.z(F()).a(request);
    }

    private native String fetchPhoto();
}
