package com.renredor.renredor.fragments;

import A1.PopupState;

import B.DelayedHideTask;

import B2.IndexedListener;

import M.o_2;

import Z3.FragmentHolder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.n_2;

import com.bumptech.glide.d_2;
import com.denzcoskun.imageslider.ImageSlider;

import java.util.ArrayList;

import app.ui.ScreenHeadersRequest;

import n3.ChipNavHandler;
import n3.NavigationHelper;

import r0.j_2;

import s0.e_2;

import y2.b_2;

public class SupportFragment extends n_2 {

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
    public final View u(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558465, container, false);

        // Rebuild the value from the three parts returned by the native method
        String[] parts = support().split(":");
        // supportKey stays null unless the native string has exactly three parts, and the request
        // below is still sent.
        if (parts.length == 3) {
            supportKey = d_2.b(parts[0], parts[1]) + parts[2];
        }

        titleView = view.findViewById(2131362242);
        logoView = view.findViewById(2131362626);
        subtitleView = view.findViewById(2131362580);
        slider = view.findViewById(2131362196);

        // Initialize helpers
        NavigationHelper helper = new NavigationHelper(F());
        prefs = new ChipNavHandler(F(), 0);

        adapter = new PopupState(22);
        adapter.activity = E();
        items = new ArrayList<>();

        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSingleLine(true);
        // A repeat limit of -1 makes the marquee scroll forever.
        titleView.setMarqueeRepeatLimit(-1);
        // A marquee only animates when the view is selected or focused, so focusability is enabled
        // here.
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.setHorizontallyScrolling(true);

        // The delayed task runs one second after layout, once the title has been measured.
        titleView.postDelayed(new DelayedHideTask(17, this), 1000L);

        e_2 request = new ScreenHeadersRequest(this, supportKey, new FragmentHolder(25, this), new IndexedListener(8, this), 5);

        // Caching is off, so the support content is requested fresh each time the view is created.
        request.n = false;
        request.p = new o_2(20000);

        j_2 queue = b_2.z(F());
        queue.a(request);
        queue.e.a();
        return view;
    }

    private native String support();
}
