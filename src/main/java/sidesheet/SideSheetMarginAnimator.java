package sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import animation.AnimationUtils2;

public final class SideSheetMarginAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetMarginAnimator(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startMargin = i;
        this.view = view;
    }

    /**
     * Each frame passes AnimationUtils2.lerpInt(startMargin, 0, fraction) to the callback's Y, so only the margin
     * on the anchored side changes. requestLayout is needed for the new margin to take effect.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        i4.d_2 sheetCallback = this.behavior.f;
        float f = animator.getAnimatedFraction();
        int interpolateValue = AnimationUtils2.lerpInt(this.startMargin, 0, f);
        sheetCallback.Y(this.params, interpolateValue);
        this.view.requestLayout();
    }
}
