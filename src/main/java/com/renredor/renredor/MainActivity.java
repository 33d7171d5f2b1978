/*
 * Hosts the main screen: a navigation drawer, a chip bottom bar, swipe-to-refresh and a fragment
 * container. onCreate loads three strings from the native library, splits each one and joins the
 * pieces into the text that later requests use. It then wires views and listeners and shows the
 * dashboard on first creation. One Volley queue sends the user data request on every resume. A
 * Handler repeats a refresh task while the activity is started and cancels it in onStop.
 */
package com.renredor.renredor;

import androidx.core.view.ViewCompat;
import com.android.volley.DefaultRetryPolicy;

import tasks.TaskRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.ui.MainBackCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.UrlHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.renredor.renredor.fragments.DashboardFragment;
import com.renredor.renredor.screens.BuyBadgeActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.DrawerClickListener;
import app.ui.MenuClickListener;
import app.ui.AuthorizedRequest;

import purchase.BuyBadgeDialog;
import purchase.NavigationHelper;
import purchase.BottomNavHandler;
import purchase.ChipNavHandler;

import app.handlers.MainCallbacks;

import app.network.FragmentHolder;

import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class MainActivity extends AppCompatActivity implements MainCallbacks {
    /**
     * 5 × 60 × 1000 = 300000 ms, a five-minute delay between refresh posts.
     */
    private static final long REFRESH_INTERVAL = 5 * 60 * 1000;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity.
     */
    public final Handler refreshHandler = new Handler();

    public final TaskRunnable refreshRunnable = new TaskRunnable(14, this);

    public String userInfoText;

    /**
     * Implemented in the library loaded by the static initializer below.
     */
    private native String userInfo();

    public BuyBadgeDialog buyBadgeDialog;

    public SwipeRefreshLayout swipeRefreshLayout;

    public NavigationHelper navigationHelper;

    public BottomNavHandler bottomNavHelper;

    public ChipNavHandler chipHelper;

    public RequestQueue requestQueue;

    public String safeLogoutText;

    private native String safeLogout();

    public String tokenText;

    private native String token();

    public String selectedTitle;

    public ImageView imgMenu, btnNotification, closeButton;

    public ImageView btnHelp;

    public DrawerLayout drawerLayout;

    public TextView navHeaderName, navHeaderEmail;

    public CircleImageView navHeaderAvatar;

    public LinearLayout navItemsContainer;

    public ChipNavigationBar bottomNavBar;

    public static String primaryKey, secondaryKey, tertiaryKey;

    public static int retryCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(2131558432);

        View rootLayout = findViewById(R.id.parent_main);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new app.ui.MainCallbacks(this, 6));

        // Each native value has three parts: the first two are decoded, the third is appended
        String[] parts1 = userInfo().split(":");
        // Example: "a:b:c" yields UrlHelper.build("a", "b") + "c". Any other part count leaves
        // userInfoText null. String.split drops trailing empty strings, so "a:b:" also fails the
        // check.
        if (parts1.length == 3) {
            String decodedPart = UrlHelper.build(parts1[0], parts1[1]);
            String finalPart = parts1[2];
            this.userInfoText = decodedPart + finalPart;
        }

        String[] parts = safeLogout().split(":");
        if (parts.length == 3) {
            String decodedPart = UrlHelper.build(parts[0], parts[1]);
            String finalPart = parts[2];
            this.safeLogoutText = decodedPart + finalPart;
        }

        String[] partsToken = token().split(":");
        if (partsToken.length == 3) {
            String decodedPart = UrlHelper.build(partsToken[0], partsToken[1]);
            String finalPart = partsToken[2];
            this.tokenText = decodedPart + finalPart;
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        View navigationHeader = navigationView.getHeaderView(0);
        navHeaderName = navigationHeader.findViewById(R.id.nav_header_name);
        navHeaderEmail = navigationHeader.findViewById(R.id.nav_header_email);
        navHeaderAvatar = navigationHeader.findViewById(R.id.nav_header_avatar);
        navItemsContainer = navigationHeader.findViewById(R.id.menu_container);
        imgMenu = findViewById(R.id.btn_menu);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationHelper = new NavigationHelper(this);
        bottomNavHelper = new BottomNavHandler(this);
        bottomNavBar = findViewById(R.id.bottomNavigation);
        btnNotification = findViewById(R.id.btn_notification);
        btnHelp = findViewById(R.id.btn_help);
        closeButton = findViewById(R.id.btn_close);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        chipHelper = new ChipNavHandler(this, 0);
        // One queue serves every fetch and token upload; onDestroy stops its threads.
        requestQueue = Volley.newRequestQueue(this);
        buyBadgeDialog = new BuyBadgeDialog(this);
        buyBadgeDialog.targetActivity = BuyBadgeActivity.class;

        addNavItem("\u09b2\u09c7\u09a8\u09a6\u09c7\u09a8 \u09b9\u09bf\u09b8\u09cd\u099f\u09cd\u09b0\u09bf", 2131231147, 0);
        addNavItem("\u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8", 2131230855, 1);
        addNavItem("\u09b2\u0997-\u0986\u0989\u099f", 2131231176, 2);

        imgMenu.setOnClickListener(new DrawerClickListener(this, 0));
        btnNotification.setOnClickListener(new DrawerClickListener(this, 1));
        getOnBackPressedDispatcher().addCallback(this, new MainBackCallback(this));
        btnHelp.setOnClickListener(new DrawerClickListener(this, 2));
        swipeRefreshLayout.setOnRefreshListener(new app.ui.MainCallbacks(this, 8));
        bottomNavBar.setOnItemSelectedListener(new app.ui.MainCallbacks(this, 7));


        // Only on first creation. After recreation, the fragment manager restores the fragment
        // that was showing, and adding another here would stack a second dashboard.
        if (savedInstanceState == null) {
            replaceFragment(new DashboardFragment(), true);
            bottomNavBar.setItemSelected(R.id.dashboard, true);
        }
    }

    /**
     * User data is fetched again on every resume, and the push token callback runs each time as
     * well.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchUserData();

        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.getToken().addOnCompleteListener(new app.ui.MainCallbacks(this, 4));

        // onStart posts the same runnable too, so two posts can be pending at once. onStop's
        // removeCallbacks drops every pending post of this runnable.
        refreshHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops refresh posts while the activity is not visible. A showing buy-badge dialog is
        // also dismissed so it does not outlive the visible screen.
        refreshHandler.removeCallbacks(refreshRunnable);
        if (buyBadgeDialog != null && buyBadgeDialog.isShowing()) {
            buyBadgeDialog.dismiss();
        }
    }

    /**
     * Inflates one row into the drawer header's container. Rows appear in call order, and actionId
     * tells the click listener which row was tapped.
     */
    public void addNavItem(String text, int iconRes, int actionId) {
        View item = getLayoutInflater().inflate(2131558530, navItemsContainer, false);

        TextView tvNavItem = item.findViewById(R.id.tv_nav_item);
        ImageView icNavItem = item.findViewById(R.id.ic_nav_item);

        tvNavItem.setText(text);
        icNavItem.setImageResource(iconRes);

        navItemsContainer.addView(item);

        // The listener is attached after the row is added, but both happen before any tap can
        // reach it.
        item.setOnClickListener(new MenuClickListener(this, actionId));
    }

    /**
     * Sends the user info request through the shared queue. It depends on userInfoText and
     * requestQueue both being set in onCreate before onResume calls it.
     */
    public void fetchUserData() {
        JsonObjectRequest request = new AuthorizedRequest(
                this,
                userInfoText,
                new FragmentHolder(16, this),
                new app.ui.MainCallbacks(this, 5),
                2);

        // Each attempt waits up to 20000 ms. Volley's defaults allow one retry with a backoff
        // multiplier of 1.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
        // Clears the whole shared cache, not just this request's entry. The request itself is
        // already marked as uncacheable.
        requestQueue.getCache().clear();
    }

    /**
     * With add true, the fragment is added on top of the container's contents; with false, it
     * replaces them. The commit is asynchronous and is not added to the back stack.
     */
    public void replaceFragment(final Fragment fragment, boolean add) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment currentFragment = fm.findFragmentById(R.id.fragment_container);

        // Selecting the section that is already shown does nothing, because fragments are compared
        // by class alone.
        if (currentFragment != null && currentFragment.getClass().equals(fragment.getClass())) {
            return;
        }

        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

        if (add) {
            transaction.add(R.id.fragment_container, fragment);
        } else {
            transaction.replace(R.id.fragment_container, fragment);
        }

        transaction.commit();
    }


    static {
        // Runs when the class is initialised, so the native methods resolve before onCreate calls
        // them.
        System.loadLibrary("native-lib");
    }
}
