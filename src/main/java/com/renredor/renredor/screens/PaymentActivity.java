/*
 * Loads a list of payment gateways from an endpoint built from a native string and shows them in a
 * two-column grid. The URL is built first. The request is then queued, and only afterwards are the
 * list and adapter created. PaymentGatewayListener instances serve as the insets listener, as both
 * request callbacks and as the adapter's listener.
 */
package com.renredor.renredor.screens;

import androidx.core.view.ViewCompat;
import com.android.volley.DefaultRetryPolicy;

import clicks.HideOnClickListener;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.UrlHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.listing.PaymentAdapter;

import purchase.NavigationHelper;
import purchase.ChipNavHandler;

import app.listeners.PaymentGatewayListener;

import com.android.volley.toolbox.Volley;

import app.ui.ScreenHeadersRequest;

public class PaymentActivity extends AppCompatActivity {
    public static final int NATIVE_FLAG;

    public RecyclerView recyclerView;
    public String gatewaysUrl;
    public NavigationHelper loader;
    public ArrayList gatewayList;
    public PaymentAdapter adapter;
    public ChipNavHandler viewHelper;

    static {
        NATIVE_FLAG = 0;
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(2131558435);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362240), new PaymentGatewayListener(this));

        final String data = gateways();
        final String[] splitGatewaysData = data.split(":");

        if(splitGatewaysData.length == 3){
            gatewaysUrl = UrlHelper.build(splitGatewaysData[0],splitGatewaysData[1])+splitGatewaysData[2];
        }

        recyclerView = findViewById(2131362388);

        loader = new NavigationHelper(this);
        viewHelper = new ChipNavHandler(this,0);

        findViewById(2131361984).setOnClickListener(new HideOnClickListener(12,this));

        final ScreenHeadersRequest gatewaysRequest = new ScreenHeadersRequest(this, gatewaysUrl, new PaymentGatewayListener(this), new PaymentGatewayListener(this), 10);
        gatewaysRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley posts responses to the main thread, so this one can't arrive before onCreate
        // finishes setting up gatewayList and the adapter below.
        Volley.newRequestQueue(this).add(gatewaysRequest);

        gatewayList = new ArrayList<>();
        adapter = new PaymentAdapter(gatewayList, this, new PaymentGatewayListener(this));

        // Two columns: five gateways, for instance, lay out as rows of 2, 2 and 1.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to 13 off-screen item views ready for reuse without rebinding, instead of the
        // default 2.
        recyclerView.setItemViewCacheSize(13);
        recyclerView.setAdapter(adapter);

    }

    private native String gateways();
}
