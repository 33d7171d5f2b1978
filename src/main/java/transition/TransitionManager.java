package transition;

import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.renredor.renredor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Runs delayed transitions on a scene root once its next layout pass happens.
 * The default transition is a set of a fade, a bounds change and another fade.
 */
public abstract class TransitionManager {

    /**
     * Shared template. beginDelayedTransition clones it, so this instance is never run directly.
     */
    public static final TransitionSet defaultTransition;

    /**
     * One map per thread, held weakly so getRunningTransitions rebuilds it if it has been
     * collected.
     */
    public static final ThreadLocal<WeakReference<ArrayMap<Object, Object>>> runningTransitions = new ThreadLocal<>();

    /**
     * beginDelayedTransition skips any root in this list, so a root takes at most one pending
     * transition at a time.
     */
    public static final ArrayList<FrameLayout> pendingTransitions = new ArrayList<>();

    static {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.F = new ArrayList<>();
        transitionSet.I = false;
        transitionSet.J = 0;
        transitionSet.G = false;
        // Children run in this order: Fade(2), then ChangeBounds, then Fade(1).
        transitionSet.I(new Fade(2));
        transitionSet.I(new ChangeBounds());
        transitionSet.I(new Fade(1));
        defaultTransition = transitionSet;
    }

    /**
     * Captures the current state of the hierarchy under the scene root and starts
     * the transition before the next draw.
     *
     * @param sceneRoot The root of the View hierarchy to run the transition on.
     * @param transition The transition to use for this change. If null, a default value
     * ({@link #defaultTransition}) is used.
     */
    public static void beginDelayedTransition(FrameLayout sceneRoot,
            Transition transition) {
        // Does nothing for a root that has not been laid out yet or that already has a pending
        // transition.
        if (!pendingTransitions.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            pendingTransitions.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // Cloned so that runs on different roots never share one transition object, including
            // the default.
            transition = transition.clone();
            ArrayList<Transition> runningTransitions
                    = (ArrayList<Transition>) getRunningTransitions().getOrDefault(sceneRoot, null);
            // Every transition already running on this root gets w(sceneRoot) before the new one
            // is set up.
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition t : runningTransitions) {
                    t.w(sceneRoot);
                }
            }
            transition.h(sceneRoot, true);
            if (sceneRoot.getTag(R.id.transitions_current_scene) != null) {
                throw new ClassCastException();
            }
            sceneRoot.setTag(R.id.transitions_current_scene, null);
            // Registered for both attach changes and pre-draw, so it is reached whether the root
            // draws next or is detached first.
            OverlayAttachListener overlayAttachListener = new OverlayAttachListener();
            overlayAttachListener.f = transition;
            overlayAttachListener.g = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(overlayAttachListener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(overlayAttachListener);
        }
    }

    /**
     * Returns this thread's map. It creates and caches a new one when none exists or the old one
     * was collected.
     */
    public static ArrayMap<Object, Object> getRunningTransitions() {
        WeakReference<ArrayMap<Object, Object>> reference = runningTransitions.get();
        if (reference != null) {
            ArrayMap<Object, Object> transitions = reference.get();
            if (transitions != null) {
                return transitions;
            }
        }
        ArrayMap<Object, Object> transitions = new ArrayMap<>();
        runningTransitions.set(new WeakReference<>(transitions));
        return transitions;
    }
}
