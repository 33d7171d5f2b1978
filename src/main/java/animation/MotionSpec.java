/*
 * Builds a per-property record of animation timing and values, either from an animator resource or
 * from a list of animators. loadSpec inflates the resource and hands its animators to
 * fromAnimators. fromAnimators stores each ObjectAnimator's value holders and a MotionTiming under
 * its property name. Platform interpolators of the three accelerate/decelerate kinds are swapped
 * for the shared table interpolators in AnimationUtils2. Equality and hashing look only at the
 * timings map.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import collections.KeyValueMap;

public final class MotionSpec {
    /**
     * Both maps are keyed by the animator's property name. timings holds MotionTiming values, and
     * propertyValues holds PropertyValuesHolder arrays.
     */
    public final KeyValueMap timings = new KeyValueMap();
    public final KeyValueMap propertyValues = new KeyValueMap();

    public static MotionSpec loadSpec(Context context, int animId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, animId);
            // A set contributes its direct child animators. A single animator is wrapped in a
            // one-element list so both paths share fromAnimators. A null inflation result gives
            // null.
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(animator);
                return fromAnimators(arrayList);
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure, including a rejected non-ObjectAnimator child thrown from
            // fromAnimators, is logged with the resource ID in hex and becomes a null result.
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(animId), e);
            return null;
        }
    }

    public static MotionSpec fromAnimators(ArrayList arrayList) {
        MotionSpec motionSpec = new MotionSpec();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                String propertyName = objectAnimator.getPropertyName();
                PropertyValuesHolder[] values = objectAnimator.getValues();
                KeyValueMap propertyValues = motionSpec.propertyValues;
                propertyValues.put(propertyName, values);
                String timingProperty = objectAnimator.getPropertyName();
                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator interpolator = objectAnimator.getInterpolator();
                // A null interpolator and AccelerateDecelerateInterpolator both map to the
                // accelerate-decelerate table. Accelerate and decelerate map to their own tables.
                // Any other interpolator is kept unchanged.
                if (!(interpolator instanceof AccelerateDecelerateInterpolator) && interpolator != null) {
                    if (interpolator instanceof AccelerateInterpolator) {
                        interpolator = AnimationUtils2.accelerateInterpolator;
                    } else if (interpolator instanceof DecelerateInterpolator) {
                        interpolator = AnimationUtils2.decelerateInterpolator;
                    }
                } else {
                    interpolator = AnimationUtils2.accelerateDecelerateInterpolator;
                }
                MotionTiming motionTiming = new MotionTiming();
                // These defaults are overwritten below by the animator's own repeat count and
                // mode, so the stored timing mirrors the animator.
                motionTiming.repeatCount = 0;
                motionTiming.repeatMode = 1;
                motionTiming.delay = startDelay;
                motionTiming.duration = duration;
                motionTiming.interpolator = interpolator;
                motionTiming.repeatCount = objectAnimator.getRepeatCount();
                motionTiming.repeatMode = objectAnimator.getRepeatMode();
                motionSpec.timings.put(timingProperty, motionTiming);
            } else {
                // Throwing aborts the whole build, so no partial spec comes back for a list
                // holding any other Animator type.
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
        }
        return motionSpec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // propertyValues is ignored, so specs with equal timings but different value holders
        // compare equal. hashCode uses the same map to stay consistent.
        return (obj instanceof MotionSpec) && timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return timings.hashCode();
    }

    @Override
    public final String toString() {
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + timings + "}\n";
    }
}
