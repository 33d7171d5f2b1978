/*
 * Support fragment that shows a scrolling title, a subtitle, a logo and an image slider.
 * onCreateView builds supportKey from the native support() string, prepares a PopupState bound to
 * the host activity and an empty items list, and starts the title marquee setup. It then sends one
 * request with caching off; FragmentHolder kind 25 and IndexedListener kind 8 receive its outcome,
 * each given this fragment.
 */
package com.renredor.renredor.fragments;

import popup.PopupState;

import app.tasks.DelayedHideTask;

import app.listeners.IndexedListener;

import com.android.volley.DefaultRetryPolicy;

import app.network.FragmentHolder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.UrlHelper;
import com.denzcoskun.imageslider.ImageSlider;

import java.util.ArrayList;

import app.ui.ScreenHeadersRequest;

import purchase.ChipNavHandler;
import purchase.NavigationHelper;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.toolbox.Volley;

public class SupportFragment extends Fragment {

    public String supportKey;
    public PopupState adapter;
    public ArrayList items;
    public ImageSlider slider;
    public TextView titleView, subtitleView;
    public ImageView logoView;
    public ChipNavHandler prefs;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558465, container, false);

        // Rebuild the value from the three parts returned by the native method
        String[] parts = support().split(":");
        // Any count other than three leaves supportKey null, and the request below is still built
        // with it.
        if (parts.length == 3) {
            supportKey = UrlHelper.build(parts[0], parts[1]) + parts[2];
        }

        titleView = view.findViewById(2131362242);
        logoView = view.findViewById(2131362626);
        subtitleView = view.findViewById(2131362580);
        slider = view.findViewById(2131362196);

        // Initialize helpers
        NavigationHelper helper = new NavigationHelper(requireContext());
        prefs = new ChipNavHandler(requireContext(), 0);

        // The adapter's activity is set right after it is created, so anything that later uses the
        // adapter has the host activity.
        adapter = new PopupState(22);
        adapter.activity = requireActivity();
        items = new ArrayList<>();

        // A marquee needs a single line and horizontal scrolling, and it runs only while the view
        // is selected or focused; a repeat limit of -1 means it repeats forever.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSingleLine(true);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.setHorizontallyScrolling(true);

        // DelayedHideTask kind 17 runs on the UI thread 1000 ms after this call, once the view has
        // had time to be laid out.
        titleView.postDelayed(new DelayedHideTask(17, this), 1000L);

        JsonObjectRequest request = new ScreenHeadersRequest(this, supportKey, new FragmentHolder(25, this), new IndexedListener(8, this), 5);

        // Caching is off for this request, and the cache is cleared just after it is queued, so
        // the support data comes from the network.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue queue = Volley.newRequestQueue(requireContext());
        queue.add(request);
        queue.getCache().clear();
        return view;
    }

    private native String support();
}
