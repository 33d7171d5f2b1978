package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The side sheet behaviour's state and geometry, as the sidesheet package reads them. Material
 * 1.4.0 has no side sheet; this own class stands in its package (it would clash with Material
 * 1.8 and later).
 */
public class SideSheetBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * State: 3 expanded, 5 hidden (the start state), as in Material.
     */
    public int m = 5;

    /**
     * The delegate for the edge the sheet is anchored to.
     */
    public i4.d_2 f;

    /**
     * parentWidth.
     */
    public int r;

    /**
     * childWidth.
     */
    public int q;

    /**
     * parentInnerEdge.
     */
    public int s;

    /**
     * innerMargin.
     */
    public int t;

    /**
     * hideFriction.
     */
    public float p = 0.1F;

    public SideSheetBehavior() {
        super();
    }

    /**
     * setState.
     */
    public void v(int state) {
        // The state is stored as given, without checking for 3 or 5; no layout or animation
        // follows here.
        m = state;
    }
}
