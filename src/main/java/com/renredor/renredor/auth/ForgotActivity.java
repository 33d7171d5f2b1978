/*
 * Shows a screen with no requests or input fields of its own: onCreate sets the layout, then
 * attaches an insets listener to the root view and a click listener to one view, each given this
 * activity.
 */
package com.renredor.renredor.auth;

import app.listeners.IndexedListener;

import androidx.core.view.ViewCompat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listing.ListingClickListener;

import com.renredor.renredor.R;

public class ForgotActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558429);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new IndexedListener(7, this));

        findViewById(2131362235).setOnClickListener(new ListingClickListener(9, this));
    }
}
