package com.renredor.renredor.auth;

import B2.IndexedListener;

import M.F_2;

import android.os.Bundle;

import g.k_2;

import U0.ListingClickListener;

public class ForgotActivity extends k_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource IDs are the raw generated integers, so they must stay in step with the
        // layout this screen inflates.
        setContentView(2131558429);

        F_2.u(findViewById(2131362240), new IndexedListener(7, this));

        findViewById(2131362235).setOnClickListener(new ListingClickListener(9, this));
    }
}
