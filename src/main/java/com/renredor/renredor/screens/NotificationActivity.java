package com.renredor.renredor.screens;

import insets.ResponseCallback;
import insets.WindowInsetsListener;

import viewcompat.InsetsController30;
import viewcompat.ViewCompat;
import viewcompat.RetryPolicy;
import viewcompat.InsetsController26;
import viewcompat.InsetsControllerBase;

import systembars.SystemBarsHelper;

import clicks.HideOnClickListener;

import listeners.FragmentHolder;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.InsetsHolder;
import com.bumptech.glide.UrlHelper;

import base.HostActivity;

import java.util.ArrayList;

import app.listing.TimelineAdapter;

import helpers.NavigationHelper;
import helpers.BottomNavHandler;
import helpers.ChipNavHandler;

import requestqueue.RequestQueue;

import queues.Volley;

import app.ui.ScreenHeadersRequest;

public class NotificationActivity extends HostActivity {
    public static final int DEFAULT_MODE;

    public RecyclerView recyclerView;
    public String notificationsUrl;
    public NavigationHelper loader;
    public ArrayList notificationList;
    public TimelineAdapter adapter;
    public ChipNavHandler viewHelper;

    static {
        DEFAULT_MODE = 0;
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        final SystemBarsHelper systemBarsHelper = new SystemBarsHelper(decorView);
        final int sdkInt = Build.VERSION.SDK_INT;
        InsetsHolder insetsController;
        // API 30+ uses the window's insets controller, 26 to 29 and older use window-flag based
        // controllers; all three expose setLightStatusBars.
        if (sdkInt >= 30) {
            final InsetsController30 controller30 = new InsetsController30(window.getInsetsController(), systemBarsHelper);
            insetsController = controller30;
            controller30.window = window;
        } else {
            insetsController = sdkInt >= 26 ? new InsetsController26(window, systemBarsHelper) : new InsetsControllerBase(window, systemBarsHelper);
        }
        // false selects light icons on the status bar, which suits a dark bar background.
        insetsController.setLightStatusBars(false);
        // Status-bar styling is applied before the layout is set.
        setContentView(2131558433);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362240), new WindowInsetsListener(23));

        // The endpoint string must split on ":" into exactly three parts; otherwise
        // notificationsUrl stays null and the request below is sent with null.
        final String data = notifications();
        final String[] splitNotificationsData = data.split(":");

        if(splitNotificationsData.length == 3){
            notificationsUrl = UrlHelper.build(splitNotificationsData[0],splitNotificationsData[1])+splitNotificationsData[2];
        }

        findViewById(2131361984).setOnClickListener(new HideOnClickListener(11,this));

        recyclerView = findViewById(2131362411);

        new BottomNavHandler(this);

        loader = new NavigationHelper(this);
        viewHelper = new ChipNavHandler(this,0);

        notificationList = new ArrayList<>();
        final TimelineAdapter timelineAdapter = new TimelineAdapter();
        // The adapter shares the same list object, so filling notificationList and notifying the
        // adapter updates the screen.
        timelineAdapter.items = notificationList;
        adapter = timelineAdapter;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


    }

    /**
     * The list is fetched again on each resume, with caching off and the queue cache cleared, so
     * it always shows fresh data.
     */
    @Override
    public final void onResume() {
        super.onResume();

        loader.show();

        final ScreenHeadersRequest notificationsRequest = new ScreenHeadersRequest(this, notificationsUrl, new FragmentHolder(29, this), new ResponseCallback(14, this), 8);
        notificationsRequest.shouldCache = false;
        final RequestQueue queue = Volley.newRequestQueue(this);
        // The timeout is 10000 ms.
        notificationsRequest.retryPolicy = new RetryPolicy(10000);
        queue.add(notificationsRequest);

        queue.cache.clear();

    }


    private native String notifications();
}
