/*
 * Login screen that sends a phone number with its dial code and a password as JSON through Volley.
 * onCreate must run first: it binds the views, builds loginKey from the string the native login()
 * returns, sets the country picker's default and registers listeners that are given this activity
 * and its public fields. submitLogin then reads countryCode and loginKey, so both come from
 * onCreate. LoginCallbacks instances handle the response, the error and the window insets.
 */
package com.renredor.renredor.auth;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.UrlHelper;
import com.hbb20.CountryCodePicker;
import com.renredor.renredor.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ScreenHeadersRequest;

import auth.ui.LoginCallbacks;
import auth.ui.LoginClickListener;

import purchase.ChipNavHandler;
import purchase.NavigationHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    public TextView registerLink;
    public EditText phoneInput, passwordInput;
    public Button submitButton;
    public String loginKey;
    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean loading = false;
    public NavigationHelper helper;
    public ChipNavHandler prefs;

    public ImageView closeButton;
    public CountryCodePicker countryPicker;
    public String countryCode;

    static {
        // Loads the library once, when the class is initialised, so the native login() can be
        // called from any instance; if the library is missing, class loading fails with an
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(2131558431);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new LoginCallbacks(this));
        registerLink = findViewById(2131362144);

        countryPicker = findViewById(2131362060);
        phoneInput = findViewById(2131362391);
        passwordInput = findViewById(2131362382);
        submitButton = findViewById(2131362236);

        // Rebuild the value from the three parts returned by the native method
        String[] parts = login().split(":");
        // Any other count leaves loginKey null: a native string with no colon splits into one
        // part, and one with an extra colon into four. submitLogin still passes the null value to
        // the request.
        if (parts.length == 3) {
            loginKey = UrlHelper.build(parts[0], parts[1]) + parts[2];
        }
        helper = new NavigationHelper(this);
        prefs = new ChipNavHandler(this, 0);

        // countryCode is read right after the default is set to the BD name code, so it starts as
        // that country's dial code. Later picks reach this activity only through the change
        // listener registered below.
        countryPicker.setDefaultCountryUsingNameCode("BD");
        countryPicker.setAutoDetectedCountry(true);
        countryCode = countryPicker.getDefaultCountryCode();

        closeButton = findViewById(2131362559);

        countryPicker.setOnCountryChangeListener(new LoginCallbacks(this));
        closeButton.setOnClickListener(new LoginClickListener(this, 0));
        findViewById(2131362064).setOnClickListener(new LoginClickListener(this, 1));
        registerLink.setOnClickListener(new LoginClickListener(this, 2));
        submitButton.setOnClickListener(new LoginClickListener(this, 3));
    }

    public final void submitLogin(String phone, String password) throws JSONException {
        JSONObject user = new JSONObject();
        // As in registration, the dial code is prepended to the phone with no separator.
        user.put("phone", countryCode + phone);
        user.put("password", password);

        RequestQueue queue = Volley.newRequestQueue(this);

        // The same callbacks object type receives success and error; kind 1 sends the login
        // screen's headers.
        JsonObjectRequest request = new ScreenHeadersRequest(this, loginKey, user, new LoginCallbacks(this), new LoginCallbacks(this), 1);

        // 20000 ms first timeout with Volley's default retry count (one) and backoff multiplier
        // (1), so a timed-out first attempt is retried once with a 40000 ms timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Returns a colon-separated string whose three parts onCreate recombines into loginKey.
     */
    private native String login();
}
