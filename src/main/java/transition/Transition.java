package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Captures the values of every view under a scene root before (h(root, true)) and after
 * (h(root, false)) a change, builds one animator per changed view from the two captures, and runs
 * them (z()). Listeners hear the start (e) and the end (a).
 */
public class Transition implements Cloneable {

    public ArrayList<TransitionListener> listeners = new ArrayList<>();
    public HashMap<View, TransitionValues> startValues = new HashMap<>();
    public HashMap<View, TransitionValues> endValues = new HashMap<>();
    public ArrayList<Animator> animators = new ArrayList<>();
    /**
     * Milliseconds, set on every animator that z starts.
     */
    public long duration = 300L;

    /**
     * Records what this transition animates for one view. The base records nothing.
     */
    public void captureValues(TransitionValues values) {
    }

    /**
     * Returns the animator for one view, or null when nothing it animates has changed. Either
     * capture may be null when the view was not there.
     */
    public Animator createAnimator(View view, TransitionValues start, TransitionValues end) {
        return null;
    }

    /**
     * captureValues: walks the hierarchy under root. The end capture also builds the animators,
     * so every view is set to its start state before the next frame is drawn.
     */
    public void h(ViewGroup root, boolean start) {
        HashMap<View, TransitionValues> values = start ? startValues : endValues;
        // Cleared first so a view gone since the last capture is not kept.
        values.clear();
        capture(root, values);
        if (!start) {
            animators.clear();
            // The union of both captures, start views first; a view that appears or vanishes gets
            // null on one side.
            LinkedHashSet<View> views = new LinkedHashSet<>(startValues.keySet());
            views.addAll(endValues.keySet());
            for (View view : views) {
                Animator animator = createAnimator(view, startValues.get(view), endValues.get(view));
                if (animator != null) {
                    animators.add(animator);
                }
            }
        }
    }

    private void capture(View view, HashMap<View, TransitionValues> values) {
        TransitionValues transitionValues = new TransitionValues(view);
        // A parent's values are recorded before its children are walked.
        captureValues(transitionValues);
        values.put(view, transitionValues);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                capture(group.getChildAt(i), values);
            }
        }
    }

    /**
     * runAnimators: starts, runs the animators built by the end capture, and ends when the last
     * one has finished (at once when there is none).
     */
    public void z() {
        // Start is announced even with no animators, so listeners always hear start before end.
        G();
        if (animators.isEmpty()) {
            m();
            return;
        }
        // A one-element array lets the anonymous listener count down; only the last end calls m,
        // and only once.
        final int[] remaining = {animators.size()};
        for (Animator animator : new ArrayList<>(animators)) {
            animator.setDuration(duration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (--remaining[0] == 0) {
                        m();
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * pause: pauses the running animators (a newer transition is taking over the root).
     */
    public void w(View sceneRoot) {
        for (Animator animator : animators) {
            animator.pause();
        }
    }

    /**
     * Resumes what w paused.
     */
    public void resume(View sceneRoot) {
        for (Animator animator : animators) {
            animator.resume();
        }
    }

    public Transition addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * removeListener.
     */
    public Transition x(TransitionListener listener) {
        listeners.remove(listener);
        return this;
    }

    /**
     * end: tells every listener. A copy is walked, as listeners remove themselves.
     */
    public void m() {
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.a(this);
        }
    }

    /**
     * start: tells every listener.
     */
    public void G() {
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.e(this);
        }
    }

    /**
     * A copy with its own listener list and no captured values or animators.
     */
    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            // New lists, so listeners or captures added to the copy never touch the original.
            clone.listeners = new ArrayList<>(listeners);
            clone.startValues = new HashMap<>();
            clone.endValues = new HashMap<>();
            clone.animators = new ArrayList<>();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Not reached while this class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
