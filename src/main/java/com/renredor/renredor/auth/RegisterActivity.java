package com.renredor.renredor.auth;

import M.F_2;
import M.o_2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.q_2;

import com.bumptech.glide.d_2;
import com.hbb20.CountryCodePicker;

import g.k_2;

import app.ui.ScreenHeadersRequest;

import m3.RegisterClickListener;
import m3.RegisterListener;

import n3.ChipNavHandler;
import n3.NavigationHelper;

import org.json.JSONException;
import org.json.JSONObject;

import r0.j_2;

import s0.e_2;

import y2.b_2;

public class RegisterActivity extends k_2 {

    public TextView loginLink;
    public EditText phoneInput, passwordInput, confirmInput;
    public Button submitButton;
    public String loginKey;
    public NavigationHelper helper;
    public ImageView passwordToggle, closeButton;
    public CountryCodePicker countryPicker;

    /**
     * One-element arrays keep the flags final while click listeners can still flip the value
     * inside.
     */
    public final boolean[] passwordVisible = {false};
    public final boolean[] confirmVisible = {false};

    public String countryCode;

    public ChipNavHandler prefs;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q_2.a(this);
        setContentView(2131558437);
        F_2.u(findViewById(2131362240), new RegisterListener(this));

        // Rebuild the value from the three parts returned by the native method
        String[] parts = register().split(":");
        // As in login, a native string that does not split into exactly three parts leaves
        // loginKey null, and every registration request then uses a null key.
        if (parts.length == 3) {
            loginKey = d_2.b(parts[0], parts[1]) + parts[2];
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
        countryCode = countryPicker.getDefaultCountryCode();

        countryPicker.setOnCountryChangeListener(new RegisterListener(this));
        passwordToggle.setOnClickListener(new RegisterClickListener(this, 0));
        closeButton.setOnClickListener(new RegisterClickListener(this, 1));
        loginLink.setOnClickListener(new RegisterClickListener(this, 2));
        submitButton.setOnClickListener(new RegisterClickListener(this, 3));
    }

    public final void submitRegistration(String phone, String password) throws JSONException {
        JSONObject user = new JSONObject();
        // The dial code is prepended with no separator, so "880" and "1712345678" are stored as
        // "8801712345678".
        user.put("phone", countryCode + phone);
        user.put("password", password);

        j_2 queue = b_2.z(this);

        // The two listener instances receive the success and error callbacks, and the trailing 2
        // selects the request variant.
        e_2 request = new ScreenHeadersRequest(this, loginKey, user, new RegisterListener(this), new RegisterListener(this), 2);

        // A 20000 ms retry policy replaces the default, so slow registrations are not cut off
        // early.
        request.p = new o_2(20000);
        queue.a(request);
    }

    private native String register();
}
