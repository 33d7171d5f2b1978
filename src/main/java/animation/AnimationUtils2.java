/*
 * Holds shared interpolator instances, built once in the static block, and small helpers that
 * blend two values by a fraction. MotionSpec reads the three table interpolators when it converts
 * inflated animators.
 */
package animation;

import interpolators.TableInterpolator;

import util.StringUtils;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationUtils2 {

    public static final LinearInterpolator linearInterpolator;
    public static final TableInterpolator accelerateDecelerateInterpolator;
    public static final TableInterpolator accelerateInterpolator;
    public static final TableInterpolator decelerateInterpolator;

    static {
        linearInterpolator = new LinearInterpolator();
        accelerateDecelerateInterpolator = new TableInterpolator(1);
        accelerateInterpolator = new TableInterpolator(0);
        decelerateInterpolator = new TableInterpolator(TableInterpolator.DEFAULT_CURVE);
        new DecelerateInterpolator();
    }

    public static float lerp(float start, float end, float fraction) {
        return StringUtils.interpolate(end, start, fraction, start);
    }

    public static int lerpInt(int start, int end, float fraction) {
        // Rounds the scaled span before adding start, and does not clamp fraction. Start 10, end
        // 20, fraction 0.25 gives round(2.5) = 3, so 13. Fraction 1.5 gives 25.
        return Math.round(fraction * (end - start)) + start;
    }

    public static float mapClamped(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return startValue;
        }
        // If startFraction equals endFraction, every fraction is caught by one of the two bound
        // checks, so the division never sees a zero span. Otherwise the window is remapped: bounds
        // 0.2 and 0.6 with fraction 0.4 pass 0.5 to lerp.
        return fraction >= endFraction ? endValue : lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }
}
