package com.renredor.renredor.fragments;

import com.android.volley.DefaultRetryPolicy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.UrlHelper;

import app.ui.ScreenHeadersRequest;

import java.util.ArrayList;

import app.listing.HistoryAdapter;

import purchase.BottomNavHandler;
import purchase.ChipNavHandler;
import purchase.NavigationHelper;

import app.handlers.DashboardResponseHandler;

import app.handlers.ScrollListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.toolbox.Volley;

public class DashboardFragment extends Fragment {

    public String photoKey;
    public ArrayList items;
    public RecyclerView photoList;
    public HistoryAdapter adapter;

    public ChipNavHandler prefs;

    public RequestQueue requestQueue;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558463, container, false);

        // Rebuild the value from the three parts returned by the native method
        String[] parts = fetchPhoto().split(":");
        // photoKey stays null when the native string does not have exactly three parts, and the
        // request in onResume() is still sent with it.
        if (parts.length == 3) {
            photoKey = UrlHelper.build(parts[0], parts[1]) + parts[2];
        }

        photoList = view.findViewById(2131362209);

        // Initialize helpers
        NavigationHelper helper = new NavigationHelper(requireContext());
        BottomNavHandler menuHelper = new BottomNavHandler(requireContext());
        prefs = new ChipNavHandler(requireContext(), 0);

        // Set up the RecyclerView
        items = new ArrayList<>();
        adapter = new HistoryAdapter(0);
        adapter.context = getContext();
        adapter.items = items;

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        photoList.setLayoutManager(layoutManager);
        // Thirteen item views are cached off-screen so rebinding is reduced while scrolling.
        photoList.setItemViewCacheSize(13);
        photoList.setAdapter(adapter);
        photoList.setOnScrollListener(new ScrollListener(1, this));

        // One queue serves every resume; onDestroyView stops its threads.
        requestQueue = Volley.newRequestQueue(requireContext());
        return view;
    }

    @Override
    public final void onResume() {
        // This flag is set before the early return, so the base lifecycle bookkeeping holds even
        // when no fetch happens.
        super.onResume();
        // Skipping the request when detached avoids calling requireContext() on a fragment without a host.
        if (!isAdded() || getContext() == null) {
            Log.e("@@@", "Fragment not attached, skipping fetchPosts");
            return;
        }

        // The same handler class serves both success and error, and the trailing 4 selects the
        // request variant.
        JsonObjectRequest request = new ScreenHeadersRequest(this, photoKey, new DashboardResponseHandler(this), new DashboardResponseHandler(this), 4);

        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    private native String fetchPhoto();
}
