/*
 * Value type for one animated property's timing. equals and hashCode use the same five parts, with
 * the interpolator reduced to a key, so two instances of one interpolator class match unless they
 * are table interpolators.
 */
package animation;

import android.animation.TimeInterpolator;

import interpolators.TableInterpolator;

import java.util.Objects;

/**
 * One property's timing: delay, duration, interpolator and repeat settings.
 */
public final class MotionTiming {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    /**
     * The shared table curves are one class, so they compare by instance; any other interpolator
     * compares by its class.
     */
    private Object interpolatorKey() {
        // A null interpolator gives a null key, so two timings that both lack an interpolator can
        // be equal.
        if (interpolator instanceof TableInterpolator || interpolator == null) {
            return interpolator;
        }
        return interpolator.getClass();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionTiming)) {
            return false;
        }
        MotionTiming other = (MotionTiming) obj;
        return delay == other.delay && duration == other.duration && repeatCount == other.repeatCount
                && repeatMode == other.repeatMode && Objects.equals(interpolatorKey(), other.interpolatorKey());
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR with its high word, as Long.hashCode does; a delay
        // of 300 gives 300.
        int result = (int) (delay ^ (delay >>> 32));
        result = result * 31 + (int) (duration ^ (duration >>> 32));
        result = result * 31 + Objects.hashCode(interpolatorKey());
        result = result * 31 + repeatCount;
        return result * 31 + repeatMode;
    }

    @Override
    public String toString() {
        // The identity hash tells apart timings that are equal by value.
        return "\n" + MotionTiming.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + " delay: " + delay + " duration: " + duration + " interpolator: " + interpolator
                + " repeatCount: " + repeatCount + " repeatMode: " + repeatMode + "}\n";
    }
}
