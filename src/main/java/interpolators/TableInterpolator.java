/*
 * Chooses one of three AndroidX easing interpolators once, in the constructor, and forwards every
 * getInterpolation call to it unchanged, so the curve is fixed for the object's life.
 */
package interpolators;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * A Material easing curve read from a lookup table: 0 is fast-out-linear-in (accelerate), 1 is
 * fast-out-slow-in (accelerate-decelerate), DEFAULT_CURVE is linear-out-slow-in (decelerate).
 */
public final class TableInterpolator implements Interpolator {
    public static final int DEFAULT_CURVE = 2;
    /**
     * Holds the number as given, even when it fell back to the default curve, so it may differ
     * from DEFAULT_CURVE.
     */
    public final int curve;
    private final Interpolator table;

    public TableInterpolator(int curve) {
        this.curve = curve;
        if (curve == 0) {
            table = new FastOutLinearInInterpolator();
        } else if (curve == 1) {
            table = new FastOutSlowInInterpolator();
        } else {
            table = new LinearOutSlowInInterpolator();
        }
    }

    @Override
    public float getInterpolation(float input) {
        return table.getInterpolation(input);
    }
}
