package com.renredor.renredor.screens;

import insets.WindowInsetsListener;

import viewcompat.InsetsController30;
import viewcompat.ViewCompat;
import viewcompat.InsetsController26;
import viewcompat.InsetsControllerBase;

import systembars.SystemBarsHelper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;

import com.bumptech.glide.UrlHelper;
import com.bumptech.glide.InsetsHolder;

import base.HostActivity;

import helpers.NavigationHelper;
import helpers.BottomNavHandler;
import helpers.ChipNavHandler;

import app.listeners.PasswordChangeClickListener;

/**
 * Screen for changing the password: old, new and confirm inputs, then submission through
 * PasswordChangeClickListener.
 */
public class PasswordActivity extends HostActivity {
    public static final int DEFAULT_MODE;

    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public Button submitButton;
    public String changePasswordUrl;
    public NavigationHelper loader;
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
        // The insets controller is chosen by API level, with the same split as the other screens,
        // so the status-bar icons are set to light on every release.
        if (sdkInt >= 30) {
            final InsetsController30 controller30 = new InsetsController30(window.getInsetsController(), systemBarsHelper);
            insetsController = controller30;
            controller30.window = window;
        } else {
            insetsController = sdkInt >= 26 ? new InsetsController26(window, systemBarsHelper) : new InsetsControllerBase(window, systemBarsHelper);
        }
        insetsController.setLightStatusBars(false);

        // Views can only be found after the layout is set, so setContentView must come before the
        // findViewById calls.
        setContentView(2131558434);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362240), new WindowInsetsListener(24));

        // Initialize Views
        oldPasswordInput = findViewById(2131362350);
        newPasswordInput = findViewById(2131362328);
        confirmPasswordInput = findViewById(2131362043);
        submitButton = findViewById(2131362589);
        loader = new NavigationHelper(this);
        viewHelper = new ChipNavHandler(this,0);

        new BottomNavHandler(this);

        // If the native string does not split into three parts, changePasswordUrl stays null; the
        // submit listener reads this field when clicked.
        final String data = changePassword();
        final String[] splitChangePasswordData = data.split(":");

        if(splitChangePasswordData.length == 3){
            changePasswordUrl = UrlHelper.build(splitChangePasswordData[0],splitChangePasswordData[1])+splitChangePasswordData[2];
        }

        findViewById(2131361984).setOnClickListener(new PasswordChangeClickListener(this, 0));

        // Submission handling, including any checks on the three inputs, lives in
        // PasswordChangeClickListener mode 1.
        submitButton.setOnClickListener(new PasswordChangeClickListener(this, 1));

    }


    private native String changePassword();
}
