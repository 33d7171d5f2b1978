/*
 * Registration screen built like the login screen. onCreate builds loginKey from the native
 * register() string, binds the phone, password and confirmation fields, sets the country picker's
 * default to the BD code and wires four click listeners and a country change listener, each given
 * this activity. submitRegistration posts the dial code joined to the phone, plus the password, as
 * JSON with request kind 2. RegisterCallbacks handles both the response and the error. The
 * listeners use the public fields, so the views and countryCode must be assigned in onCreate
 * before any click.
 */
package com.renredor.renredor.auth;

import androidx.core.view.ViewCompat;
import com.android.volley.DefaultRetryPolicy;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.bumptech.glide.UrlHelper;
import com.hbb20.CountryCodePicker;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ScreenHeadersRequest;

import auth.ui.RegisterClickListener;
import auth.ui.RegisterCallbacks;

import purchase.ChipNavHandler;
import purchase.NavigationHelper;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.toolbox.Volley;
import com.renredor.renredor.R;

public class RegisterActivity extends AppCompatActivity {

    public TextView loginLink;
    public EditText phoneInput, passwordInput, confirmInput;
    public Button submitButton;
    public String loginKey;
    public NavigationHelper helper;
    public ImageView passwordToggle, closeButton;
    public CountryCodePicker countryPicker;

    /**
     * One-element arrays let listener objects that hold this activity flip the flags in place; the
     * array references are final, so only element 0 can change.
     */
    public final boolean[] passwordVisible = {false};
    public final boolean[] confirmVisible = {false};

    public String countryCode;

    public ChipNavHandler prefs;

    static {
        // Loaded during class initialisation so the native register() is available before onCreate
        // calls it.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(2131558437);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new RegisterCallbacks(this));

        // Rebuild the value from the three parts returned by the native method
        String[] parts = register().split(":");
        // For a three-part string such as a:b:c, a and b go to UrlHelper.build and c is appended
        // to the result; any other count leaves loginKey null.
        if (parts.length == 3) {
            loginKey = UrlHelper.build(parts[0], parts[1]) + parts[2];
        }

        loginLink = findViewById(2131362064);
        phoneInput = findViewById(2131362391);
        passwordInput = findViewById(2131362382);
        confirmInput = findViewById(2131362043);
        submitButton = findViewById(2131362413);

        countryPicker = findViewById(2131362060);

        prefs = new ChipNavHandler(this, 0);

        helper = new NavigationHelper(this);

        passwordToggle = findViewById(2131362383);
        closeButton = findViewById(2131362044);

        countryPicker.setDefaultCountryUsingNameCode("BD");
        countryPicker.setAutoDetectedCountry(true);
        // Taken once from the picker's default. After this it changes only through the country
        // change listener registered below.
        countryCode = countryPicker.getDefaultCountryCode();

        countryPicker.setOnCountryChangeListener(new RegisterCallbacks(this));
        passwordToggle.setOnClickListener(new RegisterClickListener(this, 0));
        closeButton.setOnClickListener(new RegisterClickListener(this, 1));
        loginLink.setOnClickListener(new RegisterClickListener(this, 2));
        submitButton.setOnClickListener(new RegisterClickListener(this, 3));
    }

    public final void submitRegistration(String phone, String password) throws JSONException {
        JSONObject user = new JSONObject();
        // There is no separator: countryCode "880" and phone "123" give "880123".
        user.put("phone", countryCode + phone);
        user.put("password", password);

        RequestQueue queue = Volley.newRequestQueue(this);

        JsonObjectRequest request = new ScreenHeadersRequest(this, loginKey, user, new RegisterCallbacks(this), new RegisterCallbacks(this), 2);

        // Same policy as login: 20000 ms, then one retry at 40000 ms under Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    private native String register();
}
