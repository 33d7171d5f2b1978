/*
 * Sets up a password-change form with old, new and confirm fields and a submit button, plus the
 * loader, bottom navigation and back view. The endpoint address is built from a native string when
 * it splits into three colon-separated parts. onCreate itself sends nothing; it hands the back
 * view and the submit button to PasswordChangeClickListener instances bound to this activity.
 */
package com.renredor.renredor.screens;

import insets.WindowInsetsListener;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;

import com.bumptech.glide.UrlHelper;

import androidx.appcompat.app.AppCompatActivity;

import purchase.NavigationHelper;
import purchase.BottomNavHandler;
import purchase.ChipNavHandler;

import app.listeners.PasswordChangeClickListener;

public class PasswordActivity extends AppCompatActivity {
    public static final int NATIVE_FLAG;

    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public Button submitButton;
    public String changePasswordUrl;
    public NavigationHelper loader;
    public ChipNavHandler viewHelper;

    static {
        NATIVE_FLAG = 0;
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        // The status-bar icons are set to light on every release.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        // The layout is set after the insets controller and before the findViewById calls that
        // need it.
        setContentView(2131558434);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(2131362240), new WindowInsetsListener(24));

        // Initialize Views
        oldPasswordInput = findViewById(2131362350);
        newPasswordInput = findViewById(2131362328);
        confirmPasswordInput = findViewById(2131362043);
        submitButton = findViewById(2131362589);
        loader = new NavigationHelper(this);
        viewHelper = new ChipNavHandler(this,0);

        // Not stored; only its construction with this activity happens here.
        new BottomNavHandler(this);

        final String data = changePassword();
        final String[] splitChangePasswordData = data.split(":");

        // A string such as "x:y:" splits into two parts, because split drops trailing empty
        // strings, so changePasswordUrl stays null.
        if(splitChangePasswordData.length == 3){
            changePasswordUrl = UrlHelper.build(splitChangePasswordData[0],splitChangePasswordData[1])+splitChangePasswordData[2];
        }

        findViewById(2131361984).setOnClickListener(new PasswordChangeClickListener(this, 0));

        // The number passed in is the only difference between the back and submit listeners.
        submitButton.setOnClickListener(new PasswordChangeClickListener(this, 1));

    }


    private native String changePassword();
}
