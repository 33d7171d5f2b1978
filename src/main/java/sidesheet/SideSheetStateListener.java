/*
 * Callback that, whenever e runs, calls the behavior's v with the state fixed at construction and
 * returns true, whatever view is passed.
 */
package sidesheet;

import N.u_2;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetStateListener implements u_2 {

    public final SideSheetBehavior behavior;
    public final int state;

    public SideSheetStateListener(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean e(View view) {
        this.behavior.v(this.state);
        return true;
    }
}
