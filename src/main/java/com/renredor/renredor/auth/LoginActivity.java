package com.renredor.renredor.auth;

import M.F_2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.q_2;

import com.bumptech.glide.d_2;
import com.hbb20.CountryCodePicker;

import g.k_2;

import m3.ActivityListener;
import m3.LoginClickListener;

import n3.ChipNavHandler;
import n3.NavigationHelper;

public class LoginActivity extends k_2 {

    public TextView registerLink;
    public EditText phoneInput, passwordInput;
    public Button submitButton;
    public String loginKey;
    public boolean loading = false;
    public NavigationHelper helper;
    public ChipNavHandler prefs;

    public ImageView closeButton;
    public CountryCodePicker countryPicker;
    public String countryCode;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView so it can configure the window before any view is
        // inflated.
        q_2.a(this);
        setContentView(2131558431);

        F_2.u(findViewById(2131362240), new ActivityListener(this));
        registerLink = findViewById(2131362144);

        countryPicker = findViewById(2131362060);
        phoneInput = findViewById(2131362391);
        passwordInput = findViewById(2131362382);
        submitButton = findViewById(2131362236);

        // Rebuild the value from the three parts returned by the native method
        String[] parts = login().split(":");
        // A native result without exactly two colons leaves loginKey null rather than failing
        // here, so later use must cope with null.
        if (parts.length == 3) {
            loginKey = d_2.b(parts[0], parts[1]) + parts[2];
        }
        helper = new NavigationHelper(this);
        prefs = new ChipNavHandler(this, 0);

        // The picker starts on Bangladesh, but auto-detection may replace it, so countryCode here
        // is only the starting value.
        countryPicker.setDefaultCountryUsingNameCode("BD");
        countryPicker.setAutoDetectedCountry(true);
        countryCode = countryPicker.getDefaultCountryCode();

        closeButton = findViewById(2131362559);

        // The same listener type handles window insets and country changes, so countryCode is
        // refreshed when the user picks a new country.
        countryPicker.setOnCountryChangeListener(new ActivityListener(this));
        closeButton.setOnClickListener(new LoginClickListener(this, 0));
        findViewById(2131362064).setOnClickListener(new LoginClickListener(this, 1));
        registerLink.setOnClickListener(new LoginClickListener(this, 2));
        submitButton.setOnClickListener(new LoginClickListener(this, 3));
    }

    private native String login();
}
