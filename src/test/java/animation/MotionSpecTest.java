/*
 * Checks the interpolation helpers in AnimationUtils2, and checks that MotionSpec.fromAnimators
 * records each animated property's delay, duration, repeat settings and interpolator from its
 * ObjectAnimator. Specs built from clones of the same animators must compare equal and share a
 * hash code. Changing a single duration must break that equality. Robolectric supplies the View
 * that the animators target.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotionSpecTest {
    @Test
    public void lerpAndMapClamped() {
        // Halfway from 5 to 10 is 7.5. A quarter of the way from 0 to 10 is 2.5, which the int
        // form must give back as 3.
        assertEquals(7.5f, AnimationUtils2.lerp(5f, 10f, 0.5f), 0f);
        assertEquals(3, AnimationUtils2.lerpInt(0, 10, 0.25f));
        // With input range 0.2 to 0.6 and output range 1 to 3: a fraction of 0.1 below the range
        // gives the start value 1, 0.4 halfway through gives 2, and 0.9 past the range gives the
        // end value 3.
        assertEquals(1f, AnimationUtils2.mapClamped(1f, 3f, 0.2f, 0.6f, 0.1f), 0f);
        assertEquals(2f, AnimationUtils2.mapClamped(1f, 3f, 0.2f, 0.6f, 0.4f), 1e-6f);
        assertEquals(3f, AnimationUtils2.mapClamped(1f, 3f, 0.2f, 0.6f, 0.9f), 0f);
        assertEquals(0.5f, AnimationUtils2.linearInterpolator.getInterpolation(0.5f), 0f);
    }

    /**
     * Each animator targets a fresh View and runs one float property from 0 to 1, so the timing
     * under test comes only from the delay and duration set here.
     */
    private static ObjectAnimator animator(String property, long delay, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(new View(RuntimeEnvironment.getApplication()), property, 0f, 1f);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    @Test
    public void timingsComeFromTheAnimators() {
        ObjectAnimator alpha = animator("alpha", 50, 300);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setRepeatCount(2);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator scale = animator("scaleX", 0, 150);
        scale.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator linear = animator("translationY", 10, 20);
        linear.setInterpolator(new LinearInterpolator());
        // The timings map is keyed by the animated property name, which is why the lookups below
        // use "alpha", "scaleX" and "translationY".
        MotionSpec spec = MotionSpec.fromAnimators(new ArrayList<>(Arrays.asList(alpha, scale, linear)));

        MotionTiming timing = (MotionTiming) spec.timings.get("alpha");
        assertEquals(50, timing.delay);
        assertEquals(300, timing.duration);
        assertEquals(2, timing.repeatCount);
        assertEquals(ValueAnimator.REVERSE, timing.repeatMode);
        // Accelerate and decelerate interpolators must come back as AnimationUtils2's shared
        // instances, not as the animators' own objects.
        assertSame(AnimationUtils2.accelerateInterpolator, timing.interpolator);
        assertSame(AnimationUtils2.decelerateInterpolator, ((MotionTiming) spec.timings.get("scaleX")).interpolator);
        // For the linear interpolator only the class is checked, not which instance is held.
        assertEquals(LinearInterpolator.class, ((MotionTiming) spec.timings.get("translationY")).interpolator.getClass());

        // Clones carry the same timings, so the two specs must be equal and hash alike.
        MotionSpec same = MotionSpec.fromAnimators(new ArrayList<>(Arrays.asList(alpha.clone(), scale.clone(), linear.clone())));
        assertEquals(spec, same);
        assertEquals(spec.hashCode(), same.hashCode());
        // One millisecond more on a single animator is enough to make the rebuilt spec differ.
        scale.setDuration(151);
        assertNotEquals(spec, MotionSpec.fromAnimators(new ArrayList<>(Arrays.asList(alpha, scale, linear))));
    }
}
